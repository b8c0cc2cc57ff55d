/*
 * Declares the roles for saving a resume's self-evaluation. The View supplies the resume id and
 * the text through getters, and warn takes a message id for incomplete input. onUpdateSuccess
 * signals the save without returning any data.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateSelfEvaluationContract {

    interface View : BaseContract.View {

        /**
         * 获取简历ID
         */
        fun getResumeId(): Int

        /**
         * 获取自我评价
         */
        fun getEvaluation(): String

        /**
         * 输入框未填完善信息回调
         */
        fun warn(msg: Int)

        /**
         * 更新自我评价成功回调
         */
        fun onUpdateSuccess()

    }

    /**
     * httpUpdate returns a nullable Observable, which callers must check for null before
     * subscribing.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新简历-自我评价
         * @param resumeId [Int] 简历ID
         * @param evaluation [String] 自我评价
         * @return [Observable]
         */
        fun httpUpdate(resumeId: Int, evaluation: String): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新简历-自我评价
         */
        fun httpUpdate()

    }

}
