/*
 * Id-label pair that defaults to -1 and an empty label; toString returns only the label.
 */
package com.yz.checking_in.api

data class PickerBean(
        val id: Int = -1,
        var label: String = ""
) {
    override fun toString(): String {
        return label
    }
}
