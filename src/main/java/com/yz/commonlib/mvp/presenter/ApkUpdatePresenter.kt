/*
 * Fetches the app update info from the model and, by response code, sends either the data or the
 * message and code to the view.
 */
package com.yz.commonlib.mvp.presenter

import com.yz.baselib.ext.httpResultCode
import com.yz.baselib.mvp.BasePresenter
import com.yz.commonlib.mvp.contract.ApkUpdateContract
import com.yz.commonlib.mvp.model.ApkUpdateModel

/**
 * @description Apk更新检查presenter实现类
 */
class ApkUpdatePresenter : BasePresenter<ApkUpdateModel, ApkUpdateContract.View>(), ApkUpdateContract.Presenter {
    override fun createModel(): ApkUpdateModel {
        return ApkUpdateModel()
    }

    override fun getApkUpdateBean(isShowLoading: Boolean?) {
        // A null flag counts as true, so loading is shown unless false is passed.
        val showLoading = isShowLoading ?: true
        mModel?.getApkUpdateBean()?.httpResultCode(mModel, mView, showLoading) { it, code ->
            // 200 成功，1 和 400 失败
            when (code) {
                200 -> mView?.onGetApkUpdateBeanSuccess(it?.data!!)
                1, 400 -> mView?.onGetApkUpdateBeanUnsuccessful(it?.msg ?: "", code)
            }
        }
    }
}
