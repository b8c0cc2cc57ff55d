/*
 * Returns the absolute path of a per-app files directory as a string.
 */
package com.yz.baselib.utils

import android.content.Context

object FileHelp {
    /** 应用的外部文件目录（不可用时为内部目录） */
    fun getSDPath(context: Context): String = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
}
