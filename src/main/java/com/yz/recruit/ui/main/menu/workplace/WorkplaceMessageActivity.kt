/*
 * Shows workplace news categories as swipeable tabs, one page per category read from Realm.
 * afterLayout builds the category beans and their fragments, gives them to a pager adapter, and
 * only then links the TabLayout to the pager. The tab listener and the page listener keep tab and
 * page in step, and each page selection calls setValue on that page's fragment. fragmentDataList
 * and fragments are parallel lists: entry i of each belongs to page i.
 */
package com.yz.recruit.ui.main.menu.workplace

import android.view.ViewGroup
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.yz.baselib.base.BaseActivity
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.viewlibrary.view.AnimationViewPagerView
import com.yz.viewlibrary.view.ToolbarNavigationView

class WorkplaceMessageActivity : BaseActivity() {

    private lateinit var mAdapter: WMPageAdapter

    /**
     * Filled in the same order as fragmentDataList, so fragments[position] is the page at that
     * position; the adapter can swap in restored instances at the same index.
     */
    internal val fragments = ArrayList<WorkplaceMessageFragment>()

    private val fragmentDataList = ArrayList<FragmentBean>()

    private val mOnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            /**
             * Animation is switched off around the jump to the tapped tab's page and switched back
             * on afterwards, so tab taps change page without the swipe animation.
             */
            override fun onTabSelected(p0: TabLayout.Tab?) {
                findViewById<AnimationViewPagerView>(R.id.av_pv_workplace_message).setAnimation(false)
                p0?.let {
                    findViewById<AnimationViewPagerView>(R.id.av_pv_workplace_message).currentItem = it.position
                    findViewById<AnimationViewPagerView>(R.id.av_pv_workplace_message).setAnimation(true)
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
                findViewById<TabLayout>(R.id.tl_workplace_message).getTabAt(position)?.select()
                // Both lists come from the same category list, so position is always a valid index
                // here.
                fragments[position].setValue()
            }
        }
    }

    override fun useRealm(): Boolean = true

    override fun getLayoutRes(): Int {
        return R.layout.activity_workplace_message
    }

    override fun afterLayout() {
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_workplace_message), "职场资讯")
        initViewPage()
        initTabLayout()
        // Posting waits until the pager has been laid out; onPageSelected does not fire for the
        // page shown at start, so defaultSelectTab loads page 0 itself.
        findViewById<AnimationViewPagerView>(R.id.av_pv_workplace_message).post { defaultSelectTab() }
    }

    private fun initTabLayout() {
        findViewById<TabLayout>(R.id.tl_workplace_message).addOnTabSelectedListener(mOnTabSelectedListener)
        // setupWithViewPager builds the tabs from the adapter's page titles, so initViewPage must
        // run first or there are no tabs.
        findViewById<TabLayout>(R.id.tl_workplace_message).setupWithViewPager(findViewById(R.id.av_pv_workplace_message))
    }

    private fun initViewPage() {
        addFragments()
        mAdapter = WMPageAdapter(
            supportFragmentManager,
            fragmentDataList,
            fragments
        )
        findViewById<AnimationViewPagerView>(R.id.av_pv_workplace_message).apply {
            setAnimation(true)
            setScroll(true)
            adapter = mAdapter
            // With, say, 5 categories, up to 5 pages on each side stay alive, so no page is torn
            // down while swiping; ViewPager raises a limit below 1 to its default.
            offscreenPageLimit = fragmentDataList.size
            addOnPageChangeListener(mOnPageChangeListener)
        }
    }

    // 从Realm读取资讯分类，每个分类对应一个Fragment
    private fun addFragments() {
        RealmUtils.getNewsTypeList(realmManager.localInstance).forEachIndexed { index, wpData ->
            fragmentDataList.add(
                FragmentBean(
                    label = wpData.msg,
                    position = index, type = wpData.id
                )
            )
        }
        // Each bean becomes a fragment through the ARouter route, with label, position and type as
        // arguments; the cast throws if the route gives anything other than
        // WorkplaceMessageFragment.
        fragmentDataList.forEachIndexed { index, fragmentBean ->
            val fragment = ARouter.getInstance().build("/recruit/fragment/workplaceMessageFragment")
                .withString("parameters_label", fragmentDataList[index].label)
                .withInt("parameters_position", fragmentDataList[index].position)
                .withInt("parameters_type", fragmentBean.type)
                .navigation() as WorkplaceMessageFragment
            fragments.add(fragment)
        }
    }

    private fun defaultSelectTab() {
        findViewById<TabLayout>(R.id.tl_workplace_message).getTabAt(0)?.select()
        // firstOrNull keeps an empty category list from throwing.
        fragments.firstOrNull()?.setValue()
    }

    private class WMPageAdapter(
        fragmentManager: androidx.fragment.app.FragmentManager,
        private val dataList: List<FragmentBean>,
        private val fragments: List<WorkplaceMessageFragment>
    ) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return dataList.size
        }

        override fun getItem(position: Int): WorkplaceMessageFragment {
            return fragments[position]
        }

        /**
         * The state adapter may return an instance restored from saved state rather than the one
         * from getItem. Writing it back into the shared list lets setValue reach the fragment on
         * screen. The cast works because the activity passes an ArrayList.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            if (fragment is WorkplaceMessageFragment) {
                (fragments as MutableList<WorkplaceMessageFragment>)[position] = fragment
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return dataList[position].label
        }
    }

    /**
     * position equals the bean's index in fragmentDataList.
     */
    private data class FragmentBean(val label: String, val position: Int, val type: Int)
}
