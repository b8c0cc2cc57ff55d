/*
 * Payment link response; the JSON key orderid is read into order.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class PayUrlBean(val url: String,
                      @SerializedName("orderid")
                      val order: String)
