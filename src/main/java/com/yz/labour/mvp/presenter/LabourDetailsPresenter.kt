/*
 * Drives the labour details screen: both methods read the labour id from the view; details load
 * through httpResult, and a join application goes through httpResultCode, whose block gets the
 * result and a status code and maps that code to a view callback.
 */
package com.yz.labour.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.httpResultCode
import com.yz.baselib.mvp.BasePresenter
import com.yz.labour.mvp.contract.LabourDetailsContract
import com.yz.labour.mvp.model.LabourDetailsModel

class LabourDetailsPresenter : BasePresenter<LabourDetailsModel, LabourDetailsContract.View>(), LabourDetailsContract.Presenter {
    override fun createModel(): LabourDetailsModel {
        return LabourDetailsModel()
    }

    override fun httpGetLabourDetails() {
        // Does nothing if either the view or model is null, or if the model returns no Observable.
        mView?.let { view ->
            mModel?.let { model ->
                model.getLabourDetails(view.getLabourId())?.httpResult(model,view){
                    mView?.onGetLabourDetailsSuccess(it.data)
                }
            }
        }
    }

    override fun httpApplyForJoinSuccess() {
        mView?.let { view ->
            mModel?.let { model ->
                model.applyForJoinOrder(view.getLabourId())?.httpResultCode(model,view) { result, code ->
                    // 200: applied, 201: no labour info yet, 400: rejected with a message
                    when (code) {
                        200 -> {
                            mView?.onApplyForJoinOrderSuccess()
                        }
                        201 -> {
                            mView?.onApplyErrorNotLabourInfo()
                        }
                        400 -> {
                            // A 400 with a null result or msg shows an empty error string.
                            mView?.showError(result?.msg?:"")
                        }
                    }
                }
            }
        }
    }
}
