/*
 * Presenter that deletes one convenient-certificate record by id through the model and calls the
 * view's onDeleteSuccess from the block given to httpResult.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.mvp.contract.GetCertificateContract
import com.yz.recruit.mvp.model.GetCertificateModel

/**
 * 便捷证件更新-Presenter
 */
class GetCertificatePresenter:BasePresenter<GetCertificateModel, GetCertificateContract.View>(),GetCertificateContract.Presenter {

    override fun createModel(): GetCertificateModel = GetCertificateModel()

    override fun deleteGetCertificate(id: Int) {
        // When the model is null the observable is null, so no request is sent and the view hears
        // nothing.
        val observable = mModel?.deleteGetCertificate(id)
        observable?.httpResult(mModel,mView){
            mView?.onDeleteSuccess()
        }
    }
}
