/*
 * Declares loading one page of workplace messages. The presenter's getWorkplaceMessageList takes
 * no arguments, so the page and type that the model needs are exposed by the view's getPage and
 * getType. The result reaches the view as a WorkplaceMessageBean.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.api.WorkplaceMessageBean
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult

import io.reactivex.Observable

interface WorkplaceMessageContrcat {

    interface View : BaseContract.View {
        /**
         * 获取当前页码
         */
        fun getPage(): Int

        /**
         * 获取类型
         */
        fun getType(): Int

        /**
         * 获取工作场所信息列表成功
         */
        fun onGetWorkplaceMessageListSuccess(info: WorkplaceMessageBean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * 获取工作场所信息列表
         */
        fun getWorkplaceMessageList()
    }

    interface Model : BaseContract.Model {
        /**
         * 获取工作场所信息列表
         */
        fun getWorkplaceMessageList(page: Int, type: Int): Observable<HttpResult<WorkplaceMessageBean>>?
    }
}
