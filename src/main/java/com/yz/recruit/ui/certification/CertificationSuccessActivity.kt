/*
 * Displays a fixed layout and, once the base class has laid it out, gives its toolbar a navigation
 * title; it holds no other state or logic.
 */
package com.yz.recruit.ui.certification

import com.yz.baselib.base.BaseActivity
import com.yz.recruit.R
import kotlinx.android.synthetic.main.activity_certification_success.*

class CertificationSuccessActivity : BaseActivity() {
    /**
     * 获取对应的View
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_certification_success
    }

    override fun afterLayout() {
        setToolbarNavigationTitle(toolbar_certification_success, "实名认证")
    }
}
