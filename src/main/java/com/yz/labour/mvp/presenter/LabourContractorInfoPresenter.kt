/*
 * Loads contractor info when the view asks or when an UpdateLabourContractorInfoSuccess event
 * arrives, storing each result in the LabourContractorInfoHelp singleton before passing it to the
 * view; a flag records which source started the load.
 */
package com.yz.labour.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.labour.event.UpdateLabourContractorInfoSuccess
import com.yz.labour.mvp.contract.LabourContractorInfoContract
import com.yz.labour.mvp.model.LabourContractorInfoModel
import com.yz.labour.single.LabourContractorInfoHelp

import org.greenrobot.eventbus.Subscribe

class LabourContractorInfoPresenter : BasePresenter<LabourContractorInfoModel, LabourContractorInfoContract.View>(), LabourContractorInfoContract.Presenter {
    override fun createModel(): LabourContractorInfoModel {
        return LabourContractorInfoModel()
    }

    // true while a pending request was started by the view rather than by an update event
    var isInitiativeRequest = false
        private set

    override fun httpGetLabourContractorInfo() {
        httpGetLabourContractorInfo(true)
    }

    private fun httpGetLabourContractorInfo(initiativeRequest: Boolean) {
        // Set before the request starts, so it holds for the whole load.
        isInitiativeRequest = initiativeRequest
        mModel?.let { model ->
            model.getLabourContractorInfo()?.httpResult(model, mView) {
                LabourContractorInfoHelp.getInstance().setInfoBean(it.data)
                mView?.getLabourContractorInfoSuccess(it.data)
                // Reset only after the view is told, so getLabourContractorInfoSuccess still sees
                // the flag's value from the start of the load.
                isInitiativeRequest = false
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Refreshes the stored info after an update; the false argument keeps isInitiativeRequest
     * false for this load, so the view can tell it apart from a load it asked for.
     */
    @Subscribe
    fun onEvent(infoSuccess: UpdateLabourContractorInfoSuccess) {
        httpGetLabourContractorInfo(false)
    }
}
