/*
 * Assembles a work-experience entry into a string map and posts it via updateWorkExperience.
 * Company, job, dates and description are always sent, while industry, scale, salary and company
 * type are added only when set, so unset choices never reach the server.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateWorkExperienceContract
import io.reactivex.Observable

class UpdateWorkExperienceModel : BaseModel(), UpdateWorkExperienceContract.Model {
    override fun updateExperience(resumeId: Int, id: Int, companyName: String, jobName: String, jobEntryTime: String, jobLeaveOfficeTime: String, monthlySalary: String, belongToIndustry: Int, companyProperty: Int, companyScale: Int, workContent: String): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        params["resume_id"] = resumeId.toString()
        // With id -1 the request carries resume_id but no id key.
        if (id != -1) params["id"] = id.toString()
        params["company_name"] = companyName
        params["job"] = jobName
        params["work_start"] = jobEntryTime
        params["work_end"] = jobLeaveOfficeTime
        params["work_desc"] = workContent
        // The three code fields share the -1 meaning "not chosen": industry 5 gives industry_id=5,
        // while -1 adds nothing.
        if (belongToIndustry != -1) params["industry_id"] = belongToIndustry.toString()
        if (companyScale != -1) params["company_numbers"] = companyScale.toString()
        // Salary is free text, so an empty string, not -1, is what leaves out money.
        if (monthlySalary.isNotEmpty()) params["money"] = monthlySalary
        if (companyProperty != -1) params["company_type"] = companyProperty.toString()
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.updateWorkExperience(params)
    }
}
