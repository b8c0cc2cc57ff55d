/*
 * Edits one training-experience entry of a resume, identified by a resume id and an optional entry
 * bean passed in the intent extras. createLater reads the extras, closes the screen if no resume
 * id came, and otherwise prefills the fields from the bean. Dates are shown as yyyy-MM-dd, whether
 * they come from the bean or from the time picker, and the contract getters hand them out as
 * yyyyMMdd. The save button calls the presenter, which talks back through the View methods; on
 * success an update event is posted and the screen closes.
 */
package com.yz.recruit.ui.resume

import android.os.Parcelable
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
import com.yz.recruit.bean.ResumeTrainExperienceBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateTrainExperienceContract
import com.yz.recruit.mvp.presenter.UpdateTrainExperiencePresenter
import com.yz.viewlibrary.view.ToolbarNavigationView

import java.util.Date

import org.greenrobot.eventbus.EventBus

class UpdateTrainExperienceActivity :
    BaseMvpActivity<UpdateTrainExperienceContract.View, UpdateTrainExperiencePresenter>(),
    UpdateTrainExperienceContract.View {
    /**
     * Uses -1 as a "not supplied" marker, which createLater checks after reading the extras.
     */
    private var mResumeId: Int = -1
    /**
     * Stays -1 unless setValue runs, so getExperienceId returns -1 whenever no bean arrives in the
     * extras.
     */
    private var mId: Int = -1

    object Config {

        const val parameters_resume_id = "parameters_resume_id"
        const val parameters_train_experience_bean = "parameters_train_experience_bean"

        /**
         * These values tell the picker callback which date text view to fill; any other value
         * leaves both text views unchanged.
         */
        const val time_picker_type_start_time = 10
        const val time_picker_type_end_time = 11
    }

    /**
     * Touches that reach the activity first close the keyboard for both edit fields, then get the
     * default handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun createPresenter(): UpdateTrainExperiencePresenter {
        return UpdateTrainExperiencePresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(
            findViewById<ToolbarNavigationView>(R.id.toolbar_update_train_experience),
            "培训经历"
        )
        initEvent()

        // Stays null when there are no extras or the bean key is absent, which leaves the fields
        // empty.
        var parcelable: Parcelable? = null
        val extras = intent?.extras
        if (extras != null) {
            mResumeId = extras.getInt(Config.parameters_resume_id, -1)
            parcelable = extras.getParcelable(Config.parameters_train_experience_bean)
        }

        // Missing extras or a missing id both leave -1, so the screen closes before any field is
        // filled.
        if (mResumeId == -1) {
            finish()
            return
        }

        (parcelable as ResumeTrainExperienceBean?)?.let {
            setValue(it)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_update_train_experience
    }

    override fun getResumeId(): Int {
        return mResumeId
    }

    override fun getExperienceId(): Int {
        return mId
    }

    override fun getTrainName(): String {
        return findViewById<YzEditText>(R.id.et_update_train_experience_train_agency).text.toString()
            .trim()
    }

    override fun getTrainCourse(): String {
        return findViewById<YzEditText>(R.id.et_update_train_experience_train_course).text.toString()
            .trim()
    }

    /**
     * Removing the dashes turns the displayed yyyy-MM-dd text into yyyyMMdd, the same format
     * setValue parses from the bean; an untouched empty field yields an empty string.
     */
    override fun getStartTime(): String {
        return findViewById<AppCompatTextView>(R.id.tv_update_train_experience_train_start_time).text.toString()
            .trim().replace("-", "")
    }

    override fun getEndTime(): String {
        return findViewById<AppCompatTextView>(R.id.tv_update_train_experience_train_end_time).text.toString()
            .trim().replace("-", "")
    }

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onUpdateExperienceSuccess() {
        showMsg("保存成功")

        // The event is posted before finish so that other screens can refresh the resume.
        EventBus.getDefault().post(ResumeUpdateSuccess())

        finish()
    }

    private fun initEvent() {
        // A null presenter makes the tap do nothing.
        findViewById<AppCompatTextView>(R.id.btn_update_train_experience_save).setSignClickListener(5) {
            mPresenter?.updateExperience()
        }
        findViewById<ConstraintLayout>(R.id.cl_update_train_experience_train_start_time).setOnClickListener {
            showTimePicker(Config.time_picker_type_start_time, "培训开始时间")
        }
        findViewById<ConstraintLayout>(R.id.cl_update_train_experience_train_end_time).setOnClickListener {
            showTimePicker(Config.time_picker_type_end_time, "培训结束时间")
        }
    }

    private fun setValue(bean: ResumeTrainExperienceBean) {
        // Keeping the id makes getExperienceId return this entry's id instead of -1.
        mId = bean.id

        // The numeric start and end values are read as yyyyMMdd strings and reformatted with
        // dashes, so they match what the picker writes.
        val startTime = bean.trainStart.toString()
        val endTime = bean.trainEnd.toString()
        findViewById<AppCompatTextView>(R.id.tv_update_train_experience_train_start_time).text =
            TimeUtils.getDateTimerToString(
                TimeUtils.getStringToDateTimer(startTime, "yyyyMMdd"),
                "yyyy-MM-dd"
            )

        findViewById<AppCompatTextView>(R.id.tv_update_train_experience_train_end_time).text =
            TimeUtils.getDateTimerToString(
                TimeUtils.getStringToDateTimer(endTime, "yyyyMMdd"),
                "yyyy-MM-dd"
            )

        findViewById<YzEditText>(R.id.et_update_train_experience_train_agency).setText(bean.trainSchool)
        findViewById<YzEditText>(R.id.et_update_train_experience_train_course).setText(bean.trainCategory)
    }

    private fun showTimePicker(pickerType: Int, title: String) {
        hideSoftKeyboard()

        // The callback formats the picked date as yyyy-MM-dd and writes it to the text view chosen
        // by pickerType; the picker is attached to the root layout.
        val pvTime: TimePickerView =
            TimePickerBuilder(this, OnTimeSelectListener { date: Date, _ ->
                val selectDate =
                    TimeUtils.getDateTimerToString(date.time, "yyyy-MM-dd")
                when (pickerType) {
                    Config.time_picker_type_start_time -> {
                        findViewById<AppCompatTextView>(R.id.tv_update_train_experience_train_start_time).text =
                            selectDate
                    }
                    Config.time_picker_type_end_time -> {
                        findViewById<AppCompatTextView>(R.id.tv_update_train_experience_train_end_time).text =
                            selectDate
                    }
                }
            }).setupDefault()
                .setDecorView(findViewById<RelativeLayout>(R.id.rl_update_train_experience_root))
                .build()
        pvTime.setTitleText(title)
        pvTime.show(true)
    }

    /**
     * Both fields are handled because either one may hold focus when the keyboard is open.
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(
            this,
            findViewById<YzEditText>(R.id.et_update_train_experience_train_agency)
        )

        SoftKeyboardUtil.hideSoftKeyboard(
            this,
            findViewById<YzEditText>(R.id.et_update_train_experience_train_course)
        )
    }
}
