/*
 * MVP contract for fetching a DkBean: the presenter subscribes to the model's Observable and
 * passes the bean to the view, which declares no failure callback.
 */
package com.yz.commonlib.mvp.contract

import com.yz.baselib.api.DkBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

/**
 * The model returns a nullable Observable, so presenters have to handle a null result.
 */
interface DkContract {
    /**
     * view
     */
    interface View : BaseContract.View {
        /**
         * 获取大快appId
         */
        fun onGetWeChartAppId(bean: DkBean)

    }

    /**
     * Presenter
     */
    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 走网络获取大快appId
         */
        fun httpGetWeChartAppId()

    }

    /**
     * Model
     */
    interface Model : BaseContract.Model {
        /**
         * 走网络获取大快appId
         */
        fun getWeChartAppId(): Observable<HttpResult<DkBean>>?

    }
}
