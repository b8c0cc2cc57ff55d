package com.yz.checking_in.bus

/**
 * @Description 补休申请成功
 */
class ApplyForVacationSuccess
