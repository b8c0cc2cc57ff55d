/*
 * A Realm entity for one history keyword. Rows that share a keyHashCode collapse into one row on
 * insert-or-update.
 */
package com.yz.realmelibrary.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * 职位/公司搜索历史，以关键字的 hashCode 为主键
 */
open class SearchHistoryDutyOrCompanyBean : RealmObject() {
    var keyword: String? = null

    @PrimaryKey
    var keyHashCode: Int = 0
}
