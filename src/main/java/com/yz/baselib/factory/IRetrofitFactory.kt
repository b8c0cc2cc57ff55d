package com.yz.baselib.factory

/**
 * Each method returns an implementation of the given API interface, bound to one backend service.
 */
interface IRetrofitFactory {
    /**
     * 获取招工服务 Retrofit 对象
     */
    fun <T : Any> obtainRetrofitRecruitService(service: Class<T>): T
    /**
     * 获取劳务服务 Retrofit 对象
     */
    fun <T : Any> obtainRetrofitLabourService(service: Class<T>): T

    /**
     * 获取考勤服务 Retrofit 对象
     */
    fun <T : Any> obtainRetrofitCheckingInService(service: Class<T>): T

    /**
     * 获取公共服务 Retrofit 对象
     */
    fun <T : Any> obtainRetrofitPublicService(service: Class<T>): T
}
