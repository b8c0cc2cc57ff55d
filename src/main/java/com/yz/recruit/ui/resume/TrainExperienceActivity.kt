/*
 * Shows the training-experience entries of one resume and lets the user open, add or delete them.
 * Two presenters work together here: the resume presenter loads the resume, and this activity
 * attaches and detaches it by hand. The loaded resume supplies the resume id and the list rows.
 * Deletes go through the main presenter, and each pending delete is matched back to its row by id.
 * A successful delete posts ResumeUpdateSuccess on EventBus.
 */
package com.yz.recruit.ui.resume

import android.os.Handler
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeTrainExperienceBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.contract.TrainExperienceContract
import com.yz.recruit.mvp.presenter.ResumePresenter
import com.yz.recruit.mvp.presenter.TrainExperiencePresenter

import java.util.Objects

import org.greenrobot.eventbus.EventBus

/**
 * 培训经历列表页
 */
class TrainExperienceActivity : BaseMvpActivity<TrainExperienceContract.View, TrainExperiencePresenter>(), TrainExperienceContract.View, ResumeContract.View {

    /**
     * -1 means no resume has loaded yet, and jumpUpdateExperience refuses to navigate while it
     * holds.
     */
    private var mResumeId: Int = -1                                 // 简历id
    private lateinit var mExperienceAdapter: ExperienceAdapter      // 列表适配器
    /**
     * The base class does not manage this presenter, so afterLayout and onDestroy attach and
     * release it.
     */
    private var mResumePresenter: ResumePresenter? = null

    override fun getLayoutRes(): Int = R.layout.activity_train_experience

    /**
     * Only the returned presenter is handed to the base class; the resume presenter is kept in a
     * field so afterLayout can attach it.
     */
    override fun createPresenter(): TrainExperiencePresenter {
        mResumePresenter = ResumePresenter()
        return TrainExperiencePresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mResumePresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mResumePresenter?.detachView()
        // Nulling the field turns the delayed getResume call into a no-op if it fires after
        // destroy.
        mResumePresenter = null
    }

    override fun createLater() {
        // 标题
        setToolbarNavigationTitle(findViewById(R.id.toolbar_train_experience), "培训经历")
        // 初始化列表
        initRecycler()
        // 快捷添加
        val btnAdd = findViewById<AppCompatTextView>(R.id.btn_train_experience_add)
        // Calling with no bean opens the edit screen in add mode.
        btnAdd.setSignClickListener { jumpUpdateExperience() }
        // 获取简历数据
        Handler().postDelayed({ mResumePresenter?.getResume() }, 50)
    }

    /**
     * 简历id
     */
    override fun getResumeId(): Int = mResumeId

    /**
     * 获取简历返回数据
     */
    override fun onGetResumeSuccess(data: ResumeBean) {
        // Kept for getResumeId and passed to the edit screen as the resume id.
        mResumeId = data.data.id
        // 获取培训经历数据
        mExperienceAdapter.setNewData(data.par.endTrain)
    }

    /**
     * This screen only uses the resume fetch, so the other ResumeContract callbacks are left
     * empty.
     */
    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onUploadResumeVideoSuccess() {
    }

    override fun onRefreshResumeSuccess() {
    }

    /**
     * 初始化列表
     */
    private fun initRecycler() {
        // The lateinit adapter is created here, before the delayed fetch can call
        // onGetResumeSuccess.
        mExperienceAdapter = ExperienceAdapter()
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_train_experience).adapter = mExperienceAdapter
        // 设置空布局
        mExperienceAdapter.setEmptyView(R.layout.view_empty_train_experience, findViewById(R.id.fl_train_experience))
        // 设置删除事件监听
        mExperienceAdapter.setOnDeleteListener(mDeleteListener)
        // 设置点击跳转事件
        mExperienceAdapter.setOnItemClickListener { _, _, i -> jumpUpdateExperience(mExperienceAdapter.getItem(i)) }
    }

    /** 记录删除的item位置 */
    var deletePosition = -1
    /** Ids of rows whose delete request has not returned yet, oldest first. */
    private val mPendingDeleteIds = ArrayList<Int>()
    /** 删除事件监听 */
    private val mDeleteListener by lazy {
        object : ExperienceAdapter.OnDeleteListener {
            /**
             * Each pending delete is tracked by row id, so a second tap before success is kept
             * alongside the first.
             */
            override fun onDelete(position: Int, id: Int) {
                // 记录
                deletePosition = position
                // Ids queue in tap order and onDeleteSuccess takes them oldest first, so success
                // callbacks are matched to requests in the order they were sent.
                mPendingDeleteIds.add(id)
                // 执行删除
                mPresenter?.deleteExperience(id)
            }
        }
    }

    /**
     * 删除成功回调
     */
    override fun onDeleteSuccess() {
        // An empty pending list means no delete is pending, so a stray success callback removes nothing.
        if (mPendingDeleteIds.isNotEmpty()) {
            // For example, taps on ids 7 then 9 give the queue [7, 9], and the first success
            // removes row 7 wherever it now sits.
            val deletedId = mPendingDeleteIds.removeAt(0)
            // The code looks the row up by id rather than using deletePosition, because an earlier
            // removal shifts positions; the result is -1 if the row is no longer in the list.
            val index = mExperienceAdapter.data.indexOfFirst { it.id == deletedId }
            if (index != -1) {
                mExperienceAdapter.data.removeAt(index)
                mExperienceAdapter.notifyItemRemoved(index)
            }
        }
        // 重置删除记录
        deletePosition = -1
        // Tells other screens that the resume changed.
        EventBus.getDefault().post(ResumeUpdateSuccess())
    }

    /**
     * 跳转添加、查看培训经历
     * bean 为空则为添加培训经历信息
     */
    private fun jumpUpdateExperience(bean: ResumeTrainExperienceBean? = null) {
        // Taps do nothing until onGetResumeSuccess has set the resume id.
        if (mResumeId != -1) {
            ARouter.getInstance().build("/recruit/activity/updateTrainExperience")
                    .withInt("parameters_resume_id", mResumeId)
                    .withParcelable("parameters_train_experience_bean", bean)
                    .navigation()
        }
    }

    /**
     * 列表适配器
     */
    class ExperienceAdapter : BaseQuickAdapter<ResumeTrainExperienceBean, BaseViewHolder>(R.layout.list_item_resume_experience) {

        interface OnDeleteListener {
            fun onDelete(position: Int, id: Int)
        }

        private var onDeleteListener: OnDeleteListener? = null

        fun setOnDeleteListener(onDeleteListener: OnDeleteListener) {
            this.onDeleteListener = onDeleteListener
        }

        override fun convert(helper: BaseViewHolder?, item: ResumeTrainExperienceBean?) {
            // A null item throws NullPointerException with this message instead of binding.
            val finalItem = Objects.requireNonNull(item, "item is null")
            val startTimeStr = finalItem!!.trainStart.toString()
            val endTimeStr = finalItem.trainEnd.toString()
            helper?.apply {
                // 时间区间
                val time = StringBuilder().apply {
                    append(TimeUtils.getDateTimerToString(TimeUtils.getStringToDateTimer(startTimeStr, "yyyyMMdd"), "yyyy.MM.dd"))
                    // The dash is added only when the formatted start date is not empty, so a
                    // blank start shows just the end date.
                    if (isNotEmpty()) append("-")
                    append(TimeUtils.getDateTimerToString(TimeUtils.getStringToDateTimer(endTimeStr, "yyyyMMdd"), "yyyy.MM.dd"))
                }
                // 标题（学校名字）
                setText(R.id.tv_list_item_resume_experience_label, finalItem.trainSchool)
                setText(R.id.tv_list_item_resume_experience_time, time)
                // 删除
                val deleteBtn = getView<View>(R.id.btn_list_item_resume_experience_delete)
                // layoutPosition is read at click time, while the id comes from the item bound
                // here.
                deleteBtn.setSignClickListener { onDeleteListener?.onDelete(layoutPosition, finalItem.id) }
            }
        }
    }
}
