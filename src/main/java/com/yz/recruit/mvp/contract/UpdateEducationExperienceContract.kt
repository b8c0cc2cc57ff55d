package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateEducationExperienceContract {

    /**
     * Dates are plain Strings, so neither their format nor start-before-end order is enforced by
     * these types. education is an ID, not text.
     */
    interface View : BaseContract.View {

        /**
         * 获取简历ID
         */
        fun getResumeId(): Int

        /**
         * 获取教育经历ID
         */
        fun getExperienceId(): Int

        /**
         * 获取-学校
         */
        fun getSchool(): String

        /**
         * 获取-专业
         */
        fun getCategory(): String

        /**
         * 获取-学历ID
         */
        fun getEducation(): Int

        /**
         * 获取-开始时间
         */
        fun getStartTime(): String

        /**
         * 获取-结束时间
         */
        fun getEndTime(): String

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 更新教育经历成功回调
         */
        fun onUpdateExperienceSuccess()

    }

    /**
     * school, category, startTime and endTime are four adjacent Strings. Swapping any two still
     * compiles, so pass them by name.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新-教育经历
         * @param resumeId [Int] 简历ID
         * @param id [Int] 教育经历ID
         * @param school [String] 学校
         * @param category [String] 专业
         * @param education [Int] 学历ID
         * @param startTime [String] 开始时间
         * @param endTime [String] 结束时间
         * @return [Observable]
         */
        fun updateExperience(resumeId: Int, id: Int, school: String, category: String, education: Int,
                             startTime: String, endTime: String): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新-教育经历
         */
        fun updateExperience()

    }

}
