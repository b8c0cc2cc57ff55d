/*
 * Base for models. Each instance gets its own Retrofit factory and a CompositeDisposable that
 * gathers request subscriptions until onDetach cancels them all.
 */
package com.yz.baselib.mvp

import com.yz.baselib.factory.IRetrofitFactory
import com.yz.baselib.factory.RetrofitFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Model 基类：提供 Retrofit 工厂，收集请求的 Disposable，解绑时一并取消
 */
open class BaseModel : BaseContract.Model {
    @JvmField
    var retrofitFactory: IRetrofitFactory? = RetrofitFactory()

    private val disposables = CompositeDisposable()

    fun getRetrofitFactory(): IRetrofitFactory? = retrofitFactory

    override fun addDisposable(d: Disposable?) {
        // Null disposables are ignored.
        d?.let { disposables.add(it) }
    }

    open fun onDetach() {
        // clear disposes the held subscriptions but leaves the container usable for later adds.
        disposables.clear()
    }
}
