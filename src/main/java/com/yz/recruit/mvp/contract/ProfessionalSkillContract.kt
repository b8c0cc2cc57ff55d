/*
 * Declares the roles for deleting one professional skill entry by id. The id is passed straight
 * into the Presenter method instead of being read from a View getter, and the View hears only of
 * success.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface ProfessionalSkillContract {

    interface View : BaseContract.View {

        /**
         * 删除专业技能成功
         */
        fun onDeleteSuccess()

    }

    interface Model : BaseContract.Model {

        /**
         * 删除专业技能
         * @param id [Int] 专业技能Id
         * @return [Observable]
         */
        fun deleteProfessionalSkill(id: Int): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 删除专业技能
         * @param id [Int] 专业技能ID
         */
        fun deleteProfessionalSkill(id:Int)

    }

}
