/*
 * Signs the user out by clearing the stored token and user info, opening the password login route,
 * then finishing the given activity.
 */
package com.yz.baselib.login

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.utils.SPUtils

/**
 * 账号在别处登录或退出登录：清除登录信息并回到登录页
 */
object OccupyAccountHelp {
    fun logout(activity: Activity) {
        SPUtils.put("token", "")
        UserInfoHelp.saveUserInfo(null)
        ARouter.getInstance().build("/recruit/activity/loginPassword").navigation(activity)
        // Only the calling activity is finished here; other open activities stay.
        activity.finish()
    }
}
