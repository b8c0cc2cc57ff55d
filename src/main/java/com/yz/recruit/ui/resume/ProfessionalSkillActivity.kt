/*
 * Shows the professional skills stored in the user's resume and lets the user delete one or open
 * the editor to add or change one. Two presenters work side by side: the base class's presenter
 * sends delete requests, and a second ResumePresenter, created in createPresenter, loads the
 * resume whose id and skill list feed the adapter. A delete goes from the row's button through
 * mDeleteListener to the presenter, and only onDeleteSuccess removes the row and posts
 * ResumeUpdateSuccess on EventBus. Rows show a proficiency label matched against a list read from
 * Realm.
 */
package com.yz.recruit.ui.resume

import android.os.Handler
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeProfessionalSkillBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.ProfessionalSkillContract
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.ProfessionalSkillPresenter
import com.yz.recruit.mvp.presenter.ResumePresenter

import kotlinx.android.synthetic.main.activity_professional_skill.*

import org.greenrobot.eventbus.EventBus

class ProfessionalSkillActivity : BaseMvpActivity<ProfessionalSkillContract.View, ProfessionalSkillPresenter>(),
    ProfessionalSkillContract.View, ResumeContract.View {

    /**
     * The base class does not manage this presenter, so it is attached in afterLayout and detached
     * and cleared in onDestroy by hand.
     */
    private var mResumePresenter: ResumePresenter? = null
    /**
     * Stays -1 until onGetResumeSuccess runs, and while it is -1 jumpUpdateExperience does
     * nothing, so adding and editing do nothing before the resume loads.
     */
    private var mResumeId = -1

    override fun createPresenter(): ProfessionalSkillPresenter {
        mResumePresenter = ResumePresenter()
        return ProfessionalSkillPresenter()
    }

    override fun useRealm(): Boolean = true

    override fun afterLayout() {
        super.afterLayout()
        // The null-safe call attaches only if createPresenter has already set the field.
        mResumePresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mResumePresenter?.detachView()
        mResumePresenter = null
    }

    override fun getLayoutRes(): Int = R.layout.activity_professional_skill

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_professional_skill, "专业技能")
        initRecycler()
        btn_professional_skill_add.setSignClickListener {
            jumpUpdateExperience()
        }
        // The load request is posted to the main looper and runs 50 ms after createLater returns,
        // and its result arrives in onGetResumeSuccess.
        Handler().postDelayed(
            { mResumePresenter?.getResume() }
            , 50
        )
    }

    /**
     * Holds the most recently tapped row, but onDeleteSuccess only resets it to -1 and removes
     * rows by id, not by this value.
     */
    var deletePosition = -1

    /**
     * A first-in, first-out queue of skill ids whose delete requests await a reply.
     */
    private val mPendingDeleteIds = mutableListOf<Int>()

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {

    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {

    }

    override fun onRefreshResumeSuccess() {

    }

    override fun onUploadResumeVideoSuccess() {

    }

    override fun onDeleteSuccess() {
        // The row is removed only after the server confirms the delete; pending deletes are taken
        // in request order and the row is found by its id.
        if (mPendingDeleteIds.isNotEmpty()) {
            // For example, taps on ids 7 and then 9 queue [7, 9], and the first success removes
            // the row with id 7.
            val id = mPendingDeleteIds.removeAt(0)
            // A lookup by id still finds the right row after an earlier removal has shifted the
            // positions.
            val index = mRecyclerAdapter.data.indexOfFirst { it.id == id }
            if (index != -1) {
                mRecyclerAdapter.data.removeAt(index)
                mRecyclerAdapter.notifyItemRemoved(index)
            }
        }
        deletePosition = -1
        // Posted even when no matching row was found, so bus subscribers are told after every
        // successful delete.
        EventBus.getDefault().post(ResumeUpdateSuccess())
    }

    override fun getResumeId(): Int {
        return mResumeId
    }

    override fun onGetResumeSuccess(data: ResumeBean) {
        mResumeId = data.data.id
        // Replaces the whole list, and any pending delete ids stay queued.
        mRecyclerAdapter.setNewData(data.par.endSkill)
    }

    private lateinit var mRecyclerAdapter: RecyclerAdapter

    /**
     * Built lazily on first use, which happens in initRecycler.
     */
    private val mDeleteListener: RecyclerAdapter.OnDeleteListener by lazy {
        object : RecyclerAdapter.OnDeleteListener {
            override fun onDelete(position: Int, id: Int) {
                // Each pending delete is tracked by id, so a second delete before the first reply
                // is kept as well.
                deletePosition = position
                mPendingDeleteIds.add(id)
                mPresenter?.deleteProfessionalSkill(id)
            }
        }
    }

    private fun initRecycler() {
        // Proficiency levels are read once from the local Realm instance, and every row is
        // labelled from this list.
        mRecyclerAdapter = RecyclerAdapter(
            RealmUtils.getSkilledTypeList(realmManager.getLocalInstance())
        )
        rv_professional_skill.adapter = mRecyclerAdapter
        mRecyclerAdapter.setEmptyView(R.layout.view_empty_professional_skill, fl_professional_skill)
        mRecyclerAdapter.setOnDeleteListener(mDeleteListener)
        // Passes the tapped row's bean, while the add button passes null.
        mRecyclerAdapter.setOnItemClickListener { _, _, position ->
            jumpUpdateExperience(mRecyclerAdapter.getItem(position))
        }
    }

    private fun jumpUpdateExperience(bean: ResumeProfessionalSkillBean? = null) {
        if (mResumeId != -1) {
            ARouter.getInstance()
                .build("/recruit/activity/updateProfessionalSkill")
                .withInt("parameters_resume_id", getResumeId())
                .withParcelable("parameters_professional_skill_bean", bean)
                .navigation()
        }
    }

    class RecyclerAdapter constructor(private val listAbility: List<ConfigurationChildBean>? = null) :
        BaseQuickAdapter<ResumeProfessionalSkillBean, BaseViewHolder>(R.layout.list_item_resume_experience) {

        private var onDeleteListener: OnDeleteListener? = null

        fun setOnDeleteListener(listener: OnDeleteListener) {
            onDeleteListener = listener
        }

        override fun convert(helper: BaseViewHolder?, item: ResumeProfessionalSkillBean?) {
            item ?: return
            helper?.apply {
                this.setText(R.id.tv_list_item_resume_experience_label, item.skillName)
                this.getView<View>(R.id.btn_list_item_resume_experience_delete)
                    .setSignClickListener {
                        // layoutPosition is read at click time, so it reflects the row's current
                        // place after any removals.
                        onDeleteListener?.onDelete(helper.layoutPosition, item.id)
                    }

                // The text always starts non-empty, so the isNotEmpty check below always adds the
                // separator before a proficiency.
                val sb = StringBuilder("使用时长: ${item.time}")
                    .append(this.itemView.resources.getString(R.string.unit_month))
                // Each entry whose id equals skilledType appends its own label, so no match means
                // no proficiency text, and a null list has the same result.
                listAbility?.forEach {
                    if(it.id == item.skilledType) {
                        if(sb.isNotEmpty()) sb.append("    ")
                        sb.append("熟练度：${it.msg}")
                    }
                }
                this.setText(
                    R.id.tv_list_item_resume_experience_time, sb
                )
            }
        }

        interface OnDeleteListener {
            fun onDelete(position: Int, id: Int)
        }
    }
}
