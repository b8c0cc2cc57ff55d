/*
 * Adds one file part to a Retrofit part map. The flags pick the media type, and video wins over
 * image. The upload file name travels inside the map key.
 */
package com.yz.baselib.http

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 上传文件的 multipart 参数
 */
object RetrofitUtils {
    fun toFile(map: HashMap<String, in RequestBody>, path: String, fileName: String, isImage: Boolean = true, isVideo: Boolean = false) {
        val file = File(path)
        val type = when {
            isVideo -> "video/mp4"
            isImage -> "image/jpeg"
            else -> "multipart/form-data"
        }
        // A path without an extension gets mp4 when isVideo is set and jpg otherwise, even when
        // the type is plain multipart.
        val suffix = file.extension.ifEmpty { if (isVideo) "mp4" else "jpg" }
        // Retrofit writes the key as the part name in the header, so fileName "abc" with path
        // "/x/a.png" gives name="file"; filename="abc.png".
        map["file\"; filename=\"$fileName.$suffix"] = RequestBody.create(MediaType.parse(type), file)
    }
}
