/*
 * Pairs the resume's "datas" JSON object, renamed to data, with its par object for Gson parsing.
 */
package com.yz.recruit.bean

import com.google.gson.annotations.SerializedName

data class ResumeBean(@SerializedName("datas") val data: ResumeChildData, val par: ResumeChildPar)
