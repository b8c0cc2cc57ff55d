/*
 * Shows a four-page swipeable image introduction with a row of dot indicators, and an entrance
 * button that routes to the password login screen. afterLayout marks the introduction as seen,
 * then builds the pager, the dots and the button's click handler. The pager's page-change callback
 * drives both the button's visibility and which dot is highlighted. That callback uses dotAdapter,
 * which is assigned only in initRecyclerView, so that call must run before any page-change event
 * reaches the callback.
 */
package com.quabevel.kgbukqk

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.glide.glideLoader
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils
import com.yz.commonlib.view.YzRecyclerView

class AppIntroductionActivity: BaseActivity() {
    /**
     * lateinit, so reading it before initRecyclerView assigns it throws.
     */
    private lateinit var dotAdapter: DotRvAdapter

    /**
     * Its size sets the page count, the dot count and the last index (3 for these four images) at
     * which the entrance button appears.
     */
    private val dataList = listOf(
        R.mipmap.iv_app_introduction_1,
        R.mipmap.iv_app_introduction_2,
        R.mipmap.iv_app_introduction_3,
        R.mipmap.iv_app_introduction_4
    )

    override fun getLayoutRes(): Int {
        return R.layout.activity_app_introduction
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once during layout.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun afterLayout() {

        MyStatusBarUtil.setTransparent(this)
        // Written as soon as the screen lays out, so the flag is set even if the user leaves
        // before the last page.
        SPUtils.put("is_app_introduction","1")

        initViewPage2()
        initRecyclerView()
        initEvent()
        // The entrance button only shows on the last page
        findViewById<AppCompatTextView>(R.id.btn_app_introduction_entrance).visibility =  View.INVISIBLE
    }

    private fun jumpLoginActivity() {
        // Navigates by route path with this activity as context; the activity itself is not
        // finished here.
        ARouter.getInstance().build("/recruit/activity/loginPassword").navigation(this)
    }

    private fun initViewPage2() {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With four images only position 3 shows the button; INVISIBLE keeps its layout
                // space on the other pages.
                findViewById<AppCompatTextView>(R.id.btn_app_introduction_entrance).visibility = if (position == dataList.size - 1) View.VISIBLE else View.INVISIBLE
                dotAdapter.updatePosition(position)
            }
        }
        val adapter = RvAdapter()
        findViewById<ViewPager2>(R.id.vp2_app_introduction).run{
            this.adapter = adapter
            isUserInputEnabled = true
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(callback)
        }
        // Data is supplied only after the adapter and callback are attached.
        adapter.setNewData(dataList)
    }

    private fun initRecyclerView() {
        dotAdapter = DotRvAdapter()
        findViewById<YzRecyclerView>(R.id.rv_app_introduction_dot).run {
            // Touch and scrolling are turned off, so the dots are display-only.
            isEnabled = false
            adapter =dotAdapter
            isScrollEnabled = false
        }
        val list = mutableListOf<DotBean>()
        // One DotBean per image keeps dot positions aligned one to one with pager positions.
        dataList.forEach {
            list.add(DotBean())
        }
        dotAdapter.setNewData(list)
    }

    private fun initEvent() {
        findViewById<AppCompatTextView>(R.id.btn_app_introduction_entrance).run {
            setSignClickListener {
                jumpLoginActivity()
            }
        }
    }

    private class RvAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.list_item_app_introduction) {
        override fun convert(helper: BaseViewHolder?, item: Int?) {
            item ?: return
            helper?.getView<AppCompatImageView>(R.id.iv_list_item_app_introduction)?.run {
                // The drawable resource id is passed as the url.
                glideLoader(
                    view = helper.itemView, url = item
                )
            }
        }
    }

    private class DotRvAdapter : BaseQuickAdapter<DotBean, BaseViewHolder>(R.layout.list_item_app_introduction_dot) {
        /**
         * After new data is set, the first dot starts selected; a null list is skipped, but an
         * empty list would fail on get(0).
         */
        override fun setNewData(data: MutableList<DotBean>?) {
            super.setNewData(data)
            data?.get(0)?.run {
                flag = true
            }
        }

        private fun clearAllPosition() {
            getData().forEach {
                it.flag = false
            }
        }

        /**
         * Clears every flag, sets the one at position, then redraws all rows; if getItem yields
         * null, every dot stays unselected.
         */
        fun updatePosition(position: Int) {
            clearAllPosition()
            getItem(position)?.run {
                flag = true
            }
            notifyDataSetChanged()
        }

        override fun convert(helper: BaseViewHolder?, item: DotBean?) {
            item ?: return
            // The selected dot draws at 0.7 alpha and the others at 0.2.
            helper?.setAlpha(R.id.v_list_item_app_introduction_dot, if (item.flag) 0.7f else 0.2f)
        }
    }

    /**
     * Mutable so updatePosition can change the selection in place.
     */
    private data class DotBean(var flag: Boolean = false)

}
