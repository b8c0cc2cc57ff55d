/*
 * Base presenter that ties a view to a freshly built model. attachView stores the view, creates
 * the model and optionally registers with EventBus; detachView undoes all three and cancels the
 * model's requests.
 */
package com.yz.baselib.mvp

import org.greenrobot.eventbus.EventBus

/**
 * Presenter 基类：attachView 时创建 Model，detachView 时取消请求并释放 View
 */
abstract class BasePresenter<M : BaseContract.Model, V : BaseContract.View> : BaseContract.Presenter<V> {
    @JvmField
    var mModel: M? = null

    @JvmField
    var mView: V? = null

    fun getMModel(): M? = mModel

    fun getMView(): V? = mView

    abstract fun createModel(): M?

    open fun useEventBus(): Boolean = false

    override fun attachView(mView: V) {
        this.mView = mView
        mModel = createModel()
        // The isRegistered check keeps a second attachView from registering twice, which EventBus
        // rejects.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun detachView() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        (mModel as? BaseModel)?.onDetach()
        // Both references are dropped only after the model's requests are cancelled, so later
        // callbacks find null.
        mModel = null
        mView = null
    }
}
