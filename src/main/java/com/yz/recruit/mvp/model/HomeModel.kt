/*
 * Supplies the home screen with two RxJava Observables, both built from the public service that
 * the inherited retrofitFactory provides. One returns a page of hot jobs and the other returns the
 * home-screen entries for a type. Each method returns null when retrofitFactory or the service it
 * yields is null.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.api.IndexTool
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.mvp.contract.HomeContract
import io.reactivex.Observable

class HomeModel: BaseModel(), HomeContract.Model {

    override fun getHotJob(page: Int): Observable<HttpResult<RecruitmentBean>>?
            = retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getHotJob(page)

    override fun getMobileHomeReg(type: Int): Observable<HttpResult<ArrayList<IndexTool>>>? {
        // Both values are stored as strings. A type of 2 is sent as "2", and tokentype is always
        // "1".
        val body = HashMap<String, Any>()
        body["tokentype"] = "1"
        body["type"] = type.toString()
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.getMobileHomeReg(body)
    }
}
