/*
 * Shows the interaction balance summary and links to withdrawal, expense records and red-envelope
 * opening. getData runs on every onResume to refresh the three figures. A loading indicator
 * appears only on the first fetch, because isShowLoading is cleared right after the first request
 * is issued.
 */
package com.yz.recruit.ui.shop.withdraw

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.MyActivity
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import kotlinx.android.synthetic.main.activity_withdraw_balance.*

/**
 * 互动余额
 */
class WithdrawBalanceActivity : MyActivity() {

    private var isShowLoading = true

    override fun getLayoutRes(): Int {
        return R.layout.activity_withdraw_balance
    }

    override fun createLater() {
        super.createLater()
        setToolbarNavigationTitle(toolbar, "互动余额", isShowBack = true)
        actv_withdraw_now.setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/withdraw").navigation()
        }
        llc_left.setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/expenses_record").navigation()
        }
        llc_right.setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/open_red_envelope").navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * 提现余额
     */
    private fun getData() {
        obtainRecruitService(RecruitService::class.java)?.withdrawBalance()
            ?.httpRequest(isShowLoading) {
                val bean = it.data
                // Response fields are shown exactly as received, with no formatting.
                actv_available_cash_amount.text = bean.money
                actv_accumulated_income.text = bean.money_sum
                actv_count_draws_available.text = bean.work_prize_num
            }
        isShowLoading = false
    }
}
