/*
 * Fetches the hot search terms as a list of strings from the public service rather than the
 * recruit service, returning null if the factory or the service is missing.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.SearchContract
import io.reactivex.Observable

class SearchModel : BaseModel(), SearchContract.Model {
    override fun searchHot(): Observable<HttpResult<List<String>>>? {
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getSearchHotList()
    }
}
