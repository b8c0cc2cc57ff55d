/*
 * Hosts one video recommendation fragment below a transparent, immersive status bar with dark
 * text. afterLayout gets the fragment by its ARouter path, adds it to fl_content, then calls
 * showFragment on it.
 */
package com.yz.recruit.ui.main.menu

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.ext.loge
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R
import com.yz.recruit.ui.main.fragment.VideoRecommendFragment
import kotlinx.android.synthetic.main.activity_video_recommend.*

class VideoRecommendActivity : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_video_recommend
    }

    override fun onResume() {
        super.onResume()
        // Dark status bar text is set again on every resume.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)

        setToolbarNavigationTitle(toolbar_view,"视频自荐")
        // The cast throws ClassCastException if the route returns any other type.
        val frg = ARouter.getInstance().build("/recruit/fragment/videoRecommend").navigation() as VideoRecommendFragment
        setFragment(frg)
        frg.showFragment()
    }

    private fun setFragment(frg: BaseFragment) {
        try {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.fl_content, frg)
            // commitAllowingStateLoss lets the add go ahead after state has been saved. Any
            // exception is logged rather than crashing the screen.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.loge()
        }
    }
}
