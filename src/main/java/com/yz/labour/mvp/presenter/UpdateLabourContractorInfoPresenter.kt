/*
 * Checks the contractor's skills and description, then sends the update. On success it tells the
 * view and posts UpdateLabourContractorInfoSuccess on the default EventBus for any subscribers.
 * Any failed check shows a warning string and stops before a request is made.
 */
package com.yz.labour.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.labour.R
import com.yz.labour.event.UpdateLabourContractorInfoSuccess
import com.yz.labour.mvp.contract.UpdateLabourContractorInfoContract
import com.yz.labour.mvp.model.UpdateLabourContractorInfoModel
import org.greenrobot.eventbus.EventBus

class UpdateLabourContractorInfoPresenter :
    BasePresenter<UpdateLabourContractorInfoModel, UpdateLabourContractorInfoContract.View>(),
    UpdateLabourContractorInfoContract.Presenter {

    override fun createModel(): UpdateLabourContractorInfoModel {
        return UpdateLabourContractorInfoModel()
    }

    override fun httpUpdate() {
        mView?.let { view ->
            val goodAtSkills = view.mark.split(",")
            var isAllLengthLess9 = true
            for (goodAtSkill in goodAtSkills) {
                // Each skill may have at most 8 characters. "abcdefghi", with 9, fails.
                if (goodAtSkill.length > 8) {
                    isAllLengthLess9 = false
                }
            }
            if (!isAllLengthLess9) {
                mView?.warn(R.string.et_labour_contractor_info_update_good_at_skills_error)
                return
            }
            // At most 5 skills are allowed: "a,b,c,d,e,f" splits into 6 and is rejected.
            if (goodAtSkills.size > 5) {
                mView?.warn(R.string.et_labour_contractor_info_update_good_at_skills_max_count_error)
                return
            }
            // The description must have at least 25 characters.
            if (view.des.length < 25) {
                mView?.warn(R.string.et_labour_contractor_info_update_join_order_business_describe_error)
                return
            }
            mModel?.update(
                view.contractId,
                view.des, view.mark, view.contacts, view.phone, view.img
            )?.httpResult(mModel, mView, false) {
                // The view is notified before the event is posted.
                mView?.onUpdateLabourContractorInfoSuccess()
                EventBus.getDefault().post(UpdateLabourContractorInfoSuccess())
            }
        }
    }

}
