/*
 * Requests the configuration without a loading view and reports every outcome to the view.
 */
package com.yz.baselib.configuration

import com.yz.baselib.R
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import io.realm.Realm

/**
 * 下载配置信息并存入 Realm；失败时交给 View 决定是否用缓存
 */
class ConfigurationPresenter : BasePresenter<ConfigurationModel, ConfigurationContract.View>(), ConfigurationContract.Presenter {
    override fun createModel() = ConfigurationModel()

    override fun getConfigurationList() {
        mModel?.getConfigurationList()?.httpResult(mModel, mView, false, object : FailedListener() {
            override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                mView?.onFailure()
            }
        }) { result ->
            val list = result.data
            // A null or empty list also counts as a failure and adds a warning, so stored data is
            // not replaced with nothing.
            if (list.isNullOrEmpty()) {
                mView?.warn(R.string.http_error_configuration)
                mView?.onFailure()
            } else {
                // use closes the Realm instance after the transaction; copyToRealmOrUpdate
                // overwrites rows with matching primary keys instead of adding duplicates.
                Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(list) } }
                mView?.getConfigurationListSuccess()
            }
        }
    }
}
