/*
 * Drives the leave application screen: it loads the manager list, and on submit validates the
 * view's form values in order, stopping at the first failure with an error message, before sending
 * them through the model.
 */
package com.yz.checking_in.ui.vacation.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.ui.vacation.mvp.contract.ApplyForVacationContract
import com.yz.checking_in.ui.vacation.mvp.model.ApplyForVacationModel

/**
 *<pre>
 *   desc:    申请请假Presenter
 *</pre>
 */
class ApplyForVacationPresenter : BasePresenter<ApplyForVacationModel, ApplyForVacationContract.View>(), ApplyForVacationContract.Presenter {

    override fun createModel(): ApplyForVacationModel {
        return ApplyForVacationModel()
    }

    override fun httpGetDepartmentManagerList() {
        mModel?.getDepartmentManagerList()?.httpResult(mModel, mView) {
            mView?.onGetDepartmentManagerList(it.data)
        }
    }

    /**
     * Checks run in order, so only the first problem is shown; for example startTime 1000 and
     * endTime 900 pass the first two checks and fail the third. Nothing is sent when no view is
     * attached.
     */
    override fun httpSubmit() {
        mView?.let {
            if (it.startTime < 1) {
                it.showError("请选择请假开始时间")
                return
            }
            if (it.endTime < 1) {
                it.showError("请选择请假结束时间")
                return
            }
            if (it.startTime > it.endTime) {
                it.showError("请假开始时间不能大于结束时间")
                return
            }
            if (it.auditUserId == -1) {
                it.showError("请选择部门主管")
                return
            }
            mModel?.submit(it.startTime, it.endTime, it.reason, it.auditUserId, it.images)?.httpResult(mModel, it) { _ ->
                it.onApplyForVacationSuccess()
            }
        }
    }
}
