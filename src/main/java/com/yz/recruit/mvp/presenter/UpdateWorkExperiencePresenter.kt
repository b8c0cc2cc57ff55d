/*
 * Validates a work-experience entry on the attached view and sends it to the model with the resume
 * and experience ids. Company name, job name, entry time, leave time and work content must be
 * non-empty. They are checked in that order, with a warning for the first empty one only.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.UpdateWorkExperienceContract
import com.yz.recruit.mvp.model.UpdateWorkExperienceModel

class UpdateWorkExperiencePresenter : BasePresenter<UpdateWorkExperienceModel, UpdateWorkExperienceContract.View>()
    , UpdateWorkExperienceContract.Presenter {

    override fun createModel(): UpdateWorkExperienceModel {
        return UpdateWorkExperienceModel()
    }

    override fun updateExperience() {
        mView?.run {
            if (getCompanyName().isEmpty()) {
                warn(R.string.edit_company_name_et_hint)
            } else if (getJobName().isEmpty()) {
                warn(R.string.edit_job_name_et_hint)
            } else if (getJobEntryTime().isEmpty()) {
                warn(R.string.choose_job_entry_time_hint)
            } else if (getJobLeaveOfficeTime().isEmpty()) {
                warn(R.string.choose_job_leave_office_time_hint)
            } else if (getWorkContent().isEmpty()) {
                warn(R.string.edit_work_content_hint)
            } else {
                // Monthly salary, industry, company property and company scale are passed through
                // without any validation.
                mModel?.updateExperience(getResumeId(), getExperienceId(), getCompanyName(), getJobName(), getJobEntryTime()
                    , getJobLeaveOfficeTime(), getMonthlySalary(), getBelongToIndustry(), getCompanyProperty()
                    , getCompanyScale(), getWorkContent())?.httpResult(mModel, mView) {
                    // mView is read again inside the block, so a view detached before the block
                    // runs gets no callback.
                    mView?.onUpdateExperienceSuccess()
                }
            }
        }
    }
}
