/*
 * Models a category tree node with an id, a title and child nodes, and maps them onto
 * ShopTwoBean's abstract members.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class TypeBean(
    val id: Long?,
    val title: String?,
    var children: List<TypeBean>?
) : ShopTwoBean<TypeBean>(), Serializable {
    override val ID: Long?
        get() = id

    override val showText: String? get() {
        return title
    }

    /**
     * result gives back the id, while showText gives the title.
     */
    override val result: Any? get() {
        return id
    }

    override val childData: List<TypeBean>?
        get() = children

    companion object {
        private const val serialVersionUID = -623171320198736701L
    }
}
