/*
 * Shows one contract as a web page and offers a sign button for it. createLater reads the deal id,
 * status and URL from the intent extras, then sets up the web view and loads the URL only if it
 * starts with http: or https:. The chrome client passes each progress change to
 * setWebViewProgress, which hides the bar at 100 and then shows the sign button when the status is
 * 2. A tap on the button asks the presenter to sign, which reads the id through getDealId;
 * onSignSuccess opens the returned URL outside the app and hides the button.
 */
package com.yz.recruit.ui.deal

import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.view.View
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.showToast
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.MineDealDetailsContract
import com.yz.recruit.mvp.presenter.MineDealDetailsPresenter
import com.yz.umeng.UMengUtil
import com.yz.viewlibrary.view.ToolbarNavigationView
import kotlinx.android.synthetic.main.activity_mine_deal_details.*

/**
 * desc ：我的合同详情
 */
@Route(path = "/recruit/activity/mineDealDetails")
class MineDealDetailsActivity : BaseMvpActivity<MineDealDetailsContract.View, MineDealDetailsPresenter>()
    , MineDealDetailsContract.View {

    // Stays -1 until createLater reads the extras, and the presenter reads it through getDealId
    // when it signs.
    private var mMineDealId = -1
    // Only the value 2 lets the sign button appear once the page has fully loaded.
    private var mStatus = -1

    override fun getLayoutRes(): Int = R.layout.activity_mine_deal_details

    override fun getDealId() = mMineDealId

    override fun createPresenter(): MineDealDetailsPresenter = MineDealDetailsPresenter()

    // Steps back through the web view's page history first, and closes the screen only when no
    // earlier page is left.
    override fun onBackPressed() {
        if (wv_mine_deal_details.canGoBack()) {
            wv_mine_deal_details.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume so the dark status bar text comes back after another screen
        // has changed it.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)

        // The toolbar back goes through WebViewOnBackListener, so it follows the same page-history
        // rule as the system back key.
        setToolbarNavigationTitle(
            toolbar_mine_deal_details,
            "合同详情",
            backListener = WebViewOnBackListener(this)
        )

        initEvent()

        // The button must be hidden before the load starts, so that only setWebViewProgress can
        // show it.
        setUpDefault()

        // If there are no extras, the URL stays empty, fails isUrlNormal, and the error toast is
        // shown.
        var url = ""
        intent.extras?.let {
            mMineDealId = it.getInt(Config.parameters_mine_deal_id, -1)
            mStatus = it.getInt(Config.parameters_status, -1)
            url = it.getString(Config.parameters_url, "")
        }
        if (isUrlNormal(url)) {
            initWebView()
            wv_mine_deal_details.loadUrl(url)
            // Sets the bar to 0, which makes it visible until the chrome client reports 100.
            setWebViewProgress(0)
        } else {
            showToast("超链接错误")
        }

    }

    override fun onSignSuccess(url: String) {
        // Hands the signing URL to whatever app handles ACTION_VIEW, then hides the button so the
        // same contract is not signed twice from this screen.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        startActivity(intent)
        btn_mine_deal_details_sign.visibility = View.GONE
    }

    private fun initEvent() {
        btn_mine_deal_details_sign.setOnClickListener {
            mPresenter?.httpSign()
        }
    }

    private fun setUpDefault() {
        btn_mine_deal_details_sign.visibility = View.GONE
    }

    private fun initWebView() {
        // Reads the web view's crash message and reports it with the app version before the web
        // view is configured.
        val crashFileMessage = WebView.getCrashExtraMessage(this)
        UMengUtil.postWebCrashMessage(this, crashFileMessage, AppUtils.getAppVersionName())
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        QbSdk.setDownloadWithoutWifi(true)

        loadWe()
    }

    private fun loadWe() {
        wv_mine_deal_details.webViewClient = mWebViewClient
        wv_mine_deal_details.webChromeClient = mWebChromeClient

        // The clients are assigned before setupDefault runs.
        wv_mine_deal_details.setupDefault()
    }

    private fun isUrlNormal(url: String): Boolean {
        return url.startsWith("http:") || url.startsWith("https:")
    }

    private fun setWebViewProgress(progress: Int) {
        pb_mine_deal_details.progress = progress
        // For example, a progress of 60 keeps the bar visible. A progress of 100 hides it, and
        // with mStatus 2 it also shows the sign button.
        pb_mine_deal_details.visibility = if (progress == 100) {
            if (mStatus == 2) {
                btn_mine_deal_details_sign.visibility = View.VISIBLE
            }
            View.INVISIBLE
        } else View.VISIBLE
    }

    private val mWebViewClient = object : WebViewClient() {
        // Loads every link inside this same web view and returns true, so links never leave the
        // screen.
        override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
            p0?.loadUrl(p1)
            return true
        }
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(p0: WebView?, p1: Int) {
            super.onProgressChanged(p0, p1)
            loge("WebActivity", "progress=>>$p1")
            setWebViewProgress(p1)
        }
    }

    private class WebViewOnBackListener(private val activity: MineDealDetailsActivity) :
        ToolbarNavigationView.OnBackListener {
        override fun onBack(view: View) {
            activity.onBackPressed()
        }
    }

    /**
     * 我的备案详情--配置
     */
    object Config {
        /**
         * These keys must match the ones MineDealFragment.jumpDetails uses to fill the extras.
         */
        const val parameters_mine_deal_id = "parameters_mine_deal_id"
        const val parameters_status = "parameters_status"
        const val parameters_url = "parameters_url"
    }

}
