package com.yz.commonlib.mvp.contract

import com.yz.baselib.api.BannerBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

/**
 * 描述：banner契约类
 */
interface BannerContract {
    /**
     * view
     */
    interface View : BaseContract.View {
        /**
         * 获取主banner成功
         */
        fun onGetBannerSuccess(banners: List<BannerBean>?)

        /**
         * 获取主banner失败
         */
        fun onGetBannerUnsuccessful(msg: String, code: Int)

        /**
         * 获取主题banner成功
         */
        fun onGetThemeBannerSuccess(banners: List<BannerBean>?)

        /**
         * 获取主题banner失败
         */
        fun onGetThemeBannerUnsuccessful(msg: String, code: Int)

    }

    /**
     * Presenter
     */
    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 走网络获取主banner
         */
        fun getBanner(type: Int)

        /**
         * 走网络获取主题banner
         */
        fun getThemeBanner(type: Int)

    }

    /**
     * Model
     */
    interface Model : BaseContract.Model {
        /**
         * 走网络获取banner信息
         */
        fun getBanner(type: Int): Observable<HttpResult<List<BannerBean>>>?

        /**
         * 走网络获取主题banner信息
         */
        fun getThemeBanner(type: Int): Observable<HttpResult<List<BannerBean>>>?
    }
}
