/*
 * Keeps the user's chosen city id, name and province id in SPUtils under fixed keys, passing an
 * empty string as the default when reading.
 */
package com.yz.baselib.api

import com.yz.baselib.utils.SPUtils

/**
 * 选中的城市（SP 缓存）
 */
object ProvinceBeanHelp {
    private const val KEY_ID = "select_city_id"
    private const val KEY_NAME = "select_city_name"
    private const val KEY_PROVINCE_ID = "select_city_province_id"

    /**
     * The JVM getter is renamed so that it does not collide with the explicit getSelectCityId
     * function.
     */
    @get:JvmName("selectCityIdValue")
    val selectCityId: String
        get() = SPUtils[KEY_ID, ""] as String

    @get:JvmName("selectCityNameValue")
    val selectCityName: String
        get() = SPUtils[KEY_NAME, ""] as String

    fun getSelectCityId(): String = selectCityId

    fun getSelectCityName(): String = selectCityName

    fun getSelectCityProvinceId(): String = SPUtils[KEY_PROVINCE_ID, ""] as String

    fun saveSelectCityId(id: String) = SPUtils.put(KEY_ID, id)

    fun saveSelectCityName(name: String) = SPUtils.put(KEY_NAME, name)

    fun saveSelectCityProvinceId(id: String) = SPUtils.put(KEY_PROVINCE_ID, id)

    /**
     * Blanks all three keys, so whetherLocation returns true again afterwards.
     */
    fun clearAwaySelectCity() {
        saveSelectCityId("")
        saveSelectCityName("")
        saveSelectCityProvinceId("")
    }

    /** 还没选过城市时需要定位 */
    fun whetherLocation(): Boolean = selectCityId.isEmpty()
}
