/*
 * Shows one campus recruiting posting as a single RecyclerView: a header with title, abstract and
 * HTML content, then recommended jobs and paged evaluations. Loading runs as a chain, where each
 * success callback starts the next request: details, then job recommendations, then the evaluation
 * list. The presenter reads the posting id and the current page through the contract properties.
 * List items arrive through the neaten callbacks, which change dataList, the same list the adapter
 * displays. Agree, disagree and new evaluations go through listeners that store the position and
 * type before the request, and the success callbacks read them back.
 */
package com.yz.recruit.ui.main.menu.campus

import android.os.Handler
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.api.CampusRecruitingBean
import com.yz.baselib.api.CampusRecruitingDetailsBean
import com.yz.baselib.api.EvaluateBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.commonlib.utils.ValueUtil
import com.yz.recruit.R
import com.yz.recruit.adapter.CampusRecruitingDetailsAdapter
import com.yz.recruit.adapter.CampusRecruitingDetailsAdapter.Bean
import com.yz.recruit.dialog.EvaluateDialog
import com.yz.recruit.mvp.contract.CampusRecruitingDetailsContract
import com.yz.recruit.mvp.presenter.CampusRecruitingDetailsPresenter

class CampusRecruitingDetailsActivity : BaseMvpActivity<CampusRecruitingDetailsContract.View, CampusRecruitingDetailsPresenter>(),
        CampusRecruitingDetailsContract.View {

    object Config{
        const val parameters_id = "parametersId"
    }

    /**
     * Stays -1 when the intent has no id extra, which makes createLater finish the screen.
     */
    private var mRecruitingId = -1
    private var mPage = 1
    /**
     * Stays -1 until the first evaluation page arrives, so an earlier load-more raises page 2
     * above it and ends loading.
     */
    private var lastPage = -1

    private var headView : View? = null

    private lateinit var mAdapter : CampusRecruitingDetailsAdapter
    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private val dataList : MutableList<Bean> = mutableListOf()




    override fun getLayoutRes(): Int = R.layout.activity_campus_recruiting_details

    override fun createPresenter(): CampusRecruitingDetailsPresenter = CampusRecruitingDetailsPresenter()

    override fun createLater() {

        setToolbarNavigationTitle(findViewById(R.id.toolbar_campus_recruiting_details),"校园招聘")

        initRecycler()

        val extras = intent.extras
        if (extras != null) {
            mRecruitingId = extras.getInt(Config.parameters_id,-1)
        }

        // An activity opened without an id extra is closed, since every request reads the id.
        if (mRecruitingId == -1) {
            finish()
            return
        }


        // The like icon only flips its selected state locally and sends no request.
        findViewById<AppCompatImageView>(R.id.iv_campus_recruiting_details_like).setOnClickListener {
            it.isSelected = !it.isSelected
        }

        findViewById<AppCompatTextView>(R.id.btn_campus_recruiting_details_evaluate).setOnClickListener {
            val dialog = EvaluateDialog()
            dialog.setOnIssueListener(mOnIssueListener)

            dialog.show(supportFragmentManager, dialog.javaClass.name)
        }


        // The first request is posted 150 ms later on this thread's looper rather than made at
        // once.
        Handler().postDelayed({
            mPresenter?.getDetailsInfo()
        },150)

    }

    /*-------------------------------------------- Presenter Call Back --------------------------------------------*/

    override val id: Int get() = mRecruitingId

    override val page: Int get() = mPage

    /**
     * Fills the header and then continues the loading chain with recommendations.
     */
    override fun onGetDetailsInfoSuccess(info: CampusRecruitingDetailsBean) {
        setHeadViewValue(info)
        mPresenter?.getJobRecommend()
    }

    override fun onGetJobRecommendSuccess(info: CampusRecruitingBean) {
        // Empties the whole list, evaluations included, before recommendations are appended, and
        // then reloads evaluations.
        dataList.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter?.getEvaluateList()
    }

    override fun onGetEvaluateListSuccess(info: EvaluateBean) {
        // Only the page bound is kept here; the evaluation items themselves come through
        // onNeatenEvaluateSuccess.
        lastPage = info.lastPage
    }

    override fun onNeatenJobRecommendSuccess(list: List<Bean>) {
        dataList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onNeatenEvaluateSuccess(list: List<Bean>) {
        // Page 1 replaces the existing type-4 items, while later pages are appended after them.
        if (page == 1){
            val temp = mutableListOf<Bean>()
            for (item in dataList) if (item.type == 4) temp.add(item)
            dataList.removeAll(temp)
        }

        dataList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onSettingAgreeSuccess() {
        // Adapter positions count header rows, so with one header an adapter position of 3 maps to
        // data index 2.
        mOnAgreePosition -= mAdapter.headerLayoutCount
        mAdapter.data[mOnAgreePosition]?.evaluateBean?.let {
            // Stores 1 for agree or 2 for disagree, whichever the last listener call set.
            it.isAgree = mAgreeType
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onEvaluateSuccess() {
        // Going back to page 1 makes the reloaded page replace the old type-4 items.
        refreshEvaluate()
        showMsg("评论成功")
    }

    /*-------------------------------------------- View Callback --------------------------------------------*/

    override fun hideLoading() {
        super.hideLoading()
        // Clears the adapter's load-more state whenever loading ends.
        mAdapter.loadMoreComplete()
    }

    /*-------------------------------------------- User Method --------------------------------------------*/

    /**初始化RecyclerView*/
    private fun initRecycler(){
        mAdapter = CampusRecruitingDetailsAdapter(dataList)

        findViewById<RecyclerView>(R.id.rv_campus_recruiting_details).adapter = mAdapter

        headView = getHeadView()
        if (headView != null) mAdapter.addHeaderView(headView)

        mAdapter.setOnAgreeListener(mOnAgreeListener)

        mAdapter.setOnLoadMoreListener({
            // With lastPage 3, a load from page 2 requests page 3, and the next one gives 4, which
            // is rolled back to 3 and ends loading.
            mPage++
            if (page > lastPage) {
                mPage--
                mAdapter.loadMoreEnd(true)
            }else{
                mPresenter?.getEvaluateList()
            }

        }, findViewById(R.id.rv_campus_recruiting_details))

        mAdapter.setOnItemClickListener { _, view, position ->
            val bean = dataList[position]
            // Only item type 2 with a job id reacts to clicks, and it opens another details screen
            // for that id.
            if (bean.itemType == 2) bean.jobRecommendBean?.id?.let { jumpDetailsActivity(it) }
        }

    }

    /**加载头布局*/
    private fun getHeadView(): View {
        return layoutInflater.inflate(R.layout.view_campus_recruiting_details_head, null)
    }

    /**填充头布局数据*/
    private fun setHeadViewValue(info: CampusRecruitingDetailsBean) {
        val tvTitle = headView?.findViewById<AppCompatTextView>(R.id.tv_campus_recruiting_details_title)
        val tvAbstract = headView?.findViewById<AppCompatTextView>(R.id.tv_campus_recruiting_details_abstract)
        val tvContent = headView?.findViewById<AppCompatTextView>(R.id.tv_campus_recruiting_details_content)

        tvTitle?.text = info.title
        tvAbstract?.text = info.abstract

        // The content field is HTML, so it is rendered through ValueUtil rather than set as plain
        // text.
        ValueUtil.setHtmlTextView(tvContent,info.contents)
    }

    private fun refreshEvaluate() {
        mPage = 1
        mPresenter?.getEvaluateList()
    }


    /**跳转到招聘详情页*/
    private fun jumpDetailsActivity(id : Int){
        // Navigates to this same detail route, passing the id under the key that createLater
        // reads.
        ARouter.getInstance()
                .build("/recruit/activity/campusRecruitingDetails")
                .withInt(Config.parameters_id,id)
                .navigation()
    }


    /*-------------------------------------------- Agree/Evaluate Listener --------------------------------------------*/

    var mOnAgreePosition = -1
    /**
     * Set to 1 or 2 before each agree request and read back in onSettingAgreeSuccess.
     */
    var mAgreeType = -1

    /**
     * Created lazily the first time initRecycler hands it to the adapter.
     */
    private val mOnAgreeListener by lazy {
        object : CampusRecruitingDetailsAdapter.OnAgreeListener{
            override fun onAgree(position: Int, evaluateId: Int) {
                mAgreeType = 1
                mOnAgreePosition = position
                mPresenter?.settingAgree(evaluateId, mAgreeType)
            }

            override fun onDisagree(position: Int, evaluateId: Int) {
                mAgreeType = 2
                mOnAgreePosition = position
                mPresenter?.settingAgree(evaluateId, mAgreeType)
            }
        }
    }

    private val mOnIssueListener by lazy {
        object : EvaluateDialog.OnIssueListener{
            override fun onIssue(msg: String) {
                // Sends the dialog text, and success leads to onEvaluateSuccess, which refreshes
                // the evaluations.
                mPresenter?.sendEvaluate(msg)
            }
        }
    }
}
