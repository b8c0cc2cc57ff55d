/*
 * Callbacks for one OSS upload, delivered by OssUpLoadUtil on the main thread. None of them fire
 * for a task it has cancelled.
 */
package com.yz.commonlib.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

/**
 * 阿里云 OSS 上传回调（主线程）
 */
interface OssUpLoadListener {
    fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long)
    fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?)
    fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?)
}
