package com.yz.baselib.ext

/** 以接收者调用的 loge / showToast / createH5Url */
fun Any?.loge() = loge(QCHD, this ?: "null")

fun String?.showToast() = showToast(this)

fun String?.createH5Url(): String = createH5Url(this)
