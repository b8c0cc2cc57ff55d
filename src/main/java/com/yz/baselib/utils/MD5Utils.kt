/*
 * Hashes the UTF-8 bytes of the text with MD5; each of the 16 digest bytes becomes two hex digits.
 */
package com.yz.baselib.utils

import java.security.MessageDigest

object MD5Utils {
    /** 32 位小写 md5 */
    @JvmStatic
    fun stringToMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
