/*
 * Shows a paged list of application records. Pull-to-refresh resets page to 1 and asks the
 * presenter for the list, while scrolling to the end raises page and loads more until lastPage is
 * passed. The presenter's success callback either replaces or appends to dataList and notifies the
 * adapter. setupAdapter must run before the list shows, and setValue starts a first refresh only
 * when the adapter exists and is empty.
 */
package com.yz.recruit.ui.main.fragment

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setupDefaultColors
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.adapter.ApplicationRecordAdapter
import com.yz.recruit.bean.ApplicationRecordBean
import com.yz.recruit.mvp.contract.ApplicationRecordContract
import com.yz.recruit.mvp.presenter.ApplicationRecordPresenter

/*
* @Description:申请记录
*/
class ApplicationRecordFragment : BaseMvpFragment<ApplicationRecordContract.View, ApplicationRecordPresenter>(), ApplicationRecordContract.View {

    object Config {
        const val parameters_label = "parameters_label"
        const val parameters_position = "parameters_position"
        const val parameters_type = "parameters_type"
    }

    /**
     * Built on the first setupAdapter call only; later calls reuse it, so their tjStatList and
     * salaryList are ignored.
     */
    private var mAdapter: ApplicationRecordAdapter? = null
    override var page = 1
    override var type = -1

    /**
     * Stays -1 until the first success, so a load-more before then moves page to 2, which is
     * greater than -1, and ends loading.
     */
    private var lastPage = -1

    /**
     * Filled only by onGetApplicationRecordListSuccess, which then notifies the adapter built from
     * this list.
     */
    private val dataList = mutableListOf<ApplicationRecordBean.Data.DataX>()

    fun setupAdapter(tjStatList: List<ConfigurationChildBean>, salaryList: List<ConfigurationChildBean>) {
        if (mAdapter == null) {
            mAdapter = ApplicationRecordAdapter(tjStatList, salaryList, dataList)
        }
        view?.findViewById<RecyclerView>(R.id.rv_application_record)?.adapter = mAdapter

        mAdapter?.apply {
            setOnLoadMoreListener({
                // Page is raised before the check. With page 3 and lastPage 3, page becomes 4 and
                // loading ends. Page stays at 4 until a refresh sets it back to 1.
                page++
                if (page > lastPage) {
                    loadMoreEnd()
                } else {
                    getMPresenter()?.getApplicationRecordList()
                }
            }, view?.findViewById(R.id.rv_application_record))
            // A tap opens job details for the tapped record's jobId; a null item does nothing.
            setOnItemClickListener { _, _, position ->
                getItem(position)?.let {
                    jumpJobDetailsActivity(it.jobId)
                }
            }

            setEmptyView(R.layout.view_empty_application_record, view?.findViewById(R.id.fl_application_record))
        }
    }

    /**
     * Lazy, so the swipe layout and setValue share one listener that always restarts from page 1.
     */
    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            page = 1
            getMPresenter()?.getApplicationRecordList()
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_application_record

    override fun createPresenter(): ApplicationRecordPresenter = ApplicationRecordPresenter()

    override fun createLater() {
        initSwipeRefreshLayout()
    }

    /**
     * A missing key gives type -1; null args leave type as it was.
     */
    override fun setArguments(args: Bundle?) {
        args?.apply {
            type = getInt(Config.parameters_type, -1)
        }
    }


    fun setValue() {
        if (mAdapter?.data?.isEmpty() == true) {
            // Calls onRefresh directly after 150 ms rather than through a swipe, so showLoading
            // turns the spinner on. A null adapter skips the refresh.
            Handler().postDelayed({ mOnRefreshListener.onRefresh() }, 150)
        }
    }

    override fun onGetApplicationRecordListSuccess(data: ApplicationRecordBean) {
        // Taken from every response, so the load-more limit follows the latest reply.
        lastPage = data.data.lastPage
        if (page == 1) {
            dataList.clear()
            dataList.addAll(data.data.data)
            mAdapter?.notifyDataSetChanged()
        } else {
            // Appending after the old size keeps earlier rows. For example, 20 rows plus 10 new
            // ones gives notifyItemRangeInserted(20, 10).
            val start = dataList.size
            dataList.addAll(data.data.data)
            mAdapter?.notifyItemRangeInserted(start, data.data.data.size)
        }
    }

    override fun showLoading() {
        // The spinner is shown only for page 1; later pages rely on the adapter's load-more
        // footer.
        if (page == 1 && view?.findViewById<SwipeRefreshLayout>(R.id.srl_application_record_root)!!.isRefreshing.not()) {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_application_record_root)!!.isRefreshing = true
        }

    }

    override fun hideLoading() {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.srl_application_record_root)!!.isRefreshing) {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_application_record_root)!!.isRefreshing = false
        }
        // Runs after every request so that the next scroll to the end can trigger another load.
        mAdapter?.loadMoreComplete()
    }

    private fun initSwipeRefreshLayout() {
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_application_record_root)!!.apply {
            setOnRefreshListener(mOnRefreshListener)
            setupDefaultColors()
        }
    }

    /**----------跳转 灬------*/
    private fun jumpJobDetailsActivity(jobId: Int) {
        ARouter.getInstance().build("/recruit/activity/jobDetails").withInt("parametersId", jobId).navigation()
    }
}
