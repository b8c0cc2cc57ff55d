/*
 * Declares the roles for the search entry screen, which here only loads the hot search terms as a
 * list of Strings. The View also exposes the typed keyword and a warn hook that takes a message
 * id.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface SearchContract {

    interface View : BaseContract.View {

        /**
         * 获取-关键字
         */
        fun getKeyword(): String

        /**
         * 热搜成功回调
         */
        fun onSearchHotSuccess(beanList: List<String>)

        /**
         * 提示
         */
        fun onWarn(msg: Int)

    }

    interface Model : BaseContract.Model {

        /**
         * 获取热搜
         * @return [Observable]
         */
        fun searchHot(): Observable<HttpResult<List<String>>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 搜索热门
         */
        fun searchHot()

    }

}
