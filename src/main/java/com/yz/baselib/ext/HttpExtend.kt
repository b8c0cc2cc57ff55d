/*
 * Wraps an Rx Observable of BaseHttpBean responses in a subscription that shows and hides the
 * view's loading state, registers the Disposable with the model, stops early when offline, and
 * sorts responses by their code. httpResult sends code 200 to onSuccess and 401 to one shared
 * re-login dialog. Every other code, and any transport error, goes to handleError, which lets a
 * FailedListener claim the error before it falls back to the view. httpResultCode does no sorting
 * and hands each response, with its code, to the caller.
 */
package com.yz.baselib.ext

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.yz.baselib.R
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.base.yfc.FailedListenerSimple
import com.yz.baselib.base.yfc.MyHttpException
import com.yz.baselib.http.exception.ExceptionHandle
import com.yz.baselib.http.function.RetryWithDelay
import com.yz.baselib.login.OccupyAccountHelp
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseHttpBean
import com.yz.baselib.rx.SchedulerUtils
import com.yz.baselib.utils.ActivityManage
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.NetWorkUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException

/**
 * Shared by the whole module so that several 401 responses arriving together open only one
 * re-login dialog; it is set after show and cleared by the dialog's dismiss listener.
 */
var logoutDialogShowing = false

fun <T : BaseHttpBean> Observable<T>.httpResult(
    mModel: BaseContract.Model?, mView: BaseContract.View?, isShowLoading: Boolean = true,
    failedListener: FailedListener? = FailedListenerSimple(), onSuccess: (T) -> Unit
) {
    // Shared by every onNext of this subscription; the server's msg replaces it whenever that msg
    // is non-empty, otherwise this default stays.
    var errorMsg = "请求错误"
    // The default listener needs the view to report errors; a custom listener is used as given,
    // and passing null makes handleError fall back to mView.showError.
    if (failedListener is FailedListenerSimple)
        failedListener.setMView(mView)
    // Upstream errors pass through RetryWithDelay before reaching the observer; the offline
    // onError call in onSubscribe does not.
    compose(SchedulerUtils.ioToMain())
        .retryWhen(RetryWithDelay())
        .subscribe(object : Observer<T> {
            override fun onSubscribe(d: Disposable) {
                if (isShowLoading)
                    mView?.showLoading()
                mModel?.addDisposable(d)
                val context = ActivityManage.getInstance().currentActivity.applicationContext
                // When offline, the subscription is dropped and this same observer's onError runs
                // with a ConnectException, so offline requests take the -100 error path and the
                // loading shown above is hidden there.
                if (!NetWorkUtil.isNetworkConnected(context)) {
                    d.dispose()
                    onError(ConnectException(context.resources.getString(R.string.http_error_not_network)))
                }
            }

            override fun onNext(t: T) {
                try {
                    errorMsg = if (t.msg.isNullOrEmpty()) errorMsg else t.msg!!
                    when (t.code) {
                        200 -> {
                            // Loading is not hidden here; onComplete hides it once the stream
                            // ends.
                            onSuccess(t)
                        }
                        401 -> {
                            // The 401 and error paths hide loading even when isShowLoading was
                            // false.
                            mView?.hideLoading()
                            showOccupyAccountDialog()
                        }
                        400 ->  {
                            mView?.hideLoading()
                            handleError(
                                mView,
                                failedListener,
                                t.code,
                                errorMsg,
                                MyHttpException(errorMsg)
                            )
                        }
                        else -> {
                            mView?.hideLoading()
                            handleError(
                                mView,
                                failedListener,
                                t.code,
                                errorMsg,
                                MyHttpException(errorMsg)
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from onSuccess or the handlers is only logged, so the stream
                    // does not fail and onComplete still runs.
                    loge(e)
                }
            }

            override fun onError(e: Throwable) {
                mView?.hideLoading()
                // Transport and offline failures use code -100 and the message that
                // ExceptionHandle maps from the throwable.
                handleError(
                    mView,
                    failedListener,
                    -100,
                    ExceptionHandle.handleException(e),
                    e
                )
            }

            override fun onComplete() {
                if (isShowLoading)
                    mView?.hideLoading()
            }
        })
}


private fun handleError(
    mView: BaseContract.View?,
    failedListener: FailedListener?,
    errorCode: Int,
    errorMsg: String?,
    error: Throwable?
) {
    failedListener?.let {
        // A true return means the listener consumed the error and onError is skipped; false falls
        // through to onError.
        if (!it.handleError(errorCode, errorMsg, error)) {
            it.onError(errorCode, errorMsg, error)
        }
    } ?: run {
        mView?.showError(errorMsg)
    }
}

fun showOccupyAccountDialog() {
    if (!logoutDialogShowing) {
        val dialog = AlertDialog.Builder(ActivityManage.getInstance().currentActivity)
            .setTitle("提示")
            .setMessage("您的账号已在其他设备上登录")
            .setPositiveButton("重新登录") { dialog, _ ->
                dialog.dismiss()
                // Logout runs against whichever activity is current once the button is pressed.
                OccupyAccountHelp.logout(ActivityManage.getInstance().currentActivity)
            }
            .create()
        // Not cancelable, so only the button dismisses it, which in turn resets the flag.
        dialog.setCancelable(false)
        dialog.setOnDismissListener {
            logoutDialogShowing = false
        }
        dialog.show()
        // AlertDialog creates its buttons during show(), so this colour change has to come after
        // it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                ColorUtils.getResourcesColor(
                    dialog.context,
                    R.color.text_color_D5462B
                )
            )
        logoutDialogShowing = true
    }
}

fun <T : BaseHttpBean> Observable<T>.httpResultCode(
    mModel: BaseContract.Model?,
    mView: BaseContract.View?,
    isShowLoading: Boolean = true,
    onSuccess: (T?, code: Int) -> Unit
) {
    compose(SchedulerUtils.ioToMain())
        .retryWhen(RetryWithDelay())
        .subscribe(object : Observer<T> {
            override fun onSubscribe(d: Disposable) {
                if (isShowLoading)
                    mView?.showLoading()
                mModel?.addDisposable(d)
                val context = ActivityManage.getInstance().currentActivity.applicationContext
                if (!NetWorkUtil.isNetworkConnected(context)) {
                    d.dispose()
                    onError(ConnectException(context.resources.getString(R.string.http_error_not_network)))
                }
            }

            override fun onNext(t: T) {
                try {
                    // Every response reaches the caller whatever its code, so the caller must
                    // check the code itself.
                    onSuccess(t, t.code)
                } catch (e: Exception) {
                    loge(e)
                }
            }

            override fun onError(e: Throwable) {
                mView?.hideLoading()
                val errorStr = ExceptionHandle.handleException(e)
                // Only ExceptionHandle's network-connection message becomes a callback, with null
                // data and code 1; any other error goes to the view and onSuccess is never called.
                if (errorStr == "网络连接异常") {
                    onSuccess(null, 1)
                } else {
                    mView?.showError(errorStr)
                }
            }

            override fun onComplete() {
                if (isShowLoading)
                    mView?.hideLoading()
            }
        })
}
