/*
 * Runs a checkout screen that pays either for a resume service or for a shop order, taking the
 * type, pay id, amount and optional shop request from the launching intent. Pressing pay makes one
 * of two calls. For a shop order it asks ShopPayPresenter to create the order; otherwise it asks
 * the main presenter for a pay URL. Either way the returned URL is opened through PayUtil in a
 * WebView for the chosen method, and the order number is kept. Whenever the activity resumes with
 * a stored order, InquireOrderPresenter polls its status until it is paid, failed or the query
 * limit is hit. A successful payment finishes the screen, and for shop orders the result code
 * tells the caller the outcome.
 */
package com.quabevel.kgbukqk.pay

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.util.H5PayResultModel
import com.quabevel.kgbukqk.R
import com.quabevel.kgbukqk.adapter.ChoosePayAdapter
import com.yz.baselib.api.InquireOrderBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.mvp.contract.InquireOrderContract
import com.yz.commonlib.mvp.presenter.InquireOrderPresenter
import com.yz.commonlib.utils.PayUtil
import com.yz.recruit.bean.PayUrlBean
import com.yz.recruit.bean.ResumePayDetailsBean
import com.yz.recruit.bean.ShopPayPrepareBean
import com.yz.recruit.bean.ShopPayRequestBean
import com.yz.recruit.mvp.contract.ResumePayDetailsContract
import com.yz.recruit.mvp.contract.ShopPayContract
import com.yz.recruit.mvp.presenter.ResumePayDetailsPresenter
import com.yz.recruit.mvp.presenter.ShopPayPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView
import java.text.DecimalFormat

class PayActivity : BaseMvpActivity<ResumePayDetailsContract.View, ResumePayDetailsPresenter>(), ResumePayDetailsContract.View, InquireOrderContract.View, ShopPayContract.View {

    companion object {
        /**
         * These values must match the type field of the adapter beans built in
         * getChoosePayBeanList, because gotoWebView compares getPayType against them.
         */
        private const val PAY_TYPE_ALI_PAY = 2
        private const val PAY_TYPE_WE_CHAT = 3

        // 最大查询次数
        private const val MAX_INQUIRE_COUNT = 10
    }

    private lateinit var mAdapter: ChoosePayAdapter

    private var shopPayPresenter: ShopPayPresenter? = null
    private var mInquireOrderPresenter: InquireOrderPresenter? = null

    /**
     * Stays -1 without extras; 1 to 3 select the service titles in getContent, and setUpDefault
     * forces 4 when a shop bean is passed.
     */
    private var mType = -1

    private var mPayId = -1

    private var mMoney = ""

    private var mShopBean: ShopPayRequestBean? = null

    /**
     * Empty until gotoWebView stores the order from a pay URL; once set, every onResume starts a
     * status query.
     */
    private var mOrder = ""

    override fun getType() = mType

    override fun getOrder() = mOrder

    private var payWebView: WebView? = null

    /**
     * Starts at 1 and is reset by the pay callbacks; onResume does not reset it, so after the
     * limit is used up a later resume gets a single query before showing the unpaid message.
     */
    var mInquireCount = 1

    /**
     * 获取支付方式
     */
    private fun getPayType(): Int {
        // Gives -1 when no row is selected, which gotoWebView treats as no payment method chosen.
        val selectBean = mAdapter.getSelectBean()
        return selectBean?.type ?: -1
    }

    /**
     * 是否为购物支付
     */
    private fun isShopPay(): Boolean {
        return mShopBean != null
    }

    override fun onBackPressed() {
        // Back first steps through the payment page history. It leaves the screen only when the
        // WebView cannot go back, and a shop payment then reports RESULT_CANCELED.
        if (null != payWebView && payWebView!!.canGoBack()) {
            payWebView?.goBack()
        } else {
            if (isShopPay()) {
                setResult(Activity.RESULT_CANCELED)
            }
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
        // Returning from the payment page or app triggers the status query; the loading shown here
        // is hidden by the branches of onInquireOrderSuccess.
        if (getOrder().isNotEmpty()) {
            showLoading()
            mInquireOrderPresenter?.httpInquireOrder()
        }
    }

    override fun onDestroy() {
        shopPayPresenter?.detachView()
        mInquireOrderPresenter?.detachView()
        payWebView?.let {
            it.removeAllViews()
            // The WebView destroy call is wrapped so that a failure is only logged and
            // super.onDestroy still runs.
            runCatching { it.destroy() }
                .onFailure { t -> t.loge() }
            payWebView = null
        }
        super.onDestroy()
    }

    override fun createPresenter(): ResumePayDetailsPresenter {
        // Both extra presenters attach this activity as their view, which works because it
        // implements their contracts; they are detached in onDestroy.
        mInquireOrderPresenter = InquireOrderPresenter().also {
            it.attachView(this)
        }
        shopPayPresenter = ShopPayPresenter().also {
            it.attachView(this)
        }
        return ResumePayDetailsPresenter()
    }

    override fun getLayoutRes() = R.layout.activity_pay

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_pay), "收银台") {
            onBackPressed()
        }
        // initRecycler must run first because setUpDefault fills the lateinit mAdapter.
        initRecycler()
        initEvent()
        setUpDefault()
    }

    override fun onGetPayUrlSuccess(payBean: PayUrlBean) {
        gotoWebView(payBean)
    }

    override fun getMoney() = ""

    override fun getId() = 0L

    override fun onGetResumePayDetailsSuccess(info: ResumePayDetailsBean) {

    }

    /**
     * 前往网页支付
     */
    private fun gotoWebView(payBean: PayUrlBean) {
        // The method is read from the adapter when the URL arrives, not when pay was pressed; the
        // order is stored even if no method is selected.
        when (getPayType()) {
            PAY_TYPE_ALI_PAY -> goAliPay(payBean.url)
            PAY_TYPE_WE_CHAT -> goWeChatPay(payBean.url)
            else -> showMsg("请选择支付方式")
        }
        mOrder = payBean.order
    }

    override fun onInquireOrderSuccess(info: InquireOrderBean) {
        // Any stat outside -1 to 4 matches no branch and leaves the loading indicator showing.
        when (info.stat) {
            -1 -> {
                hideLoading()
            }
            0 -> {
                // The counter is incremented before the check. From 1, responses with stat 0
                // re-query at counts 2 through 10, so at most ten queries are made; the eleventh
                // unpaid result shows the message.
                if (MAX_INQUIRE_COUNT >= ++mInquireCount) {
                    // 再次查看
                    mInquireOrderPresenter?.httpInquireOrder()
                } else {
                    showMsg("未付款")
                    hideLoading()
                }
            }
            1, 2 -> {
                showMsg("支付成功")
                hideLoading()
                // Only shop payments set a result code, matching the RESULT_CANCELED set on back
                // press.
                if (isShopPay()) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
            3 -> {
                showMsg("订单支付异常")
                hideLoading()
            }
            4 -> {
                // 订单已失效
                showMsg("订单已失效，请重新申请订单支付")
                hideLoading()
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecycler() {
        mAdapter = ChoosePayAdapter().also {
            it.setUpDefault()
        }
        findViewById<RecyclerView>(R.id.rv_pay).adapter = mAdapter
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        findViewById<AppCompatTextView>(R.id.btn_pay).setSignClickListener {
            if (isShopPay()) {
                shopPayPresenter?.addShopOrder()
            } else {
                mPresenter?.httpGetPayUrl(mPayId, getPayType())
            }
        }
    }

    /**
     * 设置默认内容
     */
    private fun setUpDefault() {
        val bundle = intent.extras
        if (bundle != null) {
            mType = bundle.getInt("parameters_type", -1)
            mPayId = bundle.getInt("parameters_pay_id", -1)
            // The pattern always gives two decimals, e.g. 5.5 becomes "5.50"; a missing amount
            // reads as 0.0 and shows "0.00".
            mMoney = DecimalFormat("######0.00").format(bundle.getDouble("parameters_pay_money"))
            mShopBean = bundle.getSerializable("parameters_shop_bean") as ShopPayRequestBean?
            mShopBean?.let {
                // A shop bean overrides the intent's type and amount, so the title shows the shop
                // name and the price comes from the bean's money.
                mType = 4
                mMoney = DecimalFormat("######0.00").format(it.money)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_pay_content).text = getContent()
        setContentMoney()
        mAdapter.setNewData(getChoosePayBeanList())
    }

    /**
     * 设置内容
     */
    private fun getContent() = when (getType()) {
        1 -> "购买简历置顶"
        2 -> "购买简历优化"
        3 -> "购买面试指导"
        4 -> mShopBean?.shop_name ?: "向商家付款"
        else -> ""
    }

    /**
     * 设置金额
     */
    private fun setContentMoney() {
        val money = "¥$mMoney"
        val spannableString = SpannableString(money)
        val relativeSizeSpan = RelativeSizeSpan(2.33f)
        // The span starts at index 1, so the ¥ sign keeps normal size while the digits are scaled
        // 2.33 times; "¥5.50" spans indexes 1 to 5.
        spannableString.setSpan(relativeSizeSpan, 1, money.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AppCompatTextView>(R.id.tv_pay_money).text = spannableString
        findViewById<AppCompatTextView>(R.id.btn_pay).text = "确认支付，$money"
    }

    /**
     * 使用支付宝支付
     */
    private fun goAliPay(url: String) {
        // The current WebView is passed in and the returned one is kept, so back navigation and
        // onDestroy act on the view PayUtil actually uses.
        payWebView = PayUtil.INSTANCE.aliH5Pay(this, findViewById<ConstraintLayout>(R.id.pay_root_view), payWebView, url, mPayListener)
    }

    /**
     * 使用微信支付
     */
    private fun goWeChatPay(url: String) {
        payWebView = PayUtil.INSTANCE.weChatH5Pay(this, findViewById<ConstraintLayout>(R.id.pay_root_view), payWebView, url, mPayListener)
    }

    /**
     * 支付回调
     */
    private val mPayListener by lazy {
        object : PayUtil.PayListener {
            override fun onAliResult(h5PayResultModel: H5PayResultModel) {
                // Resetting the counter gives each new payment attempt the full polling budget on
                // the next resume.
                mInquireCount = 1
            }

            override fun onWeChatResult(order: String) {
                mInquireCount = 1
            }
        }
    }

    /**
     * 支付方式
     */
    private fun getChoosePayBeanList() = mutableListOf(
            ChoosePayAdapter.Bean(PAY_TYPE_ALI_PAY, R.mipmap.iv_pay_alipay, "支付宝支付", "使用支付宝支付订单", select = true),
            ChoosePayAdapter.Bean(PAY_TYPE_WE_CHAT, R.mipmap.iv_pay_we_chat, "微信支付", "使用微信支付订单"))

    override fun getShopRequestBean(): ShopPayRequestBean {
        // Writes the currently selected pay type into the shared shop bean before the presenter
        // sends it; with no shop bean, a placeholder request with zero values is returned instead.
        return mShopBean?.also {
            it.pay_type = getPayType()
        } ?: ShopPayRequestBean(0.0, 0L, 0, null)
    }

    override fun onAddShopOrderSuccess(payUrlBean: PayUrlBean) {
        payUrlBean?.let {
            gotoWebView(payUrlBean)
        }
    }

    override fun onAddShopOrderCheckingSuccess(prepareBean: ShopPayPrepareBean) {
    }
}
