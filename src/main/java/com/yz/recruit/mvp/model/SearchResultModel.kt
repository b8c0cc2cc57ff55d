/*
 * Runs a search for duties or companies on the public service, turning the filter arguments into a
 * string map.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.SearchResultContract
import io.reactivex.Observable

/**
 * 发现--搜索结果，招工搜索
 */
class SearchResultModel : BaseModel(), SearchResultContract.Model {

    /**
     * Page and keyword are always sent, and each id filter treats -1 as "not set" and leaves its
     * key out. For example, cityId = 5 with all other filters at -1 sends only page, search and
     * city = 5.
     */
    override fun search(page: Int, keyword: String, cityId: Int, industryId: Int, salaryId: Int, wordYearId: Int, educationId: Int, companyTypeId: Int): Observable<HttpResult<RecruitmentBean>>? {
        var map: MutableMap<String, String> = HashMap()
        map["page"] = page.toString()
        map["search"] = keyword
        if (cityId != -1)
            map["city"] = cityId.toString()
        if (industryId != -1)
            map["cg"] = industryId.toString()
        if (salaryId != -1)
            map["yx"] = salaryId.toString()
        if (wordYearId != -1)
            map["wy"] = wordYearId.toString()
        if (educationId != -1)
            map["edu"] = educationId.toString()
        if (companyTypeId != -1)
            map["type"] = companyTypeId.toString()

        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getSearchDutyOrCompany(map)
    }
}
