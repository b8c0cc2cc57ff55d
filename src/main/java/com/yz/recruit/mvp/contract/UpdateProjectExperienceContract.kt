package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateProjectExperienceContract {

    /**
     * The getters map one-to-one onto the Model's name, startTime, endTime and content parameters,
     * all of them Strings.
     */
    interface View : BaseContract.View {

        /**
         * 获取简历ID
         */
        fun getResumeId(): Int

        /**
         * 获取项目经历ID
         */
        fun getExperienceId(): Int

        /**
         * 获取-项目名称
         */
        fun getProjectName(): String

        /**
         * 获取-项目开始时间
         */
        fun getProjectStartTime(): String

        /**
         * 获取-项目结束时间
         */
        fun getProjectEndTime(): String

        /**
         * 获取-项目内容
         */
        fun getProjectContent(): String

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 更新项目经历成功回调
         */
        fun onUpdateProjectExperienceSuccess()

    }

    /**
     * name, startTime, endTime and content are four adjacent Strings, so any reordering compiles.
     * Date format and order are not checked by these types.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新-项目经历
         * @param resumeId [Int] 简历ID
         * @param id [Int] 项目经历ID
         * @param name [String] 项目经历
         * @param startTime [String] 开始时间
         * @param endTime [String] 结束时间
         * @param content [String] 项目内容
         * @return [Observable]
         */
        fun updateProjectExperience(resumeId: Int, id: Int, name: String, startTime: String, endTime: String,
                                    content: String): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新-项目经历
         */
        fun updateProjectExperience()

    }

}
