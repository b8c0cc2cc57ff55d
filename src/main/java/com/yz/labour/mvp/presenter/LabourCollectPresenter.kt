/*
 * Connects the collect screen's view and model: each method reads its inputs from the view,
 * requests an Observable from the model and passes it to httpResult, whose block reports to the
 * view.
 */
package com.yz.labour.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.labour.mvp.contract.LabourCollectContract
import com.yz.labour.mvp.model.LabourCollectModel

class LabourCollectPresenter : BasePresenter<LabourCollectModel, LabourCollectContract.View>(), LabourCollectContract.Presenter {
    override fun createModel(): LabourCollectModel {
        return LabourCollectModel()
    }

    override fun httpLabourCollect() {
        // No request starts if the view or model is null, or if the model returns a null
        // Observable.
        mView?.let { view ->
            mModel?.let { model ->
                model.labourCollect(view.getLabourId(),view.getLabourCollect())?.httpResult(model,view){
                    mView?.onLabourCollectSuccess()
                }
            }
        }
    }

    override fun httpGetLabourCollectList() {
        mView?.let { view ->
            mModel?.let { model ->
                model.getLabourCollectList(view.getPage())?.httpResult(model,view){
                    mView?.onGetLabourCollectListSuccess(it.data)
                }
            }
        }
    }
}
