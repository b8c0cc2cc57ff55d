/*
 * Base for portrait-locked screens. onCreate runs beforeLayout, sets the subclass layout, can
 * register with EventBus and open a RealmManager local instance, then calls afterLayout. onDestroy
 * undoes those steps. It also offers a toolbar setup helper and a loading indicator that can be
 * shown or hidden from any thread, moving to the UI thread when needed.
 */
package com.yz.baselib.base

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ThreadUtils
import com.yz.baselib.R
import com.yz.baselib.utils.ColorUtils
import com.yz.realmelibrary.RealmManager
import com.yz.viewlibrary.dialog.LoadingView
import com.yz.viewlibrary.view.ToolbarNavigationView

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    var mActivity: Activity? = null
    var mContext: Context? = null
    private var loadingView: LoadingView? = null
    /**
     * Without the JvmName, the property getter and getRealmManager would both compile to
     * getRealmManager on the JVM and clash.
     */
    @get:JvmName("realmManagerValue")
    protected val realmManager: RealmManager by lazy { RealmManager() }
    protected fun getRealmManager(): RealmManager = realmManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mContext = this
        mActivity = this
        // beforeLayout runs before setContentView, so work done there happens before any view of
        // this screen exists.
        beforeLayout()
        setContentView(getLayoutRes())
        // runCatching swallows any exception from registration, for example EventBus rejecting a
        // class that has no subscriber methods.
        runCatching {
            if (useEventBus())
                EventBus.getDefault()
                    .register(this)
        }
        // Realm opens after the layout is set but before afterLayout, so afterLayout can already
        // use realmManager.
        if (useRealm())
            realmManager.openLocalInstance()
        afterLayout()
    }

    /**
     * Layout之前回调
     */
    protected open fun beforeLayout() {}

    /**
     * 是否使用EventBus
     *
     * @return Boolean
     */
    open fun useEventBus(): Boolean = false

    /**
     * 是否使用Realm
     *
     * @return Boolean
     */
    open fun useRealm(): Boolean = false

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    /**
     * T is inferred from the caller, so asking for the wrong view type fails with a
     * ClassCastException where the result is used.
     */
    fun <T : View> getViewById(id: Int): T = findViewById(id)

    protected abstract fun afterLayout()

    /**
     * Does nothing when toolbarView is null. The bottom line shows only if both
     * bottomLineVisibility and showLine are true, and by default the back button finishes this
     * activity.
     */
    fun setToolbarNavigationTitle(
        toolbarView: ToolbarNavigationView? = null,
        title: CharSequence? = "",
        titleColor: Int = ColorUtils.getResourcesColor(this, R.color.text_color_333333),
        backResId: Int = R.mipmap.iv_back,
        backVisibility: Boolean = true,
        bgTransparent: Boolean = false,
        bgColor: Int = ColorUtils.getResourcesColor(this, R.color.toolbar_navigation_bg),
        bottomLineVisibility: Boolean = true,
        bottomLineColor: Int = ColorUtils.getResourcesColor(this, R.color.line_bg),
        showLine: Boolean = true,
        backListener: ToolbarNavigationView.OnBackListener =
            DefaultOnBackListener(this)
    ) {
        toolbarView?.let {
            it
                .setTitle(title)
                .setTitleColor(titleColor)
                .setBackImageView(backResId)
                .setBackVisibility(backVisibility)
                .setBgTransparent(bgTransparent)
                .setBgColor(bgColor)
                .setBottomLineVisibility(bottomLineVisibility && showLine)
                .setBottomLineColor(bottomLineColor)
                .addOnBackListener(backListener)
        }
    }

    protected fun showHttpLoading() {
        if (ThreadUtils.isMainThread()) {
            // The LoadingView is created on the first show and reused until onDestroy clears it.
            loadingView = loadingView ?: LoadingView.singleton(this)
            loadingView?.showLoading()
        } else {
            // Off the main thread, the call is posted to the UI thread and runs the thread check
            // again there.
            runOnUiThread { showHttpLoading() }
        }
    }

    protected fun dismissHttpLoading() {
        if (ThreadUtils.isMainThread()) {
            loadingView?.let {
                // It dismisses only while showing, so calling it with no loading visible does
                // nothing.
                if (it.isShowing) {
                    loadingView?.dismissLoading()
                }
            }
        } else {
            runOnUiThread { dismissHttpLoading() }
        }
    }

    override fun onDestroy() {
        // The loading view is dismissed before it is dropped. EventBus and Realm are closed only
        // if the same flags are true now, since the flags are read again here rather than
        // remembered from onCreate.
        dismissHttpLoading()
        loadingView = null
        runCatching {
            if (useEventBus())
                EventBus.getDefault()
                    .unregister(this)
        }
        if (useRealm())
            realmManager.closeLocalInstance()
        super.onDestroy()
    }

    private class DefaultOnBackListener constructor(
        private val activity: Activity
    ) : ToolbarNavigationView.OnBackListener {
        override fun onBack(view: View) {
            activity.finish()
        }
    }
}
