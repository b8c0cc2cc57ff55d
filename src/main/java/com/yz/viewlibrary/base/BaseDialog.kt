/*
 * Base for dialogs: onCreate sets the layout the subclass gives, then calls initViews, so views
 * can be looked up there.
 */
package com.yz.viewlibrary.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * Dialog 基类：子类给出布局并初始化控件
 */
abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, or view lookups there find nothing.
        setContentView(attachLayoutRes())
        initViews()
    }

    abstract fun attachLayoutRes(): Int

    abstract fun initViews()
}
