/*
 * Declares the roles for deleting one certificate by Int id, passed from the presenter to the
 * model and confirmed by the view's onDeleteSuccess.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface GetCertificateContract {

    interface View : BaseContract.View {

        /** 删除成功  */
        fun onDeleteSuccess()
    }


    interface Presenter : BaseContract.Presenter<View> {

        /** 删除证书  */
        fun deleteGetCertificate(id: Int)
    }

    interface Model : BaseContract.Model {

        /** 删除证书  */
        fun deleteGetCertificate(id: Int): Observable<HttpResult<Any>>?
    }

}
