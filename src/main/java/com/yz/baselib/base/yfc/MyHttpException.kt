package com.yz.baselib.base.yfc

/**
 * 服务器返回非 200 时的异常
 */
class MyHttpException(message: String?) : RuntimeException(message)
