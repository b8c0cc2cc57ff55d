/*
 * Exposes the banner web route path as a compile-time constant for this module.
 */
package com.quabevel.kgbukqk

import com.yz.resourcelib.AppRouterPath

object AppRoute {
    const val AR_RE_BANNER_WEB = AppRouterPath.banner_web_router
}
