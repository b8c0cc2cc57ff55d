/*
 * Supplies the two award requests, a summary and a paged list, as Observables built from
 * PublicService through retrofitFactory.
 */
package com.quabevel.kgbukqk.recommend.mvp.model

import com.quabevel.kgbukqk.recommend.mvp.contract.RecommendMyAwardContract
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.RecommendMyAwardBean
import com.yz.baselib.api.RecommendMyAwardListBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

class RecommendMyAwardModel : BaseModel(), RecommendMyAwardContract.Model {

    override fun getRecommendMyAward(): Observable<HttpResult<RecommendMyAwardBean>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getRecommendMyAward()
    }

    /**
     * type and page are passed on unchanged. Any null link in the safe-call chain makes the method
     * return null, so a caller cannot assume a request was made.
     */
    override fun getRecommendMyAwardList(type: Int, page: Int): Observable<HttpResult<RecommendMyAwardListBean>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getRecommendMyAwardList(type, page)
    }

}
