/*
 * Base type that pairs a display text with an untyped result.
 */
package com.yz.recruit.bean

abstract class ShopOneBean {
    abstract val showText: String?
    abstract val result: Any?
}
