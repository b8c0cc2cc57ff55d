/*
 * Connects the province and city requests of ProvincesModel to a ProvincesContract.View. Each
 * method takes the model's Observable, hands it to the httpResult extension and reports the
 * outcome to mView. The city lookup also stores the returned city in ProvinceBeanHelp before
 * notifying the view.
 */
package com.yz.baselib.configuration

import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.base.yfc.FailedListenerSimple
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter

/**
 * 省份
 */
class ProvincesPresenter : BasePresenter<ProvincesModel, ProvincesContract.View>(), ProvincesContract.Presenter {

    override fun createModel() = ProvincesModel()

    override fun httpGetCityInfo(cityName: String, longitude: Double, latitude: Double) {
        mModel?.httpGetCityInfo(cityName, longitude, latitude)?.httpResult(mModel, mView, false, object : FailedListenerSimple() {
            // On failure the view is still told onGetCityInfoSuccess, so it moves on in both
            // cases; only the success path updates the stored selection.
            override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                super.onError(errorCode, errorMsg, error)
                mView?.onGetCityInfoSuccess()
            }
        }) {
            ProvinceBeanHelp.saveSelectCityId(it.data.id.toString())
            ProvinceBeanHelp.saveSelectCityProvinceId(it.data.pid.toString())
            ProvinceBeanHelp.saveSelectCityName(it.data.name)

            mView?.onGetCityInfoSuccess()
        }
    }

    override fun httpGetCityInfoForPush(cityName: String, longitude: Double, latitude: Double) {
        mModel?.httpGetCityInfoForPush(cityName, longitude, latitude)?.httpResult(mModel, mView, false, object : FailedListenerSimple() {
            // A failed push lookup is reported as a success with null, so the view must treat null
            // as no city data.
            override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                super.onError(errorCode, errorMsg, error)
                mView?.onGetCityInfoForPushSuccess(null)
            }
        }) {
            mView?.onGetCityInfoForPushSuccess(it.data)
        }
    }

    override fun httpGetProvincesList() {
        mModel?.httpGetProvincesList()?.httpResult(mModel, mView) {
            mView?.onGetProvincesListSuccess(it.data)
        }
    }
}
