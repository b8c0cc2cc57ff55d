/*
 * Declares the roles for paging through the user's deals filtered by status and for deleting deals
 * in bulk. The View supplies the page, the status and the ids to delete through its getters, and
 * it receives results through callbacks or a message id through warn. The Model turns these into
 * HTTP requests wrapped in nullable Observables.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.MineDealListBean

import io.reactivex.Observable

interface MineDealContract {

    interface View : BaseContract.View {

        /**
         * 获取页码
         */
        fun getPage(): Int

        /**
         * 获取状态
         */
        fun getStatus(): Int

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 请求我的交易列表成功
         */
        fun onGetMineDealListSuccess(info: MineDealListBean)

        /**
         * 获取删除的交易id列表
         */
        fun getDeleteIds(): String

        /**
         * 删除我的交易成功
         */
        fun onDeleteMineDealSuccess()

    }

    /**
     * The ids to delete travel as a single String rather than a list, and the list request returns
     * one MineDealListBean for each page.
     */
    interface Model : BaseContract.Model {

        /**
         * 获取我的交易列表
         * @param status [Int]状态
         * @param page [Int] 页码
         * @return [Observable]
         */
        fun httpGetMineDealList(page: Int, status: Int): Observable<HttpResult<MineDealListBean>>?

        /**
         * 删除我的交易
         * @param ids [String]交易id数组
         * @return [Observable]
         */
        fun httpDeleteMineDeal(ids: String): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 获取我的交易
         */
        fun httpGetMineDealList()

        /**
         * 删除我的交易
         */
        fun httpDeleteMineDeal()

    }

}
