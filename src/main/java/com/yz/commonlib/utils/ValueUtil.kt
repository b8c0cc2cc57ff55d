/*
 * Holds stateless helpers that turn numbers and phone strings into display text and render HTML
 * into TextViews. Each function stands alone, and a new DecimalFormat is built on every call, so
 * no formatter state is shared between calls.
 */
package com.yz.commonlib.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import com.yz.baselib.glide.GlideImageGetter
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * @name ValueUtil
 * @description 其他基础方法
 */
class ValueUtil {
    companion object {
        /**
         * float与百分比
         */
        fun floatToPercentage(value: Float): String {
            // '#.00' drops a zero integer part: 0.5f formats as .50 and 12.345f as 12.35 under
            // DecimalFormat's default HALF_EVEN rounding; no percent sign is added.
            val format = DecimalFormat("#.00")
            return format.format(value)
        }

        /**
         * double与百分比
         */
        fun doubleToPercentage(value: Double): String {
            val format = DecimalFormat("#.00")
            return format.format(value)
        }

        /**
         * 设置HTML文本
         */
        fun setHtmlTextView(tv: TextView?, str: String) {
            // When tv is null, the right side is not evaluated, so no conversion happens at all.
            tv?.text = getHtmlTextSpanned(tv, str)
        }

        /**
         * HTML文本转Spanned
         */
        fun getHtmlTextSpanned(tv: TextView? = null, html: String): Spanned {
            val textSpanned: Spanned
            textSpanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Images in the HTML get GlideImageGetter only when a TextView is supplied;
                // without one, img tags have no image getter.
                Html.fromHtml(html, Html.FROM_HTML_OPTION_USE_CSS_COLORS, if (null != tv) GlideImageGetter(tv) else null, null)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(html, if (null != tv) GlideImageGetter(tv) else null, null)
            }
            return textSpanned
        }

        /**
         * 电话号码格式 xxx xxxx xxxx
         */
        fun phoneFormatString(phoneStr: String): String {
            var str = StringBuilder()
            var num = 0
            phoneStr.forEach {
                // Spaces go before the 4th and 8th characters, so 12345678901 becomes 123 4567
                // 8901; shorter input gets fewer spaces, and longer input keeps its tail unspaced.
                if (num == 3 || num == 7) {
                    str.append(" ")
                }
                str.append(it)
                num++
            }
            return str.toString()
        }

        /**
         * 敏感电话号码打*处理
         */
        fun phoneHideString(phoneStr: String): String {
            // Only 11-character input is masked: indices 3 through 6 become ****, so 12345678901
            // gives 123****8901; any other length is returned as is.
            return if (phoneStr.length == 11) phoneStr.replaceRange(3..6, "****") else phoneStr
        }

        /**
         * 金钱
         * @param halfUp true-四舍五入;false-直接抹零
         */
        fun moneyFormatString(money: Double, halfUp: Boolean = false): String {
            val decimalFormat = DecimalFormat("0.00")//构造方法的字符格式这里如果小数不足2位,会以0补足.
            decimalFormat.maximumFractionDigits = 2 // 小数保留2位
            // The 0.00 pattern has no grouping separator, so this size does not add commas to the
            // output.
            decimalFormat.groupingSize = 3
            decimalFormat.roundingMode =
                if (halfUp) RoundingMode.HALF_UP else RoundingMode.FLOOR // 不进位直接舍去
            return decimalFormat.format(money)//format 返回的是字符串
        }

        /**
         * 千位符号将每一千的数字都加一个逗号
         */
        fun numKiloBitFormatString(num: Int): String {
            // 1234567 formats as 1,234,567, using the default locale's grouping separator.
            val df = DecimalFormat("#,###")
            return df.format(num)
        }
    }
}
