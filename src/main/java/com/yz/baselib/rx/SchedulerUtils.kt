/*
 * Transformers for compose(). They run the upstream subscription on a background scheduler and
 * deliver each emission on the Android main thread.
 */
package com.yz.baselib.rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 线程切换
 */
object SchedulerUtils {
    @JvmStatic
    fun <T> ioToMain(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> newThreadToMain(): ObservableTransformer<T, T> = ObservableTransformer {
        // Unlike ioToMain, each subscription gets a new thread instead of a pooled one.
        it.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }
}
