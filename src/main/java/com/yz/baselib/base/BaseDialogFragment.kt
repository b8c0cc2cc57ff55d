/*
 * Base for dialogs shown by default as a full-width sheet at the bottom. onCreateView removes the
 * title bar and inflates the subclass layout, and onViewCreated registers EventBus if requested
 * and calls initViews. onStart sizes and places the window from the setting methods. onDestroyView
 * hides the loading view and clears the cached root and the EventBus registration.
 */
package com.yz.baselib.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ThreadUtils
import com.yz.baselib.R
import com.yz.viewlibrary.dialog.LoadingView

import org.greenrobot.eventbus.EventBus

abstract class BaseDialogFragment : DialogFragment() {

    protected var mRootView: View? = null
    private var loadingView: LoadingView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(
            Window.FEATURE_NO_TITLE
        )
        // The root view is inflated once per view lifecycle and cleared in onDestroyView; a null root drops the
        // layout's own layout params, so the size comes from onStart.
        if (null == mRootView) {
            mRootView =
                inflater.inflate(attachLayoutRes(), null)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here and unregistration in onDestroyView pair up once per view lifecycle,
        // and errors from either are swallowed.
        runCatching {
            if (useEventBus())
                EventBus.getDefault()
                    .register(this)
        }
        initViews(view)
    }

    /**
     * settingHeight高度可以为wrap_content
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Attributes are read, changed and assigned back so the window applies the new gravity
            // and size.
            it.setBackgroundDrawableResource(R.color.transparent)
            it.setWindowAnimations(settingAnimation())
            val lp = it.attributes
            lp.gravity = settingGravity()
            // Width defaults to the full screen width in pixels. Height comes from the subclass
            // and, as the note above says, may be wrap_content.
            lp.width = settingWidth()
            lp.height = settingHeight()
            it.attributes = lp
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissHttpLoading()
        loadingView = null
        mRootView = null
        runCatching {
            if (useEventBus())
                EventBus.getDefault()
                    .unregister(this)
        }
    }

    protected fun showHttpLoading() {
        if (ThreadUtils.isMainThread()) {
            // The loading view is built only while the fragment has a context, so a call after
            // detach shows nothing.
            if (null == loadingView && null != context) {
                loadingView = LoadingView.singleton(
                    requireContext()
                )
            }
            loadingView?.showLoading()
        } else {
            // If the fragment has no activity, the call made off the main thread is dropped.
            activity?.runOnUiThread { showHttpLoading() }
        }
    }

    fun dismissHttpLoading() {
        if (ThreadUtils.isMainThread()) {
            loadingView?.let {
                if (it.isShowing) {
                    loadingView?.dismissLoading()
                }
            }
        } else {
            activity?.runOnUiThread { dismissHttpLoading() }
        }
    }

    protected abstract fun attachLayoutRes(): Int

    open fun settingGravity(): Int = Gravity.BOTTOM

    open fun settingWidth(): Int = resources.displayMetrics.widthPixels

    protected abstract fun settingHeight(): Int

    open fun settingAnimation(): Int = R.style.dialog_bottom_animation

    open fun useEventBus(): Boolean = false

    protected abstract fun initViews(view: View)
}
