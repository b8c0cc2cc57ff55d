/*
 * Deletes one language skill entry by its Int id through the recruit service. It returns the
 * Observable, or null when retrofitFactory or the service is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.LanguagesSkillsContract
import io.reactivex.Observable

class LanguagesSkillsModel: BaseModel(), LanguagesSkillsContract.Model {

    override fun deleteLanguagesSkills(id: Int): Observable<HttpResult<Any>>? = retrofitFactory
        ?.obtainRetrofitRecruitService(RecruitService::class.java)
        ?.deleteLanguagesSkills(id)
}
