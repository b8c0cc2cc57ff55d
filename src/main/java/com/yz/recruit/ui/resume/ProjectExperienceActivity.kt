/*
 * Shows the project-experience entries of a resume as a list and lets the user add, edit or delete
 * them. Two presenters work side by side: the base class's ProjectExperiencePresenter performs
 * deletes, while a separately held ResumePresenter loads the resume, whose id and project entries
 * fill the adapter. The editor screen cannot be opened until that load has set the resume id. A
 * delete runs from a row's button through the adapter's listener to the presenter, with the id
 * queued until the success callback removes the matching row and posts ResumeUpdateSuccess on
 * EventBus.
 */
package com.yz.recruit.ui.resume

import android.os.Handler
import android.view.View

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
import com.yz.recruit.bean.ResumeProjectExperienceBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.ProjectExperienceContract
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.ProjectExperiencePresenter
import com.yz.recruit.mvp.presenter.ResumePresenter

import org.greenrobot.eventbus.EventBus

class ProjectExperienceActivity : BaseMvpActivity<ProjectExperienceContract.View, ProjectExperiencePresenter>(),
    ProjectExperienceContract.View, ResumeContract.View {
    private lateinit var mExperienceAdapter: ExperienceAdapter
    private var mResumePresenter: ResumePresenter? = null
    private var mResumeId = -1
    override fun createPresenter(): ProjectExperiencePresenter {
        // The resume presenter is created here next to the main one but attached only in
        // afterLayout, and it is detached and cleared again in onDestroy.
        mResumePresenter = ResumePresenter()
        return ProjectExperiencePresenter()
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
        setToolbarNavigationTitle(findViewById(R.id.toolbar_project_experience), "项目经验")
        initRecycler()
        findViewById<AppCompatTextView>(R.id.btn_project_experience_add).setSignClickListener {
            jumpUpdateExperience()
        }
        // The resume request is posted 50 ms later on this thread's Handler. Until
        // onGetResumeSuccess runs, mResumeId stays -1, so the add button and row clicks do
        // nothing.
        Handler().postDelayed({
            mResumePresenter?.getResume()
        }, 50)
    }

    override fun getLayoutRes(): Int = R.layout.activity_project_experience

    /**
     * 删除项目经验成功回调
     */
    override fun onDeleteExperienceSuccess() {
        // The oldest pending id is taken and its row is found by id, so a success callback with
        // nothing recorded removes no row.
        if (mPendingDeleteIds.isNotEmpty()) {
            val pendingId = mPendingDeleteIds.removeAt(0)
            // The row is found by id rather than by deletePosition, because positions shift once
            // other rows are removed or the list is reloaded.
            val index = mExperienceAdapter.data.indexOfFirst { it.id == pendingId }
            if (index != -1) {
                mExperienceAdapter.data.removeAt(index)
                mExperienceAdapter.notifyItemRemoved(index)
            }
        }
        deletePosition = -1
        EventBus.getDefault().post(ResumeUpdateSuccess())
    }

    /**
     * 获取简历id
     */
    override fun getResumeId(): Int = mResumeId

    /**
     * 【网络接口回调】获取简历信息成功回调
     */
    override fun onGetResumeSuccess(data: ResumeBean) {
        // Stores the id that getResumeId and the editor jump rely on. setNewData then replaces the
        // whole list with the resume's project entries.
        mResumeId = data.data.id
        mExperienceAdapter.setNewData(data.par.endPro)
    }

    private fun initRecycler() {
        mExperienceAdapter = ExperienceAdapter()
        findViewById<RecyclerView>(R.id.rv_project_experience).adapter = mExperienceAdapter
        // This empty view appears whenever the resume has no project entries.
        mExperienceAdapter.setEmptyView(R.layout.view_empty_project_experience, findViewById(R.id.rv_project_experience))
        mExperienceAdapter.onDeleteListener = mDeleteListener
        mExperienceAdapter.setOnItemClickListener { _, _, position ->
            jumpUpdateExperience(mExperienceAdapter.getItem(position))
        }
    }

    /*
    ====================== 观察者变量 ======================
    */
    private val mDeleteListener: ExperienceAdapter.OnDeleteListener by lazy {
        object : ExperienceAdapter.OnDeleteListener {
            override fun onDelete(position: Int, id: Int) {
                // Each pending delete is tracked by id, in request order.
                deletePosition = position
                mPendingDeleteIds.add(id)
                mPresenter?.deleteExperience(id)
            }
        }
    }

    /*
    ====================== View占位 ======================
    */
    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onRefreshResumeSuccess() {
    }

    override fun onUploadResumeVideoSuccess() {
    }

    /*
    ====================== 抽取方法 ======================
    */
    /**
     * 跳转到更新项目经验
     */
    private fun jumpUpdateExperience(bean: ResumeProjectExperienceBean? = null) {
        // A value of -1 means the resume has not loaded yet, so the jump is skipped. A null bean
        // opens the editor to add a new entry, while a row's bean opens that entry for editing.
        if (getResumeId() == -1) return
        ARouter.getInstance()
            .build("/recruit/activity/updateProjectExperience")
            .withInt("parameters_resume_id", getResumeId())
            .withParcelable("parameters_project_experience_bean", bean)
            .navigation()
    }

    /**
     * Set to the tapped row when a delete is requested and reset to -1 on success. The removal
     * itself does not use it.
     */
    internal var deletePosition = -1

    /**
     * Queue of ids awaiting delete confirmation, taken from the front, so success callbacks are
     * matched to requests in the order they were sent.
     */
    private val mPendingDeleteIds = mutableListOf<Int>()

    private class ExperienceAdapter :
        BaseQuickAdapter<ResumeProjectExperienceBean, BaseViewHolder>(R.layout.list_item_resume_experience) {
        var onDeleteListener: OnDeleteListener? = null

        interface OnDeleteListener {
            fun onDelete(position: Int, id: Int)
        }

        // Dates are parsed as yyyyMMdd and shown as yyyy.MM.dd. For example, proStart 20190301 and
        // proEnd 20200115 give "2019.03.01-2020.01.15". The dash is added only after a start date,
        // so an end date alone gives "2020.01.15", and no dates give an empty label.
        override fun convert(helper: BaseViewHolder?, item: ResumeProjectExperienceBean) {
            helper ?: return
            val buffer = StringBuilder()
            item.proStart?.let {
                val start = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                buffer.append(TimeUtils.getDateTimerToString(start, "yyyy.MM.dd"))
            }
            item.proEnd?.let {
                val end = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                if (buffer.isNotEmpty()) {
                    buffer.append("-")
                }
                buffer.append(TimeUtils.getDateTimerToString(end, "yyyy.MM.dd"))
            }
            helper.setText(R.id.tv_list_item_resume_experience_label, item.proName)
            helper.setText(R.id.tv_list_item_resume_experience_time, buffer)
            helper.getView<View>(R.id.btn_list_item_resume_experience_delete).setSignClickListener {
                // layoutPosition is read when the button is clicked, not when the row is bound, so
                // it reflects the row's current place in the list.
                onDeleteListener?.onDelete(helper.layoutPosition, item.id)
            }
        }
    }
}
