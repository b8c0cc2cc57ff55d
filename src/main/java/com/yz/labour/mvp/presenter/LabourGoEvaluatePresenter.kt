/*
 * Submits an evaluation: httpEvaluate reads the labour id and text from the view, sends them
 * through the model, and calls onEvaluateSuccess from httpResult's block; nothing is sent when the
 * view, model or Observable is null.
 */
package com.yz.labour.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.labour.mvp.contract.LabourGoEvaluateContract
import com.yz.labour.mvp.model.LabourGoEvaluateModel

class LabourGoEvaluatePresenter : BasePresenter<LabourGoEvaluateModel, LabourGoEvaluateContract.View>(), LabourGoEvaluateContract.Presenter{
    override fun createModel(): LabourGoEvaluateModel {
        return LabourGoEvaluateModel()
    }

    override fun httpEvaluate() {
        mView?.let { view ->
            mModel?.let { model ->
                model.evaluate(view.getLabourId(),view.getEvaluate())?.httpResult(model,view){
                    mView?.onEvaluateSuccess()
                }
            }
        }
    }
}
