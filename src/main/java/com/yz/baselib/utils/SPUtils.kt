/*
 * Stores key-value pairs in one private SharedPreferences file. The runtime type of the value or
 * the default picks which typed putter or getter is used.
 */
package com.yz.baselib.utils

import android.content.Context
import android.content.SharedPreferences
import com.yz.baselib.YZApplication
import com.yz.resourcelib.YZConfig

/**
 * SharedPreferences 缓存：按默认值的类型读写
 */
object SPUtils {
    /**
     * Looked up from the application on every access.
     */
    private val sp: SharedPreferences
        get() = YZApplication.getApplication().getSharedPreferences(YZConfig.SP_CACHE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        // Int, Long, Float and Boolean keep their types. Anything else, Double included, is stored
        // as its toString, and null is handed to putString as is.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value?.toString())
        }
        // apply writes asynchronously and does not report failure.
        editor.apply()
    }

    /**
     * The default's type must match how the key was written, since a typed getter fails on a value
     * of another type. Any other default yields a String, not a value of the default's own type.
     */
    @JvmStatic
    operator fun get(key: String, default: Any): Any = when (default) {
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        is Boolean -> sp.getBoolean(key, default)
        else -> sp.getString(key, default.toString()) ?: default
    }

    /**
     * Null when the key is absent.
     */
    @JvmStatic
    fun getStringValue(key: String): String? = sp.getString(key, null)

    @JvmStatic
    fun remove(key: String) = sp.edit().remove(key).apply()
}
