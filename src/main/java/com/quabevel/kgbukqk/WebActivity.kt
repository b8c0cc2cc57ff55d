/*
 * An activity that shows one web page in the SDK's WebView, set up from intent extras. afterLayout
 * reads the extras and then either shows the raw URL as a tip (for a non-http(s) URL) or calls
 * loadWe to attach the clients, cache mode and script bridge before the first loadUrl. The page
 * can drive the activity through the bridge: loadJS, load, reload, back and finish, each posted to
 * the main thread. A file request from the page is stored in vcb or vcbNew. It is then served by
 * the image picker or the system document picker behind a permission check, and answered exactly
 * once through onReceiveValue. The same client also swaps the full-screen video view in and out of
 * fl_video.
 */
package com.quabevel.kgbukqk

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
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

import com.blankj.utilcode.util.AppUtils
import com.draggable.library.extension.ImageViewerHelper
import com.luck.picture.lib.PictureSelector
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
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.showToast
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.umeng.UMengUtil
import com.yz.viewlibrary.view.ToolbarNavigationView

import kotlinx.android.synthetic.main.activity_web.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied

import java.io.File

/**
 * Hosts the WebView, the toolbar, a progress bar, a tip text and a video container. It also acts
 * as the script-bridge object itself.
 */
class WebActivity : BaseActivity() {
    private val tag = WebActivity::class.java.simpleName

    /**
     * Set only when the start URL equals one fixed help URL. With isBaiDu, this makes that page
     * close the activity when it navigates to BAI_DU.
     */
    private var isVideoShootHelpUrl = false
    /**
     * Stays false unless the extras carry a non-empty title. While false, titles reported by the
     * page replace the toolbar title.
     */
    private var fixedInitTitle = false

    /**
     * When false, addToken returns URLs unchanged, for both the first load and bridge "load"
     * commands.
     */
    private var needToken = true
    /**
     * Read from the "cache_mode" extra and written to settings.cacheMode as is. Only LOAD_NO_CACHE
     * gets extra handling, in loadWe.
     */
    private var cacheMode = -1
    /**
     * Host of the first URL; null when the URL is empty or has no host. Bridge "load" adds the
     * token only for URLs on this same host.
     */
    private var startHost: String? = null

    /**
     * Kept from onShowCustomView until onHideCustomView, so the hide path can remove the view and
     * notify the player.
     */
    private var fullScreenView: View? = null
    private var callback: IX5WebChromeClient.CustomViewCallback? = null

    /**
     * True only when the help-page flag is set and the URL equals BAI_DU exactly, with the
     * trailing slash included.
     */
    private fun isBaiDu(url: String?): Boolean {
        return isVideoShootHelpUrl && TextUtils.equals(url, BAI_DU)
    }

    private val mWebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            loge(tag, "onPageStarted:${url?.replace(Regex("token=[^&#]*"), "token=***")}")
            if (isBaiDu(url)) finish()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loge(tag, "onPageFinished:${url?.replace(Regex("token=[^&#]*"), "token=***")}")
        }

        // These three overrides only call super, so every resource loads normally.
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, url)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
            bundle: Bundle?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request, bundle)
        }

        // Both overloads pass super's decision to the helper below, so it stays the default unless
        // a non-web URL gets handled.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return shouldOverrideUrlLoading(
                request?.url?.toString(),
                super.shouldOverrideUrlLoading(view, request)
            )
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return shouldOverrideUrlLoading(url, super.shouldOverrideUrlLoading(view, url))
        }

        // A URL that does not start with http: or https:, such as "tel:123", goes to ACTION_VIEW,
        // and returning true keeps the WebView from loading it. If no activity can take it, the
        // exception is logged and super's result is returned.
        private fun shouldOverrideUrlLoading(url: String?, isOverride: Boolean): Boolean {
            var handled = isOverride
            url?.let {
                if (!isUrlNormal(it))
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        startActivity(intent)
                        handled = true
                    } catch (e: Exception) {
                        loge(tag, e)
                    }
            }
            return handled
        }
    }
    private val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, progress: Int) {
            super.onProgressChanged(view, progress)
            loge(tag, "progress=>>$progress")
            // Drives the progress bar, which hides itself at 100.
            setWebViewProgress(progress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // An empty title never blanks the toolbar.
            if (!fixedInitTitle && !TextUtils.isEmpty(title))
                toolbar_web.title = title
        }

        //alert
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        //beforeunload
        override fun onJsBeforeUnload(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsBeforeUnload(view, url, message, result)
        }

        //confirm
        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return super.onJsConfirm(view, url, message, result)
        }

        //prompt
        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }

        // The activity puts the video view in place first, then super runs. The same order holds
        // for the overload with orientation below, whose orientation argument goes only to super.
        override fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
            this@WebActivity.onShowCustomView(view, customViewCallback)
            super.onShowCustomView(view, customViewCallback)
        }

        override fun onShowCustomView(
            view: View?,
            orientation: Int,
            customViewCallback: IX5WebChromeClient.CustomViewCallback?
        ) {
            this@WebActivity.onShowCustomView(view, customViewCallback)
            super.onShowCustomView(view, orientation, customViewCallback)
        }

        override fun onHideCustomView() {
            this@WebActivity.onHideCustomView()
            super.onHideCustomView()
        }

        // Older single-Uri chooser path. resetFileChooser first answers any pending callback with
        // null, so an earlier request is never left waiting. vcbNew is cleared so that only this
        // callback receives the result.
        override fun openFileChooser(
            valueCallback: ValueCallback<Uri>?,
            mimeType: String?,
            capture: String?
        ) {
            resetFileChooser()

            if (valueCallback != null) {
                vcb = valueCallback
                vcbNew = null

                if (!TextUtils.isEmpty(mimeType)) {
                    if (mimeType!!.startsWith(ACCEPT_TYPE_IMAGE_START, true))
                        this@WebActivity.onSelectImageWithPermissionCheck()
                    else this@WebActivity.onSelectFileWithPermissionCheck()
                } else this@WebActivity.onSelectFileWithPermissionCheck()
            } else super.openFileChooser(valueCallback, mimeType, capture)
        }

        // Newer multi-Uri chooser path. If super already handled the request (returned true),
        // nothing else happens. Returning true tells the WebView to wait for vcbNew. A null
        // callback or params returns false with nothing stored.
        override fun onShowFileChooser(
            webView: WebView?,
            valueCallback: ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ): Boolean {
            val result = super.onShowFileChooser(webView, valueCallback, params)

            if (!result) {
                resetFileChooser()

                if (valueCallback != null && params != null) {
                    vcbNew = valueCallback
                    vcb = null
                    if (justImage(params))
                        this@WebActivity.onSelectImageWithPermissionCheck()
                    else this@WebActivity.onSelectFileWithPermissionCheck()
                    return true
                }
            }
            return false
        }
    }

    //full video
    fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
        // Skipped while the activity is finishing or destroyed, because the view tree may already
        // be gone.
        if (isFinishing || isDestroyed) return

        try {
            fullScreenView = view
            callback = customViewCallback

            // The page content is hidden and the player view is placed alone in fl_video, on top.
            cl_content.visibility = View.GONE
            fl_video.run {
                removeAllViews()
                addView(fullScreenView)
                visibility = View.VISIBLE
                bringToFront()
            }
            // Sensor orientation lets the video rotate to landscape while it is full screen.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR // 要支持旋转

            window.run {
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                //设置屏幕常亮
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

        } catch (e: Exception) {
            loge(tag, e)
        }
    }

    //退出全屏视频
    private fun onHideCustomView() {
        // Undoes onShowCustomView. The page content is shown again even if no video view was
        // stored.
        if (isFinishing || isDestroyed) return

        try {
            cl_content.visibility = View.VISIBLE
            if (fullScreenView == null) return

            // 退出全屏显示
            fl_video.run {
                removeAllViews()
                // Cleared before the callback runs, so a second hide call returns at the null
                // check above.
                fullScreenView = null
                visibility = View.GONE
                try {
                    // Has its own try, so a failing callback is only logged, and orientation and
                    // window flags are still restored.
                    callback?.onCustomViewHidden()
                } catch (e: Exception) {
                    loge(this@WebActivity.tag, e)
                }
            }

            //竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: Exception) {
            loge(tag, e)
        }
    }

    /**
     * When the page has history, back steps back in the WebView and shows a close button that
     * finishes the activity in one tap. Without history, the activity closes normally.
     */
    override fun onBackPressed() {
        if (wv_web.canGoBack()) {
            toolbar_web.setCloseVisibility(true)
                .addOnCloseListener(object : ToolbarNavigationView.OnCloseListener {
                    override fun onClose(view: View) {
                        finish()
                    }
                })
            wv_web.goBack()
        } else super.onBackPressed()
    }

    /**
     * Both bridge names bind this activity, so both are removed before the WebView is destroyed.
     */
    override fun onDestroy() {
        wv_web.run {
            removeJavascriptInterface(LOOK_FULL_IMAGE)
            removeJavascriptInterface("QCHD")
            stopLoading()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_web
    }

    /**
     * The kernel crash report and the window format and input mode are all set before
     * super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //上报内核崩溃信息
        UMengUtil.postWebCrashMessage(this, WebView.getCrashExtraMessage(this), AppUtils.getAppVersionName())

        window.setFormat(PixelFormat.TRANSLUCENT)
        // Resize mode shrinks the window for the keyboard, so focused page inputs stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this@WebActivity, true)
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)

        var title = ""
        var url = ""
        var needToolbarNavigation = true

        intent?.extras?.let {
            title = it.getString("title", "")
            // fixed_init_title is honoured only when a title was passed. Otherwise the fallback
            // title shows, and the page may replace it.
            if (!TextUtils.isEmpty(title))
                fixedInitTitle = it.getBoolean("fixed_init_title", false)
            else title = "详情"

            url = it.getString("url", "")
            startHost = Uri.parse(url).host
            if (TextUtils.equals(url, "http://help.example/#/special/spe-video"))
                isVideoShootHelpUrl = true

            needToken = it.getBoolean("need_token", true)

            cacheMode = it.getInt("cache_mode", -1)
            //是否需要统一工具栏
            needToolbarNavigation = it.getBoolean("need_tool_bar", true)
        }
        toolbar_web.run {
            // The toolbar back arrow goes through onBackPressed, so it also steps back through
            // page history.
            setToolbarNavigationTitle(this, title, backListener = WebViewOnBackListener(this@WebActivity))
            visibility = if (needToolbarNavigation) View.VISIBLE else View.GONE
        }
        val isNormal = isUrlNormal(url)
        setTipVisibility(!isNormal)
        if (isNormal) {
            // loadWe must come before loadUrl so the clients, cache mode and bridge are in place
            // for the first page.
            loadWe()
            wv_web.loadUrl(addToken(url))
            // Starting at 0 makes the progress bar visible until onProgressChanged reports 100.
            setWebViewProgress(0)
        } else tv_web_tip.text = url

    }

    private fun addToken(url: String): String {
        if (!needToken) return url
        return if (!TextUtils.isEmpty(url)) {
            // The stored value is cast to String, with "" as the default when nothing is saved.
            val token = SPUtils["token", ""] as String
            if (token.isEmpty()) return url
            val str = "token=$token"
            if (url.contains(str)) url
            else {
                // The "?" is searched anywhere in the string, fragment included, to choose between
                // "?" and "&".
                if (url.indexOf("?") < 0) "$url?$str" else "$url&$str"
            }
        } else ""
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWe() {
        wv_web.run {
            setupDefault()

            settings?.also {
                //设置缓存模式
                it.cacheMode = cacheMode
            }
            // With LOAD_NO_CACHE, the cached content (disk files included) is also cleared, so the
            // first load fetches fresh.
            if (cacheMode == WebSettings.LOAD_NO_CACHE)
                clearCache(true)

            webViewClient = mWebViewClient
            webChromeClient = mWebChromeClient

            addJavascript()
        }
    }

    private fun isUrlNormal(url: String): Boolean {
        return url.startsWith("http:", true) || url.startsWith("https:", true)
    }

    /**
     * The tip and the WebView with its bar are mutually exclusive.
     */
    private fun setTipVisibility(isShowTip: Boolean) {
        tv_web_tip.visibility = if (isShowTip) View.VISIBLE else View.GONE
        wv_web.visibility = if (isShowTip) View.GONE else View.VISIBLE
        pb_web.visibility = if (isShowTip) View.GONE else View.VISIBLE
    }

    private fun setWebViewProgress(progress: Int) {
        pb_web.progress = progress
        // INVISIBLE rather than GONE, so the layout does not shift when loading completes.
        pb_web.visibility = if (progress == 100) View.INVISIBLE else View.VISIBLE
    }

    private fun addJavascript() {
        wv_web.run {
            // The same object is exposed under two names, so script can call lookFullImage or
            // operate through either.
            addJavascriptInterface(this@WebActivity, LOOK_FULL_IMAGE)
            addJavascriptInterface(this@WebActivity, "QCHD")
        }
    }

    /**
     * Bridge calls arrive off the main thread, so the viewer is opened through cmdHandler. A null
     * or empty path is ignored; otherwise one image opens at index 0.
     */
    @JavascriptInterface
    fun lookFullImage(path: String?) {
        try {
            cmdHandler.post {
                if (!TextUtils.isEmpty(path))
                    ImageViewerHelper.showImages(this, listOf(path!!), 0, false)
            }
        } catch (e: Exception) {
            loge(e)
        }
    }

    /**
     * Commands are matched exactly against the companion constants, and unknown commands are
     * ignored. Everything runs on the main looper because it touches the WebView and the activity.
     */
    @JavascriptInterface
    fun operate(cmd: String?, data: String?) {
        try {
            cmdHandler.post {
                when (cmd) {
                    LOAD_JS -> {
                        if (data != null) {
                            // From API 19 the script is evaluated directly, and its result is
                            // discarded. Below that, data is loaded as a URL, so it must be a
                            // "javascript:" string.
                            if (Build.VERSION.SDK_INT >= 19)
                                wv_web.evaluateJavascript(data) {}
                            else wv_web.loadUrl(data)
                        }
                    }

                    LOAD -> {
                        if (data != null && isUrlNormal(data))
                            wv_web.loadUrl(
                                if (startHost != null && TextUtils.equals(Uri.parse(data).host, startHost)) addToken(data)
                                else data
                            )
                    }

                    FINISH -> {
                        finish()
                    }

                    BACK -> onBackPressed()

                    RELOAD -> wv_web.reload()
                }
            }
        } catch (e: Exception) {
            loge(e)
        }
    }

    /**
     * Main-looper handler shared by both bridge methods.
     */
    private val cmdHandler = Handler(Looper.getMainLooper())

    /**
     * vcb holds the single-Uri callback and vcbNew the array callback. Each chooser path sets one
     * and nulls the other, and onReceiveValue clears whichever was answered.
     */
    var vcb: ValueCallback<Uri>? = null

    var vcbNew: ValueCallback<Array<Uri>>? = null

    /**
     * Cancels any pending chooser request by answering it with null.
     */
    fun resetFileChooser() {
        onReceiveValue(null)
    }

    /**
     * Inside run, onReceiveValue resolves to the callback's own method. A non-null value must be a
     * Uri, or the cast throws. For vcbNew, a Uri u is delivered as the one-element array [u]. A
     * null value is delivered as null, which the WebView treats as a cancelled selection.
     */
    fun <U> onReceiveValue(value: U?) {
        vcb?.run {
            value?.also { onReceiveValue(it as Uri) } ?: onReceiveValue(null)
            vcb = null
        }
        vcbNew?.run {
            value?.also {
                val arr =
                    listOf(it as Uri).toTypedArray<Uri>()
                onReceiveValue(arr)
            }
                ?: onReceiveValue(null)
            vcbNew = null
        }
    }

    private fun justImage(fcp: WebChromeClient.FileChooserParams): Boolean {
        val acceptTypes = fcp.acceptTypes ?: return false
        acceptTypes.forEach {
            if (TextUtils.isEmpty(it) || !it.contains(ACCEPT_TYPE_IMAGE_START, true)) return false
        }
        return true
    }

    /**
     * Passes the result to the two-argument overload that PermissionsDispatcher uses to call
     * onSelectImage, onSelectFile or their denied handlers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Single-image gallery with camera and compression. The compressed file's path becomes a file
     * Uri for the pending callback. A missing compressed path makes File throw, which goes to
     * selectImageError.
     */
    @NeedsPermission(value = [Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onSelectImage() {
        PictureSelector.create(this)// 主体
            .openGallery(PictureMimeType.ofImage())// 照片
            .loadImageEngine(GlideEngine.createGlideEngine())
            .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())
            .imageSpanCount(3)// 每行显示数量
            .compress(true)// 压缩
            .isCamera(true)// 照相
            .isZoomAnim(false)
            .selectionMode(1)// 1单选
            .isSingleDirectReturn(true)// 单选直接返回
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>?) {
                    result?.firstOrNull()?.also { media ->
                        try {
                            media.compressPath.let {
                                val uri =
                                    Uri.fromFile(File(it))
                                if (uri != null) onReceiveValue(uri) else selectImageError()
                            }
                        } catch (e: Exception) {
                            loge(e)
                            selectImageError()
                        }
                    }
                }

                override fun onCancel() {
                    selectImageError()
                }
            })
    }

    /**
     * Shows a failure toast and cancels the pending request, so the page's chooser is released.
     */
    private fun selectImageError() {
        showToast("图片上传失败,请重新选择.")
        onReceiveValue(null)
    }

    /**
     * Denial answers null so the page is not left waiting for a file.
     */
    @OnPermissionDenied(value = [Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onSelectImageDenied() {
        showToast("选择图片缺少必要权限，请前往设置打开相应权限")
        onReceiveValue(null)
    }

    /**
     * Any openable MIME type. The result comes back in onActivityResult under
     * REQUEST_CODE_SELECT_FILE.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onSelectFile() {
        Intent(Intent.ACTION_GET_CONTENT).run {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(this, REQUEST_CODE_SELECT_FILE)
        }
    }

    @OnPermissionDenied(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onSelectFileDenied() {
        showToast("选择文件缺少必要权限，请前往设置打开相应权限")
        onReceiveValue(null)
    }

    /**
     * The command strings must match exactly what the page passes to operate.
     */
    companion object {
        private const val BAI_DU = "https://www.baidu.com/"
        private const val ACCEPT_TYPE_IMAGE_START = "image/"

        /**
         * Lets onActivityResult tell the document-picker result apart from other results.
         */
        private const val REQUEST_CODE_SELECT_FILE = 1991

        private const val LOOK_FULL_IMAGE = "lookFullImage"
        private const val LOAD_JS = "loadJS"
        private const val LOAD = "load"
        private const val RELOAD = "reload"
        private const val FINISH = "finish"
        private const val BACK = "back"
    }

    /**
     * Shows the file-failure toast and cancels the pending request.
     */
    private fun selectFileError() {
        showToast("文件上传失败,请重新选择.")
        onReceiveValue(null)
    }

    /**
     * Turns a picked Uri into a filesystem path. The result is checked with File.exists before it
     * is turned into a file Uri.
     */
    private fun getPath(context: Context, uri: Uri?): String? {
        loge("uri=" + uri?.toString())
        // DocumentProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(
                context,
                uri
            )
        ) {
            // ExternalStorageProvider
            when {
                isExternalStorageDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":")
                    // A document ID "primary:Download/a.pdf" maps to "<external storage
                    // dir>/Download/a.pdf". Other volumes fall through to return null.
                    if ("primary".equals(split[0], true))
                        return Environment.getExternalStorageDirectory().path + "/" + split[1]
                }

                isDownloadsDocument(uri) -> {
                    // DownloadsProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    // A numeric ID is looked up in public downloads. Otherwise, "raw:/x/a.pdf"
                    // gives "/x/a.pdf", and "msf:12" looks up _id 12 in the external Files table.
                    return try {
                        getDataColumn(
                            context,
                            ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                java.lang.Long.valueOf(docId)
                            ), null, null
                        )
                    } catch (e: NumberFormatException) {
                        // Path could be /mnt/sdcard/example.pdf
                        if (docId.startsWith("raw:")) docId.replace("raw:", "")
                        else getDataColumn(
                            context,
                            MediaStore.Files.getContentUri("external"),
                            "_id=?",
                            arrayOf(docId.substringAfter(":"))
                        )
                    }
                }

                isMediaDocument(uri) -> {
                    // MediaProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":")
                    val type = split[0]

                    // "image:42" queries the Images table for _id 42. An unrecognised type leaves
                    // contentUri null, so getDataColumn throws and onActivityResult reports a file
                    // error.
                    val contentUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }

                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    return getDataColumn(context, contentUri, selection, selectionArgs)
                }
            }
        } else {
            uri?.let {
                // For a plain content Uri, the _data column is queried. If that throws, the Uri
                // string minus a fixed authority prefix is returned, or null for any other
                // authority.
                if ("content".equals(it.scheme, true)) {
                    try {
                        return getDataColumn(context, uri, null, null)
                    } catch (e: Exception) {
                        val uriStr = it.toString()
                        return if (uriStr.startsWith("content://com.estrongs.files"))
                            uriStr.replace("content://com.estrongs.files", "")
                        else null
                    }
                }

                if ("file".equals(it.scheme, true)) {
                    return uri.path
                }
            }
        }
        return null
    }

    /**
     * Reads only the _data column of the first row, or null if there are no rows. The cursor is
     * closed by use. A null uri throws, and so does a cursor lacking _data.
     */
    private fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val column = "_data"
        val projection = arrayOf(column)

        val cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        cursor?.use {
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        }
        return null
    }

    /**
     * The three helpers match a document Uri's authority exactly; a null Uri is never a match.
     */
    private fun isExternalStorageDocument(uri: Uri?): Boolean {
        return uri != null && TextUtils.equals("com.android.externalstorage.documents", uri.authority)
    }

    private fun isDownloadsDocument(uri: Uri?): Boolean {
        return uri != null && TextUtils.equals("com.android.providers.downloads.documents", uri.authority)
    }

    private fun isMediaDocument(uri: Uri?): Boolean {
        return uri != null && TextUtils.equals("com.android.providers.media.documents", uri.authority)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is treated as a failed file pick. A cancelled pick answers null
        // without a toast, and an OK result must resolve to an existing file.
        when {
            requestCode != REQUEST_CODE_SELECT_FILE -> selectFileError()

            resultCode == Activity.RESULT_OK -> {
                try {
                    val uri = data?.data
                    if (uri != null) {
                        val path = getPath(this, uri)
                        if (!TextUtils.isEmpty(path)) {
                            val file = File(path!!)
                            if (file.exists()) {
                                val fileUri = Uri.fromFile(file)
                                if (fileUri != null) onReceiveValue(fileUri) else selectFileError()
                            } else selectFileError()
                        } else selectFileError()
                    } else selectFileError()
                } catch (e: Exception) {
                    loge(e)
                    selectFileError()
                }
            }

            else -> onReceiveValue(null)
        }
    }

    /**
     * Bridges the toolbar back arrow to onBackPressed. The activity is held as a field of this
     * listener.
     */
    private class WebViewOnBackListener(private val activity: WebActivity) :
        ToolbarNavigationView.OnBackListener {
        override fun onBack(v: View) {
            activity.onBackPressed()
        }
    }
}
