/*
 * Fragment counterpart of the MVP base. The presenter is created and attached on the first
 * afterLayout, createLater runs on every call, and onDestroy detaches and clears the presenter.
 */
package com.yz.baselib.base

import com.yz.baselib.ext.showToast
import com.yz.baselib.mvp.BaseContract

/**
 * MVP Fragment 基类：视图创建之后创建并绑定 Presenter，再回调 createLater
 */
abstract class BaseMvpFragment<V : BaseContract.View, P : BaseContract.Presenter<V>> : BaseFragment(), BaseContract.View {

    /** P层 */
    @JvmField
    protected var mPresenter: P? = null

    fun getMPresenter(): P? = mPresenter

    protected abstract fun createPresenter(): P

    /** 界面创建之后 */
    protected abstract fun createLater()

    @Suppress("UNCHECKED_CAST")
    override fun afterLayout() {
        // If afterLayout runs again while the presenter is alive, the presenter is kept with its
        // state and only createLater repeats.
        if (mPresenter == null) {
            mPresenter = createPresenter()
            mPresenter?.attachView(this as V)
        }
        createLater()
    }

    override fun onDestroy() {
        mPresenter?.detachView()
        mPresenter = null
        super.onDestroy()
    }

    override fun showLoading() = showHttpLoading()

    override fun hideLoading() = dismissHttpLoading()

    override fun showError(errorMsg: String?) = showToast(errorMsg)

    override fun showMsg(msg: String?) = showToast(msg)
}
