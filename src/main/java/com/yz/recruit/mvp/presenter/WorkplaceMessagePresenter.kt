/*
 * Requests one page of workplace messages for the page and type that the attached view reports,
 * and passes the response data back to that view. Nothing is requested while no view is attached.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.WorkplaceMessageContrcat
import com.yz.recruit.mvp.model.WorkplaceMessageModel

class WorkplaceMessagePresenter  : BasePresenter<WorkplaceMessageModel, WorkplaceMessageContrcat.View>(), WorkplaceMessageContrcat.Presenter {
    override fun createModel(): WorkplaceMessageModel = WorkplaceMessageModel()
    override fun getWorkplaceMessageList() {
        mView?.let {
            // The page and type are read from the view at call time, so the view must hold the
            // values it wants before calling.
            mModel?.getWorkplaceMessageList(it.getPage(),it.getType())
                    ?.httpResult(mModel,mView){ d->
                        mView?.onGetWorkplaceMessageListSuccess(d.data)
                    }
        }
    }

}
