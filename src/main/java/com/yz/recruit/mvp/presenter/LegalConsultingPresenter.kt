/*
 * Loads one page of legal-consultation entries, using the page number the view holds at call time,
 * and hands the returned data to the view on success.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.LegalConsultingContract
import com.yz.recruit.mvp.model.LegalConsultingModel

class LegalConsultingPresenter : BasePresenter<LegalConsultingModel, LegalConsultingContract.View>()
    , LegalConsultingContract.Presenter {

    override fun createModel(): LegalConsultingModel {
        return LegalConsultingModel()
    }

    override fun getLegalConsultingList() {
        mView?.let {
            // `it` is the view here; inside the callback it becomes the response.
            mModel?.getLegalConsultingList(it.page)?.httpResult(mModel,mView) {
                mView?.getLegalConsultingListSuccess(it.data)
            }
        }
    }
}
