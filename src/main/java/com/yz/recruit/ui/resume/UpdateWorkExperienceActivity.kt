/*
 * Edits one work or internship entry of a resume, or creates one when no entry is passed in.
 * createLater reads the resume id and an optional ResumeWorkExperienceBean from the intent extras,
 * and closes the screen if no resume id was set. Date and option pickers write display text into
 * the form, and the option pickers also store the chosen ids in fields. On save the presenter
 * pulls every value back through the View getters. On success the activity posts
 * ResumeUpdateSuccess on EventBus and finishes. The industry, company-type and headcount lists
 * come from the local Realm instance, which useRealm switches on.
 */
package com.yz.recruit.ui.resume

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.bean.ResumeWorkExperienceBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateWorkExperienceContract
import com.yz.recruit.mvp.presenter.UpdateWorkExperiencePresenter
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_update_work_experience.*
import org.greenrobot.eventbus.EventBus

/**
 * 简历---编辑工作实习经历
 */
class UpdateWorkExperienceActivity : BaseMvpActivity<UpdateWorkExperienceContract.View, UpdateWorkExperiencePresenter>(), UpdateWorkExperienceContract.View {

    /**
     * Starts at -1. createLater finishes the screen if it is still -1 after the extras are read.
     */
    private var mResumeId = -1 //简历id
    /**
     * Stays -1 unless setValue copies the id of a passed-in bean. The presenter reads it through
     * getExperienceId.
     */
    private var mExperienceId = -1 //工作经历id

    /**
     * Lazy, so each Realm query runs on first use, in setValue or in a picker click. Items supply
     * the id and msg that the pickers and setValue use.
     */
    private val listIntention by lazy { RealmUtils.getIndustryList(realmManager.getLocalInstance()) } //所属行业
    private val listCompanyType by lazy { RealmUtils.getCompanyTypeList(realmManager.getLocalInstance()) } //公司性质
    private val listNumbers by lazy { RealmUtils.getPersonNumbersList(realmManager.getLocalInstance()) } //人员数量

    /**
     * Each id is -1 until setValue copies it from the bean or an option picker selection sets it.
     * The getters return these values unchanged.
     */
    private var intentionId = -1 //所属行业
    private var companyTypeId = -1 //公司性质
    private var numbersId = -1 //公司规模

    /**
     * The picker type codes tell the shared picker callbacks and getDatePickRangeStart which field
     * they serve. The two strings are the intent extra keys.
     */
    object Config {
        // view类型
        const val time_picker_type_entry_time = 13 //选择时间---工作经历---入职时间
        const val time_picker_type_leave_office_time = 14 //选择时间---工作经历---离职时间
        const val option_picker_type_intention = 10 //选项
        const val option_picker_type_company_type = 11 //选项
        const val option_picker_type_numbers = 12 //选项
        // 传参key
        const val parameters_resume_id = "parameters_resume_id" //简历id（int）
        const val parameters_work_experience_bean = "parameters_work_experience_bean" //编辑，点击传递（ResumeWorkExperienceBean）
    }

    /**
     * An Activity only gets touches that no child view consumed, so tapping empty space dismisses
     * the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSoftKeyboard() //隐藏键盘
        return super.onTouchEvent(event)
    }

    override fun createPresenter() = UpdateWorkExperiencePresenter()

    /**
     * initEvent must run before setValue. That way the TextWatcher is already attached when the
     * prefilled work content is set, and the counter shows its length instead of the 0 set by
     * setupDefault.
     */
    override fun createLater() {
        setToolbarNavigationTitle(toolbar_update_work_experience, "工作/实习经历")
        setupDefault() //设置默认信息
        initEvent() //绑定监听

        // This block stores the resume id as a side effect and yields the bean. With no extras
        // bundle, both stay unset: mResumeId is -1 and title is null.
        val title: ResumeWorkExperienceBean? = intent.extras?.let {
            mResumeId = it.getInt(Config.parameters_resume_id) //获取简历id
            it.getParcelable<ResumeWorkExperienceBean>(Config.parameters_work_experience_bean) //获取信息
        }
        if (mResumeId == -1) {
            finish()
            return
        }

        title?.let {
            setValue(it)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_update_work_experience

    override fun getResumeId(): Int = mResumeId

    override fun getExperienceId(): Int = mExperienceId

    override fun getCompanyName(): String =
            et_update_work_experience_company_name.text.toString().trim()

    override fun getJobName(): String =
            et_update_work_experience_job_name.text.toString().trim()

    /**
     * The label holds yyyy-MM-dd, and removing the dashes gives yyyyMMdd. For example,
     * "2020-03-15" becomes "20200315", and an unpicked date gives an empty string.
     * getDatePickRangeStart parses this exact format.
     */
    override fun getJobEntryTime(): String =
            tv_update_work_experience_job_entry_time.text.toString().trim().replace("-", "")

    override fun getJobLeaveOfficeTime(): String =
            tv_update_work_experience_job_leave_office_time.text.toString().trim().replace("-", "")

    override fun getMonthlySalary(): String =
            et_update_work_experience_monthly_salary.text.toString().trim()

    /**
     * Returns -1 while no industry has been chosen. The same holds for the next two getters.
     */
    override fun getBelongToIndustry(): Int = intentionId

    override fun getCompanyProperty(): Int = companyTypeId

    override fun getCompanyScale(): Int = numbersId

    override fun getWorkContent(): String =
            et_update_work_experience_work_content.text.toString().trim()

    override fun useRealm(): Boolean = true

    /**
     * The presenter passes a string resource id, which is resolved here before showing it.
     */
    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    /**
     * The event is posted before finish so that listeners can refresh the resume while this screen
     * closes.
     */
    override fun onUpdateExperienceSuccess() {
        showMsg("保存成功") //提示
        //通知简历已更新
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()
    }

    /**
     * 绑定view
     */
    private fun initEvent() {
        // 保存按钮
        btn_update_work_experience_save.setSignClickListener(5) {
            hideSoftKeyboard()  //隐藏键盘
            // The presenter reads all form values through the getters above. If mPresenter is
            // null, the click does nothing.
            mPresenter?.updateExperience()
        }
        // 入职时间
        cl_update_work_experience_job_entry_time.setOnClickListener {
            showTimePicker(Config.time_picker_type_entry_time, "入职时间")
        }
        // 离职时间
        cl_update_work_experience_job_leave_office_time.setOnClickListener {
            showTimePicker(Config.time_picker_type_leave_office_time, "离职时间")
        }
        // 所属行业
        cl_update_work_experience_belong_to_industry.setOnClickListener {
            // Labels are added in list order, so the index that the picker returns maps back to
            // the same entry in listIntention. The two handlers below follow the same pattern.
            val title = ArrayList<String>()
            listIntention.forEach {
                title.add(it.msg)
            }
            showOptionPicker(title, Config.option_picker_type_intention, "所属行业")
        }
        // 公司性质
        cl_update_work_experience_company_property.setOnClickListener {
            val title = ArrayList<String>()
            listCompanyType.forEach {
                title.add(it.msg)
            }
            showOptionPicker(title, Config.option_picker_type_company_type, "公司性质")
        }
        // 公司规模
        cl_update_work_experience_company_scale.setOnClickListener {
            val title = ArrayList<String>()
            listNumbers.forEach {
                title.add(it.msg)
            }
            showOptionPicker(title, Config.option_picker_type_numbers, "公司规模")
        }
        // 工作内容变化监听
        et_update_work_experience_work_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Runs after every edit, including the setText in setValue, so the counter
                    // always matches the current text length.
                    setContentLength(it.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * 设置默认值
     */
    private fun setupDefault() {
        //工作内容的hint
        val hint: StringBuilder = StringBuilder()
        // The maximum comes from the same integer resource that setContentLength uses as the
        // counter's denominator.
        hint.append("请输入工作内容")
                .append("，")
                .append("最多")
                .append(resources.getInteger(R.integer.work_experience_work_content_max_count))
                .append("个字")
        et_update_work_experience_work_content.hint = hint.toString()
        //工作内容的字数
        setContentLength(0)
    }

    /**
     * 用传入的工作经历实体类更新页面
     */
    private fun setValue(resumeWorkExperienceBean: ResumeWorkExperienceBean) {
        //局部变量
        mExperienceId = resumeWorkExperienceBean.id
        // These ids are kept even if no local list entry matches them. In that case the loops
        // below leave the label unchanged.
        intentionId = resumeWorkExperienceBean.industryId
        companyTypeId = resumeWorkExperienceBean.companyType
        numbersId = resumeWorkExperienceBean.companyNumbers
        //赋值
        resumeWorkExperienceBean.workStart?.let { it ->  //入职时间
            val date = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
            tv_update_work_experience_job_entry_time.text = TimeUtils.getDateTimerToString(date, "yyyy-MM-dd")
        }
        resumeWorkExperienceBean.workEnd?.let { it ->  //离职时间
            val date = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
            tv_update_work_experience_job_leave_office_time.text = TimeUtils.getDateTimerToString(date, "yyyy-MM-dd")
        }
        et_update_work_experience_company_name.setText(resumeWorkExperienceBean.companyName) //公司名
        et_update_work_experience_job_name.setText(resumeWorkExperienceBean.job) //岗位名
        et_update_work_experience_work_content.setText(resumeWorkExperienceBean.workDesc) //工作内容
        et_update_work_experience_monthly_salary.setText(resumeWorkExperienceBean.money) //薪水
        // Every entry is checked, so if several share the id, the last match sets the label.
        listIntention.forEach {  //所属行业
            if (it.id == intentionId) {
                tv_update_work_experience_belong_to_industry.text = it.msg
            }
        }
        listCompanyType.forEach {  //公司性质
            if (it.id == companyTypeId) {
                tv_update_work_experience_company_property.text = it.msg
            }
        }
        listNumbers.forEach { //公司规模
            if (it.id == numbersId) {
                tv_update_work_experience_company_scale.text = it.msg
            }
        }
    }

    /**
     * 工作内容---本文域里的字数
     */
    private fun setContentLength(length: Int) {
        // For example, 12 characters give "12/" followed by the configured maximum.
        val labe: StringBuilder = StringBuilder()
        labe.append(length)
                .append("/")
                .append(resources.getInteger(R.integer.work_experience_work_content_max_count))

        tv_update_work_experience_work_content_number.text = labe.toString()
    }

    /**
     * 显示日历
     * @param  pickerType 选择器的类型
     */
    private fun showTimePicker(pickerType: Int, title: String) {
        hideSoftKeyboard() //隐藏键盘
        // range[0] is the earliest selectable date and range[1] is the latest.
        val range = getDatePickRange(pickerType)
        //选择框
        val timePicker = TimePickerBuilder(this) { date, _ ->
            val timeString = TimeUtils.getDateTimerToString(date.time, "yyyy-MM-dd")
            // Only the field named by pickerType is written. The two dates are not compared with
            // each other here.
            when (pickerType) {
                // 入职时间
                Config.time_picker_type_entry_time -> {
                    tv_update_work_experience_job_entry_time.text = timeString
                }
                // 离职时间
                Config.time_picker_type_leave_office_time -> {
                    tv_update_work_experience_job_leave_office_time.text = timeString
                }
            }

        }.setupDefault()
                .setRangDate(range[0], range[1]) //设置日期范围
                .setDecorView(rl_update_work_experience_root) //设置容器
                .build()
        // The title is applied to the built picker, not through the builder.
        timePicker.setTitleText(title)
        timePicker.show(true)//弹出选择器
    }

    /**
     * 选择器的时间范围，下标0表示开始日期，下标1表示结束日期
     */
    private fun getDatePickRange(type: Int): List<Calendar> {
        // The order matters, because showTimePicker reads index 0 as the start and index 1 as the
        // end.
        val range: MutableList<Calendar> = ArrayList()
        range.add(getDatePickRangeStart(type))
        range.add(getDatePickRangeEnd())
        return range
    }

    /**
     * 选择器的开始日期，离职时间不早于入职时间
     */
    private fun getDatePickRangeStart(type: Int): Calendar {
        val calendar = Calendar.getInstance() //获取日历
        // Calendar months are zero-based, so 0 is January and the default lower bound is 1 January
        // 1985. The time of day keeps its current value.
        calendar.set(1985, 0, 1) //重置日期
        //限制时间
        when (type) {
            //入职时间
            Config.time_picker_type_entry_time -> {
            }
            //离职时间
            Config.time_picker_type_leave_office_time -> {
                // The leave-office picker cannot go earlier than a chosen entry date. For example,
                // an entry of "2020-03-15" is read as "20200315" and becomes the start bound. With
                // no entry date, the bound stays at 1985.
                getJobEntryTime().let {
                    if (it.isNotEmpty()) {
                        calendar.timeInMillis = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                    }
                }
            }
        }
        return calendar
    }

    /**
     * 选择器的结束日期，即当前时间
     */
    private fun getDatePickRangeEnd(): Calendar {
        // The upper bound is the current moment, so neither picker offers future dates.
        return TimeUtils.getTimeCalendar(System.currentTimeMillis())
    }

    /**
     * 显示选择项
     * @param title 选项列表
     * @param  pickerType 选择器的类型
     * @param titleStr 选择器标题
     */
    private fun showOptionPicker(title: List<String>, pickerType: Int, titleStr: String) {
        hideSoftKeyboard() //隐藏键盘
        //选择框
        val pvOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
            when (pickerType) {
                //所属行业
                Config.option_picker_type_intention -> {
                    // options1 is the selected index into the label list, which was built in the
                    // same order as listIntention. The other two branches rely on the same order.
                    val intention = listIntention[options1]
                    intentionId = intention.id
                    tv_update_work_experience_belong_to_industry.text = intention.msg
                }
                //公司性质
                Config.option_picker_type_company_type -> {
                    val companyType = listCompanyType[options1]
                    companyTypeId = companyType.id
                    tv_update_work_experience_company_property.text = companyType.msg
                }
                //公司规模
                Config.option_picker_type_numbers -> {
                    val numbers = listNumbers[options1]
                    numbersId = numbers.id
                    tv_update_work_experience_company_scale.text = numbers.msg
                }
            }
        }.setupDefault()
                .setDecorView(rl_update_work_experience_root)
                .build<String>()
        //设置数据。
        pvOptions.setPicker(title)
        // The title is set after build, on the picker instance.
        pvOptions.setTitleText(titleStr)
        //弹出选择器
        pvOptions.show(true)
    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftKeyboard() {
        // The hide call is made once for each listed input, whichever of them currently holds
        // focus.
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_work_experience_company_name)
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_work_experience_job_name)
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_work_experience_monthly_salary)
    }

}
