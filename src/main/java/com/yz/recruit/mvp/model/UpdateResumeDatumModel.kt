/*
 * Builds the resume's basic-information map and posts it via updateResumeInfo. Unlike the
 * per-entry models, no resume_id is sent, and several fields are added only when given.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateResumeDatumContract
import io.reactivex.Observable

class UpdateResumeDatumModel : BaseModel(), UpdateResumeDatumContract.Model {
    override fun updateResumeDatum(head:String,name: String, sex: Int, birthDate: String, startWorkDate: String, freshGraduate: Int, placeOfAbode: Int,education:Int,video:String?): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        // An empty head string leaves out img entirely rather than sending a blank value.
        if (head.isNotEmpty()) params["img"] = head
        // A null or empty video is skipped; isNullOrEmpty lets the non-null value be stored.
        if (!video.isNullOrEmpty()) params["video"] = video
        params["name"] = name
        params["birthday"] = birthDate
        params["city_id"] = placeOfAbode.toString()
        params["work_time"] = startWorkDate
        params["education"] = education.toString()
        // freshGraduate -1 omits is_new_year; 0 or 1 is sent as "0" or "1".
        if (freshGraduate != -1) params["is_new_year"] = freshGraduate.toString()
        params["sex"] = sex.toString()
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.updateResumeInfo(params)
    }
}
