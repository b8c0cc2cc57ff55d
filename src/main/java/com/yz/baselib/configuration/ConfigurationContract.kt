/*
 * Defines the contract for downloading configuration dictionaries: the model returns a Realm list
 * from the server, the presenter drives the request, and the view hears of success, failure or a
 * warning given as a string resource id.
 */
package com.yz.baselib.configuration

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.realmelibrary.bean.ConfigurationBean
import io.reactivex.Observable
import io.realm.RealmList

/**
 * 配置信息（性别、学历、薪资等字典）契约类
 */
interface ConfigurationContract {
    interface View : BaseContract.View {
        fun warn(msg: Int)

        fun onFailure()

        fun getConfigurationListSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getConfigurationList()
    }

    interface Model : BaseContract.Model {
        fun getConfigurationList(): Observable<HttpResult<RealmList<ConfigurationBean>>>?
    }
}
