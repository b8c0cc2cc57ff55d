package com.yz.baselib.mvp

/**
 * data may be null, so callers must handle a response that carries no payload.
 */
data class HttpResult<T>(val data: T?) : BaseHttpBean()
