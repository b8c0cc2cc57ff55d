/*
 * Supplies the user's deal list and deal deletion requests by asking the inherited retrofitFactory
 * for the recruit service and returning its Observable unchanged.
 */
package com.yz.recruit.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.MineDealListBean
import com.yz.recruit.mvp.contract.MineDealContract
import io.reactivex.Observable

/**
 * 我的交易
 */
class MineDealModel : BaseModel(), MineDealContract.Model {

    /**
     * Returns null rather than throwing when retrofitFactory, or the service it yields, is null.
     */
    override fun httpGetMineDealList(page: Int, status: Int): Observable<HttpResult<MineDealListBean>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getMineDealList(page,status)
    }

    /**
     * The ids string goes to the service as given, with no splitting or checks here.
     */
    override fun httpDeleteMineDeal(ids: String): Observable<HttpResult<Any>>? {
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.deleteMineDealList(ids)
    }
}
