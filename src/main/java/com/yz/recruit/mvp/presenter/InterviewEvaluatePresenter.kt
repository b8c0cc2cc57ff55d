/*
 * Presenter that validates and submits an interview evaluation. The job score, the pay/welfare
 * score and the text are read from the view and checked in that order. The first missing one
 * triggers its own warning, and only when all three are set is the evaluation sent with the view's
 * id and hide flag.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.InterviewEvaluateContract
import com.yz.recruit.mvp.model.InterviewEvaluateModel

/**
 * 面试评价-Presenter
 */
class InterviewEvaluatePresenter : BasePresenter<InterviewEvaluateModel, InterviewEvaluateContract.View>(),
    InterviewEvaluateContract.Presenter {

    override fun createModel(): InterviewEvaluateModel = InterviewEvaluateModel()

    override fun submitEvaluate() {
        val view = mView ?: return
        // A score equal to Config.DEFAULT_INT_VALUE (0) counts as not chosen. For example, evalJob
        // 3 with evalMoney 0 stops at the second warning.
        if (view.evalJob == Config.DEFAULT_INT_VALUE) {
            mView?.warn(R.string.interview_evaluate_job_conformity_hint)
        } else if (view.evalMoney == Config.DEFAULT_INT_VALUE) {
            mView?.warn(R.string.interview_evaluate_job_welfare_conformity_hint)
        } else if (view.evaluate.isEmpty()) {
            mView?.warn(R.string.edit_interview_evaluate_hint)
        }else{
            // The hide choice is sent as 2 when hidden and 1 otherwise.
            val isHird = if (view.getIsHide()) 2 else 1
            val observable = mModel?.run { submitEvaluate(view.id,view.evaluate,view.evalJob,view.evalMoney,isHird) }
            observable?.httpResult(mModel,mView){
                mView?.onSubmitEvaluateSuccess()
            }
        }
    }

    /**
     * 内置配置類
     */
    object Config{

        /**
         * submitEvaluate treats any score equal to this as unselected.
         */
        const val DEFAULT_INT_VALUE = 0

    }
}
