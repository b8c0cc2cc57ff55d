/*
 * Shows a paged message list with pull-to-refresh, load-more and an edit mode for selecting and
 * deleting several rows at once. The presenter reads page and deleteId from this view and reports
 * back: getMessageListSuccess stores the last page number, and onNeatenMessageListSuccess replaces
 * the rows on page 1 or appends them otherwise. The isHttpList flag picks the loading feedback:
 * the swipe spinner and load-more footer for list fetches, or the base class's loading UI for a
 * delete. It is set false just before a delete and reset to true at the end of every hideLoading.
 * Edit mode disables pull-to-refresh and blocks load-more.
 */
package com.yz.recruit.ui.hr

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.ColorUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.HrComeMessageAdapter
import com.yz.recruit.adapter.HrComeMessageAdapter.Bean
import com.yz.recruit.bean.HrComeMessageBean
import com.yz.recruit.bean.HrComeMessageChildBean
import com.yz.recruit.mvp.contract.HrComeMessageContract
import com.yz.recruit.mvp.presenter.HrComeMessagePresenter
import kotlinx.android.synthetic.main.activity_hr_come_message.*

/**
 * 人事来信 - Activity
 */
class HrComeMessageActivity : BaseMvpActivity<HrComeMessageContract.View, HrComeMessagePresenter>(),
    HrComeMessageContract.View {

    private lateinit var mAdapter: HrComeMessageAdapter

    // Also read by the load-more listener, which refuses to page while editing.
    private var operationVisibility = false//编辑按钮可见性
    private var isHttpList =true//是否需要请求列表，普通刷新为true ，删除刷新为false
    // One-based page the presenter requests; reset to 1 by refresh and incremented by load-more
    // before it is checked against mLastPage.
    private var mPage = 1
    // Stays -1 until the first list response, so a load-more before then ends at once because any
    // page is greater than -1.
    private var mLastPage = -1

    override fun getLayoutRes(): Int {
        return R.layout.activity_hr_come_message
    }

    override fun createPresenter(): HrComeMessagePresenter {
        return HrComeMessagePresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_hr_come_message, "人事来信")

        initSwipeRefreshLayout()
        initRecycler()
        initEvent()

        btn_hr_come_message_sign_read.visibility = View.GONE//隐藏标记已读按钮

        // Needs mAdapter, so initRecycler must run first.
        setOperationVisibility(operationVisibility)
        // Posting defers the first load until the view is attached; calling the listener directly
        // starts no spinner itself, so showLoading turns it on for page 1.
        srl_hr_come_message.post { mOnRefreshListener.onRefresh() }
    }

    /**
     * 获取页码
     */
    override val page: Int get() {
        return mPage
    }

    /**
     * 获取删除列表id
     */
    override val deleteId: String get() {
        // Joins the ids of the selected rows with commas in adapter order. For example, selecting
        // ids 3, 7 and 9 gives "3,7,9". An empty string is returned when nothing is selected.
        val sb = StringBuilder()
        for (bean in getSelectList()) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append(bean.hrComeMessageChildBean.id)
        }
        return sb.toString()
    }

    //提示
    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    /**
     * 请求成功：人事来信 - 列表
     */
    override fun getMessageListSuccess(info: HrComeMessageBean) {
        // Only the page limit is kept here; the rows arrive through onNeatenMessageListSuccess.
        mLastPage = info.lastPage
    }

    /**
     * 请求成功：人事来信 - 删除
     */
    override fun deleteMessageSuccess() {
        // The selection is recomputed from the current adapter rows, and the same Bean objects are
        // removed from the data.
        val selectList = getSelectList()
        mAdapter.data.removeAll(selectList)
        mAdapter.notifyDataSetChanged()

        operationVisibility = false
        setOperationVisibility(operationVisibility)
        showMsg("删除成功")
    }

    /**
     * 请求成功：整理消息列表(仅供列表请求成功服务)
     */
    override fun onNeatenMessageListSuccess(list: List<Bean>) {
        //数据设置
        if (page == 1) {
            // Page 1 replaces everything, so a refresh drops rows from earlier pages.
            mAdapter.setNewData(list)
        } else {
            mAdapter.addData(list)
        }
        //设置全选右侧的人数
        setCheckAllNumberText()
    }

    override fun showLoading() {
        // A delete uses the base loading UI. A list request for page 1 shows the swipe spinner.
        // Later pages show nothing here because the load-more footer is already showing.
        if (!isHttpList){
            super.showLoading()
        }else if (page == 1) {
            if (!(srl_hr_come_message.isRefreshing)) {
                srl_hr_come_message.isRefreshing = true
            }
        }
    }

    override fun hideLoading() {
        if (!isHttpList){
            super.hideLoading()
        }else{
            if (page == 1) {
                if (srl_hr_come_message.isRefreshing) {
                    srl_hr_come_message.isRefreshing = false
                }
            }
            // Runs for every list request, page 1 included.
            mAdapter.loadMoreComplete()
        }
        // Restores the default, so only the one request after a delete click takes the base
        // loading path.
        isHttpList = true
    }

    /**
     * 初始化 - 下拉刷新
     */
    private fun initSwipeRefreshLayout() {
        srl_hr_come_message.setOnRefreshListener(mOnRefreshListener)
        srl_hr_come_message.setupDefaultColors()
    }

    /**
     * 刷新监听对象
     */
    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // The page must be reset before the call because the presenter reads it back through page.
        mPage = 1
        mPresenter?.getMessageList()
    }

    /**
     * 初始化 - RecyclerView
     */
    private fun initRecycler() {
        mAdapter = HrComeMessageAdapter()
        rv_hr_come_message.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations =
                false//取消动画效果：onBindViewHolder (position, holder, payloads),position//刷新某项（不弹出闪烁）
        }
        rv_hr_come_message.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.view_empty_hr_come_message, fl_hr_come_message)

        //设置列表监听：点击
        mAdapter.setOnItemClickListener { _, _, position ->
            val itemData = mAdapter.getItem(position)
            if (itemData != null) {
                // In edit mode a tap toggles that row's selection and updates the counter.
                // Otherwise it opens the detail screen.
                if (mAdapter.operation) {
                    //处理 - 编辑中的项点击
                    disposeClickItemCheck(itemData, position)
                    setCheckAllNumberText()
                } else {
                    //跳转
                    jumpDetailsActivity(itemData.hrComeMessageChildBean)
                }
            }
        }
        //设置列表监听：上拉加载
        mAdapter.setOnLoadMoreListener(
            {
                if (!operationVisibility) {
                    // Increments first and then checks the limit. For example, with mLastPage 3
                    // and page 3 loaded, mPage becomes 4, which is greater than 3, so loading
                    // ends. The presenter is called only when the new page is within range.
                    mPage++
                    if (page > mLastPage) {
                        mAdapter.loadMoreEnd()
                    } else {
                        mPresenter?.getMessageList()
                    }
                } else {
                    // While editing, paging is stopped instead of requested.
                    mAdapter.loadMoreEnd(true)
                }
            },
            rv_hr_come_message
        )
    }

    /**
     * 初始化 - 事件
     */
    private fun initEvent() {
        btn_hr_come_message_edit.setOnClickListener {
            // Edit mode cannot be entered on an empty list.
            if (mAdapter.data.isEmpty()) {
                warn(R.string.empty_hr_come_message_hint)
            } else {
                operationVisibility = !operationVisibility
                setOperationVisibility(operationVisibility)
            }
        }

        cl_hr_come_message_check_all.setOnClickListener {
            // If every row is already selected, all rows are cleared. Otherwise all rows are
            // selected.
            val checkAll = isCheckAll()
            for (bean in mAdapter.data) {
                bean.isSelect = !checkAll
            }
            mAdapter.notifyDataSetChanged()
            setCheckAllNumberText()
        }

        btn_hr_come_message_delete.setSignClickListener {
            // Must be set before the call so that showLoading, triggered by the delete request,
            // takes the base loading path.
            isHttpList = false
            mPresenter?.deleteMessage()
        }
    }

    /**
     * 设置编辑可见性
     */
    private fun setOperationVisibility(visibility: Boolean) {
        // Blocks a reload from replacing the rows while a selection is in progress.
        srl_hr_come_message.isEnabled = !visibility//若可见则禁用刷新
        val operationVisible = if (visibility) View.VISIBLE else View.GONE
        val btnEditText = if (visibility) "完成" else "编辑"
        cl_hr_come_message_operation.visibility = operationVisible
        btn_hr_come_message_edit.text = btnEditText
        // The adapter's flag is what the item click listener checks to choose between selecting
        // and opening.
        mAdapter.operation = visibility
    }

    /**
     * 设置 - 全选右侧文本（全选：0/35）
     */
    private fun setCheckAllNumberText() {
        // For example, 2 of 35 selected gives the text "2 / 35", an unchecked check-all icon and
        // the outlined red delete button. With 0 of 0 rows, the icon shows as checked because the
        // two sizes match.
        val dataSize = mAdapter.data.size
        val size = getSelectList().size
        val checkAllImg = if (size == dataSize) R.mipmap.iv_check_publish else R.mipmap.iv_check_un_publish
        val signReadBg = if (size == 0) R.drawable.bg_d2d0d1_round_4dp else R.drawable.bg_d5462b_round_4dp
        val deleteBg = if (size == 0) R.drawable.bg_d2d0d1_round_4dp else R.drawable.bg_d5462b_hollow_5dp
        val deleteTextColor =
            if (size == 0) Color.WHITE else ColorUtils.getResourcesColor(this, R.color.text_color_D5462B)
        val allNumberText = "$size / $dataSize"
        iv_hr_come_message_check_all.setImageResource(checkAllImg)
        tv_hr_come_message_check_all_number.text = allNumberText
        btn_hr_come_message_sign_read.setBackgroundResource(signReadBg)
        btn_hr_come_message_delete.setBackgroundResource(deleteBg)
        btn_hr_come_message_delete.setTextColor(deleteTextColor)
    }

    /**
     * 当前列表是否已全选了
     */
    private fun isCheckAll(): Boolean {
        // Returns true for an empty list, since 0 equals 0.
        return mAdapter.data.size == getSelectList().size
    }

    /**
     * 返回选中列表
     */
    private fun getSelectList(): MutableList<Bean> {
        val list = mutableListOf<Bean>()
        for (bean in mAdapter.data) {
            if (bean.isSelect) {
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 处理 - 编辑中的项点击
     * @param bean 项绑定的数据
     * @param position 项位置
     */
    private fun disposeClickItemCheck(bean: Bean, position: Int) {
        bean.isSelect = !bean.isSelect
        // Only that row is rebound; change animations are turned off in initRecycler.
        mAdapter.notifyItemChanged(position)
    }

    /**
     * 跳转到详情
     * @param bean 需要跳转的公司信息
     */
    private fun jumpDetailsActivity(bean: HrComeMessageChildBean) {
        // Passes the child bean under the key that HrComeMessageDetailsActivity reads back in
        // afterLayout.
        ARouter.getInstance().build("/recruit/activity/hrComeMessageDetails")
            .withParcelable(HrComeMessageDetailsActivity.Config.parameters_bean, bean)
            .navigation()
    }
}
