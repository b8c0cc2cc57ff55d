/*
 * Model that requests app update information through PublicService's updateApk call.
 */
package com.yz.commonlib.mvp.model

import com.yz.baselib.api.ApkUpdateBean
import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.commonlib.mvp.contract.ApkUpdateContract

import io.reactivex.Observable

/**
 * 描述：apk更新 实现model类
 */
class ApkUpdateModel : BaseModel(), ApkUpdateContract.Model {

    override fun getApkUpdateBean(): Observable<HttpResult<ApkUpdateBean>>? {
        // A null retrofitFactory or service makes this method return null, which the presenter has
        // to tolerate.
        return retrofitFactory?.obtainRetrofitPublicService(PublicService::class.java)?.let {
            return it.updateApk()
        }
    }
}
