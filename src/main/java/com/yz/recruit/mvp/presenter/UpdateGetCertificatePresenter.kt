/*
 * Validates a certificate edit held in the view, then sends the resume id, certificate id, name
 * and time through UpdateGetCertificateModel and httpResult.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.UpdateGetCertificateContract
import com.yz.recruit.mvp.model.UpdateGetCertificateModel
import com.yz.resourcelib.R

/**
 * @description: 修改获得证书表现层类
 */
class UpdateGetCertificatePresenter: BasePresenter<UpdateGetCertificateModel, UpdateGetCertificateContract.View>(), UpdateGetCertificateContract.Presenter {

    override fun createModel(): UpdateGetCertificateModel {
        return UpdateGetCertificateModel()
    }

    override fun updateGetCertificate() {
        // Name is checked before time, so an edit with both empty gets only the name warning. The
        // warning strings come from resourcelib's R, not the recruit module's.
        if(mView != null) {
            if(mView!!.getName().isEmpty()) {
                mView?.warn(R.string.edit_get_certificate_name_hint)
            }else if(mView!!.getTime().isEmpty()) {
                mView?.warn(R.string.choose_get_certificate_time_hint)
            }else {
                mModel?.updateGetCertificate(mView!!.getResumeId(), mView!!.getGetCertificateId(), mView!!.getName(), mView!!.getTime())?.httpResult(mModel, mView) {
                    mView?.onUpdateGetCertificateSuccess()
                }
            }
        }
    }
}
