/*
 * Loads the campus recruiting list through the model, which takes no paging or filter input, and
 * passes the data to the view's success callback.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.CampusRecruitingContract
import com.yz.recruit.mvp.model.CampusRecruitingModel

class CampusRecruitingPresenter :
    BasePresenter<CampusRecruitingModel, CampusRecruitingContract.View>(),
    CampusRecruitingContract.Presenter {

    override fun createModel(): CampusRecruitingModel = CampusRecruitingModel()

    override fun getCampusRecruitingList() {
        // The request is sent even with no view attached. mView is checked only when the result
        // arrives.
        mModel?.getCampusRecruitingList()?.httpResult(
            mModel = mModel,
            mView = mView
        ) { result ->
            mView?.onGetCampusRecruitingListSuccess(result.data)
        }
    }
}
