/*
 * Deletes one education-experience entry through the model and tells the view when the deletion
 * succeeds.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.EducationExperienceContract
import com.yz.recruit.mvp.model.EducationExperienceModel

/**
 * 完善教育经历
 */
class EducationExperiencePresenter : BasePresenter<EducationExperienceModel, EducationExperienceContract.View>(),
        EducationExperienceContract.Presenter {

    /**
     * 创建Model
     */
    override fun createModel(): EducationExperienceModel {
        return EducationExperienceModel()
    }

    /**
     * 删除教育经历
     */
    override fun deleteExperience(id: Int) {
        // The id comes in as a parameter rather than from the view, so the caller chooses which
        // entry to delete.
        mModel?.deleteExperience(id)?.httpResult(mModel, mView) {
            mView?.onDeleteExperienceSuccess()
        }
    }

}
