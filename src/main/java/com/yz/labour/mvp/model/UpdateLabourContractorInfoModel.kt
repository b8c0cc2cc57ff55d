/*
 * Collects the contractor info fields into a string map and posts it through the service's
 * updateLabourContractorInfo, returning that Observable or null when the factory or service is
 * null.
 */
package com.yz.labour.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourService
import com.yz.labour.mvp.contract.UpdateLabourContractorInfoContract

import io.reactivex.Observable

import java.util.HashMap

class UpdateLabourContractorInfoModel : BaseModel(), UpdateLabourContractorInfoContract.Model {
    override fun update(contractId: Int, des: String, mark: String, contacts: String, phone: String, img: String): Observable<HttpResult<Any>>? {
        val map = HashMap<String, String>()
        // an id of 0 means no record exists yet, so none is sent
        if (contractId != 0) {
            map["id"] = contractId.toString()
        }
        // These five keys are set on every call, empty strings included; only id is optional.
        map["des"] = des
        map["mark"] = mark
        map["contacts"] = contacts
        map["phone"] = phone
        map["img"] = img

        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.updateLabourContractorInfo(map)
    }
}
