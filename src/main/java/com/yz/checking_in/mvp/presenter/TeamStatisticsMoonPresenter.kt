/*
 * Loads a team's monthly attendance and turns it into table rows for the view. getHttpBean shows
 * loading itself and sends the request with httpResult's own loading turned off. It passes the raw
 * data to the view, then neatenAdapterBean rebuilds the rows on a new thread. The full table is
 * delivered on the main thread, where loading is hidden.
 */
package com.yz.checking_in.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.checking_in.api.TeamStatisticsMoonBean
import com.yz.checking_in.mvp.contract.TeamStatisticsMoonContract
import com.yz.checking_in.mvp.model.TeamStatisticsMoonModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @Title :  团队统计界面 - 月统计
 *
 */
class TeamStatisticsMoonPresenter : BasePresenter<TeamStatisticsMoonModel, TeamStatisticsMoonContract.View>(), TeamStatisticsMoonContract.Presenter {

    override fun createModel() = TeamStatisticsMoonModel()

    override fun getHttpBean() {
        mView?.run {
            mView?.showLoading()
            // isShowLoading is false because loading was shown above and is hidden only once the
            // table rows have been delivered.
            mModel?.getHttpBean(year, month)?.httpResult(mModel, mView, isShowLoading = false) {
                mView?.onTeamStatisticsMoonSuccess(it.data)
                neatenAdapterBean(it.data)
            }
        }
    }

    private fun neatenAdapterBean(data: TeamStatisticsMoonBean) {
        // The first row holds the column titles, and each member then adds one row whose fields
        // follow the same order, so a team of 3 gives 4 rows.
        Observable.create<TeamStatisticsMoonBean.ListBean> {
            // 添加头部数据
            it.onNext(TeamStatisticsMoonBean.ListBean("姓名", "出勤", "迟到", "早退", "异常", "请假", "缺卡"))

            data.list.forEach { listBean ->
                it.onNext(TeamStatisticsMoonBean.ListBean(listBean.name, listBean.num, listBean.late, listBean.early, listBean.abnormal, listBean.free, listBean.miss))
            }

            it.onComplete()
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TeamStatisticsMoonBean.ListBean> {

                    // Rows gather here and reach the view only on completion, as a single list.
                    val dataList = mutableListOf<TeamStatisticsMoonBean.ListBean>()

                    override fun onComplete() {
                        mView?.onNeatenSmartTableStatisticsMoonBean(dataList)
                        mView?.hideLoading()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: TeamStatisticsMoonBean.ListBean) {
                        dataList.add(t)
                    }

                    override fun onError(e: Throwable) {
                        println(e.localizedMessage)
                    }
                })
    }
}
