/*
 * Shows a login success page that counts down ten seconds, updating the tip text every second,
 * then goes back through onBackPressed. The timer starts 50 ms after layout and is cancelled in
 * onDestroy so it cannot fire on a destroyed activity.
 */
package com.quabevel.kgbukqk.scan

import android.os.CountDownTimer
import android.os.Handler

import androidx.appcompat.widget.AppCompatTextView

import com.quabevel.kgbukqk.R
import com.yz.baselib.base.BaseActivity
import com.yz.viewlibrary.view.ToolbarNavigationView

class ScanLoginSuccessActivity: BaseActivity(){

    private val downTimer = object : CountDownTimer(10*1000,1000){
        override fun onFinish() {
            onBackPressed()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 9999 ms remaining shows as 9.
            setTipText(millisUntilFinished/1000)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_scan_login_success

    override fun afterLayout() {
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_scan_login_success),"登录成功")
        Handler().postDelayed({
            downTimer.start()
        },50)
    }

    private fun setTipText(timer: Long){
        "将在${timer}s后自动返回首页".also { findViewById<AppCompatTextView>(R.id.tv_scan_login_success_tip).text = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        downTimer.cancel()
    }
}
