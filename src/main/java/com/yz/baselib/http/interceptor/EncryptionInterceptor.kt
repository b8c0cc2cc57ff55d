/*
 * Signs outgoing OkHttp requests with an MD5 digest of their sorted parameters. For GET it
 * collects non-empty query parameters. For POST it collects non-empty fields of a form body, while
 * multipart bodies only have their JSON parts printed. When any pair was collected, it adds a
 * seconds timestamp, sorts the pairs by key, joins them as key=value with "&" and hashes that
 * string. GET then gets timestamp and sign appended to its URL, POST gets its body replaced by the
 * joined string plus sign, and requests with no collected pairs pass through unchanged.
 */
package com.yz.baselib.http.interceptor

import com.yz.baselib.utils.MD5Util
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * @Desc：
 * Sign拦截器
 * **/
class EncryptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val urlBuilder = originalRequest.url().newBuilder()
        // Holds the pairs that feed the signature; it stays empty for other methods and for POST
        // bodies that are not forms, which leads to the unchanged pass-through below.
        val listKeys = arrayListOf<Bean>()
        when (originalRequest.method()) {
            "GET" -> {
                val httpUrl = urlBuilder.build()
                httpUrl.queryParameterNames().forEach {
                    val value = httpUrl.queryParameter(it).orEmpty()
                    // A parameter with an empty value, or with no value, is left out of the
                    // signature but stays in the URL.
                    if (value.isNotEmpty()) {
                        listKeys.add(Bean(it, value))
                    }
                }

            }
            "POST" -> {
                val requestBody = originalRequest.body()
                // 表单格式
                if (requestBody is FormBody) {

                    (0 until requestBody.size()).forEach {
                        // Encoded forms are used, so the signed text matches the percent-encoded
                        // form body rather than decoded values.
                        val encodedName = requestBody.encodedName(it)
                        val encodedValue = requestBody.encodedValue(it)
                        if (encodedValue.isNotEmpty()) {
                            listKeys.add(Bean(encodedName, encodedValue))
                        }
                    }
                }
                //todo 图文混传
                if (requestBody is MultipartBody) {
                    requestBody.parts().forEach {
                        if (it.body().contentType() == MediaType.get("application/json; charset=UTF-8")) {
                            println("找到图文混传文字描述--" + requestBodyWriteToString(it.body()))
                        }
                    }
                }
            }
        }
        /**有参数时，添加时间戳**/
        if (listKeys.isNotEmpty())  {
            // Seconds since the epoch, added only when parameters exist, so it is signed along
            // with them.
            val timestamp = ((System.currentTimeMillis() / 1000).toString())
            listKeys.add(Bean("timestamp", timestamp))
        }
        return if (listKeys.isEmpty()) chain.proceed(originalRequest)
        else {
            /**转换成签名**/
            listKeys.sortWith(KeysSortComparator())
            val compatible = originalRequest.newBuilder()
            val decodeUrl = urlBuilder.build()
            val encryptSb = StringBuilder()

            listKeys.forEach {
                if (encryptSb.isNotEmpty()) {
                    encryptSb.append("&")
                }
                encryptSb.append(it.key)
                    .append("=")
                    .append(it.value)
            }
            println("EncryptionInterceptor: encryptSb is $encryptSb")
            when (originalRequest.method()) {
                "GET" -> {
                    /**生成签名拼接进url**/
                    val newUrl = decodeUrl.newBuilder()
                        .addQueryParameter("timestamp", listKeys.first { it.key == "timestamp" }.value)
                        .addQueryParameter("sign", MD5Util.string2MD5(encryptSb.toString()))
                        .build()

                    compatible.url(newUrl)

                    /**开始请求**/
                    chain.proceed(compatible.build())
                }
                "POST" -> {
                    /**声明签名**/
                    val postStr = "$encryptSb&sign=${MD5Util.string2MD5(encryptSb.toString())}"
                    /**创建一个新的请求体，沿用原请求体的contentType**/
                    val requestBody = RequestBody.create(originalRequest.body()?.contentType(), postStr)
                    /**沿用原请求的url**/
                    compatible.url(originalRequest.url())
                    /**再把包含sign的新的请求体添加**/
                    compatible.post(requestBody)

                    /**请求**/
                    chain.proceed(compatible.build())

                }
                else -> {
                    // Only GET and POST can add pairs, and with no pairs the request already went
                    // through above, so this branch just forwards the request.
                    chain.proceed(originalRequest)
                }
            }
        }
    }

    /**
     * Serializes a body to text for the log line above, returning "" if writing fails; UTF-8 is
     * used unless the content type names a charset.
     */
    private fun requestBodyWriteToString(requestBody: RequestBody): String {
        val buffer = Buffer()
        try {
            requestBody.writeTo(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
        var charset: Charset = Charset.forName("UTF-8")
        val contentType = requestBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(charset)!!
        }
        return buffer.readString(charset)
    }

    /**
     * 自定义一个数据类，用来存放key，以及value
     */
    private data class Bean(val key: String, val value: String)

    /**
     * 按key从低到高排序
     */
    private class KeysSortComparator : Comparator<Bean> {
        /**
         * Sorts ascending by key with String.compareTo, returning 1 when o1's key is larger and -1
         * in every other case.
         */
        override fun compare(o1: Bean?, o2: Bean?) =
            if ((o1?.key?.compareTo(o2?.key.orEmpty())
                    ?: 0) > 0
            ) 1
            else -1
    }
}
