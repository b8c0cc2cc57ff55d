/*
 * Shared constants for the legal screens. resultBeanKey is the extra that LawyerDetailActivity
 * reads its bean from.
 */
package com.yz.recruit.ui.main.menu.legal

object LegalConstant {
    const val requestCode = 1000
    const val resultCode = 1001
    const val resultBeanKey = "result_attorney_info_bean"
}
