/*
 * Edits one education entry of a resume. It reads a required resume id and an optional existing
 * entry from the launching intent, fills the form from that entry, and lets the user pick a degree
 * and the entrance and leaving dates through picker dialogs. On save, the presenter reads the form
 * back through the View getters; dates shown as yyyy-MM-dd come back as yyyyMMdd. On success the
 * activity posts ResumeUpdateSuccess on the default EventBus and finishes. The degree list is read
 * once from Realm, which is why useRealm returns true.
 */
package com.yz.recruit.ui.resume

import android.view.MotionEvent
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.bean.ResumeEducationExperienceBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateEducationExperienceContract
import com.yz.recruit.mvp.presenter.UpdateEducationExperiencePresenter
import kotlinx.android.synthetic.main.activity_update_education_experience.*
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class UpdateEducationExperienceActivity : BaseMvpActivity<UpdateEducationExperienceContract.View, UpdateEducationExperiencePresenter>()
        , UpdateEducationExperienceContract.View {
    /**
     * 简历id
     */
    private var mResumeId = -1

    /**
     * 等同于教育经历id
     */
    private var mId = -1

    /**
     * 学历id
     */
    private var mEducationId = -1

    /**
     * Loaded on first access and then reused, so setValue and the degree picker see the same list
     * in the same order, and a picker position maps straight to an entry here.
     */
    private val listEducation: List<ConfigurationChildBean> by lazy {
        RealmUtils.getEducationList(realmManager.localInstance)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch the activity itself receives closes the keyboard for both text fields before
        // default handling.
        hideSoftKeyboard()
        return super.onTouchEvent(ev)
    }

    override fun createPresenter(): UpdateEducationExperiencePresenter = UpdateEducationExperiencePresenter()

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_update_education_experience, "教育经历")
        initEvent()
        // A null intent or null extras yields -1, which the next check turns into an exception, so
        // the screen cannot run without a resume id; the listeners are already attached at this
        // point.
        mResumeId = intent?.extras?.getInt(Config.parameters_resume_id) ?: -1
        if (mResumeId == -1) {
            throw NullPointerException("参数未传 ${Config.parameters_resume_id} [简历Id]")
        }
        // With no bean the form starts empty and mId stays -1, so the presenter receives -1 as the
        // experience id.
        val educationExperienceBean: ResumeEducationExperienceBean? = intent?.extras?.getParcelable(Config.parameters_education_experience_bean)
        educationExperienceBean?.let {
            setValue(it)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_update_education_experience

    override fun getResumeId(): Int = mResumeId

    override fun getExperienceId(): Int = mId

    override fun getSchool(): String =
            et_update_education_experience_school_name.text.toString().trim()

    override fun getCategory(): String =
            et_update_education_experience_school_major.text.toString().trim()

    override fun getEducation(): Int = mEducationId

    /**
     * For example "2015-09-01" becomes "20150901"; an unset label gives "".
     */
    override fun getStartTime(): String = tv_update_education_experience_start_school_time.text.toString().trim().replace("-", "")

    override fun getEndTime(): String = tv_update_education_experience_end_time.text.toString().trim().replace("-", "")

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onUpdateExperienceSuccess() {
        showMsg("保存成功")
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()
    }


    private fun initEvent() {
        // Saving only triggers the presenter, which pulls every value through the getters above.
        btn_update_education_experience_save.setSignClickListener(5) {
            mPresenter?.updateExperience()
        }
        cl_update_education_experience_education.setOnClickListener { showEducationPricker() }
        cl_update_education_experience_start_school_time.setOnClickListener { showTimePicker(Config.time_picker_type_start_time, "入学时间") }
        cl_update_education_experience_end_time.setOnClickListener { showTimePicker(Config.time_picker_type_end_time, "离校时间") }
    }


    /**
     * Dates arrive as yyyyMMdd and are parsed to millis and reformatted, so "20150901" shows as
     * "2015-09-01"; a null date leaves its label unchanged.
     */
    private fun setValue(educationExperience: ResumeEducationExperienceBean) {
        this.mId = educationExperience.id
        this.mEducationId = educationExperience.education

        educationExperience.eduStart?.let {
            val time: Long = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
            tv_update_education_experience_start_school_time.text = TimeUtils.getDateTimerToString(time, "yyyy-MM-dd")
        }
        educationExperience.eduEnd?.let {
            val time: Long = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
            tv_update_education_experience_end_time.text = TimeUtils.getDateTimerToString(time, "yyyy-MM-dd")
        }

        et_update_education_experience_school_name.setText(educationExperience.eduSchool)
        et_update_education_experience_school_major.setText(educationExperience.eduCategory)

        // The degree label is found by matching ids in the cached list; with no match the label
        // keeps its layout text while mEducationId still holds the loaded id.
        listEducation.forEach {
            if (it.id == getEducation()) {
                tv_update_education_experience_education.text = it.msg
            }
        }
    }

    /**
     * 显示学历选择
     */
    private fun showEducationPricker() {
        hideSoftKeyboard()
        val msgList = mutableListOf<String>()
        listEducation.forEach {
            msgList.add(it.msg)
        }

        val pickerView =
                OptionsPickerBuilder(this) { options1, _, _, _ ->
                    val item = listEducation[options1]
                    tv_update_education_experience_education.text = item.msg
                    // Besides setValue, this is the only place the degree id changes.
                    mEducationId = item.id
                }
                        .setupDefault()
                        .setDecorView(rl_update_education_experience_root)
                        .build<String>()

        pickerView.setTitleText("请选择学历")
        pickerView.setPicker(msgList)
        pickerView.show(true)

    }

    /**
     * 显示时间选择
     */
    private fun showTimePicker(pickerType: Int, pickerTitle: String) {
        hideSoftKeyboard()
        // Index 0 is the earliest selectable date and index 1 the latest.
        val fullYearDateRangeList = getDatePickRange(pickerType)
        val pickerView =
                TimePickerBuilder(this@UpdateEducationExperienceActivity) { date, _ ->
                    val dateTimer = TimeUtils.getDateTimerToString(date.time, "yyyy-MM-dd")
                    // Only the two Config picker types write a label; any other value leaves both
                    // unchanged.
                    when (pickerType) {
                        Config.time_picker_type_start_time -> {
                            tv_update_education_experience_start_school_time.text = dateTimer
                        }
                        Config.time_picker_type_end_time -> {
                            tv_update_education_experience_end_time.text = dateTimer
                        }
                    }
                }
                        .setupDefault()
                        .setRangDate(
                                fullYearDateRangeList[0],
                                fullYearDateRangeList[1]
                        )
                        .setDecorView(rl_update_education_experience_root)
                        .build()

        pickerView.setTitleText(pickerTitle)
        pickerView.show(true)

    }

    /**
     * 返回起始结束日期列表
     */
    private fun getDatePickRange(pickerType: Int): MutableList<Calendar> {
        val dateRangeList = mutableListOf<Calendar>()
        dateRangeList.add(getDatePickRangeStart(pickerType))
        dateRangeList.add(getDatePickRangeEnd(pickerType))
        return dateRangeList
    }

    /**
     * 获取起始时间.选择起始时间时，以 1985年1月1日 为最先；选择离校时间时，以 已选择的入学时间 为起始。
     */
    private fun getDatePickRangeStart(pickerType: Int): Calendar {
        val calendar = Calendar.getInstance()
        // Indexing with 1 and 0 calls set(year, month, day), so this is 1 January 1985 with the
        // current time of day kept.
        calendar[1985, 0] = 1
        if (pickerType == Config.time_picker_type_end_time) {
            // The leaving-date picker cannot go earlier than the chosen entrance date, read back
            // as yyyyMMdd; if none is chosen the 1985 floor stays.
            val startTime = getStartTime()
            if (startTime.isNotEmpty()) {
                val startTimeMills = TimeUtils.getStringToDateTimer(startTime, "yyyyMMdd")
                calendar.timeInMillis = startTimeMills
            }
        }
        return calendar
    }

    /**
     * 获取结束时间。选择起始时间时 为当前时间；选择结束时间时，以 当前年份+20年的12月31日 为结束时间
     */
    private fun getDatePickRangeEnd(pickerType: Int): Calendar {
        // The entrance date can be picked up to the present moment but not later.
        return if (pickerType == Config.time_picker_type_start_time) {
            TimeUtils.getTimeCalendar(System.currentTimeMillis())
        } else {
            val currentCalendar = TimeUtils.getTimeCalendar(System.currentTimeMillis())
            val prueCalendar = Calendar.getInstance()
            // currentCalendar[1] is the year and month 11 is December, so in year Y the
            // leaving-date range ends on 31 December of Y+20.
            prueCalendar[currentCalendar[1] + 20, 11] = 31
            prueCalendar
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftKeyboard() {
        // Both fields are hidden because either one may hold focus.
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_education_experience_school_name)
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_education_experience_school_major)
    }

    override fun useRealm(): Boolean = true

    /**
     * Intent extra keys shared with callers, plus the two codes that choose which date a time
     * picker edits and which range it uses.
     */
    object Config {
        /**
         * 简历Id
         */
        const val parameters_resume_id = "parameters_resume_id"

        /**
         * 教育经历Bean
         */
        const val parameters_education_experience_bean = "parameters_education_experience_bean"

        /**
         * 时间选择类型 开始时间
         */
        const val time_picker_type_start_time = 10

        /**
         * 时间选择类型 结束时间
         */
        const val time_picker_type_end_time = 11
    }
}
