/*
 * Fetches a page of application records by getting the recruit service from the base model's
 * Retrofit factory and returning its Observable.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ApplicationRecordBean
import com.yz.recruit.mvp.contract.ApplicationRecordContract

import io.reactivex.Observable

class ApplicationRecordModel : BaseModel(), ApplicationRecordContract.Model {

    /**
     * The safe-call chain returns null when the factory or the service is missing; page and type
     * go to the service unchanged.
     */
    override fun getApplicationRecordList(page: Int, type: Int): Observable<HttpResult<ApplicationRecordBean>>? {
        return getRetrofitFactory()?.obtainRetrofitRecruitService(RecruitService::class.java)
            ?.getApplicationRecordList(page, type)
    }
}
