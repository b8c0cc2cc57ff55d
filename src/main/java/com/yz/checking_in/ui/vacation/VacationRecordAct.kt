/*
 * Shows the user's leave records in four tabs, each backed by a VacationRecordChildFragment built
 * through ARouter with the type code from fragmentDataList. The TabLayout and the
 * AnimationViewPagerView drive each other: tapping a tab moves the pager, and changing page
 * selects the tab and calls setValue on that page's fragment. afterLayout sets up the tabs, then
 * the pager, and only then selects the default tab, because that step reads from the fragments
 * list that the pager setup fills. Leaders also get an entry button to the pending-approval page.
 */
package com.yz.checking_in.ui.vacation

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.R
import com.yz.checking_in.single.RolePermissionHelp
import com.yz.checking_in.ui.vacation.fragment.VacationRecordChildFragment
import com.yz.viewlibrary.view.AnimationViewPagerView
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 * 请假记录页面
 */
class VacationRecordAct : BaseActivity() {

    // 页面基本数据集合
    private val fragmentDataList = listOf(
        FragmentBean("全部", 0, 4),
        FragmentBean("待审批", 1, 1),
        FragmentBean("已同意", 2, 3),
        FragmentBean("已拒绝", 3, 2)
    )

    /**
     * Assigned in initViewPage, so it must not be read before afterLayout has run.
     */
    private lateinit var mAdapter: AVPageAdapter
    /**
     * Holds one fragment per fragmentDataList entry, in the same order, so a page index is also an
     * index here. AVPageAdapter writes into this list when the fragment manager hands back a
     * different instance.
     */
    val fragments = ArrayList<VacationRecordChildFragment>()

    override fun getLayoutRes(): Int {
        return R.layout.activity_vacation_record
    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))

        setToolbarNavigationTitle(
            findViewById<ToolbarNavigationView>(R.id.toolbar_vacation_record),
            "我的请假记录",
            showLine = false
        )
        initTabLayout()
        initViewPage()
        // Must come after initViewPage, because it calls setValue on fragments[0].
        defaultSelectTab()

        // 领导才显示待审批入口
        findViewById<AppCompatTextView>(R.id.btn_vacation_record_wait_mi_approval).visibility =
            if (RolePermissionHelp.get().isLeader) View.VISIBLE else View.GONE

        findViewById<AppCompatTextView>(R.id.btn_vacation_record_apply_for).setSignClickListener { jumpApplyFor() }
        findViewById<AppCompatTextView>(R.id.btn_vacation_record_wait_mi_approval).setSignClickListener {
            jumpWaitApproval()
        }
    }

    private val mOnTabSelectedListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The animation flag is turned off around the jump to the tapped tab's page and
                // turned back on afterwards.
                findViewById<AnimationViewPagerView>(R.id.av_pv_vacation_record).setAnimation(false)
                if (tab != null) {
                    findViewById<AnimationViewPagerView>(R.id.av_pv_vacation_record).setCurrentItem(
                        tab.position
                    )
                    findViewById<AnimationViewPagerView>(R.id.av_pv_vacation_record).setAnimation(
                        true
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        }
    }
    private val mOnPageChangeListener: ViewPager.OnPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab strip in step when the page is changed by swiping. Position runs
                // from 0 to 3 and indexes both the tabs and the fragments.
                findViewById<TabLayout>(R.id.tl_vacation_record).getTabAt(position)
                    ?.select()
                fragments[position].setValue()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        }
    }

    private fun initViewPage() {
        addFragments()
        mAdapter = AVPageAdapter(
            supportFragmentManager,
            fragmentDataList,
            fragments
        )
        findViewById<AnimationViewPagerView>(R.id.av_pv_vacation_record).apply {
            setAnimation(true)
            setScroll(true)
            setAdapter(mAdapter)
            // Equals the page count of 4, so every page is kept alive next to the current one.
            setOffscreenPageLimit(fragmentDataList.size)
            addOnPageChangeListener(mOnPageChangeListener)
        }
    }

    private fun initTabLayout() {
        findViewById<TabLayout>(R.id.tl_vacation_record).addOnTabSelectedListener(
            mOnTabSelectedListener
        )
        // The tab labels come from the adapter's getPageTitle, which means the FragmentBean
        // labels.
        findViewById<TabLayout>(R.id.tl_vacation_record).setupWithViewPager(
            findViewById<AnimationViewPagerView>(R.id.av_pv_vacation_record)
        )
    }

    /**
     * 添加fragment列表
     */
    private fun addFragments() {
        // Builds one child per entry and passes its type as child_state_type. For example, the
        // "待审批" entry sends type 1.
        for (i in fragmentDataList.indices) {
            fragments.add(
                ARouter.getInstance().build("/checkingIn/activity/vacationRecordChild")
                    .withInt("child_state_type", fragmentDataList[i].type)
                    .navigation() as VacationRecordChildFragment
            )
        }
    }

    /**
     * 默认选中fragment
     */
    private fun defaultSelectTab() {
        findViewById<TabLayout>(R.id.tl_vacation_record).getTabAt(0)?.select()
        // When the pager starts on page 0, onPageSelected does not run for that page, so the first
        // fragment's setValue is called here instead. It is posted so that it runs after the
        // pending layout pass.
        findViewById<AnimationViewPagerView>(R.id.av_pv_vacation_record).post {
            fragments.firstOrNull()?.setValue()
        }
    }

    private fun jumpApplyFor() {
        ARouter.getInstance()
            .build("/checkingIn/activity/applyForVacation").navigation(this)
    }

    private fun jumpWaitApproval() {
        ARouter.getInstance()
            .build("/checkingIn/activity/waitApproval").navigation(this)
    }

    /**
     * label is the tab title and type is the value sent to the child fragment.
     */
    private data class FragmentBean(val label: String, val position: Int, val type: Int)

    // 请假记录分页适配器
    private class AVPageAdapter(
        fm: FragmentManager,
        private val dataList: List<FragmentBean>,
        private val fragments: List<VacationRecordChildFragment>
    ) : FragmentStatePagerAdapter(
        fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        /**
         * Returns the pre-built instance instead of creating a new one.
         */
        override fun getItem(position: Int): VacationRecordChildFragment {
            return fragments[position]
        }

        /**
         * After state restoration, super can return a fragment that the FragmentManager recreated
         * rather than the one in the list. Writing it back makes setValue reach the fragment that
         * is actually shown. The cast holds because the activity passes its ArrayList.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            if (fragment is VacationRecordChildFragment) {
                (fragments as MutableList<VacationRecordChildFragment>)[position] = fragment
            }
            return fragment
        }

        /**
         * Both lists have four entries, so any position from 0 to 3 is valid for either list.
         */
        override fun getCount(): Int {
            return dataList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return dataList[position].label
        }
    }
}
