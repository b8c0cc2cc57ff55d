/*
 * Fetches the configuration list from the public service; the result is null when the model has no
 * Retrofit factory.
 */
package com.yz.baselib.configuration

import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.realmelibrary.bean.ConfigurationBean
import io.reactivex.Observable
import io.realm.RealmList

class ConfigurationModel : BaseModel(), ConfigurationContract.Model {
    override fun getConfigurationList(): Observable<HttpResult<RealmList<ConfigurationBean>>>? =
        retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getConfigurationList()
}
