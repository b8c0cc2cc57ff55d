/*
 * Builds a map of request bodies from a local file path and sends it through the public service's
 * testUpload call.
 */
package com.quabevel.kgbukqk.mvp

import com.yz.baselib.api.PublicService
import com.yz.baselib.http.RetrofitUtils
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

class TestModel : BaseModel(), TestContract.Model {
    /**传递文件*/
    override fun uploadFile(path: String): Observable<HttpResult<Any>>? {
        val map = hashMapOf<String, okhttp3.RequestBody>()
        // The current time in milliseconds is passed as a string, so each call passes a different
        // value there.
        RetrofitUtils.toFile(map, path, System.currentTimeMillis().toString(), true)
        // Yields null if the retrofit factory or the service is unavailable.
        return getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)?.testUpload(map)
    }
}
