/*
 * Serves a fixed set of BaseFragment pages to a ViewPager, indexing by position in the
 * SparseArray's sorted key order, so keys 0, 2 and 5 become pages 0, 1 and 2.
 */
package com.yz.baselib.base

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 固定页数的 Fragment 分页适配器，标题取 BaseFragment.getTitle()
 */
class BaseTabAdapter(fm: FragmentManager, private val fragmentArray: SparseArray<BaseFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragmentArray.valueAt(position)

    override fun getCount(): Int = fragmentArray.size()

    override fun getPageTitle(position: Int): CharSequence = fragmentArray.valueAt(position).getTitle()
}
