/*
 * Model that fetches main and theme banners by type from PublicService, each method building its
 * own request.
 */
package com.yz.commonlib.mvp.model

import com.yz.baselib.api.BannerBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.commonlib.mvp.contract.BannerContract

import io.reactivex.Observable

/**
 * 描述：banner实现model类
 */
class BannerModel : BaseModel(), BannerContract.Model {

    override fun getBanner(type: Int): Observable<HttpResult<List<BannerBean>>>? {
        // The type is forwarded unchanged; a null factory or service yields a null Observable.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.let {
            return it.getBanner(type)
        }
    }

    override fun getThemeBanner(type: Int): Observable<HttpResult<List<BannerBean>>>? {
        // Same null fallback as getBanner, with the type passed through unchanged.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.let {
            return it.getThemeBanner(type)
        }
    }
}
