/*
 * Shows the certificate entries of a resume, lets the user delete them and opens an edit screen
 * for adding or changing one. Two presenters work side by side. The base class gets the
 * certificate presenter, which handles deletes. The activity holds the resume presenter itself,
 * attaching it in afterLayout and detaching it in onDestroy. After the list is built, the resume
 * is requested; its reply stores the resume id and fills the adapter. Delete clicks queue ids, and
 * each delete success removes one matching row and posts a ResumeUpdateSuccess event.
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
import com.yz.recruit.bean.ResumeCertificateBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.GetCertificateContract
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.presenter.GetCertificatePresenter
import com.yz.recruit.mvp.presenter.ResumePresenter
import com.yz.viewlibrary.view.ToolbarNavigationView
import org.greenrobot.eventbus.EventBus

class GetCertificateActivity : BaseMvpActivity<GetCertificateContract.View, GetCertificatePresenter>(), GetCertificateContract.View, ResumeContract.View {

    private lateinit var mRecyclerAdapter: RecyclerAdapter
    /**
     * -1 means no resume has loaded yet, and while it holds jumpUpdateExperience does nothing;
     * onGetResumeSuccess replaces it.
     */
    private var mResumeId: Int = -1
    private var mResumePresenter: ResumePresenter? = null
    //删除
    internal var deletePosition = -1
    /**
     * Ids are kept rather than positions because rows shift after each removal: delete rows 1 and
     * 2 quickly, and once row 1 goes, the second item sits at row 1, where a lookup by id still
     * finds it.
     */
    private val pendingDeleteIds = mutableListOf<Int>()
    private val mDeleteListener by lazy {
        object : RecyclerAdapter.OnDeleteListener {
            override fun onDelete(p: Int, id: Int) {
                // Pending deletes are tracked by id in request order, and each success callback
                // removes the row of the oldest one.
                pendingDeleteIds.add(id)
                mPresenter?.deleteGetCertificate(id)
            }
        }
    }

    override fun createPresenter(): GetCertificatePresenter {
        // Only the returned presenter goes to the base class; this one is attached, detached and
        // cleared by the activity.
        mResumePresenter = ResumePresenter()
        return GetCertificatePresenter()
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
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_train_experience), "获得证书")
        initRecycler()
        val btnAdd = findViewById<AppCompatTextView>(R.id.btn_train_experience_add)
        btnAdd.setSignClickListener { jumpUpdateExperience() }
        // The request runs 50 ms later, after initRecycler above has set mRecyclerAdapter, which
        // onGetResumeSuccess needs.
        Handler().postDelayed({ mResumePresenter?.getResume() }, 50)
    }

    override fun getLayoutRes(): Int = R.layout.activity_train_experience

    override fun onDeleteSuccess() {
        if (pendingDeleteIds.isNotEmpty()) {
            val id = pendingDeleteIds.removeAt(0)
            // An id no longer in the list gives -1, so nothing is removed.
            deletePosition = mRecyclerAdapter.data.indexOfFirst { it.id == id }
        }
        if (deletePosition != -1) {
            mRecyclerAdapter.data.removeAt(deletePosition)
            mRecyclerAdapter.notifyItemRemoved(deletePosition)
        }
        deletePosition = -1
        // Posted on every success, even when no row was removed.
        EventBus.getDefault().post(ResumeUpdateSuccess())
    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {

    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {

    }

    override fun onRefreshResumeSuccess() {

    }

    override fun getResumeId(): Int = mResumeId

    override fun onUploadResumeVideoSuccess() {

    }

    override fun onGetResumeSuccess(data: ResumeBean) {
        // Setting the id enables both the add button and item clicks.
        mResumeId = data.data.id
        mRecyclerAdapter.setNewData(data.par.endCert)
    }

    private fun initRecycler() {
        mRecyclerAdapter = RecyclerAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.rv_train_experience)
        recyclerView.adapter = mRecyclerAdapter
        // Shown inside the frame layout whenever the list has no items.
        mRecyclerAdapter.setEmptyView(R.layout.view_empty_get_certificate, findViewById<FrameLayout>(R.id.fl_train_experience))
        mRecyclerAdapter.setOnDeleteListener(mDeleteListener)
        // Item clicks pass the tapped bean for editing, while the add button passes null.
        mRecyclerAdapter.setOnItemClickListener { _, _, p -> jumpUpdateExperience(mRecyclerAdapter.getItem(p)) }
    }

    private fun jumpUpdateExperience(bean: ResumeCertificateBean? = null) {
        if (mResumeId != -1) {
            ARouter.getInstance().build("/recruit/activity/updateGetCertificate")
                    .withInt("parameters_resume_id", getResumeId())
                    .withParcelable("parameters_get_certificate_bean", bean)
                    .navigation()
        }
    }

    internal class RecyclerAdapter : BaseQuickAdapter<ResumeCertificateBean, BaseViewHolder>(R.layout.list_item_resume_experience) {

        private var onDeleteListener: OnDeleteListener? = null

        fun setOnDeleteListener(onDeleteListener: OnDeleteListener) {
            this.onDeleteListener = onDeleteListener
        }

        override fun convert(helper: BaseViewHolder?, item: ResumeCertificateBean?) {
            item ?: return
            helper ?: return
            helper.setText(R.id.tv_list_item_resume_experience_label, item.certName)
            // The delete handler is set on each bind and reads layoutPosition at click time; the
            // activity's listener uses only the id.
            helper.getView<View>(R.id.btn_list_item_resume_experience_delete).setOnClickListener { onDeleteListener?.onDelete(helper.layoutPosition, item.id) }
            // certStart is turned into text, parsed as yyyyMMdd and shown as yyyy-MM-dd, so
            // 20190315 shows as 2019-03-15.
            val date = TimeUtils.getStringToDateTimer(item.certStart.toString(), "yyyyMMdd")
            val dataString = TimeUtils.getDateTimerToString(date, "yyyy-MM-dd")
            helper.setText(R.id.tv_list_item_resume_experience_time, dataString)
        }

        interface OnDeleteListener {
            fun onDelete(p: Int, id: Int)
        }
    }
}
