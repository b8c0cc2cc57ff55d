/*
 * Shows one of three fixed web pages in a Tencent X5 WebView, chosen by an integer type from the
 * launching intent, and then offers a button to the pay screen. createLater sets up the toolbar
 * and maps the type to a URL. The WebView and button are configured only if that URL starts with
 * http: or https:; otherwise a message is shown and the activity finishes. The chrome client
 * passes load progress to setWebViewProgress, which shows the button once progress reaches 100.
 * Separately, pay details are fetched 50 ms after setup and stored in mPayBean, and the button
 * opens the pay screen only once that is non-null.
 */
package com.yz.recruit.ui.thematic

import android.graphics.PixelFormat
import android.os.Handler
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setupDefault
import com.yz.recruit.R
import com.yz.recruit.bean.PayUrlBean
import com.yz.recruit.bean.ResumePayDetailsBean
import com.yz.recruit.mvp.contract.ResumePayDetailsContract
import com.yz.recruit.mvp.presenter.ResumePayDetailsPresenter
import com.yz.resourcelib.AppRouterPath
import com.yz.umeng.UMengUtil
import com.yz.viewlibrary.view.ToolbarNavigationView
import kotlinx.android.synthetic.main.activity_thematic.*

class ThematicActivity : BaseMvpActivity<ResumePayDetailsContract.View, ResumePayDetailsPresenter>(), ResumePayDetailsContract.View {


    // Null until onGetResumePayDetailsSuccess runs; while null, tapping the button does nothing.
    private var mPayBean: ResumePayDetailsBean? = null
    // -1 until read from the intent; values 1 to 3 pick the page URL, and the same value is
    // forwarded to the pay screen.
    private var mType: Int = -1

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        // Every navigation is loaded in this same WebView, and returning true tells the WebView
        // the app has handled it.
        override fun shouldOverrideUrlLoading(view_: WebView?, url: String): Boolean {
            loge("ThematicActivity", "url->$url")
            view_?.run {
                loadUrl(url)
            }
            return true
        }
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {



        // Each progress update drives the bar and the button; at 100 the bar hides and the button
        // appears.
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            loge("ThematicActivity", "progress=>>$newProgress")
            setWebViewProgress(newProgress)
        }


    }


    // Required by the view contract; it also supplies the type sent to the pay route.
    override fun getType(): Int {
        return mType
    }


    override fun createPresenter(): ResumePayDetailsPresenter {
        return ResumePayDetailsPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_thematic

    }

    // Stops, detaches and destroys the WebView so it does no further work after the activity is
    // gone.
    override fun onDestroy() {
        super.onDestroy()
        wv_thematic.run {
            stopLoading()
            removeAllViews()
            destroy()
        }
    }

    // Back first walks the WebView history and closes the activity only when there is no earlier
    // page; the toolbar back arrow also comes here.
    override fun onBackPressed() {
        if (wv_thematic.canGoBack()){
            wv_thematic.goBack()
        }else{
            super.onBackPressed()
        }
     }


    override fun createLater() {
        setToolbarNavigationTitle(
            toolbar_thematic,
            backResId = R.mipmap.iv_back_white,
            titleColor = android.graphics.Color.WHITE,
            backListener = ThematicActivity.WebViewOnBackListener(
                this
            )
        )

        // getInt without a default gives 0 when the key is absent, and 0, like -1, falls to the
        // empty URL below.
        val extras = intent.extras
        if (extras != null) {
            mType = extras.getInt(ThematicActivity.Config.parameters_type)

        }
        // For example, type 2 gives url_resume_optimization, while type 0 or 4 gives "" and fails
        // isUrlNormal.
        val url: String = when (getType()) {
            1 -> {
                ThematicActivity.Config.url_resume_sticky
            }
            2 -> {
                ThematicActivity.Config.url_resume_optimization
            }
            3 -> {
                ThematicActivity.Config.url_interview_guidance
            }
            else -> {
                ""
            }
        }

        // Clients are attached and the bar is reset before loadUrl, so progress from the first
        // load is tracked.
        if (isUrlNormal(url)) {
            initWebView()
            initEvent()
            setUpDefault()
            wv_thematic.loadUrl(url)
        } else {
            // finish() does not return from this method, so the delayed request below is still
            // posted.
            showMsg("超链接错误")
            finish()
        }
        // Runs on the current thread's looper 50 ms later; the result arrives in
        // onGetResumePayDetailsSuccess.
        Handler().postDelayed({ mPresenter?.httpGetPayDetails() }, 50)


    }

    override fun onGetPayUrlSuccess(payBean: PayUrlBean) {

    }


    // Kept so the button can forward its id and money.
    override fun onGetResumePayDetailsSuccess(info: ResumePayDetailsBean) {
        mPayBean = info
    }


    private fun initEvent() {
        btn_thematic_tye_it_now.setOnClickListener {
            jumpPayActivity()
        }
    }



    // Reads the type again with an explicit -1 default, hides the button and sets the bar to 0
    // until the page completes.
    private fun setUpDefault() {
        val extras = intent.extras
        if (extras != null) {
            mType = extras.getInt(ThematicActivity.Config.parameters_type, -1)
        }
        btn_thematic_tye_it_now.visibility = View.GONE
        setWebViewProgress(0)
    }


    // Reports WebView crash details with the app version, then sets the window format and
    // resize-on-keyboard before configuring the view.
    private fun initWebView() {
        UMengUtil.postWebCrashMessage(
            this@ThematicActivity,
            WebView.getCrashExtraMessage(this@ThematicActivity),
            AppUtils.getAppVersionName()
        )
        window.setFormat(PixelFormat.TRANSLUCENT)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        QbSdk.setDownloadWithoutWifi(true)
        loadWe()
    }

    // Attaches both client objects, then applies the shared setupDefault configuration.
    private fun loadWe() {
        wv_thematic.run {
            webViewClient = mWebViewClient
            webChromeClient = mWebChromeClient
            setupDefault()
        }
    }



    private fun isUrlNormal(url: String): Boolean {
        return if (url.startsWith("http:") || url.startsWith("https:")) {
            true
        } else {
            false
        }
    }

    // At 100 the bar becomes INVISIBLE, keeping its layout space, and the button becomes VISIBLE;
    // nothing here hides the button again.
    private fun setWebViewProgress(progress: Int) {
        pb_thematic.progress = progress
        pb_thematic.visibility = if (progress == 100) {
            btn_thematic_tye_it_now.visibility = View.VISIBLE
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 跳转支付页面
     */
    private fun jumpPayActivity() {
        // Sends the page type plus the bean's id and money to pay_activity under the PayConfig
        // keys.
        mPayBean?.run {
            ARouter.getInstance().build(AppRouterPath.pay_activity)
                .withInt(AppRouterPath.PayConfig.parameters_type, getType())
                .withInt(AppRouterPath.PayConfig.parameters_pay_id, id)
                .withDouble(AppRouterPath.PayConfig.parameters_pay_money, money)
                .navigation(this@ThematicActivity)
        }

    }

    /**
     * WebView的返回键响应方法
     *
     */
    private class WebViewOnBackListener constructor(private val activity: ThematicActivity) :
        ToolbarNavigationView.OnBackListener {
        /**
         * Delegates to onBackPressed so the toolbar arrow also steps back through web history.
         */
        override fun onBack(view: View) {
            activity.onBackPressed()
        }
    }

    // The three URLs match types 1, 2 and 3; parameters_type is the intent key read in createLater
    // and setUpDefault.
    object Config {

        const val url_resume_sticky = "http://h5.recruit.example/#/special/spe-jlzd"
        const val url_resume_optimization = "http://h5.recruit.example/#/special/spe-jlyh"
        const val url_interview_guidance = "http://h5.recruit.example/#/special/spe-mszd"
        const val parameters_type="parameters_type"
    }


}
