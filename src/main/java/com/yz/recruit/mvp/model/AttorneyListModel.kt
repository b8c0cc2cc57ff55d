/*
 * Builds a query map for a paged attorney list and sends it through the public service.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.AttorneyListBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.AttorneyListContract

import io.reactivex.Observable

class AttorneyListModel : BaseModel(), AttorneyListContract.Model {

    override fun httpGetAttorneyList(page: Int, keyWord: String): Observable<HttpResult<AttorneyListBean>>? {
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        // An empty keyword is left out of the map. For example, page 2 with keyword "law" gives
        // {page=2, keyword=law}.
        if (keyWord.isNotEmpty()) {
            map["keyword"] = keyWord
        }
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)
            ?.getAttorneyListBean(map)
    }
}
