/*
 * Uploads a batch of local image paths through OssUpLoadUtil and reports progress, each success,
 * batch completion and failures to the view, tagged with the caller's taskKey. The uploader is
 * built in attachView and cancelled in detachView and on each new upload. uploadsList holds one
 * key per path; the success callback marks its key done and reports whether all keys are.
 */
package com.yz.commonlib.mvp.presenter

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.yz.baselib.api.UploadBean
import com.yz.baselib.mvp.BasePresenter
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.model.UploadImageModel
import com.yz.commonlib.oss.OssExceptionHandle
import com.yz.commonlib.oss.OssUpLoadListener
import com.yz.commonlib.oss.OssUpLoadUtil

/**
 * 阿里云 头像 或 图片 上传 实现类
 */
class UploadImagePresenter : BasePresenter<UploadImageModel, UploadContract.View>(), UploadContract.Presenter {
    /**
     * Shared by all callbacks of the current batch; cleared at the start of each upload.
     */
    private val uploadsList: MutableList<UploadImageBean> = ArrayList()
    /**
     * lateinit: reading it before attachView throws UninitializedPropertyAccessException.
     */
    private lateinit var ossUploadUtil: OssUpLoadUtil

    override fun createModel(): UploadImageModel {
        return UploadImageModel()
    }

    override fun attachView(mView: UploadContract.View) {
        super.attachView(mView)
        ossUploadUtil = OssUpLoadUtil()
    }

    override fun upload(taskKey: Any?, list: List<String>, isReuse: Boolean) {
        val listener = object : OssUpLoadListener {
            override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                mView?.onUploadProgress(taskKey, currentSize, totalSize)
            }

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // A null request reports nothing, since the key is needed to find the entry.
                request?.run {
                    val objectKey = objectKey
                    uploadsList.forEach { uploadImageBean ->
                        if (objectKey == uploadImageBean.keyName) uploadImageBean.isComplete = true
                    }
                    // For three paths, the first two successes report false and the third reports
                    // true, whatever their order.
                    var isAllComplete = true
                    for (uploadImageBean in uploadsList) {
                        if (!uploadImageBean.isComplete) {
                            isAllComplete = false
                            break
                        }
                    }
                    // The view gets the uploaded key with an empty second field.
                    val bean = UploadBean(objectKey, "")
                    mView?.onUploadingSuccess(taskKey, isAllComplete, bean)
                }
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                mView?.onUploadFailure(taskKey)
                mView?.showError(OssExceptionHandle.handleException(clientException, serviceException))
            }
        }
        ossUploadUtil.cancel()
        uploadsList.clear()
        // An empty list starts no upload and leaves uploadsList empty.
        list.indices.forEach {
            val keyName = OssUpLoadUtil.ruleFileImageName
            val imageBean = UploadImageBean(keyName)
            uploadsList.add(imageBean)
            ossUploadUtil.asyncUpload(keyName, list[it], listener)
        }
    }

    override fun detachView() {
        super.detachView()
        ossUploadUtil.cancel()
    }

    private data class UploadImageBean(val keyName: String, var isComplete: Boolean = false)
}
