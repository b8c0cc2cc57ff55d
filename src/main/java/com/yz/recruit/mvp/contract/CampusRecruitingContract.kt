/*
 * Declares the roles for loading the campus recruiting list with no parameters; the model returns
 * a nullable Observable, and onGetCampusRecruitingListSuccess receives a CampusRecruitingBean.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.CampusRecruitingBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**
 * 校园招聘约定
 */
interface CampusRecruitingContract {

    interface View : BaseContract.View {
        fun onGetCampusRecruitingListSuccess(data: CampusRecruitingBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getCampusRecruitingList()
    }

    interface Model : BaseContract.Model {
        fun getCampusRecruitingList(): Observable<HttpResult<CampusRecruitingBean>>?
    }
}
