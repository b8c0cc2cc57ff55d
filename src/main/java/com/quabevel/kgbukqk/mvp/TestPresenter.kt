/*
 * Uploads the file whose path the attached view returns, then tells the view on success. With no
 * view or model attached, nothing is sent.
 */
package com.quabevel.kgbukqk.mvp

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter

class TestPresenter : BasePresenter<TestModel, TestContract.View>(), TestContract.Presenter {
    override fun createModel() = TestModel()

    override fun httpUploadFile() {
        mView?.let {
            mModel?.uploadFile(it.getFilePath())?.httpResult(mModel, mView) {
                mView?.onUploadSuccess()
            }
        }
    }
}
