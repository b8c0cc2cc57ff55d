package com.yz.recruit.bus

/**
 * 去简历首页
 */
class GoMainResumeBus
