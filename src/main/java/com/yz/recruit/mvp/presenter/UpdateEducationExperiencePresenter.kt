/*
 * Validates an education-experience edit held in the view, then submits it through
 * UpdateEducationExperienceModel and httpResult. Every field comes from the view's getters, and
 * nothing happens unless a view is attached.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.UpdateEducationExperienceContract
import com.yz.recruit.mvp.model.UpdateEducationExperienceModel

/**
 * @description: 修改教育经历表现层类
 */
class UpdateEducationExperiencePresenter: BasePresenter<UpdateEducationExperienceModel, UpdateEducationExperienceContract.View>(), UpdateEducationExperienceContract.Presenter {

    override fun createModel(): UpdateEducationExperienceModel {
        return UpdateEducationExperienceModel()
    }

    override fun updateExperience() {
        if(mView != null) {
            // Checks run in a fixed order and stop at the first failure, so only one warning
            // shows. With school "X", category "" and education -1, only the major hint is raised.
            if(mView!!.getSchool().isEmpty()) {
                mView?.warn(R.string.edit_school_name_hint)
            }else if(mView!!.getCategory().isEmpty()) {
                mView?.warn(R.string.edit_school_major_hint)
            }else if(mView!!.getEducation() == -1) {
                mView?.warn(R.string.choose_education_hint)
            }else if(mView!!.getStartTime().isEmpty()) {
                mView?.warn(R.string.choose_start_school_time_hint)
            }else if(mView!!.getEndTime().isEmpty()) {
                mView?.warn(R.string.choose_leave_school_time_hint)
            }else {
                mModel?.updateExperience(mView!!.getResumeId(), mView!!.getExperienceId(), mView!!.getSchool(), mView!!.getCategory(), mView!!.getEducation()
                        , mView!!.getStartTime(), mView!!.getEndTime())?.httpResult(mModel, mView) {
                    mView?.onUpdateExperienceSuccess()
                }
            }
        }
    }
}
