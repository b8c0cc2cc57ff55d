/*
 * Shows a banner's web page in an X5 WebView, reached through an ARouter route with a BannerBean
 * in the intent extras. afterLayout reads the bean, installs the WebViewClient and WebChromeClient
 * below, and loads the bean URL, adding the stored login token when the bean asks for it. Pages
 * call back through two JavaScript interface names bound to this activity, and those calls are
 * posted to the main looper. File inputs on the page go through a permission check to an image
 * picker or the system document picker, and the chosen file returns to the page as a file Uri
 * through the stored ValueCallback. Back walks web history first, then for landing pages goes to
 * the main screen or to login.
 */
package com.quabevel.kgbukqk

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.draggable.library.extension.ImageViewerHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.tauth.Tencent
import com.yz.baselib.api.BannerBean
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.showToast
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils
import com.yz.commonlib.dialog.ShareDialogFragment
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.commonlib.share.ShareUtil
import com.yz.umeng.UMengUtil
import com.yz.viewlibrary.view.ToolbarNavigationView

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions

import java.io.File

@RuntimePermissions
@Route(path = AppRoute.AR_RE_BANNER_WEB)
class BannerWebActivity : BaseActivity() {

    companion object {
        private const val ACCEPT_TYPE_IMAGE_START = "image/"
        /**
         * Request code for the document picker started in onSelectFile; onActivityResult checks it
         * to tell file results apart from share results.
         */
        private const val REQUEST_CODE_SELECT_FILE = 0x07c7
        /**
         * Also used as a JavaScript interface name, so addJavascript and onDestroy must use the
         * same constant.
         */
        private const val LOOK_FULL_IMAGE = "lookFullImage"
        /**
         * Command names accepted by operate; any other value is ignored.
         */
        private const val LOAD = "load"
        private const val BACK = "back"
        private const val FINISH = "finish"
        private const val LOAD_JS = "loadJS"
        private const val RELOAD = "reload"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_banner_web
    }

    private val tag: String = BannerWebActivity::class.java.simpleName
    private var mBannerBean: BannerBean? = null
    /**
     * Filled from the "with_banner_type" extra, which defaults to the landing-page value;
     * onBackPressed compares against that value.
     */
    private var mJumpType = ""
    private var mProgressBar: ProgressBar? = null
    private var webView: WebView? = null
    /**
     * Pending callback for the older single-Uri file chooser path. At most one of vcb and vcbNew
     * is set at a time, because each chooser entry point sets one and clears the other.
     */
    var vcb: ValueCallback<Uri>? = null
    /**
     * Pending callback for onShowFileChooser, which expects an array of Uris. onReceiveValue
     * answers it and clears it.
     */
    var vcbNew: ValueCallback<Array<Uri>>? = null
    /**
     * The full-screen view from the page (usually video) and the callback to tell the WebView when
     * it is hidden; both are set in onShowCustomView and read in onHideCustomView.
     */
    private var fullScreenView: View? = null
    private var callback: IX5WebChromeClient.CustomViewCallback? = null

    /**
     * Toolbar back button handler; it goes through onBackPressed so a toolbar tap follows the same
     * web-history and landing-page rules as the system back key.
     */
    private class WebViewOnBackListener(private val activity: BannerWebActivity) :
        ToolbarNavigationView.OnBackListener {
        override fun onBack(v: View) {
            activity.onBackPressed()
        }
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        // When the WebView starts loading one fixed URL, the activity closes instead of showing
        // that page.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // the query may carry the login token, so it is left out of the log
            loge(tag, "onPageStarted:${url?.substringBefore('?')}")
            if (url.orEmpty() == "https://www.baidu.com/") {
                finish()
            } else {
                super.onPageStarted(view, url, favicon)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loge(tag, "onPageFinished:${url?.substringBefore('?')}")
        }

        override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
            return super.shouldInterceptRequest(webView, url)
        }

        override fun shouldInterceptRequest(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(webView, webResourceRequest)
        }

        override fun shouldInterceptRequest(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?,
            bundle: Bundle?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(webView, webResourceRequest, bundle)
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?
        ): Boolean {
            // Both overloads pass the URL and the default decision to the private helper, so old
            // and new WebView versions follow the same rule.
            return shouldOverrideUrlLoading(
                webResourceRequest?.url?.toString(),
                super.shouldOverrideUrlLoading(webView, webResourceRequest)
            )
        }

        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            return shouldOverrideUrlLoading(url, super.shouldOverrideUrlLoading(webView, url))
        }

        // A URL that is not http or https (for example "tel:123") is handed to the system as
        // ACTION_VIEW and returns true, so the WebView does not try to load it. If no app can take
        // the intent, the error is logged and the default result is returned.
        private fun shouldOverrideUrlLoading(
            uri: String?,
            superReturn: Boolean
        ): Boolean {
            var result = superReturn
            if (uri != null && !isUrlNormal(uri)) {
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
                    startActivity(intent)
                    result = true
                } catch (e: Exception) {
                    loge(tag, e)
                }
            }
            return result
        }
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webView: WebView?, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
            loge(tag, "progress=>>$newProgress")
            // Forwards progress to the progress bar, which is hidden once it reaches 100.
            setWebViewProgress(newProgress)
        }

        override fun onJsAlert(webView: WebView?, url: String?, message: String?, jsResult: JsResult?): Boolean {
            return super.onJsAlert(webView, url, message, jsResult)
        }

        override fun onJsBeforeUnload(
            webView: WebView?,
            url: String?,
            message: String?,
            jsResult: JsResult?
        ): Boolean {
            return super.onJsBeforeUnload(webView, url, message, jsResult)
        }

        override fun onJsConfirm(webView: WebView?, url: String?, message: String?, jsResult: JsResult?): Boolean {
            return super.onJsConfirm(webView, url, message, jsResult)
        }

        override fun onJsPrompt(
            webView: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            jsPromptResult: JsPromptResult?
        ): Boolean {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult)
        }

        override fun onShowCustomView(view: View?, cb: IX5WebChromeClient.CustomViewCallback?) {
            // The activity swaps its layout before the base class runs; the same order is used in
            // both overloads and in onHideCustomView.
            this@BannerWebActivity.onShowCustomView(view, cb)
            super.onShowCustomView(view, cb)
        }

        override fun onShowCustomView(
            view: View?,
            requestedOrientation: Int,
            cb: IX5WebChromeClient.CustomViewCallback?
        ) {
            this@BannerWebActivity.onShowCustomView(view, cb)
            super.onShowCustomView(view, requestedOrientation, cb)
        }

        override fun onHideCustomView() {
            this@BannerWebActivity.onHideCustomView()
            super.onHideCustomView()
        }

        override fun openFileChooser(
            valueCallback: ValueCallback<Uri>?,
            acceptType: String?,
            capture: String?
        ) {
            // Any earlier pending chooser callback is answered with null first, so a new request
            // never overwrites a callback that is still waiting.
            resetFileChooser()
            if (null != valueCallback) {
                this@BannerWebActivity.vcb = valueCallback
                this@BannerWebActivity.vcbNew = null
                // An accept type starting with "image/" (case-insensitive), such as "image/png",
                // opens the image picker; any other value, including empty, opens the generic file
                // picker.
                if (!acceptType.isNullOrEmpty() && acceptType.startsWith(
                        ACCEPT_TYPE_IMAGE_START,
                        true
                    )
                ) {
                    // Asks for storage and camera permissions first; onSelectImage runs only after
                    // they are granted.
                    this@BannerWebActivity.onSelectImageWithPermissionCheck()
                } else {
                    this@BannerWebActivity.onSelectFileWithPermissionCheck()
                }
            } else {
                // With no callback there is nothing to answer, so the default handling is used.
                super.openFileChooser(valueCallback, acceptType, capture)
            }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            valueCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // The custom picker is used only when the base class did not handle the request.
            // Returning true tells the WebView that vcbNew will be answered later.
            var result = super.onShowFileChooser(webView, valueCallback, fileChooserParams)
            if (!result) {
                resetFileChooser()
                if (null != valueCallback && null != fileChooserParams) {
                    this@BannerWebActivity.vcbNew = valueCallback
                    this@BannerWebActivity.vcb = null
                    // The image picker is chosen only when every accept type contains "image/";
                    // see justImage.
                    if (justImage(fileChooserParams)) {
                        this@BannerWebActivity.onSelectImageWithPermissionCheck()
                    } else {
                        this@BannerWebActivity.onSelectFileWithPermissionCheck()
                    }
                    result = true
                }
            }
            return result
        }
    }

    /**
     * Hides the normal content, puts the page's full-screen view into the video frame, lets the
     * sensor pick the orientation, and sets fullscreen and keep-screen-on flags. Nothing is done
     * once the activity is finishing or destroyed, and any exception is only logged.
     */
    fun onShowCustomView(
        view: View?,
        callback: IX5WebChromeClient.CustomViewCallback?
    ) {
        try {
            if (!isFinishing && !isDestroyed) {
                fullScreenView = view
                this.callback = callback
                findViewById<ConstraintLayout>(R.id.cl_content).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_video).removeAllViews()
                findViewById<FrameLayout>(R.id.fl_video).addView(fullScreenView)
                findViewById<FrameLayout>(R.id.fl_video).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_video).bringToFront()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: java.lang.Exception) {
            loge(tag, e)
        }
    }


    /**
     * Reverses onShowCustomView: restores content and the portrait orientation, clears the window
     * flags, and tells the WebView through callback that the view is gone.
     */
    private fun onHideCustomView() {
        try {
            if (!isFinishing && !isDestroyed) {
                findViewById<ConstraintLayout>(R.id.cl_content).visibility = View.VISIBLE
                // Content is made visible even if no full-screen view was stored; the rest is
                // skipped in that case.
                fullScreenView ?: return
                findViewById<FrameLayout>(R.id.fl_video).removeAllViews()
                fullScreenView = null
                findViewById<FrameLayout>(R.id.fl_video).visibility = View.GONE
                try {
                    callback?.onCustomViewHidden()
                } catch (e: java.lang.Exception) {
                    loge(tag, e)
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: java.lang.Exception) {
            loge(tag, e)
        }
    }

    /**
     * With web history, the toolbar shows a close button that finishes the activity and the
     * WebView steps back one page. With no history, landing pages route through jumpActivity;
     * every other jump type closes normally.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            findViewById<ToolbarNavigationView>(R.id.toolbar_banner_web).setCloseVisibility(
                true
            ).addOnCloseListener(object : ToolbarNavigationView.OnCloseListener {
                override fun onClose(view: View) {
                    finish()
                }
            })
            webView?.goBack()
        } else if (mJumpType == "with_banner_type_landing_pages") {
            jumpActivity()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Both interface names are removed and loading stops before destroy, so JavaScript cannot call
     * into the activity while it is being torn down. The share receiver is unregistered before
     * super.onDestroy.
     */
    override fun onDestroy() {
        webView?.removeJavascriptInterface(LOOK_FULL_IMAGE)
        webView?.removeJavascriptInterface("QCHD")
        webView?.stopLoading()
        webView?.removeAllViews()
        webView?.destroy()
        mShareUtil?.unRegisterReceiver()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    /**
     * Runs after the layout is set. Missing extras, a missing bean, or a URL that is not http(s)
     * each end with onBackPressed, so the page is never loaded in those cases.
     */
    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        val view = findViewById<View>(R.id.view_top)
        MyStatusBarUtil.tryImmersion(this, view)
        this.intent.extras?.apply {
            mBannerBean = getParcelable("banner_web_with_is_bean")
            mJumpType = getString("with_banner_type", "with_banner_type_landing_pages")
        } ?: onBackPressed().apply {
            return
        }
        if (null == mBannerBean) {
            onBackPressed()
            return
        }
        // The views and clients must be set up before loadUrl below, or the first page would load
        // without the clients and JavaScript interfaces.
        initView()
        initEvent()
        setShareBtnVisibility(isShare())
        val url = mBannerBean?.url ?: ""
        val title = mBannerBean?.name ?: ""
        setToolbarNavigationTitle(
            findViewById(R.id.toolbar_banner_web),
            title,
            backListener = WebViewOnBackListener(this)
        )
        if (isUrlNormal(url)) {
            webView?.loadUrl(addToken(url))
        } else {
            showToast("超链接错误")
            onBackPressed()
        }
    }

    private fun initView() {
        mProgressBar = findViewById(R.id.pb_banner_web)
        webView = findViewById(R.id.web_banner_web)
        webView?.setupDefault()
        webView?.webViewClient = mWebViewClient
        webView?.webChromeClient = mWebChromeClient
        // The JavaScript interfaces are added before any URL is loaded, so the first page can
        // already use them.
        addJavascript()
    }

    private fun initEvent() {

        findViewById<AppCompatImageView>(R.id.btn_banner_web_share).setSignClickListener {
            // ShareUtil is created on the first share tap and then reused; onActivityResult and
            // onDestroy handle a null mShareUtil.
            mShareUtil = if (null != mShareUtil) mShareUtil else ShareUtil.createShareUtil()
            mBannerBean?.apply {
                val mSupportFragmentTransaction =
                    supportFragmentManager.beginTransaction()
                ShareDialogFragment.showShareWeb(
                    mSupportFragmentTransaction,
                    shareTitle,
                    shareDesc,
                    shareUrl,
                    shareImg,
                    listener = mShareDialogListener
                )
            }
        }
    }

    private fun addToken(url: String): String {
        return if ((mBannerBean?.isToken() ?: 1) == 1) {
            url
        } else url.takeIf { it.isNotEmpty() }?.run {
            val mToken = SPUtils.get("token", "") as String
            if (mToken.isNotEmpty()) {
                val needAddToken = "token=$mToken"
                if (this.contains(needAddToken)) {
                    this
                } else if (this.indexOf("?") < 0) "$this?$needAddToken" else "$this&$needAddToken"
            } else this
        } ?: ""
    }

    private fun isUrlNormal(url: String): Boolean {
        return url.startsWith("http:", true) || url.startsWith("https:", true)
    }

    /**
     * Compares the host of a URL with the host of the banner's own URL, ignoring case; if either
     * host cannot be parsed, the result is false. operate uses this so that the token is only
     * added to pages on the banner's host.
     */
    private fun isBannerHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val bannerHost = Uri.parse(mBannerBean?.url ?: "").host ?: return false
        return host.equals(bannerHost, true)
    }

    /**
     * Created lazily on first use, because it calls into mShareUtil, which may still be null until
     * the share button is tapped; each callback is a no-op while it is null.
     */
    private val mShareDialogListener: ShareDialogFragment.OnShareDialogListener by lazy {
        object : ShareDialogFragment.OnShareDialogListener {
            override fun onShareQQ(title: String, des: String, webUrl: String, imgUrl: String) {
                mShareUtil?.webToQQ(title, des, webUrl, imgUrl)
            }

            /**
             * Face-to-face sharing is accepted but does nothing here.
             */
            override fun onShareFaceToFace(
                title: String,
                des: String,
                webUrl: String,
                imgUrl: String
            ) {

            }

            override fun onShareQQZone(title: String, des: String, webUrl: String, imgUrl: String) {
                mShareUtil?.webToQZone(title, des, webUrl, imgUrl)
            }

            override fun onShareWeChart(
                title: String,
                des: String,
                webUrl: String,
                imgUrl: Bitmap?
            ) {
                mShareUtil?.webToWeChat(title, des, webUrl, imgUrl)
            }

            override fun onShareWeChartTimeline(
                title: String,
                des: String,
                webUrl: String,
                imgUrl: Bitmap?
            ) {
                mShareUtil?.webToWeChatTimeline(title, des, webUrl, imgUrl)
            }
        }
    }

    /**
     * Called once in afterLayout with isShare(); the button is removed from the layout (GONE) when
     * sharing is off.
     */
    private fun setShareBtnVisibility(isVisibility: Boolean) {
        findViewById<AppCompatImageView>(R.id.btn_banner_web_share).visibility = if (
            isVisibility
        ) View.VISIBLE else View.GONE
    }

    private fun setWebViewProgress(progress: Int) {
        mProgressBar?.progress = progress
        // INVISIBLE keeps the bar's space in the layout, so the page does not shift when loading
        // ends.
        mProgressBar?.visibility = if (progress == 100) View.INVISIBLE else View.VISIBLE
    }

    private fun isLogin(): Boolean {
        // Logged in means a non-empty "token" is stored in SPUtils; addToken reads the same key.
        return (SPUtils.get("token", "") as String).isNotEmpty()
    }

    private fun isShare(): Boolean {
        // Sharing is shown only when the bean's isShare() is exactly 2; a missing bean counts as
        // no sharing.
        return mBannerBean?.isShare() == 2
    }

    /**
     * The activity finishes after navigation whichever target is chosen, so back from the main or
     * login screen does not return here.
     */
    private fun jumpActivity() {
        if (isLogin()) {
            jumpMain() //如果已登录，则跳到首页
        } else jumpLogin()
        finish()
    }

    private fun jumpLogin() {
        ARouter.getInstance().build("/recruit/activity/loginPassword")
            .navigation(this)
    }

    private fun jumpMain() {
        ARouter.getInstance().build("/recruit/activity/main_v2")
            .navigation(this)
    }

    /**
     * Bridge calls from JavaScript do not arrive on the UI thread, so lookFullImage and operate
     * post their work to this main-looper handler before touching views or the WebView.
     */
    private val cmdHandler = Handler(Looper.getMainLooper())

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // The X5 crash message and app version are sent to UMeng before super.onCreate; the window
        // format and soft-input mode are also set before the base class sets up the layout.
        val extraDate = WebView.getCrashExtraMessage(this)
        val application = AppUtils.getAppVersionName()
        UMengUtil.postWebCrashMessage(this, extraDate, application)
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onCreate(savedInstanceState)
    }

    /**
     * The same activity object is registered under both names, so page scripts can call
     * lookFullImage or operate through either name.
     */
    private fun addJavascript() {
        webView?.run {
            addJavascriptInterface(this@BannerWebActivity, LOOK_FULL_IMAGE)
            addJavascriptInterface(this@BannerWebActivity, "QCHD")
        }
    }

    /**
     * Opens the image viewer for one image URL at index 0; a null or empty URL is ignored.
     */
    @JavascriptInterface
    fun lookFullImage(url: String?) {
        try {
            cmdHandler.post {
                if (!TextUtils.isEmpty(url)) {
                    ImageViewerHelper.showImages(this@BannerWebActivity, listOf(url!!), 0, false)
                }
            }
        } catch (e: Exception) {
           loge( e)
        }
    }

    /**
     * Runs a command from the page on the main thread. finish closes the activity; loadJS runs
     * data as script (through loadUrl before KitKat); reload reloads; back behaves like the back
     * key; load opens data if it is http(s), adding the token only on the banner's host. A null
     * data does nothing for loadJS and load.
     */
    @JavascriptInterface
    fun operate(cmd: String?, data: String?) {
        try {
            cmdHandler.post {
                when (cmd) {
                    FINISH -> {
                        finish()
                    }
                    LOAD_JS -> {
                        data?.let { js ->
                            webView?.run {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    evaluateJavascript(js) { }
                                } else {
                                    loadUrl(js)
                                }
                            }
                        }
                    }
                    RELOAD -> {
                        webView?.reload()
                    }
                    BACK -> {
                        onBackPressed()
                    }
                    LOAD -> {
                        data?.run {
                            if (isUrlNormal(this)) webView?.loadUrl(
                                if (isBannerHost(this)) this@BannerWebActivity.addToken(this) else this
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        } catch (e: Exception) {
           loge( e)
        }
    }

    /**
     * Answers any pending chooser callback with null, which tells the page that the selection was
     * cancelled, and clears it.
     */
    fun resetFileChooser() {
        onReceiveValue<Any>(null)
    }

    /**
     * Sends one result to whichever callback is pending and then clears that callback, so each
     * callback is answered at most once. A non-null value must be a Uri; vcbNew receives it as a
     * one-item array. A null value sends null to either callback.
     */
    fun <U> onReceiveValue(t: U?) {
        if (null != vcb) {
            if (null != t) {
                vcb!!.onReceiveValue(t as Uri?)
            } else {
                vcb!!.onReceiveValue(null)
            }
            vcb = null
        }
        if (null != vcbNew) {
            if (null != t) {
                vcbNew!!.onReceiveValue(listOf(t as Uri).toTypedArray())
            } else {
                vcbNew!!.onReceiveValue(null)
            }
            vcbNew = null
        }
    }

    private fun justImage(fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        fileChooserParams.acceptTypes?.forEach {
            if (it.isEmpty()) return false
            if (!it.contains(ACCEPT_TYPE_IMAGE_START, true)) {
                return false
            }
        } ?: return false
        return true
    }


    /**
     * After the base handling, the result is forwarded to the PermissionsDispatcher dispatch,
     * which either runs the pending onSelectImage or onSelectFile or calls the matching
     * never-ask-again handler.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        this@BannerWebActivity.onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Opens the gallery for a single image (the camera option is included), compressed and
     * returned directly on selection. The first result's compressPath becomes a file Uri for the
     * pending callback; an exception or a cancel shows an error toast and answers the callback
     * with null.
     */
    fun onSelectImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())
            .imageSpanCount(3)
            .compress(true)
            .isCamera(true)
            .isZoomAnim(false)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.apply {
                        firstOrNull()?.apply {
                            try {
                                val uri = Uri.fromFile(File(this.compressPath))
                                uri
                                    ?.apply { onReceiveValue(uri) } ?: selectImageError()
                            } catch (e: Exception) {
                                loge(e)
                                selectImageError()
                            }
                        }
                    }
                }

                override fun onCancel() {
                    selectImageError()
                }
            })
    }

    /**
     * Shows the error toast and answers the pending callback with null, so the page's file input
     * is not left waiting.
     */
    private fun selectImageError() {
        showToast("图片无法上传，请重新选择")
        onReceiveValue<Any>(null)
    }

    @OnNeverAskAgain(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Called when the permissions were denied with "never ask again"; the pending callback is
     * answered with null so the page's file input is released.
     */
    fun onSelectImageDenied() {
        showToast("选择图片缺少必要权限，请前往设置打开相应权限")
        onReceiveValue<Any>(null)
    }

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Opens the system picker for any openable content type; the result returns through
     * onActivityResult with REQUEST_CODE_SELECT_FILE.
     */
    fun onSelectFile() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.type = "*/*"
        i.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(i, REQUEST_CODE_SELECT_FILE)
    }

    @OnNeverAskAgain(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    fun onSelectFileDenied() {
        showToast("选择文件缺少必要权限，请前往设置打开相应权限")
        onReceiveValue<Any>(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful pick is turned into a real file path; the file Uri is sent only if the path
        // is non-empty and the file exists. Every other outcome, including an exception inside
        // getPath, shows the error toast and sends null.
        if (requestCode == REQUEST_CODE_SELECT_FILE && resultCode == Activity.RESULT_OK) {
            try {
                val uri = data?.data
                uri?.run {
                    val path = getPath(this@BannerWebActivity, this)
                    if (!TextUtils.isEmpty(path)) {
                        val file = File(path)
                        if (file.exists()) {
                            val compressUri = Uri.fromFile(file)
                            compressUri
                                ?.apply { onReceiveValue(compressUri) }
                                ?: selectFileError()
                        } else selectFileError()
                    } else selectFileError()
                } ?: selectFileError()
            } catch (e: Exception) {
                loge(e)
                selectFileError()
            }
        } else if (requestCode == REQUEST_CODE_SELECT_FILE) {
            onReceiveValue<Any>(null)
        } else mShareUtil ?.apply {
            if (null != mTencentUIListener) {
                Tencent.onActivityResultData(requestCode, resultCode, data, mTencentUIListener)
            }
        }
    }

    private fun selectFileError() {
        showToast("文件无法上传，请重新选择")
        onReceiveValue<Any>(null)
    }

    /**
     * Maps a picked Uri to a file path. Document Uris are resolved by provider; plain content Uris
     * query the _data column; file Uris return their path. Any case not matched, such as a
     * non-primary storage volume, returns null.
     */
    private fun getPath(context: Context, uri: Uri): String? {
        loge("uri=" + uri.toString())
        // Whether the system version is 4.4 or higher
        val isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        // Document URIs are only handled from 4.4 on
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // ExternalStorageProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id such as "primary:Download/a.pdf" becomes the external storage
                // directory plus "/Download/a.pdf".
                val split = docId.split(":")
                if (split[0].equals("primary", ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().path + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(uri)
                // A numeric id is looked up under the public downloads Uri. A non-numeric id such
                // as "raw:/storage/x.pdf" gives "/storage/x.pdf"; any other id is looked up in the
                // external Files table by the part after the first colon, so "x:123" queries _ID
                // 123.
                return try {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(id)
                    )
                    getDataColumn(context, contentUri!!, null, null)
                } catch (e: NumberFormatException) {
                    if (id.startsWith("raw:")) id.replace("raw:", "")
                    else getDataColumn(
                        context,
                        MediaStore.Files.getContentUri("external"),
                        MediaStore.Images.Media._ID + "=?",
                        arrayOf(id.substringAfter(":"))
                    )
                }
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // An id such as "image:42" selects the image table and queries _ID 42. A type
                // other than image, video or audio leaves contentUri null, so the !! throws and
                // onActivityResult reports the pick as failed.
                val split = docId.split(":")
                val type = split[0]
                var contentUri: Uri? = null
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }
                val selection = MediaStore.Images.Media._ID + "=?"
                val selectionArgs = arrayOf(split[1])
                return getDataColumn(context, contentUri!!, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // MediaStore (and general)
            try {
                return getDataColumn(context, uri, null, null)
            } catch (e: Exception) {
                // If the query fails, one fixed provider prefix is removed from the Uri string and
                // the rest is used as the path; any other Uri gives null.
                val uriStr = uri.toString()
                return if (uriStr.startsWith("content://com.estrongs.files")) {
                    uriStr.replace("content://com.estrongs.files", "")
                } else {
                    null
                }
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // File
            return uri.path
        }
        return null
    }

    /**
     * Reads only the _data column from the first row of the query. It returns null when there is
     * no cursor or no row, and the cursor is always closed in finally. A missing column throws
     * from getColumnIndexOrThrow, and the caller handles that.
     */
    private fun getDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        try {
            cursor =
                context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (null != cursor && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * These three checks compare the Uri authority with a fixed document provider authority; a
     * null Uri gives false.
     */
    private fun isExternalStorageDocument(uri: Uri?): Boolean {
        return null != uri && TextUtils.equals(
            "com.android.externalstorage.documents",
            uri.authority
        )
    }

    private fun isDownloadsDocument(uri: Uri?): Boolean {
        return null != uri && TextUtils.equals(
            "com.android.providers.downloads.documents",
            uri.authority
        )
    }

    private fun isMediaDocument(uri: Uri?): Boolean {
        return null != uri && TextUtils.equals(
            "com.android.providers.media.documents",
            uri.authority
        )
    }

    /**
     * Share helper created on the first share tap; the share listener, onActivityResult and
     * onDestroy all handle it being null.
     */
    var mShareUtil: ShareUtil? = null


}
