/*
 * Deletes one project experience by id through the model and calls the view's
 * onDeleteExperienceSuccess from the result block passed to httpResult.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.ProjectExperienceContract
import com.yz.recruit.mvp.model.ProjectExperienceModel

class ProjectExperiencePresenter :
    BasePresenter<ProjectExperienceModel, ProjectExperienceContract.View>(),
    ProjectExperienceContract.Presenter {
    override fun createModel(): ProjectExperienceModel {
        return ProjectExperienceModel()
    }

    override fun deleteExperience(id: Int) {
        // Both the model and the view are reached through safe calls here, with no early return,
        // unlike the presenters that validate input first.
        mModel?.deleteExperience(
            id
        )?.httpResult(mModel, mView) {
            mView?.onDeleteExperienceSuccess()
        }
    }

}
