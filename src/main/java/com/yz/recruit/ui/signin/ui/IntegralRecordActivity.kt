/*
 * Shows integral records in four tabs, each backed by a child fragment in a swipeable pager.
 * afterLayout builds the fragments before the adapter, because the adapter indexes that list, then
 * binds the tabs and selects the first one. A tab listener moves the pager, and a page listener
 * selects the matching tab and calls setValue on the fragment shown. On first display setValue is
 * called directly on the first fragment.
 */
package com.yz.recruit.ui.signin.ui

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.yz.baselib.base.BaseActivity
import com.yz.recruit.R
import com.yz.recruit.ui.signin.fragment.IntegralRecordChildFragment
import com.yz.viewlibrary.view.AnimationViewPagerView

/**
 * description: 积分记录
 */
class IntegralRecordActivity : BaseActivity() {

    /**
     * 数据源
     *
     * label : 标签名
     * position : 位置
     * type : 类型(-1:全部 1:收入 2:支出 3:失效)
     */
    private data class FragmentBean(val label : String, val position : Int, val type : Int)

    /**
     * position matches each entry's index, and type is passed on to the fragment, with -1 meaning
     * all records.
     */
    private val fragmentDataList = listOf(
        FragmentBean("全部", 0, -1),
        FragmentBean("收入", 1, 1),
        FragmentBean("支出", 2, 2),
        FragmentBean("失效", 3, 3)
    )

    /**
     * Filled once by addFragments in list order, so index i belongs to fragmentDataList[i].
     */
    val fragments :ArrayList<IntegralRecordChildFragment> = ArrayList()
    private lateinit var mAdapter: AVPageAdapter

    override fun getLayoutRes(): Int = R.layout.activity_integral_record

    override fun afterLayout() {

        setToolbarNavigationTitle(findViewById(R.id.toolbar_integral_record), "积分记录", bottomLineVisibility = false)

        initViewPage()
        initTabLayout()
        defaultSelectTab()
    }

    private fun initViewPage() {

        addFragments()
        mAdapter = AVPageAdapter(supportFragmentManager, fragmentDataList, fragments)

        findViewById<AnimationViewPagerView>(R.id.av_pv_integral_record).apply {
            setAnimation(true)
            setScroll(true)
            adapter = mAdapter
            // The limit equals the page count (4), so every page stays instantiated while only the
            // current one is resumed.
            offscreenPageLimit = fragmentDataList.size
            addOnPageChangeListener(mOnPageChangeListener)
        }
    }

    private fun initTabLayout() {
        // This listener is added before setupWithViewPager, which adds its own tab-to-pager link
        // as well.
        findViewById<TabLayout>(R.id.tl_integral_record).addOnTabSelectedListener(mOnTabSelectedListener)
        findViewById<TabLayout>(R.id.tl_integral_record).setupWithViewPager(findViewById(R.id.av_pv_integral_record))
    }

    private val mOnTabSelectedListener by lazy {

        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The animation flag is cleared before the jump and set again afterwards; with a
                // null tab it is left cleared.
                findViewById<AnimationViewPagerView>(R.id.av_pv_integral_record).setAnimation(false)

                tab?.let {
                    findViewById<AnimationViewPagerView>(R.id.av_pv_integral_record).currentItem = it.position
                    findViewById<AnimationViewPagerView>(R.id.av_pv_integral_record).setAnimation(true)
                }
            }
        }
        }

    private val mOnPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // If the tab is already selected, select() reaches onTabReselected, which does
                // nothing, so the two listeners do not loop.
                findViewById<TabLayout>(R.id.tl_integral_record).getTabAt(position)?.select()

                // The pager's own instance for this page is used, since after recreation it holds
                // restored fragments rather than the entries of fragments.
                val pager = findViewById<AnimationViewPagerView>(R.id.av_pv_integral_record)
                // instantiateItem returns the fragment already held for this position, or builds
                // one through getItem. finishUpdate commits any transaction that building it
                // started.
                mAdapter.startUpdate(pager)
                val fragment = mAdapter.instantiateItem(pager, position) as IntegralRecordChildFragment
                mAdapter.finishUpdate(pager)
                fragment.setValue()
            }
        }
    }

    private class AVPageAdapter(fm: FragmentManager,private val dataList : List<FragmentBean>, private val fragments: List<IntegralRecordChildFragment>) : FragmentStatePagerAdapter(fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        /**
         * Called only when no fragment exists yet for the position; it returns the prebuilt entry.
         */
        override fun getItem(position: Int): IntegralRecordChildFragment = fragments[position]

        /**
         * Count comes from dataList, so dataList and fragments must be the same size or getItem
         * goes out of range.
         */
        override fun getCount() = dataList.size

        override fun getPageTitle(position: Int): CharSequence? = dataList[position].label
    }

    private fun addFragments() {
        for (element in fragmentDataList.indices) {
            val fragment = IntegralRecordChildFragment.instantiationFragment(this, fragmentDataList[element].label, fragmentDataList[element].position, fragmentDataList[element].type)
            fragments.add(fragment)
        }
    }

    private fun defaultSelectTab() {
        findViewById<TabLayout>(R.id.tl_integral_record).getTabAt(0)?.select()
        // Calls the list's first entry directly instead of waiting for a selection callback to
        // load the first page.
        fragments.firstOrNull()?.setValue()
    }
}
