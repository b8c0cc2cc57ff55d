/*
 * MVP contract for uploading files: the presenter receives a list of paths while the model uploads
 * one path per call, so the view's success, failure and progress callbacks each carry a taskKey
 * that ties them to one upload request, and success also carries an isOver flag. When a caller
 * omits taskKey, a fresh random UUID string is made for that call.
 */
package com.yz.commonlib.mvp.contract

import com.yz.baselib.api.UploadBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

import java.util.UUID

/**
 * 描述：上传文件的契约类
 */
interface UploadContract {
    /**
     * view
     */
    interface View : BaseContract.View {
        /**
         * 获取上传成功
         */
        fun onUploadingSuccess(
            taskKey: Any?, isOver: Boolean, info: UploadBean
        )

        /**
         * 上传出错
         */
        fun onUploadFailure(taskKey: Any?)

        /**
         * 上传进度
         */
        fun onUploadProgress(taskKey: Any?, currentSize: Long, totalSize: Long)

    }

    /**
     * Presenter
     */
    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 上传文件
         *
         * @param taskKey   任务标志，默认为随机UUID
         * @param list      文件路径
         * @param isReuse   是否要复用之前上传成功的数据
         */
        fun upload(
            taskKey: Any? = UUID.randomUUID().toString(),
            list: List<String>,
            isReuse: Boolean = false
        )

    }

    /**
     * Model
     */
    interface Model : BaseContract.Model {

        fun upload(path: String): Observable<HttpResult<UploadBean>>?
    }
}
