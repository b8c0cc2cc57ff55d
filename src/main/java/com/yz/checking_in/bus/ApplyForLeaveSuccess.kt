package com.yz.checking_in.bus

/**
 * @Description 请假申请成功
 */
open class ApplyForLeaveSuccess
