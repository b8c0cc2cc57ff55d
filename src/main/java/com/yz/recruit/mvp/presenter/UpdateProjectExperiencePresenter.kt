/*
 * Validates a project-experience entry held by the attached view and hands it to the model for
 * saving. All four text fields (name, start time, end time and content) must be non-empty. The
 * check stops at the first empty one and warns with its hint, so at most one warning shows per
 * call.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.UpdateProjectExperienceContract
import com.yz.recruit.mvp.model.UpdateProjectExperienceModel

class UpdateProjectExperiencePresenter : BasePresenter<UpdateProjectExperienceModel, UpdateProjectExperienceContract.View>()
    , UpdateProjectExperienceContract.Presenter {

    override fun createModel(): UpdateProjectExperienceModel {
        return UpdateProjectExperienceModel()
    }

    override fun updateProjectExperience() {
        mView?.run {
            if (getProjectName().isEmpty()) {
                warn(R.string.edit_project_name_hint)
            } else if (getProjectStartTime().isEmpty()) {
                warn(R.string.choose_project_start_time_hint)
            } else if (getProjectEndTime().isEmpty()) {
                warn(R.string.choose_project_end_time_hint)
            } else if (getProjectContent().isEmpty()) {
                warn(R.string.edit_project_content_hint)
            } else {
                mModel?.updateProjectExperience(getResumeId(), getExperienceId(), getProjectName(), getProjectStartTime()
                    , getProjectEndTime(), getProjectContent())?.httpResult(mModel, mView) {
                    mView?.onUpdateProjectExperienceSuccess()
                }
            }
        }
    }
}
