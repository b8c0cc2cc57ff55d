/*
 * Shows the user's contracts as two pages of a pager with matching tabs, each page a fragment
 * obtained through ARouter from fragmentDataList, and checks certification status when the screen
 * is created. createLater wires the pager, tabs and click handlers, then defers fragment setup and
 * the first tab selection with post. Edit mode is a page-level state, flagged by the delete bar's
 * visibility. While it is on, paging, pull-to-refresh and the tabs are locked, and edit and delete
 * actions go to the fragment at the pager's current index. Presenter callbacks drive
 * certification: an uncertified result opens a dialog, confirming it asks for a URL, and a
 * non-empty URL is opened with a VIEW intent.
 */
package com.yz.recruit.ui.deal

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.yz.baselib.base.yfc.MyActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.CertificationContract
import com.yz.recruit.mvp.presenter.CertificationPresenter
import kotlinx.android.synthetic.main.activity_mine_deal.*

class MineDealActivity: MyActivity(), CertificationContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_mine_deal
    }

    // Kept apart from whatever the base class's createPresenter returns; it is attached to this
    // view here and detached in onDestroy before the base teardown runs.
    private var mCertificationPresenter: CertificationPresenter? = null

    override fun createPresenter(): BasePresenter<BaseModel, BaseContract.View> {
        mCertificationPresenter = CertificationPresenter().apply {
            attachView(this@MineDealActivity)
        }

        return super.createPresenter()
    }

    override fun onDestroy() {
        mCertificationPresenter?.detachView()
        super.onDestroy()
    }

    override fun createLater() {
        super.createLater()
        setToolbarNavigationTitle(toolbar_mine_deal, "我的合同", isShowLine = false)
        initViewPage()
        initTabLayout()
        initEvent()

        // Deferred with post so it runs after this creation pass, once the pager has had a chance
        // to add its fragments, before each fragment's adapter is set up and the first page is
        // loaded.
        av_pv_mine_deal.post {
            fragments.forEach {
                it.setupAdapter()
            }
            defaultSelectTab()
        }
        defaultValues()

        // The answer comes back through onWhetherCertification.
        mCertificationPresenter?.whetherCertification()
    }

    // Locking paging and hiding the tabs keeps currentItem fixed, so the fragment put into edit
    // mode is the same one that closureEdit and the delete bar later address.
    private fun openEdit() {
        btn_mine_deal_edit.text = "完成"
        fl_mine_deal_delete.visibility = View.VISIBLE
        fragments[av_pv_mine_deal.currentItem].openEdit()
        av_pv_mine_deal.setScroll(false)
        srl_mine_deal_root.isEnabled = false
        tl_mine_deal.visibility = View.GONE
    }

    // Public so fragments can end edit mode; it also resets the delete label to its zero-count
    // form.
    fun closureEdit() {
        btn_mine_deal_edit.text = "编辑"
        fl_mine_deal_delete.visibility = View.GONE
        setBtnDeleteText()
        fragments[av_pv_mine_deal.currentItem].closureEdit()
        av_pv_mine_deal.setScroll(true)
        srl_mine_deal_root.isEnabled = true
        tl_mine_deal.visibility = View.VISIBLE
    }

    // For example, 3 gives "删除（3）" in text_color_D4562B, while 0, the default, gives plain "删除" in
    // text_color_666666.
    fun setBtnDeleteText(count: Int = 0) {
        btn_mine_deal_delete.text = if (count == 0) "删除" else "删除（$count）"
        btn_mine_deal_delete.setTextColor(
            ContextCompat.getColor(
                this,
                if (count == 0) R.color.text_color_666666 else R.color.text_color_D4562B
            )
        )
    }

    // The delete bar's visibility is the only edit-mode flag, so it must change together with the
    // other edit-mode views.
    private fun isClosureEdit(): Boolean {
        return fl_mine_deal_delete.visibility == View.GONE
    }

    // Back first leaves edit mode and only closes the screen when not editing.
    override fun onBackPressed() {
        if (isClosureEdit()) {
            super.onBackPressed()
        } else {
            closureEdit()
        }
    }

    private fun initViewPage() {
        addFragments()
        val adapter = AVPageAdapter(supportFragmentManager, fragmentDataList, fragments)
        av_pv_mine_deal.apply {
            setAnimation(true)
            setScroll(true)
            setAdapter(adapter)
            // With two entries the limit is 2, so both pages stay alive and the fragments list
            // stays valid for every index.
            offscreenPageLimit = fragmentDataList.size
            addOnPageChangeListener(mOnPageChangeListener)
        }
        mAdapter = adapter
    }

    private fun initTabLayout() {
        tl_mine_deal.apply {
            addOnTabSelectedListener(mOnTabSelectedListener)
            setupWithViewPager(av_pv_mine_deal)
        }
    }

    private fun initEvent() {
        btn_mine_deal_edit.setOnClickListener {
            if (isClosureEdit()) {
                openEdit()
            } else {
                closureEdit()
            }
        }
        fl_mine_deal_delete.setOnClickListener {
            // Deletion is delegated to the visible fragment, which decides what is selected.
            fragments[av_pv_mine_deal.currentItem].deleteMineDeal()
        }
    }
    private lateinit var mAdapter: AVPageAdapter

    // List order is the index contract: entry i becomes fragment i, page i and tab i, so
    // fragments[currentItem] always matches its entry.
    private val fragmentDataList = listOf(
        FragmentBean(
            "待签合同",
            0,
            2
            ),
        FragmentBean(
            "已签合同",
            1,
            3
        )
    )

    // Each fragment gets its entry's label, position and status as arguments; the cast throws if
    // the route yields anything other than a MineDealFragment.
    private fun addFragments() {
        repeat(fragmentDataList.size) {
            fragments.add(
                ARouter.getInstance().build("/recruit/fragment/mineDeal")
                    .withString("parameters_label", fragmentDataList[it].label)
                    .withInt("parameters_position", fragmentDataList[it].position)
                    .withInt("parameters_status", fragmentDataList[it].status)
                    .navigation() as MineDealFragment
            )
        }
    }

    val fragments = ArrayList<MineDealFragment>()

    // Page 0 is loaded explicitly, since a tab or page that is already current raises no selection
    // callback.
    private fun defaultSelectTab() {
        tl_mine_deal.getTabAt(0)?.select()
        fragments.firstOrNull()?.setValue()
    }


    private val mOnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            /**
             * Tab clicks set currentItem, which leads back through onPageSelected and loads that
             * fragment's data.
             */
            override fun onTabSelected(tab: TabLayout.Tab?) {
                //设置无动画
                av_pv_mine_deal.setAnimation(false)
                //选中了tab的逻辑
                tab?.apply {
                    av_pv_mine_deal.currentItem = position
                    //恢复动画
                    av_pv_mine_deal.setAnimation(true)
                }
            }
        }
    }

    private val mOnPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            /**
             * Every page change, by swipe or tab, selects the matching tab and reloads that
             * fragment's data through setValue.
             */
            override fun onPageSelected(position: Int) {
                //选中对应的tab
                tl_mine_deal.getTabAt(position)?.select()
                fragments[position].setValue()
            }
        }
    }

    // Serves the prebuilt fragments by index and takes titles from dataList, so both lists must be
    // the same length. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed.
    private class AVPageAdapter(
        fragmentManager: FragmentManager,
        private val dataList: List<FragmentBean>,
        private val fragments: List<MineDealFragment>
    ) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): MineDealFragment = fragments[position]

        override fun getCount(): Int = dataList.size

        override fun getPageTitle(position: Int): CharSequence {
            return dataList[position].label
        }

    }

    private data class FragmentBean(
        val label: String,
        val position: Int,
        val status: Int
    )

    // The screen starts outside edit mode.
    private fun defaultValues() {
        fl_mine_deal_delete.visibility = View.GONE
    }

    // A certified result does nothing, and an uncertified one prompts the user.
    override fun onWhetherCertification(certified: Boolean) {
        if (certified.not()) {
            showCertificationDialog()
        }
    }

    // Opens the URL in whichever app handles VIEW for it, such as a browser; an empty URL is
    // ignored.
    override fun onGetCertificationUrlSuccess(url: String) {
        if (url.isNullOrEmpty().not()) {
            Intent().apply {
                action = "android.intent.action.VIEW"
                data = Uri.parse(url)
                startActivity(this)
            }
        }
    }

    // Any exception while building or showing the dialog is logged and does not propagate.
    private fun showCertificationDialog() {
        try {
            Dialog(mContext!!, R.style.recharge_pay_dialog).apply {
                View.inflate(mContext!!, R.layout.dialog_need_certification, null).apply {
                    // The empty listener consumes taps on the dialog body so they have no effect.
                    findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {  }

                    findViewById<AppCompatTextView>(R.id.actv_cancel).setOnClickListener {
                        dismiss()
                    }

                    findViewById<AppCompatTextView>(R.id.actv_go).setOnClickListener {
                        dismiss()
                        // The URL result arrives in onGetCertificationUrlSuccess.
                        mCertificationPresenter?.getCertificationUrl()
                    }

                    // This clears the window's default background so only the inflated layout
                    // shows.
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    setCanceledOnTouchOutside(true)
                    setCancelable(true)
                    setContentView(this)
                }

                window?.apply {
                    //设置显示位置
                    setGravity(Gravity.CENTER)
                    // 设置动画
                    setWindowAnimations(R.style.racharge_dialog_animation)
                    //设置宽高
                    setLayout(resources.getDimension(R.dimen.dp_250).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // Shown after the window is sized, centred and animated, at 250dp wide and content
                // height.
                show()
            }
        } catch (e: Exception) {
            loge(e)
        }
    }
}
