/*
 * Declares the roles for a campus recruiting detail screen, where details, evaluations and job
 * recommendations are each fetched through the model. The view also has callbacks that take lists
 * of CampusRecruitingDetailsAdapter.Bean rows. Liking an evaluation and posting one have their own
 * success callbacks.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.CampusRecruitingBean
import com.yz.baselib.api.CampusRecruitingDetailsBean
import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.adapter.CampusRecruitingDetailsAdapter
import io.reactivex.Observable

/**
 * 校园招聘详情约定
 */
interface CampusRecruitingDetailsContract {

    interface View : BaseContract.View {
        /**
         * The model's getDetailsInfo, getEvaluateList and sendEvaluate take the view's id, and
         * getEvaluateList also takes page.
         */
        val id: Int
        val page: Int

        fun onGetDetailsInfoSuccess(info: CampusRecruitingDetailsBean)
        fun onNeatenJobRecommendSuccess(list: List<CampusRecruitingDetailsAdapter.Bean>)
        fun onNeatenEvaluateSuccess(list: List<CampusRecruitingDetailsAdapter.Bean>)
        fun onSettingAgreeSuccess()
        fun onEvaluateSuccess()
        fun onGetJobRecommendSuccess(info: CampusRecruitingBean)
        fun onGetEvaluateListSuccess(info: EvaluateBean)

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getJobRecommend()
        fun getEvaluateList()
        fun getDetailsInfo()
        /**
         * Unlike the other presenter methods, this one takes its values as arguments, the same two
         * that Model.settingAgree(id, type) takes.
         */
        fun settingAgree(evaluateId:Int,type: Int)
        fun sendEvaluate(msg: String)
    }

    interface Model : BaseContract.Model {
        fun getJobRecommend(): Observable<HttpResult<CampusRecruitingBean>>?
        fun getEvaluateList(id: Int, page: Int): Observable<HttpResult<EvaluateBean>>?
        fun getDetailsInfo(id: Int): Observable<HttpResult<CampusRecruitingDetailsBean>>?
        fun settingAgree(id:Int,type: Int): Observable<HttpResult<Any>>?
        fun sendEvaluate(id: Int, msg: String): Observable<HttpResult<Any>>?
    }
}
