/*
 * Backs the shielded-enterprise screen: each method gets a request from ShieldEnterpriseModel,
 * runs it through httpResult with the model and view, and reports back to the view in the
 * callback.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.ShieldEnterpriseContract
import com.yz.recruit.mvp.model.ShieldEnterpriseModel

/**
 * @description: 屏蔽企业表现层类
 */
class ShieldEnterprisePresenter: BasePresenter<ShieldEnterpriseModel, ShieldEnterpriseContract.View>(), ShieldEnterpriseContract.Presenter {

    override fun createModel(): ShieldEnterpriseModel {
        return ShieldEnterpriseModel()
    }

    override fun getShieldEnterpriseList() {
        mModel?.getShieldEnterpriseList()?.httpResult(mModel, mView) {
            mView?.onGetShieldEnterpriseListSuccess(it.data)
        }
    }

    override fun insert(name: String) {
        if(mView != null) {
            // An empty name never reaches the model, and the view gets a warning instead. A name
            // made only of spaces is not empty and passes.
            if(name.isEmpty()) {
                mView?.warn(R.string.edit_insert_shield_enterprise_name_hint)
            }else {
                mModel?.insert(name)?.httpResult(mModel, mView) {
                    mView?.onInsertSuccess()
                }
            }
        }
    }

    override fun relieve(id: Int) {
        mModel?.relieve(id)?.httpResult(mModel, mView) {
            mView?.onRelieveSuccess()
        }
    }
}
