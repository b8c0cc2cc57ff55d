/*
 * Shows a landing image for five seconds and then sends the user to the main screen if a stored
 * token is non-empty, or to the login screen if not. The image comes from a BannerBean passed in
 * the intent extras, or, when no bean was passed, from a URL saved in preferences. If the bean has
 * a URL, the image becomes tappable and opens a reward screen or a banner web page; when the
 * bean's isToken is 1, this also requires being logged in. The shared downTimer starts after the
 * image view runs a posted action, and each exit route cancels it before finishing.
 */
package com.quabevel.kgbukqk

import android.os.CountDownTimer
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.api.BannerBean
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.glide.glideLoader
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils

class LandingPagesActivity : BaseActivity() {

    // region 配置类

    object Config {
        const val parameter_banner_bean = "parameter_banner_bean"
    }

    // endregion

    private val downTimer: CountDownTimer by lazy {
        // Runs for 5000 ms with 1000 ms ticks, but the ticks do nothing and only onFinish
        // navigates. Being lazy, the timer is built on first use.
        object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                jumpActivity()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
    }

    /**
     * Stays null when there are no extras or no bean under the key; the image then comes from
     * preferences and is not tappable.
     */
    private var mBannerBean: BannerBean? = null

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps a pending onFinish from navigating after the activity is destroyed.
        downTimer.cancel()
    }

    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))
        intent.extras?.let {
            mBannerBean = it.getParcelable(Config.parameter_banner_bean)
        }
        // initEvent reads mBannerBean, so it must run after the extras are read.
        initEvent()
        // 加载轮播图
        findViewById<AppCompatImageView>(R.id.iv_landing_pages).glideLoader(
            this, getImageUrl(),
            R.mipmap.iv_welcome, R.mipmap.iv_welcome, R.mipmap.iv_welcome
        )
        // 设置倒计时
        findViewById<AppCompatImageView>(R.id.iv_landing_pages).post {
            // Posting defers the start of the countdown until the image view runs its queued
            // action, not the moment afterLayout returns.
            downTimer.start()
        }
    }

    private fun initEvent() {
        if (isClickImage()) {
            findViewById<AppCompatImageView>(R.id.iv_landing_pages).setSignClickListener {
                jumpBannerAct()
            }
        }
        findViewById<FrameLayout>(R.id.btn_landing_pages_skip).setSignClickListener {
            jumpActivity()
        }
    }

    /**
     * 获得图片地址
     */
    private fun getImageUrl(): String {
        // With a bean, its imageName is used, or "" if that is null, with no fallback to
        // preferences. Without a bean, the stored "landing_pages_image_url" is used.
        return mBannerBean?.let { it.imageName ?: "" } ?: (SPUtils.get("landing_pages_image_url", "") as String)
    }

    /**
     * 图片是否需要点击
     */
    private fun isClickImage(): Boolean {
        if (null == mBannerBean) {
            return false
        }
        // 如果图片有地址，才可以跳转
        if ((mBannerBean?.url ?: "").isEmpty()) {
            return false
        }
        // 判断是否需要登录
        return if (mBannerBean!!.isToken == 1) {
            isLogin()
        } else {
            true
        }
    }

    /**
     * 判断是否登录
     */
    private fun isLogin(): Boolean {
        val token = SPUtils.get("token", "") as String
        // Login is judged only by a non-empty stored "token"; the token is not checked any
        // further.
        return token.isNotEmpty()
    }

    /**
     * 跳转页面
     */
    internal fun jumpActivity() {
        // Reached from the timer's onFinish, from the skip button, and from jumpBannerAct when the
        // URL is empty.
        if (isLogin()) {
            jumpMain()
        } else {
            jumpLogin()
        }
        // Cancelling here also covers a skip tap before the countdown ends, so onFinish cannot
        // route a second time.
        downTimer.cancel()
        finish()
    }

    /**
     * 跳转到轮播页
     */
    private fun jumpBannerAct() {
        downTimer.cancel()
        // A missing bean and a null url both come out as "".
        val url = mBannerBean?.let { it.url ?: "" } ?: ""
        if (url.isNotEmpty()) {
            // This one exact value opens the recommend-award screen instead of the banner web
            // page.
            if (url == "laxinhuodong") {
                ARouter.getInstance()
                    .build("/app/recommendAward")
                    .withString(
                        "with_recommend_award_type",
                        "with_recommend_award_type_landing_pages"
                    )
                    .navigation(this)
            } else {
                ARouter.getInstance().build("/app/bannerWebActivity")
                    .withParcelable("banner_web_with_is_bean", mBannerBean)
                    .withString("with_banner_type", "with_banner_type_landing_pages")
                    .navigation(this)
            }
        } else {
            jumpActivity()
        }
        // Finishing on each path keeps the landing page out of the back stack.
        finish()
    }

    private fun jumpLogin() {
        ARouter.getInstance().build("/recruit/activity/loginPassword")
            .withTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .navigation(this)
    }

    private fun jumpMain() {
        ARouter.getInstance().build("/recruit/activity/main_v2")
            .withTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .navigation(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_landing_pages
    }

}
