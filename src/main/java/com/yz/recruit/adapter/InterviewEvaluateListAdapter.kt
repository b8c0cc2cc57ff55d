/*
 * Binds interview records to rows with date, job, company, city and salary, and shows the evaluate
 * buttons only where the record's state allows it. Salary codes are resolved against the list
 * passed to the constructor. Button taps are reported by row position to a listener set with
 * setOnInterviewEvaluateListListener.
 */
package com.yz.recruit.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.utils.TimeUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.bean.InterviewEvaluateChildData

/**
 * 面试评价列表数据适配器
 */
class InterviewEvaluateListAdapter(listSalary: List<ConfigurationChildBean>) : BaseQuickAdapter<InterviewEvaluateChildData, BaseViewHolder>(R.layout.list_item_interview_evaluate) {
    private val listSalary: List<ConfigurationChildBean> = listSalary
    private var onInterviewEvaluateListListener: OnInterviewEvaluateListListener? = null

    fun setOnInterviewEvaluateListListener(onInterviewEvaluateListListener: OnInterviewEvaluateListListener) {
        this.onInterviewEvaluateListListener = onInterviewEvaluateListListener
    }

    override fun convert(helper: BaseViewHolder?, item: InterviewEvaluateChildData?) {
        if (item == null) {
            return
        }
        helper?.apply {
            // times is in seconds and the formatter takes milliseconds, so 1700000000 becomes
            // 1700000000000 before being shown as MM/dd.
            val time = item.times * 1000
            val date = TimeUtils.getDateTimerToString(time, "MM/dd")
            setText(R.id.tv_list_item_interview_evaluate_time, date)
            setText(R.id.tv_list_item_interview_evaluate_job_name, item.jobName)
            setText(R.id.tv_list_item_interview_evaluate_company_name, item.companyName)
            setText(R.id.tv_list_item_interview_evaluate_company_address, item.cityName)
            setSalaryText(this, item.salary)
            initBtnView(this, item.evalStat)
        }
    }

    //设置按钮逻辑
    private fun initBtnView(helper: BaseViewHolder, evalStat: Int) {
        val goEvaluateView = helper.getView<View>(R.id.btn_list_item_interview_evaluate_go_evaluate)
        val notInterviewView = helper.getView<View>(R.id.btn_list_item_interview_evaluate_not_interview)

        // Only evalStat 1 shows both buttons; any other value hides them and removes their click
        // handlers, so a recycled holder keeps no previous row's handlers.
        if (evalStat == 1) {
            goEvaluateView.visibility = View.VISIBLE
            notInterviewView.visibility = View.VISIBLE
            goEvaluateView.setOnClickListener {
                // The position is read at tap time, not bind time, so it follows the row if items
                // shift; with no listener set, the tap does nothing.
                onInterviewEvaluateListListener?.onGoEvaluate(helper.layoutPosition)
            }
            notInterviewView.setOnClickListener {
                onInterviewEvaluateListListener?.onNotInterview(helper.layoutPosition)
            }
        } else {
            goEvaluateView.visibility = View.GONE
            notInterviewView.visibility = View.GONE
            goEvaluateView.setOnClickListener(null)
            notInterviewView.setOnClickListener(null)
        }
    }

    /** 工资 */
    private fun setSalaryText(helper: BaseViewHolder, salary: Int) {
        // Reset first so an unknown code leaves the text blank; if ids repeat, the last match is
        // shown.
        helper.setText(R.id.tv_list_item_interview_evaluate_salary, "")
        for (item in this.listSalary) {
            if (item.id == salary) {
                helper.setText(R.id.tv_list_item_interview_evaluate_salary, item.msg)
            }
        }
    }

    interface OnInterviewEvaluateListListener {
        //去评价
        fun onGoEvaluate(position: Int)

        //没面试
        fun onNotInterview(position: Int)
    }
}
