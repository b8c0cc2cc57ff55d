package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface ReportCompanyContract {

    /**
     * getId supplies the value the Model documents as the reporter id.
     */
    interface View : BaseContract.View {

        /**
         * 获取类型id
         */
        fun getReportTypeId(): Int

        /**
         * 获取id
         */
        fun getId(): Int

        /**
         * 获取内容
         */
        fun getContent(): String

        /**
         * 获取举报佐证图片
         */
        fun getReportTestifyImg(): String

        /**
         * 获取电话
         */
        fun getTel(): String

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 提交举报成功回调
         */
        fun onReportSuccess()

    }

    /**
     * testifyImg and tel are nullable, while getReportTestifyImg and getTel return non-null
     * String. Any mapping of blank values to null happens between the View and this call.
     */
    interface Model : BaseContract.Model {

        /**
         * 提交举报
         * @param id [Int]举报人id
         * @param reportTypeId [Int]举报类型ID
         * @param content [String]内容
         * @param testifyImg [String?]举报图片
         * @param tel [String?] 电话
         * @return [Observable]
         */
        fun submitReport(
            id: Int,
            reportTypeId: Int,
            content: String,
            testifyImg: String?,
            tel: String?
        ): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 提交举报
         */
        fun submitReport()

    }

}
