/*
 * Declares the roles for deleting one project experience from a resume. The Presenter takes the id
 * directly and the Model issues the request. The View receives only a success callback, with no
 * result data.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface ProjectExperienceContract {

    interface View : BaseContract.View {

        /**
         * 删除简历项目经历成功
         */
        fun onDeleteExperienceSuccess()

    }

    interface Model : BaseContract.Model {

        /**
         * 删除项目经历
         * @param id [Int] 项目经历Id
         * @return [Observable]
         */
        fun deleteExperience(id: Int): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 删除简历项目经历
         * @param id [Int]ID
         */
        fun deleteExperience(id: Int)

    }

}
