/*
 * Declares the roles for the home screen, which loads a page of hot jobs and, as a separate
 * request, a list of IndexTool entries for a given type.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.IndexTool
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface HomeContract {

    interface View : BaseContract.View {
        val page: Int

        fun onGetHotJobSuccess(recruitment: RecruitmentBean)
        fun onGetMobileHomeRegSuccess(data: ArrayList<IndexTool>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getHotJob()
        /**
         * The view has no type property, so the type comes in as an argument, unlike getHotJob.
         */
        fun getMobileHomeReg(type: Int)
    }

    interface Model : BaseContract.Model {
        fun getHotJob(page: Int): Observable<HttpResult<RecruitmentBean>>?
        fun getMobileHomeReg(type: Int): Observable<HttpResult<ArrayList<IndexTool>>>?
    }
}
