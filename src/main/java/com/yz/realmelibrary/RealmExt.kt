/*
 * Saves the receiver as insert-or-update by primary key in a background transaction, then calls
 * success.
 */
package com.yz.realmelibrary

import io.realm.Realm
import io.realm.RealmModel

/**
 * 以主键写入或更新，完成后回调
 */
fun <T : RealmModel> T.copyToRealmOrUpdate(realm: Realm, success: () -> Unit) {
    val item = this
    // Only the success callback is passed; a failed transaction does not call success.
    realm.executeTransactionAsync({ it.copyToRealmOrUpdate(item) }, { success() })
}
