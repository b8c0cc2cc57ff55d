/*
 * Shows the signed-in user's web chat list in a WebView and lets the page ask for one image to
 * upload. afterLayout sets up the WebView and builds the address from the stored user info. If
 * there is no user info, it shows a toast and closes. When the page opens a file chooser, the
 * chrome client stores the pending callback in one of two fields and starts the permission-checked
 * image picker. The picker result, a cancel or a permission denial then answers that callback.
 * Page script can also call lookFullImage to view an image full screen, and back presses walk the
 * WebView history first.
 */
package com.yz.labour.ui.im

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.ProgressBar
import com.blankj.utilcode.util.AppUtils
import com.draggable.library.extension.ImageViewerHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.showToast
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.labour.R
import com.yz.umeng.UMengUtil
import com.yz.viewlibrary.view.ToolbarNavigationView
import java.io.File

class LabourChatListActivity : BaseActivity() {

    private lateinit var mWebView: WebView
    /**
     * Pending callback from the older single-Uri chooser. It is answered and cleared by onResult
     * or cancelFileChooser.
     */
    private var selectValueCallback: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser. onResult uses it only when selectValueCallback is
     * null.
     */
    private var selectValueCallbacks: ValueCallback<Array<Uri>>? = null

    private val mWebViewClient: WebViewClient by lazy {
        object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                loge("WebActivity", "onPageStarted--url->$url")
                // When the page starting is one fixed address, the activity closes instead of
                // showing it. A null url is compared as an empty string, so it never matches.
                if (url ?: "" == "https://www.baidu.com/") {
                    finish()
                } else {
                    super.onPageStarted(view, url, favicon)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                loge("WebActivity", "shouldOverrideUrlLoading--String--url->$url")
                // Every navigation is loaded into this same WebView and reported as handled, so
                // links stay inside this screen.
                view?.loadUrl(url)
                return true
            }
        }
    }

    private val mWebChromeClient: WebChromeClient by lazy {
        object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                loge("WebActivity", "progress=>>$newProgress")
                setWebViewProgress(newProgress)
            }

            /**
             * The callback is stored before the permission check, so onInsertImage or
             * onInsertImageDenied can answer it later.
             */
            override fun openFileChooser(
                uploadFile: ValueCallback<Uri>?,
                acceptType: String?,
                capture: String?
            ) {
                super.openFileChooser(uploadFile, acceptType, capture)
                selectValueCallback = uploadFile
                onInsertImageWithPermissionCheck()
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                selectValueCallbacks = filePathCallback
                onInsertImageWithPermissionCheck()
                // Returning true means this code will answer filePathCallback later, through
                // onResult, onCancel or onInsertImageDenied.
                return true
            }
        }
    }

    private var mImWebUrl: String = ""//IM地址

    override fun onBackPressed() {
        // The toolbar back button also ends up here, so both step through page history before
        // leaving.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mWebView.stopLoading()
        mWebView.removeAllViews()
        mWebView.destroy()
        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The WebView crash details and the app version are reported, and the window format and
        // soft-input mode are set, all before super.onCreate lays out the content.
        val crashExtraMessage = WebView.getCrashExtraMessage(this)
        val appVersionName = AppUtils.getAppVersionName()
        UMengUtil.postWebCrashMessage(this, crashExtraMessage, appVersionName)
        window.setFormat(PixelFormat.TRANSLUCENT)
        /*窗口随输入法调整大小，不遮挡输入框*/
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes(): Int = R.layout.activity_labour_chat_list

    override fun afterLayout() {
        setToolbarNavigationTitle(
            findViewById<ToolbarNavigationView>(R.id.toolbar_labour_chat_list), "劳务承接", backListener = WebViewOnBackListener(this)
        )
        mImWebUrl = getImUrl()
        // loadWe must run before loadUrl because it initializes the lateinit mWebView. It also
        // runs when the URL is empty, so onDestroy and onBackPressed still find an initialized
        // view after finish.
        loadWe()
        if (mImWebUrl.isNotEmpty()) {
            mWebView.loadUrl(mImWebUrl)
        } else {
            showToast("用户信息获取失败")
            finish()
        }

    }

    private fun loadWe() {
        mWebView = findViewById(R.id.wv_labour_chat_list)
        mWebView.run {
            setupDefault()
            webViewClient = mWebViewClient
            webChromeClient = mWebChromeClient
            // Registers the activity itself under the name lookFullImage, so page script reaches
            // its lookFullImage method through that object.
            addJavascriptInterface(this@LabourChatListActivity, "lookFullImage")
        }
    }

    private fun setWebViewProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.pb_labour_chat_list).progress = progress
        // The bar stays visible while loading and becomes INVISIBLE at 100, which keeps its layout
        // space.
        findViewById<ProgressBar>(R.id.pb_labour_chat_list).visibility = if (progress == 100) View.INVISIBLE else View.VISIBLE
    }

    private class WebViewOnBackListener(private val activity: LabourChatListActivity) :
        ToolbarNavigationView.OnBackListener {

        override fun onBack(view: View) {
            activity.onBackPressed()
        }
    }

    /**
     * Returns an empty string when there is no stored user, which afterLayout treats as failure.
     * Otherwise user_id in the query is the user's id, so id 42 gives user_id=42.
     */
    private fun getImUrl(): String {
        val userInfo = UserInfoHelp.getUserInfo() ?: return ""
        return "https://im.chatservice.example/chat-list?user_type=1&user_id=${userInfo.id}"
    }

    /**
     * Opens an image-only gallery with a camera button, single selection and compression. The
     * picked file is delivered straight to whichever chooser callback is pending.
     */
    fun onInsertImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())
            .imageSpanCount(3)// 每行显示条数 int
            .compress(true)
            .isCamera(true)// 是否显示拍照按钮 true or false
            .isZoomAnim(false)// 图片列表点击 缩放效果
            .selectionMode(PictureConfig.SINGLE)// 单选
            .isSingleDirectReturn(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia?>?) {
                    // A null or empty result answers the pending callback with null.
                    val media = result?.firstOrNull() ?: run {
                        cancelFileChooser()
                        return
                    }
                    // Only the compressed path is uploaded. If it is null, the user is told the
                    // image can't be uploaded and the chooser is answered with null.
                    val uri = media.compressPath?.let { Uri.fromFile(File(it)) } ?: run {
                        showToast("图片无法上传，请重新选择")
                        cancelFileChooser()
                        return
                    }
                    // The single-Uri callback takes priority, and the array callback gets a
                    // one-element array. Each is cleared after answering so it is never answered
                    // twice.
                    if (selectValueCallback != null) {
                        selectValueCallback?.onReceiveValue(uri)
                        selectValueCallback = null
                    } else {
                        selectValueCallbacks?.onReceiveValue(arrayOf(uri))
                        selectValueCallbacks = null
                    }
                }

                override fun onCancel() {
                    cancelFileChooser()
                }
            })
    }

    /**
     * 拒绝权限回调
     */
    fun onInsertImageDenied() {
        showToast("选择图片缺少必要权限，请前往设置打开相应权限")
        // Answering with null releases the page's pending chooser, so it can ask again.
        cancelFileChooser()
    }

    private fun cancelFileChooser() {
        // Answers both callbacks with null and clears them. With nothing pending, the null-safe
        // calls do nothing.
        selectValueCallback?.onReceiveValue(null)
        selectValueCallback = null
        selectValueCallbacks?.onReceiveValue(null)
        selectValueCallbacks = null
    }

    @JavascriptInterface
    fun lookFullImage(path: String?) {
        // A null or empty path is ignored. Otherwise a viewer opens on that one image at index 0.
        if (path == null) return
        if (path.isEmpty()) return
        ImageViewerHelper.showImages(this, listOf(path), 0, false)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to the dispatcher's two-argument extension, which runs
        // onInsertImage or onInsertImageDenied for its request code.
        onRequestPermissionsResult(requestCode, grantResults)
    }

}
