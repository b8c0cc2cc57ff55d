/*
 * Defines the MVP contract for clock-in settings: the presenter loads a ClockInSettingBean for
 * display, and on submit reads the chosen type from getSelectType and sends it to the model, after
 * which onSubmitSuccess is called.
 */
package com.yz.checking_in.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.ClockInSettingBean
import io.reactivex.Observable

interface ClockInSettingContract {
    interface Model : BaseContract.Model {
        fun httpGetClockInSettingBean(): Observable<HttpResult<ClockInSettingBean>>?
        fun httpSubmit(type: Int): Observable<HttpResult<Any>>?
    }

    interface View : BaseContract.View {
        fun getSelectType(): Int

        fun onGetClockInSettingSuccess(info: ClockInSettingBean)
        fun onSubmitSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpGetClockInSettingBean()
        fun httpSubmit()
    }
}
