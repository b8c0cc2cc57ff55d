/*
 * Hosts a three-page approval screen in which a TabLayout with custom tab views and a paged view
 * stay in step. afterLayout builds one child fragment per FragmentBean through ARouter, passing
 * its type, and hands the list to AVPageAdapter. It then adds the tabs and selects the first. A
 * tab tap moves the pager, and a page change selects the matching tab and calls setValue on that
 * page's fragment. The activity and the adapter share the fragments list, and the adapter swaps in
 * fragments that the FragmentManager restores, so later setValue calls reach the instances
 * actually on screen.
 */
package com.yz.checking_in.ui.approval

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.R
import com.yz.checking_in.ui.approval.fragment.WaitApprovalChildFragment
import kotlinx.android.synthetic.main.activity_wait_approval.*

class WaitApprovalAct : BaseActivity() {

    // The page count comes from dataList while pages come from fragments, so both lists must have
    // the same size and order.
    private class AVPageAdapter(fm: FragmentManager, private val dataList: List<FragmentBean>, private val fragments:List<WaitApprovalChildFragment>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): WaitApprovalChildFragment {
            return fragments[position]
        }
        /**
         * After a state restore, super can return a fragment rebuilt by the FragmentManager
         * instead of the one from getItem. Writing it back into the shared list keeps setValue
         * aimed at the visible instance. The cast holds because the list passed in is an
         * ArrayList.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            if (fragment is WaitApprovalChildFragment) {
                (fragments as MutableList<WaitApprovalChildFragment>)[position] = fragment
            }
            return fragment
        }
        override fun getCount(): Int {
            return dataList.size
        }
    }

    // position is both the tab index and the page index, and type is the value handed to the child
    // fragment.
    private data class FragmentBean(val label: String, val position: Int, val type: Int)

    private lateinit var mAdapter: AVPageAdapter

    private val fragmentDataList = listOf(
        FragmentBean("待审批", 0, 1),
        FragmentBean("已同意", 1, 3),
        FragmentBean("已拒绝", 2, 2)
    )

    // Filled by addFragments before the adapter is built, and index i belongs to tab i and page i.
    private val fragments = ArrayList<WaitApprovalChildFragment>()

    // Posted to the tab layout so it runs after the tabs exist. Tabs 0, 1 and 2 follow the order
    // of fragmentDataList.
    fun updateTabViewCount(waitCount: Int, agreeCount: Int, refuseCount: Int) {
        tl_wait_approval.post {
            val item0 = tl_wait_approval.getTabAt(0)
            setTabLayoutItemCustomViewCount(item0?.customView,waitCount)


            val item1 = tl_wait_approval.getTabAt(1)
            setTabLayoutItemCustomViewCount(item1?.customView,agreeCount)


            val item2 = tl_wait_approval.getTabAt(2)
            setTabLayoutItemCustomViewCount(item2?.customView,refuseCount)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_wait_approval
    }

    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)

        toolbar_wait_approval.setToolbarNavigationTitle(
            "待我审批",
            isShowToolbarNavigationRightImage = false
        )
        // This order is needed: the pager step fills fragments, the tabs come next, and the
        // default selection relies on both.
        initViewPage()
        initTabLayout()
        defaultSelectTab()
    }

    private fun initViewPage() {
        addFragments()
        mAdapter = AVPageAdapter(supportFragmentManager, fragmentDataList, fragments)
        av_pv_wait_approval.apply {
            setAnimation(true)
            setScroll(true)
            adapter = mAdapter
            // A limit equal to the page count (3) keeps every page alive when the user switches
            // between them.
            offscreenPageLimit = fragmentDataList.size
        }
        av_pv_wait_approval.addOnPageChangeListener(onPageChangeListener)
    }

    private fun initTabLayout() {
        addTabLayout()
        tl_wait_approval.addOnTabSelectedListener(onTabSelectedListener)
    }

    private fun addFragments() {
        for (fragment in fragmentDataList) {
            fragments.add(
                ARouter.getInstance()
                    .build("/checkingIn/activity/waitApprovalChild")
                    .withInt("", fragment.type)
                    .navigation() as WaitApprovalChildFragment
            )
        }
    }

    private fun addTabLayout() {
        for (bean in fragmentDataList) {
            tl_wait_approval.addTab(
                getTabLayoutItem(
                    tl_wait_approval,
                    bean.label,
                    bean.position == 0
                )
            )
        }
    }

    private fun defaultSelectTab() {
        tl_wait_approval.getTabAt(0)?.select()


        // The pager already starts on page 0, so onPageSelected does not fire for it. setValue is
        // posted so it runs once the pager has laid out.
        av_pv_wait_approval.post {
            fragments.firstOrNull()?.setValue()
        }
    }

    private val onTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabLayoutItemCustomViewSelect(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabLayoutItemCustomViewSelect(tab, true)
                // The animation is switched off so a tab tap jumps straight to the page, then
                // switched back on. setCurrentItem fires onPageSelected, which selects the same
                // tab again. That reaches the empty onTabReselected, so the two listeners do not
                // loop.
                av_pv_wait_approval.setAnimation(false)
                if (tab != null) {
                    av_pv_wait_approval.setCurrentItem(tab.position)
                    av_pv_wait_approval.setAnimation(true)
                }
            }
        }
    }

    private val onPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tl_wait_approval.getTabAt(position)?.select()
                // Runs on every page change, whether from a swipe or from a tab tap.
                fragments[position].setValue()
            }
        }
    }

    private fun getTabLayoutItem(
        tabLayout: TabLayout,
        string: String,
        isSelect: Boolean = false
    ): TabLayout.Tab {
        // The tab has a fixed height from dp_50 and wraps its content in width.
        val dp50 = resources.getDimension(R.dimen.dp_50).toInt()
        val mLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            dp50
        )

        val tab = tabLayout.newTab()
        val mView = LayoutInflater.from(this).inflate(R.layout.tab_layout_item_view_wait_approval,null,true)

        mView.findViewById<AppCompatTextView>(R.id.tv_tab_layout_item_view_wait_approval_label).text = string
        mView.layoutParams = mLayoutParams

        tab.customView = mView
        // Sets the starting colour and underline, and only the bean at position 0 starts selected.
        setTabLayoutItemCustomViewSelect(tab, isSelect)
        return tab
    }

    // A selected tab gets the darker text colour and a visible underline. INVISIBLE rather than
    // GONE keeps the line's space, so tab heights stay the same.
    fun setTabLayoutItemCustomViewSelect(tab: TabLayout.Tab?, isSelect: Boolean = false) {
        val color = if (isSelect) {
            R.color.text_color_333333
        } else {
            R.color.text_color_656565
        }

        val view = tab?.customView
        val label =  view?.findViewById<AppCompatTextView>(R.id.tv_tab_layout_item_view_wait_approval_label)
        val v_line =  view?.findViewById<View>(R.id.v_tab_layout_item_view_wait_approval)
        label?.setTextColor(ContextCompat.getColor(this, color))
        v_line?.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
    }

    private fun setTabLayoutItemCustomViewCount(customView: View?, count:Int=0){
        // For example, 0 gives an empty label, 5 gives "(5)" and 150 gives "(99+)".
        val labelStr = when {
            count == 0 -> ""
            count > 99 -> "(99+)"
            else -> {
                "($count)"
            }
        }
        customView?.findViewById<AppCompatTextView>(R.id.tv_tab_layout_item_view_wait_approval_count)?.text = labelStr
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the status bar text stays dark over the transparent bar set
        // in afterLayout.
        MyStatusBarUtil.setStatusBarTextDark(this,true)

    }
}
