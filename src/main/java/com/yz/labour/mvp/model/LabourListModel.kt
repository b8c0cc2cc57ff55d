/*
 * Builds the discover list query as a string map and sends it, and deletes an applied labour entry
 * by id; both requests use the labour service from the inherited factory.
 */
package com.yz.labour.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.labour.api.LabourListBean
import com.yz.labour.api.LabourService
import com.yz.labour.mvp.contract.LabourListContract

import io.reactivex.Observable

import java.util.HashMap

class LabourListModel : BaseModel(), LabourListContract.Model {
    override fun getDiscoverLabourList(page: Int, isGetMineLabour: Boolean, keyWord: String): Observable<HttpResult<LabourListBean>>? {
        val options = HashMap<String, String>()
        options["page"] = page.toString()
        // own is "2" when isGetMineLabour is true and "1" otherwise; for example, page 3 with
        // isGetMineLabour true sends page=3 and own=2.
        options["own"] = if (isGetMineLabour) "2" else "1"
        // An empty keyword leaves the key out of the map entirely rather than sending an empty
        // value.
        if (keyWord.isNotEmpty()) {
            options["keyword"] = keyWord
        }
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.getDiscoverLabourList(options)
    }

    override fun deleteLabour(deleteLabourId: Int): Observable<HttpResult<Any>>? {
        return getRetrofitFactory()?.obtainRetrofitLabourService(LabourService::class.java)?.deleteApplyLabour(deleteLabourId)
    }
}
