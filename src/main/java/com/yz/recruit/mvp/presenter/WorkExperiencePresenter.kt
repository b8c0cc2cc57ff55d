/*
 * Deletes one work-experience entry by its id through the model, then calls the view's
 * onDeleteSuccess from the block given to httpResult; no response data is passed on.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.WorkExperienceContract
import com.yz.recruit.mvp.model.WorkExperienceModel

class WorkExperiencePresenter  : BasePresenter<WorkExperienceModel, WorkExperienceContract.View>(), WorkExperienceContract.Presenter {
    override fun createModel(): WorkExperienceModel = WorkExperienceModel()

    override fun deleteExperience(id: Int) {
        mModel?.deleteExperience(id)
                ?.httpResult(mModel,mView){
                     mView?.onDeleteSuccess()
                }
    }
}
