/*
 * Declares the roles for a paged, type-filtered list of interview evaluations, and for marking an
 * interview as not attended.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.InterviewEvaluateBean
import io.reactivex.Observable

interface InterviewEvaluateListContract {

    interface View : BaseContract.View {

        /**
         * Supply the model's type and page arguments, since the presenter's
         * getInterviewEvaluateList takes none.
         */
        val type: Int
        val page: Int

        fun onGetInterviewEvaluateListSuccess(info: InterviewEvaluateBean)

        /**
         * Callback for notJoinInterview, which takes the interview id as an argument instead of
         * from a view property.
         */
        fun onNotJoinInterview()
    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 获取面试评价列表
         */
        fun getInterviewEvaluateList()

        /**
         * 没有参加面试
         *
         * @param id 面试id
         */
        fun notJoinInterview(id: Int)
    }

    interface Model : BaseContract.Model {

        fun getInterviewEvaluateList(type: Int, page: Int): Observable<HttpResult<InterviewEvaluateBean>>?

       fun notJoinInterview(id: Int): Observable<HttpResult<Any>>?
    }

}
