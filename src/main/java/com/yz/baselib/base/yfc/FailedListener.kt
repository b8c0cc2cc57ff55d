/*
 * By default an error is reported as not handled and is then ignored; subclasses override either
 * hook.
 */
package com.yz.baselib.base.yfc

/**
 * 请求失败的回调：handleError 返回 true 表示已处理，否则交给 onError
 */
open class FailedListener {
    open fun handleError(errorCode: Int, errorMsg: String?, error: Throwable?): Boolean = false

    open fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {}
}
