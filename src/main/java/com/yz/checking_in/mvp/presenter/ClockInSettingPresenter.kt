/*
 * Loads the clock-in settings and submits the type chosen in the view. Each step goes through the
 * model made by createModel and through httpResult, forwarding the loaded data or a bare success
 * to the view, and nothing is sent when the model is null.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.mvp.contract.ClockInSettingContract
import com.yz.checking_in.mvp.model.ClockInSettingModel

class ClockInSettingPresenter :
    BasePresenter<ClockInSettingModel, ClockInSettingContract.View>(),
    ClockInSettingContract.Presenter {
    override fun createModel(): ClockInSettingModel {
        return ClockInSettingModel()
    }

    /**
     * 请求打卡设置基础
     */
    override fun httpGetClockInSettingBean() {
        this.getMModel()?.httpGetClockInSettingBean()?.let {
            it.httpResult(
                this.getMModel(),
                this.getMView()
            ) { t ->
                this.getMView()?.onGetClockInSettingSuccess(t.data)
            }
        }
    }

    /**
     * 提交设置
     */
    override fun httpSubmit() {
        // Submission needs a view because the type comes from getSelectType. Unlike the load call
        // it passes an extra false to httpResult, and its success callback carries no data.
        this.getMView()?.let { mView ->
            this.getMModel()?.httpSubmit(mView.getSelectType())?.let { it1 ->
                it1.httpResult(this.getMModel(), this.getMView(), false) { t ->
                    this.getMView()?.onSubmitSuccess()
                }
            }
        }
    }
}
