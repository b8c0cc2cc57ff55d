/*
 * Loads a leave request's details for the attached view: it reads vacationId from the view,
 * requests them from the model, and passes the result data back to the same view.
 */
package com.yz.checking_in.ui.vacation.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.ui.vacation.mvp.contract.VacationDetailsContract
import com.yz.checking_in.ui.vacation.mvp.model.VacationDetailsModel

/**
 *<pre>
 *   desc:    请假详情Presenter
 *</pre>
 */
class VacationDetailsPresenter : BasePresenter<VacationDetailsModel, VacationDetailsContract.View>(), VacationDetailsContract.Presenter {

    override fun createModel(): VacationDetailsModel {
        return VacationDetailsModel()
    }

    override fun httpGetDetails() {
        // Without an attached view no request is made.
        mView?.let {
            mModel?.getDetails(it.vacationId)?.httpResult(mModel, it) { result ->
                it.onGetVacationDetailsSuccess(result.data)
            }
        }
    }
}
