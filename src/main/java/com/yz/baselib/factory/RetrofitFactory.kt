/*
 * Implements IRetrofitFactory by passing each of the four service requests straight to the
 * matching RetrofitHelper method, so it holds no state and returns whatever instance
 * RetrofitHelper gives.
 */
package com.yz.baselib.factory

import com.yz.baselib.http.RetrofitHelper

class RetrofitFactory : IRetrofitFactory {

    override fun <T : Any> obtainRetrofitPublicService(service: Class<T>): T {
        return RetrofitHelper.getApiPublicService(service)
    }

    override fun <T : Any> obtainRetrofitRecruitService(service: Class<T>): T {
        return RetrofitHelper.obtainRetrofitRecruitService(service)
    }

    override fun <T : Any> obtainRetrofitCheckingInService(service: Class<T>): T {
        return RetrofitHelper.getApiCheckingInService(service)
    }
    override fun <T : Any> obtainRetrofitLabourService(service: Class<T>): T {
        return RetrofitHelper.getApiLabourService(service)
    }
}
