/*
 * Declares the roles for managing blocked companies: listing them, blocking one by name and
 * unblocking one by id. Each Model call returns a nullable Observable, and each outcome has its
 * own View callback.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.ShieldEnterpriseBean

import io.reactivex.Observable

interface ShieldEnterpriseContract {

    interface View : BaseContract.View {

        /**
         * Receives the whole blocked-company list as a single ShieldEnterpriseBean.
         */
        fun onGetShieldEnterpriseListSuccess(info: ShieldEnterpriseBean)

        /**
         * Takes a message id as an Int rather than text.
         */
        fun warn(msg: Int)

        /**
         * This callback and onRelieveSuccess carry no data. The list itself arrives only through
         * onGetShieldEnterpriseListSuccess.
         */
        fun onInsertSuccess()

        fun onRelieveSuccess()

    }

    interface Model : BaseContract.Model {

        /**
         * 添加屏蔽企业
         * @param name [String]企业名
         * @return [Observable]
         */
        fun insert(name: String): Observable<HttpResult<Any>>?

        /**
         * 解除屏蔽
         * @param id [Int]企业id
         * @return [Observable]
         */
        fun relieve(id: Int): Observable<HttpResult<Any>>?

        /**
         * 屏蔽公司列表
         * @return [Observable]
         */
        fun getShieldEnterpriseList(): Observable<HttpResult<ShieldEnterpriseBean>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 获取屏蔽公司列表
         */
        fun getShieldEnterpriseList()

        /**
         * 屏蔽企业
         */
        fun insert(name: String)

        /**
         * 解除屏蔽
         */
        fun relieve(id: Int)

    }

}
