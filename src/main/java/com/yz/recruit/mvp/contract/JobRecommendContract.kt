/*
 * Declares the roles for loading recommended jobs for the view's categoryId; the model returns
 * HttpResult of List<RecruitmentChildBean>, and the view callback takes a plain list.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.RecruitmentChildBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**
 * 职位推荐约定
 *
 */
interface JobRecommendContract {

    interface View : BaseContract.View {
        val categoryId: Int

        fun onGetJobRecommendListSuccess(dataList: List<RecruitmentChildBean>)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getJobRecommendList()
    }

    interface Model : BaseContract.Model {

        fun getJobRecommendList(categoryId: Int): Observable<HttpResult<List<RecruitmentChildBean>>>?
    }

}
