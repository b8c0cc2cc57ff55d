/*
 * Realm entities for dictionary options. An option has an id and the text msg, and may point to
 * one group whose list holds further items by id and name.
 */
package com.yz.realmelibrary.bean

import io.realm.RealmList
import io.realm.RealmObject

/**
 * 字典选项：id 与显示文字 msg；职位分类带下一级 data.data
 */
open class ConfigurationChildBean : RealmObject() {
    var id: Int = 0
    var msg: String = ""
    var data: ConfigurationChildGroupBean? = null
}

open class ConfigurationChildGroupBean : RealmObject() {
    var id: Int = 0
    var name: String = ""
    var data: RealmList<ConfigurationItemBean>? = null
}

open class ConfigurationItemBean : RealmObject() {
    var id: Int = 0
    var name: String = ""
}
