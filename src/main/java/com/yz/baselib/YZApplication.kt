/*
 * Sets up process-wide services when the app starts and keeps a static handle to the Application
 * for code that has no Context. onCreate stores that handle first, then initialises utilities,
 * routing, Realm and the file downloader. It also registers lifecycle callbacks that mirror each
 * created and destroyed Activity into ActivityManage.
 */
package com.yz.baselib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.smtt.sdk.QbSdk
import com.yz.baselib.utils.ActivityManage
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * 全局初始化：路由、Activity 栈、Realm、工具类、下载器
 */
open class YZApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup so getApplication works for code run during
        // initialisation; calling it before onCreate throws, because the field is lateinit.
        application = this
        Utils.init(this)
        ARouter.init(this)
        Realm.init(this)
        // Must follow Realm.init; a schema mismatch deletes the whole yz.realm file instead of
        // migrating it, so cached data is lost.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("yz.realm").deleteRealmIfMigrationNeeded().build())
        FileDownloader.setup(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                ActivityManage.getInstance().addActivity(activity)

            override fun onActivityDestroyed(activity: Activity) = ActivityManage.getInstance().removeActivity(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        private lateinit var application: Application

        @JvmStatic
        fun getApplication(): Application = application

        /** X5 内核初始化（同意协议后调用） */
        @JvmStatic
        fun initX5WebView(application: Application) {
            QbSdk.initX5Environment(application, null)
        }
    }
}
