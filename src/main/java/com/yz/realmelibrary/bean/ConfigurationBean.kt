/*
 * A Realm entity for one dictionary. The type is its primary key, so saving the same type again
 * replaces it.
 */
package com.yz.realmelibrary.bean

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * 一类配置字典：type 为分类名（sex、education、salary ...），data 为选项
 */
open class ConfigurationBean : RealmObject() {
    @PrimaryKey
    var type: String = ""
    var name: String? = null
    var data: RealmList<ConfigurationChildBean>? = null
}
