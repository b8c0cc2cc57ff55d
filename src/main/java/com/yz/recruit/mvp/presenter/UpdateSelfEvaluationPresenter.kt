/*
 * Sends the self-evaluation text from the attached view to the model with the resume id, after
 * refusing an empty text with a warning.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.UpdateSelfEvaluationContract
import com.yz.recruit.mvp.model.UpdateSelfEvaluationModel

class UpdateSelfEvaluationPresenter : BasePresenter<UpdateSelfEvaluationModel, UpdateSelfEvaluationContract.View>()
    , UpdateSelfEvaluationContract.Presenter {

    override fun createModel(): UpdateSelfEvaluationModel {
        return UpdateSelfEvaluationModel()
    }

    override fun httpUpdate() {
        mView?.run {
            if (getEvaluation().isEmpty()) {
                warn(R.string.edit_self_evaluation_empty_hint)
            } else {
                // Only emptiness is checked, so text made only of spaces is sent as it is.
                // onUpdateSuccess is called from the block given to httpResult.
                mModel?.httpUpdate(getResumeId(), getEvaluation())?.httpResult(mModel, mView) {
                    mView?.onUpdateSuccess()
                }
            }
        }
    }
}
