/*
 * Deletes one language-skill entry by id and tells the view once the deletion succeeds.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.LanguagesSkillsContract
import com.yz.recruit.mvp.model.LanguagesSkillsModel

class LanguagesSkillsPresenter :
    BasePresenter<LanguagesSkillsModel, LanguagesSkillsContract.View>(),
    LanguagesSkillsContract.Presenter {
    override fun createModel(): LanguagesSkillsModel = LanguagesSkillsModel()

    /**
     * There is no view check before the request, and onDeleteSuccess is called only if a view is
     * attached when the result arrives.
     */
    override fun deleteLanguagesSkills(id: Int) {

        mModel?.deleteLanguagesSkills(id)?.httpResult(mModel, mView, onSuccess = {
            mView?.onDeleteSuccess()
        })
    }
}
