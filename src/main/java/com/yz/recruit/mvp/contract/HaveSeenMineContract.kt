/*
 * Declares the roles for loading one page of LookMeBean data, selected by the view's page and
 * handed to getLookMeSuccess.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.LookMeBean
import io.reactivex.Observable

interface HaveSeenMineContract {
    interface View : BaseContract.View {
        val page: Int
        fun getLookMeSuccess(data: LookMeBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getLookMe()
    }

    interface Model : BaseContract.Model {
        fun getLookMe(page: Int): Observable<HttpResult<LookMeBean>>?
    }
}
