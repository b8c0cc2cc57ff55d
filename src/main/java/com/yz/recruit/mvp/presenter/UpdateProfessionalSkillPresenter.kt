/*
 * Validates the professional-skill form on the attached view and, if it passes, sends it to the
 * model with the resume and skill ids. Name and time must be non-empty strings, and ability must
 * not be -1. The checks run in that order, and only the first failure is warned about.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.UpdateProfessionalSkillContract
import com.yz.recruit.mvp.model.UpdateProfessionalSkillModel
import com.yz.resourcelib.R

class UpdateProfessionalSkillPresenter : BasePresenter<UpdateProfessionalSkillModel, UpdateProfessionalSkillContract.View>()
    , UpdateProfessionalSkillContract.Presenter {

    override fun createModel(): UpdateProfessionalSkillModel {
        return UpdateProfessionalSkillModel()
    }

    override fun updateProfessionalSkill() {
        mView?.run {
            if (getName().isEmpty()) {
                warn(R.string.edit_professional_skill_name_hint)
            } else if (getTime().isEmpty()) {
                warn(R.string.edit_professional_skill_use_time_hint)
            } else if (getAbility() == -1) {
                warn(R.string.choose_professional_skill_ability_hint)
            } else {
                // The resume and skill ids are passed on unchecked. If there is no model, the
                // request is skipped without any warning.
                mModel?.updateProfessionalSkill(getResumeId(), getProfessionalSkillId(), getName(), getAbility(), getTime())
                    ?.httpResult(mModel, mView) {
                        mView?.onUpdateProfessionalSkillSuccess()
                    }
            }
        }
    }
}
