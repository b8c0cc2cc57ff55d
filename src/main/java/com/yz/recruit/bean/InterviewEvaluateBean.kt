/*
 * Wraps the paged evaluation payload under a single data field.
 */
package com.yz.recruit.bean

data class InterviewEvaluateBean(
        val data: InterviewEvaluateChildBean
)
