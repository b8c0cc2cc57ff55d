/*
 * Deletes a training-experience entry by id through TrainExperienceModel and httpResult, then
 * calls onDeleteSuccess on the view.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.TrainExperienceContract
import com.yz.recruit.mvp.model.TrainExperienceModel

/**
 * @description: 培训经历表现层类
 */
class TrainExperiencePresenter: BasePresenter<TrainExperienceModel, TrainExperienceContract.View>(), TrainExperienceContract.Presenter {

    override fun createModel(): TrainExperienceModel {
        return TrainExperienceModel()
    }

    override fun deleteExperience(id: Int) {
        // The id goes to the model unchanged, and the view supplies no other data for the delete.
        mModel?.deleteExperience(id)?.httpResult(mModel, mView) {
            mView?.onDeleteSuccess()
        }
    }
}
