package com.yz.baselib.mvp

/**
 * 接口返回的公共部分：code 200 成功，401 账号被占用
 */
open class BaseHttpBean {
    var code: Int = 0
    var msg: String? = null
}
