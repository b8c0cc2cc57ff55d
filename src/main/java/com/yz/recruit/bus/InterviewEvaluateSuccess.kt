package com.yz.recruit.bus

/**
 * 面试评价成功
 */
data class InterviewEvaluateSuccess(val id: Int)
