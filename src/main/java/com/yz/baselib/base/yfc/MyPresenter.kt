/*
 * Presenter with a plain BaseModel, for screens that only need the model's Retrofit factory.
 */
package com.yz.baselib.base.yfc

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.BasePresenter

/**
 * 只提供 Retrofit 工厂的通用 Presenter
 */
class MyPresenter : BasePresenter<BaseModel, BaseContract.View>() {
    override fun createModel(): BaseModel = BaseModel()
}
