/*
 * Opens a full-screen video player for a URL and does nothing when the URL is null.
 */
package com.yz.commonlib.utils

import android.content.Context
import com.yz.videolib.FullPlayVideoActivity

/**
 * @name PlayUtil
 * @description 播放视频
 */
object PlayUtil {
    fun openVideo(context: Context?, title: String?, url: String?) {
        if (null == url) return
        FullPlayVideoActivity.startActivity(context, title, url)
    }
}
