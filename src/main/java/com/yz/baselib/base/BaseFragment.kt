/*
 * Abstract fragment base that inflates the subclass layout once and keeps it in rootView, so a
 * recreated view returns the same View object. In onViewCreated it may register with the default
 * EventBus and open the local Realm instance, then calls afterLayout. onDestroyView undoes both
 * steps using the same useEventBus and useRealm flags, so those overrides should return the same
 * value for the fragment's whole life. The loading helpers move themselves onto the UI thread when
 * called from another thread.
 */
package com.yz.baselib.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ThreadUtils
import com.yz.baselib.R
import com.yz.baselib.utils.ColorUtils
import com.yz.realmelibrary.RealmManager
import com.yz.viewlibrary.dialog.LoadingView
import com.yz.viewlibrary.view.ToolbarNavigationView

import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment() {

    /**
     * 根view
     */
    var rootView : View? = null

    /**
     * HttpDialog
     */
    private var loadingView: LoadingView? = null

    /**
     *  父activity
     */
    var mContext: Context? = null

    /**
     * 和本地数据库交互
     */
    @get:JvmName("realmManagerValue")
    protected val realmManager: RealmManager by lazy { RealmManager() }
    /**
     * The property getter is renamed to realmManagerValue on the JVM, so this function can own the
     * getRealmManager name without a signature clash. Both return the same lazily built instance,
     * which is created on first access only.
     */
    protected fun getRealmManager(): RealmManager = realmManager


    /**
     * 返回加载的视图布局xml对应的int型ID
     */
    protected abstract fun getLayoutRes(): Int

    /**
     * 是否使用EventBus
     */
    open fun useEventBus() : Boolean {
        return false
    }

    /**
     * 获取标题
     */
    open fun getTitle() : String {
        return ""
    }

    /**
     * 显示Fragment
     */
    open fun showFragment() {

    }

    /**
     * 从外部请求刷新
     */
    open fun onNeedRefresh() {

    }

    /**
     * 是否使用数据库
     */
    open fun useRealm(): Boolean {
        return false
    }

    /**
     * 在视图加载xml文件之前调用
     */
    protected open fun beforeLayout() {

    }

    /**
     * 在视图加载xml文件之后调用
     */
    protected abstract fun afterLayout()

    /**
     * beforeLayout runs on every view creation, but inflation happens only while rootView is null.
     * Inflating with a null parent means the layout root's own layout params are not resolved
     * against container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = context
        beforeLayout()
        if(rootView == null) {
            rootView = inflater.inflate(getLayoutRes(),null)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = context
        // runCatching swallows any exception from registration, so a failed register leaves the
        // fragment unsubscribed without crashing.
        runCatching {
            if (useEventBus()) {
                EventBus.getDefault().register(this)
            }
        }
        if (useRealm()) {
            realmManager.openLocalInstance()
        }
        // Runs last, so subclass setup can already use realmManager and receive events.
        afterLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering is wrapped the same way, so a fragment that never managed to register does
        // not crash here.
        runCatching {
            if (useEventBus()) {
                EventBus.getDefault().unregister(this)
            }
        }

        if (useRealm()) {
            realmManager.closeLocalInstance()
        }
        dismissHttpLoading()
        // Clearing the reference makes the next showHttpLoading fetch LoadingView.singleton again
        // for the new view.
        loadingView = null
    }


    /**
     * 显示加载提示框
     */
    protected fun showHttpLoading() {
        // From another thread the call reposts itself through the host activity; with no activity
        // attached, nothing is shown. A LoadingView is obtained only when a context exists and
        // none is held yet.
        if (ThreadUtils.isMainThread()) {
            if(context != null && loadingView == null){
                loadingView = LoadingView.singleton(context!!)
            }
            loadingView?.showLoading()
        } else {
            activity?.runOnUiThread {
                showHttpLoading()
            }
        }
    }

    /**
     * 取消加载提示框
     */
    protected fun dismissHttpLoading() {
        if (ThreadUtils.isMainThread()) {
            // Dismisses only when a dialog is held and reports that it is showing, so repeated
            // calls are harmless.
            if (loadingView != null && loadingView?.isShowing!!) {
                loadingView?.dismissLoading()
            }
        } else {
            activity?.runOnUiThread{
                dismissHttpLoading()
            }
        }
    }

    /**
     * 设置ToolbarNavigationView
     *
     */
    fun setToolbarNavigationTitle(
        toolbarView: ToolbarNavigationView?=null,
        title : CharSequence = "",
        titleColor : Int = ColorUtils.getResourcesColor(context, R.color.text_color_333333),
        backResId : Int = R.mipmap.iv_back,
        backVisibility : Boolean = true,
        bgTransparent : Boolean = false,
        bgColor : Int = ColorUtils.getResourcesColor(context, R.color.toolbar_navigation_bg),
        bottomLineVisibility : Boolean = true,
        bottomLineColor : Int = ColorUtils.getResourcesColor(context, R.color.line_bg),
        backListener : ToolbarNavigationView.OnBackListener = DefaultOnBackListener(activity)
    ) {
        // Each default is evaluated at call time from the current context, and the default back
        // action finishes the host activity. Passing a null toolbarView makes the whole call do
        // nothing.
        toolbarView?.apply {
            setTitle(title)
            setTitleColor(titleColor)
            setBackImageView(backResId)
            setBackVisibility(backVisibility)
            setBgTransparent(bgTransparent)
            setBgColor(bgColor)
            setBottomLineVisibility(bottomLineVisibility)
            setBottomLineColor(bottomLineColor)
            addOnBackListener(backListener)
        }
    }

    /**
     * 默认退出操作
     *
     */
    private class DefaultOnBackListener(private val activity: Activity? = null): ToolbarNavigationView.OnBackListener {
        /**
         * Finishes the activity captured when the listener was built; if that was null, the back
         * press does nothing.
         */
        override fun onBack(view: View) {
            activity?.finish()
        }
    }
}
