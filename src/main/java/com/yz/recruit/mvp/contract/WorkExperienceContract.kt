/*
 * Declares deletion of one work-experience entry by its Int id, from the presenter down to the
 * model. The only view callback declared here is onDeleteSuccess.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface WorkExperienceContract {

    interface View : BaseContract.View {
        /**
         * 删除成功
         */
        fun onDeleteSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 删除工作经历
         */
        fun deleteExperience(id: Int)
    }

    interface Model : BaseContract.Model {
        /**
         * 删除工作经历
         */
        fun deleteExperience(id: Int): Observable<HttpResult<Any>>?
    }
}
