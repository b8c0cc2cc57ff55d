/*
 * Declares the roles for the resume payment flow. It first fetches payment details for a type
 * supplied by the View, then requests a payment url for a chosen id and pay type. The details
 * arrive as a ResumePayDetailsBean and the payment link as a PayUrlBean, each through its own View
 * callback.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.PayUrlBean
import com.yz.recruit.bean.ResumePayDetailsBean

import io.reactivex.Observable

/**
 * 简历扣款方式
 */
interface ResumePayDetailsContract {

    interface View : BaseContract.View {

        /**
         * 获取类型
         * 1：发布招聘（只需支付一次）2：刷新简历（需要补齐简历相关信息，支付邮费）3：发布转让（需要补齐简历相关信息，请选取抽佣方式）
         */
        fun getType(): Int

        /**
         * 获取支付详情
         */
        fun onGetResumePayDetailsSuccess(info: ResumePayDetailsBean)

        /**
         * 去支付成功回调
         */
        fun onGetPayUrlSuccess(payBean: PayUrlBean)

    }

    interface Model : BaseContract.Model {

        /**
         * 获取支付详情
         * @param type [Int] 类型
         * @return [Observable]
         */
        fun httpGetPayDetails(type: Int): Observable<HttpResult<ResumePayDetailsBean>>?

        /**
         * 去扣款支付
         * @param id [Int] ID
         * @param payType [Int] 支付方式
         * @return [Observable]
         */
        fun httpGetPayUrl(id: Int, payType: Int): Observable<HttpResult<PayUrlBean>>?

    }

    /**
     * httpGetPayUrl takes id and payType as arguments rather than reading them from the View, so
     * the caller chooses both values.
     */
    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 获取支付详情
         */
        fun httpGetPayDetails()

        /**
         * 去扣款支付
         */
        fun httpGetPayUrl(id: Int, payType: Int)

    }

}
