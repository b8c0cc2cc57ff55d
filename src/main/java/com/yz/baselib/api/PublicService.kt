/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one server endpoint to a
 * call that returns an RxJava Observable. Most methods return an HttpResult envelope around the
 * endpoint's bean, and whetherCertification returns a bare BaseHttpBean. Callers get an
 * implementation from Retrofit, call a method with its form fields, field map or multipart parts,
 * and subscribe to the result. Paging endpoints take a page number from the caller, and detail,
 * comment and like endpoints take an id that came from an earlier list call.
 */
package com.yz.baselib.api

import com.yz.baselib.mvp.BaseHttpBean
import com.yz.baselib.mvp.HttpResult
import com.yz.realmelibrary.bean.ConfigurationBean

import io.reactivex.Observable
import io.realm.RealmList

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

interface PublicService {


    /**
     * 获取律师电话api
     */
    @POST("/api/index/lawyer")
    fun getLawyerPhone(): Observable<HttpResult<LawyerBean>>


    /**
     * 首页轮播图api
     */
    @FormUrlEncoded
    @POST("/api/company/getBanner")
    fun getBanner(@Field("type") type: Int): Observable<HttpResult<List<BannerBean>>>


    /**
     * 首页专题轮播图api
     */
    @FormUrlEncoded
    @POST("/api/index/getThemeBanner")
    fun getThemeBanner(@Field("type") type: Int): Observable<HttpResult<List<BannerBean>>>


    /**
     * 随机换一换api
     */
    @FormUrlEncoded
    @POST("/api/index/hot_job")
    fun getHotJob(@Field("page") page: Int): Observable<HttpResult<RecruitmentBean>>


    /**
     * 职位详情api
     */
    @FormUrlEncoded
    @POST("/api/index/job")
    fun getJobDetails(@Field("id") id: Int): Observable<HttpResult<JobDetailsBean>>


    /**
     * 首页
     * 火爆招聘
     * 相关职位推荐 api
     */
    @FormUrlEncoded
    @POST("/api/index/tj_job")
    fun getJobRecommendList(@Field("category") categoryId: Int): Observable<HttpResult<List<RecruitmentChildBean>>>


    /**
     * 更新apk api
     */
    @POST("/api/index/edition")
    fun updateApk(): Observable<HttpResult<ApkUpdateBean>>


    /**
     * 获取经纬度定位信息 api
     */
    @FormUrlEncoded
    @POST("/api/index/getCity")
    fun getCityInfoBean(@Field("cityname") cityName: String, @Field("longitude") longitude: Double, @Field("latitude") latitude: Double): Observable<HttpResult<CityInfoBean>>


    /**
     * 获取经纬度定位信息 api   --   专用当前城市定位详情  -- 推店抢单列表
     */
    @FormUrlEncoded
    @POST("/api/index/getShopCity")
    fun getCityInfoForPush(@Field("cityname") cityName: String, @Field("longitude") longitude: Double, @Field("latitude") latitude: Double): Observable<HttpResult<CityInfoForPushBean>>


    /**
     * 获取所有城市api
     */
    @POST("/api/index/city_mobile_three")
    fun getProvincesList(): Observable<HttpResult<List<ProvinceBean>>>


    /**
     * 搜索页  职位或者公司名字   api
     */
    @FormUrlEncoded
    @POST("/api/index/search")
    fun getSearchDutyOrCompany(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<RecruitmentBean>>


    /**
     * 搜索页     热搜标签   api
     */
    @POST("/api/index/search_hot")
    fun getSearchHotList(): Observable<HttpResult<List<String>>>


    /**
     * 查询预约单的各个状态
     */
    @FormUrlEncoded
    @POST("/api/user/get_order")
    fun getInquireOrderStatus(@Field("id") id: String): Observable<HttpResult<InquireOrderBean>>


    /**
     * 获取微信公众号的各种信息
     */
    @POST("/api/index/dk")
    fun getWeChartAppId(): Observable<HttpResult<DkBean>>


    /**
     * 获取 法律专业问题 列表
     */
    @POST("/api/index/lawyerquestion")
    fun getListLegalCounselTypeBean(): Observable<HttpResult<List<LegalCounselTypeBean>>>


    /**
     * 获取首页工具列表
     */
    @FormUrlEncoded
    @POST("/api/index/getMobileHomeReg")
    fun getMobileHomeReg(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<ArrayList<IndexTool>>>


    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/api/index/feedback")
    fun postFeedback(@Field("type") type: Int, @Field("mobile") mobile: String, @Field("content") content: String): Observable<HttpResult<Any>>


    /**
     * 法律咨询添加 -- 法条咨询界面
     */
    @FormUrlEncoded
    @POST("/api/legal/add")
    fun postLegalCounsel(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<Any>>


    /**
     * 法律咨询列表  -- 法律咨询  -- 列表界面
     */
    @FormUrlEncoded
    @POST("/api/legal/index")
    fun getLegalConsultingList(@Field("page") page: Int, @Field("emptytype") emptyTYpe: Int = 1): Observable<HttpResult<LegalConsultingListBean>>


    /**
     * 校招列表
     */
    @POST("/api/index/school_news")
    fun getCampusRecruitingList(): Observable<HttpResult<CampusRecruitingBean>>


    /**
     * 校招详情
     */
    @FormUrlEncoded
    @POST("/api/index/school_news_details")
    fun getCampusRecruitingDetails(@Field("id") id: Int): Observable<HttpResult<CampusRecruitingDetailsBean>>


    /**
     * 法大大合同使用界面  发送验证码
     */
    @FormUrlEncoded
    @POST("/api/index/send")
    fun sendVerification(@Field("type") type: String, @Field("phone") phone: String): Observable<HttpResult<Any>>


    /**
     * 法大大合同使用界面
     * 图片上传
     * 上传到服务器
     */
    @Multipart
    @POST("/api/index/upload_image")
    fun uploadingImage(@PartMap map: HashMap<String, RequestBody>): Observable<HttpResult<UploadBean>>


    /**
     * 法大大合同使用界面
     * 视频上传
     */
    @Multipart
    @POST("/api/index/upload_video")
    fun uploadingVideo(@PartMap map: HashMap<String, RequestBody>): Observable<HttpResult<UploadBean>>


    /**
     * oss 测试  api
     */
    @Multipart
    @POST("fileUpload")
    fun testUpload(@PartMap map: HashMap<String, RequestBody>, @Query("system") system: String = "app", @Query("type") type: String = "photo"): Observable<HttpResult<Any>>


    /**
     * 法大大合同使用界面
     * 开启法大大
     * 并获取url
     */
    @POST("/api/fadadawork/beginVerify")
    fun getCertificationUrl(): Observable<HttpResult<CertificationUrlBean>>


    /**
     * 法大大合同使用界面
     * 是否认证
     */
    @POST("/api/fadadawork/isVerify")
    fun whetherCertification(): Observable<BaseHttpBean>


    /**
     * 扫码登录设备 pc端
     * 说明 ： token 是二维码内容
     *
     * @param type  [type==2]    app
     * @param token [token]      二维码内容
     **/
    @FormUrlEncoded
    @POST("/api/Scanlogin/saveToken")
    fun scanLogin(@Field("token_type") type: Int = 2, @Field("pem") pem: String, @Field("token") token: String): Observable<HttpResult<Any>>


    /**
     * 首页微信招聘的 两条数据
     */
    @POST("/api/index/news_tj")
    fun getWorkplaceMessageRecommendList(): Observable<HttpResult<WorkplaceMessageBean>>


    /**
     * 微信详情
     *
     * @param id 首页微信招聘详情 -- id 从首页获取
     */
    @FormUrlEncoded
    @POST("/api/index/news_details ")
    fun getWorkplaceMessageDetailsBean(@Field("id") id: Int): Observable<HttpResult<WorkplaceMessageDetailsBean>>


    /**
     * 微信育教 --- 每页的数据
     */
    @FormUrlEncoded
    @POST("/api/index/news")
    fun getWorkplaceMessageList(@Field("page") page: Int, @Field("type") type: Int): Observable<HttpResult<WorkplaceMessageBean>>


    /**
     * 微信育教 发表评论
     */
    @FormUrlEncoded
    @POST("/api/news/evaluate")
    fun sendNewsEvaluate(@Field("id") id: Int, @Field("content") content: String): Observable<HttpResult<Any>>


    /**
     * 微信育教 获取评论列表
     */
    @FormUrlEncoded
    @POST("/api/index/news_evaluate_lists")
    fun getNewsEvaluateList(@Field("id") id: Int, @Field("page") page: Int): Observable<HttpResult<EvaluateBean>>


    /**
     * 微信育教 赞
     * 说明： type : 1 ：赞    2： 取消赞
     */
    @FormUrlEncoded
    @POST("/api/news/set_agree")
    fun settingNewsAgree(@Field("id") id: Int, @Field("type") type: Int): Observable<HttpResult<Any>>


    /**
     * 校招 发表评论
     */
    @FormUrlEncoded
    @POST("/api/school_news/evaluate")
    fun sendSchoolEvaluate(@Field("id") id: Int, @Field("content") content: String): Observable<HttpResult<Any>>


    /**
     * 校招 获取评论列表
     */
    @FormUrlEncoded
    @POST("/api/index/school_evaluate_lists ")
    fun getSchoolEvaluateList(@Field("id") id: Int, @Field("page") page: Int): Observable<HttpResult<EvaluateBean>>


    /**
     * 校招 赞
     * 说明： type : 1 ：赞    2： 取消赞
     */
    @FormUrlEncoded
    @POST("/api/school_news/set_agree")
    fun settingSchoolAgree(@Field("id") id: Int, @Field("type") type: Int): Observable<HttpResult<Any>>


    /**
     * 获取  获取律师大厅界面 列表数据
     */
    @FormUrlEncoded
    @POST("/api/index/lawyerlist")
    fun getAttorneyListBean(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<AttorneyListBean>>


    /**
     * 同意免责声明
     */
    @POST("/api/Attendance_book/postBook")
    fun agreeDisclaimer(): Observable<HttpResult<Any>>


    /**
     * 领取提现余额
     */
    @POST("/api/Activity/applyMoney")
    fun getWithdrawDepositMoney(): Observable<HttpResult<WithdrawDepositMoneyBean>>


    /**
     * 提现列表
     */
    @FormUrlEncoded
    @POST("/api/Activity/getShowLog")
    fun getWithdrawalRecordList(@Field("page") page: Int): Observable<HttpResult<WithdrawalRecordBean>>


    /**
     * 提交申请提现
     */
    @FormUrlEncoded
    @POST("/api/Activity/postShowLog")
    fun submitApplyWithdrawDeposit(@Field("money") money: Int, @Field("card_type") card_type: Int, @Field("card_number") card_number: String, @Field("card_name") card_name: String, @Field("bank_add") bank_add: String): Observable<HttpResult<Any>>


    /**
     * 获取活动的二维码图片
     */
    @FormUrlEncoded
    @POST("/api/Activity/getQrCode")
    fun getRecommendAwardShare(@Field("phone_id") phoneId: String): Observable<HttpResult<RecommendAwardShareBean>>


    /**
     * 活动类型
     * 我的奖励 数据
     */
    @POST("/api/Activity/myOffers")
    fun getRecommendMyAward(): Observable<HttpResult<RecommendMyAwardBean>>


    /**
     * 活动类型
     * 奖励类型列表
     */
    @FormUrlEncoded
    @POST("/api/Activity/myOffersUser")
    fun getRecommendMyAwardList(@Field("type") type: Int, @Field("page") page: Int): Observable<HttpResult<RecommendMyAwardListBean>>


    /**
     *
     * 判断活动是否开启
     *
     */
    @POST("/api/Activity/isActivity")
    fun getActivityIsOpen(): Observable<HttpResult<ActivityBean>>


    /**
     *                  获取配置列表
     */
    @FormUrlEncoded
    @POST("/api/type/term_mobie")
    fun getConfigurationList(@Field("type") type: String = "all"): Observable<HttpResult<RealmList<ConfigurationBean>>>

}
