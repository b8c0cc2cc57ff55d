/*
 * Shows the user's saved jobs as a paged, pull-to-refresh list in which they can select jobs and
 * apply to all of them at once, or remove one job by swiping it. Two presenters feed it: the list
 * presenter loads pages and submits applications, and a second job-details presenter handles the
 * swipe removal. The isHttpList flag chooses between the refresh spinner and the base loading
 * dialog, and clickMenuPosition links a swipe-menu tap to the id and removal callbacks that
 * follow. Selection lives in each adapter Bean's isSelect, and every count and the applyIds string
 * are recomputed from the adapter data.
 */
package com.yz.recruit.ui.job

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration
import com.yz.baselib.api.JobDetailsBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.DpUtils
import com.yz.commonlib.dialog.IosAlertViewDialogFragment
import com.yz.recruit.R
import com.yz.recruit.adapter.JobCollectAdapter
import com.yz.recruit.bean.JobCollectBean
import com.yz.recruit.bus.GoMainResumeBus
import com.yz.recruit.mvp.contract.JobCollectContract
import com.yz.recruit.mvp.contract.JobDetailsContract
import com.yz.recruit.mvp.presenter.JobCollectPresenter
import com.yz.recruit.mvp.presenter.JobDetailsPresenter
import kotlinx.android.synthetic.main.activity_job_collect.*
import org.greenrobot.eventbus.EventBus

class JobCollectActivity : BaseMvpActivity<JobCollectContract.View, JobCollectPresenter>(), JobCollectContract.View, JobDetailsContract.View {

    /**
     * Built in initRecycler, so any callback that touches it must run after createLater.
     */
    private lateinit var mAdapter: JobCollectAdapter
    /**
     * Second presenter; it is created here alongside the list presenter, attached after layout and
     * detached and cleared in onDestroy.
     */
    private var mJobDetailsPresenter: JobDetailsPresenter? = null
    /**
     * 1-based page counter; refresh resets it to 1 and load-more increments it before fetching.
     */
    private var mPage = 1
    /**
     * Last page reported by the server; -1 until the first page arrives.
     */
    private var mLastPage = -1
    /**
     * True while a list request is running. The swipe removal and apply actions set it to false so
     * that loading uses the dialog, and hideLoading sets it back to true.
     */
    private var isHttpList = true
    /**
     * Adapter index of the row whose swipe menu was tapped, later read by id and
     * onFollowJobSuccess; -1 until the first tap.
     */
    private var clickMenuPosition = -1

    override fun getLayoutRes(): Int = R.layout.activity_job_collect

    override fun useRealm(): Boolean = true

    override val page: Int get() = mPage

    override fun createPresenter(): JobCollectPresenter {
        mJobDetailsPresenter = JobDetailsPresenter()
        return JobCollectPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mJobDetailsPresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mJobDetailsPresenter?.detachView()
        mJobDetailsPresenter = null
    }

    override fun onGetJobDetails(info: JobDetailsBean) {

    }

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_job_collect, "收藏夹")
        initSwipeRefreshLayout()
        initRecycler()
        initEvent()
        // Posted so that the first page-1 load and its spinner start after the layout has been
        // attached.
        srl_job_collect.post { mOnRefreshListener.onRefresh() }
    }

    /**
     * Comma-joined ids of the selected rows, for example selected ids 5 and 9 give "5,9", with no
     * trailing comma.
     */
    override val applyIds: String get() {
        val sb = StringBuilder()
        for (bean in getCheckList()) {
            if (sb.isNotEmpty()) sb.append(",")
            sb.append(bean.data.id)
        }
        return sb.toString()
    }

    override fun onGetJobCollectListSuccess(info: JobCollectBean) {
        info.page?.let {
            mLastPage = it.lastPage
        }
        // Passes true only when there is at most one page.
        mAdapter.loadMoreEnd(mLastPage <= 1)
    }

    override fun onApplyForJobFailedDialog(msg: String) {
        showPerfectResumeDialog(msg)
    }

    private fun showPerfectResumeDialog(msg: String?) {
        IosAlertViewDialogFragment.show(
            supportFragmentManager.beginTransaction(),
            "温馨提示", if (msg.isNullOrEmpty()) resources.getString(R.string.alert_go_perfect_resume_hint)
                        else msg, "", "去完善"
        ) { isConfirm ->
            if (isConfirm) {
                // Confirming posts GoMainResumeBus and then closes this screen.
                EventBus.getDefault().post(GoMainResumeBus())
                finish()
            }
        }
    }

    override fun onApplyForJobSuccess() {
        showMsg("申请成功")
        // Called after the message so that isHttpList is reset to true.
        hideLoading()
    }

    override fun onNeatenJobCollectList(list: List<JobCollectAdapter.Bean>) {
        // Page 1 replaces the data, so a refresh discards earlier pages; later pages are appended.
        if (page == 1) {
            mAdapter.setNewData(list)
        } else {
            mAdapter.addData(list)
        }
        // When no rows remain, the select/apply bar is hidden, the empty view is shown and any
        // open swipe menu is closed.
        if (mAdapter.data.isEmpty()) {
            whetherShowOperationVisibility(false)
            whetherShowEmptyVisibility(true)
            rv_job_collect.smoothCloseMenu()
        } else {
            whetherShowOperationVisibility(true)
            whetherShowEmptyVisibility(false)
            setCheckAllText()
        }
    }

    override val id: Int get() {
        val position = this.clickMenuPosition
        // Reads the row stored by the last swipe-menu tap, so this must not be read before a tap
        // has set clickMenuPosition.
        return mAdapter.data[position].data.id
    }

    override fun onFollowJobSuccess(msg: String) {
        showMsg(msg)
        val position = this.clickMenuPosition
        // Removes the row captured at tap time and animates only that row's removal.
        mAdapter.data.removeAt(clickMenuPosition)
        mAdapter.notifyItemRemoved(position)
    }

    override fun showLoading() {
        if (isHttpList) {
            // The spinner appears only for page 1; load-more pages rely on the adapter's footer.
            if (mPage == 1 && !srl_job_collect.isRefreshing)
                srl_job_collect.isRefreshing = true
        } else {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        if (isHttpList) {
            if (srl_job_collect.isRefreshing) srl_job_collect.isRefreshing = false
            // Also finishes the load-more footer, because the same hook serves both refresh and
            // paging.
            mAdapter.loadMoreComplete()
        } else {
            super.hideLoading()
        }
        isHttpList = true
    }

    /**
     * 初始化 SwipeRefreshLayout
     */
    private fun initSwipeRefreshLayout() {
        srl_job_collect.setOnRefreshListener(mOnRefreshListener)
        srl_job_collect.setupDefaultColors()
    }

    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        mPage = 1
        mPresenter?.getJobCollectList()
    }

    private fun initRecycler() {
        mAdapter = JobCollectAdapter(realmManager.localInstance)
        val divider = DefaultItemDecoration(ColorUtils.getResourcesColor(rv_job_collect.context, R.color.line_bg_2), DpUtils.getScreenSizeWidth(rv_job_collect.context), DpUtils.dp2px(rv_job_collect.context, 5f).toInt())
        // Turning off change animations stops a checkbox toggle, which calls notifyItemChanged,
        // from cross-fading the row.
        rv_job_collect.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        rv_job_collect.addItemDecoration(divider)
        rv_job_collect.setSwipeMenuCreator(mSwipeMenuCreator)
        rv_job_collect.setOnItemMenuClickListener(mOnItemMenuClickListener)
        rv_job_collect.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            mPage++
            if (page > mLastPage) {
                mAdapter.loadMoreEnd(true)
            } else {
                mPresenter?.getJobCollectList()
            }
        }, rv_job_collect)

        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                // State 1 counts as deleted; such rows cannot be opened or selected.
                if (whetherJobDelete(it.data.state)) {
                    showMsg("该职位已删除")
                } else {
                    jumpJobDetails(it.data.id)
                }
            }
        }

        mAdapter.setOnJobCollectListener(mOnJobCollectListener)
    }

    private val mSwipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        val swipeMenuItem = SwipeMenuItem(this)
        swipeMenuItem.setWidth(DpUtils.dp2px(this, 60f).toInt())
        // -1 is the value of MATCH_PARENT, and as a text color, -1 is opaque white.
        swipeMenuItem.setHeight(-1)
        swipeMenuItem.setBackgroundColor(ColorUtils.getResourcesColor(this, R.color.color_D5462B))
        swipeMenuItem.setText("取消\n收藏")
        swipeMenuItem.setTextColor(-1)
        rightMenu.addMenuItem(swipeMenuItem)
    }

    private val mOnItemMenuClickListener = OnItemMenuClickListener { _, position ->
        isHttpList = false
        clickMenuPosition = position
        rv_job_collect.smoothCloseMenu()
        mJobDetailsPresenter?.followJob()
    }

    private val mOnJobCollectListener = object : JobCollectAdapter.OnJobCollectListener {
        override fun onCheck(position: Int) {
            mAdapter.getItem(position)?.let {
                if (whetherJobDelete(it.data.state)) {
                    showMsg("该职位已删除")
                } else {
                    it.isSelect = !it.isSelect
                    mAdapter.notifyItemChanged(position)
                }
            }
            // Runs even for deleted rows so that the counter stays current.
            setCheckAllText()
        }
    }

    private fun initEvent() {
        cl_job_collect_check_all.setOnClickListener {
            // If every row is selected, all non-deleted rows are cleared; otherwise all
            // non-deleted rows are selected.
            val isCheckAll = isCheckAll()
            for (t in mAdapter.data) {
                if (!whetherJobDelete(t.data.state)) t.isSelect = !isCheckAll
            }
            mAdapter.notifyDataSetChanged()
            setCheckAllText()
        }
        btn_job_collect_apply.setSignClickListener {
            // An empty selection sends nothing and leaves isHttpList unchanged.
            if (getCheckList().isNotEmpty()) {
                isHttpList = false
                mPresenter?.applyForJob()
            }
        }
    }

    private fun setCheckAllText() {
        val size = mAdapter.data.size
        val checkList = getCheckList()
        val checkSize = checkList.size
        // With 2 of 5 selected, the text reads "2/5" and the unchecked icon is shown; the apply
        // button turns grey only at 0 selected.
        val iconCheckAllRes = if (checkSize == size) R.mipmap.iv_check_publish else R.mipmap.iv_check_un_publish
        val bgApplyRes = if (checkSize == 0) R.drawable.bg_d2d0d1_round_4dp else R.drawable.bg_d5462b_round_4dp

        val sb = "$checkSize/$size"
        iv_job_collect_check_all.setImageResource(iconCheckAllRes)
        tv_job_collect_check_all_number.text = sb
        btn_job_collect_apply.setBackgroundResource(bgApplyRes)
    }

    /**
     * Compares the selected count with the total row count, deleted rows included.
     */
    private fun isCheckAll(): Boolean {
        val size = mAdapter.data.size
        val checkList = getCheckList()
        val checkSize = checkList.size
        return checkSize == size
    }

    private fun getCheckList(): MutableList<JobCollectAdapter.Bean> {
        val list = ArrayList<JobCollectAdapter.Bean>()
        for (bean in mAdapter.data) {
            if (bean.isSelect) list.add(bean)
        }
        return list
    }

    private fun whetherShowOperationVisibility(visibility: Boolean) {
        cl_job_collect_operation.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun whetherShowEmptyVisibility(visibility: Boolean) {
        // The empty view and the list are always shown in opposite states.
        include_job_collect_content_empty.visibility = if (visibility) View.VISIBLE else View.GONE
        rv_job_collect.visibility = if (visibility) View.GONE else View.VISIBLE
    }

    private fun jumpJobDetails(id: Int) {
        // Opens the details route, passing the job id as "parametersId".
        ARouter.getInstance().build("/recruit/activity/jobDetails")
            .withInt("parametersId", id)
            .navigation()
    }

    private fun whetherJobDelete(state: Int): Boolean = state == 1
}
