/*
 * Declares the roles for signing a deal. The View supplies the deal id, and the Model requests the
 * signing and yields a MineDealSignContractUrl. The View's success callback receives a plain url
 * String rather than that bean.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.bean.MineDealSignContractUrl

import io.reactivex.Observable

interface MineDealDetailsContract {

    interface View : BaseContract.View {

        /**
         * 获取交易id
         */
        fun getDealId(): Int

        /**
         * 签署成功回调
         */
        fun onSignSuccess(url: String)

    }

    interface Model : BaseContract.Model {

        /**
         * 签署
         * @param id [Int]交易ID
         * @return [Observable]
         */
        fun httpSign(id: Int): Observable<HttpResult<MineDealSignContractUrl>>?

    }

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 签署
         */
        fun httpSign()

    }

}
