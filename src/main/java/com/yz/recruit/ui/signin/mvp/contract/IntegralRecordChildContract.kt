/*
 * Declares the MVP roles for the paged points record list shown by IntegralRecordChildFragment:
 * the view supplies getPage and getFlag, the model fetches by both, and each page arrives at
 * onGetIntegralRecordListSuccess.
 */
package com.yz.recruit.ui.signin.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.IntegralRecordChildListBean
import io.reactivex.Observable

interface IntegralRecordChildContract {

    interface Model : BaseContract.Model {
        fun getIntegralRecordChildList(page: Int, flag: Int): Observable<HttpResult<IntegralRecordChildListBean>>?
    }

    interface View : BaseContract.View {
        fun onGetIntegralRecordListSuccess(bean: IntegralRecordChildListBean)
        fun getPage(): Int
        fun getFlag(): Int
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetIntegralRecordChildList()
    }
}
