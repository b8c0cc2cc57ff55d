/*
 * Declares the roles for loading one page of legal consulting entries, selected by the view's page
 * and delivered as LegalConsultingListBean to getLegalConsultingListSuccess.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.LegalConsultingListBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface LegalConsultingContract {

    interface View : BaseContract.View {
        val page: Int
        fun getLegalConsultingListSuccess(info: LegalConsultingListBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getLegalConsultingList()
    }

    interface Model : BaseContract.Model {
        fun getLegalConsultingList(page: Int): Observable<HttpResult<LegalConsultingListBean>>?
    }
}
