/*
 * Fetches one page of withdrawal records, with the page number taken from the attached view. On
 * success it passes the data field of the result back to that view.
 */
package com.quabevel.kgbukqk.recommend.mvp.presenter

import com.quabevel.kgbukqk.recommend.mvp.contract.WithdrawalRecordContract
import com.quabevel.kgbukqk.recommend.mvp.model.WithdrawalRecordModel
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter

class WithdrawalRecordPresenter :
    BasePresenter<WithdrawalRecordModel, WithdrawalRecordContract.View>(),
    WithdrawalRecordContract.Presenter {

    override fun createModel(): WithdrawalRecordModel? {
        return WithdrawalRecordModel()
    }

    override fun httpGetWithdrawalRecordList() {
        // No request is made without a view. The view owns the paging, so it must advance its page
        // before a follow-up call.
        mView?.let {
            mModel?.getWithdrawalRecordList(it.getPage())?.httpResult(mModel, mView) {
                mView?.onGetWithdrawalRecordListSuccess(it.data)
            }
        }
    }

}
