/*
 * Lists the education entries of a resume and lets the user open, add or delete them. Two
 * presenters work together: the base class's EducationExperiencePresenter handles deletions, and a
 * separately held ResumePresenter fetches the resume. That resume's id and education list seed the
 * adapter. Tapping a row or the add button routes to the update screen with the resume id and the
 * tapped bean, or null for a new entry. Each delete tap queues the entry id and requests deletion,
 * and each success callback removes one row and broadcasts ResumeUpdateSuccess over EventBus.
 */
package com.yz.recruit.ui.resume

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeEducationExperienceBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.EducationExperienceContract
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.EducationExperiencePresenter
import com.yz.recruit.mvp.presenter.ResumePresenter
import org.greenrobot.eventbus.EventBus
import java.util.Objects

/**
 * 教育经历
 */
class EducationExperienceActivity : BaseMvpActivity<EducationExperienceContract.View, EducationExperiencePresenter>(), EducationExperienceContract.View, ResumeContract.View {

    /**
     * Its lifetime is managed here by hand: it is created alongside the main presenter, attached
     * in afterLayout, and detached and nulled in onDestroy.
     */
    private var mResumePresenter: ResumePresenter? = null

    private lateinit var mExperienceAdapter: ExperienceAdapter
    /**
     * Stays -1 until the resume arrives, and while it is -1 jumpUpdateExperience does nothing, so
     * adding and editing are blocked.
     */
    private var mResumeId: Int = -1

    /**
     * Index of the row to drop on the current delete success. It is recomputed from
     * pendingDeleteIds there and reset to -1 after every callback.
     */
    private var deletePosition = -1
    private val pendingDeleteIds = mutableListOf<Int>()

    override fun createPresenter(): EducationExperiencePresenter {
        mResumePresenter = ResumePresenter()
        return EducationExperiencePresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mResumePresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mResumePresenter?.detachView()
        mResumePresenter = null
    }

    override fun createLater() {
        setToolbarNavigationTitle(
                findViewById(R.id.toolbar_education_experience),
                "教育经历"
        )
        initRecycler()

        val add = findViewById<AppCompatTextView>(R.id.btn_education_experience_add)
        add.setSignClickListener { jumpUpdateExperience() }

        // The resume request is posted 50 ms later instead of being made directly inside
        // createLater. The resume presenter only gets this view attached in afterLayout.
        Handler().postDelayed({
            mResumePresenter?.getResume()
        }, 50)

    }

    override fun getLayoutRes(): Int = R.layout.activity_education_experience

    /**
     * Pops the oldest pending id and looks up its current index rather than using the position
     * captured at click time, because earlier removals shift indices. For example, with rows [A,
     * B, C], deleting A and then C: C was at index 2, but after A goes it is found at index 1. If
     * the id is no longer in the list, indexOfFirst gives -1 and no row is removed, but the event
     * is still posted.
     */
    override fun onDeleteExperienceSuccess() {
        if (pendingDeleteIds.isNotEmpty()) {
            val id = pendingDeleteIds.removeAt(0)
            deletePosition = mExperienceAdapter.data.indexOfFirst { it.id == id }
        }
        if (deletePosition != -1) {
            mExperienceAdapter.data.removeAt(deletePosition)
            mExperienceAdapter.notifyItemRemoved(deletePosition)
        }
        deletePosition = -1
        EventBus.getDefault().post(ResumeUpdateSuccess())
    }

    override fun getResumeId(): Int = mResumeId

    /**
     * Replaces the whole adapter list with the response's education entries and records the resume
     * id that enables navigation.
     */
    override fun onGetResumeSuccess(data: ResumeBean) {
        mResumeId = data.data.id
        mExperienceAdapter.setNewData(data.par.endEdu)
    }

    /**
     * These ResumeContract callbacks do nothing on this screen.
     */
    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onRefreshResumeSuccess() {
    }

    override fun onUploadResumeVideoSuccess() {
    }

    private fun initRecycler() {
        mExperienceAdapter = ExperienceAdapter()
        val recycler = findViewById<RecyclerView>(R.id.rv_education_experience)
        recycler.adapter = mExperienceAdapter

        // Shown in place of rows whenever the adapter data is empty, such as before the resume
        // loads or after the last delete.
        mExperienceAdapter.setEmptyView(R.layout.view_empty_education_experience, findViewById<FrameLayout>(R.id.fl_education_experience))

        mExperienceAdapter.setOnDeleteListener(mDeleteListener)
        // Tapping a row passes its bean so the update screen edits that entry, while the add
        // button passes null.
        mExperienceAdapter.setOnItemClickListener { _, _, position ->
            jumpUpdateExperience(mExperienceAdapter.getItem(position))
        }
    }

    private val mDeleteListener by lazy {
        object : ExperienceAdapter.OnDeleteListener {
            override fun onDelete(position: Int, id: Int) {
                // Pending deletes are tracked by id in request order, and each success callback
                // removes the row of the oldest one.
                pendingDeleteIds.add(id)
                mPresenter?.deleteExperience(id)
            }
        }
    }

    /**
     * A null bean means a new entry. Navigation is skipped until mResumeId has been set from the
     * fetched resume.
     */
    private fun jumpUpdateExperience(bean: ResumeEducationExperienceBean? = null) {
        if (mResumeId != -1) {
            ARouter.getInstance().build("/recruit/activity/updateEducationExperience")
                    .withInt("parameters_resume_id", getResumeId())
                    .withParcelable("parameters_education_experience_bean", bean)
                    .navigation()
        }
    }

    class ExperienceAdapter : BaseQuickAdapter<ResumeEducationExperienceBean, BaseViewHolder>(R.layout.list_item_resume_experience) {

        private var onDeleteListener: OnDeleteListener? = null
        fun setOnDeleteListener(onDeleteListener: OnDeleteListener) {
            this.onDeleteListener = onDeleteListener
        }

        override fun convert(helper: BaseViewHolder?, item: ResumeEducationExperienceBean) {
            Objects.requireNonNull(item, "item is null")
            helper?.apply {
                // Builds the period text: both dates give "start-end", one date gives just that
                // date, and neither gives an empty string. The dash is added only when a start
                // date was already written.
                val time = StringBuilder()
                item.eduStart?.also {
                    // Dates come as strings parsed with pattern yyyyMMdd and are shown reformatted
                    // as yyyy.MM.dd.
                    val date = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                    time.append(TimeUtils.getDateTimerToString(date, "yyyy.MM.dd"))
                }
                item.eduEnd?.also {
                    val date = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                    if (time.length > 0) {
                        time.append("-")
                    }
                    time.append(TimeUtils.getDateTimerToString(date, "yyyy.MM.dd"))
                }

                setText(R.id.tv_list_item_resume_experience_label, item.eduSchool)

                setText(R.id.tv_list_item_resume_experience_time, time)

                // The click listener is replaced on every bind. item.id is fixed at bind time,
                // while layoutPosition is read when the button is clicked.
                getView<View>(R.id.btn_list_item_resume_experience_delete).setOnClickListener {
                    onDeleteListener?.onDelete(layoutPosition, item.id)
                }
            }
        }

        interface OnDeleteListener {
            fun onDelete(position: Int, id: Int)
        }
    }
}
