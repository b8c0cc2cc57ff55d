/*
 * Fragment counterpart of MyActivity, built on BaseMvpFragment. It fixes the presenter to
 * MyPresenter and exposes the same four service getters through the model's retrofitFactory, each
 * returning null while any link in that chain is missing. Its httpRequest extension passes
 * requests on to httpResult with the presenter's model and view.
 */
package com.yz.baselib.base.yfc

import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseHttpBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.BasePresenter

import io.reactivex.Observable

abstract class MyFragment : BaseMvpFragment<BaseContract.View, BasePresenter<BaseModel, BaseContract.View>>(), BaseContract.View {
    /**
     * A new MyPresenter is returned each time this is called, so no presenter is shared between
     * fragments.
     */
    override fun createPresenter(): BasePresenter<BaseModel, BaseContract.View> {
        return MyPresenter()
    }

    /**
     * 获取PublicService
     */
    fun <T : Any> obtainPublicService(service : Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitPublicService(service)

    /**
     * 获取RecruitService
     */
    fun <T : Any> obtainRecruitService(service : Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitRecruitService(service)

    /**
     * 获取CheckingInService
     */
    fun <T : Any> obtainCheckingInService(service : Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitCheckingInService(service)

    /**
     * 获取LabourService
     */
    fun <T : Any> obtainLabourService(service : Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitLabourService(service)


    /**
     * 带loading控制的网络请求
     */
    fun <T : BaseHttpBean> Observable<T>.httpRequest(
        isShowLoading : Boolean = true,
        failedListener: FailedListener? = FailedListenerSimple(),
        onSuccess: (T) -> Unit) {
        // Without a presenter, null model and view are passed on; isShowLoading and failedListener
        // go through unchanged.
        httpResult(mPresenter?.mModel, mPresenter?.mView, isShowLoading, failedListener, onSuccess)
    }

}
