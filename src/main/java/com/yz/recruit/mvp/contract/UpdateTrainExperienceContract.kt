package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateTrainExperienceContract {

    /**
     * getTrainName and getTrainCourse map to the Model's name and course parameters.
     */
    interface View : BaseContract.View {

        /**
         * 获取简历ID
         */
        fun getResumeId(): Int

        /**
         * 获取培训经历ID
         */
        fun getExperienceId(): Int

        /**
         * 获取-名称
         */
        fun getTrainName(): String

        /**
         * 获取-培训课程
         */
        fun getTrainCourse(): String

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
         * 更新培训经历成功回调
         */
        fun onUpdateExperienceSuccess()

    }

    /**
     * name, course, startTime and endTime are four adjacent Strings, so reordering compiles
     * silently. Date format and order are not enforced by these types.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新-培训经历
         * @param resumeId [Int] 简历ID
         * @param id [Int] 培训经历ID
         * @param name [String] 名称
         * @param course [String] 课程
         * @param startTime [String] 开始时间
         * @param endTime [String] 结束时间
         * @return [Observable]
         */
        fun updateExperience(resumeId: Int, id: Int, name: String, course: String, startTime: String,
                             endTime: String): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新-培训经历
         */
        fun updateExperience()

    }

}
