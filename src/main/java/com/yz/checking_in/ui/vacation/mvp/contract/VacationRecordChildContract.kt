/*
 * Defines the roles for one page of a leave record list: the presenter reads page and type from
 * the view, passes both to the model's getVacationRecord, and returns the bean through
 * onGetVacationRecordChildSuccess.
 */
package com.yz.checking_in.ui.vacation.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.VacationRecordChildBean

import io.reactivex.Observable

/**
 *<pre>
 *   desc:    请假记录子页面Contract
 *</pre>
 */
interface VacationRecordChildContract {

    interface View : BaseContract.View {

        fun onGetVacationRecordChildSuccess(bean: VacationRecordChildBean)

        // 第几页
        val page: Int

        val type: Int

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetVacationRecord()
    }

    interface Model : BaseContract.Model {

        fun getVacationRecord(page: Int, type: Int): Observable<HttpResult<VacationRecordChildBean>>?
    }
}
