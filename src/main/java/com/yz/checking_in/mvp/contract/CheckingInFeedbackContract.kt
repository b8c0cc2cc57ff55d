/*
 * Defines the MVP contract for feedback on one clock-in record: the view supplies clockInId and
 * msg, the presenter submits them through the model, and the view gets onSubmitSuccess or a
 * warning string resource.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**
 * @Description 打卡异常反馈
 */
interface CheckingInFeedbackContract {
    interface Model : BaseContract.Model {
        fun httpSubmit(clockInId: Int, msg: String): Observable<HttpResult<Any>>?
    }

    interface View : BaseContract.View {
        val clockInId: Int
        val msg: String

        fun onSubmitSuccess()

        /** 提示
         * @param msg R.string.*
         */
        fun warn(msg: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpSubmit()
    }
}
