/*
 * Defines the view, presenter and model roles for granting a referral reward. The view supplies
 * the device id string, and the model's request takes that same kind of id. The granted reward
 * then comes back to the view as a RecommendAwardShareBean.
 */
package com.quabevel.kgbukqk.recommend.mvp.contract

import com.yz.baselib.api.RecommendAwardShareBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface RecommendAwardShareContract {
    interface View : BaseContract.View {
        /**
         * 获取表单数据-设备id
         */
        fun getPhoneId(): String

        /**
         * 发放推广奖励数据
         */
        fun onGetRecommendAwardShareSuccess(bean: RecommendAwardShareBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 发放推广奖励
         */
        fun httpGetRecommendAwardShare()
    }

    /**
     * The request may return null instead of an Observable, so callers must handle that case.
     */
    interface Model : BaseContract.Model {
        /**
         * 发放推广奖励接口
         */
        fun getRecommendAwardShare(phoneId: String)
                : Observable<HttpResult<RecommendAwardShareBean>>?
    }
}
