/*
 * Pairs a typeCount number with one page of vacation records.
 */
package com.yz.checking_in.api

public data class WaitApprovalChildBean(
    val typeCount: Int,
    val data:VacationRecordChildBean
)
