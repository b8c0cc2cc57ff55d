/*
 * Holds constants shared by the withdrawal screens: intent extra keys, result-page status codes,
 * pay-method codes and the modes of the binding screen.
 */
package com.yz.recruit.ui.shop.withdraw

/**
 * 描述：提现活动常量类
 */
interface WithdrawConstant {

    companion object {
        fun getRuleUrl() = "http://h5.example/#/rules/withdrawal?app_type=gr"

        //提现结果页面接收类型
        const val RESULT_TYPE = "result_type"

        //提现成功
        const val RESULT_TYPE_SUCCESS = 1

        //提现提交审核中
        const val RESULT_TYPE_DOING = 2

        //提现失败
        const val RESULT_TYPE_FAILED = 3


        //---------------------------------------------------------------------------

        //提现绑定页面接收参数 IS_BINDING 是否是已经绑定了
        const val IS_BINDING = "is_binding"

        //传递提现数据到提现结果页面 withdraw_result_bean
        const val WITHDRAW_RESULT_BEAN = "withdraw_result_bean"

        //提现方式 1支付宝 2微信
        const val PAY_TYPE_ALIPAY = 1
        const val PAY_TYPE_WE_CHAT = 2

        //---------------------------------------------------------------------------

        //提现绑定支付宝类型 TYPE_WITHDRAW_BIND

        //按钮绑定/新增
        const val TYPE_WITHDRAW_BIND_NEW = 1

        //展示 不可编辑
        const val TYPE_WITHDRAW_BIND_EDIT_SHOW = 2

        //点击修改按钮
        const val TYPE_WITHDRAW_BIND_EDIT = 3
        //---------------------------------------------------------------------------
        //提交提现
        //提现方式 2支付宝 3微信
        const val SUBMIT_PAY_TYPE_ALIPAY = 2
        /**
         * Pay methods use two numberings: PAY_TYPE_* (Alipay 1, WeChat 2) and SUBMIT_PAY_TYPE_*
         * (Alipay 2, WeChat 3). The value 2 means WeChat in one and Alipay in the other.
         */
        const val SUBMIT_PAY_TYPE_WE_CHAT = 3
    }
}
