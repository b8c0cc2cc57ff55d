/*
 * Shows one lawyer's profile from an AttorneyInfoBean passed in the launching intent under
 * LegalConstant.resultBeanKey. afterLayout sets up the status bar and toolbar, then reads the bean
 * and either fills the views through initAttorneyInfoView or finishes the screen if the bean is
 * missing. initAttorneyInfoView fills the text fields and renders the HTML details, with images
 * loaded by GlideImageGetter. It also loads a circular avatar, builds tag chips through
 * insertFlowAttorneyTags and getAttorneyTagsView, and wires the consult button to callLawyerPhone.
 */
package com.yz.recruit.ui.main.menu.legal

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.api.AttorneyInfoBean
import com.yz.baselib.api.AttorneyInfoTagsBean
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.callLawyerPhone
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.glide.GlideImageGetter
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R

/**
 * 律师基本信息显示界面
 */
class LawyerDetailActivity : BaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_lawyer_detail

    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))

        setToolbarNavigationTitle(findViewById(R.id.toolbar_legal_counsel), getString(R.string.title_lawyer_detail))

        // The safe call on intent and a missing extra both give null, which leads to the finish
        // branch below.
        val mAttorneyInfoBean = intent?.getParcelableExtra<AttorneyInfoBean>(LegalConstant.resultBeanKey)
        if (mAttorneyInfoBean != null) {
            initAttorneyInfoView(mAttorneyInfoBean)
        } else {
            // With no bean there is nothing to show, so the screen closes without filling any
            // view.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume rather than afterLayout, so dark status bar text is applied again
        // each time the screen returns to the foreground.
        MyStatusBarUtil.setStatusBarTextDark(this, dark = true)
    }

    /**
     * 初始化律师详细信息View
     */
    private fun initAttorneyInfoView(mInfoBean: AttorneyInfoBean) {
        //头像
        val headImg = mInfoBean.avatar ?: ""
        //名字
        val nameText = mInfoBean.name ?: ""
        //职业时间
        val timeText = "执业年限：" + mInfoBean.startYear + mInfoBean.endYear
        //所属公司
        val companyText = mInfoBean.companyName ?: ""
        //详细介绍
        val detailsText = mInfoBean.details ?: ""

        findViewById<AppCompatTextView>(R.id.actv_name).text = nameText
        findViewById<AppCompatTextView>(R.id.actv_time).text = timeText
        findViewById<AppCompatTextView>(R.id.actv_company).text = companyText
        // On API 24 (N) and above, the overload with flags is used so that CSS colour styles in
        // the details keep their colours. Older versions only have the overload without flags.
        // Both calls bind a GlideImageGetter to the same TextView so that img tags load into it,
        // and both pass no tag handler.
        findViewById<AppCompatTextView>(R.id.actv_detail).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                detailsText,
                Html.FROM_HTML_OPTION_USE_CSS_COLORS,
                GlideImageGetter(findViewById(R.id.actv_detail)),
                null
            )
        } else {
            Html.fromHtml(
                detailsText,
                GlideImageGetter(findViewById(R.id.actv_detail)),
                null
            )
        }

        findViewById<AppCompatImageView>(R.id.aciv_head).run {
            // headImg is an empty string when avatar is null. Error, placeholder and fallback all
            // use the same default image, so a missing or failing avatar shows that image.
            glideCircleCropLoader(
                this@LawyerDetailActivity,
                url = headImg,
                error = R.mipmap.iv_sex_man_default,
                placeholder = R.mipmap.iv_sex_man_default,
                fallback = R.mipmap.iv_sex_man_default
            )
        }

        val flTag = findViewById<FlowLayout>(R.id.fl_tag)
        insertFlowAttorneyTags(flTag, mInfoBean.tagsId)
        findViewById<AppCompatTextView>(R.id.btn_immediately_consult).setOnClickListener {
            callLawyerPhone()
        }
    }

    /**
     * 插入律师标签
     *
     * @param flowLayout FlowLayout
     * @param tags MutableList<AttorneyInfoTagsBean>?
     */
    private fun insertFlowAttorneyTags(
        flowLayout: FlowLayout,
        tags: MutableList<AttorneyInfoTagsBean>?
    ) {
        // Clearing first keeps a repeated call from duplicating chips. A null tag list leaves the
        // layout empty.
        flowLayout.removeAllViews()
        tags?.forEach {
            flowLayout.addView(getAttorneyTagsView(it))
        }
    }

    /**
     * 获取律师标签
     *
     * @param tagsBean AttorneyInfoTagsBean
     * @return View
     */
    private fun getAttorneyTagsView(tagsBean: AttorneyInfoTagsBean): View {
        // The view is inflated without a parent, so the root's layout_ attributes are dropped and
        // addView gives it the FlowLayout's default params. The cast needs the layout root to be
        // an AppCompatTextView; otherwise it throws ClassCastException.
        return (LayoutInflater.from(this)
            .inflate(R.layout.view_flow_attorney_info_tag, null) as AppCompatTextView).apply {
            // A null tag gives an empty chip rather than skipping it.
            text = tagsBean.tag ?: ""
        }
    }
}
