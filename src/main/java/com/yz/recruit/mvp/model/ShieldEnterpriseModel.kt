/*
 * Manages the list of shielded enterprises: fetching the list, adding one by name and relieving
 * one by id, each a direct call on the recruit service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ShieldEnterpriseBean
import com.yz.recruit.mvp.contract.ShieldEnterpriseContract
import io.reactivex.Observable

class ShieldEnterpriseModel : BaseModel(), ShieldEnterpriseContract.Model {

    override fun getShieldEnterpriseList(): Observable<HttpResult<ShieldEnterpriseBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getShieldEnterpriseList()
    }

    /**
     * Adding uses a name, but relieve removes by numeric id, so the two calls identify an entry in
     * different ways.
     */
    override fun insert(name: String): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.insertShieldEnterprise(name)
    }

    override fun relieve(id: Int): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.relieveShieldEnterprise(id)
    }
}
