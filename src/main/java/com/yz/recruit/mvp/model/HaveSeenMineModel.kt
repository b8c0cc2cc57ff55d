/*
 * Loads pages of LookMeBean data through the recruit service's getLookMeList.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.LookMeBean
import com.yz.recruit.mvp.contract.HaveSeenMineContract

import io.reactivex.Observable

class HaveSeenMineModel : BaseModel(), HaveSeenMineContract.Model {

    /**
     * The page number is the only parameter and is passed on unchanged.
     */
    override fun getLookMe(page: Int): Observable<HttpResult<LookMeBean>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.getLookMeList(page)
    }
}
