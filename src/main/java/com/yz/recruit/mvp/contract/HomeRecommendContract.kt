/*
 * Declares the roles for loading one page of hot jobs as a RecruitmentBean, the same request shape
 * as HomeContract's getHotJob but without the IndexTool call.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**
 * 首页约定者
 *
 */
interface HomeRecommendContract {

    interface View : BaseContract.View {
        val page: Int

        fun onGetHotJobSuccess(recruitment: RecruitmentBean)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getHotJob()
    }

    interface Model : BaseContract.Model {

        fun getHotJob(page: Int): Observable<HttpResult<RecruitmentBean>>?
    }

}
