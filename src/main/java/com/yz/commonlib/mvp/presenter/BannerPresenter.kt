/*
 * Loads plain and themed banner lists by an integer type and routes each response, by code, to the
 * matching success or failure method on the view.
 */
package com.yz.commonlib.mvp.presenter

import com.yz.baselib.ext.httpResultCode
import com.yz.baselib.mvp.BasePresenter
import com.yz.commonlib.mvp.contract.BannerContract
import com.yz.commonlib.mvp.model.BannerModel

/**
 *title: 默认的图片、视频列表Presenter实现类
 */
class BannerPresenter : BasePresenter<BannerModel, BannerContract.View>(), BannerContract.Presenter {
    override fun createModel(): BannerModel {
        return BannerModel()
    }

    override fun getBanner(type: Int) {
        // Nothing is requested without an attached view; false goes where ApkUpdatePresenter
        // passes its showLoading flag.
        mView?.apply {
            mModel?.getBanner(type)?.httpResultCode(mModel, this, false) { it, code ->
                when (code) {
                    200 -> onGetBannerSuccess(it?.data)
                    1, 400 -> onGetBannerUnsuccessful(it?.msg
                            ?: "", code)
                }
            }
        }
    }

    override fun getThemeBanner(type: Int) {
        mView?.apply {
            mModel?.getThemeBanner(type)?.httpResultCode(mModel, this, false) { it, code ->
                when (code) {
                    200 -> onGetThemeBannerSuccess(it?.data)
                    1, 400 -> onGetThemeBannerUnsuccessful(it?.msg
                            ?: "", code)
                }
            }
        }
    }
}
