/*
 * Displays a contractor's profile, taking its initial data from a singleton holder and closing at
 * once if the holder has none. updateUi fills the avatar, text fields and skill tags from
 * mInfoData. The presenter's success callback replaces that data and redraws through updateUi. The
 * edit button opens the update screen by route.
 */
package com.yz.labour.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.labour.R
import com.yz.labour.api.LabourContractorInfoBean
import com.yz.labour.mvp.contract.LabourContractorInfoContract
import com.yz.labour.mvp.presenter.LabourContractorInfoPresenter
import com.yz.labour.single.LabourContractorInfoHelp
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 * 承包方信息
 */
class LabourContractorInfoActivity : BaseMvpActivity<LabourContractorInfoContract.View, LabourContractorInfoPresenter>(), LabourContractorInfoContract.View {

    private var mInfoData: LabourContractorInfoBean? = null

    override fun createPresenter(): LabourContractorInfoPresenter {
        return LabourContractorInfoPresenter()
    }

    override fun getLayoutRes(): Int = R.layout.activity_labour_contractor_info


    override fun createLater() {
        // The holder must be filled before this screen opens; on null the screen finishes, and the
        // return keeps the views from being touched.
        mInfoData = LabourContractorInfoHelp.getInstance().getInfoBean()
        if (mInfoData == null) {
            finish()
            return
        }
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_labour_contractor_info),
                "承包方信息")

        initEvent()
        updateUi()
    }

    /**
     * Replaces the cached bean so the whole screen redraws from fresh data.
     */
    override fun getLabourContractorInfoSuccess(data: LabourContractorInfoBean) {
        mInfoData = data
        updateUi()
    }

    private fun initEvent() {
        findViewById<AppCompatTextView>(R.id.btn_labour_contractor_info_edit).setOnClickListener {
            ARouter.getInstance()
                    .build("/labour/activity/labourContractorInfoUpdate")
                    .navigation(this)
        }
    }

    private fun updateUi() {
        mInfoData?.let {
            setImageView(it.img)
            findViewById<AppCompatTextView>(R.id.tv_labour_contractor_info_contacts).text = it.contacts // 联系人
            findViewById<AppCompatTextView>(R.id.tv_labour_contractor_info_contacts_number).text = it.phone // 联系方式
            findViewById<AppCompatTextView>(R.id.tv_labour_contractor_info_join_order_business_describe).text = it.des // 承包方从事的业务描述
            findViewById<AppCompatTextView>(R.id.tv_labour_contractor_info_name).text = it.work_name // 承包方名称

            setGoodAtSkills(it.mark)
        }
    }

    private fun setImageView(path: String?) {
        // A null path becomes an empty string, and the same default mipmap is passed for all three
        // image arguments.
        val imageUrl = path ?: ""
        val view: AppCompatImageView = findViewById<AppCompatImageView>(R.id.iv_labour_contractor_info_header)
        view.glideCircleCropLoader(this,
            imageUrl,
            R.mipmap.iv_image_default, R.mipmap.iv_image_default, R.mipmap.iv_image_default)
    }

    private fun setGoodAtSkills(mark: String?) {
        // Cleared first so repeated updateUi calls do not stack duplicate tags.
        findViewById<FlowLayout>(R.id.fl_labour_contractor_info_good_at_skills).removeAllViews()

        val skillsString = mark ?: ""
        if (skillsString.isEmpty()) {
            findViewById<LinearLayoutCompat>(R.id.ll_labour_contractor_info_good_at_skills).visibility = View.GONE
            return
        }
        findViewById<LinearLayoutCompat>(R.id.ll_labour_contractor_info_good_at_skills).visibility = View.VISIBLE
        // Tags are comma-separated, e.g. "a, b,,c" gives "a", " b", "" and "c"; the blank one is
        // skipped, and " b" is added with its leading space because trim is only used for the
        // test.
        val skillsList = skillsString.split(",")
        for (i in skillsList) {
            if (i.trim().isNotEmpty()) {
                findViewById<FlowLayout>(R.id.fl_labour_contractor_info_good_at_skills).addView(getFlowLayoutItem(i))
            }
        }
    }

    private fun getFlowLayoutItem(str: String): View {
        // Inflated without a parent and cast directly, so the layout's root must be an
        // AppCompatTextView or the cast throws.
        val item = LayoutInflater.from(this).inflate(R.layout.view_labour_contractor_good_at_skills_flow_item, null, false)
        val textView = item as AppCompatTextView
        textView.text = str
        return item
    }
}
