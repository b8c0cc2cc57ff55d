/*
 * Shows a vertical list of shop products through HomeShopAdapter, with an empty-state view when
 * the list has no items. createLater builds the list and sets mAdapter. Before that runs, setData
 * only scrolls. setData and onNeedRefresh wrap their view work in runCatching and log any failure
 * instead of throwing. Tapping a row looks up the item by position and opens the shop detail route
 * with its id.
 */
package com.yz.recruit.ui.main.v4

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.MyFragment
import com.yz.baselib.ext.loge
import com.yz.recruit.R
import com.yz.recruit.bean.GetHomeShopDetailBean
import com.yz.resourcelib.util.EmptyViewUtil
import kotlinx.android.synthetic.main.fragment_home_shop.*

class HomeShopFragment : MyFragment() {

    private var mAdapter: HomeShopAdapter? = null

    override fun getLayoutRes() = R.layout.fragment_home_shop

    override fun createLater() {
        rv.isNestedScrollingEnabled = true
        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mAdapter = HomeShopAdapter().apply {
            val view = EmptyViewUtil.getView(mContext!!, R.mipmap.ic_empty_shop_search, "暂无数据", isCenter = true)
            setEmptyView(view)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.llc_content -> {
                        //跳转到详情
                        mAdapter?.getItem(position)?.let {
                            jumpShopDetailsActivity(it.id)//跳转到详情
                        }
                    }
                }
            }
        }
        rv.adapter = mAdapter
    }

    /**
     * 跳转到商品详情
     */
    private fun jumpShopDetailsActivity(shopId: String?) {
        // An item with a null or empty id opens nothing.
        if (!shopId.isNullOrEmpty()) {
            ARouter.getInstance().build("/recruit/activity/shop_detail").withString("shop_id", shopId).navigation()
        }
    }

    fun setData(list: ArrayList<GetHomeShopDetailBean>?) {
        kotlin.runCatching {
            // Scrolling to the top first makes the new list show from its first item.
            rv.scrollToPosition(0)
            // setNewData replaces the adapter's contents rather than appending to them.
            mAdapter?.setNewData(list)
        }.exceptionOrNull()?.loge()
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        kotlin.runCatching {
            // Only the scroll position is reset; the data is left unchanged.
            rv.scrollToPosition(0)
        }.exceptionOrNull()?.loge()
    }
}
