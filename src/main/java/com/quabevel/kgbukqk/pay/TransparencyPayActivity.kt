/*
 * Runs an H5 payment in a transparent screen from two intent extras: the URL to load and the
 * payment type. afterLayout checks both extras and styles the status bar. It then defers the call
 * into PayUtil until the root layout has been posted. The WebView that PayUtil returns is kept in
 * one field for both payment types. That field serves back navigation and is torn down in
 * onDestroy.
 */
package com.quabevel.kgbukqk.pay

import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alipay.sdk.util.H5PayResultModel
import com.quabevel.kgbukqk.R
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.showToast
import com.yz.baselib.utils.StatusBarUtil
import com.yz.commonlib.utils.PayUtil

class TransparencyPayActivity : BaseActivity() {

    private var aliPayWebView: WebView? = null

    /**
     * Missing extras or a missing key both become an empty string, so afterLayout's emptiness
     * checks catch them.
     */
    private val _payUrl: String by lazy {
        intent.extras?.getString("pay_url", "") ?: ""
    }
    private val _payType: String by lazy {
        intent.extras?.getString("pay_type", "") ?: ""
    }
    private val mPayListener: PayUtil.PayListener by lazy {
        object : PayUtil.PayListener {
            override fun onAliResult(h5PayResultModel: H5PayResultModel) {

            }

            override fun onWeChatResult(order: String) {

            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_transparency_pay
    }

    override fun afterLayout() {
        // The URL is checked before the type, and either failure toasts and finishes before
        // anything is loaded.
        if (_payUrl.isEmpty()) {
            "支付请求错误".showToast()
            finish()
            return
        }
        if (_payType.isEmpty()) {
            "支付类型错误".showToast()
            finish()
            return
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, android.R.color.white), 0)
        StatusBarUtil.setLightMode(this)
        System.out.println("_payType = $_payType")
        // Posting to the root view delays the payment call until the view is laid out, because
        // PayUtil receives that view as rootView.
        findViewById<ConstraintLayout>(R.id.cl_transparency_pay_root).post {
            // Any type other than these two labels starts no payment and leaves the screen open.
            when (_payType) {
                "支付宝" -> goAliPay(_payUrl)
                "微信" -> goWeChatPay(_payUrl)
                else -> {}
            }
        }
    }

    override fun onBackPressed() {
        // Back first walks the payment page's own history and only closes the activity when none
        // is left.
        if (aliPayWebView?.canGoBack() == true) {
            aliPayWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before destroy, and any Throwable from destroy is swallowed. The
        // reference is then cleared so later back presses fall through to the default.
        aliPayWebView?.apply {
            removeAllViews()
            try {
                this.destroy()
            } catch (ignore: Throwable) {
            }
            aliPayWebView = null
        }
    }

    private fun goAliPay(url: String) {
        // The current WebView (null on the first call) is handed in and the returned one replaces
        // it.
        aliPayWebView = PayUtil.INSTANCE.aliH5Pay(
            activity = this,
            rootView = findViewById(R.id.cl_transparency_pay_root),
            webView = aliPayWebView,
            url = url,
            listener = mPayListener
        )
    }

    private fun goWeChatPay(url: String) {
        // The result is stored in the same field as the Alipay flow, so back handling and teardown
        // work the same for WeChat.
        aliPayWebView = PayUtil.INSTANCE.weChatH5Pay(
            activity = this,
            rootView = findViewById(R.id.cl_transparency_pay_root),
            webView = aliPayWebView,
            url = url,
            listener = mPayListener
        )
    }
}
