/*
 * Declares the MVP contract for viewing a person's attendance particulars in two variants: the
 * user's own records and a team member's records. The View supplies the query values and receives
 * both the raw bean list and a regrouped list of LookPersonParticularsUtil.Bean items. The
 * Presenter's request methods take no arguments, and the Model returns nullable observables.
 */
package com.yz.checking_in.ui.statistics.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.LookPersonParticularsBean
import com.yz.checking_in.utils.LookPersonParticularsUtil

import io.reactivex.Observable

interface LookPersonParticularsContract {


    interface View : BaseContract.View {

        val staffId: Int

        val year: Int

        val month: Int

        fun onGetLookPersonParticularsSuccess(list: List<LookPersonParticularsBean>)

        fun onGetLookTeamPersonParticularsSuccess(list: List<LookPersonParticularsBean>)

        fun onNeatenAdapterBeanSuccess(list: MutableList<LookPersonParticularsUtil.Bean>)

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun httpGetLookPersonParticulars()

        fun httpGetLookTeamPersonParticulars()

    }

    interface Model : BaseContract.Model {

        /**
         * This variant takes no id, so the staff member is not part of the request, unlike
         * getLookTeamPersonParticulars below.
         */
        fun getLookPersonParticulars(year: Int, month: Int): Observable<HttpResult<List<LookPersonParticularsBean>>>?

        fun getLookTeamPersonParticulars(year: Int, month: Int, id: Int): Observable<HttpResult<List<LookPersonParticularsBean>>>?

    }


}
