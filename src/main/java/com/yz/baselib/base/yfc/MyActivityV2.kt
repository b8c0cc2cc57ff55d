/*
 * Base for screens that need no presenter of their own. A MyPresenter gives access to the model's
 * Retrofit factory, and httpRequest runs a call through httpResult with this screen's model and
 * view. After the layout is set, it makes the status bar transparent with dark text.
 */
package com.yz.baselib.base.yfc

import android.view.View
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseHttpBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.MyStatusBarUtil
import io.reactivex.Observable

/**
 * 不需要自己的 Presenter 的页面基类：直接取 Service 发请求
 */
abstract class MyActivityV2 : MyMvpActivity<BaseContract.View, BasePresenter<BaseModel, BaseContract.View>>(), BaseContract.View {

    abstract fun getMyLayoutRes(): Int

    override fun getLayoutRes(): Int = getMyLayoutRes()

    override fun createPresenter(): BasePresenter<BaseModel, BaseContract.View> = MyPresenter()

    /** 是否把顶部占位 view_top 设为状态栏高度 */
    open fun needTopToolBar(): Boolean = true

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.setStatusBarTextDark(this, true)
        if (needTopToolBar())
            // view_top is looked up by name, so a layout without that view is skipped.
            findViewById<View>(resources.getIdentifier("view_top", "id", packageName))?.let { MyStatusBarUtil.tryImmersion(this, it) }
    }

    /**
     * Returns null until the presenter exists, and again after onDestroy clears it.
     */
    fun <T : Any> obtainPublicService(service: Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitPublicService(service)

    fun <T : Any> obtainRecruitService(service: Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitRecruitService(service)

    /**
     * By default it shows the loading view and reports failures through a new
     * FailedListenerSimple.
     */
    fun <T : BaseHttpBean> httpRequest(
        observable: Observable<T>,
        isShowLoading: Boolean = true,
        failedListener: FailedListener? = FailedListenerSimple(),
        onSuccess: (T) -> Unit
    ) = observable.httpResult(mPresenter?.mModel, mPresenter?.mView, isShowLoading, failedListener, onSuccess)
}
