/*
 * Validates a legal-consultation form read from the view and submits it through the model. It also
 * loads the counsel types the view offers. Results reach the view only through the httpResult
 * success callbacks.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.LegalConsultingInsertContract
import com.yz.recruit.mvp.model.LegalConsultingInsertModel

class LegalConsultingInsertPresenter : BasePresenter<LegalConsultingInsertModel, LegalConsultingInsertContract.View>()
    , LegalConsultingInsertContract.Presenter {

    override fun createModel(): LegalConsultingInsertModel {
        return LegalConsultingInsertModel()
    }

    override fun httpGetLegalCounselTypeList() {
        mModel?.httpGetLegalCounselTypeList()?.httpResult(mModel,mView) {
            mView?.onGetLegalCounselTypeListSuccess(it.data)
        }
    }

    override fun httpSubmit() {
        mView?.let {
            // Checks run in order and stop at the first failure. A typeId of -1 means no type is
            // set, so it warns without submitting.
            if (it.typeId == -1) {
                mView?.warn(R.string.choose_attorney_type_hint)
            } else {
                if (it.content.isEmpty()) {
                    mView?.warn(R.string.edit_legal_counsel_hint)
                } else {
                    if (it.mobile.isEmpty()) {
                        mView?.warn(R.string.edit_feedback_tel_hint)
                    } else if (!(it.mobile.isNotEmpty() && it.mobile.length < 11)) {
                        mModel?.httpSubmit(it.typeId, it.mobile, it.content, it.attorneyId, it.img)?.httpResult(mModel, mView, false) {
                            mView?.onSubmitSuccess()
                        }
                    } else {
                        mView?.warn(R.string.edit_feedback_tel_success_hint)
                    }
                }
            }
        }
    }
}
