/*
 * Declares the roles for deleting one training experience from a resume. The id goes straight into
 * the Presenter method, the Model returns a nullable Observable, and the View receives only
 * onDeleteSuccess.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface TrainExperienceContract {

    interface View : BaseContract.View {

        /**
         * 删除简历培训经历成功
         */
        fun onDeleteSuccess()

    }

    interface Model : BaseContract.Model {

        /**
         * 删除培训经历
         * @param id [Int] 培训经历Id
         * @return [Observable]
         */
        fun deleteExperience(id: Int): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 删除简历培训经历
         * @param id [Int]ID
         */
        fun deleteExperience(id: Int)

    }

}
