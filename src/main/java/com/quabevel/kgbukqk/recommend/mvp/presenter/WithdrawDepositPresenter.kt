/*
 * Fetches the withdrawal money data for the view. On submit it reads the form from the view,
 * checks the form, and sends the application through WithdrawDepositModel only when every check
 * passes.
 */
package com.quabevel.kgbukqk.recommend.mvp.presenter

import com.quabevel.kgbukqk.recommend.mvp.contract.WithdrawDepositContract
import com.quabevel.kgbukqk.recommend.mvp.model.WithdrawDepositModel
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter

class WithdrawDepositPresenter :
    BasePresenter<WithdrawDepositModel, WithdrawDepositContract.View>(),
    WithdrawDepositContract.Presenter {

    override fun createModel(): WithdrawDepositModel? {
        return WithdrawDepositModel()
    }

    override fun httpGetApplyMoney() {
        mModel?.getApplyMoney()?.httpResult(mModel, mView) {
            mView?.onGetApplyMoneySuccess(it.data)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one message through
     * showError and returns without a request. The order is: amount below 1, card type equal to
     * -1, then an empty holder name, card number or bank of deposit. For example, an amount of 0
     * with card type -1 reports only the amount error. A value of only spaces passes, since
     * isEmpty does not trim.
     */
    override fun httpSubmitApply() {
        mView?.let {
            if (it.getInputMoney() < 1) {
                mView?.showError("请输入提现金额")
                return
            }

            if (it.getCardType() == -1) {
                mView?.showError("请选择提现到账银行")
                return
            }

            if (it.getCardName().isEmpty()) {
                mView?.showError("请输入持卡人")
                return
            }

            if (it.getCardNumber().isEmpty()) {
                mView?.showError("请输入银行卡号")
                return
            }

            if (it.getCardBankOfDeposit().isEmpty()) {
                mView?.showError("请输入开户行")
                return
            }

            // Every getter is called again here, so the values sent are those the view returns at
            // this moment.
            mModel?.submitApply(
                it.getInputMoney(), it.getCardType(),
                it.getCardNumber(), it.getCardName(), it.getCardBankOfDeposit()
            )?.httpResult(mModel, mView) {
                mView?.onSubmitApplyForSuccess()
            }
        }
    }

}
