package com.yz.checking_in.bus

import com.amap.api.maps.model.LatLng

/**
 * @Description 定位成功
 */
data class LocationBusSuccess(
    val latLng: LatLng,
    val address: String
)
