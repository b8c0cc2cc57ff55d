/*
 * Declares the roles for a legal consultation form that loads the list of consultation types and
 * submits the view's five field values in one call.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.LegalCounselTypeBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface LegalConsultingInsertContract {

    interface View : BaseContract.View {
        val typeId: Int
        val mobile: String
        val content: String
        /**
         * These five properties match httpSubmit's parameters in the same order: typeId, mobile,
         * content, attorneyId, img.
         */
        val attorneyId: Int
        val img: String
        fun onGetLegalCounselTypeListSuccess(list: List<LegalCounselTypeBean>)
        fun onSubmitSuccess()
        fun warn(msg: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetLegalCounselTypeList()
        fun httpSubmit()
    }

    interface Model : BaseContract.Model {
        fun httpGetLegalCounselTypeList(): Observable<HttpResult<List<LegalCounselTypeBean>>>?
        fun httpSubmit(typeId: Int, mobile: String, content: String, attorneyId: Int, img: String): Observable<HttpResult<Any>>?
    }
}
