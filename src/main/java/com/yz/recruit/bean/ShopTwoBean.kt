/*
 * Extends ShopOneBean with an id and a list of child nodes of the same type.
 */
package com.yz.recruit.bean

// 如果有一个泛型，记得在后面加上<实现Serializable类名>
abstract class ShopTwoBean<T> : ShopOneBean() {

    abstract val ID: Long?
    abstract val childData: List<ShopTwoBean<T>>?
}
