/*
 * Defines the view, presenter and model roles for the withdrawal form. One call loads the amounts
 * that can be chosen, and another submits the application. The view exposes each form field
 * through its own getter. The model's submitApply takes those same values in the order amount,
 * type, card number, name and bank. A successful submit sends nothing back except
 * onSubmitApplyForSuccess.
 */
package com.quabevel.kgbukqk.recommend.mvp.contract

import com.yz.baselib.api.WithdrawDepositMoneyBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface WithdrawDepositContract {
    /**
     * The amount is an Int and the card fields are plain Strings, so any checking of their
     * contents happens outside this contract.
     */
    interface View : BaseContract.View {
        /**
         * 获取表单数据-输入金额
         */
        fun getInputMoney(): Int

        /**
         * 获取表单数据-提现类型
         */
        fun getCardType(): Int

        /**
         * 获取表单数据-卡号
         */
        fun getCardNumber(): String

        /**
         * 获取表单数据-真实姓名
         */
        fun getCardName(): String

        /**
         * 获取表单数据-银行名称
         */
        fun getCardBankOfDeposit(): String

        /**
         * 提现金额列表数据
         */
        fun onGetApplyMoneySuccess(bean: WithdrawDepositMoneyBean)

        /**
         * 提交申请成功
         */
        fun onSubmitApplyForSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 获取提现金额列表
         */
        fun httpGetApplyMoney()

        /**
         * 提交申请
         */
        fun httpSubmitApply()
    }

    /**
     * submitApply's result has the type Any and its payload goes nowhere, because the matching
     * view callback takes no arguments.
     */
    interface Model : BaseContract.Model {
        /**
         * 获取提现金额列表接口
         */
        fun getApplyMoney(): Observable<HttpResult<WithdrawDepositMoneyBean>>?

        /**
         * 提交申请接口
         */
        fun submitApply(
                money: Int,
                type: Int,
                cardNumber: String,
                cardName: String,
                cardBankOfDeposit: String
        ): Observable<HttpResult<Any>>?
    }
}
