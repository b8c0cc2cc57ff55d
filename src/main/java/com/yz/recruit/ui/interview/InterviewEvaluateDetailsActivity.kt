/*
 * Shows one interview evaluation read-only, from the record passed under Config.parameters_bean.
 * afterLayout reads the record, and setValue fills in the interview time, job, salary, company and
 * city. The evaluation text and its time are shown only when evalStat is 2. Salary is stored as an
 * id and turned into display text through the Realm salary list, so the activity turns Realm on.
 */
package com.yz.recruit.ui.interview

import android.view.View
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.utils.TimeUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.bean.InterviewEvaluateChildData
import kotlinx.android.synthetic.main.activity_interview_evaluate_details.*

class InterviewEvaluateDetailsActivity : BaseActivity() {

    object Config {
        const val parameters_bean = "parameters_bean"
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
    }

    override fun getLayoutRes(): Int = R.layout.activity_interview_evaluate_details

    // Turns on realmManager, which getSalary reads from.
    override fun useRealm(): Boolean = true

    override fun afterLayout() {
        setToolbarNavigationTitle(
            toolbar_interview_evaluate_details,
            title = "面试评价"
        )
        val interviewEvaluateBean = intent.extras?.getParcelable<InterviewEvaluateChildData>(Config.parameters_bean)
        setValue(interviewEvaluateBean)
    }

    private fun setValue(bean: InterviewEvaluateChildData?) {
        bean?.let {
            val isEvaluate = bean.evalStat == 2
            // A missing createTime becomes -1L, and the time view then keeps whatever the layout
            // set.
            val interviewTimer = bean.createTime?.let { createTime ->
                TimeUtils.getStringToDateTimer(createTime)
            } ?: -1L
            if (interviewTimer != -1L) {
                tv_interview_evaluate_details_interview_time.text = TimeUtils.getDateTimerToString(
                    interviewTimer,
                    Config.DATE_FORMAT
                )
            }
            tv_interview_evaluate_details_job_name.text = bean.jobName
            tv_interview_evaluate_details_salary.text = getSalary(bean.salary)
            tv_interview_evaluate_details_company_name.text = bean.companyName
            tv_interview_evaluate_details_company_address.text = bean.cityName
            // Only evalStat 2 counts as evaluated; any other value hides the content block.
            if (isEvaluate) {
                val evaluateTimer = bean.updateTime?.let { updateTime ->
                    TimeUtils.getStringToDateTimer(updateTime)
                } ?: -1L
                if (evaluateTimer != -1L) {
                    val time = "评价时间: ${TimeUtils.getDateTimerToString(evaluateTimer, Config.DATE_FORMAT)}"
                    tv_interview_evaluate_details_evaluate_time.text = time
                }
                ll_interview_evaluate_details_content.visibility = View.VISIBLE
                tv_interview_evaluate_details_content.text = bean.evaluate
            } else {
                // INVISIBLE hides the block but, unlike GONE, keeps its space in the layout.
                ll_interview_evaluate_details_content.visibility = View.INVISIBLE
            }
        }
    }

    // Scans the Realm salary list for a matching id and returns its msg; an id that is not in the
    // list gives an empty string, so for example an absent id 5 shows a blank salary.
    private fun getSalary(salary: Int): String {
        RealmUtils.getSalaryList(realmManager.localInstance).forEach {
            if (it.id == salary) {
                return it.msg
            }
        }
        return ""
    }
}
