/*
 * Shows application records as five swipeable pages, each an ApplicationRecordFragment obtained
 * through ARouter and described by a FragmentBean. afterLayout builds the pager and adapter, links
 * the TabLayout, then reads two lists from the local Realm instance. In a posted callback it gives
 * those lists to every fragment before selecting the first tab. The tab and page listeners keep
 * pager and tabs in step, and each page change calls setValue on the fragment now shown.
 */
package com.yz.recruit.ui.main.menu

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.yz.baselib.base.BaseActivity
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.ui.main.fragment.ApplicationRecordFragment
import kotlinx.android.synthetic.main.activity_application_record.*

//申请记录
class ApplicationRecordActivity: BaseActivity() {

    // Each entry supplies a tab label, a page position and a type, all passed to the matching
    // fragment as route parameters.
    private val fragmentDataList = listOf(
            FragmentBean("全部", 0, 0),
            FragmentBean("已送达", 1, 1),
            FragmentBean("感兴趣", 2, 3),
            FragmentBean("邀面试", 3, 4),
            FragmentBean("不合适", 4,7))
    // Index i holds the fragment for fragmentDataList entry i, and the adapter works on this same
    // list object.
    val fragments = arrayListOf<ApplicationRecordFragment>()

    private lateinit var mAdapter: AVPageAdapter

    private val mOnTabSelectedListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                av_pv_application_record.setAnimation(false)
                tab?.let {
                    av_pv_application_record.currentItem = it.position
                    av_pv_application_record.setAnimation(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        }
    }

    private val mOnPageChangeListener: ViewPager.OnPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            /**
             * After a swipe this selects the matching tab and has the newly shown fragment refresh
             * through setValue.
             */
            override fun onPageSelected(position: Int) {
                tl_application_record.getTabAt(position)?.select()
                fragments[position].setValue()
            }

        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_application_record

    override fun afterLayout() {
        setToolbarNavigationTitle(toolbar_application_record, "申请记录", bottomLineVisibility = false)
        initViewPage()
        initTabLayout()

        val tjStatList = RealmUtils.getTjStatList(realmManager.getLocalInstance())
        val salaryList = RealmUtils.getSalaryList(realmManager.getLocalInstance())

        // Posted so it runs on a later main-thread pass, after the adapter and tabs above are in
        // place; defaultSelectTab follows setupAdapter so setValue only runs once each fragment
        // has both lists.
        av_pv_application_record.post {
            fragments.forEach {
                it.setupAdapter(tjStatList, salaryList)
            }
            defaultSelectTab()
        }
    }

    private fun initViewPage() {
        addFragments()
        mAdapter = AVPageAdapter(supportFragmentManager, fragmentDataList, fragments)
        av_pv_application_record.setAnimation(true)
        av_pv_application_record.setScroll(true)
        av_pv_application_record.adapter = mAdapter
        // Equal to the page count, so all five fragments stay created while the adapter's
        // behaviour flag resumes only the current one.
        av_pv_application_record.offscreenPageLimit = fragmentDataList.size
        av_pv_application_record.addOnPageChangeListener(mOnPageChangeListener)
    }

    private fun initTabLayout() {
        tl_application_record.addOnTabSelectedListener(mOnTabSelectedListener)
        // Must follow initViewPage, because setupWithViewPager builds the tabs from the adapter's
        // page titles.
        tl_application_record.setupWithViewPager(av_pv_application_record)
    }

    private fun addFragments() {
        for(i in fragmentDataList.indices) {
            val fragment = ARouter.getInstance().build("/recruit/fragment/applicationRecordFragment")
                .withString("parameters_label", fragmentDataList[i].label)
                .withInt("parameters_position", fragmentDataList[i].position)
                .withInt("parameters_type", fragmentDataList[i].type)
                .navigation() as ApplicationRecordFragment
            fragments.add(fragment)
        }
    }

    private fun defaultSelectTab() {
        // ViewPager does not report onPageSelected for the page it starts on, so the first
        // fragment's setValue is called here directly.
        tl_application_record.getTabAt(0)?.select()
        fragments.firstOrNull()?.setValue()
    }

    private class AVPageAdapter(fragmentManager: FragmentManager
                                , private val dataList: List<FragmentBean>
                                , private val fragments: List<ApplicationRecordFragment>)
        :FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): ApplicationRecordFragment = fragments[position]

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // After recreation the base class may return a fragment restored by the
            // FragmentManager instead of the one from getItem. Writing it back into the shared
            // list keeps the activity's fragments pointing at the attached instances. The cast
            // works because the activity passes an ArrayList.
            val fragment = super.instantiateItem(container, position)
            if (fragment is ApplicationRecordFragment) {
                (fragments as MutableList<ApplicationRecordFragment>)[position] = fragment
            }
            return fragment
        }

        override fun getCount(): Int = dataList.size

        override fun getPageTitle(position: Int): CharSequence {
            return dataList[position].label
        }

    }

    private data class FragmentBean(val label: String, val position: Int, val type: Int)

    /**
     * 当前界面使用 realm
     */
    override fun useRealm(): Boolean = true

}
