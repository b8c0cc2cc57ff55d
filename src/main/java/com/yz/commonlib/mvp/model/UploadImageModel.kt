/*
 * Model that sends one image file as a multipart map built from its path.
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
 * 描述：上传图片model类
 */
class UploadImageModel : BaseModel(), UploadContract.Model {

    override fun upload(path: String): Observable<HttpResult<UploadBean>>? {
        // This map goes to RetrofitUtils.toFile with the path, a millisecond-timestamp name and
        // true, and the same map is then sent as the upload's parts.
        val map = HashMap<String, okhttp3.RequestBody>()
        // 最后一个参数使用默认值
        RetrofitUtils.toFile(map, path, System.currentTimeMillis().toString(), true)
        println("UploadImageModel map【$map】")
        // A null factory or service yields null instead of a request.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.let {
            return it.uploadingImage(map)
        }
    }
}
