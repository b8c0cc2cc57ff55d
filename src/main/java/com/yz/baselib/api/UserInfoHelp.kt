/*
 * Keeps one UserInfo as a JSON string under a single SPUtils key: saveUserInfo writes it and
 * getUserInfo parses it back, both converting through GsonUtils.
 */
package com.yz.baselib.api

import com.blankj.utilcode.util.SPUtils
import com.yz.baselib.gson.GsonUtils

object UserInfoHelp {

    fun getUserInfo(): UserInfo {
        val userInfo = SPUtils.getInstance()
            .getString("individual_user_info", "")
        return GsonUtils.stringToJson(userInfo, UserInfo::class.java)
    }

    fun saveUserInfo(userInfo: UserInfo?) {
        // A null user stores an empty string, the same value getUserInfo reads when nothing was
        // saved.
        var userInfoJson = ""
        userInfo?.let {
            userInfoJson = GsonUtils.jsonToString(it)
        }
        SPUtils.getInstance()
            .put("individual_user_info", userInfoJson)
    }
}
