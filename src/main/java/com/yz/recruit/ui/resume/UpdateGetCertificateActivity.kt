/*
 * Edits one certificate entry of a resume. The launching intent must carry a resume id and may
 * carry an existing certificate, which fills the name and date fields. The date is chosen in a
 * time picker and shown as yyyy-MM-dd. On save, the presenter reads the form through the View
 * getters, and on success the activity posts ResumeUpdateSuccess on the default EventBus and
 * finishes.
 */
package com.yz.recruit.ui.resume

import android.view.MotionEvent
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.bean.ResumeCertificateBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateGetCertificateContract
import com.yz.recruit.mvp.presenter.UpdateGetCertificatePresenter
import kotlinx.android.synthetic.main.activity_update_get_certificate.*
import org.greenrobot.eventbus.EventBus

/**
 * 获得证书
 */
class UpdateGetCertificateActivity : BaseMvpActivity<UpdateGetCertificateContract.View, UpdateGetCertificatePresenter>()
        , UpdateGetCertificateContract.View {
    /**
     * 简历id
     */
    private var mResumeId = -1

    /**
     * 等同于获得证书id
     */
    private var mId = -1

    /**
     * Any touch the activity receives closes the keyboard before default handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun createPresenter(): UpdateGetCertificatePresenter = UpdateGetCertificatePresenter()

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_update_get_certificate, "获得证书")
        initEvent()
        // The explicit -1 default also covers extras that lack the key, so every missing-id case
        // reaches the exception below.
        mResumeId = intent?.extras?.getInt(Config.parameters_resume_id, -1) ?: -1
        if (mResumeId == -1) {
            throw NullPointerException("参数未传 ${Config.parameters_resume_id} [简历Id]")
        }
        // With no bean the form starts empty and mId stays -1, so the presenter receives -1 as the
        // certificate id.
        val resumeCertificateBean: ResumeCertificateBean? = intent?.extras?.getParcelable(Config.parameters_get_certificate_bean)
        resumeCertificateBean?.let {
            setValue(it)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_update_get_certificate

    override fun getResumeId(): Int = mResumeId

    override fun getGetCertificateId(): Int = mId

    override fun getName(): String =
            et_update_get_certificate_name.text.toString().trim()

    /**
     * The displayed yyyy-MM-dd date is returned as yyyyMMdd, for example "2020-06-30" becomes
     * "20200630"; an unset label gives "".
     */
    override fun getTime(): String = tv_update_get_certificate_time.text.toString().trim().replace("-", "")

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onUpdateGetCertificateSuccess() {
        showMsg("保存成功")
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()
    }

    private fun initEvent() {
        btn_update_get_certificate_save.setSignClickListener(5) {
            mPresenter?.updateGetCertificate()
        }
        cl_update_get_certificate_time.setOnClickListener { showTimePicker() }
    }


    private fun setValue(getCertificate: ResumeCertificateBean) {
        this.mId = getCertificate.id

        // certStart is treated as a yyyyMMdd value and reformatted for display in the same way the
        // picker formats its result.
        val time: Long = TimeUtils.getStringToDateTimer(getCertificate.certStart.toString(), "yyyyMMdd")
        tv_update_get_certificate_time.text = TimeUtils.getDateTimerToString(time, "yyyy-MM-dd")

        et_update_get_certificate_name.setText(getCertificate.certName)
    }


    /**
     * 显示时间选择
     */
    private fun showTimePicker() {
        hideSoftKeyboard()
        // No date range is set here, unlike the education screen, so the picker uses whatever
        // limits setupDefault applies.
        val pickerView =
                TimePickerBuilder(this@UpdateGetCertificateActivity) { date, _ ->
                    val dateTimer = TimeUtils.getDateTimerToString(date.time, "yyyy-MM-dd")
                    tv_update_get_certificate_time.text = dateTimer

                }
                        .setupDefault()
                        .setDecorView(rl_update_get_certificate_root)
                        .build()

        pickerView.setTitleText("证书获取时间")
        pickerView.show(true)

    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftKeyboard() {
        // The name field is the only text input on this screen, so it is the only one that can
        // hold the keyboard.
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_get_certificate_name)
    }

    object Config {
        /**
         * 简历Id
         */
        const val parameters_resume_id = "parameters_resume_id"

        /**
         * 获得证书Bean
         */
        const val parameters_get_certificate_bean = "parameters_get_certificate_bean"
    }
}
