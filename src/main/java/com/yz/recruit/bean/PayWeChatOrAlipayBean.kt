/*
 * Holds three nullable strings, sn, id and url, as a plain data value.
 */
package com.yz.recruit.bean

data class PayWeChatOrAlipayBean(val sn: String?, val id: String?, val url: String?)
