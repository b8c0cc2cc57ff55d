/*
 * Confirms an order for a points product: it shows the item from a parcelable parameter, collects
 * the consignee, phone, address and province-city-district, then pays. When the money price times
 * the quantity is positive, a dialog picks the pay type and the presenter's httpPay(false) runs;
 * otherwise httpPay(true) pays with points alone. Online payment opens an H5 page in a WebView
 * through PayUtil. An Alipay result queries the order at once, while a WeChat result sets a flag
 * that onResume checks. Order queries repeat on a timer until paid or the count runs out, then the
 * success page opens and this page finishes.
 */
package com.yz.recruit.ui.signin.ui

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.util.H5PayResultModel
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.glide.glideLoaderCenterCrop
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.StatusBarUtil
import com.yz.commonlib.utils.PayUtil
import com.yz.commonlib.utils.ValueUtil
import com.yz.commonlib.view.YzEditText
import com.yz.recruit.R
import com.yz.recruit.bean.IntegralProductPayInquireOrderBean
import com.yz.recruit.bean.PayWeChatOrAlipayBean
import com.yz.recruit.bean.SignInHomeDataBean
import com.yz.recruit.bean.SignInMotivateBean
import com.yz.recruit.ui.signin.bean.IntegralProductPayCacheBean
import com.yz.recruit.ui.signin.bean.IntegralProductPayCacheHelp
import com.yz.recruit.ui.signin.bean.IntegralProductPayParameterBean
import com.yz.recruit.ui.signin.bean.IntegralProductPayProvinceBean
import com.yz.recruit.ui.signin.bean.SignInCacheHelp
import com.yz.recruit.ui.signin.dialog.IntegralProductPayCityDialog
import com.yz.recruit.ui.signin.dialog.IntegralProductPayTypeDialog
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductPayContract
import com.yz.recruit.ui.signin.mvp.contract.SignInContract
import com.yz.recruit.ui.signin.mvp.presenter.IntegralProductPayPresenter
import com.yz.recruit.ui.signin.mvp.presenter.SignInPresenter

/**
 * 积分商品支付页面
 */
@Route(path = "/recruit/activity/integralProductPay")
class IntegralProductPayActivity : BaseMvpActivity<IntegralProductPayContract.View, IntegralProductPayPresenter>()
    ,IntegralProductPayContract.View, SignInContract.View {
    companion object{
        private const val parameter_integral_product_pay_bean = "parameter_integral_product_pay_bean"

        /**
         * Navigates to the same route declared on this class. A null bean is allowed here, but
         * createLater then finishes the page at once.
         */
        fun start(context: Context,bean: IntegralProductPayParameterBean?){
            ARouter.getInstance()
                .build("/recruit/activity/integralProductPay")
                .withParcelable(parameter_integral_product_pay_bean,bean)
                .navigation(context)
        }

        // 最大询问订单次数
        private var max_inquire_count = 10

        // 询问订单间隔（毫秒）
        private const val inquire_interval_millis = 1000L
    }

    /**
     * Read once, lazily, from the intent extras. It is null when the extra is absent, and the
     * getters below then fall back to -1.
     */
    private val _parameterBean by lazy {
        intent.extras?.getParcelable<IntegralProductPayParameterBean>(parameter_integral_product_pay_bean)
    }

    // 支付类型
    var _payType = -1

    /**
     * Attached to this activity as SignInContract.View in createPresenter and detached in
     * onDestroy; it only fetches the owned points total.
     */
    private var signInPresenter: SignInPresenter? = null

    // 省 id
    private var _provinceId = -1

    // 省 名字
    private var _provinceName = ""

    // 市 id
    private var _cityId = -1

    // 市 名字
    private var _cityName = ""

    // 区 id
    private var _districtId = -1

    // 区 名字
    private var _districtName = ""

    // 省市区数据
    private val _provinceList = ArrayList<IntegralProductPayProvinceBean>()

    /**
     * Holds the WebView that PayUtil returns for both Alipay and WeChat H5 payment. It is passed
     * back into the next PayUtil call, walked by back presses and destroyed in onDestroy.
     */
    private var aliPayWebView: WebView? = null

    // 订单 id
    var mOrderId = ""

    // 询问次数
    var mInquireCount = 1

    /**
     * Posted with a delay on the root layout to repeat the order query; onDestroy removes it, so
     * no query fires after the page is gone.
     */
    private val mInquireRunnable = Runnable { mPresenter?.httpInquireOrder(mOrderId) }

    // 微信支付回调
    var isWeChatResult = false

    //region override
    override fun onBackPressed() {
        // Back first steps through the payment page's history and only leaves the activity when
        // there is none.
        if (aliPayWebView != null && aliPayWebView!!.canGoBack()){
            aliPayWebView!!.goBack()
        }else{
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        println("onResume")
        // Cleared before querying, so one WeChat callback leads to a single query on the next
        // resume; an empty order id skips the query.
        if (isWeChatResult){
            isWeChatResult = false
            if (mOrderId.isNotEmpty()){
                // The loading indicator stays up until onInquireOrderSuccess hides it when polling
                // ends.
                showLoading()
                mPresenter?.httpInquireOrder(mOrderId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        signInPresenter?.detachView()
        // Drops any pending poll before the WebView is torn down.
        findViewById<ConstraintLayout>(R.id.cl_integral_product_pay_root)?.removeCallbacks(mInquireRunnable)
        if (aliPayWebView != null){
            aliPayWebView?.removeAllViews()
            // Any error from destroy is swallowed, and the reference is cleared either way.
            try {
                aliPayWebView?.destroy()
            }catch (e:Throwable){
            }
            aliPayWebView = null
        }
    }

    /**
     * Also builds and attaches the sign-in presenter, since this activity serves both contracts.
     */
    override fun createPresenter(): IntegralProductPayPresenter {
        signInPresenter = SignInPresenter()
        signInPresenter?.attachView(this)
        return IntegralProductPayPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_integral_product_pay
    }

    /**
     * These getters supply the presenter's pay request; without a parameter bean they return -1.
     */
    override fun getGoodsId(): Int {
        return _parameterBean?.goodsId ?: -1
    }

    override fun getStyleId(): Int {
        return _parameterBean?.styleId ?: -1
    }

    override fun getNumber(): Int {
        return _parameterBean?.number ?: -1
    }

    override fun getPayType(): Int {
        return _payType
    }

    override fun getAddress(): String {
        return findViewById<YzEditText>(R.id.et_integral_product_pay_address).text.toString().trim()
    }

    override fun getPeopleName(): String {
        return findViewById<YzEditText>(R.id.et_integral_product_pay_consignee).text.toString().trim()
    }

    /**
     * Sends the district id, the finest level chosen in the city dialog, as the city id; it is -1
     * until a choice is made or loaded from the cache.
     */
    override fun getCityId(): Int {
        return _districtId
    }

    override fun getPhone(): String {
        return findViewById<YzEditText>(R.id.et_integral_product_pay_contact_way).text.toString().trim()
    }

    override fun getRemarks(): String {
        return findViewById<YzEditText>(R.id.et_integral_product_pay_remark).text.toString().trim()
    }

    override fun createLater() {
        // The page cannot work without the parameter bean, so it closes before any view setup.
        if (_parameterBean == null){
            finish()
            return
        }

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, android.R.color.white), 0)
        StatusBarUtil.setLightMode(this)

        setToolbarNavigationTitle(findViewById(R.id.toolbar_integral_product_pay),"确认订单")

        initEvent()
        setupDefault()
        hideSoftKeyboard()

        //获取拥有的积分
        findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_integral_total).post {
            // Posted to run after the current UI work, without a loading indicator; the result
            // replaces the cached total shown by setupDefault.
            signInPresenter?.httpGetSignInHomeData(isShowLoad = false)
        }
    }

    override fun onGetPayCityListSuccess(list: List<IntegralProductPayProvinceBean>) {
        // The click handler only requests while the list is empty, so later clicks reuse these
        // entries.
        _provinceList.addAll(list)
        showDialogCity()
    }

    override fun onPayWeChatOrAlipaySuccess(bean: PayWeChatOrAlipayBean) {
        // 缓存订单 id
        mOrderId = if (!TextUtils.isEmpty(bean.id)){
            bean.id!!
        }else{
            ""
        }

        // Pay type 9 goes to Alipay and 10 to WeChat; any other value does nothing.
        when(getPayType()){
            9 -> {//支付宝支付
                goAliPay(bean.url)
            }
            10 -> {//微信支付
                goWeChatPay(bean.url)
            }
        }
    }

    override fun onInquireOrderSuccess(bean: IntegralProductPayInquireOrderBean) {
        if (bean.pay_stat == 0){
            // Pre-increment with the count reset to 1 by the pay callbacks: responses at counts 1
            // through 9 schedule another query, and the one at count 10 makes 11 and stops. That
            // is 10 queries in all, about one second apart.
            if (max_inquire_count >= ++mInquireCount){
                findViewById<ConstraintLayout>(R.id.cl_integral_product_pay_root)
                    .postDelayed(mInquireRunnable, inquire_interval_millis)
            }else{
                hideLoading()
                // If polling runs out while still unpaid, the success page opens with no bean and
                // false.
                IntegralProductPaySuccessActivity.start(this,null,false)
                finish()
            }
        }else{
            hideLoading()
            // 已支付
            saveInputData()
            if (bean.create_time == null){
                //没有回显的数据
                IntegralProductPaySuccessActivity.start(this,null,false)
            }else{
                // The returned order bean is passed on for display along with true.
                IntegralProductPaySuccessActivity.start(this,bean,true)
            }

            finish()
        }
    }

    /**
     * Called after the points-only payment from httpPay(true); it needs no order query.
     */
    override fun onPayGoodsScoreSuccess() {
        saveInputData()
        //已支付
        IntegralProductPaySuccessActivity.start(this,null,true)

        finish()
    }

    override fun onGetSignInHomeDataSuccess(dataBean: SignInHomeDataBean?) {
        // A missing score is stored as 0, and the label reads the total back from the cache.
        SignInCacheHelp.saveTotalIntegral(dataBean?.my_score?:0)
        findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_integral_total)
            .text = "（拥有${SignInCacheHelp.getTotalIntegral()}积分）"
    }

    override fun onGetSignInMotivateSuccess(timeLong: Long, bean: SignInMotivateBean) {
    }

    override fun onPostSignInSuccess() {
    }
    //endregion

    //region function
    private fun initEvent(){
        findViewById<ConstraintLayout>(R.id.cl_integral_product_pay_choose_address).setOnClickListener {
            if (_provinceList.isEmpty()){
                // The area list is fetched on first use; onGetPayCityListSuccess opens the dialog
                // once the data arrives.
                mPresenter?.httpGetCityList()
            }else{
                showDialogCity()
            }
        }

        findViewById<AppCompatTextView>(R.id.btn_integral_product_pay_bottom).setOnClickListener {
            var bean = _parameterBean
            if (bean != null){
                // For example, a styleMoney of 0 means points only, while 5 × 2 = 10 > 0 asks for
                // a pay type first.
                if (bean.styleMoney * bean.number > 0){
                    IntegralProductPayTypeDialog.showDialog(supportFragmentManager){
                        // Stored before httpPay, so getPayType reports the chosen type to the
                        // presenter and to onPayWeChatOrAlipaySuccess.
                        _payType = it
                        mPresenter?.httpPay(false)
                    }
                }else{
                    mPresenter?.httpPay(true)
                }
            }
        }
    }

    private fun showDialogCity(){
        // The dialog opens on the current selection, and its callback overwrites all six fields
        // together.
        IntegralProductPayCityDialog.show(
            supportFragmentManager,
            _provinceId,_provinceName,
            _cityId,_cityName,
            _districtId,_districtName,
            _provinceList){ provinceId,provinceName,
                            cityId,cityName,
                            districtId,districtName ->

            _provinceId = provinceId
            _provinceName = provinceName
            _cityId = cityId
            _cityName = cityName
            _districtId = districtId
            _districtName = districtName
            // Joined with hyphens, for example "ProvinceA-CityB-DistrictC".
            var address = "${_provinceName}-${_cityName}-${_districtName}"

            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_choose_address).text = address
        }
    }

    /**
     * 设置默认值
     */
    private fun setupDefault(){
        var bean = _parameterBean
        if (bean != null){
            val specification = "规格：${bean.styleName}"
            val quantityStr = "x${bean.number}"
            // Shows the cached total for now; onGetSignInHomeDataSuccess refreshes it later.
            val totalStr = "（拥有${SignInCacheHelp.getTotalIntegral()}积分）"
            // Points are the quantity times the per-style points, for example 2 × 500 gives
            // "1000积分".
            val integralStr = "${bean.number * bean.styleScore}积分"

            val moneyStr = "¥${ValueUtil.moneyFormatString(bean.styleMoney * bean.number)}"
            val needPayStr = "需支付：${moneyStr}"
            val iv = findViewById<AppCompatImageView>(R.id.iv_integral_product_pay_product)
            iv.glideLoaderCenterCrop(
                context = this,
                url = bean.imageUrl,
                placeholder = R.mipmap.iv_image_default,
                error = R.mipmap.iv_image_default,
                fallback = R.mipmap.iv_image_default)
            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_name).text = bean.name
            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_specification).text = specification
            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_money_des).text = bean.moneyDes
            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_num).text = quantityStr
            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_integral_total).text = totalStr
            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_integral).text = integralStr

            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_money).text = moneyStr
            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_bottom_money).text = needPayStr
        }

        // Prefills the area and contact fields from the last saved order; the remark is not part
        // of the cache.
        val cacheBean = IntegralProductPayCacheHelp.getBean()
        if (cacheBean != null){
            _provinceId = cacheBean.provinceId
            _provinceName = cacheBean.provinceName
            _cityId = cacheBean.cityId
            _cityName = cacheBean.cityName
            _districtId = cacheBean.districtId
            _districtName = cacheBean.districtName
            val text = "${_provinceName}-${_cityName}-${_districtName}"
            findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_choose_address).text = text

            findViewById<YzEditText>(R.id.et_integral_product_pay_consignee).setText(cacheBean.peopleName)
            findViewById<YzEditText>(R.id.et_integral_product_pay_contact_way).setText(cacheBean.phone)
            findViewById<YzEditText>(R.id.et_integral_product_pay_address).setText(cacheBean.address)
        }
    }
    
    private fun saveInputData(){
        // Takes the current field texts and the area selection; the remark is left out.
        var cacheBean = IntegralProductPayCacheBean(getPeopleName(),getPhone(),_provinceId,_provinceName,
            _cityId,_cityName,_districtId,_districtName,getAddress())
        IntegralProductPayCacheHelp.saveBean(cacheBean)
    }

    private fun hideSoftKeyboard(){
        // Runs for each input field so that none starts with the keyboard showing.
        SoftKeyboardUtil.hideSoftKeyboard(this,findViewById<YzEditText>(R.id.et_integral_product_pay_address))
        SoftKeyboardUtil.hideSoftKeyboard(this,findViewById<YzEditText>(R.id.et_integral_product_pay_consignee))
        SoftKeyboardUtil.hideSoftKeyboard(this,findViewById<YzEditText>(R.id.et_integral_product_pay_contact_way))
        SoftKeyboardUtil.hideSoftKeyboard(this,findViewById<YzEditText>(R.id.et_integral_product_pay_remark))
    }

    /**
     * Created lazily and reused across pay attempts, with the same object passed to PayUtil each
     * time.
     */
    private val mPayListener by lazy {
        object : PayUtil.PayListener{
            override fun onAliResult(h5PayResultModel: H5PayResultModel) {
                println("支付宝Result")
                // Resets the poll counter so that this query starts a full round of attempts.
                mInquireCount = 1
                //支付结果回调
                if (mOrderId.isNotEmpty()){
                    showLoading()
                    mPresenter?.httpInquireOrder(mOrderId)
                }

            }

            override fun onWeChatResult(order: String) {
                println("微信Result")
                mInquireCount = 1

                // 回到页面时在 onResume 中查询订单
                isWeChatResult = true
            }
        }
    }

    /**
     * 支付宝支付
     */
    private fun goAliPay(url:String?){
        if (url != null){
            // The returned WebView is stored, so back handling, onDestroy and the next PayUtil
            // call all use the same one.
            aliPayWebView = PayUtil.INSTANCE.aliH5Pay(this,
                this.findViewById<ConstraintLayout>(R.id.cl_integral_product_pay_root),
                aliPayWebView,url,mPayListener)
        }
    }

    private fun goWeChatPay(url:String?){
        if (url != null){
            // WeChat uses the same WebView field as Alipay; a null url starts no payment.
            aliPayWebView = PayUtil.INSTANCE.weChatH5Pay(this,
                findViewById(R.id.cl_integral_product_pay_root),aliPayWebView,url,mPayListener)
        }
    }
    //endregion
}
