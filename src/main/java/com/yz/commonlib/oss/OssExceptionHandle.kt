package com.yz.commonlib.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException

/**
 * 阿里云 OSS 上传异常转提示文字
 */
object OssExceptionHandle {
    fun handleException(clientException: ClientException?, serviceException: ServiceException?): String = when {
        clientException?.isCanceledException == true -> "上传已取消"
        clientException != null -> "网络连接异常，上传失败"
        serviceException != null -> when (serviceException.statusCode) {
            401, 403 -> "上传授权失败(${serviceException.statusCode})"
            404 -> "上传地址不存在(404)"
            in 500..599 -> "服务器繁忙，上传失败(${serviceException.statusCode})"
            else -> "上传失败(${serviceException.statusCode})"
        }
        else -> "上传失败"
    }
}
