/*
 * Declares the roles for deleting one language skill by Int id, handed from the presenter to the
 * model and confirmed by onDeleteSuccess.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface LanguagesSkillsContract {

    interface View : BaseContract.View {
        /** 删除成功  */
        fun onDeleteSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {

        /** 删除语言技能  */
        fun deleteLanguagesSkills(id: Int)
    }

    interface Model : BaseContract.Model {

        /** 删除语言技能  */
        fun deleteLanguagesSkills(id: Int): Observable<HttpResult<Any>>?
    }

}
