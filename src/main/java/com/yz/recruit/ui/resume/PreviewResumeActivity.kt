/*
 * Loads a resume and shows it in one list built by ResumeAdapter. The presenter fetches the resume
 * 50 ms after setup. onGetResumeSuccess hands the resume back to the presenter to be reshaped, and
 * onNeatenPreviewResumeList then refills the adapter's list with the resulting rows.
 */
package com.yz.recruit.ui.resume

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.yz.baselib.base.BaseMvpActivity
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.adapter.ResumeAdapter.Bean
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.ResumePresenter

/**
 * Describe:预览简历界面
 */
class PreviewResumeActivity : BaseMvpActivity<ResumeContract.View, ResumePresenter>(), ResumeContract.View {
    override fun createPresenter(): ResumePresenter = ResumePresenter()
    override fun createLater() {
        setToolbarNavigationTitle(findViewById(R.id.toolbar_preview_resume), "查看简历")
        initRecycler()
        Handler().postDelayed({ mPresenter?.getResume() }, 50)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_preview_resume
    }

    override fun useRealm(): Boolean = true
    /**
     * Always -1, because this screen keeps no resume id of its own.
     */
    override fun getResumeId(): Int = -1
    override fun onGetResumeSuccess(data: ResumeBean) {
        mPresenter?.neatenPreviewResumeList(data)
    }

    override fun onNeatenPreviewResumeList(list: MutableList<Bean>) {
        // The list object given to ResumeAdapter is refilled in place rather than replaced, and
        // then every row is redrawn.
        adapterDataList.clear()
        adapterDataList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onRefreshResumeSuccess() {}
    override fun onNeatenEditResumeList(list: MutableList<Bean>) {}
    override fun onUploadResumeVideoSuccess() {}
    private lateinit var mAdapter: ResumeAdapter
    private fun initRecycler() {
        // Every lookup list is fetched from the same local Realm instance when the adapter is
        // built.
        mAdapter = ResumeAdapter(
                adapterDataList,
                RealmUtils.getSexList(getRealmManager().localInstance),
                RealmUtils.getEducationList(getRealmManager().localInstance),
                RealmUtils.getSalaryList(getRealmManager().localInstance),
                RealmUtils.getCategoryAllList(getRealmManager().localInstance),
                RealmUtils.getWorkFindStateList(getRealmManager().localInstance),
                RealmUtils.getWorkOnStateList(getRealmManager().localInstance),
                RealmUtils.getLanguagesList(getRealmManager().localInstance),
                RealmUtils.getSkilledTypeList(getRealmManager().localInstance),
                true)
        findViewById<RecyclerView>(R.id.rv_preview_resume).adapter = mAdapter
    }

    /**
     * Declared after initRecycler but initialized when the activity is constructed, so it already
     * exists when createLater uses it.
     */
    private val adapterDataList: ArrayList<Bean> = ArrayList()
}
