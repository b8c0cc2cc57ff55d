/*
 * Sends the disclaimer agreement through the model from createModel and, when httpResult reports
 * success, tells the view through onAgreeDisclaimer; if the model is null, no request is made.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.mvp.contract.DisclaimerContract
import com.yz.checking_in.mvp.model.DisclaimerModel

class DisclaimerPresenter :
    BasePresenter<DisclaimerModel, DisclaimerContract.View>(),
    DisclaimerContract.Presenter {
    override fun createModel(): DisclaimerModel {
        return DisclaimerModel()
    }

    override fun agreeDisclaimer() {
        this.getMModel()?.agreeDisclaimer()?.let {
            it.httpResult(
                this.getMModel(),
                this.getMView()
            ) { t ->
                this.getMView()?.onAgreeDisclaimer()
            }
        }
    }
}
