/*
 * Declares the view, presenter and model roles for loading one page of application records
 * filtered by type, ending in onGetApplicationRecordListSuccess.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.ApplicationRecordBean
import io.reactivex.Observable

interface ApplicationRecordContract {

    interface View : BaseContract.View {
        /**
         * Supply the model's page and type arguments, since the presenter's
         * getApplicationRecordList takes none.
         */
        val page: Int
        val type: Int

        fun onGetApplicationRecordListSuccess(data: ApplicationRecordBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getApplicationRecordList()
    }

    interface Model : BaseContract.Model {
        fun getApplicationRecordList(page: Int, type: Int): Observable<HttpResult<ApplicationRecordBean>>?
    }
}
