/*
 * Implements the team-day particulars Model. It obtains CheckingInService from the inherited
 * retrofitFactory and forwards year, month and day unchanged. If the factory or the service is
 * null, the safe calls make the method return null and no request is built.
 */
package com.yz.checking_in.ui.statistics.mvp.model

import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.HttpResult
import com.yz.checking_in.api.CheckingInService
import com.yz.checking_in.api.LookTeamDayParticularsBean
import com.yz.checking_in.ui.statistics.mvp.contract.LookTeamDayParticularsContract

import io.reactivex.Observable

class LookTeamDayParticularsModel : BaseModel(), LookTeamDayParticularsContract.Model {

    override fun getLookTeamDayParticulars(year: Int, month: Int, day: Int): Observable<HttpResult<List<LookTeamDayParticularsBean>>>? {
        return retrofitFactory?.obtainRetrofitCheckingInService(CheckingInService::class.java)?.getLookTeamDayParticulars(year, month, day)
    }

}
