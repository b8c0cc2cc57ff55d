package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateProfessionalSkillContract {

    /**
     * getTime is the acquisition time as a String, so its format is not fixed by the type.
     */
    interface View : BaseContract.View {

        /**
         * 获取简历ID
         */
        fun getResumeId(): Int

        /**
         * 获取专业技能ID
         */
        fun getProfessionalSkillId(): Int

        /**
         * 获取-专业技能名称
         */
        fun getName(): String

        /**
         * 获取-能力ID
         */
        fun getAbility(): Int

        /**
         * 获取-获取时间
         */
        fun getTime(): String

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 更新-专业技能成功回调
         */
        fun onUpdateProfessionalSkillSuccess()

    }

    /**
     * name and time are both String, so swapping them compiles. ability, the Int ID between them,
     * does not guard against that.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新-专业技能
         * @param resumeId [Int] 简历ID
         * @param id [Int] 专业技能ID
         * @param name [String] 专业技能名称
         * @param ability [Int] 能力ID
         * @param time [String] 获取时间
         * @return [Observable]
         */
        fun updateProfessionalSkill(resumeId: Int, id: Int, name: String, ability: Int, time: String): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新-专业技能
         */
        fun updateProfessionalSkill()

    }

}
