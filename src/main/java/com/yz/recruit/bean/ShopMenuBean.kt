/*
 * Mutable holder for distance, city and two type option lists.
 */
package com.yz.recruit.bean

data class ShopMenuBean(
    var distance: List<NearbyBean>?,
    var city: List<AreaBean>?,
    var type: List<TypeBean>?,
    var typeV2: List<TypeBeanV2>?
)
