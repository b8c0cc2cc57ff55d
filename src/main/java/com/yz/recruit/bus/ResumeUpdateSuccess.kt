package com.yz.recruit.bus

/**
 * 简历修改成功
 */
open class ResumeUpdateSuccess
