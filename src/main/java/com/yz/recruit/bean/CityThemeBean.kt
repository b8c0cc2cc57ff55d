/*
 * A serializable pair of a theme flag and a nullable title, whose fixed serialVersionUID keeps
 * serialized streams compatible.
 */
package com.yz.recruit.bean

import java.io.Serializable

data class CityThemeBean(
    val isTheme: Boolean,
    val title: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1854652873088001818L
    }
}
