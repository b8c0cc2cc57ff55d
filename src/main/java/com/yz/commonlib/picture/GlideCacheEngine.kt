/*
 * Singleton cache engine. onCachePath blocks until Glide has the URL in its disk cache, then
 * returns that file's path.
 */
package com.yz.commonlib.picture

import android.content.Context
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.CacheResourcesEngine

/**
 * PictureSelector 网络资源缓存引擎：用 Glide 下载到磁盘缓存并返回本地路径（在子线程调用）
 */
class GlideCacheEngine private constructor() : CacheResourcesEngine {

    override fun onCachePath(context: Context, url: String): String = try {
        // get() waits for the download to finish, so this must run off the main thread.
        Glide.with(context).downloadOnly().load(url).submit().get().absolutePath
    } catch (e: Exception) {
        // Any failure prints the stack trace and returns an empty path.
        e.printStackTrace()
        ""
    }

    companion object {
        private var instance: GlideCacheEngine? = null

        /**
         * Double-checked creation returns one shared instance.
         */
        fun createGlideCacheEngine(): GlideCacheEngine =
            instance ?: synchronized(GlideCacheEngine::class.java) { instance ?: GlideCacheEngine().also { instance = it } }
    }
}
