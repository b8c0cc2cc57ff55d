/*
 * Shows the resume's language-skill entries in a list and lets the user open an editor for a new
 * or existing entry, or delete one. Two presenters work side by side: a ResumePresenter, created
 * with the main presenter and attached and detached here, loads the resume, while the main
 * presenter sends delete requests. onGetResumeSuccess stores the resume id and fills the list.
 * Each delete tap queues the row id, and the row leaves the list only when onDeleteSuccess comes
 * back, after which a ResumeUpdateSuccess event is posted.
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
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeLanguageSkillsBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.LanguagesSkillsContract
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.LanguagesSkillsPresenter
import com.yz.recruit.mvp.presenter.ResumePresenter
import io.realm.Realm
import org.greenrobot.eventbus.EventBus

/**
 * Describe:语言能力界面
 */
class LanguageSkillsActivity : BaseMvpActivity<LanguagesSkillsContract.View, LanguagesSkillsPresenter>(), LanguagesSkillsContract.View, ResumeContract.View {
    private var mResumePresenter: ResumePresenter? = null
    /**
     * Stays -1 until the first resume load succeeds, and jumpUpdateExperience does nothing while
     * it is -1.
     */
    private var mResumeId: Int = -1

    override fun createPresenter(): LanguagesSkillsPresenter {
        mResumePresenter = ResumePresenter()
        return LanguagesSkillsPresenter()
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
        setToolbarNavigationTitle(findViewById(R.id.toolbar_train_experience), "语言能力")
        initRecycler()
        findViewById<AppCompatTextView>(R.id.btn_train_experience_add).setSignClickListener {
            jumpUpdateExperience()
        }
        // The resume load is posted to run 50 ms later on this thread's looper instead of running
        // inside createLater.
        Handler().postDelayed({
            mResumePresenter?.getResume()
        }, 50)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_train_experience
    }

    override fun useRealm(): Boolean = true

    override fun getResumeId(): Int {
        return mResumeId
    }

    override fun onGetResumeSuccess(data: ResumeBean) {
        // This id is the one later handed to the editor screen, and the adapter's rows are
        // replaced wholesale by the resume's language entries.
        mResumeId = data.data.id
        mRecyclerAdapter.setNewData(data.par.endLanguages)
    }

    override fun onRefreshResumeSuccess() {
    }

    override fun onUploadResumeVideoSuccess() {
    }

    /**
     * 删除成功
     */
    override fun onDeleteSuccess() {
        // Replies are matched to taps in order. -1 means the row was not found. Resetting it
        // afterwards stops a later success from removing another row.
        if (mPendingDeleteIds.isNotEmpty()) {
            val id = mPendingDeleteIds.removeAt(0)
            // The row is looked up by id when the reply arrives, so a row that shifted since the
            // tap still resolves to its current index.
            deletePosition = mRecyclerAdapter.data.indexOfFirst { it.id == id }
        }
        if (deletePosition != -1) {
            mRecyclerAdapter.data.removeAt(deletePosition)
            mRecyclerAdapter.notifyItemRemoved(deletePosition)
        }
        deletePosition = -1
        // Posted whether or not a row was found, so listeners of this event learn the resume
        // changed.
        EventBus.getDefault().post(ResumeUpdateSuccess())
    }

    /**
     * 即将删除的位置
     */
    var deletePosition = -1

    /**
     * Ids of rows whose delete is waiting for a reply, in tap order.
     */
    private val mPendingDeleteIds = mutableListOf<Int>()

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {}

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {}

    private fun initRecycler() {
        // The adapter reads its language and skill-level lookup lists from the activity's local
        // Realm instance.
        mRecyclerAdapter = RecyclerAdapter(getRealmManager().localInstance)
        findViewById<RecyclerView>(R.id.rv_train_experience).adapter = mRecyclerAdapter
        mRecyclerAdapter.setEmptyView(R.layout.view_empty_language_skills, findViewById<FrameLayout>(R.id.fl_train_experience))
        mRecyclerAdapter.setOnDeleteListener(mDeleteListener)
        // Tapping a row opens the editor with that entry, while the add button opens it with no
        // entry.
        mRecyclerAdapter.setOnItemClickListener { _, _, i ->
            jumpUpdateExperience(mRecyclerAdapter.getItem(i))
        }
    }

    private val mDeleteListener by lazy {
        object : RecyclerAdapter.OnDeleteListener {
            /**
             * The position argument is not used; only the id is kept, because positions can change
             * before the reply comes back.
             */
            override fun onDelete(position: Int, id: Int) {
                // Every tapped id is kept in order. The row is removed in
                // onDeleteSuccess, not here.
                mPendingDeleteIds.add(id)
                mPresenter?.deleteLanguagesSkills(id)
            }
        }
    }

    private fun jumpUpdateExperience(bean: ResumeLanguageSkillsBean? = null) {
        if (mResumeId == -1) {
            return
        }
        ARouter.getInstance().build("/recruit/activity/updateLanguageSkills")
                .withInt("parameters_resume_id", getResumeId())
                .withParcelable("parameters_language_skills_bean", bean)
                .navigation()
    }


    private lateinit var mRecyclerAdapter: RecyclerAdapter

    /**
     * Binds each language entry to a row, turning its stored codes into text through two Realm
     * lookup lists fetched when the adapter is built.
     */
    private class RecyclerAdapter(realm: Realm) : BaseQuickAdapter<ResumeLanguageSkillsBean, BaseViewHolder>(R.layout.list_item_resume_experience) {

        interface OnDeleteListener {
            fun onDelete(position: Int, id: Int)
        }

        private val languageList = RealmUtils.getLanguagesList(realm)
        private val listAbility = RealmUtils.getSkilledTypeList(realm)
        private var onDeleteListener: OnDeleteListener? = null
        fun setOnDeleteListener(onDeleteListener: OnDeleteListener) {
            this.onDeleteListener = onDeleteListener
        }

        override fun convert(helper: BaseViewHolder?, item: ResumeLanguageSkillsBean?) {
            item ?: return
            helper?.apply {
                languageList.forEach {
                    // The entry's name holds a numeric code that is compared with the language
                    // list's ids; the matching item's msg becomes the label.
                    if (it.id == item.name?.toInt()) {
                        setText(R.id.tv_list_item_resume_experience_label, it.msg)
                    }
                }
                getView<View>(R.id.btn_list_item_resume_experience_delete).setSignClickListener {
                    // layoutPosition is read when the button is tapped, not when the row was
                    // bound.
                    onDeleteListener?.onDelete(layoutPosition, item.id)
                }
                // Example: if sayType matches an item with msg A and writeType matches msg B, the
                // text is 听说能力：A    读写能力：B; a part with no match is left out.
                val stringBuilder = StringBuilder()
                listAbility.forEach {
                    if (it.id == item.sayType) {
                        stringBuilder.append("听说能力：").append(it.msg).append("    ")
                    }
                }
                listAbility.forEach {
                    if (it.id == item.writeType) {
                        stringBuilder.append("读写能力：").append(it.msg)
                    }
                }
                setText(R.id.tv_list_item_resume_experience_time, stringBuilder)
            }
        }
    }
}
