/*
 * Checks whether the user has passed real-name certification and reports true or false to the
 * view, and fetches the certification URL. The status request uses its own observer so custom
 * response codes can be mapped, while the URL request goes through httpResult.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.R
import com.yz.baselib.ext.httpResult
import com.yz.baselib.http.exception.ExceptionHandle
import com.yz.baselib.http.function.RetryWithDelay
import com.yz.baselib.mvp.BaseHttpBean
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.rx.SchedulerUtils
import com.yz.baselib.utils.ActivityManage
import com.yz.baselib.utils.NetWorkUtil
import com.yz.recruit.mvp.contract.CertificationContract
import com.yz.recruit.mvp.model.CertificationModel

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.ConnectException

/**
 * 实名认证
 */
class CertificationPresenter : BasePresenter<CertificationModel, CertificationContract.View>(),
        CertificationContract.Presenter {

    /**
     * 创建Model
     */
    override fun createModel(): CertificationModel {
        return CertificationModel()
    }

    /**
     * 是否实名认证
     */
    override fun whetherCertification() {
        // Network work runs off the main thread and results arrive on it, and a failed request is
        // resubscribed as RetryWithDelay decides.
        mModel?.whetherCertification()?.compose(SchedulerUtils.ioToMain())?.retryWhen(RetryWithDelay())?.subscribe(object : Observer<BaseHttpBean> {
            override fun onSubscribe(d: Disposable) {
                mView?.showLoading()
                mModel?.addDisposable(d)

                // The disposable is registered with the model before the network check, so it is
                // cleared with the model's other subscriptions.
                var context = ActivityManage.getInstance().currentActivity.applicationContext
                //判断有无网络
                if (!NetWorkUtil.isNetworkConnected(context)) {
                    d.dispose()
                    // With no connection the request is cancelled and this observer's own onError
                    // runs, so the view hides loading and shows the localized no-network message.
                    this.onError(ConnectException(context.resources.getString(R.string.http_error_not_network)))
                }
            }

            override fun onNext(bean: BaseHttpBean) {
                // For example, code 201 shows the user as certified, 202 as not certified, and 500
                // hides loading and shows the server's msg; in the first two cases loading is
                // hidden by onComplete.
                when (bean.code) {
                    200, CertificationConfig.certification_success -> {
                        //已通过实名认证
                        mView?.onWhetherCertification(true)
                    }
                    CertificationConfig.certification_failure -> {
                        //未通过实名认证
                        mView?.onWhetherCertification(false)
                    }
                    else -> {
                        mView?.hideLoading()
                        mView?.showError(bean.msg)
                    }
                }
            }

            override fun onComplete() {
                mView?.hideLoading()
            }

            override fun onError(e: Throwable) {
                mView?.hideLoading()
                mView?.showError(ExceptionHandle.handleException(e))
            }
        })
    }

    /**
     * 获取实名认证地址
     */
    override fun getCertificationUrl() {
        mModel?.getCertificationUrl()?.httpResult(mModel, mView) {
            // Only the url field of the response data reaches the view.
            mView?.onGetCertificationUrlSuccess(it.data.url)
        }
    }

    private object CertificationConfig {
        const val certification_success = 201
        const val certification_failure = 202
    }

}
