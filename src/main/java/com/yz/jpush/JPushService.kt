package com.yz.jpush

import cn.jpush.android.service.JCommonService

/**
 * 极光推送常驻服务（SDK 要求应用声明一个 JCommonService 子类）
 */
class JPushService : JCommonService()
