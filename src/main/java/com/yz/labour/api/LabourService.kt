package com.yz.labour.api

import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 劳务人员所需接口
 */
interface LabourService {

    /**
     * 获取发现需求列表
     */
    @FormUrlEncoded
    @POST("api/Workcontract/demandPageList")
    fun getDiscoverLabourList(@FieldMap options: HashMap<String, String>): Observable<HttpResult<LabourListBean>>

    /**
     * 获取需求详情
     */
    @FormUrlEncoded
    @POST("api/Workcontract/getDemand")
    fun getLabourDetails(@Field("id") id: Int): Observable<HttpResult<LabourDetailsBean>>

    /**
     * 用户申请加入工地  id：需求id
     */
    @FormUrlEncoded
    @POST("api/Workcontract/applyDemand")
    fun applyForJoinOrder(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 获得个人信息
     */
    @POST("api/Workcontract/getContract")
    fun getLabourContractorInfo(): Observable<HttpResult<LabourContractorInfoBean>>


    /**
     * 申请加入工地
     */
    @FormUrlEncoded
    @POST("api/Workcontract/joinContract")
    fun updateLabourContractorInfo(@FieldMap options: HashMap<String, String>): Observable<HttpResult<Any>>


    /**
     * 获取收藏需求列表
     * @param own 默认2
     */
    @FormUrlEncoded
    @POST("api/Workcontract/collectDemandList")
    fun getLabourCollectList(@Field("page") page: Int,
                             @Field("own") own: Int = 2
    ): Observable<HttpResult<LabourCollectBean>>


    /**
     * 获取评论列表
     * @param labourId 需求id
     */
    @FormUrlEncoded
    @POST("api/Workcontract/getEvaluate")
    fun getEvaluateList(@Field("id") labourId: Int): Observable<HttpResult<LookEvaluateBean>>


    /**
     * 收藏/取消收藏
     * @param labourId 需求id
     */
    @FormUrlEncoded
    @POST("api/Workcontract/collectDemand")
    fun updateLabourCollect(@Field("id") labourId: Int,
                         @Field("type") collect: Int
    ): Observable<HttpResult<Any>>


    /**
     * 加入需求进行评论
     * @param labourId 需求id
     * @param msg 文字内容
     */
    @FormUrlEncoded
    @POST("api/Workcontract/evaluateDemand")
    fun sendEvaluate(@Field("id") labourId: Int,
                     @Field("msg") msg: String
    ): Observable<HttpResult<Any>>


    /**
     * 删除已申请
     * @param id 申请加入需求id
     */
    @FormUrlEncoded
    @POST("api/Workcontract/applyDelete")
    fun deleteApplyLabour(@Field("id") id: Int): Observable<HttpResult<Any>>



}
