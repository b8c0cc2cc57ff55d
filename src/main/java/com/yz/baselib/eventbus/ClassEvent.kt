package com.yz.baselib.eventbus

/**
 * 通知页面刷新：className 为要刷新的页面类名
 */
class ClassEvent(val className: String, val type: Int)
