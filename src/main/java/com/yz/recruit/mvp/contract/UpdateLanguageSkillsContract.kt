package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateLanguageSkillsContract {

    /**
     * All five inputs are Int. Language and both ability levels are passed as IDs, not labels.
     */
    interface View : BaseContract.View {

        /**
         * 获取简历ID
         */
        fun getResumeId(): Int

        /**
         * 获取语言技能ID
         */
        fun getLanguageSkillsId(): Int

        /**
         * 获取-语言ID
         */
        fun getLanguage(): Int

        /**
         * 获取-听写能力ID
         */
        fun getDictationAbility(): Int

        /**
         * 获取-读写能力ID
         */
        fun getReadAndWriteAbility(): Int

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 更新-语言技能成功
         */
        fun onUpdateLanguageSkillsSuccess()

    }

    /**
     * These are five positional Ints in a row, so any swap compiles. Named arguments are the only
     * guard against mixing dictationAbility and readAndWriteAbility.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新语言技能
         * @param resumeId [Int] 简历 ID
         * @param id [Int] 语言技能ID
         * @param language [Int] 语言ID
         * @param dictationAbility [Int] 听写能力ID
         * @param readAndWriteAbility [Int] 读写能力ID
         * @return [Observable]
         */
        fun updateLanguageSkills(resumeId: Int, id: Int, language: Int, dictationAbility: Int,
                                 readAndWriteAbility: Int): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新语言技能
         */
        fun updateLanguageSkills()

    }

}
