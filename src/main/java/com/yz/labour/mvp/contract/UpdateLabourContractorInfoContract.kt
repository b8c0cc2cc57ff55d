/*
 * Defines the roles for updating contractor info. The view's six properties match update's six
 * parameters in the same order.
 */
package com.yz.labour.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface UpdateLabourContractorInfoContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun httpUpdate()
    }

    interface View : BaseContract.View {
        val contractId:Int
        val des: String
        val mark: String
        val contacts: String
        val phone: String
        val img: String
        fun onUpdateLabourContractorInfoSuccess()
        /**
         * Takes an Int message rather than text.
         */
        fun warn(msg:Int)
    }

    interface Model : BaseContract.Model {
        /**
         * Parameter order mirrors the view properties, so swapping any two of the five String
         * arguments would still compile.
         */
        fun update(contractId:Int,des:String,mark:String,contacts:String,phone: String,img:String): Observable<HttpResult<Any>>?
    }
}
