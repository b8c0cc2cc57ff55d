/*
 * Requests one page of withdrawal records through PublicService with the page passed as given. A
 * null retrofitFactory or service yields null instead of an Observable.
 */
package com.quabevel.kgbukqk.recommend.mvp.model

import com.quabevel.kgbukqk.recommend.mvp.contract.WithdrawalRecordContract
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.WithdrawalRecordBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

class WithdrawalRecordModel : BaseModel(), WithdrawalRecordContract.Model {

    override fun getWithdrawalRecordList(page: Int): Observable<HttpResult<WithdrawalRecordBean>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getWithdrawalRecordList(page)
    }

}
