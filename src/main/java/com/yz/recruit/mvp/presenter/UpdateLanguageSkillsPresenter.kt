/*
 * Checks the language-skill choices read from the attached view and, once all are set, sends them
 * to the model for saving. Each choice uses -1 for nothing picked. The first unset choice shows
 * one warning and ends the call.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.UpdateLanguageSkillsContract
import com.yz.recruit.mvp.model.UpdateLanguageSkillsModel
import com.yz.resourcelib.R

class UpdateLanguageSkillsPresenter : BasePresenter<UpdateLanguageSkillsModel, UpdateLanguageSkillsContract.View>()
    , UpdateLanguageSkillsContract.Presenter {

    override fun createModel(): UpdateLanguageSkillsModel {
        return UpdateLanguageSkillsModel()
    }

    override fun updateLanguageSkills() {
        // With no view attached, nothing runs, not even validation.
        mView?.run {
            if (getLanguage() == -1) {
                warn(R.string.choose_language_skills_hint)
            } else if (getDictationAbility() == -1) {
                warn(R.string.choose_dictation_ability_hint)
            } else if (getReadAndWriteAbility() == -1) {
                warn(R.string.choose_read_and_write_ability_hint)
            } else {
                // The getters are read again here, so the request carries the view's values as
                // they are at this moment.
                mModel?.updateLanguageSkills(getResumeId(), getLanguageSkillsId(), getLanguage(), getDictationAbility()
                    , getReadAndWriteAbility())?.httpResult(mModel, mView) {
                    mView?.onUpdateLanguageSkillsSuccess()
                }
            }
        }
    }
}
