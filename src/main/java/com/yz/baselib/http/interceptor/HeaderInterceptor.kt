/*
 * Rebuilds every request with fixed client headers before passing it on: content type, two
 * token-type flags, the selected city id, a seconds timestamp, an MD5 value derived from that
 * timestamp, and the app version code. The saved login token is added as a header only when one is
 * stored. Method and body are copied unchanged, so only headers differ from the original request.
 */
package com.yz.baselib.http.interceptor

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.utils.MD5Utils
import com.yz.baselib.utils.SPUtils
import com.yz.baselib.utils.TimeUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Desc：自定义拦截器，在拦住原始的HTTP请求，并重新构建一个新的HTTP请求，主要是在新的请求中加入token
 **/
class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder: Request.Builder = request.newBuilder()
        // Defaults to an empty string when nothing is saved, which makes the token header below be
        // skipped.
        val token: String = SPUtils.get("token", "") as String
        val timestamp: String = TimeUtils.getTimeSecond()
        // Pairs with the timetoken header, which carries the same timestamp that was hashed here.
        val encryptionToken: String = MD5Utils.stringToMD5(timestamp + "YOUR_SECRET_KEY")
        val cityId = ProvinceBeanHelp.getSelectCityId()
        val versionCode = AppUtils.getAppVersionCode().toString()

        //tokentype、tokentypeapp:token类型标记
        //TOKENCITY:城市id
        //timetoken:时间戳
        //encryptiontoken:时间戳+密匙后加密的md5
        //版本号
        //已登录时增加token
        builder.addHeader("Content-type", "application/json; charset=utf-8")
            .header("tokentype", Android)
            .header("tokentypeapp", TOKEN_TYPE_APP)
            .header("TOKENCITY", cityId)
            .header("timetoken", timestamp)
            .header("encryptiontoken", encryptionToken)
            .header("version", versionCode)

        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token)
        }
        // Passing the original method and body keeps the payload as it was, including any body
        // signed by another interceptor.
        val newRequest: Request = builder.method(request.method(), request.body()).build()
        return chain.proceed(newRequest)
    }

    /**
     * Values sent in the tokentype and tokentypeapp headers.
     */
    companion object {
        const val Android: String = "1"

        const val TOKEN_TYPE_APP: String = "2"
    }
}
