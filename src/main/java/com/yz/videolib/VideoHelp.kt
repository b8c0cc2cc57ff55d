/*
 * Holds the intent extra keys and a check for sizes up to 300 MB.
 */
package com.yz.videolib

object VideoHelp {
    const val video_title = "videoTitle"
    const val video_url = "videoUrl"

    /**
     * 是否是小视频
     * 300M
     */
    fun isVideoSize(size:Long):Boolean{
        return (1024*300L*1024)>=size
    }
}
