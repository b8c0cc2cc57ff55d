/*
 * Shows a loading dialog that loops twelve frame drawables as an endless animation. initViews
 * builds the AnimationDrawable from the frames and sets it on the iv_loading image view. show and
 * dismiss start and stop that animation together with the dialog, and showLoading and
 * dismissLoading just delegate to them.
 */
package com.yz.viewlibrary.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.yz.viewlibrary.R
import com.yz.viewlibrary.base.BaseDialog

class LoadingView(context: Context) : BaseDialog(context, R.style.loading_view) {
    /**
     * One animation per dialog. It is filled in initViews, and show and dismiss only start and
     * stop it.
     */
    private val animation: AnimationDrawable = AnimationDrawable()
    override fun initViews() {
        // Each frame lasts 60 ms, so the twelve frames make a 720 ms loop. The !! throws if a
        // frame resource cannot be loaded.
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_1)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_2)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_3)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_4)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_5)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_6)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_7)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_8)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_9)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_10)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_11)!!, 60)
        animation.addFrame(getDrawable(R.mipmap.iv_loading_frame_12)!!, 60)

        // Not one-shot, so the loop repeats until dismiss stops it.
        animation.isOneShot = false
        findViewById<AppCompatImageView>(R.id.iv_loading).setImageDrawable(animation)

    }

    override fun show() {
        super.show()
        // The isRunning check keeps a repeated show from restarting an animation that is already
        // running.
        if (!animation.isRunning) {
            animation.start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (animation.isRunning) {
            animation.stop()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.loading_view

    }

    private fun getDrawable(resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }

    fun showLoading() {
        show()
    }


    fun dismissLoading() {
        dismiss()
    }

    companion object {
        /**
         * Returns a new LoadingView on every call and caches no instance, so the caller must keep
         * the one it shows in order to dismiss it.
         */
        fun singleton(context: Context): LoadingView {
            return LoadingView(context)
        }
    }
}
