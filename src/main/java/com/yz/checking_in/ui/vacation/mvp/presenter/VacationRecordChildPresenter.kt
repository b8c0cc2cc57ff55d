/*
 * Loads one page of leave records, using the attached view's page and type and passing the
 * returned data to onGetVacationRecordChildSuccess.
 */
package com.yz.checking_in.ui.vacation.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.ui.vacation.mvp.contract.VacationRecordChildContract
import com.yz.checking_in.ui.vacation.mvp.model.VacationRecordChildModel

/**
 *<pre>
 *   desc:    请假记录子页面Presenter
 *</pre>
 */
class VacationRecordChildPresenter : BasePresenter<VacationRecordChildModel, VacationRecordChildContract.View>(), VacationRecordChildContract.Presenter {

    override fun createModel(): VacationRecordChildModel {
        return VacationRecordChildModel()
    }

    override fun httpGetVacationRecord() {
        // No request is made while no view is attached; the callback looks up mView again rather
        // than using the captured view.
        mView?.let {
            mModel?.getVacationRecord(it.page, it.type)?.httpResult(mModel, mView) { result ->
                mView?.onGetVacationRecordChildSuccess(result.data)
            }
        }
    }
}
