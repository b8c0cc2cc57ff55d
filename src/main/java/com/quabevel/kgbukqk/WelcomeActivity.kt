/*
 * Runs the app's startup chain: once the root view is laid out it fetches the welcome banner, then
 * checks for an app update, then loads configuration, and finally routes to one screen and
 * finishes. Each step starts from the previous step's presenter callback, so the order banner,
 * update check, configuration comes from the callbacks rather than from one method. The banner
 * result is shared through mBannerBean and the "landing_pages_image_url" preference, which later
 * decide whether the landing page opens. When configuration fails and no local data exists, an
 * error dialog leads to a retry view that restarts the update check.
 */
package com.quabevel.kgbukqk

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.yz.baselib.api.ApkUpdateBean
import com.yz.baselib.api.BannerBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.configuration.ConfigurationContract
import com.yz.baselib.configuration.ConfigurationPresenter
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils
import com.yz.commonlib.mvp.contract.ApkUpdateContract
import com.yz.commonlib.mvp.contract.BannerContract
import com.yz.commonlib.mvp.presenter.ApkUpdatePresenter
import com.yz.commonlib.mvp.presenter.BannerPresenter
import com.yz.realmelibrary.RealmUtils
import com.yz.resourcelib.YZConfig

/**
 * Serves as the view for three presenters; the base class holds ConfigurationPresenter as
 * mPresenter, while the banner and update presenters live in the fields below and are detached in
 * onDestroy.
 */
class WelcomeActivity : BaseMvpActivity<ConfigurationContract.View, ConfigurationPresenter>(), ConfigurationContract.View, ApkUpdateContract.View, BannerContract.View {
    private var mApkUpdatePresenter: ApkUpdatePresenter? = null
    private var mBannerPresenter: BannerPresenter? = null
    private var mBannerBean: BannerBean? = null

    override fun createPresenter(): ConfigurationPresenter {
        // Both extra presenters are attached to this activity here, so their results come back
        // through the callbacks further down.
        mApkUpdatePresenter = ApkUpdatePresenter().apply { attachView(this@WelcomeActivity) }
        mBannerPresenter = BannerPresenter().apply { attachView(this@WelcomeActivity) }
        return ConfigurationPresenter()
    }

    override fun getLayoutRes(): Int = R.layout.welcome_activity

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun onDestroy() {
        // After detaching and nulling, every later call such as
        // mApkUpdatePresenter?.getApkUpdateBean becomes a no-op through the safe call.
        mApkUpdatePresenter?.detachView()
        mApkUpdatePresenter = null

        mBannerPresenter?.detachView()
        mBannerPresenter = null

        super.onDestroy()
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        // Posting to the root view delays the banner request until that view is attached, so the
        // chain starts after the screen is set up.
        findViewById<FrameLayout>(R.id.fl_welcome_root).post {
            mBannerPresenter?.getBanner(YZConfig.BannerConfig.BANNER_TYPE_WELCOME)
        }
    }

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onFailure() {
        // Falls back to local data: if Realm already holds a non-empty list from
        // RealmUtils.getSexList, navigation goes ahead; otherwise the error dialog is shown.
        if (!RealmUtils.getSexList(realmManager.getLocalInstance()).isNullOrEmpty())
            jumpActivity()
        else showErrorAlertView()
    }

    override fun getConfigurationListSuccess() {
        jumpActivity()
    }

    override fun onGetApkUpdateBeanSuccess(bean: ApkUpdateBean) {
        val versionCode = AppUtils.getAppVersionCode()
        "versionCode= $versionCode".loge()
        // Example: installed versionCode 12 with bean.number 12 means no update, so configuration
        // loads; with bean.number 13 the update branch runs.
        if (versionCode >= bean.number) {
            "versionCode >= bean.number,获取获取配置信息列表".loge()
            mPresenter?.getConfigurationList()
        } else {
            // Type 2 opens the update screen directly with no dialog; any other type shows a
            // dialog that can be cancelled.
            if (bean.type != 2) {
                "type!=2,显示升级信息".loge()
                showApkUpdateAlert(bean)
            } else {
                "type==2,跳转到升级APP页面".loge()
                jumpApkUpdateActivity(bean)
            }
        }
    }

    override fun onGetApkUpdateBeanUnsuccessful(msg: String, code: Int) {
        // Code 1 is treated like a configuration failure; any other failure code skips the update
        // check and still loads configuration.
        if (code == 1) {
            onFailure()
        } else {
            mPresenter?.getConfigurationList()
        }
    }

    override fun onGetBannerSuccess(banners: List<BannerBean>?) {
        // Cleared first, so the landing page opens only when this response carries a first banner
        // with a non-empty image name.
        SPUtils.put("landing_pages_image_url", "")
        if (!banners.isNullOrEmpty()) {
            // Only the first banner is used; it is also kept for the parcelable extra in
            // jumpLandingPages.
            mBannerBean = banners.first()
            if (mBannerBean != null) {
                if (!mBannerBean!!.imageName.isNullOrEmpty()) {
                    SPUtils.put("landing_pages_image_url", mBannerBean?.imageName)
                }
            }
        }
        // Both banner outcomes continue to the update check, so the banner request never stops
        // startup.
        mApkUpdatePresenter?.getApkUpdateBean(false)
    }

    override fun onGetBannerUnsuccessful(msg: String, code: Int) {
        // Calls without an argument, using the presenter's default; the stored landing URL is left
        // as it was.
        mApkUpdatePresenter?.getApkUpdateBean()
    }

    /**
     * The theme banner callbacks are part of BannerContract.View, but this class never requests
     * theme banners.
     */
    override fun onGetThemeBannerSuccess(banners: List<BannerBean>?) {}

    override fun onGetThemeBannerUnsuccessful(msg: String, code: Int) {}

    private var vNetworkView: View? = null

    private fun showNetWorkView() {
        val stringBuilder = StringBuilder()
        stringBuilder.append(resources.getString(R.string.http_error_welcome_configuration_retry))
            .append("\n")
            .append(resources.getString(R.string.customer_service_hotline))
        val retryMsg = stringBuilder.toString()
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // calls.
        vNetworkView = vNetworkView ?: findViewById<ViewStub>(R.id.vs_welcome_network).inflate()
        vNetworkView?.findViewById<AppCompatTextView>(R.id.tv_view_network_unusual)?.text =
            retryMsg
        // Tapping the retry view restarts the chain at the update check, not at the banner
        // request.
        vNetworkView?.setSignClickListener {
            mApkUpdatePresenter?.getApkUpdateBean(false)
        }
    }

    private var errorAlertView: AlertDialog? = null

    private fun showErrorAlertView() {
        val stringBuilder = StringBuilder()
        stringBuilder.append(resources.getString(R.string.http_error_configuration))
            .append("\n")
            .append(resources.getString(R.string.customer_service_hotline))
        val errorMsg = stringBuilder.toString()
        // Built once and reused; because of the dismiss listener, every dismissal, including the
        // OK button, reveals the retry view.
        if (errorAlertView == null) {
            errorAlertView = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(errorMsg)
                .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener { showNetWorkView() }.create()
        }
        // Keeps the dialog from being shown twice when onFailure runs again; the button colour is
        // set after show because getButton returns the button only once the dialog is created.
        if (!errorAlertView?.isShowing!!) {
            errorAlertView?.show()
            errorAlertView?.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(this, R.color.text_color_D4562B))
        }
    }

    private fun showApkUpdateAlert(bean: ApkUpdateBean) {
        // The version the user chose to skip, -1 by default. Example: if 13 is stored and
        // bean.number is 13, no dialog appears and configuration loads; if bean.number is 14, the
        // dialog shows again.
        val ignoreVersion = SPUtils["ignore_apk_update_version", -1] as Int
        if (bean.number > ignoreVersion) {
            val builder = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("发现新版本是否前往更新")
                .setPositiveButton("前往") { dialog, which ->
                    dialog.dismiss()
                    jumpApkUpdateActivity(bean)
                }
                .setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                    // Cancelling saves this version, so the dialog stays hidden until a higher
                    // number arrives.
                    SPUtils.put("ignore_apk_update_version", bean.number)
                    mPresenter?.getConfigurationList()
                }
            val alertDialog = builder.show()
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(this, R.color.text_color_D5462B))
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setTextColor(ContextCompat.getColor(this, R.color.text_color_555555))
        } else {
            mPresenter?.getConfigurationList()
        }
    }

    /**
     * 跳转页面
     */
    private fun jumpActivity() {
        // Priority: introduction (isJumpAppIntroduction returns false), then the landing page when
        // a banner image URL was stored, then main if a token is saved, else login; finish then
        // closes this screen.
        if (isJumpAppIntroduction()) jumpAppIntroduction() else if (isJumpLandingPages()) jumpLandingPages() else if (isLogin()) jumpMain() else jumpLogin()
        finish()
    }

    /**
     * 是否启动引导页面
     * @return Boolean
     */
    private fun isJumpAppIntroduction() = false

    /**
     * 是否启动落地页
     * @return Boolean
     */
    private fun isJumpLandingPages(): Boolean {
        // Within this class, the key is written only in onGetBannerSuccess.
        val urlLandingPages = SPUtils["landing_pages_image_url", ""] as String
        return urlLandingPages.isNotEmpty()
    }

    /**
     * 是否登陆
     */
    private fun isLogin(): Boolean {
        val token = SPUtils["token", ""] as String
        return token.isNotEmpty()
    }

    /** App引导页 */
    private fun jumpAppIntroduction() {
        ARouter.getInstance().build("/app/appIntroduction").withTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).navigation(this)
    }

    /**
     * 落地页
     */
    private fun jumpLandingPages() {
        // Passes the banner kept in onGetBannerSuccess to the landing page.
        ARouter.getInstance().build("/app/landingPages")
            .withParcelable("parameter_banner_bean", mBannerBean).withTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            ).navigation(this)
    }

    /**
     * 登录
     */
    private fun jumpLogin() {
        ARouter.getInstance().build("/recruit/activity/loginPassword").withTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).navigation(this)
    }

    /**
     * 主页
     */
    private fun jumpMain() {
        ARouter.getInstance().build("/recruit/activity/main_v2").withTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).navigation(this)
    }

    /**
     * 升级APK
     */
    private fun jumpApkUpdateActivity(bean: ApkUpdateBean) {
        // Passes the whole update bean to the target screen.
        ARouter.getInstance().build("/app/ApkUpdateActivity")
            .withParcelable("parameter_bean", bean).withTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            ).navigation(this)
    }

    /**
     * Returns true; onFailure reads realmManager.getLocalInstance for its local-data check.
     */
    override fun useRealm(): Boolean = true
}
