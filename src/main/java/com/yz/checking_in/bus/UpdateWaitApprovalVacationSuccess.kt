package com.yz.checking_in.bus

/**
 * @Description 待审批补休-更新成功
 */
class UpdateWaitApprovalVacationSuccess
