/*
 * Loads a page of labour entries and deletes one entry. Both actions read their inputs from the
 * view: page, scope flag and keyword for the list, or the target id for a delete. Results go back
 * to the view through httpResult callbacks.
 */
package com.yz.labour.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.labour.mvp.contract.LabourListContract
import com.yz.labour.mvp.model.LabourListModel

class LabourListPresenter : BasePresenter<LabourListModel, LabourListContract.View>(),
    LabourListContract.Presenter {

    override fun createModel(): LabourListModel {
        return LabourListModel()
    }

    override fun httpGetDiscoverLabourList() {
        mView?.let { view ->
            mModel?.getDiscoverLabourList(view.getPage(), view.isGetMineLabour(), view.getKeyWord())?.httpResult(
                mModel,
                mView
            ) {
                mView?.onGetLabourListSuccess(it.data)
            }
        }
    }

    /**
     * A delete id of -1 means no entry is chosen, so no request is sent.
     */
    override fun httpDeleteLabour() {
        mView?.let { view ->
            if (view.getDeleteLabourId() == -1) return
            mModel?.deleteLabour(view.getDeleteLabourId())?.httpResult(mModel, mView) {
                mView?.onDeleteLabourSuccess()
            }
        }
    }

}
