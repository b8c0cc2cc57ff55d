/*
 * Runs a job search for the view. It reads the keyword and filter values from the view and warns
 * when the keyword is empty. Otherwise it sends the request through SearchResultModel and passes
 * the result data to onSearchSuccess.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.SearchResultContract
import com.yz.recruit.mvp.model.SearchResultModel

class SearchResultPresenter : BasePresenter<SearchResultModel, SearchResultContract.View>(), SearchResultContract.Presenter {
    override fun createModel(): SearchResultModel {
        return SearchResultModel()
    }

    /**
     * 搜索
     */
    override fun search() {
        if (mView == null) {
            return
        }
        // An empty keyword sends no request; the search hint string is shown as a warning instead.
        mView?.let { view ->
            if (view.getKeyword().isEmpty()) {
                mView?.onWarn(R.string.et_search_duty_or_company_hint)
            } else {
                // Arguments go in the order page, keyword, city, industry, salary, work years,
                // education and company type. The view supplies every value on each call, so
                // paging is set by getPage.
                mModel?.search(view.getPage(), view.getKeyword(), view.getCityId(), view.getIndustryId(), view.getSalaryId(), view.getWorkYear(), view.getEducationId(), view.getCompanyTypeId())
                    ?.httpResult(mModel, mView) {
                    mView?.onSearchSuccess(it.data)
                }
            }
        }
    }
}
