/*
 * Gathers app-wide helpers: dialing a stored phone number, showing toasts, log entry points, and
 * default styling for refresh layouts, picker builders and the X5 WebView. It also holds a click
 * listener that drops repeated taps, bulk setters for the text, colors, visibility and enabled
 * state of views, and a builder for an H5 page URL.
 */
package com.yz.baselib.ext

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.yz.baselib.R
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.SPUtils
import com.yz.baselib.utils.TimeUtils

import java.util.Calendar

/**
 * 拨打律师电话
 */
fun callLawyerPhone() {
    // Reads the number saved under LAWYER_PHONE_KEY. A null or empty value dials nothing and shows
    // no message, while any Throwable from dialing is logged and reported with a toast.
    val phone = SPUtils.getStringValue(LAWYER_PHONE_KEY)
    try {
        if (!phone.isNullOrEmpty()) {
            PhoneUtils.dial(phone)
        }
    } catch (t: Throwable) {
        loge(t)
        ToastUtils.showLong("拨打电话失败")
    }
}

/**
 * app 统一的 显示 Toast 的地方
 */
fun showToast(msg: String?) {
    // Null and empty messages are dropped, so callers can pass optional text without checking it
    // first.
    if (!TextUtils.isEmpty(msg)) {
        ToastUtils.showLong(msg)
    }
}

const val QCHD = "QCHD"
const val LAWYER_PHONE_KEY = "lawyer_phone_key"

fun loge(msg: Any) {
    loge(QCHD, msg)
}

// 日志输出已关闭
fun loge(tag: String = QCHD, msg: Any) {
}


/**
 * 创建 [SwipeRefreshLayout] 时，设置一部分默认颜色
 *
 */
fun SwipeRefreshLayout.setupDefaultColors(): SwipeRefreshLayout {
    setColorSchemeColors(
            ColorUtils.getResourcesColor(context, R.color.color_D6462B),
            ColorUtils.getResourcesColor(context, R.color.color_AB794C),
            ColorUtils.getResourcesColor(context, R.color.color_7C9EDD),
            ColorUtils.getResourcesColor(context, R.color.color_D5462B)
    )
    // Returns the layout itself so the call can be chained right after construction.
    return this
}

/**
 * 创建 [SmartRefreshLayout] 时，设置默认的刷新头
 *
 */
fun SmartRefreshLayout.setupDefaultColors(): SmartRefreshLayout {
    setRefreshHeader(ClassicsHeader(context))
    return this
}

/**
 * 创建 [OptionsPickerBuilder] 时，设置一部分默认样式
 *
 */
fun OptionsPickerBuilder.setupDefault(): OptionsPickerBuilder {
    return setCancelText("取消")
            .setSubmitText("确定")
            .setCancelColor(Color.parseColor("#666666"))
            .setSubmitColor(Color.parseColor("#D5462B"))
            .setTitleColor(Color.parseColor("#999999"))
            .setTitleSize(20)
            .setContentTextSize(20)
            .setSubCalSize(20)
            .setLineSpacingMultiplier(1.8f)
            .setOutSideCancelable(true)
            .isDialog(false)
            .setItemVisibleCount(5)
}


/**
 * 创建 [TimePickerBuilder] 时，设置一部分默认样式
 *
 */
fun TimePickerBuilder.setupDefault(): TimePickerBuilder {
    val cTimeMillis = System.currentTimeMillis()
    val cTimeCalendar = TimeUtils.getTimeCalendar(cTimeMillis)

    // Calendar.set takes a zero-based month, so 0 is January, and the time of day is left as the
    // current one. The picker spans from that day to now and opens on now.
    val defaultMinTimeCalendar = Calendar.getInstance()
    // 1985-01-01
    defaultMinTimeCalendar.set(1985, 0, 1)

    return setCancelText("取消")
            .setSubmitText("确定")
            .setCancelColor(Color.parseColor("#666666"))
            .setSubmitColor(Color.parseColor("#D5462B"))
            .setTitleColor(Color.parseColor("#999999"))
            .setTitleSize(16)
            .setContentTextSize(20)
            .setSubCalSize(20)
            .isCyclic(false)
            .setLineSpacingMultiplier(1.8f)
            .setOutSideCancelable(true)
            .isDialog(false)
            .setItemVisibleCount(5)
            .setRangDate(defaultMinTimeCalendar, cTimeCalendar)
            .setDate(cTimeCalendar)
}

/**
 * 创建 X5 自带 [WebView] 时，配置一部分默认配置参数
 *
 */
fun WebView.setupDefault() {
    // settings may be null, in which case no setting is applied; the debugging switch below still
    // runs because it is called on the WebView class.
    settings?.run {
        displayZoomControls = true
        blockNetworkImage = false
        loadsImagesAutomatically = true
        defaultTextEncodingName = "utf-8"
        domStorageEnabled = true
        allowFileAccess = true
        layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        loadWithOverviewMode = true
        builtInZoomControls = false
        setSupportZoom(true)
        useWideViewPort = true
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容兼容模式
            mixedContentMode = 2
        }
        databaseEnabled = true
        setGeolocationEnabled(true)
        setAppCacheEnabled(true)

        // The app cache directory goes under the context's internal files directory; if that path
        // is null or empty, the cache path is left unset.
        val appCacheDir = context?.filesDir?.absolutePath
        if (!TextUtils.isEmpty(appCacheDir)) setAppCachePath("$appCacheDir/web_view_cache_dir")

        pluginState = WebSettings.PluginState.ON
    }

    WebView.setWebContentsDebuggingEnabled(false)
}

fun View.setSignClickListener(
        intervalTimer: Int = 1,
        click: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // Each listener keeps its own last accepted time, starting at 0, so the first click always
        // passes.
        var lastClickTimer = 0L

        override fun onClick(v: View) {
            val currentTimer = System.currentTimeMillis()
            // A click runs only when more than intervalTimer seconds have passed since the last
            // accepted one. With the default 1, after an accepted click at time T, a click at
            // T+800 ms is dropped because 800 is not above 1000. One at T+1100 ms runs and becomes
            // the new reference.
            val invalid = currentTimer - lastClickTimer > intervalTimer * 1000

            if (invalid) {
                lastClickTimer = currentTimer
                click(v)
            }
        }
    })
}

/**
 * The color resource is resolved again for each view through ContextCompat; an empty vararg does
 * nothing.
 */
fun setTextColor(
        id: Int,
        context: Context,
        vararg textViews: TextView) {
    textViews.forEach {
        it.setTextColor(ContextCompat.getColor(context, id))
    }
}

fun clearText(vararg textViews: TextView) {
    setText("", *textViews)
}

fun setText(text: String, vararg textViews: TextView) {
    textViews.forEach {
        it.text = text
    }
}

fun setHintTextColor(
        id: Int,
        context: Context,
        vararg editTexts: EditText) {
    editTexts.forEach {
        it.setHintTextColor(ContextCompat.getColor(context, id))
    }
}

/**
 * Recurses into nested ViewGroups and makes only leaf views VISIBLE; the containers themselves,
 * including view, keep their own visibility.
 */
fun setAllViewVisibility(view: ViewGroup) {
    val childCount = view.childCount
    for (i in 0 until childCount) {
        val childView = view.getChildAt(i)
        if (childView is ViewGroup) {
            setAllViewVisibility(childView)
        } else {
            childView.visibility = View.VISIBLE
        }
    }
}

/**
 * Hidden views use GONE, not INVISIBLE, so they give up their layout space.
 */
fun setViewsVisibility(
        visible: Boolean,
        vararg views: View) {
    views.forEach {
        it.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

fun setViewsEnabled(
        isEnabled: Boolean,
        vararg views: View) {
    views.forEach {
        it.isEnabled = isEnabled
    }
}

/**
 * A null or empty url yields the base address alone; otherwise url is appended directly, with no
 * slash added or removed.
 */
fun createH5Url(url: String?): String {
    return if (url.isNullOrEmpty()) {
        "http://h5.example/#/"
    } else {
        "http://h5.example/#/" + url
    }
}
