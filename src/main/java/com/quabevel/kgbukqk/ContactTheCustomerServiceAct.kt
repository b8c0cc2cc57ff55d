/*
 * Shows a customer-service web page in an embedded WebView and lets that page pick one image from
 * the gallery to upload. onCreate reports any stored web crash message and sets window options
 * before the base setup runs. afterLayout then styles the toolbar and status bar, wires the two
 * web clients and loads the page. When the page asks for a file, the chrome client keeps its
 * callback in one of two fields and goes through the permission check in the dispatcher file. That
 * check leads to onInsertImage or onInsertImageDenied, and each answers the callback with a Uri or
 * null and then clears it.
 */
package com.quabevel.kgbukqk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.AppUtils
import com.draggable.library.extension.ImageViewerHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.showToast
import com.yz.baselib.utils.StatusBarUtil
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.umeng.UMengUtil
import com.yz.viewlibrary.view.ToolbarNavigationView

import java.io.File

class ContactTheCustomerServiceAct : BaseActivity() {

    private lateinit var mWebView: WebView

    /**
     * Created lazily. A page start at one fixed URL closes the activity instead of loading it, and
     * every other URL proceeds normally.
     */
    private val mWebViewClient by lazy {
        object :WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                loge("WebActivity","onPageStarted--url->$url")
                // orEmpty turns a null url into "", so a null url never matches and is passed on
                // to super.
                if (url.orEmpty() == "https://www.baidu.com/") {
                    finish()
                } else {
                    super.onPageStarted(view, url, favicon)
                }

            }
        }
    }

    //文件选择回调
    var selectValueCallback: ValueCallback<Uri>? = null
    /**
     * Each chooser request sets only one of these two fields: the single-Uri one from
     * openFileChooser or the array one from onShowFileChooser. Both are answered and cleared in
     * onResult or cancelFileChooser.
     */
    var selectValueCallbacks: ValueCallback<Array<Uri>>? = null

    private val mWebChromeClient by lazy {
        object :WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                loge("WebActivity","progress=>>$newProgress")
                // Each progress update also drives the progress bar, which hides itself once
                // progress reaches 100.
                setWebViewProgress(newProgress)
            }

            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>?,
                acceptType: String?,
                capture: String?
            ) {
                super.openFileChooser(uploadMsg, acceptType, capture)
                selectValueCallback = uploadMsg
                onInsertImageWithPermissionCheck()
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                selectValueCallbacks = filePathCallback
                onInsertImageWithPermissionCheck()
                // Returning true tells the WebView that this client has kept filePathCallback and
                // will answer it later, from onResult or cancelFileChooser.
                return true
            }

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_contact_the_customer_service
    }

    override fun afterLayout() {
        //设置标题等显示内容样式
        setToolbarNavigationTitle(
            findViewById(R.id.toolbar_contact_the_customer_service),
            "客服",
            backListener = WebViewOnBackListener(this)
        )
        //设置状态栏
        StatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, R.color.toolbar_navigation_bg),
            0
        )
        //以及字符的颜色
        StatusBarUtil.setLightMode(this)
        // loadWe must run before loadUrl because it is what assigns the lateinit mWebView.
        loadWe()
        var url = "https://www.customer-service.example/index/index/kfUrl?id=0"
        if (url.isNotEmpty()){
            mWebView.loadUrl(url)
        }

    }

    //进行web链接设置
    private fun loadWe() {
        mWebView = findViewById(R.id.wv_contact_the_customer_service)
        mWebView.apply {

            setupDefault()
            webViewClient = mWebViewClient
            webChromeClient = mWebChromeClient
        }
        // Exposes this activity to page scripts under the name lookFullImage, so the page can call
        // lookFullImage.lookFullImage(path).
        mWebView.addJavascriptInterface(this, "lookFullImage")

    }

    /**
     * 点击网页图片,查看大图
     */
    @JavascriptInterface
    fun lookFullImage(path: String?) {
        // A null or empty path from the page is ignored, so the viewer is not opened.
        if (path == null) return
        if (path.isEmpty()) return
        // Opens the viewer with a one-item list, starting at index 0.
        ImageViewerHelper.showImages(this, listOf(path), 0, false)
    }

    //进度条
    internal fun setWebViewProgress(progress: Int) {

        findViewById<ProgressBar>(R.id.pb_contact_the_customer_service).apply {
            setProgress(progress)
            // For example, 99 keeps the bar visible and 100 hides it.
            visibility = if (progress == 100) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Routes the toolbar back arrow through onBackPressed, so it follows the same web-history rule
     * as the system back key.
     */
    private class WebViewOnBackListener(private val activity: ContactTheCustomerServiceAct) :
        ToolbarNavigationView.OnBackListener {
        override fun onBack(view: View) {
            activity.onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Steps back through the page history first, and closes the activity only when there is no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Stops loading and destroys the WebView before super.onDestroy. mWebView is set in
        // afterLayout, so that step must have run before this point.
        mWebView.apply {
            stopLoading()
            removeAllViews()
            destroy()
        }
        super.onDestroy()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val crashMessage = WebView.getCrashExtraMessage(this)
        UMengUtil.postWebCrashMessage(
            this,
            crashMessage,
            AppUtils.getAppVersionName()
        )
        // ADJUST_RESIZE resizes the window when the soft keyboard opens, so the page's input
        // fields can stay in view.
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the two-argument extension in the dispatcher file, which decides
        // between opening the picker and the denied path.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onInsertImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())
            .imageSpanCount(3)
            .compress(true)
            .isCamera(true)
            .isZoomAnim(false)
            // 单选
            .selectionMode(1)
            .isSingleDirectReturn(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Because the picker is single-select with direct return, only the first item is
                // used. A null or empty result returns without touching the pending callback.
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result ?: return
                    val localMedia = result.firstOrNull() ?: return

                    // The compressed file is used because compress(true) is set above.
                    val imageUri = Uri.fromFile(File(localMedia.compressPath)).also {
                        println("imageUri is $it")
                    }
                    //判断是否存在uri图片uri
                    if (imageUri == null) {
                        showToast("图片无法上传，请重新选择")
                        return
                    }
                    // If both fields happen to be set, the single-Uri callback is served first.
                    // Each field is nulled after delivery so a later request starts clean.
                    if (selectValueCallback != null) {
                        selectValueCallback?.onReceiveValue(imageUri)
                        selectValueCallback = null
                    } else {
                        selectValueCallbacks?.onReceiveValue(arrayOf(imageUri))
                        selectValueCallbacks = null
                    }
                }

                override fun onCancel() {
                    cancelFileChooser()
                }

            })
    }

    /**
     * Called when the permission request is refused. It releases the page's pending chooser with a
     * null result.
     */
    fun onInsertImageDenied() {
        showToast("选择图片缺少必要权限，请前往设置打开相应权限")
        cancelFileChooser()
    }

    /**
     * Answering with null tells the WebView that the selection was cancelled. Both fields are
     * cleared so a stale callback is never answered twice.
     */
    private fun cancelFileChooser() {
        selectValueCallback?.onReceiveValue(null)
        selectValueCallback = null
        selectValueCallbacks?.onReceiveValue(null)
        selectValueCallbacks = null
    }
}
