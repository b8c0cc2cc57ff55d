/*
 * Message screen with two rows that open the same notification route and differ only in type_key:
 * 0 for platform notifications and 1 for work notifications. The platform row and its divider are
 * hidden when the screen is created, so only the work row can be tapped, although both get click
 * listeners.
 */
package com.yz.recruit.ui.main.yunnan

import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.MyActivityV2
import com.yz.baselib.ext.setSignClickListener
import com.yz.recruit.R
import com.yz.viewlibrary.view.ToolbarNavigationView

class MessageActivityYN : MyActivityV2() {
    override fun getMyLayoutRes(): Int {
        return R.layout.activity_message_yn
    }

    override fun createLater() {
        super.createLater()

        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar), "信息")

        // A view set to GONE takes no touches, so the listener attached to this row below cannot
        // fire unless the row is made visible again.
        findViewById<LinearLayoutCompat>(R.id.llc_platform_notification).visibility = View.GONE
        findViewById<View>(R.id.view_platform_notification).visibility = View.GONE

        val v1 = findViewById<LinearLayoutCompat>(R.id.llc_platform_notification)
        v1.setSignClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/notification_yun_nan")
                .withInt("type_key", 0)
                .navigation()
        }
        // type_key 1 selects work notifications on the shared route.
        val v2 = findViewById<LinearLayoutCompat>(R.id.llc_work_notification)
        v2.setSignClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/notification_yun_nan")
                .withInt("type_key", 1)
                .navigation()
        }
    }
}
