package com.yz.recruit.bus

/**
 * 城市修改成功
 */
open class UpdateChooseCitySuccess
