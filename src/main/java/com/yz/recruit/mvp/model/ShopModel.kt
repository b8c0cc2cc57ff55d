/*
 * Serves the enterprise multi-store screen: getList builds a filtered, paged shop query, and
 * getShopMenu fetches menu data scoped to the currently selected city, both through the recruit
 * service.
 */
package com.yz.recruit.mvp.model

import android.text.TextUtils
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpPageResult
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ShopBean
import com.yz.recruit.bean.ShopMenuBean
import com.yz.recruit.mvp.contract.ShopContract
import io.reactivex.Observable

/**
 * 企业多店
 */
class ShopModel : BaseModel(), ShopContract.Model {
    /**
     * Numeric filters are kept only when greater than -1, so 0 is still sent; null coordinates are
     * skipped, and page is always included. For example, nearBy = 0 with area = -1 sends distance
     * = 0 but no city.
     */
    override fun getList(keyWord: String, nearBy: Long, area: Long, type: Long, latitude: Double?, longitude: Double?, page: Int): Observable<HttpResult<HttpPageResult<ShopBean>>>? {
        val map:HashMap<String,String> = hashMapOf()
        if (keyWord.isNotEmpty())
            map["key_word"] = keyWord
        if (nearBy>-1)
            map["distance"] = nearBy.toString()
        if (area>-1)
            map["city"] = area.toString()
        if (type>-1)
            map["type"] = type.toString()
        if (latitude!=null)
            map["latitude"] = latitude.toString()
        if (longitude!=null)
            map["longitude"] = longitude.toString()
        map["page"] = page.toString()

        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.shopList(map)
    }

    override fun getShopMenu(): Observable<HttpResult<ShopMenuBean>>? {
        var map: HashMap<String, String>? = HashMap()
        // The city comes from the shared ProvinceBeanHelp.selectCityId, so the result follows that
        // selection; an empty id sends an empty map.
        val cityId: String = ProvinceBeanHelp.selectCityId
        if(!TextUtils.isEmpty(cityId)) {
            map?.put("city_id", cityId)
        }
        return retrofitFactory?.obtainRetrofitRecruitService(RecruitService::class.java)?.getShopMenu(map)
    }
}
