/*
 * Validates a training-experience entry on the attached view and passes it to the model for saving
 * under the given resume and experience ids. Agency name, course, start time and end time must
 * each be non-empty. They are checked in that order, and only the first empty one is warned about.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.UpdateTrainExperienceContract
import com.yz.recruit.mvp.model.UpdateTrainExperienceModel

class UpdateTrainExperiencePresenter : BasePresenter<UpdateTrainExperienceModel, UpdateTrainExperienceContract.View>()
    , UpdateTrainExperienceContract.Presenter {

    override fun createModel(): UpdateTrainExperienceModel {
        return UpdateTrainExperienceModel()
    }

    override fun updateExperience() {
        mView?.run {
            if (getTrainName().isEmpty()) {
                warn(R.string.edit_train_agency_hint)
            } else if (getTrainCourse().isEmpty()) {
                warn(R.string.edit_train_course_hint)
            } else if (getStartTime().isEmpty()) {
                warn(R.string.choose_train_start_time_hint)
            }else if (getEndTime().isEmpty()) {
                warn(R.string.choose_train_end_time_hint)
            } else {
                // Nothing is sent when any check fails or when no model exists.
                mModel?.updateExperience(getResumeId(), getExperienceId(), getTrainName(), getTrainCourse(), getStartTime()
                    , getEndTime())?.httpResult(mModel, mView) {
                    mView?.onUpdateExperienceSuccess()
                }
            }
        }
    }
}
