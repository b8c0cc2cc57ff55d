/*
 * Turns a request failure into a short message for the user, chosen by exception type. The
 * branches are tested in order, and anything unmatched gets the generic unknown-error text.
 */
package com.yz.baselib.http.exception

import com.google.gson.JsonParseException
import com.yz.baselib.base.yfc.MyHttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * 把请求异常转成给用户看的文字
 */
object ExceptionHandle {
    /**
     * Gson parse errors and IllegalStateException share the parse message. A MyHttpException shows
     * its own message, or a fallback when that message is null.
     */
    @JvmStatic
    fun handleException(e: Throwable): String = when (e) {
        is SocketTimeoutException -> "网络连接超时"
        is ConnectException, is UnknownHostException -> "网络连接异常"
        is HttpException -> "网络异常(${e.code()})"
        is JsonParseException, is IllegalStateException -> "数据解析异常"
        is MyHttpException -> e.message ?: "请求错误"
        else -> "未知错误"
    }
}
