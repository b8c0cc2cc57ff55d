/*
 * Declares the roles for an HR message list that supports deletion; the model's getMessageList
 * takes no page, although the view exposes one.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.adapter.HrComeMessageAdapter
import com.yz.recruit.bean.HrComeMessageBean
import io.reactivex.Observable

interface HrComeMessageContract {

    interface View : BaseContract.View {
        val page: Int
        val deleteId :String

        fun getMessageListSuccess(info: HrComeMessageBean)
        fun deleteMessageSuccess()
        /**
         * Receives the messages as HrComeMessageAdapter.Bean rows, separate from
         * getMessageListSuccess, which receives the raw bean.
         */
        fun onNeatenMessageListSuccess(list: List<HrComeMessageAdapter.Bean>)
        fun warn(msg: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getMessageList()

        fun deleteMessage()
    }

    interface Model : BaseContract.Model {

        fun getMessageList(): Observable<HttpResult<HrComeMessageBean>>?

        fun deleteMessage(id:String): Observable<HttpResult<Any>>?
    }

}
