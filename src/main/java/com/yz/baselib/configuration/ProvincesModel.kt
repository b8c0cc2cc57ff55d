/*
 * Supplies the province and city network requests for ProvincesPresenter. Each method fetches a
 * PublicService from the inherited retrofitFactory and returns that service's Observable without
 * subscribing to it, leaving subscription and result handling to the caller.
 */
package com.yz.baselib.configuration

import com.yz.baselib.api.CityInfoBean
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

/**
 * 省份
 */
class ProvincesModel : BaseModel(), ProvincesContract.Model {

    override fun httpGetCityInfo(
            cityName: String,
            longitude: Double,
            latitude: Double
    ): Observable<HttpResult<CityInfoBean>>? {
        // The safe calls make the result null whenever retrofitFactory or the service it returns
        // is null, so callers must handle a null Observable rather than expect an error.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
                ?.getCityInfoBean(cityName, longitude, latitude)
    }

    override fun httpGetCityInfoForPush(
            cityName: String,
            longitude: Double,
            latitude: Double
    ): Observable<HttpResult<CityInfoForPushBean>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
                ?.getCityInfoForPush(cityName, longitude, latitude)
    }

    override fun httpGetProvincesList(): Observable<HttpResult<List<ProvinceBean>>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
                ?.getProvincesList()
    }
}
