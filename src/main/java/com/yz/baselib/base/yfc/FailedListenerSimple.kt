/*
 * Forwards the error message to the view given through setMView; with no view set, errors are
 * dropped without notice.
 */
package com.yz.baselib.base.yfc

import com.yz.baselib.mvp.BaseContract

/**
 * 默认失败处理：由 View 显示错误信息
 */
open class FailedListenerSimple : FailedListener() {
    private var mView: BaseContract.View? = null

    fun setMView(mView: BaseContract.View?) {
        this.mView = mView
    }

    override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
        mView?.showError(errorMsg)
    }
}
