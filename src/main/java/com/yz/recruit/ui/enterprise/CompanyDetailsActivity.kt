/*
 * Shows one company's detail page from the id passed in the intent extras, and finishes at once
 * when that id is missing. The screen loads in a fixed chain: createLater posts the details
 * request, onEnterpriseDetailsSuccess fills the page and asks for recommended jobs, and
 * onRecommendJobListSuccess asks for evaluations. The presenter receives the id through the id
 * property. The photo, welfare and evaluation sections come from ViewStubs that are inflated on
 * first use and then reused. Industry, type and size labels are looked up in local Realm lists,
 * and useRealm returns true.
 */
package com.yz.recruit.ui.enterprise

import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.draggable.library.extension.ImageViewerHelper
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.nex3z.flowlayout.FlowLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.yz.baselib.banner.DefaultBannerAdapter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.DpUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.bean.CompanyDetailsBean
import com.yz.recruit.bean.CompanyEvaluateBean
import com.yz.recruit.bean.RecommendJobBean
import com.yz.recruit.mvp.contract.CompanyDetailsContract
import com.yz.recruit.mvp.presenter.CompanyDetailsPresenter
import com.yz.resourcelib.YZConfig
import kotlinx.android.synthetic.main.activity_company_details.*

/**
 * 企业详情
 */
class CompanyDetailsActivity : BaseMvpActivity<CompanyDetailsContract.View, CompanyDetailsPresenter>(),
        CompanyDetailsContract.View {

    // Looked up again from viewMien on every setMienView call, so it always points to the banner
    // of the inflated section.
    private var bannerMienView: Banner<String, DefaultBannerAdapter>? = null
    // These three hold the inflated ViewStub roots and stay null until first use, so a stub is
    // never inflated twice.
    private var viewEvaluate: View? = null
    private var viewMien: View? = null
    private var viewWelfare: View? = null

    // -1 means no id was passed, and createLater closes the screen when it sees it.
    private var companyId: Int = -1

    // Filled again on each recommended-job result and handed to the job list screen when the
    // summary text is tapped.
    private val mRecommendJobList: ArrayList<RecommendJobBean> = arrayListOf()

    override fun createPresenter() = CompanyDetailsPresenter()

    override fun createLater() {
        setToolbarNavigationTitle(toolbarView = toolbar_company_details, title = "公司详情")

        intent.extras?.let {
            // getInt returns the default -1 when the key is absent.
            companyId = it.getInt(CompanyDetailsActivity.Config.parameters_company_id, -1)
        }
        if (companyId == -1) {
            // The return keeps the delayed request from being posted for a screen that is closing.
            finish()
            return
        }

        //延时50毫秒后再执行请求
        Handler().postDelayed({
            mPresenter?.getEnterpriseDetails()
        }, 50)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_company_details
    }

    // Exposes the id read in createLater to the presenter.
    override val id: Int get() {
        return companyId
    }

    // Asks for recommended jobs before filling the views, so that request starts as early as
    // possible.
    override fun onEnterpriseDetailsSuccess(info: CompanyDetailsBean) {
        //请求公司推荐工作列表
        mPresenter?.getRecommendJobList()

        //设置公司详情
        setValue(info)
    }

    // The evaluation request at the end runs in both branches, so evaluations load whether or not
    // any jobs exist.
    override fun onRecommendJobListSuccess(list: List<RecommendJobBean>) {
        mRecommendJobList.clear()
        if (list.isNotEmpty()) {
            mRecommendJobList.addAll(list)

            if (list.isEmpty()) {
                tv_company_details_recommend_job.text = "该企业暂未发布职位"
                return
            }

            tv_company_details_recommend_job.apply {
                val jobName = list.first().jobName ?: ""
                // For three jobs where the first is "Java", this builds "Java等3个职位".
                val content = "$jobName${'等'}${list.size}${'个'}${'职'}${'位'}"

                val span = SpannableStringBuilder(content)
                // The color covers only the first job name, characters 0 through jobName.length.
                // An empty name gives a zero-length span.
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_D5462B)),
                        0, jobName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                text = span

                // Only a non-empty result makes the summary tappable.
                setSignClickListener(click = { jumpRecommendJobListActivity() })
            }
        } else {
            tv_company_details_recommend_job.text = "该企业暂未发布职位"
        }

        //请求评价列表
        mPresenter?.getEvaluateList()
    }

    override fun onEvaluateListSuccess(info: CompanyEvaluateBean) {
        setEvaluateView(info)
    }

    private fun setValue(info: CompanyDetailsBean) {
        tv_company_details_name.text = info.company.name
        tv_company_details_address.text = info.company.address
        tv_company_details_introduce.text = info.company.intro

        // The three ids are turned into labels by looking them up in local tables.
        setCompanyTypeText(info.company.industryId, info.company.type, info.company.numbers)
        //设置企业风采
        val companyPhotoList = splitStringToList(s = info.company.imgName)
        // For example, "a.jpg,b.jpg" becomes two banner pages.
        setMienView(images = companyPhotoList)
        //设置企业福利
        val welfareList = splitStringToList(s = info.company.goods)
        setWelfareView(goods = welfareList)

        iv_company_details_head.apply {
            glideCircleCropLoader(context = this@CompanyDetailsActivity,
                    url = info.company.logoName,
                    error = R.mipmap.iv_default_enterprise_head,
                    placeholder = R.mipmap.iv_default_enterprise_head,
                    fallback = R.mipmap.iv_default_enterprise_head)
        }
    }

    /**
     * 设置行业类型
     */
    private fun setCompanyTypeText(industryId: Int, companyTypeId: Int, numbersId: Int) {
        // For industry "IT", type "Private" and size "50-99", the result is "IT | Private |
        // 50-99". If no industry matches, the text starts with " | ". A list with duplicate
        // matching ids appends the label once per match.
        val builder = StringBuilder()

        RealmUtils.getIndustryList(realmInstance = realmManager.localInstance).forEach {
            if (it.id == industryId) {
                if (it.msg.isNotEmpty()) {
                    builder.append(it.msg)
                }
            }
        }
        RealmUtils.getCompanyTypeList(realmInstance = realmManager.localInstance).forEach {
            if (it.id == companyTypeId) {
                if (it.msg.isNotEmpty()) {
                    builder.append(" | ")
                    builder.append(it.msg)
                }
            }
        }

        RealmUtils.getPersonNumbersList(realmInstance = realmManager.localInstance).forEach {
            if (it.id == numbersId) {
                if (it.msg.isNotEmpty()) {
                    builder.append(" | ")
                    builder.append(it.msg)
                }
            }
        }

        // Stays empty when no id matches any table.
        tv_company_details_type.text = builder
    }

    //设置企业风采
    private fun setMienView(images: List<String>) {
        //初始化布局
        if (viewMien == null) {
            viewMien = vs_company_details_mien.inflate()

        }

        //设置布局
        bannerMienView = viewMien?.findViewById<Banner<String, DefaultBannerAdapter>>(R.id.banner_view_enterprise_mien)

        // A new adapter is built on every call from a mutable copy of images.
        val adapter = DefaultBannerAdapter(context = this, dataList = images.toMutableList())
        bannerMienView?.apply {
            setAdapter(adapter)
            addBannerLifecycleObserver(this@CompanyDetailsActivity)
            setIndicator(CircleIndicator(context))

            // A tapped page opens the full-screen viewer on the original images list at the tapped
            // index.
            setLoopTime(YZConfig.BannerConfig.DELAY_TIME)
            setOnBannerListener { any, i ->
                ImageViewerHelper.showImages(activity = this@CompanyDetailsActivity,
                        urls = images,
                        initPosition = i,
                        transformOut = true)
            }
        }
        // An empty list is replaced by a one-item placeholder list so the banner still has data.
        bannerMienView?.setDatas(if (images.isEmpty()) listOf("list is empty") else images)

        println("企业风采==${images.size}")
    }

    //设置企业福利
    private fun setWelfareView(goods: List<String>) {
        println("companyDetails goods = $goods")

        //如果为空的话
        if (goods.isEmpty()) {
            // Before the first inflate, viewWelfare is null, so this only hides a section that an
            // earlier call had shown.
            viewWelfare?.visibility = View.GONE
            return
        }

        //初始化布局
        if (viewWelfare == null) {
            viewWelfare = vs_company_details_welfare.inflate()

        }

        //设置布局
        viewWelfare?.let {
            // Shown again because an earlier empty list may have hidden it.
            it.visibility = View.VISIBLE

            //FlowLayout容器移除所有元素
            it.findViewById<FlowLayout>(R.id.fl_view_company_welfare)?.removeAllViews()

            // Blank entries are skipped, so "a,,b" gives two tags.
            goods.forEach { tagName ->
                if (tagName.isNotEmpty()) {
                    val tag = getTagView(msg = tagName)

                    it.findViewById<FlowLayout>(R.id.fl_view_company_welfare)?.addView(tag)
                }
            }
        }
    }

    //设置评价
    private fun setEvaluateView(info: CompanyEvaluateBean) {
        //初始化布局
        if (viewEvaluate == null) {
            viewEvaluate = vs_company_details_evaluate.inflate()
        }

        viewEvaluate?.let {
            // If any expected child view or the data list is missing, the method stops without
            // changing what is shown.
            val llEmpty = it.findViewById<LinearLayout>(R.id.ll_view_company_evaluate_empty) ?: return

            val llContent = it.findViewById<LinearLayoutCompat>(R.id.ll__view_company_evaluate) ?: return
            val evaluateList = info.data ?: return

            // An empty list shows the empty-state layout in place of the ratings and tags.
            if (evaluateList.isEmpty()) {
                llEmpty.visibility = View.VISIBLE
                llContent.visibility = View.GONE
            } else {
                llEmpty.visibility = View.GONE
                llContent.visibility = View.VISIBLE

                //工作符合度评分
                it.findViewById<SimpleRatingBar>(R.id.sbv_view_company_evaluate_job_conformity)?.rating = info.evalJob
                //工作福利符合度
                it.findViewById<SimpleRatingBar>(R.id.sbv_view_company_evaluate_welfare_conformity)?.rating = info.evalMoney

                //标签
                //FlowLayout容器移除所有元素
                it.findViewById<FlowLayout>(R.id.fl_view_company_evaluate_welfare)?.removeAllViews()

                // Each evaluation with non-empty text becomes one tag. Clearing the container
                // first means a repeat call does not add the tags twice.
                evaluateList.forEach { evaluateBean ->
                    val evaluate = evaluateBean.evaluate
                    if (evaluate.isNullOrEmpty()) return@forEach

                    val tag = getTagView(msg = evaluate)

                    it.findViewById<FlowLayout>(R.id.fl_view_company_evaluate_welfare)?.addView(tag)
                }
            }
        }
    }

    /**
     * 分割字符串
     */
    private fun splitStringToList(s: String?): List<String> {
        // Null or "" gives an empty list. Otherwise the string is split on commas with no
        // trimming, so "a," gives ["a", ""].
        return s?.run {
            if (length == 0) return listOf<String>()

            split(",")

        } ?: listOf<String>()
    }

    //获取标签TextView
    private fun getTagView(msg: String): AppCompatTextView {
        val activity = this@CompanyDetailsActivity
        // Builds a wrap-content gray label on a rounded background, used for both welfare and
        // evaluation tags.
        return AppCompatTextView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            text = msg
            setTextColor(ContextCompat.getColor(activity, R.color.text_color_666666))
            textSize = 14F
            setBackgroundResource(R.drawable.bg_f7f7f7_round_4dp)
            // Horizontal padding is 8dp and vertical padding is 4dp, converted to pixels and
            // truncated to Int.
            setPadding(DpUtils.dp2px(activity, 8F).toInt(),
                    DpUtils.dp2px(activity, 4F).toInt(),
                    DpUtils.dp2px(activity, 8F).toInt(),
                    DpUtils.dp2px(activity, 4F).toInt())
        }
    }

    //跳转到企业推荐工作列表界面
    private fun jumpRecommendJobListActivity() {
        // Passes the current recommended jobs under "parametersList" to the route's screen.
        ARouter.getInstance()
                .build("/recruit/activity/companyRecommendJobList")
                .withParcelableArrayList("parametersList", mRecommendJobList)

                .navigation()
    }

    // Returns true; setCompanyTypeText reads its label tables through realmManager.localInstance.
    override fun useRealm(): Boolean {
        return true
    }

    object Config {
        /**
         * The extras key under which callers put the company id that createLater reads.
         */
        const val parameters_company_id = "companyId"
    }
}
