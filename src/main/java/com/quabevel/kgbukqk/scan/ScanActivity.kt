/*
 * Hosts a ScanFragment in R.id.fl_scan and passes it the integer "jumpType" from the launching
 * intent as its argument. A missing value ends the activity, and the back view hands off to
 * onBackPressed.
 */
package com.quabevel.kgbukqk.scan

import android.os.Bundle
import android.view.View

import com.quabevel.kgbukqk.R
import com.yz.baselib.base.BaseActivity

class ScanActivity: BaseActivity(){
    override fun getLayoutRes(): Int = R.layout.activity_scan

    override fun afterLayout() {
        // -1 covers both a missing extras bundle and a missing key.
        val jumpType = intent.extras?.getInt("jumpType",-1)?:-1
        if (jumpType == -1) finish()
        findViewById<View>(R.id.fl_scan_back).setOnClickListener {
            onBackPressed()
        }
        val scanFragment = ScanFragment().apply {
            arguments = Bundle().apply {
                putInt("jumpType",jumpType)
            }
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.fl_scan,scanFragment)
        beginTransaction.show(scanFragment)
        beginTransaction.commitAllowingStateLoss()
    }
}
