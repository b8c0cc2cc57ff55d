/*
 * Shows interview evaluations on three pages, with a TabLayout and a ViewPager kept in step. Each
 * page is an InterviewEvaluateListFragment that ARouter creates with the label, position and type
 * from fragmentDataList. afterLayout builds the fragments and the adapter, links the tabs to them
 * and reads the salary list from Realm. After the pager's next layout pass, it gives that list to
 * every fragment and selects the first tab. Selecting a tab or a page ends in the fragment's
 * setValue, so a page with no data loads itself.
 */
package com.yz.recruit.ui.interview

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.yz.baselib.base.BaseActivity
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import kotlinx.android.synthetic.main.activity_interview_evaluate_list.*

/**
 * 面试评价列表页
 *
 */
class InterviewEvaluateListActivity : BaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_interview_evaluate_list

    /**
     * tab点击事件
     */
    private val mOnTabSelectedListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The pager's animation flag is cleared before the jump and set again afterward;
                // if tab is null, the flag stays false.
                av_pv_interview_evaluate_list.setAnimation(false)
                tab?.let {
                    av_pv_interview_evaluate_list.currentItem = it.position
                    av_pv_interview_evaluate_list.setAnimation(true)
                }
            }
        }
    }

    /**
     * ViewPager 滑动监听事件
     */
    private val mOnPageChangeListener: ViewPager.OnPageChangeListener by lazy {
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
                // Swiping keeps the tab in step, and the newly shown fragment is asked to load if
                // it is empty. The position indexes fragments directly because both follow
                // fragmentDataList's order.
                tl_interview_evaluate_list.getTabAt(position)?.select()
                fragments[position].setValue()
            }
        }
    }

    // type becomes the fragment's parameters_type argument: 3 for the "全部" page, and 1 and 2 for
    // the other two.
    private data class FragmentBean(
        val label: String,
        val position: Int,
        val type: Int
    )

    /**
     * 数据集合
     */
    private val fragmentDataList = listOf<FragmentBean>(
        FragmentBean("全部", 0, 3),
        FragmentBean("待评价", 1, 1),
        FragmentBean("已评价", 2, 2)
    )

    // addFragments fills this in fragmentDataList order, so index i is the page at position i. The
    // adapter receives this same list and writes into it.
    val fragments = ArrayList<InterviewEvaluateListFragment>()

    private class AVPageAdapter(
        fragmentManager: FragmentManager,
        val dataList: List<FragmentBean>,
        val fragments: List<InterviewEvaluateListFragment>
    ) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): InterviewEvaluateListFragment {
            return fragments[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            // super.instantiateItem may return a fragment that the FragmentManager restored rather
            // than the one created here. Storing it back means later setupAdapter and setValue
            // calls reach the instance actually on screen. The cast succeeds because the activity
            // passes an ArrayList.
            if (fragment is InterviewEvaluateListFragment) {
                (fragments as MutableList<InterviewEvaluateListFragment>)[position] = fragment
            }
            return fragment
        }

        override fun getCount(): Int = dataList.size

        override fun getPageTitle(position: Int): CharSequence? = dataList[position].label
    }

    private lateinit var mAdapter: AVPageAdapter

    override fun afterLayout() {
        setToolbarNavigationTitle(toolbar_interview_evaluate_list, "面试评价")
        //初始化ViewPager
        initViewPage()

        initTabLayout()

        // The salary list is read once here and shared by all three fragments.
        val list = RealmUtils.getSalaryList(realmManager.localInstance)

        // The post defers this until after a layout pass, when the pager has added its fragments.
        // setupAdapter attaches to the RecyclerView only if the fragment's view already exists.
        av_pv_interview_evaluate_list.post {
            for (fragment in fragments) fragment.setupAdapter(list)

            defaultSelectTab()
        }
    }

    /**
     * 设置数据
     */
    private fun initViewPage() {
        addFragments()

        mAdapter = AVPageAdapter(supportFragmentManager, fragmentDataList, fragments)
        av_pv_interview_evaluate_list.run {
            setAnimation(true)
            setScroll(true)
            adapter = mAdapter
            // The limit equals the page count (3), so no page is destroyed while swiping between
            // them.
            offscreenPageLimit = fragmentDataList.size
            addOnPageChangeListener(mOnPageChangeListener)
        }
    }

    /**
     * 初始化Tab
     */
    private fun initTabLayout() {
        tl_interview_evaluate_list.addOnTabSelectedListener(mOnTabSelectedListener)

        // The tabs are built from the adapter's getPageTitle labels.
        tl_interview_evaluate_list.setupWithViewPager(av_pv_interview_evaluate_list)
    }

    /**
     * 添加页面
     */
    private fun addFragments() {
        for (i in fragmentDataList.indices) {
            val fragment = ARouter.getInstance()
                .build("/recruit/fragment/interviewEvaluateList")
                .withString(
                    InterviewEvaluateListFragment.Config.parameters_label,
                    fragmentDataList[i].label
                )
                .withInt(
                    InterviewEvaluateListFragment.Config.parameters_position,
                    fragmentDataList[i].position
                )
                .withInt(
                    InterviewEvaluateListFragment.Config.parameters_type,
                    fragmentDataList[i].type
                )
                .navigation() as InterviewEvaluateListFragment

            fragments.add(fragment)
        }
    }

    /**
     * 默认选中第一个tab
     */
    private fun defaultSelectTab() {
        // If tab 0 is already selected, select() reports a reselection, not onTabSelected.
        // setValue is therefore called directly so the first page still loads.
        val tab = tl_interview_evaluate_list.getTabAt(0)
        tab?.select()

        fragments.firstOrNull()?.setValue()
    }

    override fun useRealm(): Boolean = true
}
