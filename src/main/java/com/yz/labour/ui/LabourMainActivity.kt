/*
 * Landing screen that lists three fixed entries, each made of an icon, a title and an ARouter
 * path; tapping an entry opens its path. The data goes from the mDataList getter into RvAdapter,
 * which binds one title and one icon per row, while the click listener reads the path from the
 * same item.
 */
package com.yz.labour.ui

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseActivity
import com.yz.labour.R

/**
 * 劳务首页
 */
class LabourMainActivity : BaseActivity() {

    /**
     * 获取布局id
     * @return 布局id
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_labour_main
    }

    /**
     * 开始初始化
     */
    override fun afterLayout() {
        setToolbarNavigationTitle(
            findViewById(R.id.toolbar_labour_main),
            resources.getString(R.string.title_labour)
        )

        initRecycler()
    }

    /**
     * 列表初始化
     */
    private fun initRecycler() {
        val mAdapter = RvAdapter()
        findViewById<RecyclerView>(R.id.rv_labour_main).adapter = mAdapter

        // getItem can yield null for a position outside the data, and the safe call then skips
        // navigation.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.also {
                // An entry with an empty path is shown but does nothing when tapped; none of the
                // three current entries has one.
                if (it.routePath.isNotEmpty()) {
                    jumpActivity(it.routePath)
                }
            }
        }
        mAdapter.setNewData(mDataList)
    }

    /**
     * 数据源
     */
    private val mDataList: List<Bean>
        get() {
            // The getter builds a new list on every access; it is read only once, in initRecycler.
            val list = ArrayList<Bean>()
            list.add(Bean(R.mipmap.iv_labour_info, "劳务承接信息", "/labour/activity/labourContractorInfo"))
            list.add(Bean(R.mipmap.iv_mine_labour, "我的承包", "/labour/activity/mineLabour"))
            list.add(Bean(R.mipmap.iv_labour_desired_collect, "需求收藏", "/labour/activity/desiredCollect"))
            return list
        }

    /**
     * 页面跳转
     */
    private fun jumpActivity(path: String) {
        ARouter.getInstance()
            .build(path)
            .navigation(this)
    }

    /**
     * 数据源Bean
     */
    private data class Bean(
        @DrawableRes val icon: Int,
        val title: String,
        val routePath: String
    )

    /**
     * 列表Adapter
     */
    private class RvAdapter : BaseQuickAdapter<Bean, BaseViewHolder>(R.layout.list_item_labour_main) {

        override fun convert(helper: BaseViewHolder?, item: Bean?) {
            // A null item leaves the reused row with whatever it last displayed.
            if (item == null) return

            helper?.setText(R.id.tv_list_item_labour_main, item.title)
                ?.setImageResource(R.id.iv_list_item_labour_main, item.icon)
        }
    }
}
