/*
 * Shows the user's resume as a pull-to-refresh list of section rows and opens the matching edit
 * screen when a row is tapped. A load starts in refresh(), which asks the presenter for the
 * resume. onGetResumeSuccess passes the result back to the presenter to be arranged into rows, and
 * onNeatenEditResumeList writes those rows into adapterDataList, which the adapter shares. The
 * swipe layout and adapter are only assigned in createLater, so showLoading, hideLoading and
 * onNeatenEditResumeList depend on createLater having run first.
 */
package com.yz.recruit.ui.main.fragment

import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_basic_info
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_education_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_get_certificate
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_job_intention
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_language_skills
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_professional_skill
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_project_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_self_evaluation
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_train_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_video
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_work_experience
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.ResumePresenter
import kotlinx.android.synthetic.main.fragment_recruit_resume.*

class ResumeFragment : BaseMvpFragment<ResumeContract.View, ResumePresenter>(), ResumeContract.View {

    // The adapter holds this exact list instance, so it is cleared and refilled in place rather
    // than reassigned; a new list would leave the adapter showing the old rows.
    private val adapterDataList = mutableListOf<ResumeAdapter.Bean>()
    private lateinit var mAdapter: ResumeAdapter
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    // Lets the status-bar immersion run only on the first createLater call for this fragment
    // instance, even if its view is created again.
    private var isFirst = true
    // Reset to false in createLater, so the first onResume after each view creation fetches once
    // and later resumes do not fetch again.
    private var init = false
    // Lazy, so the listener registered on the swipe layout and the one showFragment triggers by
    // hand are the same instance.
    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener { refresh() }
    }
    private val mResumeAdapterListener: ResumeAdapter.OnResumeAdapterListener by lazy {
        object : ResumeAdapter.OnResumeAdapterListener {
            /**
             * The three callbacks differ only in the integer sent to the thematic screen as
             * parameters_type: 1, 2 or 3.
             */
            override fun onResumeSticky() {
                jumpThematicActivity(1)
            }

            override fun onResumeOptimization() {
                jumpThematicActivity(2)
            }

            override fun onInterviewGuidance() {
                jumpThematicActivity(3)
            }

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recruit_resume
    }

    override fun createPresenter(): ResumePresenter {
        return ResumePresenter()

    }
    override fun getResumeId(): Int {
        return -1

    }
    private fun refresh() {
        mPresenter?.getResume()
    }

    override fun createLater() {
        init = false
        setToolbarNavigationTitle(
            toolbar_recruit_resume,
            "简历",
            ContextCompat.getColor(activity!!, R.color.color_white),
            backVisibility = false,
            bgColor = ContextCompat.getColor(activity!!, R.color.color_FF5252),
            bottomLineVisibility = false
        )
        // Assigns mSwipeRefreshLayout; showLoading and hideLoading would throw an
        // uninitialized-property error if the presenter called them before this.
        initSwipeRefreshLayout()
        initRecycler()
        initEvent()
        if (isFirst) {
            MyStatusBarUtil.tryImmersion(activity!!, view_immersion)
            isFirst = false
        }
    }

    override fun onResume() {
        super.onResume()
        // For example, createLater sets init to false, the next onResume refreshes and sets it to
        // true, and returning from an edit screen then skips the fetch.
        if (!init) {
            refresh()
            init = true
        }
    }

    override fun showFragment() {
        // Only an empty list triggers a reload, so a fragment that already shows rows is left
        // unchanged when it becomes visible again.
        if (adapterDataList.isEmpty()) {
            Handler().postDelayed({
                // The delayed task may run before the view exists, so this check stops it from
                // touching an unassigned layout.
                if (::mSwipeRefreshLayout.isInitialized) {
                    mSwipeRefreshLayout.post { mOnRefreshListener.onRefresh() }
                }
            }, 100)
        }
    }

    override fun onGetResumeSuccess(data: ResumeBean) {
        // The bean is not shown directly; the presenter turns it into rows and answers through
        // onNeatenEditResumeList.
        mPresenter?.neatenEditResumeList(data)
    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
        adapterDataList.clear()
        adapterDataList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }


    override fun onRefreshResumeSuccess() {
    }

    override fun onUploadResumeVideoSuccess() {
    }

    override fun showLoading() {
        // Checking first avoids setting the spinner state again when it is already showing.
        if (!mSwipeRefreshLayout.isRefreshing) {
            mSwipeRefreshLayout.isRefreshing = true
        }
    }

    override fun hideLoading() {
        if (mSwipeRefreshLayout.isRefreshing) {
            mSwipeRefreshLayout.isRefreshing = false
        }
    }

    private fun initSwipeRefreshLayout() {
        // If rootView is null, the field stays unassigned and the next line throws.
        rootView?.let {
            mSwipeRefreshLayout = it.findViewById(R.id.srl_recruit_resume)
        }
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)
        mSwipeRefreshLayout.setupDefaultColors()
    }

    private fun initRecycler() {
        // The lookup lists are read from the local Realm instance once, when the adapter is built;
        // a later refresh reuses them.
        mAdapter = ResumeAdapter(
            adapterDataList,
            RealmUtils.getSexList(realmManager.localInstance),
            RealmUtils.getEducationList(realmManager.localInstance),
            RealmUtils.getSalaryList(realmManager.localInstance),
            RealmUtils.getCategoryAllList(realmManager.localInstance),
            RealmUtils.getWorkFindStateList(realmManager.localInstance),
            RealmUtils.getWorkOnStateList(realmManager.localInstance),
            RealmUtils.getLanguagesList(realmManager.localInstance),
            RealmUtils.getSkilledTypeList(realmManager.localInstance)
        )
        mAdapter.mOnResumeAdapterListener = mResumeAdapterListener
        rv_recruit_resume.adapter = mAdapter
        // An item whose operation type matches none of these branches is ignored.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.getItem(position)?.let {
                // Each item's operation type opens the matching edit screen
                when (it.operationType) {
                    // Basic info and job intention send the row's resume data to the target screen
                    // as a parcelable, which may be null.
                    item_operation_type_basic_info -> jumpUpdateRealmDatum(it.resumeData)
                    item_operation_type_job_intention -> jumpJobIntention(it.resumeData)
                    item_operation_type_work_experience -> jumpActivity("/recruit/activity/workExperience")
                    item_operation_type_project_experience -> jumpActivity("/recruit/activity/projectExperience")
                    item_operation_type_education_experience -> jumpActivity("/recruit/activity/educationExperience")
                    item_operation_type_train_experience -> jumpActivity("/recruit/activity/trainExperience")
                    item_operation_type_language_skills -> jumpActivity("/recruit/activity/languageSkills")
                    item_operation_type_professional_skill -> jumpActivity("/recruit/activity/professionalSkill")
                    item_operation_type_get_certificate -> jumpActivity("/recruit/activity/getCertificate")
                    item_operation_type_self_evaluation -> jumpUpdateSelfEvaluation(it.resumeData)
                    item_operation_type_video -> jumpActivity("/recruit/activity/videoRecommendNew")
                }
            }
        }
    }

    private fun initEvent() {
        btn_resume_preview.setSignClickListener {
            jumpActivity("/recruit/activity/previewResume")
        }
    }

    private fun jumpActivity(path: String) {
        // Navigates without passing an activity, unlike jumpThematicActivity and
        // jumpUpdateSelfEvaluation, which pass the hosting activity.
        ARouter.getInstance().build(path).navigation()
    }

    private fun jumpUpdateRealmDatum(resumeData: ResumeChildData?) {
        ARouter.getInstance().build("/recruit/activity/updateResumeDatum").withParcelable("parameters", resumeData).navigation()
    }

    private fun jumpJobIntention(resumeData: ResumeChildData?) {
        ARouter.getInstance().build("/recruit/activity/jobIntention").withParcelable("parameters", resumeData).navigation()
    }

    fun jumpThematicActivity(type: Int) {
        ARouter.getInstance().build("/recruit/activity/thematic").withInt("parameters_type", type).navigation(activity)
    }

    private fun jumpUpdateSelfEvaluation(resumeData: ResumeChildData?) {
        // This target reads its data under parameters_resume_bean, not under parameters as the
        // other edit screens do.
        ARouter.getInstance().build("/recruit/activity/updateSelfEvaluation").withParcelable("parameters_resume_bean", resumeData).navigation(activity)
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        // Fetches again when the base class reports that the shown data needs refreshing.
        refresh()
    }

    override fun useRealm(): Boolean {
        return true
    }
}
