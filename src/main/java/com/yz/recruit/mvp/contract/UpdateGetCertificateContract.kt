package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface UpdateGetCertificateContract {

    /**
     * getGetCertificateId supplies the id of the certificate entry being updated. The time is
     * free-form String with no format enforced by the type.
     */
    interface View : BaseContract.View {

        /**
         * 获取简历ID
         */
        fun getResumeId(): Int

        /**
         * 获取证书ID
         */
        fun getGetCertificateId(): Int

        /**
         * 获取-名称
         */
        fun getName(): String

        /**
         * 获取-获取时间
         */
        fun getTime(): String

        /**
         * 提示
         */
        fun warn(msg: Int)

        /**
         * 更新 获取证书信息 成功回调
         */
        fun onUpdateGetCertificateSuccess()

    }

    /**
     * name and time are adjacent Strings, so swapping them compiles silently.
     */
    interface Model : BaseContract.Model {

        /**
         * 更新-获取证书
         * @param resumeId [Int] 简历ID
         * @param id [Int] 获取证书ID
         * @param name [String] 名称
         * @param time [String] 时间
         * @return [Observable]
         */
        fun updateGetCertificate(resumeId: Int, id: Int, name: String, time: String): Observable<HttpResult<Any>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 更新-获取证书
         */
        fun updateGetCertificate()

    }

}
