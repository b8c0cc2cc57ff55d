/*
 * Shows one state's leave records in a swipe-to-refresh list with paged load-more. A refresh
 * stamps the adapter's curTime, resets the page to 1 and asks the presenter to load. The presenter
 * reads page and type back through this view. A successful result replaces the list for page 1 and
 * appends to it for later pages. loadedPage and lastPage, recorded on each success, decide whether
 * a load-more requests the next page or ends paging.
 */
package com.yz.checking_in.ui.vacation.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setupDefaultColors
import com.yz.checking_in.R
import com.yz.checking_in.api.VacationRecordChildBean
import com.yz.checking_in.bus.ApplyForVacationSuccess
import com.yz.checking_in.ui.vacation.adapter.VacationRecordChildAdapter
import com.yz.checking_in.ui.vacation.mvp.contract.VacationRecordChildContract
import com.yz.checking_in.ui.vacation.mvp.presenter.VacationRecordChildPresenter

import org.greenrobot.eventbus.Subscribe

class VacationRecordChildFragment : BaseMvpFragment<VacationRecordChildContract.View, VacationRecordChildPresenter>(),
        VacationRecordChildContract.View {

    companion object {
        const val child_state_type = "child_state_type"
    }

    /**
     * State type taken from the arguments, -1 when absent; the presenter reads it as type.
     */
    private var _stateType: Int = -1
    private var _page: Int = 1

    /**最后一次成功加载的页码*/
    private var loadedPage = 1
    /**
     * Last page reported by the server. While it is still -1, every load-more ends paging, because
     * the computed page 2 is greater than it.
     */
    private var lastPage = -1

    private val mAdapter by lazy {
        VacationRecordChildAdapter()
    }

    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            mAdapter.curTime = System.currentTimeMillis()
            _page = 1
            mPresenter?.httpGetVacationRecord()
        }
    }

    /**
     * Loads only when the list is empty, so a populated list is not fetched again. The refresh
     * runs 50 ms later on the view's queue, and it is skipped when the view does not exist yet.
     */
    fun setValue() {
        if (mAdapter.data.isEmpty()) {
            // 获取数据
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_fragment_vacation_record_child)?.postDelayed({ mOnRefreshListener.onRefresh() }, 50)
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        _stateType = args?.getInt(child_state_type, -1) ?: -1
    }

    override fun getLayoutRes(): Int = R.layout.fragment_vacation_record_child

    override fun useEventBus(): Boolean = true

    override fun createPresenter(): VacationRecordChildPresenter = VacationRecordChildPresenter()

    override val page: Int get() = _page

    override val type: Int get() = _stateType

    override fun createLater() {
        initSwipeRefreshLayout()
        initRecycler()
    }

    /**
     * Records the page that succeeded, so the next load-more continues from it even if a later
     * request for a further page fails.
     */
    override fun onGetVacationRecordChildSuccess(bean: VacationRecordChildBean) {
        this.lastPage = bean.last_page
        loadedPage = page

        val list = mutableListOf<VacationRecordChildBean.DataChildBean>()
        // Page 1 replaces the list; later pages are appended to the current rows.
        if (page != 1) {
            list.addAll(mAdapter.data)
        }
        list.addAll(bean.data)
        mAdapter.setNewData(list)
    }

    /**
     * Only the first page shows the refresh spinner; load-more pages rely on the adapter's
     * load-more state.
     */
    override fun showLoading() {
        if (_page == 1) {
            val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_vacation_record_child)
            if (!srl.isRefreshing) {
                srl.isRefreshing = true
            }
        }
    }

    override fun hideLoading() {
        val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_vacation_record_child)
        if (srl.isRefreshing) {
            srl.isRefreshing = false
        }

        // Whichever loading mode ran, the adapter's load-more state is also marked complete here.
        mAdapter.loadMoreComplete()
    }

    private fun initSwipeRefreshLayout() {
        val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_vacation_record_child)
        srl.setOnRefreshListener(mOnRefreshListener)
        srl.setupDefaultColors()
    }

    private fun initRecycler() {
        val recycler = view?.findViewById<RecyclerView>(R.id.rv_vacation_record_child)
        recycler?.adapter = mAdapter

        mAdapter.setOnLoadMoreListener({
            // The page is set to the one after the last loaded page before the check and stays past
            // lastPage after loadMoreEnd. The next refresh resets it to 1.
            _page = loadedPage + 1
            if (page > lastPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter?.httpGetVacationRecord()
            }
        }, view?.findViewById(R.id.rv_vacation_record_child))

        // Opens the details screen with the tapped record's id; a null item is ignored.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                jumpVacationDetails(it.id)
            }
        }
    }

    private fun jumpVacationDetails(id: Int) {
        ARouter.getInstance().build("/checkingIn/activity/vacationDetails")
                .withInt("", id)
                .navigation(context)
    }

    @Subscribe
    fun onApplyVacationEvent(e: ApplyForVacationSuccess) {
        // A successful leave application reloads from page 1. Posting to the view runs the refresh
        // on the main thread after this handler returns.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_fragment_vacation_record_child).post {
            mOnRefreshListener.onRefresh()
        }
    }
}
