/*
 * Drives the employee information screen: each method asks the model for one request and passes it
 * to httpResult with the model, the view and a block that forwards the response data to the view.
 * No state is kept beyond the inherited model and view.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.mvp.contract.EmployeeInformationContract
import com.yz.checking_in.mvp.model.EmployeeInformationModel

/**
 * @Title : 员工信息界面
 *
 */
class EmployeeInformationPresenter : BasePresenter<EmployeeInformationModel, EmployeeInformationContract.View>(), EmployeeInformationContract.Presenter {

    override fun createModel() = EmployeeInformationModel()

    override fun httpDetectionIsCard() {
        mModel?.detectionIsCard()?.httpResult(mModel, mView) {
            mView?.onDetectionIsCardSuccess()
        }
    }

    override fun getEmployeeInformation() {
        mModel?.getEmployeeInformation()?.httpResult(mModel, mView) {
            mView?.onEmployeeInformationSuccess(it.data)
            // The same data is shown first and then stored through EmployeeInformationHelp.
            EmployeeInformationHelp.saveUserInfo(it.data)
        }
    }

    override fun httpAgreeInvitation() {
        mModel?.agreeInvitation()?.httpResult(mModel, mView) {
            mView?.onAgreeInvitationSuccess()
        }
    }
}
