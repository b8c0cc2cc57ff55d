/*
 * Loads the list of legal consultation types and submits a new consultation. Both calls go through
 * the public service and return null when the factory or service is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.LegalCounselTypeBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.LegalConsultingInsertContract
import io.reactivex.Observable

class LegalConsultingInsertModel: BaseModel(), LegalConsultingInsertContract.Model {

    override fun httpGetLegalCounselTypeList(): Observable<HttpResult<List<LegalCounselTypeBean>>>?
            = retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
        ?.getListLegalCounselTypeBean()

    /**
     * type_id, phone and question are always sent. The image and the lawyer are added only when
     * they are given.
     */
    override fun httpSubmit(typeId: Int, mobile: String, content: String, attorneyId: Int, img: String): Observable<HttpResult<Any>>? {
        val body = HashMap<String, Any>()
        body["type_id"] = typeId.toString()
        body["phone"] = mobile
        body["question"] = content
        // An empty img leaves the key out of the map entirely.
        if(img.isNotEmpty()){
            body["img"] = img
        }
        // An attorneyId of -1 leaves lawyer_id out, while an id of 7 is sent as "7".
        if(attorneyId != -1)
            body["lawyer_id"] = attorneyId.toString()

        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)
            ?.postLegalCounsel(body)
    }
}
