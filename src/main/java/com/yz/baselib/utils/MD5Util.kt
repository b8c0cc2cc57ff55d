package com.yz.baselib.utils

object MD5Util {
    /** 签名用的 32 位小写 md5 */
    @JvmStatic
    fun string2MD5(text: String): String = MD5Utils.stringToMD5(text)
}
