/*
 * Uploads local files to a fixed OSS bucket. asyncUpload starts a PUT, keeps its task in a shared
 * list and relays progress and completion to the listener on the main thread, dropping them once
 * the task is cancelled. cancel empties the list and cancels each task, and the companion builds
 * fresh object keys.
 */
package com.yz.commonlib.oss

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.yz.baselib.YZApplication
import com.yz.commonlib.R
import java.text.SimpleDateFormat
import java.util.*

/**
 * 阿里云 OSS 上传：本地文件 PUT 到 R.string.oss_endpoint 下的 objectKey，回调在主线程；
 * cancel 之后被取消的任务不再回调。
 */
class OssUpLoadUtil {
    // Every listener call is routed through this handler onto the main looper.
    private val mainHandler = Handler(Looper.getMainLooper())
    // Guarded by synchronized(tasks), since callers and posted callbacks may run on different
    // threads.
    private val tasks = ArrayList<OSSAsyncTask<PutObjectResult>>()
    // Built on first upload with the application context. Timeouts are in milliseconds, 15 s to
    // connect and 60 s per socket, and the SDK may retry up to two times.
    private val oss: OSS by lazy {
        val app = YZApplication.getApplication()
        val conf = ClientConfiguration().apply {
            connectionTimeout = 15 * 1000
            socketTimeout = 60 * 1000
            maxErrorRetry = 2
        }
        OSSClient(app, app.getString(R.string.oss_endpoint), OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf)
    }

    /**
     * 异步上传 filePath 到 objectKey
     */
    fun asyncUpload(objectKey: String, filePath: String, listener: OssUpLoadListener) {
        val request = PutObjectRequest(BUCKET_NAME, objectKey, filePath)
        var task: OSSAsyncTask<PutObjectResult>? = null
        // The block reads task when it runs on the main thread, not when it was posted, so the
        // later assignment is seen; any callback arriving after cancel is dropped.
        fun post(block: () -> Unit) = mainHandler.post {
            if (task?.isCanceled != true) block()
        }
        request.setProgressCallback { r, current, total -> post { listener.onProgress(r, current, total) } }
        val t = oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                post {
                    // Finished tasks leave the list, so cancel only touches unfinished ones.
                    synchronized(tasks) { tasks.remove(task) }
                    listener.onSuccess(request, result)
                }
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                post {
                    synchronized(tasks) { tasks.remove(task) }
                    listener.onFailure(request, clientException, serviceException)
                }
            }
        })
        // Set after asyncPutObject returns, so the posted blocks find it for the cancel check and
        // the removal.
        task = t
        synchronized(tasks) { tasks.add(t) }
    }

    /**
     * 取消全部未完成的上传
     */
    fun cancel() {
        // Takes a snapshot and clears the list under the lock, then cancels outside it, so the
        // lock is not held while the SDK cancels.
        val list = synchronized(tasks) { ArrayList(tasks).also { tasks.clear() } }
        list.forEach { it.cancel() }
    }

    companion object {
        private const val BUCKET_NAME = "app-upload"
        private const val ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID"
        private const val ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET"

        /** 图片 objectKey，每次读取生成新的：image/yyyyMMdd/uuid.jpg */
        val ruleFileImageName: String
            get() = newKey("image", "jpg")

        /** 视频 objectKey，每次读取生成新的：video/yyyyMMdd/uuid.mp4 */
        val ruleFileVideoName: String
            get() = newKey("video", "mp4")

        private fun newKey(dir: String, ext: String): String {
            val day = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
            // Gives dir/<yyyyMMdd>/<uuid>.ext, with the UUID's dashes stripped to leave 32 hex
            // digits, so each read yields a fresh name.
            return "$dir/$day/${UUID.randomUUID().toString().replace("-", "")}.$ext"
        }
    }
}
