package com.yz.baselib.configuration

import com.yz.baselib.api.CityInfoBean
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

/**
 * 省份
 */
interface ProvincesContract {

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * android app get City info
         *
         * @param cityName 城市名称
         * @param longitude 经度
         * @param latitude 纬度
         */
        fun httpGetCityInfo(cityName: String = "", longitude: Double = 0.toDouble(), latitude: Double = 0.toDouble())

        /**
         * android app get City info for push
         * 推送的城市信息
         *
         * @param cityName 城市名称
         * @param longitude 经度
         * @param latitude 纬度
         */
        fun httpGetCityInfoForPush(
                cityName: String = "",
                longitude: Double = 0.toDouble(),
                latitude: Double = 0.toDouble()
        )

        /**
         * 获取所有的省份以及省份下的城市
         */
        fun httpGetProvincesList()
    }

    interface View : BaseContract.View {

        fun onGetCityInfoSuccess()

        /**
         * android app get City info for push
         * 推送的城市信息
         *
         * @param bean 城市详细对象
         */
        fun onGetCityInfoForPushSuccess(bean: CityInfoForPushBean?)

        /**
         * 获取所有的省以及下面的城市
         *
         * @param list 省-城市列表
         */
        fun onGetProvincesListSuccess(list: List<ProvinceBean>)
    }

    interface Model : BaseContract.Model {

        /**
         * android app get City info
         *
         * @param cityName 城市名称
         * @param longitude 经度
         * @param latitude 纬度
         * @return 返回城市ID 和城市名称
         */
        fun httpGetCityInfo(
                cityName: String,
                longitude: Double,
                latitude: Double
        ): Observable<HttpResult<CityInfoBean>>?

        /**
         * android app get City info for push
         * 推送的城市信息
         *
         * @param cityName 城市名称
         * @param longitude 经度
         * @param latitude 纬度
         * @return 城市详细对象
         */
        fun httpGetCityInfoForPush(
                cityName: String,
                longitude: Double,
                latitude: Double
        ): Observable<HttpResult<CityInfoForPushBean>>?

        /**
         * 获取所有的省以及下面的城市
         *
         * @return 省-城市列表
         */
        fun httpGetProvincesList(): Observable<HttpResult<List<ProvinceBean>>>?
    }
}
