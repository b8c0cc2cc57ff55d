/*
 * Declares the roles for checking whether real-name certification is done and for fetching a
 * certification URL, which the view receives as a Boolean and a String.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.CertificationUrlBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseHttpBean
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**
 * 是否实名验证约定
 */
interface CertificationContract {

    interface View : BaseContract.View {
        fun onWhetherCertification(c: Boolean)
        fun onGetCertificationUrlSuccess(url: String)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun whetherCertification()
        fun getCertificationUrl()
    }

    interface Model : BaseContract.Model {
        /**
         * Returns a bare BaseHttpBean, not an HttpResult payload like getCertificationUrl.
         */
        fun whetherCertification(): Observable<BaseHttpBean>?
        fun getCertificationUrl(): Observable<HttpResult<CertificationUrlBean>>?
    }
}
