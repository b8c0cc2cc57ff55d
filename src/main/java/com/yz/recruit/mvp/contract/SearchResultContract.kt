package com.yz.recruit.mvp.contract

import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface SearchResultContract {

    /**
     * Every filter getter returns a non-null Int, so an unselected filter must be given as a
     * sentinel value. The Model defaults use -1.
     */
    interface View : BaseContract.View {

        /**
         * 获取-关键字
         */
        fun getKeyword(): String

        /**
         * 获取-页
         */
        fun getPage(): Int

        /**
         * 获取-城市ID
         */
        fun getCityId(): Int

        /**
         * 获取-行业ID
         */
        fun getIndustryId(): Int

        /**
         * 获取-薪酬ID
         */
        fun getSalaryId(): Int

        /**
         * 获取-工作经验ID
         */
        fun getWorkYear(): Int

        /**
         * 获取-学历ID
         */
        fun getEducationId(): Int

        /**
         * 获取-公司类型ID
         */
        fun getCompanyTypeId(): Int

        /**
         * 搜索成功回调
         */
        fun onSearchSuccess(info: RecruitmentBean)

        /**
         * 提示
         */
        fun onWarn(msg: Int)

    }

    /**
     * Each filter id defaults to -1 when omitted, so only page and keyword are required. All
     * filters are adjacent positional Ints, so pass them by name to avoid mixing them up.
     */
    interface Model : BaseContract.Model {

        /**
         * 搜索
         * @param keyword [String] 关键字
         * @param cityId [Int] 城市ID
         * @param industryId [Int] 行业ID
         * @param salaryId [Int] 薪酬ID
         * @param wordYearId [Int] 工作经验ID
         * @param educationId [Int] 学历ID
         * @param companyTypeId [Int] 公司类型ID
         * @return [Observable]
         */
        fun search(page: Int, keyword: String, cityId: Int = -1, industryId: Int = -1, salaryId: Int = -1,
                      wordYearId: Int = -1, educationId: Int = -1, companyTypeId: Int = -1
        ): Observable<HttpResult<RecruitmentBean>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 搜索
         */
        fun search()

    }

}
