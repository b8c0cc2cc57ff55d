/*
 * Sends sign-in requests from the view to the model and passes each response to a matching view
 * callback. It covers the home data, posting a sign-in, and the motivate data.
 */
package com.yz.recruit.ui.signin.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.ui.signin.mvp.contract.SignInContract
import com.yz.recruit.ui.signin.mvp.model.SignInModel

class SignInPresenter : BasePresenter<SignInModel, SignInContract.View>(), SignInContract.Presenter {
    override fun createModel(): SignInModel = SignInModel()

    /**
     * isShowLoad goes straight through as httpResult's third argument.
     */
    override fun httpGetSignInHomeData(times: String, isShowLoad: Boolean) {
        mModel?.getSignInHomeData(times)?.httpResult(mModel, mView, isShowLoad) {
            mView?.onGetSignInHomeDataSuccess(it.data)
        }
    }

    override fun httpPostSignIn(isRe: Boolean, times: String) {
        mModel?.postSignIn(isRe, times)?.httpResult(mModel, mView) {
            mView?.onPostSignInSuccess()
        }
    }

    override fun httpGetSignInMotivate(times: String) {
        mModel?.getSignInMotivate(times)?.httpResult(mModel, mView) {
            // The times string sent to the model is also converted with the yyyyMMdd pattern and
            // passed to the view with the response data.
            mView?.onGetSignInMotivateSuccess(TimeUtils.getStringToDateTimer(times, "yyyyMMdd"), it.data)
        }
    }
}
