/*
 * Lazily opens the default Realm and caches it. The getter reopens it when the cached one is
 * closed, and closeLocalInstance closes and forgets it.
 */
package com.yz.realmelibrary

import io.realm.Realm

/**
 * 页面持有的 Realm 实例：打开、取用、关闭
 */
class RealmManager {
    private var realm: Realm? = null

    @get:JvmName("localInstanceValue")
    val localInstance: Realm
        get() = realm?.takeUnless { it.isClosed } ?: Realm.getDefaultInstance().also { realm = it }

    fun getLocalInstance(): Realm = localInstance

    fun openLocalInstance() {
        localInstance
    }

    fun closeLocalInstance() {
        realm?.close()
        realm = null
    }
}
