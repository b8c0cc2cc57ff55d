package com.quabevel.kgbukqk.mvp

import com.yz.baselib.api.PublicService
import com.yz.baselib.mvp.BaseModel

class ScanLoginModel : BaseModel(), ScanLoginContract.Model {
    // The first parameter of scanLogin keeps its default value
    override fun login(pem: String, token: String) =
        getRetrofitFactory()?.obtainRetrofitPublicService(PublicService::class.java)?.scanLogin(pem = pem, token = token)
}
