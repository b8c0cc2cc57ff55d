/*
 * Shows the result screen for an integral product payment, styling every view from one boolean
 * that says whether the payment succeeded. The caller launches it through start, which puts an
 * optional order bean and the success flag into the route extras. Both are read lazily under the
 * companion's keys when afterLayout first uses them. On success the order block shows the bean's
 * amount, pay method and time, or fixed placeholders if no bean came. On failure that block is
 * hidden and left empty.
 */
package com.yz.recruit.ui.signin.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.utils.StatusBarUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.commonlib.utils.ValueUtil
import com.yz.recruit.R
import com.yz.recruit.bean.IntegralProductPayInquireOrderBean

/**
 * description: 积分商品 - 支付成功/失败
 */
class IntegralProductPaySuccessActivity : BaseActivity() {

    /**
     * Null both when the extra is absent and when start was given a null bean; the success branch
     * below handles that case separately.
     */
    private val bean : IntegralProductPayInquireOrderBean? by lazy {
        intent.extras?.getParcelable(parameter_bean)
    }
    /**
     * Falls back to false when there are no extras at all, so a launch without the flag draws the
     * failure layout.
     */
    private val isPayState : Boolean by lazy {
        intent.extras?.getBoolean(parameter_pay_state, false)?: false
    }

    override fun getLayoutRes(): Int = R.layout.activity_integral_product_pay_success

    override fun afterLayout() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        // Each pair of resources below comes from the same flag, so the toolbar, background, icon
        // and button always show the same state.
        val textColor = if (isPayState) android.R.color.white else R.color.text_color_333333
        val title = if (isPayState) "支付成功" else "支付失败"
        val navIconResource = if (isPayState) R.mipmap.iv_back_white else R.mipmap.iv_back

        // The toolbar background is transparent so the state background image set below shows
        // through behind it.
        setToolbarNavigationTitle(findViewById(R.id.toolbar_integral_product_pay_success), title, ContextCompat.getColor(this, textColor), navIconResource, bgTransparent = true)

        val bgResource = if (isPayState) R.mipmap.iv__integral_product_pay_success_bg else R.mipmap.iv_integral_product_pay_fail_bg
        val iconResource = if (isPayState) R.mipmap.iv__integral_product_pay_success else R.mipmap.iv_integral_product_pay_fail
        val successContentTextColor = if (isPayState) android.R.color.white else R.color.text_color_333333

        findViewById<AppCompatImageView>(R.id.iv_integral_product_pay_success_bg).setImageResource(bgResource)
        findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_success_label).text = title
        findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_success_label).setTextColor(ContextCompat.getColor(this, successContentTextColor))
        findViewById<AppCompatImageView>(R.id.iv_integral_product_pay_success_state).setImageResource(iconResource)
        // On failure the whole block is gone and its money, type and time fields are never filled.
        findViewById<LinearLayoutCompat>(R.id.ll_integral_product_pay_success_content).visibility = if (isPayState) View.VISIBLE else View.GONE

        val btnTextColor = if (isPayState) R.color.text_color_D5462B else R.color.text_color_333333
        val btnBackgroundResource = if (isPayState) R.drawable.bg_btn_integral_product_pay_success else R.drawable.bg_btn_integral_product_pay_fail

        findViewById<AppCompatTextView>(R.id.btn_integral_product_pay_success).setTextColor(ContextCompat.getColor(this, btnTextColor))
        findViewById<AppCompatTextView>(R.id.btn_integral_product_pay_success).setBackgroundResource(btnBackgroundResource)

        if (isPayState) {

            if (bean == null) {
                // 无订单信息时的默认显示
                findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_success_money).text = "¥0.00"
                // The time shown is the device's current time, not an order time, because there is
                // no order to read it from.
                findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_success_type).text = "- -"
                findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_success_time).text = TimeUtils.getDateTimerToString(System.currentTimeMillis())
            }

            // For example, pay_type 9 gives the first label, 10 gives the second, and any other
            // code such as 3 leaves the type field empty; the amount is formatted by ValueUtil and
            // prefixed with ¥.
            bean?.let {
                val payMoney = "¥${ValueUtil.moneyFormatString(it.money_all)}"
                val payType = when(it.pay_type){
                    9 -> "支付宝"
                    10 -> "微信"
                    else -> ""
                }
                findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_success_money).text = payMoney
                findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_success_type).text = payType
                // A null create_time becomes an empty string instead of the text "null".
                findViewById<AppCompatTextView>(R.id.tv_integral_product_pay_success_time).text = it.create_time ?: ""
            }
        }

        // The button opens the exchange record route in both states, and the click does not finish
        // this screen.
        findViewById<AppCompatTextView>(R.id.btn_integral_product_pay_success).setOnClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/exchangeRecord")
                .navigation(this)
        }
    }

    companion object {

        /**
         * start and the lazy readers above share these keys, so a change to one must be made to
         * both.
         */
        private const val parameter_bean = "parameter_bean"
        private const val parameter_pay_state = "parameter_pay_state"

        /**
         * @param bean 支付成功/失败时的信息bean(可为null)
         * @param isPayState 支付状态(支付成功了true/失败false)
         */
        fun start(context : Context, bean : IntegralProductPayInquireOrderBean?, isPayState : Boolean){
            // The fade transition replaces the default activity animation for this launch.
            ARouter.getInstance().build("/recruit/activity/integralProductPaySuccess")
                .withParcelable(parameter_bean, bean)
                .withBoolean(parameter_pay_state, isPayState)
                .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                .navigation(context)
        }
    }
}
