/*
 * Defines the roles for loading contractor info. The presenter request and the model call both
 * take no arguments.
 */
package com.yz.labour.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourContractorInfoBean
import io.reactivex.Observable

interface LabourContractorInfoContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetLabourContractorInfo()
    }

    interface View : BaseContract.View {
        /**
         * Receives the non-null bean once loading succeeds.
         */
        fun getLabourContractorInfoSuccess(data: LabourContractorInfoBean)
    }

    interface Model : BaseContract.Model {
        /**
         * Nullable return, so a null must be handled before subscribing.
         */
        fun getLabourContractorInfo(): Observable<HttpResult<LabourContractorInfoBean>>?
    }
}
