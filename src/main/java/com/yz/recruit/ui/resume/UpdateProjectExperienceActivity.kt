/*
 * Edits one project-experience entry of a resume. It reads the resume id and an optional existing
 * entry from the launch extras, fills the form, and lets the user pick start and end dates from a
 * time picker. Saving hands off to the presenter, which pulls the form values back through the
 * contract getters. Dates travel as yyyyMMdd strings and are shown as yyyy-MM-dd. On success the
 * screen posts ResumeUpdateSuccess on the default EventBus and closes. A watcher, installed before
 * any prefill, keeps the content counter in step with the text.
 */
package com.yz.recruit.ui.resume

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.commonlib.view.YzEditText
import com.yz.recruit.R
import com.yz.recruit.bean.ResumeProjectExperienceBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateProjectExperienceContract
import com.yz.recruit.mvp.presenter.UpdateProjectExperiencePresenter
import com.yz.viewlibrary.view.ToolbarNavigationView
import org.greenrobot.eventbus.EventBus

class UpdateProjectExperienceActivity:
    BaseMvpActivity<UpdateProjectExperienceContract.View,UpdateProjectExperiencePresenter>(),
    UpdateProjectExperienceContract.View {

    /**
     * Stays -1 unless the extras carry a resume id, and createLater closes the screen while it is
     * -1.
     */
    private var mResumeId = -1
    /**
     * Taken from the passed entry in setValue. With no entry it stays -1 and is handed to the
     * presenter as is.
     */
    private var mExperienceId = -1

    /**
     * Keys for the launch extras, and the two codes showTimePicker uses to decide which date field
     * receives a picked date.
     */
    object Config{
        const val parameters_resume_id = "parameters_resume_id"
        const val parameters_project_experience_bean = "parameters_project_experience_bean"

        const val time_picker_type_start_time = 10
        const val time_picker_type_end_time = 11
    }

    override fun createPresenter(): UpdateProjectExperiencePresenter {
        return UpdateProjectExperiencePresenter()
    }

    /**
     * Order matters here. The watcher from initEvent is attached before setValue fills the content
     * field, so the prefilled text updates the counter that setupDefault reset to 0.
     */
    override fun createLater() {
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_update_project_experience),"项目经验")
        setupDefault()
        initEvent()
        var bean: ResumeProjectExperienceBean? = null
        intent.extras?.let {
            // Bundle.getInt yields 0 for a missing key, so -1 survives only when there are no
            // extras at all.
            mResumeId = it.getInt(Config.parameters_resume_id)
            bean = it.getParcelable(Config.parameters_project_experience_bean) as ResumeProjectExperienceBean?
        }
        if (mResumeId == -1) {
            finish()
        }
        bean?.let { setValue(it) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_update_project_experience
    }

    override fun getResumeId(): Int {
        return mResumeId
    }

    override fun getExperienceId(): Int {
        return mExperienceId
    }

    override fun getProjectName(): String {
        return findViewById<YzEditText>(R.id.et_update_project_experience_name)
            .text.toString().trim()
    }

    /**
     * Drops the dashes to turn the shown date back into the stored form, for example 2021-03-15
     * becomes 20210315. If no date was picked, it returns whatever text the view holds.
     */
    override fun getProjectStartTime(): String {
        return findViewById<AppCompatTextView>(R.id.tv_update_project_experience_start_time)
            .text.toString().trim().replace("-","")
    }

    override fun getProjectEndTime(): String {
        return findViewById<AppCompatTextView>(R.id.tv_update_project_experience_end_time)
            .text.toString().trim().replace("-","")
    }

    override fun getProjectContent(): String {
        return findViewById<YzEditText>(R.id.et_update_project_experience_project_content)
            .text.toString().trim()
    }

    /**
     * msg is a string resource id, resolved here before display.
     */
    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onUpdateProjectExperienceSuccess() {
        showMsg("保存成功")
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()
    }

    private fun initEvent(){
        findViewById<AppCompatTextView>(R.id.btn_update_project_experience_save)
            .setSignClickListener(5) { mPresenter?.updateProjectExperience() }
        findViewById<ConstraintLayout>(R.id.cl_update_project_experience_start_time).setOnClickListener {
            showTimePicker(Config.time_picker_type_start_time,"项目开始时间")
        }
        findViewById<ConstraintLayout>(R.id.cl_update_project_experience_end_time).setOnClickListener {
            showTimePicker(Config.time_picker_type_end_time,"项目结束时间")
        }
        findViewById<YzEditText>(R.id.et_update_project_experience_project_content).addTextChangedListener(
            object:TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Counts characters as typed, including the surrounding spaces that
                    // getProjectContent later trims.
                    s?.let { setContentLength(it.length) }
                }
            }
        )
    }

    private fun setupDefault(){
        findViewById<YzEditText>(R.id.et_update_project_experience_project_content).hint = "请输入项目内容，最多${
            resources.getInteger(
                R.integer.project_experience_content_max_count
            )}个字"
        setContentLength(0)
    }

    /**
     * Renders as length/max, for example 12 followed by a slash and the
     * project_experience_content_max_count value.
     */
    private fun setContentLength(length:Int){
        val content = "$length/${resources.getInteger(R.integer.project_experience_content_max_count)}"
        findViewById<AppCompatTextView>(R.id.tv_update_project_experience_project_content_number).text = content
    }

    /**
     * Converts each stored yyyyMMdd date to yyyy-MM-dd for display, for example 20210315 becomes
     * 2021-03-15. A null date leaves that field untouched.
     */
    private fun setValue(bean: ResumeProjectExperienceBean){
        mExperienceId = bean.id
        bean.proStart?.let {
            findViewById<AppCompatTextView>(R.id.tv_update_project_experience_start_time)
                .text = TimeUtils.getDateTimerToString(
                    TimeUtils.getStringToDateTimer(it,
                        "yyyyMMdd"), "yyyy-MM-dd")
        }
        bean.proEnd?.let {
            findViewById<AppCompatTextView>(R.id.tv_update_project_experience_end_time)
                .text = TimeUtils.getDateTimerToString(
                    TimeUtils.getStringToDateTimer(it,
                        "yyyyMMdd"), "yyyy-MM-dd")
        }
        findViewById<YzEditText>(R.id.et_update_project_experience_name).setText(bean.proName)
        findViewById<YzEditText>(R.id.et_update_project_experience_project_content).setText(bean.proDesc)
    }

    /**
     * Builds a fresh picker on each call. The chosen date is formatted as yyyy-MM-dd and written
     * to the start or end field according to pickerType, and any other code writes nothing.
     */
    private fun showTimePicker(pickerType:Int,title:String){
        // Closes the keyboard first so it does not cover the picker.
        hideSoftKeyboard()
        val pvTime: TimePickerView = TimePickerBuilder(this,OnTimeSelectListener { date, _ ->
            val time = TimeUtils.getDateTimerToString(date.time, "yyyy-MM-dd")
            when(pickerType){
                Config.time_picker_type_start_time -> {
                    findViewById<AppCompatTextView>(R.id.tv_update_project_experience_start_time)
                        .text = time
                }

                Config.time_picker_type_end_time -> {
                    findViewById<AppCompatTextView>(R.id.tv_update_project_experience_end_time)
                        .text = time
                }
            }
        }).setupDefault()
            .setDecorView(findViewById<RelativeLayout>(R.id.rl_update_project_experience_root))
            .build()
            .apply { setTitleText(title) }

        pvTime.show(true)
    }

    private fun hideSoftKeyboard(){
        SoftKeyboardUtil.hideSoftKeyboard(this,findViewById<YzEditText>(R.id.et_update_project_experience_name))
        SoftKeyboardUtil.hideSoftKeyboard(this,findViewById<YzEditText>(R.id.et_update_project_experience_project_content))
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so tapping empty space
     * dismisses the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }
}
