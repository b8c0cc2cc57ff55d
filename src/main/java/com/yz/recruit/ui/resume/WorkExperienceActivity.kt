/*
 * Shows the resume's work experience entries in a list and lets the user add, edit or delete them.
 * The base class creates the WorkExperiencePresenter, and this class also attaches and detaches a
 * separate ResumePresenter. createLater builds the list and fetches the resume 50 ms later.
 * onGetResumeSuccess then stores the resume id and fills the adapter. A row's delete button queues
 * that row's id and asks the presenter to delete it. onDeleteSuccess removes the oldest queued row
 * and posts ResumeUpdateSuccess.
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
import com.yz.recruit.bean.ResumeWorkExperienceBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.contract.WorkExperienceContract
import com.yz.recruit.mvp.presenter.ResumePresenter
import com.yz.recruit.mvp.presenter.WorkExperiencePresenter
import com.yz.viewlibrary.view.ToolbarNavigationView
import org.greenrobot.eventbus.EventBus
import java.util.Objects

/**
 * @description 实习经历
 */
class WorkExperienceActivity : BaseMvpActivity<WorkExperienceContract.View, WorkExperiencePresenter>(), WorkExperienceContract.View, ResumeContract.View {

    /**
     * Assigned in initRecycler, called from createLater; onGetResumeSuccess and onDeleteSuccess
     * read it, so they must not run before createLater.
     */
    private lateinit var mExperienceAdapter: ExperienceAdapter
    /**
     * Stays -1 until onGetResumeSuccess, and while it is -1 jumpUpdateExperience does nothing.
     */
    private var mResumeId = -1 //简历ID
    /**
     * Not handled by the base class, so it is attached in afterLayout, then detached and nulled in
     * onDestroy.
     */
    private var mResumePresenter: ResumePresenter? = null
    /**
     * Row index removed by the next onDeleteSuccess and reset to -1 after each call; it is
     * overwritten whenever a queued id exists.
     */
    var deletePosition = -1
    /**
     * First-in, first-out queue of ids whose delete request has not yet succeeded.
     */
    private val pendingDeleteIds = mutableListOf<Int>()

    override fun createPresenter(): WorkExperiencePresenter {
        // afterLayout uses a safe call, so the presenter is attached only if it was created here
        // first.
        mResumePresenter = ResumePresenter()
        return WorkExperiencePresenter()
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
        val toolbar = findViewById<ToolbarNavigationView>(R.id.toolbar_work_experience)
        setToolbarNavigationTitle(toolbar, resources.getString(R.string.title_update_work_experience))
        initRecycler()

        val mAddExperienceButton = findViewById<AppCompatTextView>(R.id.btn_work_experience_add)
        mAddExperienceButton.setSignClickListener {
            jumpUpdateExperience()
        }

        // Handler() posts to the current thread's looper; until the resume arrives, the add button
        // does nothing because the resume id is still -1.
        Handler().postDelayed({
            mResumePresenter?.getResume()
        }, 50)

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_work_experience
    }

    /**
     * [ExperienceAdapter.OnDeleteListener]
     */
    private val mDeleteListener by lazy {
        object : ExperienceAdapter.OnDeleteListener {
            override fun onDelete(position: Int, id: Int) {
                // The id is queued before the request so onDeleteSuccess can match the reply to
                // its row.
                pendingDeleteIds.add(id)
                mPresenter?.deleteExperience(id)
            }
        }
    }

    /**
     * [WorkExperienceContract.View]
     */
    override fun onDeleteSuccess() {
        // Pending deletes are tracked by id in request order, and each success removes the row of
        // the oldest one. -1 means its row is not in the list.
        if (pendingDeleteIds.isNotEmpty()) {
            val id = pendingDeleteIds.removeAt(0)
            // The row is found by id rather than by its stored position, so earlier removals don't
            // shift the target. Example: queue [7, 9] and rows with ids [3, 7, 9]; the first
            // success removes index 1, leaving [3, 9], and the second finds 9 at index 1.
            deletePosition = mExperienceAdapter.data.indexOfFirst { it.id == id }
        }
        if (deletePosition != -1) {
            mExperienceAdapter.data.removeAt(deletePosition)
            mExperienceAdapter.notifyItemRemoved(deletePosition)
        }
        deletePosition = -1

        //刷新简历概览数据
        EventBus.getDefault().post(ResumeUpdateSuccess())
    }

    /**
     * [ResumeContract.View]
     */
    override fun getResumeId(): Int {
        return mResumeId
    }

    override fun onUploadResumeVideoSuccess() {
    }

    override fun onGetResumeSuccess(data: ResumeBean) {
        // The id comes from data.data and the rows from par.endJob, and setNewData replaces every
        // existing row.
        mResumeId = data.data.id
        mExperienceAdapter.setNewData(data.par.endJob)
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onRefreshResumeSuccess() {
    }

    /**
     * 初始化过往实习单位列表
     */
    private fun initRecycler() {
        mExperienceAdapter = ExperienceAdapter().apply {
            val rvExperience = findViewById<RecyclerView>(R.id.rv_work_experience)
            rvExperience.adapter = this
            // Shown inside fl_work_experience whenever the adapter's data is empty.
            setEmptyView(R.layout.view_empty_work_experience, findViewById(R.id.fl_work_experience))
            setOnDeleteListener(mDeleteListener)
            setOnItemClickListener { _, view, position ->
                val itemBean = getItem(position)
                jumpUpdateExperience(itemBean)
            }
        }
    }

    /**
     * 跳转到编辑过往实习
     */
    private fun jumpUpdateExperience(bean: ResumeWorkExperienceBean? = null) {
        // No navigation happens until the resume id is known.
        if (getResumeId() != -1) {
            // A null bean opens the editor for a new entry; otherwise the bean is passed as a
            // Parcelable so it can be edited.
            if (null == bean) {
                ARouter.getInstance().build("/recruit/activity/updateWorkExperience")
                    .withInt("parameters_resume_id",getResumeId()).navigation()
            } else {
                ARouter.getInstance().build("/recruit/activity/updateWorkExperience")
                    .withInt("parameters_resume_id",getResumeId())
                    .withParcelable("parameters_work_experience_bean", bean).navigation()
            }
        }
    }

    /**
     * [ExperienceAdapter]
     */
    class ExperienceAdapter : BaseQuickAdapter<ResumeWorkExperienceBean, BaseViewHolder>(R.layout.list_item_resume_experience) {

        private var onDeleteListener: OnDeleteListener? = null

        /**
         * 删除事件监听器
         */
        fun setOnDeleteListener(onDeleteListener: OnDeleteListener) {
            this.onDeleteListener = onDeleteListener
        }

        /**
         * Builds "start-end" from yyyyMMdd strings. For example, workStart "20200101" and workEnd
         * "20200630" give "2020.01.01-2020.06.30". The dash is added only when a start date
         * exists, and a null item throws from requireNonNull.
         */
        override fun convert(helper: BaseViewHolder?, item: ResumeWorkExperienceBean?) {
            val bean: ResumeWorkExperienceBean = Objects.requireNonNull<ResumeWorkExperienceBean>(item, "item is null")

            if (null != helper) {
                // 实习时间
                val sbTime = StringBuilder()
                val workStart = bean.workStart
                if (null != workStart) {
                    val timeWorkStart = TimeUtils.getStringToDateTimer(workStart, "yyyyMMdd")
                    sbTime.append(TimeUtils.getDateTimerToString(timeWorkStart, "yyyy.MM.dd"))
                }
                val workEnd = bean.workEnd
                if (null != workEnd) {
                    val timeWorkEnd = TimeUtils.getStringToDateTimer(workEnd, "yyyyMMdd")
                    if (sbTime.isNotEmpty()) {
                        sbTime.append("-")
                    }
                    sbTime.append(TimeUtils.getDateTimerToString(timeWorkEnd, "yyyy.MM.dd"))
                }

                helper.setText(R.id.tv_list_item_resume_experience_label, bean.companyName)
                helper.setText(R.id.tv_list_item_resume_experience_time, sbTime)
                val deleteButton = helper.getView<View>(R.id.btn_list_item_resume_experience_delete)
                // The listener is set again on each bind; layoutPosition is read when the click
                // happens, not when the row is bound.
                deleteButton.setSignClickListener {
                    onDeleteListener?.onDelete(helper.layoutPosition, bean.id)
                }
            }
        }

        /**
         * Implemented by mDeleteListener, which receives the clicked row's position and id.
         */
        public interface OnDeleteListener {

            fun onDelete(position: Int, id: Int)

        }

    }

}
