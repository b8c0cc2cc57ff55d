/*
 * Builds the two withdrawal requests, one that fetches the withdrawal money data and one that
 * submits an application. Each goes through the PublicService obtained from retrofitFactory, and
 * each returns null when that chain yields null.
 */
package com.quabevel.kgbukqk.recommend.mvp.model

import com.quabevel.kgbukqk.recommend.mvp.contract.WithdrawDepositContract
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.WithdrawDepositMoneyBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

class WithdrawDepositModel : BaseModel(), WithdrawDepositContract.Model {

    override fun getApplyMoney(): Observable<HttpResult<WithdrawDepositMoneyBean>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getWithdrawDepositMoney()
    }

    /**
     * Arguments are passed on unchecked, in the same order the service takes them. The checks are
     * done in WithdrawDepositPresenter before this is called.
     */
    override fun submitApply(
        money: Int,
        type: Int,
        cardNumber: String,
        cardName: String,
        cardBankOfDeposit: String
    ): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
            ?.submitApplyWithdrawDeposit(money, type, cardNumber, cardName, cardBankOfDeposit)
    }

}
