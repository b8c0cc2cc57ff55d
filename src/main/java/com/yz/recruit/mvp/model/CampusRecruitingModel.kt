package com.yz.recruit.mvp.model

import com.yz.baselib.api.CampusRecruitingBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.CampusRecruitingContract

import io.reactivex.Observable

class CampusRecruitingModel : BaseModel(), CampusRecruitingContract.Model {

    /**
     * Fetches the campus-recruiting list from the public service with no paging or filter
     * parameters. The result is null when no factory or service is available, so callers must
     * check for null before subscribing.
     */
    override fun getCampusRecruitingList(): Observable<HttpResult<CampusRecruitingBean>>? {
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.getCampusRecruitingList()
    }
}
