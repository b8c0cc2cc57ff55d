/*
 * Keeps one IntegralProductPayCacheBean in shared preferences as a JSON string under a single key,
 * and saving null writes an empty string.
 */
package com.yz.recruit.ui.signin.bean

import com.yz.baselib.gson.GsonUtils
import com.yz.baselib.utils.SPUtils

object IntegralProductPayCacheHelp {

    private const val sp_integral_product_pay_cache_bean = "sp_integral_product_pay_cache_bean"

    fun saveBean(bean: IntegralProductPayCacheBean?) {
        SPUtils.put(sp_integral_product_pay_cache_bean, if (bean == null) ""
        else GsonUtils.jsonToString(bean))
    }

    fun getBean(): IntegralProductPayCacheBean? {
        // The cast relies on saveBean always writing a String.
        val spCache = SPUtils[sp_integral_product_pay_cache_bean, ""] as String

        return GsonUtils.stringToJson(spCache, IntegralProductPayCacheBean::class.java)
    }

}
