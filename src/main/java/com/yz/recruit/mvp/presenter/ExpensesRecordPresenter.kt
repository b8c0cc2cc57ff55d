/*
 * Fetches spending data for the view: a summary of money details and a paged list of records, each
 * passed to its own view callback on success.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.ExpensesRecordContract
import com.yz.recruit.mvp.model.ExpensesRecordModel

/**
 * 开销记录
 */
class ExpensesRecordPresenter : BasePresenter<ExpensesRecordModel, ExpensesRecordContract.View>(),
        ExpensesRecordContract.Presenter {

    /**
     * 创建Model
     */
    override fun createModel(): ExpensesRecordModel {
        return ExpensesRecordModel()
    }

    /**
     * 获取开销记录详情
     */
    override fun getMoneyDetails() {
        mView?.apply {
            mModel?.getMoneyDetails()?.httpResult(mModel, this) {
                this.onGetMoneyDetailsSuccess(it.data)
            }
        }
    }

    /**
     * 根据分页获取开销记录列表
     */
    override fun getMoneyList() {
        mView?.apply {
            // The page number is read from the view on each call, so paging follows the view's
            // page value; unlike getMoneyDetails, this request passes false to httpResult.
            mModel?.getMoneyList(page)?.httpResult(mModel, this, false) {
                this.onGetMoneyListSuccess(it.data)
            }
        }
    }
}
