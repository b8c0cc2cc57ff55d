/*
 * Loads an award summary and a paged award list for the view. It also fetches the summary again
 * whenever a WithdrawDepositSuccessEvent is delivered to onWithdrawDepositEvent, which is opted
 * into by useEventBus returning true.
 */
package com.quabevel.kgbukqk.recommend.mvp.presenter

import com.quabevel.kgbukqk.bus.WithdrawDepositSuccessEvent
import com.quabevel.kgbukqk.recommend.mvp.contract.RecommendMyAwardContract
import com.quabevel.kgbukqk.recommend.mvp.model.RecommendMyAwardModel
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter

import org.greenrobot.eventbus.Subscribe

class RecommendMyAwardPresenter :
    BasePresenter<RecommendMyAwardModel, RecommendMyAwardContract.View>(),
    RecommendMyAwardContract.Presenter {

    override fun createModel(): RecommendMyAwardModel? {
        return RecommendMyAwardModel()
    }

    override fun httpGetRecommendMyAward() {
        mModel?.getRecommendMyAward()?.httpResult(mModel, mView) {
            mView?.onGetRecommendMyAward(it.data)
        }
    }

    /**
     * type and page are read from the view at call time, so the view must update its page before
     * this call to get another page. Unlike the summary request, this one passes false as the
     * third argument of httpResult.
     */
    override fun httpGetRecommendMyAwardList() {
        mView?.let {
            mModel?.getRecommendMyAwardList(it.getType(), it.getPage())?.httpResult(mModel, mView, false) {
                mView?.onGetRecommendMyAwardList(it.data)
            }
        }
    }

    /**
     * Only the summary is fetched again after a withdrawal succeeds. The list keeps its current
     * contents.
     */
    @Subscribe
    fun onWithdrawDepositEvent(e: WithdrawDepositSuccessEvent) {
        httpGetRecommendMyAward()
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
