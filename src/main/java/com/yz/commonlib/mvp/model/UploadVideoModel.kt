/*
 * Model that sends one video file as a multipart map, named with the current millisecond
 * timestamp.
 */
package com.yz.commonlib.mvp.model

import com.yz.baselib.api.PublicService
import com.yz.baselib.api.UploadBean
import com.yz.baselib.http.RetrofitUtils
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.commonlib.mvp.contract.UploadContract

import io.reactivex.Observable

import java.util.HashMap

/**
 * 描述：上传视频的Model
 */
class UploadVideoModel : BaseModel(), UploadContract.Model {
    override fun upload(path: String): Observable<HttpResult<UploadBean>>? {
        val map = HashMap<String, okhttp3.RequestBody>()
        // The timestamp is kept in a variable so the same name reaches toFile and the log line
        // below.
        val videoName = System.currentTimeMillis().toString();
        // 第四个参数使用默认值，只指定视频标志
        RetrofitUtils.toFile(map, path, videoName, isVideo = true)
        // These prints write the path, name and map to standard output before the request is
        // built.
        println("UploadVideo-------path[$path]")
        println("UploadVideo-------videoName[$videoName]")
        println("UploadVideo-------map[$map]")
        println("UploadVideo------------------------------")
        // A null factory or service yields null instead of a request.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.let {
            return it.uploadingVideo(map)
        }
    }
}
