/*
 * Uploads local video paths through OssUpLoadUtil and reports progress, each success and failures
 * to the view under the caller's taskKey. The uploader is built in attachView and cancelled in
 * detachView and before each upload. Completion is counted per call with an AtomicInteger rather
 * than a list of keys, so each batch has its own counter.
 */
package com.yz.commonlib.mvp.presenter

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.yz.baselib.api.UploadBean
import com.yz.baselib.mvp.BasePresenter
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.model.UploadVideoModel
import com.yz.commonlib.oss.OssExceptionHandle
import com.yz.commonlib.oss.OssUpLoadListener
import com.yz.commonlib.oss.OssUpLoadUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * 阿里云 视频 上传 实现类
 */
class UploadVideoPresenter : BasePresenter<UploadVideoModel, UploadContract.View>(), UploadContract.Presenter {
    /**
     * lateinit: upload or detachView before attachView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ossUploadUtil: OssUpLoadUtil
    /**
     * Holds the last key assigned; used as the reported key when a callback's request is null.
     */
    private var _ossUploadKeyName = ""

    override fun createModel(): UploadVideoModel {
        return UploadVideoModel()
    }

    override fun attachView(mView: UploadContract.View) {
        super.attachView(mView)
        ossUploadUtil = OssUpLoadUtil()
    }

    override fun upload(taskKey: Any?, list: List<String>, isReuse: Boolean) {
        // Failures don't increment it, so after any failure no later success reports done.
        val finished = AtomicInteger()
        val ossUpLoadListener: OssUpLoadListener = object : OssUpLoadListener {
            override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                mView?.onUploadProgress(taskKey, currentSize, totalSize)
            }

            // Success reports the batch as complete once every file has finished, with the key
            // of the uploaded file.
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // With two paths, the first success gives 1 != 2 (false) and the second 2 == 2
                // (true).
                val done = finished.incrementAndGet() == list.size
                mView?.onUploadingSuccess(taskKey, done, UploadBean(request?.objectKey ?: _ossUploadKeyName, ""))
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                mView?.onUploadFailure(taskKey)
                mView?.showError(OssExceptionHandle.handleException(clientException, serviceException))
            }
        }
        // Earlier uploads are cancelled, then a key is taken for each path in the list.
        ossUploadUtil.cancel()
        // An empty list starts nothing.
        list.forEach {
            _ossUploadKeyName = OssUpLoadUtil.ruleFileVideoName
            ossUploadUtil.asyncUpload(_ossUploadKeyName, it, ossUpLoadListener)
        }
    }

    override fun detachView() {
        super.detachView()
        ossUploadUtil.cancel()
    }

}
