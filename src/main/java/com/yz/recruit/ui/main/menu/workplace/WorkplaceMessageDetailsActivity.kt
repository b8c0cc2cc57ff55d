/*
 * Shows one workplace message: a header with its title, abstract and HTML content, then a list of
 * recommended jobs and a paged list of evaluations. After a 150 ms delay it loads the details, and
 * each success callback starts the next request in turn: details, then job recommendations, then
 * the evaluation list. The presenter reads the message id and the current page through getId and
 * getPage. Evaluation entries are type 4 items in the shared dataList. On page 1 they are
 * replaced, and later pages append to them.
 */
package com.yz.recruit.ui.main.menu.workplace

import android.os.Handler
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.api.WorkplaceMessageBean
import com.yz.baselib.api.WorkplaceMessageDetailsBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.commonlib.utils.ValueUtil
import com.yz.recruit.R
import com.yz.recruit.adapter.WorkplaceMessageDetailsAdapter
import com.yz.recruit.dialog.EvaluateDialog
import com.yz.recruit.mvp.contract.WorkplaceMessageDetailsContract
import com.yz.recruit.mvp.presenter.WorkplaceMessageDetailsPresenter
import kotlinx.android.synthetic.main.activity_workplace_message_details.*

@Route(path = "/recruit/activity/workplaceMessageDetails")
class WorkplaceMessageDetailsActivity : BaseMvpActivity<WorkplaceMessageDetailsContract.View, WorkplaceMessageDetailsPresenter>(), WorkplaceMessageDetailsContract.View {

    // Extra keys are read in createLater and written by jumpDetailsActivity, so both sides must
    // use the same names.
    object Config {
        const val parameters_id = "parametersId"
        const val parameters_title = "parametersTitle"
    }

    override fun getLayoutRes(): Int = R.layout.activity_workplace_message_details

    override fun createPresenter(): WorkplaceMessageDetailsPresenter = WorkplaceMessageDetailsPresenter()

    override fun getId(): Int = mId

    override fun getPage(): Int = mPage

    private var headView: View? = null
    // -1 means no id was passed; createLater finishes the screen in that case.
    private var mId = -1
    private var mTitle = ""
    private var mPage = 1
    private lateinit var mAdapter: WorkplaceMessageDetailsAdapter
    private val dataList = mutableListOf<WorkplaceMessageDetailsAdapter.Bean>()
    // Starts at -1, so any load-more before the first evaluation list arrives fails the page check
    // and ends loading.
    private var lastPage = -1

    // 1 means agree and 2 means disagree. It is written before settingAgree and applied to the
    // bean in onSettingAgreeSuccess.
    var mAgreeType = -1

    override fun createLater() {

        intent.extras?.also {
            mId = it.getInt(Config.parameters_id, -1)
            mTitle = it.getString(Config.parameters_title, mTitle)
        }

        setToolbarNavigationTitle(toolbar_workplace_message_details, mTitle)

        initRecycler()

        // The toolbar and recycler are already set up when the screen finishes here, so no
        // listeners or requests are attached for a missing id.
        if (mId == -1) {
            finish()
            return
        }

        // Only toggles the selected state locally; no request is sent.
        iv_workplace_message_details_like.setOnClickListener {
            it.isSelected = !it.isSelected
        }

        btn_workplace_message_details_evaluate.setOnClickListener {
            EvaluateDialog().apply {
                setOnIssueListener(mOnIssueListener)
                show(supportFragmentManager, javaClass.name)
            }
        }

        Handler().postDelayed({
            mPresenter?.getDetailsInfo()
        }, 150)

    }


    override fun onGetDetailsInfoSuccess(info: WorkplaceMessageDetailsBean) {
        setHeadViewValue(info)
        mPresenter?.getJobRecommend()

    }

    override fun onGetJobRecommendSuccess(info: WorkplaceMessageBean) {
        // Clears the list before the recommendation and evaluation entries are added again, so a
        // repeated load does not duplicate rows.
        dataList.clear()

        mPresenter?.getEvaluateList()

    }

    override fun onGetEvaluateListSuccess(info: EvaluateBean) {
        lastPage = info.lastPage

    }

    override fun onNeatenJobRecommendSuccess(list: MutableList<WorkplaceMessageDetailsAdapter.Bean>) {
        val insertPosition = mAdapter.itemCount
        dataList.addAll(list)
        mAdapter.notifyItemRangeInserted(insertPosition, list.size)
    }

    override fun onNeatenEvaluateSuccess(list: MutableList<WorkplaceMessageDetailsAdapter.Bean>) {
        if (getPage() == 1) {
            // On the first page, drop the entries of type 4 before adding the new ones
            val removeList = mutableListOf<WorkplaceMessageDetailsAdapter.Bean>()
            dataList.forEach {
                if (it.type == 4) {
                    removeList.add(it)
                }
            }
            dataList.removeAll(removeList)
            mAdapter.notifyDataSetChanged()
        }
        dataList.addAll(list)
        // The insert start counts the header. For example, with 1 header, 3 remaining items and 5
        // new ones, the range starts at 1 + 8 - 5 = 4 and covers 5 rows.
        mAdapter.notifyItemRangeInserted(mAdapter.headerLayoutCount + dataList.size - list.size, list.size)
        mAdapter.notifyItemRangeChanged(mAdapter.itemCount - list.size, list.size)
    }

    // Holds the adapter position from the agree listener, which includes header rows.
    private var mAgreePosition = -1
    override fun onSettingAgreeSuccess() {
        // Converts the adapter position to a data index. For example, position 3 with one header
        // becomes data index 2.
        mAgreePosition -= mAdapter.headerLayoutCount
        val bean = mAdapter.data[mAgreePosition].evaluateBean
        bean?.apply {
            this.isAgree = mAgreeType
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onEvaluateSuccess() {
        refreshEvaluate()
        showMsg("评论成功")

    }


    override fun hideLoading() {
        super.hideLoading()
        // Every finished request also stops the load-more indicator, whichever request it was.
        mAdapter.loadMoreComplete()
    }

    /**
     * 初始化Recycler
     */
    private fun initRecycler() {
        mAdapter = WorkplaceMessageDetailsAdapter(dataList)
        rv_workplace_message_details.adapter = mAdapter
        headView = getHeadView()
        headView?.also {
            mAdapter.addHeaderView(it)
        }
        mAdapter.setOnAgreeListener(mOnAgreeListener)
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The page is raised first and rolled back when it passes lastPage. For example, with
            // lastPage 3, page 3 becomes 4, returns to 3, and loading ends.
            mPage++
            if (getPage() > lastPage) {
                mPage--
                mAdapter.loadMoreEnd(true)
            }else{
                mPresenter?.getEvaluateList()
            }
        }, rv_workplace_message_details)

        // i is used directly as a dataList index, with no header offset.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = dataList[i]
            // Item type 2 is a recommended job entry
            if (bean.itemType == 2) {
                bean.jobRecommendBean?.also {
                    // Opens another instance of this screen for the recommended item and keeps the
                    // current title.
                    jumpDetailsActivity(it.id)
                }
            }


        }
    }

    /**
     * 获取HeadView
     */
    private fun getHeadView(): View {
        // Inflated without a parent; the adapter attaches it as a header view.
        return layoutInflater.inflate(R.layout.view_campus_recruiting_details_head, null)
    }

    private fun setHeadViewValue(info: WorkplaceMessageDetailsBean) {
        // Lookups are null-safe through headView, so a missing view only skips that field.
        val tv_campus_recruiting_details_title = headView?.findViewById<AppCompatTextView>(R.id.tv_campus_recruiting_details_title)
        val tv_campus_recruiting_details_abstract = headView?.findViewById<AppCompatTextView>(R.id.tv_campus_recruiting_details_abstract)
        val tv_campus_recruiting_details_content = headView?.findViewById<AppCompatTextView>(R.id.tv_campus_recruiting_details_content)
        tv_campus_recruiting_details_title?.text = info.title
        tv_campus_recruiting_details_abstract?.text = info.abstract
        ValueUtil.setHtmlTextView(tv_campus_recruiting_details_content, info.contents)

    }


    private val mOnAgreeListener by lazy {
        object : WorkplaceMessageDetailsAdapter.OnAgreeListener {
            override fun onAgree(position: Int, evaluateId: Int) {
                mAgreePosition = position
                mAgreeType = 1

                mPresenter?.settingAgree(evaluateId, mAgreeType)


            }

            override fun onDisagree(position: Int, evaluateId: Int) {
                mAgreePosition = position
                mAgreeType = 2

                mPresenter?.settingAgree(evaluateId, mAgreeType)
            }

        }
    }

    private val mOnIssueListener by lazy {
        object : EvaluateDialog.OnIssueListener {
            override fun onIssue(msg: String) {
                mPresenter?.sendEvaluate(msg)
            }
        }
    }

    private fun refreshEvaluate() {
        // Resetting to page 1 makes onNeatenEvaluateSuccess replace the old evaluation entries
        // instead of appending to them.
        mPage = 1
        mPresenter?.getEvaluateList()
    }


    /**
     * 跳转详情Activity
     */
    private fun jumpDetailsActivity(id: Int) {
        ARouter.getInstance().build("/recruit/activity/workplaceMessageDetails")
                .withInt(Config.parameters_id, id)
                .withString(Config.parameters_title, mTitle)
                .navigation()
    }
}
