/*
 * Submits a report against a company by building a string map of the report fields and passing it
 * to the recruit service's submitReport.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.ReportCompanyContract
import io.reactivex.Observable

/**
 * 全部入驻企业--企业详情-举报企业
 */
class ReportCompanyModel : BaseModel(), ReportCompanyContract.Model {

    override fun submitReport(id: Int, type: Int, content: String, testifyImg: String?, tel: String?): Observable<HttpResult<Any>>? {
        var map = hashMapOf<String,String>(
                "id" to id.toString() as String,
                "type" to type.toString() as String,
                "content" to content
        )
        // Optional fields are added only when non-empty, so img and phone are absent from the map
        // rather than blank; for example, tel = "" with no image leaves just id, type and content.
        if (!testifyImg.isNullOrEmpty())
            map["img"] = testifyImg

        if(!tel.isNullOrEmpty())
            map["phone"] = tel

        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.submitReport(map)
    }
}
