/*
 * Feeds a ViewPager from a replaceable SparseArray of fragments, taking page titles from an
 * optional list.
 */
package com.yz.baselib.base

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * 可替换页面的 Fragment 分页适配器：dynamic 为 true 时 setData 后全部页面重建
 */
class BaseTabDynamicAdapter<T : Fragment>(
    fm: FragmentManager,
    private var fragmentArray: SparseArray<T>,
    private val titles: List<String>?,
    private val dynamic: Boolean
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    fun setData(fragments: SparseArray<T>) {
        fragmentArray = fragments
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragmentArray.valueAt(position)

    override fun getCount(): Int = fragmentArray.size()

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged; with
     * dynamic false, setData leaves the existing pages in place.
     */
    override fun getItemPosition(item: Any): Int = if (dynamic) POSITION_NONE else POSITION_UNCHANGED

    /**
     * A missing titles list or an index past its end gives no title.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
