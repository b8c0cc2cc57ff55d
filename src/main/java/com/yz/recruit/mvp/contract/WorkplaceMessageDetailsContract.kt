/*
 * Declares a workplace detail screen that combines company details, a paged evaluation list and
 * recommended jobs. The presenter methods take no id or page; those come from the view's getId and
 * getPage, which the view must be able to answer whenever a request is made. Besides the raw
 * results, the view receives lists of WorkplaceMessageDetailsAdapter.Bean built from the
 * evaluations and the job recommendations, so this contract depends on that adapter's item type.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.api.WorkplaceMessageBean
import com.yz.baselib.api.WorkplaceMessageDetailsBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.adapter.WorkplaceMessageDetailsAdapter

import io.reactivex.Observable

interface WorkplaceMessageDetailsContract {

    interface View : BaseContract.View {
        /**
         * 获取工作场所企业id
         */
        fun getId(): Int

        /**
         * 获取页码
         */
        fun getPage(): Int

        /**
         * 获取企业详情信息成功
         */
        fun onGetDetailsInfoSuccess(info: WorkplaceMessageDetailsBean)

        /**
         * 获取评论列表成功
         */
        fun onGetEvaluateListSuccess(info: EvaluateBean)

        /**
         * 获取推荐职位列表成功
         */
        fun onGetJobRecommendSuccess(info: WorkplaceMessageBean)

        /**
         * 评论成功
         */
        fun onEvaluateSuccess()

        /**
         * 点赞或取消点赞成功
         */
        fun onSettingAgreeSuccess()

        /**
         * 整理评论列表成功
         */
        fun onNeatenEvaluateSuccess(list: MutableList<WorkplaceMessageDetailsAdapter.Bean>)

        /**
         * 整理推荐职位列表成功
         */
        fun onNeatenJobRecommendSuccess(list: MutableList<WorkplaceMessageDetailsAdapter.Bean>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 获取企业详情信息
         */
        fun getDetailsInfo()

        /**
         * 获取评论列表
         */
        fun getEvaluateList()

        /**
         * 获取推荐职位列表
         */
        fun getJobRecommend()

        /**
         * 评论
         */
        fun sendEvaluate(msg: String)

        /**
         * 点赞或取消点赞
         */
        fun settingAgree(evaluateId: Int, type: Int)
    }

    interface Model : BaseContract.Model {
        /**
         * 获取企业详情信息
         */
        fun getDetailsInfo(id: Int): Observable<HttpResult<WorkplaceMessageDetailsBean>>?

        /**
         * 获取评论列表
         */
        fun getEvaluateList(id: Int, page: Int): Observable<HttpResult<EvaluateBean>>?

        /**
         * 获取推荐职位列表
         */
        fun getJobRecommend(): Observable<HttpResult<WorkplaceMessageBean>>?

        /**
         * 评论
         */
        fun sendEvaluate(id: Int, msg: String): Observable<HttpResult<Any>>?

        /**
         * 点赞或取消点赞
         */
        fun settingAgree(id: Int, type: Int): Observable<HttpResult<Any>>?
    }
}
