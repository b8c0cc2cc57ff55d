package com.yz.commonlib.event

/**
 * 描述：透明页面操作事件
 */
data class TransparencyPayOperation(
    /**
     * 按了返回键
     */
    var isActBackPressed: Boolean = false,

    /**
     * 透明页面销毁
     */
    var isActDestroy: Boolean = false
)
