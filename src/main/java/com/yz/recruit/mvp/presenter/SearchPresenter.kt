/*
 * Loads the hot search list through SearchModel and, on success, passes the response data to the
 * view through onSearchHotSuccess.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.SearchContract
import com.yz.recruit.mvp.model.SearchModel

class SearchPresenter : BasePresenter<SearchModel, SearchContract.View>(), SearchContract.Presenter {
    override fun createModel(): SearchModel {
        return SearchModel()
    }

    /**
     * 热门搜索
     */
    override fun searchHot() {
        // No request is made while mModel is null.
        mModel?.searchHot()?.httpResult(mModel, mView) {
            mView?.onSearchHotSuccess(it.data)
        }
    }
}
