/*
 * Shows a form for rating one interview. The record passed in fills the header, while two star
 * bars, a text box and an anonymity toggle collect the input, and the submit button hands control
 * to the presenter. The presenter reads that input back through the View properties near the end
 * of the class, and each read comes live from the widgets. On success the activity posts an
 * InterviewEvaluateSuccess event carrying the record id and closes. A clickable tail on the
 * warning text opens the company report screen.
 */
package com.yz.recruit.ui.interview

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.bean.InterviewEvaluateChildData
import com.yz.recruit.bus.InterviewEvaluateSuccess
import com.yz.recruit.mvp.contract.InterviewEvaluateContract
import com.yz.recruit.mvp.presenter.InterviewEvaluatePresenter
import kotlinx.android.synthetic.main.activity_interview_evaluate.*
import org.greenrobot.eventbus.EventBus

class InterviewEvaluateActivity : BaseMvpActivity<InterviewEvaluateContract.View, InterviewEvaluatePresenter>(),
    InterviewEvaluateContract.View {

    /**
     * Record the caller passes under Config.parameters_bean; it supplies the id, the header text
     * and the company id for the report link.
     */
    private var mData: InterviewEvaluateChildData? = null
    /**
     * Anonymity flag returned by getIsHide; it starts false and flips on each tap of the anonymity
     * row.
     */
    private var isEvaluateHide = false

    object Config {
        const val parameters_bean = "parameters_bean"
    }


    /**
     * An activity's onTouchEvent only receives touches that no child view consumed, so taps on
     * empty space close the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun createPresenter(): InterviewEvaluatePresenter = InterviewEvaluatePresenter()

    override fun createLater() {
        setToolbarNavigationTitle(
            toolbar_interview_evaluate,
            title = "面试评价"
        )
        initEvent()
        // The bundle must be read before setEvaluateWarnText and setValue run, because both use
        // mData.
        intent.extras?.let { bundle ->
            mData = bundle.getParcelable(Config.parameters_bean)
        }
        if (mData == null) {
            finish()
        }
        setEvaluateWarnText()
        setValue()
    }

    override fun getLayoutRes(): Int = R.layout.activity_interview_evaluate

    private fun initEvent() {
        ll_interview_evaluate_anonymity_publish.setOnClickListener {
            hideSoftKeyboard()
            // The icon is picked from the old flag before it flips, so it shows the new state:
            // going from hidden to shown gets iv_check_un_publish.
            val resId = if (isEvaluateHide) {
                R.mipmap.iv_check_un_publish
            } else {
                R.mipmap.iv_check_publish
            }
            isEvaluateHide = !isEvaluateHide
            iv_interview_evaluate_anonymity_publish_icon.setImageResource(resId)
        }
        btn_interview_evaluate_submit.setOnClickListener {
            hideSoftKeyboard()
            // The presenter pulls id, evaluate, evalJob, evalMoney and getIsHide from this view,
            // and reports problems back through warn with a string resource id.
            mPresenter?.submitEvaluate()
        }
    }

    private fun setValue() {
        mData?.let { bean ->
            bean.updateTime?.let { updateTime ->
                val timer = TimeUtils.getStringToDateTimer(updateTime)
                val value = "面试时间：${TimeUtils.getDateTimerToString(timer, "MM/dd")}"
                tv_interview_evaluate_time.text = value
            }
            tv_interview_evaluate_job_name.text = "面试职位：${bean.jobName}"
            tv_interview_evaluate_company_name.text = bean.companyName
        }
    }

    private fun setEvaluateWarnText() {
        val label = resources.getString(R.string.interview_evaluate_warn_label) + " 立即举报"
        val builder = SpannableStringBuilder(label)
        // The span captures mData as it is at this moment, so this call has to follow the bundle
        // read in createLater.
        val span = ImmediatelyReportTextSpan(this@InterviewEvaluateActivity, mData)
        // Only the trailing four-character link text is clickable
        builder.setSpan(span, label.length - 4, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv_interview_evaluate_warn_label.text = builder
        tv_interview_evaluate_warn_label.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps the link area from showing a colour block when it is
        // pressed.
        tv_interview_evaluate_warn_label.highlightColor = Color.TRANSPARENT
    }

    private class ImmediatelyReportTextSpan(
        val context: Context,
        val mData: InterviewEvaluateChildData?
    ) : ClickableSpan() {

        /**
         * The link is drawn in the text_color_D5462B resource colour, with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ColorUtils.getResourcesColor(
                context, R.color.text_color_D5462B
            )
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // When there is no record, the tap does nothing.
            mData?.let {
                jumpReportCompany(it.companyId)
            }
        }

        private fun jumpReportCompany(companyId: Int) {
            // Navigates by ARouter path and passes the company id under parameters_id.
            ARouter.getInstance().build("/recruit/activity/reportCompany")
                .withInt("parameters_id", companyId)
                .navigation()
        }
    }

    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, et_interview_evaluate_content)
    }

    /**
     * Falls back to -1 when no record is loaded; this is also the id posted on success.
     */
    override val id: Int get() = mData?.id ?: -1

    override val evaluate: String get() = et_interview_evaluate_content.text.toString().trim()

    /**
     * The float rating is truncated to Int, so a rating of 3.5 is submitted as 3.
     */
    override val evalJob: Int get() = sbv_interview_evaluate_job_conformity.rating.toInt()

    override val evalMoney: Int get() = srb_interview_evaluate_job_welfare_conformity.rating.toInt()

    override fun getIsHide(): Boolean = isEvaluateHide

    override fun warn(msg: Int) = showMsg(resources.getString(msg))

    override fun onSubmitEvaluateSuccess() {
        showMsg("评价成功")
        // Posted on the default EventBus with the record id before the activity finishes.
        EventBus.getDefault().post(InterviewEvaluateSuccess(id))
        finish()
    }
}
