package com.yz.recruit.bus

/**
 * 收藏成功
 */
open class JobCollectSuccess
