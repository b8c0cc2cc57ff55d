package com.yz.commonlib.mvp.contract

import com.yz.baselib.api.ActivityBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

/**
 * 描述：是否开启活动
 */
interface ActivityOpenContract {
    /**
     * view
     */
    interface View : BaseContract.View {
        /**
         * 获取活动详情返回
         */
        fun onGetActivityIsOpen(activityBean: ActivityBean)

    }

    /**
     * Presenter
     */
    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 走网络获取活动详情
         */
        fun httpGetActivityIsOpen()

    }

    /**
     * Model
     */
    interface Model : BaseContract.Model {
        /**
         * 走网络获取活动详情
         */
        fun getActivityIsOpen(): Observable<HttpResult<ActivityBean>>?

    }
}
