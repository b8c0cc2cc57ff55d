/*
 * Describes one home entry by integer fields; image defaults to 0.
 */
package com.yz.recruit.bean

data class HomeBeanV2(val type:Int,val title:String,val des:String,val bg:Int,val icon:Int,val textColor:Int,val image:Int = 0)
