/*
 * Defines the view, presenter and model roles for the referral screen, which has two separate
 * loads. One load gets the referral summary with no parameters. The other gets a paged reward list
 * filtered by type. The view supplies the page and type through getters, and the model's list
 * request takes those two values, type first and then page. Each load sends its own result to its
 * own view callback.
 */
package com.quabevel.kgbukqk.recommend.mvp.contract

import com.yz.baselib.api.RecommendMyAwardBean
import com.yz.baselib.api.RecommendMyAwardListBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

interface RecommendMyAwardContract {
    interface View : BaseContract.View {
        /**
         * 获取列表页码
         */
        fun getPage(): Int
        /**
         * 获取类型
         */
        fun getType(): Int
        /**
         * 获取我的推广数据
         */
        fun onGetRecommendMyAward(bean: RecommendMyAwardBean)
        /**
         * 获取推广奖励数据
         */
        fun onGetRecommendMyAwardList(bean: RecommendMyAwardListBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 获取我的推广数据
         */
        fun httpGetRecommendMyAward()
        /**
         * 获取推广奖励数据
         */
        fun httpGetRecommendMyAwardList()
    }

    /**
     * Both requests may return null instead of an Observable, so callers must check before
     * subscribing.
     */
    interface Model : BaseContract.Model {
        /**
         * 获取我的推广数据接口
         */
        fun getRecommendMyAward() : Observable<HttpResult<RecommendMyAwardBean>>?
        /**
         * 获取推广奖励数据接口
         */
        fun getRecommendMyAwardList(type: Int, page: Int)
                : Observable<HttpResult<RecommendMyAwardListBean>>?
    }
}
