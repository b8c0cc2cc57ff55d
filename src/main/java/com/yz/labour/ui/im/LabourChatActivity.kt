/*
 * Shows a chat web page with a recruiter inside a Tencent X5 WebView, topped by a company card and
 * a call button. start() packs the launch data into ARouter extras with request_code, and
 * afterLayout() reads them back: it builds the chat URL from the hr id and the logged-in user,
 * sets up and loads the WebView, and fills the card. When the page asks for a file, the chooser
 * callback is stored and passed through a permission check to PictureSelector. The picked image's
 * compressed file Uri, or null on cancel or denial, is then handed back to that stored callback.
 * Tapping the card's join button returns result_code to the caller and closes the page.
 */
package com.yz.labour.ui.im

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PhoneUtils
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
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.labour.R
import com.yz.labour.utils.LabourStatusUtil
import com.yz.umeng.UMengUtil
import com.yz.viewlibrary.view.ToolbarNavigationView

import java.io.File

class LabourChatActivity : BaseActivity() {

    /**
     * 兼职状态 工具
     */
    private val mLabourStatusUtil by lazy { LabourStatusUtil() }

    /**
     * Holds the launcher, the request and result codes, and the extra keys that start() writes and
     * afterLayout() reads.
     */
    companion object {

        /**
         * 进入聊天页，isApply、status、flag 默认为 -1
         */
        fun start(
                activity: BaseActivity,
                companyLogo: String?,
                companyName: String?,
                contacts: String?,
                phone: String?,
                describe: String?,
                hrId: Int?,
                isApply: Int? = -1,
                status: Int? = -1,
                flag: Int? = -1
        ) {
            // Each null Int becomes -1, and getImUrl() treats an hr id of -1 as having no chat to
            // load; request_code lets the caller receive result_code when the join button is
            // tapped.
            ARouter.getInstance()
                    .build("/labour/activity/labourChat")
                    .withString(parameter_logo, companyLogo)
                    .withString(parameter_name, companyName)
                    .withString(parameter_contacts, contacts)
                    .withString(parameter_phone, phone)
                    .withString(parameter_describe, describe)
                    .withInt(parameter_hr_id, hrId ?: -1)
                    .withInt(parameter_is_apply, isApply ?: -1)
                    .withInt(parameter_status, status ?: -1)
                    .withInt(parameter_flag, flag ?: -1)
                    .navigation(activity, request_code)
        }


        const val request_code = 1000

        /**
         * Set only by the join button in setLabourInfo() just before finish().
         */
        const val result_code = 1001

        /**
         * WebView 返回键监听 工具类
         */
        private class WebViewOnBackListener internal constructor(private val activity: LabourChatActivity) : ToolbarNavigationView.OnBackListener {
            override fun onBack(view: View) {
                activity.onBackPressed()
            }
        }

        private const val parameter_contacts = "parameter_contacts"

        private const val parameter_phone = "parameter_phone"

        private const val parameter_describe = "parameter_describe"

        private const val parameter_logo = "parameter_logo"

        private const val parameter_name = "parameter_name"

        private const val parameter_hr_id = "parameter_hr_id"

        private const val parameter_is_apply = "parameter_is_apply"

        private const val parameter_status = "parameter_status"

        private const val parameter_flag = "parameter_flag"
    }

    /**
     * When navigation starts on one fixed URL, the activity finishes and the event is not passed
     * to super; any other URL is handled normally.
     */
    private val mWebViewClient by lazy {
        object : WebViewClient() {
            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                loge("WebActivity", "onPageStarted--url->$p1")
                if (p1 == "https://www.baidu.com/") {
                    finish()
                } else {
                    super.onPageStarted(p0, p1, p2)
                }
            }
        }
    }

    private val mWebChromeClient by lazy {
        object : WebChromeClient() {
            /**
             * Drives the progress bar; setWebViewProgress() hides it at 100.
             */
            override fun onProgressChanged(p0: WebView?, p1: Int) {
                super.onProgressChanged(p0, p1)
                loge("WebActivity", "progress=>>$p1")
                setWebViewProgress(p1)
            }

            /**
             * Handles the single-Uri form of the chooser: it keeps the callback, then goes through
             * the permission check before the picker opens.
             */
            override fun openFileChooser(p0: ValueCallback<Uri>?, p1: String?, p2: String?) {
                super.openFileChooser(p0, p1, p2)
                selectValueCallback = p0
                onInsertImageWithPermissionCheck()
            }

            /**
             * Returning true means this activity owns the callback and must answer it once, which
             * onInsertImage() or cancelFileChooser() does.
             */
            override fun onShowFileChooser(
                    p0: WebView?,
                    p1: ValueCallback<Array<Uri>>?,
                    p2: FileChooserParams?
            ): Boolean {
                selectValueCallbacks = p1
                onInsertImageWithPermissionCheck()
                return true
            }
        }
    }

    /**
     * Filled on the first inflate and reused afterwards, because a ViewStub can be inflated only
     * once.
     */
    private var mLabourInfoView: View? = null

    /**
     * Assigned in loadWe(); onBackPressed() and onDestroy() rely on afterLayout() having run
     * first.
     */
    private lateinit var mWebView: WebView


    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Stops loading, detaches child views and destroys the web engine before the activity is torn
     * down.
     */
    override fun onDestroy() {

        mWebView.stopLoading()
        mWebView.removeAllViews()
        mWebView.destroy()

        super.onDestroy()
    }

    /**
     * 记录web 异常崩溃时的日志信息
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Reports any web-engine crash message with the app version, and sets the window flags
        // before super.onCreate.
        UMengUtil.postWebCrashMessage(this, WebView.getCrashExtraMessage(this), AppUtils.getAppVersionName())

        window.setFormat(PixelFormat.TRANSLUCENT)
        // Resizes the window when the keyboard opens, so the chat input stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onCreate(savedInstanceState)
    }


    override fun getLayoutRes(): Int = R.layout.activity_labour_chat


    override fun afterLayout() {

        val lab =
                findViewById<ToolbarNavigationView>(R.id.toolbar_labour_chat)
        val contacts = intent.extras?.getString(parameter_contacts, "") ?: ""
        setToolbarNavigationTitle(lab, title = contacts, backListener = LabourChatActivity.Companion.WebViewOnBackListener(
                this
        ))

        // loadWe() must run before loadUrl, because mWebView is lateinit; an empty URL leaves the
        // WebView blank.
        mImWebUrl = getImUrl()
        loadWe()

        if (mImWebUrl.isNotEmpty())
            mWebView.loadUrl(mImWebUrl)

        initEvent()
        setLabourInfo()

    }


    private fun loadWe() {
        mWebView = findViewById(R.id.wv_labour_chat)
        mWebView.setupDefault()

        mWebView.webViewClient = mWebViewClient

        mWebView.webChromeClient = mWebChromeClient

        // Exposes this activity to page scripts under the name lookFullImage; only methods marked
        // @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(this, "lookFullImage")
    }

    private fun initEvent() {
        findViewById<View>(R.id.btn_labour_chat_call_phone).setOnClickListener {
            // With no extras the tap does nothing; a missing phone becomes an empty string, and
            // any exception from dialing ends in a toast.
            val extras = intent.extras ?: return@setOnClickListener
            val phone = extras.getString(parameter_phone, "")
            try {
                //跳转到拨号界面
                PhoneUtils.dial(phone)
            } catch (e: Exception) {
                showToast("拨打电话失败")
            }
        }
    }

    private fun setLabourInfo() {
        val logo = intent.extras?.getString(parameter_logo, "") ?: ""
        val name = intent.extras?.getString(parameter_name, "") ?: ""
        val description = intent.extras?.getString(parameter_describe, "") ?: ""
        // getInt without a default gives 0 for a missing key, so -1 appears here only when there
        // are no extras at all.
        val isApply = intent.extras?.getInt(parameter_is_apply) ?: -1
        val status = intent.extras?.getInt(parameter_status) ?: -1
        val flag = intent.extras?.getInt(parameter_flag) ?: -1

        // With no company name the card stub is never inflated.
        if (name.isEmpty()) return

        mLabourInfoView = mLabourInfoView ?: findViewById<ViewStub>(R.id.vs_labour_chat_info).inflate()

        val logoView =
                mLabourInfoView?.findViewById<AppCompatImageView>(R.id.iv_labour_chat_info_company_logo)
        val nameView =
                mLabourInfoView?.findViewById<AppCompatTextView>(R.id.tv_labour_chat_info_company_name)
        val desView = mLabourInfoView?.findViewById<AppCompatTextView>(R.id.tv_labour_chat_info_describe)

        // The default enterprise image is used while loading, on error and for an empty URL.
        logoView?.glideCircleCropLoader(
                this,
                url = logo,
                placeholder = R.mipmap.iv_default_enterprise_head,
                error = R.mipmap.iv_default_enterprise_head,
                fallback = R.mipmap.iv_default_enterprise_head
        )

        nameView?.text = name
        desView?.text = description

        mLabourInfoView?.findViewById<View>(R.id.btn_labour_chat_join_order)
                ?.apply {
                    setOnClickListener {
                        setResult(result_code)
                        finish()
                    }

                    // Hidden when isApply is 1 or the status util reports another order in
                    // progress; for example, the default -1 values with the util returning false
                    // leave the button visible.
                    this.visibility = if (isApply == 1 || mLabourStatusUtil.isOthersOrderReceiving(isApply, status, flag)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
    }

    /**
     * At 100 the bar becomes INVISIBLE rather than GONE, so the layout keeps its space.
     */
    internal fun setWebViewProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.pb_labour_chat).progress = progress
        findViewById<ProgressBar>(R.id.pb_labour_chat).visibility = if (progress == 100) View.INVISIBLE else View.VISIBLE
    }


    private var mImWebUrl: String = ""

    /**
     * companyName here holds the hr id extra; -1 or no logged-in user gives an empty string, and
     * afterLayout() then loads nothing.
     */
    private fun getImUrl(): String {
        val companyName = intent.extras?.getInt(parameter_hr_id, -1) ?: -1
        if (companyName == -1) return ""
        val info = UserInfoHelp.getUserInfo() ?: return ""
        // Puts the current user's id and the hr id into the chat URL's query parameters.
        return "https://im.chatdesk.example/chat-window?user_type=1&admin_type=2&user_id=${info.id}&admin_id=${companyName}"
    }


    /**
     * Called from page scripts; a null or empty path is ignored, otherwise the one image opens in
     * the full-screen viewer at index 0.
     */
    @JavascriptInterface
    fun lookFullImage(path: String?) {
        if (path == null || path.isEmpty()) return
        ImageViewerHelper.showImages(
                this, listOf(path), 0, false
        )
    }


    /**
     * Passes the result to the dispatcher extension, which opens the picker for the image request
     * code or calls onInsertImageDenied().
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Pending chooser answers; each one is cleared after it is answered, so no callback is invoked
     * twice.
     */
    var selectValueCallback: ValueCallback<Uri>? = null
    var selectValueCallbacks: ValueCallback<Array<Uri>>? = null

    /**
     * Opens a single-image gallery with the camera allowed and compression on; single selection
     * returns right away.
     */
    fun onInsertImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、照片.ofImage()、视频.ofVideo()
                .loadImageEngine(GlideEngine.createGlideEngine())
                .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())
                .imageSpanCount(3)
                .compress(true)
                .isCamera(true)
                .isZoomAnim(false)//动画效果
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {
                        cancelFileChooser()
                    }

                    override fun onResult(result: MutableList<LocalMedia>?) {
                        // An empty or null result reaches onCancel() through the elvis, because
                        // apply returns its non-null receiver.
                        result?.firstOrNull()
                                ?.apply {
                                    // Only compressPath is used; if it is null the user sees a
                                    // toast and the chooser is cancelled.
                                    val imageUri = compressPath?.let { Uri.fromFile(File(it)) }


                                    System.out.println("imageUri is $imageUri")
                                    if (imageUri == null) {
                                        showToast("图片无法上传，请重新选择")
                                        onCancel()
                                        return
                                    }
                                    // The single-Uri callback takes priority; otherwise the image
                                    // is sent as a one-element array.
                                    if (selectValueCallback != null) {
                                        selectValueCallback?.onReceiveValue(imageUri)
                                        selectValueCallback = null
                                    } else {
                                        selectValueCallbacks?.onReceiveValue(arrayOf(imageUri))
                                        selectValueCallbacks = null
                                    }


                                } ?: onCancel()
                    }
                })
    }

    /**
     * Called by the dispatcher when any of the requested permissions is refused.
     */
    fun onInsertImageDenied() {
        cancelFileChooser()
        showToast("选择图片缺少必要权限，请前往设置打开相应权限")
    }

    /**
     * Answering null tells the page the chooser closed with no file, which frees it to open the
     * chooser again.
     */
    private fun cancelFileChooser() {
        selectValueCallback?.onReceiveValue(null)
        selectValueCallback = null
        selectValueCallbacks?.onReceiveValue(null)
        selectValueCallbacks = null
    }


}
