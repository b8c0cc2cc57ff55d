/*
 * Stores the total points through SPUtils under one key. Reads pass 0 as the default.
 */
package com.yz.recruit.ui.signin.bean

import com.yz.baselib.utils.SPUtils

object SignInCacheHelp {
    private const val sp_total_integral_cache = "sp_total_integral_cache"

    //缓存总积分
    fun saveTotalIntegral(integral: Int) {
        SPUtils.put(sp_total_integral_cache, integral)
    }

    fun getTotalIntegral(): Int {
        return SPUtils.get(sp_total_integral_cache, 0) as Int
    }
}
