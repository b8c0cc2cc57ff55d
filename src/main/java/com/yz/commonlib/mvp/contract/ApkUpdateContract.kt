/*
 * MVP contract for the app update check: the presenter pulls an ApkUpdateBean from the model's
 * Observable and reports either the bean or a message and code to the view.
 */
package com.yz.commonlib.mvp.contract

import com.yz.baselib.api.ApkUpdateBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

/**
 * 描述：apk更新的契约类
 */
interface ApkUpdateContract {
    interface View : BaseContract.View {
        /**
         * apk获取信息成功
         */
        fun onGetApkUpdateBeanSuccess(bean: ApkUpdateBean)

        /**
         * apk获取信息失败
         */
        fun onGetApkUpdateBeanUnsuccessful(msg: String, code: Int)

    }

    /**
     * isShowLoading is nullable with a default of true, so callers may omit it or pass null
     * explicitly.
     */
    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 走网络获取apk信息
         */
        fun getApkUpdateBean(isShowLoading: Boolean? = true)

    }

    interface Model : BaseContract.Model {
        /**
         * 走网络获取apk信息
         */
        fun getApkUpdateBean(): Observable<HttpResult<ApkUpdateBean>>?
    }

}
