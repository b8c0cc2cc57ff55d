/*
 * Shows the user's referral rewards: a header with the reward total, a red-packet quota and three
 * status tabs, followed by a paged list of referred people with a status line for each. The main
 * presenter loads the summary and the list. It reads the tab from _type and the page from _page
 * through getType and getPage. A second presenter fetches the share content, which is cached in
 * mShareBean and shown through ShareDialogFragment and ShareUtil. The header views are built in
 * initRecyclerView. Any code that touches tvMoney or the tab buttons must therefore run after that
 * call.
 */
package com.quabevel.kgbukqk.recommend

import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quabevel.kgbukqk.R
import com.quabevel.kgbukqk.recommend.mvp.contract.RecommendAwardShareContract
import com.quabevel.kgbukqk.recommend.mvp.contract.RecommendMyAwardContract
import com.quabevel.kgbukqk.recommend.mvp.presenter.RecommendAwardSharePresenter
import com.quabevel.kgbukqk.recommend.mvp.presenter.RecommendMyAwardPresenter
import com.yz.baselib.api.RecommendAwardShareBean
import com.yz.baselib.api.RecommendMyAwardBean
import com.yz.baselib.api.RecommendMyAwardListBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.StatusBarUtil
import com.yz.commonlib.dialog.ShareDialogFragment
import com.yz.commonlib.share.ShareUtil
import com.yz.commonlib.utils.ValueUtil

/**
 * 推荐有礼-我的奖励
 */
class RecommendMyAwardAct : BaseMvpActivity<RecommendMyAwardContract.View, RecommendMyAwardPresenter>()
    , RecommendMyAwardContract.View, RecommendAwardShareContract.View {
    /**
     * Current list page; each tab tap resets it to 1 and each load-more increments it.
     */
    private var _page: Int = 1
    /**
     * Last page reported by the server; -1 until the first list result, so any load-more before
     * then ends at once.
     */
    private var lastPage: Int = -1
    /**
     * Selected tab code (1, 2 or 3), set only by the header tab handlers.
     */
    private var _type: Int = 1
    private val mAdapter by lazy { RvAdapter() }
    /**
     * This field and the four below point into the header view. They stay null until
     * createHeadView runs.
     */
    private var tvMoney: AppCompatTextView? = null
    private var tvRedPacketCount: AppCompatTextView? = null
    private var btnWaitAccomplish: View? = null
    private var btnFinished: View? = null
    private var btnExpired: View? = null
    /**
     * Empty-state footer, added to or removed from the adapter footer depending on whether the
     * list is empty.
     */
    private var vEmpty: View? = null
    /**
     * Share presenter, kept apart from the base-class presenter. It is created in createPresenter,
     * attached in afterLayout, and detached and nulled in onDestroy.
     */
    private var mRecommendAwardSharePresenter: RecommendAwardSharePresenter? = null
    /**
     * Cached share content; null until the first successful share request.
     */
    private var mShareBean: RecommendAwardShareBean? = null
    internal var mShareUtil: ShareUtil? = null
    override fun getLayoutRes(): Int = R.layout.activity_recommend_my_award

    /**
     * Builds the share presenter as a side effect, so it already exists when afterLayout attaches
     * it.
     */
    override fun createPresenter(): RecommendMyAwardPresenter {
        mRecommendAwardSharePresenter = RecommendAwardSharePresenter()
        return RecommendMyAwardPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mRecommendAwardSharePresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mRecommendAwardSharePresenter?.detachView()
        mRecommendAwardSharePresenter = null
    }

    override fun createLater() {
        setToolbarNavigationTitle(
            findViewById(R.id.toolbar_recommend_my_award),
            "我的奖励",
            ContextCompat.getColor(this, android.R.color.white),
            R.mipmap.iv_back_white,
            bgColor = ContextCompat.getColor(this, R.color.color_E44E3A),
            bottomLineVisibility = false
        )

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_E44E3A), 0)
        StatusBarUtil.setDarkMode(this)
        // Must run before the tvMoney line below, because the header that holds tvMoney is created
        // inside it.
        initRecyclerView()

        // The first tap fetches the share data, and the success callback opens the dialog. Later
        // taps reuse the cached bean without a request.
        findViewById<AppCompatImageView>(R.id.btn_recommend_award_my_share).setSignClickListener {
            mShareBean.also {
                if (it == null) {
                    mRecommendAwardSharePresenter?.httpGetRecommendAwardShare()
                } else {
                    showShareDialog(
                            it.title,
                            it.dstails,
                            it.h5Url,
                            it.img
                    )
                }
            }
        }


        tvMoney?.text = ValueUtil.moneyFormatString(0.0,true)

        // Posted to the root layout so the calls run after createLater finishes. performClick runs
        // the first tab's handler, which highlights it and loads type 1, page 1.
        findViewById<LinearLayoutCompat>(R.id.ll_recommend_my_award_root).post {
            mPresenter?.httpGetRecommendMyAward()
            btnWaitAccomplish?.performClick()
        }
    }

    /**
     * The contract's View getters return the tab and page state that the click handlers and the
     * load-more listener set.
     */
    override fun getType(): Int {
        return _type
    }

    override fun getPage(): Int {
        return _page
    }

    override fun onGetRecommendMyAward(bean: RecommendMyAwardBean) {
        tvMoney?.text = bean.money.toString()
        tvRedPacketCount?.text = "红包名额：${bean.userNumber}个"
    }

    /**
     * On page 1 the result replaces the list. On later pages it is appended to the adapter's
     * current items. Every item's isLastElement is cleared first, so only the final item of the
     * combined list is marked last.
     */
    override fun onGetRecommendMyAwardList(bean: RecommendMyAwardListBean) {
        lastPage = bean.last_page
        val newData = mutableListOf<RecommendMyAwardListBean.DataBean>()
        if (getPage() != 1) {
            mAdapter.data.forEach {
                it.isLastElement = false
                newData.add(it)
            }
        }
        bean.data.forEach {
            it.isLastElement = false
            newData.add(it)
        }
        newData.lastOrNull()?.apply {
            isLastElement = true
        }
        mAdapter.cutTime = System.currentTimeMillis()
        mAdapter.setNewData(newData)

        // The footer layout holds the spacer and, when shown, the empty view at index 0. A child
        // count of 1 means only the spacer is there, so the empty view is inserted. A count of 2
        // means it is present and is removed.
        if (newData.isEmpty()) {
            if (mAdapter.footerLayout.childCount == 1) {
                mAdapter.addFooterView(vEmpty, 0)
            }
        } else {
            if (mAdapter.footerLayout.childCount == 2) {
                mAdapter.removeFooterView(vEmpty)
            }
        }
    }

    /**
     * Uses the push registration ID, or a fixed placeholder string when that ID is empty.
     */
    override fun getPhoneId(): String {
        return JPushInterface.getRegistrationID(this).run {
            if (this.isEmpty()) "phoneId_is_empty"
            else this
        }
    }

    /**
     * Refreshes only the summary header; the list keeps its current tab and page.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        findViewById<LinearLayoutCompat>(R.id.ll_recommend_my_award_root).post {
            mPresenter?.httpGetRecommendMyAward()
        }
    }

    /**
     * List adapter for referred people. It relies on isLastElement, which
     * onGetRecommendMyAwardList sets, to style the final row.
     */
    internal class RvAdapter : BaseQuickAdapter<RecommendMyAwardListBean.DataBean, BaseViewHolder>(R.layout.list_item_recommend_my_award_person) {

        var cutTime: Long = -1

        override fun convert(helper: BaseViewHolder?, item: RecommendMyAwardListBean.DataBean?) {
            if (helper == null) return
            if (item == null) return
            // Shows the last four characters of the phone with a prefix. end_time is multiplied by
            // 1000 to compare against currentTimeMillis, so 90 becomes 90000.
            helper.setVisible(R.id.v_list_item_recommend_my_award_split, !item.isLastElement)
                    .setText(R.id.tv_list_item_recommend_my_award_title, item.phone.substring(item.phone.length - 4, item.phone.length).run {
                        "尾号$this"
                    })
                    .setText(R.id.tv_list_item_recommend_my_award_des,
                            getDesString(item.type, item.ability_state, item.base_state, item.verify_state, item.end_time.times(1000L)))

            // The last row gets its own background drawable; the others get a flat color.
            if (item.isLastElement) {
                helper.itemView.setBackgroundResource(R.drawable.bg_list_item_recommend_my_award_person_last)
            } else {
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FDF5E3))
            }
        }

        /**
         * Maps a type code to status text. Types 5, 10 and 13 check a sub-state: a value of 2, or
         * a current time past endTime, gives the 24-hour message, and otherwise the pending
         * message. For example, type 10 with verifyState 1 and endTime still ahead shows the
         * incomplete-verification text. Unknown types give an empty string.
         */
        private fun getDesString(type: Int, abilityState: Int, baseState: Int, verifyState: Int, endTime: Long): String {
            val time = System.currentTimeMillis()
            return when (type) {
                1 -> {
                    "注册定位城市暂未开通"
                }
                5 -> {
                    when (baseState) {
                        2 -> {
                            "24小时基础信息未完善"
                        }
                        else -> {
                            if (time > endTime) {
                                "24小时基础信息未完善"
                            } else {
                                "基础信息未完善"
                            }
                        }
                    }
                }
                10 -> {
                    when (verifyState) {
                        2 -> {
                            "24小时內未完成实名认证"
                        }
                        else -> {
                            if (time > endTime) {
                                "24小时內未完成实名认证"
                            } else {
                                "实名认证未完成"
                            }
                        }
                    }
                }
                15 -> {
                    "年龄不在范围内"
                }
                20 -> {
                    "24小时内未认证"
                }
                25 -> {
                    "奖励金已到账"
                }
                12 -> {
                    "重复认证"
                }
                13 -> {
                    when (abilityState) {
                        2 -> {
                            "24小时求职意向未完善"
                        }
                        else -> {
                            if (time > endTime) {
                                "24小时求职意向未完善"
                            } else {
                                "求职意向未完善"
                            }
                        }
                    }
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Builds the header, which fills the header fields, then the spacer footer and the empty view.
     * The empty view is inserted at index 0 so it sits above the spacer.
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_recommend_my_award).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@RecommendMyAwardAct)
        }
        vEmpty = createEmptyView()
        mAdapter.addHeaderView(createHeadView())
        mAdapter.addFooterView(createFooterView())
        mAdapter.addFooterView(vEmpty, 0)
        // Example: with lastPage 3 and _page 3, a scroll makes _page 4, which is greater than 3,
        // so loading ends with true passed. Otherwise the next page is requested.
        mAdapter.setOnLoadMoreListener({
            _page++
            if (getPage() > lastPage) {
                mAdapter.loadMoreEnd(true)
            } else {
                mPresenter?.httpGetRecommendMyAwardList()
            }
        }, findViewById(R.id.rv_recommend_my_award))
    }

    /**
     * Resets all three tabs to the unselected look; each switch method then highlights one.
     */
    private fun clearAllBtnSelect() {
        val c = ContextCompat.getColor(this, R.color.color_FCF1D6)
        btnWaitAccomplish?.setBackgroundResource(R.drawable.bg_recommend_my_award_btn_wait_accomplish_select_not)
        btnFinished?.setBackgroundColor(c)
        btnExpired?.setBackgroundResource(R.drawable.bg_recommend_my_award_btn_expired_select_not)
    }

    private fun switchWaitAccomplishBtnState() {
        btnWaitAccomplish?.setBackgroundResource(R.drawable.bg_recommend_my_award_btn_wait_accomplish_select)
    }

    private fun switchFinishedBtnState() {
        val c = ContextCompat.getColor(this, R.color.color_FEECC1)
        btnFinished?.setBackgroundColor(c)
    }

    private fun switchExpiredBtnState() {
        btnExpired?.setBackgroundResource(R.drawable.bg_recommend_my_award_btn_expired_select)
    }

    /**
     * Inflated without a parent and added as the adapter header. It assigns the money, quota and
     * tab fields, then wires the tab handlers.
     */
    private fun createHeadView(): View {
        val headView = LayoutInflater.from(this).inflate(R.layout.view_recommend_my_award_content_head, null, false)
        tvMoney = headView.findViewById(R.id.tv_recommend_my_award_withdraw_money)
        tvRedPacketCount = headView.findViewById(R.id.tv_recommend_my_award_withdraw_red_packet_count)
        btnWaitAccomplish = headView.findViewById(R.id.btn_recommend_my_award_wait_accomplish)
        btnFinished = headView.findViewById(R.id.btn_recommend_my_award_finished)
        btnExpired = headView.findViewById(R.id.btn_recommend_my_award_expired)
        headView.findViewById<View>(R.id.btn_recommend_my_award_go_withdraw).setSignClickListener {
            ARouter.getInstance().build("/app/withdrawDeposit").navigation(this)
        }
        headView.findViewById<View>(R.id.tv_recommend_my_award_withdrawal_record_label).setSignClickListener {
            ARouter.getInstance().build("/app/withdrawalRecord").navigation(this)
        }
        headView.findViewById<View>(R.id.btn_recommend_my_award_activity_rule).setSignClickListener {
            onBackPressed()
        }
        initHeadEvent()
        return headView
    }

    private fun createFooterView(): View {
        return View(this).apply {
            // Full-width spacer, dp_42 high, kept as the last footer below the list.
            layoutParams = RecyclerView.LayoutParams(-1, resources.getDimension(R.dimen.dp_42).toInt())
        }
    }

    private fun createEmptyView(): View {
        return LayoutInflater.from(this).inflate(R.layout.view_recommend_my_award_empty, null, false).apply {
            layoutParams = RecyclerView.LayoutParams(-1, resources.getDimension(R.dimen.dp_180).toInt())
        }
    }

    /**
     * Each tab sets its type and resets the page to 1, so the next result replaces the list. The
     * request is posted to the root layout.
     */
    private fun initHeadEvent() {
        btnWaitAccomplish?.setSignClickListener {
            clearAllBtnSelect()
            switchWaitAccomplishBtnState()
            _type = 1
            _page = 1
            findViewById<LinearLayoutCompat>(R.id.ll_recommend_my_award_root).post {
                mPresenter?.httpGetRecommendMyAwardList()
            }
        }
        btnFinished?.setSignClickListener {
            clearAllBtnSelect()
            switchFinishedBtnState()
            _type = 2
            _page = 1
            findViewById<LinearLayoutCompat>(R.id.ll_recommend_my_award_root).post {
                mPresenter?.httpGetRecommendMyAwardList()
            }
        }
        btnExpired?.setSignClickListener {
            clearAllBtnSelect()
            switchExpiredBtnState()
            _type = 3
            _page = 1
            findViewById<LinearLayoutCompat>(R.id.ll_recommend_my_award_root).post {
                mPresenter?.httpGetRecommendMyAwardList()
            }
        }
    }

    /**
     * Caches the bean so later share taps skip the request, then opens the dialog.
     */
    override fun onGetRecommendAwardShareSuccess(bean: RecommendAwardShareBean) {
        mShareBean = bean
        bean?.also {
            showShareDialog(
                    it.title,
                    it.dstails,
                    it.h5Url,
                    it.img
            )
        }
    }

    /**
     * Creates the share utility on first use and reuses it afterwards. The listener below forwards
     * each channel to that utility.
     */
    private fun showShareDialog(shareTitle: String, shareDesc: String, shareUrl: String, shareImg: String) {
        mShareUtil = if (mShareUtil == null) {
            ShareUtil.createShareUtil()
        } else {
            mShareUtil
        }
        ShareDialogFragment.showShareWeb(
                supportFragmentManager.beginTransaction(),
                shareTitle,
                shareDesc,
                shareUrl,
                shareImg,
                R.mipmap.app_logo,
                listener = mShareDialogListener
        )
    }

    /**
     * Built lazily, so one listener instance is shared by every dialog shown.
     */
    private val mShareDialogListener: ShareDialogFragment.OnShareDialogListener by lazy {
        object : ShareDialogFragment.OnShareDialogListener {
            override fun onShareQQ(title: String, des: String, webUrl: String, imgUrl: String) {
                mShareUtil?.webToQQ(title, des, webUrl, imgUrl)
            }

            override fun onShareQQZone(title: String, des: String, webUrl: String, imgUrl: String) {
                mShareUtil?.webToQZone(title, des, webUrl, imgUrl)

            }

            override fun onShareWeChart(title: String, des: String, webUrl: String, imgUrl: Bitmap?) {
                mShareUtil?.webToWeChat(title, des, webUrl, imgUrl)

            }

            override fun onShareWeChartTimeline(title: String, des: String, webUrl: String, imgUrl: Bitmap?) {
                mShareUtil?.webToWeChatTimeline(title, des, webUrl, imgUrl)

            }

            /**
             * Ignores the dialog arguments and opens a web page with the cached bean's url field,
             * which is separate from the h5Url used for sharing.
             */
            override fun onShareFaceToFace(title: String, des: String, webUrl: String, imgUrl: String) {
                ARouter.getInstance().build("/app/webActivity")
                        .withString("title", "推荐有礼")
                        .withString("url", mShareBean?.url)
                        .withBoolean("fixed_init_title", true).navigation(this@RecommendMyAwardAct)
            }

        }
    }
}
