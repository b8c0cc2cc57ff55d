/*
 * Declares the roles for fetching a paged, keyword-filtered attorney list; the model returns a
 * nullable Observable of HttpResult, and onGetAttorneyListSuccess receives an AttorneyListBean.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.AttorneyListBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface AttorneyListContract {

    interface View : BaseContract.View {

        val page: Int
        val keyWord: String

        fun onGetAttorneyListSuccess(info: AttorneyListBean)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetAttorneyList()
    }

    interface Model : BaseContract.Model {

        fun httpGetAttorneyList(page: Int, keyWord: String): Observable<HttpResult<AttorneyListBean>>?
    }
}
