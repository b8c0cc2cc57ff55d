/*
 * Shares web pages and images to QQ, Qzone and WeChat. The constructor creates the Tencent and
 * WeChat API objects, registers the WeChat app and adds a receiver that re-registers it;
 * unRegisterReceiver removes that receiver. QQ shares start from the top activity and report
 * through mTencentUIListener as toasts. WeChat shares build a WXMediaMessage with a downscaled
 * thumbnail and go through send, which first checks that the client is installed.
 */
package com.yz.commonlib.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.connect.share.QQShare
import com.tencent.connect.share.QzoneShare
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.yz.baselib.YZApplication

/**
 * QQ / QQ空间 / 微信好友 / 朋友圈 分享
 * QQ 分享由当前栈顶 Activity 发起，其结果交给 mTencentUIListener（页面在 onActivityResult 里转给 Tencent）
 */
class ShareUtil private constructor() {
    /**
     * Holds the application context, so this object is not tied to any activity.
     */
    private val app: Context = YZApplication.getApplication()
    /**
     * The third argument is the FileProvider authority, built from the package name.
     */
    private val mTencent: Tencent = Tencent.createInstance(QQ_APP_ID, app, "${app.packageName}.fileprovider")
    private val mWxApi: IWXAPI = WXAPIFactory.createWXAPI(app, WX_APP_ID, true)

    /** 微信启动时重新注册 */
    private val mWxReceiver = object : BroadcastReceiver() {
        // Each matching broadcast repeats the registration done in init; the intent's contents are
        // not read.
        override fun onReceive(context: Context?, intent: Intent?) {
            mWxApi.registerApp(WX_APP_ID)
        }
    }
    /**
     * Keeps unRegisterReceiver from unregistering twice.
     */
    private var isRegistered = false

    /**
     * Passed to both QQ share calls. Each outcome shows a short toast, and warnings are ignored.
     */
    val mTencentUIListener: IUiListener? = object : IUiListener {
        override fun onComplete(response: Any?) = ToastUtils.showShort("分享成功")
        override fun onError(error: UiError?) = ToastUtils.showShort("分享失败 ${error?.errorMessage ?: ""}")
        override fun onCancel() = ToastUtils.showShort("取消分享")
        override fun onWarning(code: Int) {}
    }

    /**
     * Runs on every createShareUtil call, so each instance registers its own receiver and needs
     * its own unRegisterReceiver.
     */
    init {
        mWxApi.registerApp(WX_APP_ID)
        app.registerReceiver(mWxReceiver, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP))
        isRegistered = true
    }

    /** 网页分享到 QQ 好友 */
    fun webToQQ(title: String, des: String, webUrl: String, imgUrl: String) {
        // When there is no top activity, the share is skipped without any message.
        val activity = ActivityUtils.getTopActivity() ?: return
        val params = Bundle().apply {
            putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            putString(QQShare.SHARE_TO_QQ_TITLE, title)
            putString(QQShare.SHARE_TO_QQ_SUMMARY, des)
            putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl)
            // The image URL is left out when it is empty.
            if (imgUrl.isNotEmpty()) putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl)
        }
        mTencent.shareToQQ(activity, params, mTencentUIListener)
    }

    /** 网页分享到 QQ 空间 */
    fun webToQZone(title: String, des: String, webUrl: String, imgUrl: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val params = Bundle().apply {
            putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT)
            putString(QzoneShare.SHARE_TO_QQ_TITLE, title)
            putString(QzoneShare.SHARE_TO_QQ_SUMMARY, des)
            putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, webUrl)
            // Qzone always receives an image list, which is empty when no URL is given.
            putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, if (imgUrl.isNotEmpty()) arrayListOf(imgUrl) else arrayListOf())
        }
        mTencent.shareToQzone(activity, params, mTencentUIListener)
    }

    /**
     * The scene picks a chat (Session) or Moments (Timeline); both web variants go through
     * sendWeb.
     */
    fun webToWeChat(title: String, des: String, webUrl: String, bitmap: Bitmap?) =
        sendWeb(title, des, webUrl, bitmap, SendMessageToWX.Req.WXSceneSession)

    fun webToWeChatTimeline(title: String, des: String, webUrl: String, bitmap: Bitmap?) =
        sendWeb(title, des, webUrl, bitmap, SendMessageToWX.Req.WXSceneTimeline)

    fun imageToWeChat(bitmap: Bitmap) = sendImage(bitmap, SendMessageToWX.Req.WXSceneSession)

    fun imageToWeChatTimeline(bitmap: Bitmap) = sendImage(bitmap, SendMessageToWX.Req.WXSceneTimeline)

    fun unRegisterReceiver() {
        if (isRegistered) {
            isRegistered = false
            // Any exception from unregistering, such as for a receiver already removed, is
            // swallowed.
            runCatching { app.unregisterReceiver(mWxReceiver) }
        }
    }

    private fun sendWeb(title: String, des: String, webUrl: String, bitmap: Bitmap?, scene: Int) {
        val message = WXMediaMessage(WXWebpageObject(webUrl)).apply {
            this.title = title
            description = des
            // A thumbnail is set only when a bitmap is given.
            bitmap?.let { setThumbImage(thumb(it)) }
        }
        send(message, "webpage", scene)
    }

    private fun sendImage(bitmap: Bitmap, scene: Int) {
        // The full bitmap goes into the image object; only the thumbnail is scaled.
        val message = WXMediaMessage(WXImageObject(bitmap)).apply { setThumbImage(thumb(bitmap)) }
        send(message, "img", scene)
    }

    private fun send(message: WXMediaMessage, type: String, scene: Int) {
        // Checked before anything is sent; if the client is missing, a toast is shown and no
        // request is made.
        if (!mWxApi.isWXAppInstalled) {
            ToastUtils.showShort("您还未安装微信客户端")
            return
        }
        val req = SendMessageToWX.Req().apply {
            // A type prefix plus the current time, such as "img" followed by the milliseconds,
            // gives each request its own transaction string.
            transaction = type + System.currentTimeMillis()
            this.message = message
            this.scene = scene
        }
        // A false return means the request was not handed to WeChat, and the user sees a failure
        // toast.
        if (!mWxApi.sendReq(req)) ToastUtils.showShort("分享失败")
    }

    /** 缩略图限制 32K：缩到 150 像素以内 */
    private fun thumb(bitmap: Bitmap): Bitmap {
        // Scales the longer side down to 150. A 600x300 bitmap gives a factor of 0.25 and becomes
        // 150x75, while 100x80 gives 1.875 and is returned unchanged. The 1 in maxOf keeps a
        // zero-sized bitmap from dividing by zero.
        val scale = THUMB_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height, 1)
        if (scale >= 1f) return bitmap
        // Each side is kept at 1 pixel or more, since createScaledBitmap rejects zero sizes.
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }

    companion object {
        const val QQ_APP_ID = "YOUR_QQ_APP_ID"
        const val WX_APP_ID = "YOUR_WX_APP_ID"
        private const val THUMB_SIZE = 150

        /**
         * Builds a new instance on each call rather than reusing one.
         */
        fun createShareUtil(): ShareUtil = ShareUtil()
    }
}
