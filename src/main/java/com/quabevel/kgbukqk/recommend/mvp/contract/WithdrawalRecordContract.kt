/*
 * Defines the view, presenter and model roles for the paged withdrawal record list. The view
 * supplies the current page number, the model fetches that page, and the view receives the
 * resulting WithdrawalRecordBean.
 */
package com.quabevel.kgbukqk.recommend.mvp.contract

import com.yz.baselib.api.WithdrawalRecordBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface WithdrawalRecordContract {
    interface View : BaseContract.View {
        /**
         * 获取列表页码
         */
        fun getPage(): Int
        /**
         * 列表数据
         */
        fun onGetWithdrawalRecordListSuccess(bean: WithdrawalRecordBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 获取列表数据
         */
        fun httpGetWithdrawalRecordList()
    }

    /**
     * The request may return null instead of an Observable.
     */
    interface Model : BaseContract.Model {
        /**
         * 获取提现记录列表接口
         */
        fun getWithdrawalRecordList(page: Int)
                : Observable<HttpResult<WithdrawalRecordBean>>?
    }
}
