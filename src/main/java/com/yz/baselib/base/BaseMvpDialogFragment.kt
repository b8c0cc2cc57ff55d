/*
 * Dialog-fragment base that wires in an MVP presenter. initViews creates and attaches the
 * presenter before createLater runs, and onDestroyView detaches it and drops it. Loading callbacks
 * map to the inherited loading helpers, while errors and messages are shown as toasts.
 */
package com.yz.baselib.base

import android.view.View

import com.yz.baselib.ext.showToast
import com.yz.baselib.mvp.BaseContract

abstract class BaseMvpDialogFragment<V : BaseContract.View, P : BaseContract.Presenter<in V>> : BaseDialogFragment(), BaseContract.View {

    /** P层 */
    protected var mPresenter: P? = null

    override fun initViews(view: View) {
        mPresenter = createPresenter()
        // The cast assumes the concrete subclass implements V; createLater runs only after the
        // presenter is attached.
        mPresenter?.attachView(this as V)
        createLater(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached after the superclass teardown and then cleared, so a new view
        // gets a fresh presenter.
        mPresenter?.detachView()
        mPresenter = null
    }

    /**
     * 创建 P
     */
    protected abstract fun createPresenter(): P?

    /**
     * 界面创建之后
     */
    protected abstract fun createLater(view: View)

    override fun showLoading() {
        showHttpLoading()
    }

    override fun hideLoading() {
        dismissHttpLoading()
    }

    override fun showError(errorMsg: String?) {
        showToast(errorMsg)
    }

    override fun showMsg(msg: String?) {
        showToast(msg)
    }
}
