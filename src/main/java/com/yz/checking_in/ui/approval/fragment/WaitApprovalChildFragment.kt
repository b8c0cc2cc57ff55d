/*
 * Shows one state's pending approvals in a pull-to-refresh, load-more list, and lets the user
 * agree to or refuse an entry inline or open its details. The list presenter reads page and type
 * from this view. A second presenter handles agree and refuse, and reads vacationId and
 * refuseReason, so those fields must be set before its request starts. The _isHttpDialog flag
 * sends the next showLoading/hideLoading pair to the base loading dialog instead of the refresh
 * spinner. A successful action or an EventBus update reloads the list from page one.
 */
package com.yz.checking_in.ui.approval.fragment

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setupDefaultColors
import com.yz.checking_in.R
import com.yz.checking_in.api.VacationRecordChildBean
import com.yz.checking_in.api.WaitApprovalChildBean
import com.yz.checking_in.bus.UpdateWaitApprovalVacationSuccess
import com.yz.checking_in.ui.approval.WaitApprovalAct
import com.yz.checking_in.ui.approval.adapter.WaitApprovalChildAdapter
import com.yz.checking_in.ui.approval.dialog.InputRefuseReasonDialogFragment
import com.yz.checking_in.ui.approval.mvp.contract.WaitApprovalChildContract
import com.yz.checking_in.ui.approval.mvp.contract.WaitApprovalDetailsContract
import com.yz.checking_in.ui.approval.mvp.presenter.WaitApprovalChildPresenter
import com.yz.checking_in.ui.approval.mvp.presenter.WaitApprovalDetailsPresenter
import kotlinx.android.synthetic.main.fragment_wait_approval_child.*
import org.greenrobot.eventbus.Subscribe

class WaitApprovalChildFragment : BaseMvpFragment<WaitApprovalChildContract.View, WaitApprovalChildPresenter>(),
    WaitApprovalChildContract.View, WaitApprovalDetailsContract.View {


    /**是否网络弹窗*/
    private var _isHttpDialog = false

    /**
     * Created and attached in createPresenter and detached in onDestroyView, so it is null before
     * the presenter is created.
     */
    private var mWaitApprovalDetailsPresenter: WaitApprovalDetailsPresenter? = null
    private val mAdapter by lazy {
        WaitApprovalChildAdapter()
    }

    /**状态类型*/
    private var _stateType = -1
    /**页码数*/
    private var _page = 1
    /**
     * Last page number from the latest response. While it is still -1, any load-more ends at once,
     * because the advanced page is always greater.
     */
    private var lastPage = -1
    /**
     * Read by the details presenter through vacationId and set from the tapped item before agree
     * or refuse.
     */
    private var _selectVacationId = -1
    /**
     * Refusal text from the dialog, read through refuseReason by httpRefuse.
     */
    private var _reason = ""

    override fun getLayoutRes(): Int {
        return R.layout.fragment_wait_approval_child
    }

    /** 设置数据 */
    fun setValue() {
        // Loads only while the list is empty, so coming back to a loaded tab keeps its rows. If
        // the refresh view is null, nothing is posted.
        if (!(mAdapter.data.isNotEmpty())) {
            srl_fragment_wait_approval_child?.postDelayed({mOnRefreshListener.onRefresh()}, 50)
        }
    }

    override fun createPresenter(): WaitApprovalChildPresenter {
        // The details presenter is attached here, next to the list presenter, and is detached on
        // its own in onDestroyView.
        mWaitApprovalDetailsPresenter = WaitApprovalDetailsPresenter().also { it.attachView(this) }
        return WaitApprovalChildPresenter()
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A missing bundle or key leaves the type at -1.
        _stateType = args?.getInt(child_state_type, -1) ?: -1
    }

    override val page get() = _page
    override val type get() = _stateType

    override fun onDestroyView() {
        mWaitApprovalDetailsPresenter?.detachView()
        super.onDestroyView()
    }

    override fun createLater() {
        initSwipeRefreshLayout()
        initRecycler()
    }

    /** 获取待审批列表成功 */
    override fun onGetWaitApprovalChildSuccess(bean: WaitApprovalChildBean) {
        (activity as WaitApprovalAct).updateTabViewCount(bean.typeCount, 0, 0)
        // Stored for the load-more check in initRecycler.
        lastPage = bean.data.last_page

        val list = mutableListOf<VacationRecordChildBean.DataChildBean>()
        // Page 1 replaces the list, and later pages append to it. For example, page 2 gives the
        // current rows followed by the new ones.
        if (page != 1) {
            list.addAll(mAdapter.data)
        }
        list.addAll(bean.data.data)

        mAdapter.setNewData(list)
    }

    override val vacationId get() = _selectVacationId

    /** 同意成功 */
    override fun onAgreeSuccess() {
        showMsg("已同意")
        srl_fragment_wait_approval_child.post { mOnRefreshListener.onRefresh() }
    }

    override val refuseReason get() = _reason

    /** 拒绝成功 */
    override fun onRefuseSuccess() {
        showMsg("已拒绝")
        srl_fragment_wait_approval_child.post { mOnRefreshListener.onRefresh() }
    }

    override fun showLoading() {
        // List loads show the swipe spinner only on page 1, since later pages come from load-more.
        if (_isHttpDialog) {
            super.showLoading()
        } else {
            if (page == 1) {
                if (!srl_fragment_wait_approval_child.isRefreshing) {
                    srl_fragment_wait_approval_child?.isRefreshing = true
                }
            }
        }
    }

    override fun hideLoading() {
        if (_isHttpDialog) {
            super.hideLoading()
            // Cleared so that the next list request goes back to the swipe spinner.
            _isHttpDialog = false
        } else {
            if (srl_fragment_wait_approval_child.isRefreshing) {
                srl_fragment_wait_approval_child?.isRefreshing = false
            }
        }
    }

    /** 初始化等下拉刷新控件 */
    private fun initSwipeRefreshLayout() {
        srl_fragment_wait_approval_child.run {
            setOnRefreshListener(mOnRefreshListener)
            setupDefaultColors()
        }
    }

    /** 初始化recycler */
    private fun initRecycler() {
        rv_wait_approval_child?.run {
            adapter = mAdapter
        }

        mAdapter.run {
            setOnLoadMoreListener({
                // The page advances before the check. With lastPage 3, reaching page 4 ends
                // loading instead of sending a request.
                _page += 1
                if (page > lastPage) {
                    loadMoreEnd()
                } else {
                    mPresenter?.httpGetWaitApproval()
                }
            }, rv_wait_approval_child)

            setOnItemClickListener { _, _, position ->
                getItem(position)?.run {
                    jumpWaitApprovalDetails(id)
                }
            }
            setOnClickViewListener(mOnClickViewListener)
        }
    }

    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            // Stamps the adapter with the refresh time and resets to page 1, so the response
            // replaces the list instead of appending.
            mAdapter.curTime = System.currentTimeMillis()
            _page = 1
            mPresenter?.httpGetWaitApproval()
        }
    }

    private val mOnClickViewListener by lazy {
        object : WaitApprovalChildAdapter.OnClickViewListener {
            override fun onAgree(position: Int) {
                val item = mAdapter.getItem(position)
                if (item != null) {
                    // Set before the request so that the presenter's loading calls use the dialog.
                    _isHttpDialog = true
                    _selectVacationId = item.id
                    mWaitApprovalDetailsPresenter?.httpAgree()
                }
            }

            override fun onRefuse(position: Int) {
                val item = mAdapter.getItem(position)
                if (item != null) {
                    _selectVacationId = item.id
                    // Only the id is stored here. The refuse request waits until a reason is
                    // entered in the dialog.
                    showInputRefuseReasonDialog()
                }
            }
        }
    }

    /** 跳转到待审批详情 */
    private fun jumpWaitApprovalDetails(vacationId: Int) {
        ARouter.getInstance().build("/checkingIn/activity/waitApprovalDetails")
            .withInt("", vacationId)
            .navigation(context)
    }

    /** 显示拒绝理由弹窗 */
    private fun showInputRefuseReasonDialog() {
        InputRefuseReasonDialogFragment().run {
            setOnInputRefuseReasonDialogListener {
                // Set before httpRefuse so that its loading uses the dialog and the reason is
                // ready when the presenter reads refuseReason.
                _isHttpDialog = true
                _reason = it
                mWaitApprovalDetailsPresenter?.httpRefuse()
            }
            // Shown on this fragment's child fragment manager and tagged with the dialog's class
            // name.
            show(this@WaitApprovalChildFragment.childFragmentManager, javaClass.name)
        }
    }

    /** 根据EventBus事件更新数据 */
    @Subscribe
    fun onUpdateWaitApprovalEvent(e: UpdateWaitApprovalVacationSuccess) {
        // Posted through the refresh layout, so the reload runs as a reset to page 1, the same as
        // a pull-down.
        srl_fragment_wait_approval_child.post { mOnRefreshListener.onRefresh() }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        const val child_state_type = ""
    }
}
