/*
 * Declares the roles for deleting one education experience by Int id, passed from the presenter
 * call to the model and confirmed by onDeleteExperienceSuccess.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface EducationExperienceContract {

    interface View : BaseContract.View {
        /** 删除成功  */
        fun onDeleteExperienceSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {

        /** 删除教育经历  */
        fun deleteExperience(id: Int)
    }

    interface Model : BaseContract.Model {

        /** 删除教育经历  */
        fun deleteExperience(id: Int): Observable<HttpResult<Any>>?
    }

}
