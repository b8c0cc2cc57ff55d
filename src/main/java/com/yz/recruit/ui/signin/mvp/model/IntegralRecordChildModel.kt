/*
 * Builds the query for one page of the points record list, which can be filtered by flag.
 */
package com.yz.recruit.ui.signin.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.IntegralRecordChildListBean
import com.yz.recruit.ui.signin.mvp.contract.IntegralRecordChildContract

import io.reactivex.Observable

/**
 * 类描述：积分记录列表-子项model
 */
class IntegralRecordChildModel : BaseModel(), IntegralRecordChildContract.Model {

    override fun getIntegralRecordChildList(page: Int, flag: Int): Observable<HttpResult<IntegralRecordChildListBean>>? {
        val queryMap = linkedMapOf<String, Int>()
        queryMap["page"] = page
        // A flag of -1 means no filter: page 2 with flag -1 sends only page=2, while flag 0 sends
        // page=2 and flag=0.
        if (flag != -1)
            queryMap["flag"] = flag
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getIntegralRecordList(queryMap)
    }

}
