/*
 * Shows the interactive balance screen: the available cash, the accumulated income and the number
 * of prize draws left, plus links to the withdraw, expenses record and red envelope screens.
 * createLater sets up the status bar once, along with the toolbar and the three clicks. onResume
 * fetches the balance every time the fragment resumes, and shows the loader only on the first
 * fetch.
 */
package com.yz.recruit.ui.main.v4

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.MyFragment
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.viewlibrary.view.ToolbarNavigationView

class ShopBalanceFragment : MyFragment() {
    /**
     * True only for the first getData call; after that, reloads happen without a loader.
     */
    private var isShowLoading = true
    /**
     * Keeps the immersive status bar setup to one time per fragment instance, even if createLater
     * runs again.
     */
    private var isFirst = true

    override fun getLayoutRes(): Int = R.layout.fragment_shop_balance

    override fun createLater() {
        if (isFirst) {
            MyStatusBarUtil.tryImmersion(requireActivity(), requireView().findViewById(R.id.view_top))
            isFirst = false
        }
        setToolbarNavigationTitle(
            requireView().findViewById<ToolbarNavigationView>(R.id.toolbar),
            "互动余额",
            bottomLineVisibility = false,
            backVisibility = true
        )

        requireView().findViewById<AppCompatTextView>(R.id.actv_withdraw_now).setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/withdraw").navigation()
        }

        requireView().findViewById<LinearLayoutCompat>(R.id.llc_left).setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/expenses_record").navigation()
        }

        requireView().findViewById<LinearLayoutCompat>(R.id.llc_right).setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/open_red_envelope").navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume, so returning from withdrawal or other screens shows
        // current figures.
        getData()
    }

    private fun getData() {
        obtainRecruitService(RecruitService::class.java)?.withdrawBalance()
            ?.httpRequest(isShowLoading) {
                val db = it.data
                // Writes the three balance figures into their text views.
                requireView().findViewById<AppCompatTextView>(R.id.actv_available_cash_amount).text = db.money
                requireView().findViewById<AppCompatTextView>(R.id.actv_accumulated_income).text = db.money_sum
                requireView().findViewById<AppCompatTextView>(R.id.actv_count_draws_available).text = db.work_prize_num
            }
        // Cleared right after the request is sent, not when it answers, so even a failed first
        // load leaves later loads without a loader.
        isShowLoading = false
    }
}
