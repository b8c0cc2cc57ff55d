/*
 * Deletes one professional skill by id through the model and calls the view's onDeleteSuccess from
 * the result block passed to httpResult.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.ProfessionalSkillContract
import com.yz.recruit.mvp.model.ProfessionalSkillModel

class ProfessionalSkillPresenter :
    BasePresenter<ProfessionalSkillModel, ProfessionalSkillContract.View>(),
    ProfessionalSkillContract.Presenter {
    override fun createModel(): ProfessionalSkillModel {
        return ProfessionalSkillModel()
    }

    override fun deleteProfessionalSkill(id: Int) {
        // Safe calls skip the request when there is no model and skip the callback when there is
        // no view.
        mModel?.deleteProfessionalSkill(id)
            ?.httpResult(mModel, mView) {
                mView?.onDeleteSuccess()
            }
    }
}
