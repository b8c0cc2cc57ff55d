/*
 * Declares the view, model and presenter roles for switching whether the user is looking for work.
 * The model call takes no arguments, and the view only receives a success callback with no data.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface MineContract {

    interface View : BaseContract.View {

        /**
         * 设置工作状态成功回调
         */
        fun onChangeWorkFindStateSuccess()

    }

    /**
     * changeWorkFindState returns a nullable Observable, so callers must handle null before
     * subscribing.
     */
    interface Model : BaseContract.Model {

        /**
         * 准备找工作/暂不找工作 切换
         * @return [Observable]
         */
        fun changeWorkFindState(): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 工作状态切换
         */
        fun httpChangeWorkFindState()

    }

}
