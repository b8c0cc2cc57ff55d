/*
 * Wraps a response payload of any type as a BaseHttpBean.
 */
package com.yz.baselib.mvp

data class HttpResult<T>(val data: T) : BaseHttpBean()
