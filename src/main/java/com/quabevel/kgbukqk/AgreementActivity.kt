/*
 * Shows one of two agreement pages inside a Tencent X5 WebView, picked by an integer agreement
 * type passed in the launching intent's extras. afterLayout reads that type and stops at once if
 * it is missing. It then sets up the WebView, its settings and its clients before it sets the
 * toolbar title and loads the page that the same type selects. Links stay inside this WebView, and
 * the chrome client passes load progress to a progress bar that hides at 100.
 */
package com.quabevel.kgbukqk

import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import com.blankj.utilcode.util.AppUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.umeng.UMengUtil
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 * 网页页面
 */
class AgreementActivity : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_agreement
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only at creation, so dark status-bar text is
        // applied again each time.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    //协议类型
    private var agreementType = -1

    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById<View>(R.id.view_top))
        val bundle = intent.extras
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, so -1 survives only when the intent
            // carries no extras at all.
            agreementType = bundle.getInt("parameter_agreement_type")
        }
        if (agreementType == -1) {
            // Throwing here ends the activity with a crash instead of showing an empty page.
            throw NullPointerException("参数未传 parameter_agreement_type 【协议类型】")
        }
        // Must run before loadUrl so the settings and clients below already apply to the first
        // page load.
        initWebView()
        //设置标题
        val mTitle = getTitleString()
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_agreement), mTitle)

        //设置内容
        val url = getAssetsHtml()
        val webView: WebView = findViewById(R.id.wv_agreement)
        webView.loadUrl(url)
    }

    private fun getTitleString(): String {
        return when (agreementType) {
            100 -> "用户协议"
            101 -> "隐私政策"
            else -> ""
        }
    }

    /**
     * Keyed by the same 100/101 values as getTitleString, so the title and the loaded page always
     * match.
     */
    private fun getAssetsHtml(): String {
        return when (agreementType) {
            100 -> "http://agreement.example/#/user-agreement"
            101 -> "http://agreement.example/#/privacy-policy"
            else -> ""
        }
    }

    private fun initWebView() {
        // Reports the X5 WebView's crash extra message, with the app version name, through
        // UMengUtil before the view is configured.
        UMengUtil.postWebCrashMessage(this, WebView.getCrashExtraMessage(this), AppUtils.getAppVersionName())
        window.setFormat(PixelFormat.TRANSLUCENT)
        // Resizes the layout when the soft keyboard opens, so page input fields are not covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // 允许在非Wifi下下载
        QbSdk.setDownloadWithoutWifi(true)
        loadWe()
    }

    private fun loadWe() {
        //x5内核
        val webSettings = findViewById<WebView>(R.id.wv_agreement).settings
        // If settings is null, all configuration is skipped, but the clients below are still
        // attached.
        if (webSettings != null) {
            webSettings.javaScriptEnabled = true
            // 开启 DOM storage API 功能
            webSettings.domStorageEnabled = true
            // Together with clearCache(true) below, this makes every opening fetch the page from
            // the network instead of any stored copy.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

            webSettings.allowFileAccess = true

            // 适配到当前屏幕
            webSettings.useWideViewPort = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed-content mode is set only from Lollipop up.
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
        findViewById<WebView>(R.id.wv_agreement).clearCache(true)
        findViewById<WebView>(R.id.wv_agreement).apply {
            webViewClient = mWebViewClient
            webChromeClient = mWebChromeClient
            setupDefault()
        }
    }


    private val mWebViewClient = object : WebViewClient() {
        // Loading the URL in this same view and returning true keeps every link inside this page
        // instead of handing it to another app.
        override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
            //使用WebView加载显示url
            webview?.loadUrl(url)
            //返回true
            return true
        }
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webView: WebView?, progress: Int) {
            super.onProgressChanged(webView, progress)
            setWebViewProgress(progress)
        }
    }

    //设置网页加载进度
    private fun setWebViewProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.pb_agreement).progress = progress
        // The bar hides only at exactly 100. INVISIBLE keeps its layout space, so the page does
        // not shift when it disappears.
        findViewById<ProgressBar>(R.id.pb_agreement).visibility = if (progress == 100) View.INVISIBLE else View.VISIBLE
    }

}
