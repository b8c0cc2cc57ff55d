/*
 * Declares the roles for a company page that loads details, evaluations and recommended jobs as
 * three separate requests. Each request is keyed by the view's id and has its own view callback.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.CompanyDetailsBean
import com.yz.recruit.bean.CompanyEvaluateBean
import com.yz.recruit.bean.RecommendJobBean
import io.reactivex.Observable

interface CompanyDetailsContract {

    interface View : BaseContract.View {
        val id: Int

        fun onEnterpriseDetailsSuccess(info: CompanyDetailsBean)

        fun onEvaluateListSuccess(info: CompanyEvaluateBean)

        /**
         * Takes a plain List, unlike the other two callbacks, because the model returns HttpResult
         * of List<RecommendJobBean>.
         */
        fun onRecommendJobListSuccess(list: List<RecommendJobBean>)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getEnterpriseDetails()

        fun getEvaluateList()

        fun getRecommendJobList()
    }

    interface Model : BaseContract.Model {

        fun getEnterpriseDetails(id: Int): Observable<HttpResult<CompanyDetailsBean>>?

        fun getEvaluateList(id: Int): Observable<HttpResult<CompanyEvaluateBean>>?

        fun getRecommendJobList(id: Int): Observable<HttpResult<List<RecommendJobBean>>>?
    }

}
