/*
 * Wraps one shared Gson instance for converting objects to and from JSON.
 */
package com.yz.baselib.gson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun jsonToString(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> stringToJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> stringToListJson(json: String?, cls: Class<T>): ArrayList<T> =
        gson.fromJson(json, TypeToken.getParameterized(ArrayList::class.java, cls).type) ?: arrayListOf()
}
