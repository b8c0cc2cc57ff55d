/*
 * Fetches statistics for the year and month the view exposes and hands the returned data back to
 * the view.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.mvp.contract.StatisticsContract
import com.yz.checking_in.mvp.model.StatisticsModel

/**
 * @Title :  统计界面
 *
 */
class StatisticsPresenter : BasePresenter<StatisticsModel, StatisticsContract.View>(), StatisticsContract.Presenter {

    override fun createModel() = StatisticsModel()

    override fun getHttpStatisticsBean() {
        // With no view attached the run block is skipped and nothing is requested.
        mView?.run {
            mModel?.getStatisticsBean(year, month)?.httpResult(mModel, mView) {
                mView?.onGetStatisticsBeanSuccess(it.data)
            }
        }
    }
}
