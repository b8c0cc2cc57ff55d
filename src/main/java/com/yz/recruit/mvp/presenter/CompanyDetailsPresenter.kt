/*
 * Loads a company page with three model requests keyed by the view's id: enterprise details,
 * recommended jobs and evaluations. Loading is shown when details are requested and stays visible
 * until evaluations succeed.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.CompanyDetailsContract
import com.yz.recruit.mvp.model.CompanyDetailsModel

/**
 * 公司详情
 */
class CompanyDetailsPresenter : BasePresenter<CompanyDetailsModel, CompanyDetailsContract.View>(),
        CompanyDetailsContract.Presenter {

    /**
     * 创建Model
     */
    override fun createModel(): CompanyDetailsModel {
        return CompanyDetailsModel()
    }

    /**
     * 获取企业详情
     */
    override fun getEnterpriseDetails() {
        mView?.apply {
            // Loading is shown here, not by httpResult, and each of the three requests passes
            // false to it.
            showLoading()
            mModel?.getEnterpriseDetails(id)?.httpResult(mModel, this, false) {
                this.onEnterpriseDetailsSuccess(it.data)
            }
        }
    }

    /**
     * 获取推荐职位
     */
    override fun getRecommendJobList() {
        mView?.apply {
            mModel?.getRecommendJobList(id)?.httpResult(mModel, this, false) {
                this.onRecommendJobListSuccess(it.data)
            }
        }
    }

    /**
     * 获取公司评价
     */
    override fun getEvaluateList() {
        mView?.apply {
            mModel?.getEvaluateList(id)?.httpResult(mModel, mView, false) {
                mView?.onEvaluateListSuccess(it.data)
                // Only this success path hides the loading shown by getEnterpriseDetails.
                hideLoading()
            }
        }
    }
}
