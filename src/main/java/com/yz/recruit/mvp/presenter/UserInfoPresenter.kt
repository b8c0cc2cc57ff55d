/*
 * Loads the current user's profile with the stored token, saves it, then passes it to the view. A
 * ResumeUpdateSuccess event on the bus runs the same load again, without a loading indicator.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.SPUtils
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UserInfoContract
import com.yz.recruit.mvp.model.UserInfoModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoPresenter  : BasePresenter<UserInfoModel, UserInfoContract.View>(), UserInfoContract.Presenter {
    override fun createModel(): UserInfoModel = UserInfoModel()

    override fun useEventBus(): Boolean = true

    override fun getUserInfo(isShowLoading: Boolean) {
        mModel?.getUserInfo(SPUtils["token",""] as String)
                ?.httpResult(mModel,mView, isShowLoading){
                   // The save happens before the view callback, so anything the view reads from
                   // UserInfoHelp already holds the new data.
                   UserInfoHelp.saveUserInfo(it.data)
                   mView?.onGetUserInfoSuccess(it.data)
                }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusUpdateResume(r :ResumeUpdateSuccess){
        getUserInfo(false)
    }
}
