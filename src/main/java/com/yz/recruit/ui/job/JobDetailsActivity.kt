/*
 * Shows one job posting: the job id comes from the launch extras, the screen closes if it is
 * missing, and the details request is posted shortly afterwards. Results come back through the
 * contract callbacks, which store the bean, fill the views and then ask a second presenter,
 * created and attached in createPresenter and detached in onDestroy, for recommended jobs. The
 * field jobId, exposed as id, is shared state: the apply and follow actions overwrite it just
 * before calling the main presenter, so it names whichever job the user last acted on. Apply and
 * follow results flip local flags and redraw the affected views instead of reloading.
 */
package com.yz.recruit.ui.job

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.api.JobDetailsBean
import com.yz.baselib.api.RecruitmentChildBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.TimeUtils
import com.yz.commonlib.dialog.ChooseMapDialogFragment
import com.yz.commonlib.dialog.IosAlertViewDialogFragment
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.JobDetailsRecommendAdapter
import com.yz.recruit.bus.GoMainResumeBus
import com.yz.recruit.bus.JobCollectSuccess
import com.yz.recruit.mvp.contract.JobDetailsContract
import com.yz.recruit.mvp.contract.JobRecommendContract
import com.yz.recruit.mvp.presenter.JobDetailsPresenter
import com.yz.recruit.mvp.presenter.JobRecommendPresenter
import org.greenrobot.eventbus.EventBus

/**
 * description：职位详情
 */
@Suppress("UNCHECKED_CAST", "INACCESSIBLE_TYPE")
class JobDetailsActivity :
    BaseMvpActivity<JobDetailsContract.View, JobDetailsPresenter>(),
    JobDetailsContract.View, JobRecommendContract.View {

    /**
     * Last loaded details; null until onGetJobDetails runs, so the follow, map and company actions
     * do nothing before the first load.
     */
    private var mJobDetailsBean: JobDetailsBean? = null
    /**
     * -1 means no job. It is set from the extras, then overwritten by a recommended-item apply
     * (that item's id), by follow (the loaded job's id) and by the main apply button (re-read from
     * the extras).
     */
    private var jobId = -1

    private var jobRecommendPresenter: JobRecommendPresenter? = null

    private lateinit var mAdapter: JobDetailsRecommendAdapter

    /**
     * Taken from the loaded job's category just before the recommendation list is requested.
     */
    override var categoryId = -1

    override fun useRealm(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_job_details
    }

    /**
     * The recommendation presenter is built and attached here, next to the main presenter returned
     * to the base class, and has to be detached in onDestroy.
     */
    override fun createPresenter(): JobDetailsPresenter {
        jobRecommendPresenter = JobRecommendPresenter()
        jobRecommendPresenter?.attachView(this)
        return JobDetailsPresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(findViewById(R.id.toolbar_job_details), "职位详情")
        initRecycler()
        initEvent()
        val extras = intent.extras
        extras?.let {
            jobId = it.getInt(Config.parameters_id, -1)
        }
        // Both a missing extra and an absent bundle leave -1, so the screen closes without any
        // request.
        if (jobId == -1) {
            finish()
            return
        }
        // Handler() binds to the current thread's looper, so the request runs about 50 ms after
        // createLater returns rather than inside it.
        Handler().postDelayed({
            mPresenter?.getJobDetails()
        }, 50)
    }


    override val id: Int get() {
        return jobId
    }

    /**
     * Order matters: the bean and categoryId are stored before the recommendation request and
     * before setValue, which returns early if the bean is null. JobCollectSuccess is posted on
     * every load.
     */
    override fun onGetJobDetails(info: JobDetailsBean) {
        EventBus.getDefault().post(JobCollectSuccess())
        mJobDetailsBean = info
        categoryId = info.job.category
        jobRecommendPresenter?.getJobRecommendList()
        setValue()
    }

    /**
     * The flag is inverted locally once per success, with no reload, so the icon tracks the number
     * of successful follow calls.
     */
    override fun onFollowJobSuccess(msg: String) {
        showMsg(msg)
        mJobDetailsBean?.let {
            it.isFollower = !it.isFollower
            setFollowImage()
        }
    }

    override fun onApplyForJobFailedDialog(msg: String) {
        showPerfectResumeDialog(msg)
    }

    /**
     * jobId may point at a recommended job here. Example: job 12 is shown and job 30 from the list
     * is applied for, so jobId is 30, the button stays unchanged and only the list is reloaded.
     * Nothing happens at all if the details have not loaded.
     */
    override fun onApplyForJobSuccess() {
        showMsg("申请成功")
        mJobDetailsBean?.let {
            if (it.job.id == jobId) {
                it.isApply = !it.isApply
                setApplyBtn()
            }
            jobRecommendPresenter?.getJobRecommendList()
        }
    }



    override fun onGetJobRecommendListSuccess(dataList: List<RecruitmentChildBean>) {
        // Replaces the whole list rather than appending to it.
        mAdapter.setNewData(dataList)
    }


    /**
     * 初始化rv
     */
    private fun initRecycler() {
        mAdapter = JobDetailsRecommendAdapter(realmManager.localInstance)
        findViewById<RecyclerView>(R.id.rv_job_details)
            .let {
                it.adapter = mAdapter
                it.isNestedScrollingEnabled = true
            }
    }

    /**
     * 初始化监听
     */
    private fun initEvent() {
        // Opens a new details screen for the tapped recommendation; a null item is ignored.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                jumpJobDetailsActivity(it)
            }
        }
        mAdapter.setOnApplyListener(object : JobDetailsRecommendAdapter.OnApplyListener{
            override fun onApply(position: Int) {
                // Items with a null id are skipped; the id is narrowed with toInt() before it
                // replaces jobId.
                mAdapter.getItem(position)?.let {bean ->
                    bean.id?.let {
                        jobId = it.toInt()
                        applyForJob()
                    }
                }
            }
        })
        // 申请
        findViewById<AppCompatTextView>(R.id.btn_job_details_apply)
            .setSignClickListener {
                // Re-reading the extra undoes any jobId left by a recommended-item apply, so this
                // button always targets the job the screen was opened for.
                val extras = intent.extras
                extras?.let {
                    jobId = it.getInt(Config.parameters_id, -1)
                    applyForJob()
                }
            }
        // 收藏
        findViewById<AppCompatImageView>(R.id.iv_btn_job_details_follow)
            .setSignClickListener{
                // Follows the loaded job; before the first load the tap does nothing.
                mJobDetailsBean?.let {
                    jobId = it.job.id
                    mPresenter?.followJob()
                }
            }

        findViewById<AppCompatTextView>(R.id.btn_job_details_more)
            .setSignClickListener {
                jumpSearchActivity()
            }

        // 跳转企业详情
        findViewById<ConstraintLayout>(R.id.cl_job_details_enterprise)
            .setSignClickListener {
                jumpEnterpriseDetailsActivity()
            }

        findViewById<AppCompatTextView>(R.id.tv_job_details_address)
            .setSignClickListener{
                showChooseMapNavigation()
            }

    }

    /**
     * 申请职位
     */
    private fun applyForJob(){
        mPresenter?.applyForJob()
    }

    /**
     * 显示完善简历对话框
     */
    private fun showPerfectResumeDialog(msg: String) {
        // A null or empty message falls back to the default resume hint string.
        val str = if (msg.isNullOrEmpty()) resources.getString(R.string.alert_go_perfect_resume_hint) else msg
        IosAlertViewDialogFragment.show(
            supportFragmentManager.beginTransaction(),
            "温馨提示",
            str,
            confirm = "去完善"
        ) { isConfirmButton ->
            if (isConfirmButton) {
                // Only the confirm button posts GoMainResumeBus and closes this screen; cancel
                // just dismisses the dialog.
                EventBus.getDefault().post(GoMainResumeBus())
                finish()
            }
        }
    }

    /**
     * 设置value
     */
    @SuppressLint("SetTextI18n")
    private fun setValue() {
        val jobBean = mJobDetailsBean ?: return

        setFollowImage()
        setApplyBtn()

        val number = "招${jobBean.job.jobNumber}人"
        // updateTime is parsed into a time value and reformatted as "yyyy-MM-dd HH:mm".
        val timer = TimeUtils.getStringToDateTimer(jobBean.job.updateTime)
        val  value = TimeUtils.getDateTimerToString(timer,"yyyy-MM-dd HH:mm")

        findViewById<AppCompatTextView>(R.id.tv_job_details_job_name).text =  jobBean.job.jobName
        findViewById<AppCompatTextView>(R.id.tv_job_details_time).text =  value
        findViewById<AppCompatTextView>(R.id.tv_job_details_number).text =  number
        findViewById<AppCompatTextView>(R.id.tv_job_details_address).text =  jobBean.job.address
        findViewById<AppCompatTextView>(R.id.tv_job_details_enterprise_name).text =  jobBean.company.name
        findViewById<AppCompatTextView>(R.id.tv_job_details_content).text =  jobBean.job.jobContent

        findViewById<AppCompatTextView>(R.id.tv_job_details_remark).let {
            // The remark view is hidden entirely when the remark text is empty.
            if (jobBean.job.jobContentRemarks.isNotEmpty()){
                it.visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_job_details_remark).text =  jobBean.job.jobContentRemarks
            } else{
                it.visibility = View.GONE
            }
        }

        // The same default image is used while loading, on error and when the url is null.
        findViewById<AppCompatImageView>(R.id.iv_job_details_enterprise_head).glideCircleCropLoader(
            this,
            url = jobBean.company.imgName,
            error = R.mipmap.iv_default_enterprise_head,
            placeholder = R.mipmap.iv_default_enterprise_head,
            fallback = R.mipmap.iv_default_enterprise_head
        )

        setSalaryText(jobBean.job.salary)
        setEducationText(jobBean.job.education)
        setWordYearText(jobBean.job.workYear)
        setEnterpriseTypeText(jobBean.company.industryId, jobBean.company.type, jobBean.company.numbers)

        setJogGoodFlowTag(jobBean.job.jobGood)

    }

    /**
     * 设置收藏
     */
    private fun setFollowImage() {
        mJobDetailsBean?.let {
            findViewById<AppCompatImageView>(R.id.iv_btn_job_details_follow)
                .setImageResource(if (it.isFollower) R.mipmap.iv_collect_selected else R.mipmap.iv_collect_un_selected)
        }
    }

    /**
     * 设置投递状态
     */
    private fun setApplyBtn() {
        mJobDetailsBean?.let {
            // Already applied gives a grey, unclickable "已申请"; otherwise the button is red,
            // clickable and reads "立即申请".
            val btnBackGround1 = ColorUtils.getResourcesColor(this , R.color.color_9A9A9A)
            val btnBackGround2 = ColorUtils.getResourcesColor(this , R.color.color_D5462B)

            val btnText = if (it.isApply) "已申请" else "立即申请"
            val btnBackGround = if (it.isApply) btnBackGround1 else btnBackGround2
            val btnClickable = !it.isApply

            findViewById<AppCompatTextView>(R.id.btn_job_details_apply).let { btn ->
                btn.text = btnText
                btn.setBackgroundColor(btnBackGround)
                btn.isClickable = btnClickable
            }
        }
    }

    private fun setSalaryText(salaryId : Int){
        // Linear scan of the cached salary entries. If no id matches, the view keeps whatever text
        // it had; if several match, the last one wins.
        RealmUtils.getSalaryList(realmManager.localInstance).forEach {
            if (it.id == salaryId){
                findViewById<AppCompatTextView>(R.id.tv_job_details_salary).text = it.msg
            }
        }
    }

    private fun setEducationText(educationId : Int){
        // Same id lookup as setSalaryText, over the cached education entries.
        RealmUtils.getEducationList(realmManager.localInstance).forEach {
            if (it.id == educationId){
                findViewById<AppCompatTextView>(R.id.tv_job_details_education).text = it.msg
            }
        }
    }

    private fun setWordYearText(wordYearId : Int){
        // Same id lookup as setSalaryText, over the cached work-year entries.
        RealmUtils.getWordYearList(realmManager.localInstance).forEach {
            if (it.id == wordYearId){
                findViewById<AppCompatTextView>(R.id.tv_job_details_word_year).text = it.msg
            }
        }
    }

    /**
     * Builds "industry | type | size". For example, entries "A", "B" and "C" give "A | B | C". A
     * segment is skipped when its id has no match or its text is empty. The separator is written
     * only between segments that are present.
     */
    private fun setEnterpriseTypeText(industryId : Int , companyTypeId : Int, numbersId : Int){

        val stringBuilder = StringBuilder()

        RealmUtils.getIndustryList(realmManager.localInstance).forEach {
            if (it.id == industryId){
                if (it.msg.isNotEmpty()){
                    stringBuilder.append(it.msg)
                }
            }
        }
        RealmUtils.getCompanyTypeList(realmManager.localInstance).forEach {
            if (it.id == companyTypeId){
                if (it.msg.isNotEmpty()){
                    // The separator is added only when something is already in the builder.
                    // Example: industry missing, type "B", size "C" gives "B | C".
                    stringBuilder.append(if (stringBuilder.isEmpty()) "" else " | ").append(it.msg)
                }
            }
        }
        RealmUtils.getPersonNumbersList(realmManager.localInstance).forEach {
            if (it.id == numbersId){
                if (it.msg.isNotEmpty()){
                    stringBuilder.append(if (stringBuilder.isEmpty()) "" else " | ").append(it.msg)
                }
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_job_details_enterprise_type).text = stringBuilder
    }





    /**
     * 设置职位标签
     *
     */
    private fun setJogGoodFlowTag(jobGood: String) {
        // Existing tags are removed first so that repeated loads do not stack duplicates.
        findViewById<FlowLayout>(R.id.fl_job_details).removeAllViews()
        // Splitting on "," keeps empty pieces: "" yields one empty tag, and "a,,b" yields three
        // tags, the middle one empty.
        val list: MutableList<String> = jobGood.split(",").toMutableList()
        for (msg in list) {
            findViewById<FlowLayout>(R.id.fl_job_details).addView(getTagView(msg))
        }
    }


    /**
     * 根据文本返回一个可用的控件
     */
    private fun getTagView(msg: String): AppCompatTextView {
        // Built in code: wrap-content size, 14sp grey text, rounded light background.
        val tagView = AppCompatTextView(this)
        tagView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tagView.text = msg
        tagView.setTextColor(ColorUtils.getResourcesColor(this, R.color.text_color_666666))
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tagView.setBackgroundResource(R.drawable.bg_f7f7f7_round_4dp)
        // Horizontal padding of 8dp and vertical padding of 4dp, converted to pixels for this
        // context.
        tagView.setPadding(
            DpUtils.dp2px(this@JobDetailsActivity, 8f).toInt(),
            DpUtils.dp2px(this@JobDetailsActivity, 4f).toInt(),
            DpUtils.dp2px(this@JobDetailsActivity, 8f).toInt(),
            DpUtils.dp2px(this@JobDetailsActivity, 4f).toInt()
        )
        return tagView
    }

    private fun showChooseMapNavigation() {
        // Does nothing until details are loaded; otherwise the job's coordinates and address go to
        // the map picker under fixed argument keys.
        mJobDetailsBean?.let {
            val dialogFragment = ChooseMapDialogFragment()
            val bundle = Bundle()
            bundle.putDouble(
                "parameter_destination_latitude",
                it.job.latitude
            )
            bundle.putDouble(
                "parameter_destination_longitude",
                it.job.longitude
            )

            bundle.putString(
                "parameter_destination_name",
                it.job.address
            )
            dialogFragment.arguments = bundle
            // The dialog's class name serves as the fragment tag.
            dialogFragment.show(supportFragmentManager, dialogFragment.javaClass.name)
        }
    }


    /**
     * 跳转职位详情
     */
    private fun jumpJobDetailsActivity(item: RecruitmentChildBean) {
        // Opens another instance of this screen for the tapped job. Items with a null id are
        // ignored.
        val itemId = item.id ?: return
        // Route path and key match how this screen reads its own extra, so the new instance starts
        // with the tapped job's id.
        ARouter.getInstance().build("/recruit/activity/jobDetails")
            .withInt(Config.parameters_id, itemId.toInt())
            .navigation(this)
    }

    /**
     * 跳转企业详情
     */
    private fun jumpEnterpriseDetailsActivity() {
        mJobDetailsBean?.let {
            // Passes the loaded company's id under the key "companyId"; it does nothing before the
            // details load.
            ARouter.getInstance().build("/recruit/activity/companyDetails")
                .withInt("companyId", it.company.id)
                .navigation(this)
        }
    }

    /**
     * 跳转搜索页
     */
    private fun jumpSearchActivity() {
        ARouter.getInstance().build("/recruit/activity/search")
            .navigation(this)
    }

    object Config {
        /**
         * The single extra key used both to read this screen's job id and to launch it for a
         * recommended job.
         */
        const val parameters_id = "parametersId"
    }

    override fun onDestroy() {
        // Only the extra presenter attached in createPresenter is detached here, before the base
        // class is torn down.
        jobRecommendPresenter?.detachView()
        super.onDestroy()
    }
}
