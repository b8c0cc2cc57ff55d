package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateResumeDatumContract {

    /**
     * sex, freshGraduate, placeOfAbode and education are Int codes, while name and both dates are
     * Strings. getVideo is non-null even though the Model's video accepts null.
     */
    interface View : BaseContract.View {

        /**
         * 获取头像地址
         */
        fun getHeadPath(): String

        /**
         * 获取-名称
         */
        fun getName(): String

        /**
         * 获取-性别
         */
        fun getSex(): Int

        /**
         * 获取-出生日期
         */
        fun getBirthDate(): String

        /**
         * 获取-工作日期
         */
        fun getStartToWorkDate(): String

        /**
         * 获取-应届生
         */
        fun getFreshGraduate(): Int

        /**
         * 获取-居住地ID
         */
        fun getPlaceOfAbode(): Int

        /**
         * 获取-学历ID
         */
        fun getEducation(): Int

        /**
         * 获取-视频
         */
        fun getVideo(): String

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 更新基础信息成功回调
         */
        fun onUpdateResumeDatumSuccess()

    }

    /**
     * head and video are documented as local paths. Both have defaults, so either may be omitted,
     * and only video is nullable. The remaining Strings and Ints are positional, so pass them by
     * name.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新简历基本信息
         * @param head [String] 头像(本地地址)
         * @param name [String] 名称
         * @param sex [Int] 性别
         * @param birthDate [String] 出生日期
         * @param startWorkDate [String] 工作日期
         * @param freshGraduate [Int] 应届生
         * @param placeOfAbode [Int] 居住地ID
         * @param education [Int] 学历ID
         * @param video [String?] 视频(本地地址)
         * @return [Observable]
         */
        fun updateResumeDatum(head: String = "", name: String, sex: Int, birthDate: String, startWorkDate: String,
                              freshGraduate: Int, placeOfAbode: Int, education: Int, video: String? = ""
        ): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新简历基础信息
         */
        fun updateResumeDatum()

    }

}
