/*
 * Declares the recruit module's HTTP API as a Retrofit interface. It covers login and account,
 * daily sign-in and points goods, the resume and its sections, job search and applications,
 * messages, company shops and reservations, and cash-back withdrawal. Each method only describes a
 * request. Retrofit turns the caller's arguments or field map into a request body or query, and
 * the RxJava adapter emits the server's reply decoded into the HttpResult envelope. Paged
 * endpoints take a "page" field, and several of them wrap their list in HttpPageResult inside
 * HttpResult.
 */
package com.yz.recruit.api

import com.yz.baselib.api.UserInfo
import com.yz.baselib.mvp.HttpPageResult
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.ApplicationRecordBean
import com.yz.recruit.bean.BrowsingHistoryBean
import com.yz.recruit.bean.CityThemeBean
import com.yz.recruit.bean.CompanyDetailsBean
import com.yz.recruit.bean.CompanyEvaluateBean
import com.yz.recruit.bean.DrawWithdrawalBean
import com.yz.recruit.bean.ExchangeRecordListBean
import com.yz.recruit.bean.ExpensesRecordBean
import com.yz.recruit.bean.ExpensesRecordTotalBean
import com.yz.recruit.bean.GetHomeShopBean
import com.yz.recruit.bean.HrComeMessageBean
import com.yz.recruit.bean.IntegralProductDetailsBean
import com.yz.recruit.bean.IntegralProductListBean
import com.yz.recruit.bean.IntegralProductPayInquireOrderBean
import com.yz.recruit.bean.IntegralRecordChildListBean
import com.yz.recruit.bean.InterviewEvaluateBean
import com.yz.recruit.bean.JobCollectBean
import com.yz.recruit.bean.LookMeBean
import com.yz.recruit.bean.MineDealListBean
import com.yz.recruit.bean.MineDealSignContractUrl
import com.yz.recruit.bean.NearbyPositionBean
import com.yz.recruit.bean.NotificationBean
import com.yz.recruit.bean.PayUrlBean
import com.yz.recruit.bean.PayWeChatOrAlipayBean
import com.yz.recruit.bean.RecommendJobBean
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumePayDetailsBean
import com.yz.recruit.bean.ShieldEnterpriseBean
import com.yz.recruit.bean.ShopBean
import com.yz.recruit.bean.ShopDetailTypeBean
import com.yz.recruit.bean.ShopMenuBean
import com.yz.recruit.bean.ShopPayPrepareBean
import com.yz.recruit.bean.SignInHomeDataBean
import com.yz.recruit.bean.SignInMotivateBean
import com.yz.recruit.bean.ThemeListBean
import com.yz.recruit.bean.WithdrawBalanceBean
import com.yz.recruit.bean.WithdrawBean
import com.yz.recruit.bean.WithdrawBindDetailsBean
import com.yz.recruit.bean.WithdrawRecordBean
import com.yz.recruit.bean.WithdrawResultBean
import com.yz.recruit.ui.signin.bean.IntegralProductPayProvinceBean

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RecruitService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/api/reg/postLogin")
    fun login(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<String>>

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/api/reg/postReg")
    fun register(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<String>>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/api/user/info")
    fun getUserInfo(@Field("token") token: String): Observable<HttpResult<UserInfo>>

    /**
     * 退出登录
     */
    @POST("/api/reg/logout")
    fun signOut(): Observable<HttpResult<Any>>

    /**
     * 注销账户
     */
    @POST("/api/user/cancel")
    fun logout(): Observable<HttpResult<Any>>

    /**
     * 用户极光别名绑定和删除
     * @param url String?
     * @param registrationId String?
     * @param aliases String?
     */
    @GET
    fun myAlias(
            @Url url: String?,
            @Query("registration_id") registrationId: String?,
            @Query("aliases") aliases: String?
    ): Observable<HttpResult<Any>>

    /**
     * 首页搜索热门数据
     */
    @POST("/api/Helpthemeshop/getSearch")
    fun getSearch(): Observable<HttpResult<List<String>>>

    /**
     * 首页主题
     */
    @POST("/api/index/getThemeList")
    fun getThemeList(): Observable<HttpResult<ArrayList<ThemeListBean>>>

    /**
     * 城市主题
     */
    @POST("/api/index/cityTheme")
    fun cityTheme(): Observable<HttpResult<CityThemeBean>>

    /**
     * 首页店铺信息
     */
    @POST("/api/index/getHomeShop")
    fun getHomeShop(): Observable<HttpResult<GetHomeShopBean>>

    /**
     * 签到首页数据
     */
    @POST("/api/Workersign/signIndex")
    fun getSignInHomeData(): Observable<HttpResult<SignInHomeDataBean>>

    /**
     * 获取签到激励词
     */
    @FormUrlEncoded
    @POST("/api/Workersign/getMotivate")
    fun getSignInMotivate(@Field("times") times: String): Observable<HttpResult<SignInMotivateBean>>

    /**
     * 提交签到申请
     */
    @FormUrlEncoded
    @POST("/api/Workersign/beginSing")
    fun postSignIn(@FieldMap map: LinkedHashMap<String, Any>): Observable<HttpResult<Any>>

    /**
     * 签到积分商品列表
     */
    @FormUrlEncoded
    @POST("/api/Scoreproduct/indexlist")
    fun getIntegralProductList(@Field("page") page: Int): Observable<HttpResult<IntegralProductListBean>>

    /**
     * 签到积分兑换商品详情
     */
    @FormUrlEncoded
    @POST("/api/Scoreproduct/detail")
    fun getIntegralProductDetails(@Field("id") id: Int): Observable<HttpResult<IntegralProductDetailsBean>>

    /**
     * 签到积分兑换列表
     */
    @FormUrlEncoded
    @POST("/api/Scoreproduct/dhrecord")
    fun getExchangeRecordList(@Field("page") page: Int): Observable<HttpResult<ExchangeRecordListBean>>

    /**
     * 签到积分兑换商品支付（积分兑换）
     */
    @FormUrlEncoded
    @POST("/api/Scoregoodsorder/addGoodsScore")
    fun payGoodsScore(@FieldMap map: LinkedHashMap<String, Any>): Observable<HttpResult<Any>>

    /**
     * 签到积分兑换商品支付（微信或支付宝）
     */
    @FormUrlEncoded
    @POST("/api/Scoregoodsorder/addGoodsOrder")
    fun payWeCharOrAlipay(@FieldMap map: LinkedHashMap<String, Any>): Observable<HttpResult<PayWeChatOrAlipayBean>>

    /**
     * 获取省市列表
     */
    @POST("/api/Scoregoodsorder/cityMobileThreeAll")
    fun getIntegralProductPayCityList(): Observable<HttpResult<List<IntegralProductPayProvinceBean>>>

    /**
     * 支付信息查询
     */
    @FormUrlEncoded
    @POST("/api/user/get_order")
    fun inquireOrderIntegralProductPay(@Field("id") order: String, @Field("type") type: Int = 1): Observable<HttpResult<IntegralProductPayInquireOrderBean>>

    /**
     * 签到积分记录
     */
    @FormUrlEncoded
    @POST("/api/Signlog/indexList")
    fun getIntegralRecordList(@FieldMap map: LinkedHashMap<String, Int>): Observable<HttpResult<IntegralRecordChildListBean>>

    /**
     * 附近职位
     */
    @FormUrlEncoded
    @POST("/api/index/enclosure_job")
    fun getNearbyWorkList(@Field("longitude") longitude: Double, @Field("latitude") latitude: Double, @Field("page") page: Int): Observable<HttpResult<NearbyPositionBean>>

    /**
     * 我的简历
     */
    @POST("/api/resume/index")
    fun getResume(): Observable<HttpResult<ResumeBean>>

    /**
     * 完善简历
     */
    @FormUrlEncoded
    @POST("/api/resume/info")
    fun updateResumeInfo(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 更新求职意向
     */
    @FormUrlEncoded
    @POST("/api/resume/ability")
    fun updateJobIntention(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<Any>>

    /**
     * 添加教育经历
     */
    @FormUrlEncoded
    @POST("/api/resume/edu")
    fun updateEducationExperience(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 删除教育经历
     */
    @FormUrlEncoded
    @POST("/api/resume/edu_del")
    fun deleteEducationExperience(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 添加或修改工作经历
     */
    @FormUrlEncoded
    @POST("/api/resume/exp")
    fun updateWorkExperience(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 删除工作经历
     */
    @FormUrlEncoded
    @POST("/api/resume/exp_del")
    fun deleteWorkExperience(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 添加或修改项目经验
     */
    @FormUrlEncoded
    @POST("/api/resume/pro")
    fun updateProjectExperience(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 删除项目经验
     */
    @FormUrlEncoded
    @POST("/api/resume/pro_del")
    fun deleteProjectExperience(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 更新语言技能
     */
    @FormUrlEncoded
    @POST("/api/resume/languages")
    fun updateLanguagesSkills(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 删除语言技能
     */
    @FormUrlEncoded
    @POST("/api/resume/languages_del")
    fun deleteLanguagesSkills(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 更新专业技能
     */
    @FormUrlEncoded
    @POST("/api/resume/skill")
    fun updateProfessionalSkill(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 删除专业技能
     */
    @FormUrlEncoded
    @POST("/api/resume/skill_del")
    fun deleteProfessionalSkill(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 添加相关证书
     */
    @FormUrlEncoded
    @POST("/api/resume/cert")
    fun updateGetCertificate(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 删除证书
     */
    @FormUrlEncoded
    @POST("/api/resume/cert_del")
    fun deleteGetCertificate(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 添加培训经历
     */
    @FormUrlEncoded
    @POST("/api/resume/train")
    fun updateTrainExperience(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 删除培训经历
     */
    @FormUrlEncoded
    @POST("/api/resume/train_del")
    fun deleteTrainExperience(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 添加或更新个人评价
     */
    @FormUrlEncoded
    @POST("/api/resume/work_desc")
    fun updateSelfEvaluation(@Field("id") id: Int, @Field("work_desc") evaluate: String): Observable<HttpResult<Any>>

    /**
     * 刷新简历
     */
    @FormUrlEncoded
    @POST("/api/resume/update_resume_time")
    fun refreshResume(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 切换求职状态
     */
    @POST("/api/resume/set_work_find_state")
    fun changeWorkFindState(): Observable<HttpResult<Any>>

    /**
     * 上传视频
     */
    @FormUrlEncoded
    @POST("/api/resume/up_video")
    fun uploadVideo(@Field("id") id: Int, @Field("video") video: String): Observable<HttpResult<Any>>

    /**
     * 我的收藏
     */
    @FormUrlEncoded
    @POST("/api/resume/job")
    fun getJobCollectList(@Field("page") page: Int, @Field("emptytype") emptyTYpe: Int = 2): Observable<HttpResult<JobCollectBean>>

    /**
     * 职位收藏
     */
    @FormUrlEncoded
    @POST("/api/user/follow_job")
    fun followJob(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 我的简历浏览
     */
    @FormUrlEncoded
    @POST("/api/resume/history")
    fun getListBrowsingHistory(@Field("page") page: Int): Observable<HttpResult<BrowsingHistoryBean>>

    /**
     * 删除我的简历浏览记录
     */
    @FormUrlEncoded
    @POST("/api/resume/del_history")
    fun deleteBrowsingHistory(@Field("ids") ids: String): Observable<HttpResult<Any>>

    /**
     * 申请职位
     */
    @FormUrlEncoded
    @POST("/api/user/apply_job")
    fun applyForJob(@Field("job_id") id: String): Observable<HttpResult<Any>>

    /**
     * 获取企业评价列表
     */
    @FormUrlEncoded
    @POST("/api/index/conpany_eval")
    fun getCompanyEvaluateList(@Field("id") id: Int): Observable<HttpResult<CompanyEvaluateBean>>

    /**
     * 获取推荐职位列表
     */
    @FormUrlEncoded
    @POST("/api/company/job")
    fun getRecommendJobList(@Field("id") id: Int): Observable<HttpResult<List<RecommendJobBean>>>

    /**
     * 获取企业详情
     */
    @FormUrlEncoded
    @POST("/api/company/detail")
    fun getEnterpriseDetails(@Field("id") id: Int): Observable<HttpResult<CompanyDetailsBean>>

    /**
     * 获取单条消息
     */
    @FormUrlEncoded
    @POST("/api/user/newsOne")
    fun newsOne(@FieldMap map: HashMap<String, String>): Observable<HttpResult<List<NotificationBean>>>

    /**
     * 获取屏蔽企业列表
     */
    @FormUrlEncoded
    @POST("/api/shields/index")
    fun getShieldEnterpriseList(@Field("emptytype") emptyTYpe: Int = 1): Observable<HttpResult<ShieldEnterpriseBean>>

    /**
     * 添加屏蔽企业
     */
    @FormUrlEncoded
    @POST("/api/shields/add_shield")
    fun insertShieldEnterprise(@Field("name") name: String): Observable<HttpResult<Any>>

    /**
     * 解除屏蔽企业
     */
    @FormUrlEncoded
    @POST("/api/shields/del_shield")
    fun relieveShieldEnterprise(@Field("id") id: Int): Observable<HttpResult<Any>>

    /**
     * 获取投递记录
     */
    @FormUrlEncoded
    @POST("/api/user/apply")
    fun getApplicationRecordList(@Field("page") page: Int, @Field("type") type: Int): Observable<HttpResult<ApplicationRecordBean>>

    /**
     * 不参与面试
     */
    @FormUrlEncoded
    @POST("/api/user/resume_stat")
    fun notJoinInterview(@Field("id") id: Int, @Field("type") type: Int = 8): Observable<HttpResult<Any>>

    /**
     * 获取面试评价列表
     */
    @FormUrlEncoded
    @POST("/api/user/evaluate")
    fun getInterviewEvaluateList(@Field("type") type: Int, @Field("page") page: Int, @Field("emptytype") emptyTYpe: Int = 3): Observable<HttpResult<InterviewEvaluateBean>>

    /**
     * 提交面试评价
     */
    @FormUrlEncoded
    @POST("/api/user/set_evals")
    fun submitInterviewEvaluate(
            @Field("id") id: Int,
            @Field("evaluate") evaluate: String,
            @Field("eval_job") evalJob: Int,
            @Field("eval_money") evalMoney: Int,
            @Field("eval_is_hide") evalIsHide: Int
    ): Observable<HttpResult<Any>>

    /**
     * 获取hr向我脸熟列表
     */
    @POST("/api/user/hr_resume")
    fun getHrComeMessageList(): Observable<HttpResult<HrComeMessageBean>>

    /**
     * 删除hr向我脸熟列表
     */
    @FormUrlEncoded
    @POST("/api/user/hr_resume_del")
    fun deleteHrComeMessage(@Field("id") id: String): Observable<HttpResult<Any>>

    /**
     * 添加举报
     */
    @FormUrlEncoded
    @POST("/api/user/repost")
    fun submitReport(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 谁看过我
     */
    @FormUrlEncoded
    @POST("/api/user/look_me")
    fun getLookMeList(@Field("page") page: Int): Observable<HttpResult<LookMeBean>>

    /**
     * 商品支付
     */
    @FormUrlEncoded
    @POST("/api/user/pay_commodity")
    fun getPayUrl(@Field("id") id: Int, @Field("pay_type") type: Int): Observable<HttpResult<PayUrlBean>>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/api/user/pwd")
    fun changePassword(@Field("pwd") newPassword: String, @Field("repwd") affirmPassword: String): Observable<HttpResult<Any>>

    /**
     * 简历付费详情
     */
    @FormUrlEncoded
    @POST("/api/user/commodity")
    fun getResumePayDetails(@Field("type") type: Int): Observable<HttpResult<ResumePayDetailsBean>>

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("/api/user/getNewslists")
    fun getNewslists(@FieldMap map: HashMap<String, String>): Observable<HttpResult<HttpPageResult<NotificationBean>>>

    /**
     * 协议列表
     */
    @FormUrlEncoded
    @POST("/api/fadadawork/contractList")
    fun getMineDealList(@Field("page") page: Int, @Field("status") status: Int): Observable<HttpResult<MineDealListBean>>

    /**
     * 删除协议
     */
    @FormUrlEncoded
    @POST("/api/fadadacompany/delSign")
    fun deleteMineDealList(@Field("ids") ids: String): Observable<HttpResult<Any>>

    /**
     * 签订合同
     */
    @FormUrlEncoded
    @POST("/api/fadadawork/signContract")
    fun signMineDeal(@Field("id") id: Int): Observable<HttpResult<MineDealSignContractUrl>>

    /**
     * **********************************************************************************
     * 店铺相关*************************
     */

    /**
     * 店铺列表
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/shopList")
    fun shopList(@FieldMap map: HashMap<String, String>): Observable<HttpResult<HttpPageResult<ShopBean>>>

    /**
     * 店铺详情
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/shopDetails")
    fun shopDetails(@FieldMap map: HashMap<String, String>): Observable<HttpResult<ShopBean>>

    /**
     * 店铺商品分类
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/typeList")
    fun getShopMenu(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<HttpResult<ShopMenuBean>>

    /**
     * 店铺商品列表
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/shopGoodsList")
    fun shopGoodsList(@FieldMap map: HashMap<String, String>): Observable<HttpResult<HttpPageResult<ShopDetailTypeBean>>>

    /**
     * 预约商品
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/addReserve")
    fun shopAddReserve(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * **********************************************************************************
     * 预约接口*************************
     */

    /**
     * 生成预约订单
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/addShopOrderChecking")
    fun addShopOrderChecking(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<ShopPayPrepareBean>>

    /**
     * 预约支付接口
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/addShopOrder")
    fun addShopOrder(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResult<PayUrlBean>>

    /**
     * **********************************************************************************
     * 账户相关
     */

    /**
     * 账户-兼职者获取返现总额
     */
    @POST("/api/Helpshopworker/getWorkPrizeSum")
    fun withdrawBalance(): Observable<HttpResult<WithdrawBalanceBean>>

    /**
     * 账户-兼职者提现详情
     */
    @POST("/api/Helpshopworker/workMoney")
    fun withdraw(): Observable<HttpResult<WithdrawBean>>

    /**
     * 账户-兼职者获取返现明细
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/returnMoneyList")
    fun returnMoneyList(@FieldMap map: HashMap<String, String>): Observable<HttpResult<HttpPageResult<ExpensesRecordBean>>>

    /**
     * 账户-明细统计
     */
    @POST("/api/Helpshopworker/returnMoneyDetails")
    fun returnMoneyDetails(): Observable<HttpResult<ExpensesRecordTotalBean>>

    /**
     * 账户-绑定信息
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/bindingWithdrawal")
    fun withdrawBind(@FieldMap map: HashMap<String, String>): Observable<HttpResult<Any>>

    /**
     * 账户-兼职者提现记录
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/workWithdrawalLog")
    fun withdrawRecordList(@FieldMap map: HashMap<String, String>): Observable<HttpResult<HttpPageResult<WithdrawRecordBean>>>

    /**
     * 账户-兼职者拆红包
     */
    @POST("/api/Helpshopworker/drawWithdrawal")
    fun withdrawOpenRedEnvelope(): Observable<HttpResult<DrawWithdrawalBean>>

    /**
     * 账户-绑定信息详情
     */
    @POST("/api/Helpshopworker/withdrawalBindingDetails")
    fun withdrawBindDetails(): Observable<HttpResult<WithdrawBindDetailsBean>>

    /**
     * 账户-提现
     */
    @FormUrlEncoded
    @POST("/api/Helpshopworker/postMoney")
    fun withdrawPostMoney(@FieldMap map: HashMap<String, String>): Observable<HttpResult<WithdrawResultBean>>
}
