/*
 * Shows one paged list of points records in a pull-to-refresh list. The presenter reads page and
 * flag from this view, fetches that page, and hands it back to onGetIntegralRecordListSuccess,
 * which replaces the list on page 1 and appends otherwise. A swipe or setValue resets page to 1
 * and requests again, while scrolling to the end asks for the page after loadedPage unless that
 * passes lastPage. Listeners are attached in createLater, so refresh and load-more only work after
 * it runs.
 */
package com.yz.recruit.ui.signin.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.bean.IntegralRecordChildListBean
import com.yz.recruit.ui.signin.mvp.contract.IntegralRecordChildContract
import com.yz.recruit.ui.signin.mvp.presenter.IntegralRecordChildPresenter
import kotlinx.android.synthetic.main.fragment_integral_record.*

class IntegralRecordChildFragment : BaseMvpFragment<IntegralRecordChildContract.View, IntegralRecordChildPresenter>(), IntegralRecordChildContract.View {

    // Argument keys for the routed fragment; within this class only the type key is read back, in
    // setArguments.
    companion object {
        private const val parameters_label = "parameters_label"
        private const val parameters_position = "parameters_position"
        private const val parameters_type = "parameters_type"

        /**
         * Builds the fragment through the router path and casts the result; the cast throws if the
         * result is null or not this type.
         */
        fun instantiationFragment(context: Context, label: String, position: Int, type: Int): IntegralRecordChildFragment {
            return ARouter.getInstance().build("/recruit/fragment/integralRecordChild")
                .withString(parameters_label, label)
                .withInt(parameters_position, position)
                .withInt(parameters_type, type)
                .navigation(context) as IntegralRecordChildFragment
        }
    }

    // Record type taken from the type argument and handed to the presenter through getFlag; stays
    // -1 when the bundle or key is missing.
    private var flag = -1
    // Page the next request asks for; 1 means a fresh load whose response replaces the list.
    private var page = 1
    // Last page whose response arrived; a load-more asks for the page after it.
    private var loadedPage = 0
    // Last page reported by the server; -1 until the first response, so an early load-more gives
    // page 1 > -1 and calls loadMoreEnd.
    private var lastPage = -1

    private val mAdapter by lazy { RvAdapter() }

    // Loads only when nothing is shown yet, posting the refresh 200 ms later on the calling
    // thread's Looper.
    fun setValue() {
        if (mAdapter.data.isEmpty()) {
            Handler().postDelayed({
                mOnRefreshListener.onRefresh()
            }, 200)
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Reads the type as soon as arguments are set, so flag is ready before the first request.
        flag = args?.getInt(parameters_type, -1) ?: -1
    }

    override fun createPresenter(): IntegralRecordChildPresenter {
        return IntegralRecordChildPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_integral_record
    }

    override fun getPage(): Int {
        return page
    }

    override fun getFlag(): Int {
        return flag
    }

    override fun createLater() {
        initSwipeRefreshLayout()
        initRecycler()
    }

    // Saves lastPage and marks the current page as loaded before touching the adapter, so the next
    // load-more continues from here.
    override fun onGetIntegralRecordListSuccess(bean: IntegralRecordChildListBean) {
        lastPage = bean.last_page
        loadedPage = page
        if (page == 1) {
            mAdapter.setNewData(bean.data)
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.addData(bean.data)
        }
    }

    override fun showLoading() {
        // Only a first-page load turns on the swipe spinner; later pages rely on the adapter's
        // load-more footer.
        if (page == 1 && !srl_integral_record_root.isRefreshing) {
            srl_integral_record_root.isRefreshing = true
        }
    }

    override fun hideLoading() {
        if (srl_integral_record_root.isRefreshing) {
            srl_integral_record_root.isRefreshing = false
        }
        // Also ends the adapter's load-more state, so the footer stops after either kind of
        // request.
        mAdapter.loadMoreComplete()
    }

    private fun initSwipeRefreshLayout() {
        srl_integral_record_root.setOnRefreshListener(mOnRefreshListener)
        srl_integral_record_root.setupDefaultColors()
    }

    private fun initRecycler() {
        // Skips list setup if the view is not found.
        rv_integral_record?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.adapter = mAdapter
        }

        // Passing rv_integral_record lets the adapter call this when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // page is set to the page after the last loaded one before the check. With lastPage 3,
            // page goes 3 to 4, loadMoreEnd is shown and no request is made.
            page = loadedPage + 1
            if (page > lastPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter?.httpGetIntegralRecordChildList()
            }
        }, rv_integral_record)
    }

    private class RvAdapter : BaseQuickAdapter<IntegralRecordChildListBean.Data, BaseViewHolder>(R.layout.list_item_integral_record) {
        override fun convert(helper: BaseViewHolder?, item: IntegralRecordChildListBean.Data?) {
            if (item == null || helper == null) return

            // Flag 1 and 2 give a sign, 3 gives 失效, and any other flag gives no prefix.
            val flagNum = when (item.flag) {
                1 -> "+"
                2 -> "-"
                3 -> "失效"
                else -> ""
            }
            // Only flag 2 uses text_color_2CB174; 1, 3 and any other flag share text_color_D6462B.
            val colorNum = when (item.flag) {
                2 -> R.color.text_color_2CB174
                else -> R.color.text_color_D6462B
            }
            // Prefix plus score, e.g. flag 1 with score 10 shows +10, flag 2 with score 5 shows
            // -5.
            val num = flagNum + item.score
            // Flag 3 shows a fixed label; otherwise the title, with null or empty giving an empty
            // string.
            val label = when (item.flag) {
                3 -> "积分失效"
                else -> if (TextUtils.isEmpty(item.title)) "" else item.title!!
            }
            // add_time is given in seconds
            val time = TimeUtils.getDateTimerToString(item.add_time.toLong() * 1000, "yyyy.MM.dd HH:mm:ss")

            helper.setText(R.id.tv_list_item_integral_record_num, num)
                .setTextColor(R.id.tv_list_item_integral_record_num, ContextCompat.getColor(mContext, colorNum))
                .setText(R.id.tv_list_item_integral_record_label, label)
                .setText(R.id.tv_list_item_integral_record_tip, time)
            helper.getView<View>(R.id.cl_root).setOnClickListener {

            }
        }
    }

    // Shared by the swipe gesture and setValue: resets to page 1 so the response replaces the
    // list, then requests it.
    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            page = 1
            mPresenter?.httpGetIntegralRecordChildList()
        }
    }

}
