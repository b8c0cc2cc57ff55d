/*
 * Fetches one page of the legal consultation list from the public service. It returns the
 * Observable, or null when retrofitFactory or the service it yields is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.LegalConsultingListBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.LegalConsultingContract
import io.reactivex.Observable

class LegalConsultingModel: BaseModel(), LegalConsultingContract.Model {

    override fun getLegalConsultingList(page: Int): Observable<HttpResult<LegalConsultingListBean>>?
            = retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
        ?.getLegalConsultingList(page)

}
