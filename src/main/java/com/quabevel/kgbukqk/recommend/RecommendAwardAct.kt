/*
 * Shows the recommend-award screen with a red toolbar and status bar and two actions. One action
 * opens "my award" only when a login token is stored. The other shares a page built from a share
 * bean. The bean is requested through the presenter on the first share tap and delivered to
 * onGetRecommendAwardShareSuccess, which caches it and opens the share dialog. Later taps reuse
 * the cached bean. The dialog's callbacks forward to a ShareUtil created when the dialog is first
 * shown. Back press is routed by an intent extra: from landing pages, the user goes to main or
 * login instead of the previous screen.
 */
package com.quabevel.kgbukqk.recommend

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.quabevel.kgbukqk.R
import com.quabevel.kgbukqk.recommend.mvp.contract.RecommendAwardShareContract
import com.quabevel.kgbukqk.recommend.mvp.presenter.RecommendAwardSharePresenter
import com.yz.baselib.api.RecommendAwardShareBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.showToast
import com.yz.baselib.utils.SPUtils
import com.yz.baselib.utils.StatusBarUtil
import com.yz.commonlib.dialog.ShareDialogFragment
import com.yz.commonlib.share.ShareUtil
import com.yz.viewlibrary.view.ToolbarNavigationView

class RecommendAwardAct : BaseMvpActivity<RecommendAwardShareContract.View, RecommendAwardSharePresenter>(),
    RecommendAwardShareContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_recommend_award
    }

    /**
     * This is null until the first successful fetch, and the share button uses that null to decide
     * between requesting and reusing.
     */
    private var mShareBean: RecommendAwardShareBean? = null

    /**
     * This is created lazily in showShareDialog, so it is already set whenever the dialog's
     * callbacks run. onDestroy unregisters its receiver.
     */
    var mShareUtil: ShareUtil? = null

    private val mShareDialogListener: ShareDialogFragment.OnShareDialogListener by lazy {
        object : ShareDialogFragment.OnShareDialogListener {
            override fun onShareQQ(title: String, des: String, webUrl: String, imgUrl: String) {
                mShareUtil?.webToQQ(title, des, webUrl, imgUrl)
            }

            override fun onShareQQZone(title: String, des: String, webUrl: String, imgUrl: String) {
                mShareUtil?.webToQZone(title, des, webUrl, imgUrl)
            }

            override fun onShareWeChart(title: String, des: String, webUrl: String, imgUrl: Bitmap?) {
                mShareUtil?.webToWeChat(title, des, webUrl, imgUrl)
            }

            override fun onShareWeChartTimeline(title: String, des: String, webUrl: String, imgUrl: Bitmap?) {
                mShareUtil?.webToWeChatTimeline(title, des, webUrl, imgUrl)
            }

            /**
             * The dialog's arguments are ignored here. The screen opens the in-app web page with
             * the bean's url field (not h5Url) under a fixed title.
             */
            override fun onShareFaceToFace(title: String, des: String, webUrl: String, imgUrl: String) {
                ARouter.getInstance()
                    .build("/app/webActivity")
                    .withString("title", "推荐有礼")
                    .withString("url", mShareBean?.url)
                    .withBoolean("fixed_init_title", true)
                    .navigation(this@RecommendAwardAct)
            }
        }
    }

    /**
     * The toolbar back button also comes here through RecommendAwardOnBackListener. So both back
     * paths follow the landing-page routing when the extra matches.
     */
    override fun onBackPressed() {
        val withType = intent.extras?.getString("with_recommend_award_type")
        if (withType == "with_recommend_award_type_landing_pages") {
            jumpActivity()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips unregistering when no share dialog was ever shown.
        mShareUtil?.unRegisterReceiver()
    }

    override fun createPresenter(): RecommendAwardSharePresenter {
        return RecommendAwardSharePresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(
            toolbarView = findViewById(R.id.toolbar_recommend_award),
            title = "推荐有礼",
            titleColor = ContextCompat.getColor(this@RecommendAwardAct, android.R.color.white),
            backResId = R.mipmap.iv_back_white,
            bgColor = ContextCompat.getColor(this@RecommendAwardAct, R.color.color_E44E3A),
            bottomLineVisibility = false,
            backListener = RecommendAwardOnBackListener(activity = this)
        )
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_E44E3A), 0)
        StatusBarUtil.setDarkMode(this)
        findViewById<AppCompatTextView>(R.id.tv_recommend_award_bottom_hint).text =
            "本次活动的最终解释权归“全城互动”所有"
        initEvent()
    }

    /**
     * This is a named class holding the activity, so the toolbar's back tap runs the activity's
     * overridden onBackPressed.
     */
    private class RecommendAwardOnBackListener(private val activity: RecommendAwardAct) :
        ToolbarNavigationView.OnBackListener {
        override fun onBack(view: View) {
            activity.onBackPressed()
        }
    }

    /**
     * An empty JPush registration id is replaced by a fixed marker, so callers never receive an
     * empty phone id.
     */
    override fun getPhoneId(): String {
        return when (val pushId = JPushInterface.getRegistrationID(this)) {
            "" -> "phoneId_is_empty"
            else -> pushId
        }
    }

    /**
     * Caching the bean lets later share taps open the dialog without another request.
     */
    override fun onGetRecommendAwardShareSuccess(bean: RecommendAwardShareBean) {
        mShareBean = bean
        showShareDialog(bean.title, bean.dstails, bean.h5Url, bean.img)
    }

    private fun initEvent() {
        findViewById<AppCompatTextView>(R.id.btn_recommend_award_my_award).setSignClickListener {
            if (isLogin()) {
                ARouter.getInstance()
                    .build("/app/recommendMyAward")
                    .navigation(this@RecommendAwardAct)
            } else {
                "您当前未登录".showToast()
            }
        }
        findViewById<AppCompatImageView>(R.id.btn_recommend_award_share).setSignClickListener {
            // When no bean is cached, the tap only sends the request, and the dialog opens later
            // from the success callback.
            if (mShareBean == null) {
                mPresenter?.httpGetRecommendAwardShare()
            } else {
                mShareBean?.let {
                    showShareDialog(it.title, it.dstails, it.h5Url, it.img)
                }
            }
        }
    }

    /**
     * A stored token of any non-empty length counts as logged in; the default "" means not logged
     * in.
     */
    private fun isLogin() = ((SPUtils["token", ""] as String).length > 0)

    private fun showShareDialog(shareTitle: String, shareDesc: String, shareUrl: String, shareImg: String) {
        // Keeping a single ShareUtil means every share goes through one instance, and onDestroy
        // unregisters it once.
        mShareUtil = mShareUtil ?: ShareUtil.createShareUtil()
        // QQ and QQ Zone are turned off and face-to-face is on. The app logo resource is passed
        // along with the image URL.
        ShareDialogFragment.showShareWeb(
            ft = supportFragmentManager.beginTransaction(),
            title = shareTitle,
            des = shareDesc,
            webUrl = shareUrl,
            imgUrl = shareImg,
            imgUrlInt = R.mipmap.app_logo,
            isQQ = false,
            isQQZone = false,
            isFaceToFace = true,
            listener = mShareDialogListener
        )
    }

    private fun jumpActivity() {
        if (isLogin()) {
            jumpMain()
        } else {
            jumpLogin()
        }
        // The screen finishes after either route, so back from main or login does not return here.
        finish()
    }

    private fun jumpLogin() {
        ARouter.getInstance()
            .build("/recruit/activity/loginPassword")
            .navigation(this@RecommendAwardAct)
    }

    private fun jumpMain() {
        ARouter.getInstance()
            .build("/recruit/activity/main_v2")
            .navigation(this@RecommendAwardAct)
    }
}
