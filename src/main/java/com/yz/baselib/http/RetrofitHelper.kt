/*
 * Builds Retrofit clients on demand and caches both the clients and the service proxies they
 * create. All clients share one lazily built OkHttpClient with header and encryption interceptors.
 * Every named client uses the same api_base_url, read from the Application set in
 * YZApplication.onCreate.
 */
package com.yz.baselib.http

import com.yz.baselib.R
import com.yz.baselib.YZApplication
import com.yz.baselib.http.interceptor.EncryptionInterceptor
import com.yz.baselib.http.interceptor.HeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 各业务的 Retrofit（公共、招聘、考勤、劳务），地址取自资源 api_base_url
 */
object RetrofitHelper {
    private val client: OkHttpClient by lazy {
        // Application interceptors run in the order they are added, so HeaderInterceptor sees the
        // request before EncryptionInterceptor.
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(EncryptionInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val retrofits = HashMap<String, Retrofit>()
    private val services = HashMap<Class<*>, Any>()

    /**
     * Locked so that two threads asking for the same name get one instance.
     */
    private fun retrofit(name: String): Retrofit = synchronized(retrofits) {
        retrofits.getOrPut(name) {
            Retrofit.Builder()
                .baseUrl(YZApplication.getApplication().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> service(name: String, service: Class<T>): T = synchronized(services) {
        // The first request for an interface creates its proxy; later calls return the cached one.
        services.getOrPut(service) { retrofit(name).create(service) } as T
    }

    fun <T : Any> getApiPublicService(service: Class<T>): T = service("public", service)

    fun <T : Any> obtainRetrofitRecruitService(service: Class<T>): T = service("recruit", service)

    fun <T : Any> getApiCheckingInService(service: Class<T>): T = service("checkingIn", service)

    fun <T : Any> getApiLabourService(service: Class<T>): T = service("labour", service)
}
