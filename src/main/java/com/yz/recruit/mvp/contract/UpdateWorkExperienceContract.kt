package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateWorkExperienceContract {

    /**
     * monthlySalary is a String, not a number, so no range or unit is enforced here. Industry,
     * company property and company scale are Int IDs.
     */
    interface View : BaseContract.View {

        /**
         * 获取简历ID
         */
        fun getResumeId(): Int

        /**
         * 获取工作经验ID
         */
        fun getExperienceId(): Int

        /**
         * 获取-公司名称
         */
        fun getCompanyName(): String

        /**
         * 获取-工作名称
         */
        fun getJobName(): String

        /**
         * 获取-入职时间
         */
        fun getJobEntryTime(): String

        /**
         * 获取-离职时间
         */
        fun getJobLeaveOfficeTime(): String

        /**
         * 获取-月薪
         */
        fun getMonthlySalary(): String

        /**
         * 获取-所属行业ID
         */
        fun getBelongToIndustry(): Int

        /**
         * 获取-公司性质ID
         */
        fun getCompanyProperty(): Int

        /**
         * 获取-公司规模ID
         */
        fun getCompanyScale(): Int

        /**
         * 获取-工作内容
         */
        fun getWorkContent(): String

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 更新工作经验成功回调
         */
        fun onUpdateExperienceSuccess()

    }

    /**
     * There are eleven positional parameters. resumeId and id are adjacent Ints, companyName
     * through monthlySalary are five Strings in a row, and belongToIndustry, companyProperty and
     * companyScale are three Ints in a row. Any swap within a run compiles, so pass them by name.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新工作经历
         * @param resumeId [Int] 简历ID
         * @param id [Int] 工作经历ID
         * @param companyName [String] 公司名称
         * @param jobName [String] 工作名称
         * @param jobEntryTime [String] 入职时间
         * @param jobLeaveOfficeTime [String] 离职时间
         * @param monthlySalary [String] 月薪
         * @param belongToIndustry [Int] 所属行业ID
         * @param companyProperty [Int] 公司性质ID
         * @param companyScale [Int] 公司规模ID
         * @param workContent [String] 工作内容
         * @return [Observable]
         */
        fun updateExperience(resumeId: Int, id: Int, companyName: String, jobName: String, jobEntryTime: String,
                             jobLeaveOfficeTime: String, monthlySalary: String, belongToIndustry: Int,
                             companyProperty: Int, companyScale: Int, workContent: String
        ): Observable<HttpResult<Any>>?

    }

    /**
     * Takes no arguments. All eleven values are supplied by the View getters.
     */
    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新工作经历
         */
        fun updateExperience()

    }

}
