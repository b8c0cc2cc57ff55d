/*
 * Packs one language-skill entry into a string map and sends it with updateLanguagesSkills.
 * Language and the two ability levels arrive as integer codes and are sent as their decimal text.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UpdateLanguageSkillsContract
import io.reactivex.Observable

class UpdateLanguageSkillsModel : BaseModel(), UpdateLanguageSkillsContract.Model {
    override fun updateLanguageSkills(resumeId: Int, id: Int, language: Int, dictationAbility: Int, readAndWriteAbility: Int): Observable<HttpResult<Any>>? {
        val params = HashMap<String, String>()
        params["resume_id"] = resumeId.toString()
        // The -1 sentinel drops the id key; other values add it as text.
        if (id != -1) params["id"] = id.toString()
        // The language code goes under the key "name", so 3 becomes name=3.
        params["name"] = language.toString()
        params["say_type"] = dictationAbility.toString()
        params["write_type"] = readAndWriteAbility.toString()
        return this.retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.updateLanguagesSkills(params)
    }
}
