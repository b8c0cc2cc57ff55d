package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface InterviewEvaluateContract {

    interface View : BaseContract.View {
        val id: Int
        val evaluate: String// 评价内容
        val evalJob: Int// 岗位评分
        val evalMoney: Int// 待遇评分

        // 是否匿名评价
        fun getIsHide(): Boolean

        fun onSubmitEvaluateSuccess()
        fun warn(msg: Int)

    }

    /**
     * Submission reads the id, the text and both scores from the View.
     */
    interface Presenter : BaseContract.Presenter<InterviewEvaluateContract.View> {

        /**
         * 提交面试评价
         */
        fun submitEvaluate()
    }

    interface Model : BaseContract.Model {

        /**
         * 提交面试评价
         *
         * @param id         面试ID
         * @param evaluate   评价内容
         * @param evalJob    岗位满意度
         * @param evalMoney  待遇满意度
         * @param evalIsHide 是否匿名评价
         */
        fun submitEvaluate(id: Int, evaluate: String, evalJob: Int, evalMoney: Int, evalIsHide: Int): Observable<HttpResult<Any>>?
    }

}
