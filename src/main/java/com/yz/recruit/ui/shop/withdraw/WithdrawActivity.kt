/*
 * Shows the withdrawable balance and payout-account binding state, checks a typed amount and
 * submits a withdrawal. Each onResume calls getData, which stores the response in bean and
 * rebuilds the binding views and the submit button through setOnClickWithdrawNow. That button's
 * listener reads bean again at click time and, once every check passes, calls withdraw, which
 * posts the amount and opens the result screen. Only the first fetch shows a loading indicator.
 */
package com.yz.recruit.ui.shop.withdraw

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.MyActivity
import com.yz.baselib.utils.DpUtils
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.WithdrawBean
import com.yz.recruit.bean.WithdrawResultBean
import kotlinx.android.synthetic.main.activity_withdraw.*

/**
 * 提现
 */
class WithdrawActivity : MyActivity(), WithdrawConstant {

    // Latest withdraw-info response; it stays null until the first fetch returns, and both the
    // fill-all button and the submit checks read it at click time.
    private var bean: WithdrawBean? = null
    // Cleared right after the first request is issued, not in its callback, so only the first load
    // shows loading and later onResume refreshes run silently.
    private var isShowLoading = true

    override fun getLayoutRes(): Int {
        return R.layout.activity_withdraw
    }

    override fun createLater() {
        super.createLater()
        setToolbarNavigationTitle(toolbar, "提现", isShowBack = true)
        actv_withdraw_record.setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/withdraw_record").navigation()
        }

        // The clear icon starts hidden and is shown only while the input holds text, as set by the
        // watcher below.
        aciv_close.visibility = View.GONE
        aciv_close.setOnClickListener {
            acet_withdraw.setText("")
        }
        actv_all.setOnClickListener {
            // Does nothing before data has loaded; it fills the display string money, while the
            // submit check compares against the numeric money_2.
            bean?.let {
                acet_withdraw.setText(it.money)
            }
        }
        acet_withdraw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    aciv_close.visibility = View.GONE
                } else {
                    aciv_close.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        //margin的负值有不同于padding,margin仅仅是将控件向某个方向偏移,而不会撑开布局
        val layoutParams = cv.layoutParams
        // The cast assumes the parent gives cv margin-capable layout params; otherwise it throws
        // ClassCastException.
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // Converted from dp so the -15 offset scales with screen density; assigning layoutParams
        // back afterwards makes the view lay out again with the new margin.
        val top= DpUtils.dp2px(this@WithdrawActivity, -15f).toInt()
        marginLayoutParams.topMargin = top
        cv.layoutParams = marginLayoutParams
    }

    /**
     * 提现
     */
    private fun withdraw(withdrawMoney: Double) {
        val map = HashMap<String, String>()
        map["money"] = withdrawMoney.toString()
        map["pay_type"] = "2"
        obtainRecruitService(RecruitService::class.java)?.withdrawPostMoney(map)
            ?.httpRequest(true) {
                // When the response carries no data, a local result is built from the submitted
                // amount, status 1 and a fixed arrival message, so the result screen still gets a
                // bean.
                val bean = it.data ?: WithdrawResultBean(
                    withdrawMoney.toString(),
                    1,
                    "金额将于24小时内到账，请前往支付宝余额查看"
                )
                ARouter.getInstance().build("/recruit/activity/withdraw_result")
                    .withSerializable("withdraw_result_bean", bean).navigation()

                // The input is cleared only on success, after navigation has started.
                acet_withdraw.setText("")
            }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume picks up balance and binding changes made on the bind or result
        // screens.
        getData()
    }

    /**
     * 获取提现信息
     */
    private fun getData() {
        obtainRecruitService(RecruitService::class.java)?.withdraw()
            ?.httpRequest(isShowLoading) {
                val bean = it.data
                // Stored even when null, which turns the fill-all button into a no-op and makes
                // the submit check treat the balance as zero.
                this.bean = bean
                if (bean != null) {
                    setOnClickWithdrawNow(bean.today)
                    actv_withdrawable_balance.text = bean.money
                    // An empty is_binding means no account is bound; each branch sets every
                    // related view and listener, so a refresh that flips the state leaves no stale
                    // text or click handler.
                    if (TextUtils.isEmpty(bean.is_binding)) {
                        //显示未绑定支付宝
                        //切换提示
                        actv_alipay_hint.text = "提现支付宝"
                        //去绑定
                        actv_bind_now.visibility = View.VISIBLE
                        actv_bind_now.setOnClickListener {
                            gotoWithdrawBind(null)
                        }
                        //已绑定
                        llc_binded.visibility = View.GONE
                        actv_binded.text = ""
                        actv_binded_edit.setOnClickListener(null)
                        //支付宝真实姓名
                        rl_name.visibility = View.GONE
                        actv_name.text = ""
                    } else {
                        //显示已绑定支付宝
                        //切换提示
                        actv_alipay_hint.text = "到账支付宝"
                        //去绑定
                        actv_bind_now.visibility = View.GONE
                        actv_bind_now.setOnClickListener(null)
                        //已绑定
                        llc_binded.visibility = View.VISIBLE
                        actv_binded.text = bean.bindingDetails?.username
                        actv_binded_edit.setOnClickListener {
                            // Passes the current is_binding so the bind screen receives it as an
                            // extra.
                            gotoWithdrawBind(bean.is_binding)
                        }
                        //支付宝真实姓名
                        rl_name.visibility = View.VISIBLE
                        actv_name.text = bean.bindingDetails?.name
                    }
                }
            }
        isShowLoading = false
    }

    private fun gotoWithdrawBind(isBinding: String?) {
        var postcard = ARouter.getInstance().build("/recruit/activity/withdraw_bind")
        //改绑,需要传递is_binding参数
        if (!TextUtils.isEmpty(isBinding)) {
            postcard = postcard.withString("is_binding", isBinding)
        }
        postcard.navigation()
    }

    /**
     * 立即提现
     */
    private fun setOnClickWithdrawNow(today: Boolean) {
        actv_withdraw_now.let {
            // true enables submission; false greys the button and removes its listener so taps do
            // nothing.
            if (today) {
                it.text = "立即提现"
                it.setBackgroundResource(R.drawable.bg_d74f36_round_4dp)
                it.setOnClickListener {
                    // Read at click time, so the latest fetch decides; a missing bean or money_2
                    // counts as 0.0 and gives the insufficient-balance error.
                    val money = this.bean?.money_2 ?: 0.0
                    if (money <= 0) {
                        showError("余额不足")
                    } else {
                        //校验输入的提现金额
                        val withdrawMoneyStr = acet_withdraw.text.toString().trim()
                        // Unparseable text and negative numbers both reach the catch, which shows
                        // the format error and leaves the listener. For example, "abc" or "-1"
                        // give the format error, while "0" parses and hits the empty-amount check
                        // below.
                        val withdrawMoney = try {
                            val withdrawMoneyDouble = withdrawMoneyStr.toDouble()
                            if (withdrawMoneyDouble < 0) {
                                throw Exception()
                            }
                            withdrawMoneyDouble
                        } catch (e: Exception) {
                            showError("请输入正确格式的提现金额")
                            return@setOnClickListener
                        }
                        //判断输入金额是否大于可提现余额
                        if (withdrawMoney <= 0) {
                            showError("请输入提现金额")
                        } else if (withdrawMoney > money) {
                            showError("您输入的提现金额大于可提现余额,请重新输入.")
                        } else {
                            //判断是否绑定支付宝
                            if (TextUtils.isEmpty(this.bean?.is_binding)) {
                                showError("请先绑定支付宝")
                            } else {
                                withdraw(withdrawMoney)
                            }
                        }
                    }
                }
            } else {
                it.text = "今日已提现"
                it.setBackgroundResource(R.drawable.bg_999999_round_4dp)
                it.setOnClickListener(null)
            }
        }
    }
}
