/*
 * Sets the layout, subscribes to EventBus, and builds and attaches the presenter in onCreate
 * before calling createLater. A ClassEvent naming this exact class triggers onNeedRefresh on the
 * main thread, so another screen can ask this one to reload. onDestroy undoes those steps and
 * dismisses the loading view, and the toolbar helper applies default colours and icons.
 */
package com.yz.baselib.base.yfc

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yz.baselib.R
import com.yz.baselib.eventbus.ClassEvent
import com.yz.baselib.ext.showToast
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.utils.ColorUtils
import com.yz.viewlibrary.dialog.LoadingView
import com.yz.viewlibrary.view.ToolbarNavigationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MVP Activity 基类（商城等页面）：收到本页的 ClassEvent 时回调 onNeedRefresh
 */
abstract class MyMvpActivity<V : BaseContract.View, P : BaseContract.Presenter<V>> : AppCompatActivity(), BaseContract.View {

    @JvmField
    protected var mPresenter: P? = null
    var mContext: Context? = null
    private var loadingView: LoadingView? = null

    protected abstract fun createPresenter(): P

    protected abstract fun getLayoutRes(): Int

    open fun createLater() {}

    open fun onNeedRefresh() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(getLayoutRes())
        // Registration works because onClassEvent is a @Subscribe method; onDestroy unregisters so
        // the bus keeps no reference to the finished Activity.
        EventBus.getDefault().register(this)
        mPresenter = createPresenter()
        mPresenter?.attachView(this as V)
        createLater()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassEvent(event: ClassEvent) {
        // Compares against the runtime class name, so a sender must post the subclass's full name,
        // e.g. ClassEvent(SomeActivity::class.java.name, type); type is not used here.
        if (event.className == javaClass.name) onNeedRefresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mPresenter?.detachView()
        mPresenter = null
        loadingView?.dismissLoading()
        super.onDestroy()
    }

    /**
     * 标题栏：颜色、图标传 0 用默认值；scrollPattern 为透明背景、无分割线
     */
    fun setToolbarNavigationTitle(
        toolbar: ToolbarNavigationView?,
        title: CharSequence? = "",
        titleColor: Int = 0,
        navigationIconRes: Int = 0,
        isShowBack: Boolean = true,
        isShowLine: Boolean = true,
        scrollPattern: Boolean = false,
        showRightIV: Boolean = false
    ) {
        toolbar ?: return
        // Back taps on the toolbar call onBackPressed, so the usual back handling applies.
        toolbar.setTitle(title)
            .setTitleColor(if (titleColor != 0) titleColor else ColorUtils.getResourcesColor(this, R.color.text_color_333333))
            .setBackImageView(if (navigationIconRes != 0) navigationIconRes else R.mipmap.iv_back)
            .setBackVisibility(isShowBack)
            .setBgTransparent(scrollPattern)
            .setBottomLineVisibility(isShowLine && !scrollPattern)
            .addOnBackListener { onBackPressed() }
        if (showRightIV) toolbar.setToolbarNavigationTitle(title?.toString() ?: "", true)
    }

    override fun showLoading() {
        // Created on first use and reused for later calls.
        loadingView = loadingView ?: LoadingView.singleton(this)
        loadingView?.showLoading()
    }

    override fun hideLoading() {
        // Only dismisses while showing, so extra hide calls do nothing.
        loadingView?.takeIf { it.isShowing }?.dismissLoading()
    }

    override fun showError(errorMsg: String?) = showToast(errorMsg)

    override fun showMsg(msg: String?) = showToast(msg)
}
