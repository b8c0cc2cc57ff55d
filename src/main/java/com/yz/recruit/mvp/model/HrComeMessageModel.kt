/*
 * Lists messages and deletes one message by its string id through the recruit service. Both calls
 * return an Observable for the caller to subscribe to, or null through the safe calls when no
 * factory or service is available.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.HrComeMessageBean
import com.yz.recruit.mvp.contract.HrComeMessageContract
import io.reactivex.Observable

class HrComeMessageModel : BaseModel(), HrComeMessageContract.Model {

    override fun getMessageList(): Observable<HttpResult<HrComeMessageBean>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getHrComeMessageList()

    override fun deleteMessage(id: String): Observable<HttpResult<Any>>?
            = retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.deleteHrComeMessage(id)
}
