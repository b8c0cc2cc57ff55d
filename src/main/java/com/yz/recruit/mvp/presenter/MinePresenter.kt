/*
 * Sends the work-find state change through the model with no input from the view, and tells the
 * view when the request succeeds.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.MineContract
import com.yz.recruit.mvp.model.MineModel

class MinePresenter : BasePresenter<MineModel, MineContract.View>()
, MineContract.Presenter{

    override fun createModel(): MineModel {
        return MineModel()
    }

    override fun httpChangeWorkFindState() {
        mModel?.changeWorkFindState()?.httpResult(mModel,mView) {
            mView?.onChangeWorkFindStateSuccess()
        }
    }
}
