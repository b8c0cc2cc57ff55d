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
            // Five required fields are checked in this order. The first empty one gets its warning
            // and the request is skipped.
            if (companyName.isEmpty()) {
                warn(R.string.edit_company_name_et_hint)
            } else if (jobName.isEmpty()) {
                warn(R.string.edit_job_name_et_hint)
            } else if (jobEntryTime.isEmpty()) {
                warn(R.string.choose_job_entry_time_hint)
            } else if (jobLeaveOfficeTime.isEmpty()) {
                warn(R.string.choose_job_leave_office_time_hint)
            } else if (workContent.isEmpty()) {
                warn(R.string.edit_work_content_hint)
            } else {
                // monthlySalary, belongToIndustry, companyProperty and companyScale are passed
                // through without any check, so they may be empty or unset.
                mModel?.updateExperience(resumeId, experienceId, companyName, jobName, jobEntryTime
                    , jobLeaveOfficeTime, monthlySalary, belongToIndustry, companyProperty
                    , companyScale, workContent)?.httpResult(mModel, mView) {
                    mView?.onUpdateExperienceSuccess()
                }
            }
        }
    }
}
