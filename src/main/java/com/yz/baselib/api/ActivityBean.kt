package com.yz.baselib.api

/** 活动是否开启 */
data class ActivityBean(val isActivity: Boolean)
