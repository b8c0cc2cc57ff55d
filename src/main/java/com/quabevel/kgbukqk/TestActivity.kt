package com.quabevel.kgbukqk

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.LogUtils
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.gson.GsonUtils
import com.yz.baselib.mvp.BaseHttpBean

class TestActivity : BaseActivity() {
    override fun afterLayout() {
        findViewById<AppCompatTextView>(R.id.btn_test_click).setOnClickListener {
            val bean = BaseHttpBean().apply {
                code = 200
                msg = "测试连接唤醒传参"
            }
            val url = "qchd://individual?extras=${GsonUtils.jsonToString(bean)}"
            LogUtils.dTag("TestActivity", "url = $url")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_test
    }
}
