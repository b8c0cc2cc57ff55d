/*
 * Hosts Alipay and WeChat H5 payment pages in a WebView and reports their outcomes through
 * PayListener. aliH5Pay and weChatH5Pay both get a WebView from h5Pay, which either reuses the
 * caller's view or builds a hidden, JavaScript-enabled one inside rootView. Each then installs a
 * payment-specific WebViewClient before loading the start URL, so that client handles every later
 * navigation. The Alipay client passes each http(s) URL to PayTask's interceptor and forwards the
 * result model on the UI thread. The WeChat client sends weixin pay links to an external app,
 * reloads tenpay pages with a Referer header and pulls an order number from the return link.
 */
package com.yz.commonlib.utils

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.blankj.utilcode.util.LogUtils
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.showToast
import com.yz.commonlib.R

/**
 * @name PayUtil
 * @description 支付H5处理工具类
 */
class PayUtil private constructor() {
    companion object {
        /**
         * Lazy singleton created under a lock on first access; the class keeps no per-call state,
         * so every caller shares this one instance.
         */
        val INSTANCE: PayUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PayUtil() }
    }

    /**
     * H5支付处理返回结果
     */
    interface PayListener {
        /**
         * 支付宝返回结果
         * @param h5PayResultModel 返回实体
         */
        fun onAliResult(h5PayResultModel: H5PayResultModel)

        /**
         * 微信返回结果
         * @param order 当前订单号
         */
        fun onWeChatResult(order: String)
    }

    /**
     * 支付宝H5支付回调
     *
     */
    private class AliPayWebViewClient constructor(
        val activity: BaseActivity,
        val listener: PayListener
    ) :
        WebViewClient() {
        /**
         * Always returns true, so the WebView never navigates on its own; every load goes through
         * view.loadUrl here or inside the interceptor callback.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // 非http链接直接拦截
            if (!url.startsWith("http") && !url.startsWith("https")) {
                // Other schemes are swallowed: returning true without loading leaves the current
                // page in place.
                return true
            }
            // 拦截支付宝请求
            val payInterceptorResult = PayTask(activity).payInterceptorWithUrl(url, true) { model ->
                val msg = "alipay result = ${model.resultCode}"
                System.out.println(msg)
                val msg2 = "alipay result url = ${model.returnUrl}"
                System.out.println(msg2)
                // return_url不为空时，按resultCode输出结果并加载return_url
                if (!TextUtils.isEmpty(model.returnUrl)) {
                    activity.runOnUiThread {
                        // The branches only print; a code outside the six Config values prints
                        // nothing, and every case still goes on to load returnUrl.
                        when (model.resultCode) {
                            Config.result_ali_type_success -> {
                                System.out.println("支付成功")
                            }
                            Config.result_ali_type_failure -> {
                                System.out.println("订单支付失败")
                            }
                            Config.result_ali_type_being_processed -> {
                                System.out.println("正在处理中")
                            }
                            Config.result_ali_type_cancel -> {
                                System.out.println("用户中途取消")
                            }
                            Config.result_ali_type_net_error -> {
                                System.out.println("网络连接出错")
                            }
                            Config.result_ali_type_repeated_requests -> {
                                System.out.println("重复请求")
                            }
                        }
                        // Runs in the same UI-thread block as the result log, right after it.
                        view.loadUrl(model.returnUrl)
                    }
                }
                // The listener is told the result whether or not returnUrl was set, in a separate
                // UI-thread block that follows the returnUrl load when both run.
                activity.runOnUiThread { listener.onAliResult(model) }
            }
            // False means the SDK did not recognise a payment URL, so the page loads normally in
            // the same WebView.
            if (!payInterceptorResult) {
                // 未被支付宝拦截时直接加载链接
                view.loadUrl(url)
            }
            return true
        }
    }

    /**
     * 微信H5支付回调
     *
     */
    private class WeChatPayWebViewClient constructor(
        val activity: BaseActivity,
        val extraHeaders: HashMap<String, String>,
        val listener: PayListener
    ) :
        WebViewClient() {
        /**
         * Like the Alipay client, it always returns true and performs any navigation itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            LogUtils.eTag("PayUtil", url)
            try {
                // 微信支付链接交由微信App打开
                if (url?.startsWith("weixin://wap/pay?") == true) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    // If no app handles the weixin scheme, startActivity throws and the catch
                    // block shows the install prompt.
                    activity.startActivity(intent)
                    return true
                }
                // 微信支付中间页携带Referer加载，订单回跳链接回调订单号
                when {
                    url?.startsWith("https://wx.tenpay.com") == true -> {
                        // Reloaded with extraHeaders so the Referer set in weChatH5Pay goes with
                        // every tenpay page, not only the first load.
                        view?.loadUrl(url, extraHeaders)
                        return true
                    }
                    url?.startsWith("https://www.shop.example/?order=") == true -> {
                        // The return page itself is not loaded; only the extracted order number is
                        // passed on.
                        val order = getOrderString(url)
                        listener.onWeChatResult(order)
                        return true
                    }
                }
            } catch (e: Exception) {
                // Falls back to a fixed text when the exception carries no message.
                val msg = e.localizedMessage ?: "异常"
                loge(msg)
                // Only this message prefix, which comes from a startActivity call with no matching
                // app, triggers the install prompt; other exceptions are just logged.
                if (msg.startsWith("No Activity found to handle Intent")
                ) {
                    System.out.println("用户手机未安装微信App")
                    showToast("您还未安装微信App，请先安装微信App")
                }
                // Returning true here also keeps the WebView from loading the URL that failed.
                return true
            }
            // Any other URL, including ordinary http(s) pages, loads without the extra headers.
            view?.loadUrl(url)
            return true
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Cancelling aborts the load on any certificate error instead of proceeding.
            handler?.cancel()
        }

        /**
         * 微信获取个人订单编号
         */
        private fun getOrderString(url: String?): String {
            if (null == url) return ""
            // Splits on every '=', so the last piece wins: a URL ending in ?order=A1 gives A1, one
            // ending in ?order=A1=B2 gives B2.
            val urlValueList = url.split("=")
            val lastLen = 2
            // Fewer than two pieces means the URL had no '=' at all, so an empty order string is
            // returned.
            if (urlValueList.size < lastLen) {
                return ""
            }
            return urlValueList.last()
        }
    }

    /**
     * 获取支付宝H5支付
     */
    fun aliH5Pay(
        activity: BaseActivity,
        rootView: ConstraintLayout,
        webView: WebView?,
        url: String,
        listener: PayListener
    ): WebView {
        val webViewTmp: WebView = h5Pay(activity, rootView, webView)
        // The client is set before loadUrl so that redirects from the first page are already
        // intercepted.
        webViewTmp.webViewClient = AliPayWebViewClient(activity, listener)
        webViewTmp.loadUrl(url)
        return webViewTmp
    }

    /**
     * 获取微信H5支付
     */
    fun weChatH5Pay(
        activity: BaseActivity,
        rootView: ConstraintLayout,
        webView: WebView?,
        url: String,
        listener: PayListener
    ): WebView {
        // A new header map is built per call and shared with the client, so tenpay reloads send
        // the same Referer as the first load.
        val extraHeaders = HashMap<String, String>()
        extraHeaders["Referer"] = "http://www.tt.shop.example"
        val webViewTmp: WebView = h5Pay(activity, rootView, webView)
        webViewTmp.webViewClient = WeChatPayWebViewClient(activity, extraHeaders, listener)
        // The initial load carries the Referer as well.
        webViewTmp.loadUrl(url, extraHeaders)
        System.out.println("微信支付打开链接")
        System.out.println(url)
        System.out.println(extraHeaders)
        return webViewTmp
    }

    /**
     * 获取用于H5支付的WebView，未传入时新建
     */
    private fun h5Pay(activity: BaseActivity, rootView: ConstraintLayout, webView: WebView?): WebView {
        // A passed-in WebView is returned unchanged: unlike a created one, its settings and parent
        // are left as the caller set them.
        if (null == webView) {
            return createWebView(activity, rootView)
        }
        return webView
    }

    /**
     * 创建WebView
     */
    private fun createWebView(activity: BaseActivity, rootView: ConstraintLayout): WebView {
        // The view is added to rootView so it is attached and can run the page, while the
        // zero-size params and INVISIBLE keep it from being shown.
        val params = ConstraintLayout.LayoutParams(0, 0)
        val webViewTmp = WebView(activity).apply {
            visibility = View.INVISIBLE
            setBackgroundColor(ContextCompat.getColor(activity, R.color.color_white))
        }
        rootView.addView(webViewTmp, params)
        val settings = webViewTmp.settings
        // 允许javascript脚本执行
        settings.javaScriptEnabled = true
        // 允许javascript开启窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        // cookies
        CookieManager.getInstance().setAcceptCookie(true)
        // setAcceptThirdPartyCookies exists only from API 21; the global setAcceptCookie above
        // applies on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webViewTmp, true)
        }
        // DOM storage lets the payment pages use localStorage and sessionStorage.
        settings.domStorageEnabled = true
        webViewTmp.setVerticalScrollbarOverlay(true)
        return webViewTmp
    }

    /**
     * Result codes compared with H5PayResultModel.resultCode in AliPayWebViewClient; they are
     * strings, so the match is by exact text.
     */
    object Config {
        // 支付宝结果
        /**
         * 订单支付失败
         */
        const val result_ali_type_failure = "4000"

        /**
         * 重复请求
         */
        const val result_ali_type_repeated_requests = "5000"

        /**
         * 正在处理中
         */
        const val result_ali_type_being_processed = "8000"

        /**
         * 支付成功
         */
        const val result_ali_type_success = "9000"

        /**
         * 用户中途取消
         */
        const val result_ali_type_cancel = "6001"

        /**
         * 网络连接出错
         */
        const val result_ali_type_net_error = "6002"
    }
}
