/*
 * Checks push parameters. A mobile number needs 1 to 20 digits, since empty input is rejected
 * before the pattern. Tags and aliases need the allowed characters and at most 40 UTF-8 bytes.
 */
package com.yz.jpush

import java.util.regex.Pattern

/**
 * 极光推送参数校验
 */
object JPushUtil {
    private val MOBILE_NUMBER = Pattern.compile("^[0-9]{0,20}$")
    private val TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$")

    /** 手机号：0-20 位数字 */
    fun isValidMobileNumber(s: String?): Boolean = !s.isNullOrEmpty() && MOBILE_NUMBER.matcher(s).matches()

    /** 标签/别名：字母、数字、下划线、汉字及 @!#$&*+=.|，最长 40 字节 */
    fun isValidTagAndAlias(s: String?): Boolean =
        !s.isNullOrEmpty() && s.toByteArray(Charsets.UTF_8).size <= 40 && TAG_ALIAS.matcher(s).matches()
}
