/*
 * Runs a daily red-envelope draw screen. Tapping one of three boxes calls withdrawOpenRedEnvelope;
 * on a response it plays a sound and an opening GIF on that box, then after two seconds shows a
 * still image and a full-screen dialog with the amount. The tap areas stay disabled from the start
 * of the animation until that dialog is dismissed. The dialog field is shared with onBackPressed
 * so Back closes the dialog first. A successful draw sets openSuccess, which makes onDestroy post
 * a ClassEvent aimed at ExpensesRecordActivity; onDestroy also stops and recycles any GIF still
 * held by the box images.
 */
package com.yz.recruit.ui.shop

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.MyActivity
import com.yz.baselib.eventbus.ClassEvent
import com.yz.baselib.ext.createH5Url
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.SoundPoolUtil
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService

import org.greenrobot.eventbus.EventBus

import pl.droidsonroids.gif.GifDrawable

class OpenRedEnvelopeActivity : MyActivity() {

    /**
     * Set by a successful draw and read only in onDestroy, so the expenses record is told to
     * refresh only when a draw actually returned.
     */
    private var openSuccess = false

    /**
     * Kept as a field so onBackPressed can dismiss the amount dialog; each showDialog call
     * replaces it.
     */
    private var dialog: Dialog? = null

    override fun onDestroy() {
        //进行天天开红包，进行遍历账户收支记录，更新一条信息
        if (openSuccess) {
            openSuccess = false
            // The event carries ExpensesRecordActivity's class name and the value 1, so a receiver
            // can match it by name.
            EventBus.getDefault().post(
                ClassEvent(
                    ExpensesRecordActivity::class.java.name,
                    1
                )
            )
        }
        // Frees GIF resources before the activity goes; stop skips boxes whose drawable is not a
        // GifDrawable.
        stop(findViewById(R.id.aciv_box1))
        stop(findViewById(R.id.aciv_box2))
        stop(findViewById(R.id.aciv_box3))
        super.onDestroy()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_open_red_envelope
    }

    override fun createLater() {
        super.createLater()
        setToolbarNavigationTitle(findViewById(R.id.toolbar), "天天抽红包", isShowLine = true)
        // Opens the rules page in the web activity with caching turned off, so the current rules
        // load each time.
        findViewById<AppCompatTextView>(R.id.actv_des).setSignClickListener {
            ARouter.getInstance()
                .build("/app/webActivity")
                .withString("title", "抽奖规则")
                .withString("url", "rules/redPacket?app_type=gr".createH5Url())
                .withBoolean("fixed_init_title", true)
                .withInt("cache_mode", android.webkit.WebSettings.LOAD_NO_CACHE)
                .navigation()
        }
        findViewById<AppCompatTextView>(R.id.actv_detail).setSignClickListener {
            ARouter.getInstance()
                .build("/recruit/activity/expenses_record")
                .navigation()
        }
        setBox()
    }


    /**
     * Each tap area is wired to its matching box image, so the animation plays on the box that was
     * tapped.
     */
    private fun setBox() {
        findViewById<View>(R.id.view_box1)
            .setOnClickListener {
                open(findViewById(R.id.aciv_box1))
            }
        findViewById<View>(R.id.view_box2)
            .setOnClickListener {
                open(findViewById(R.id.aciv_box2))
            }
        findViewById<View>(R.id.view_box3)
            .setOnClickListener {
                open(findViewById(R.id.aciv_box3))
            }
    }

    /**
     * Toggles only the tap areas, not the images, so the animation and still frame keep showing
     * while taps are blocked.
     */
    private fun setBoxEnabled(isEnabled: Boolean) {
        findViewById<View>(R.id.view_box1).isEnabled = isEnabled
        findViewById<View>(R.id.view_box2).isEnabled = isEnabled
        findViewById<View>(R.id.view_box3).isEnabled = isEnabled
    }


    /**
     * 设置GIF图片(开盒子)
     */
    private fun setImageViewGif(imageView: AppCompatImageView, money: String?) {
        // Re-enabled only by the dialog's dismiss listener, so no other box can start while one is
        // opening.
        setBoxEnabled(false)
        SoundPoolUtil.getInstance().play(this, R.raw.open_box)

        // A new GifDrawable is made for each opening; loopCount 0 repeats without end, so the
        // delayed task below stops it, and seekTo(0) makes it play from the first frame.
        val gifDrawable1 = GifDrawable(resources, R.drawable.ic_box_open)
        imageView.setImageDrawable(gifDrawable1)
        gifDrawable1.loopCount = 0
        gifDrawable1.stop()
        gifDrawable1.seekTo(0)
        gifDrawable1.start()
        // After 2000 ms the GIF halts, the box shows its opened still frame and the amount dialog
        // appears.
        imageView.postDelayed(
            {
                gifDrawable1.stop()
                imageView.setImageResource(R.mipmap.ic_box_open_first)
                showDialog(money)
            },
            2000
        )
    }

    /**
     * 天天开红包
     */
    private fun open(imageView: AppCompatImageView) {
        // If the service is null nothing happens; on a response the amount from it.data.money is
        // handed on to the animation.
        obtainRecruitService(RecruitService::class.java)
            ?.withdrawOpenRedEnvelope()
            ?.httpRequest {
                openSuccess = true
                setImageViewGif(imageView, it.data.money)
            }
    }

    /**
     * 显示金额到账dialog
     */
    private fun showDialog(money: String?) {
        try {
            dialog = Dialog(this, R.style.recharge_pay_dialog)
            val view = View.inflate(this, R.layout.dialog_open_red_envelope, null)
            // An empty listener lets the root consume taps, so touching the backdrop does nothing;
            // only the sure button closes the dialog.
            view.findViewById<FrameLayout>(R.id.fl_root).setOnClickListener {

            }
            // A null or empty amount shows as "¥ 0.00"; "1.50" shows as "¥ 1.50".
            view.findViewById<AppCompatTextView>(R.id.actv_money).text =
                "¥ ".plus(
                    if (money.isNullOrEmpty()) "0.00" else money
                )
            view.findViewById<AppCompatTextView>(R.id.aciv_sure).setOnClickListener {
                dialog?.dismiss()
            }
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.apply {
                // Outside taps and cancel are both off; Back is handled in onBackPressed instead.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                setContentView(view)

                val window = window
                if (window != null) {
                    window.setGravity(Gravity.CENTER)
                    window.setWindowAnimations(R.style.racharge_dialog_animation)
                    // A full-screen window with a transparent background leaves everything visible
                    // to the dialog layout.
                    window.setLayout(
                        android.view.WindowManager.LayoutParams.MATCH_PARENT,
                        android.view.WindowManager.LayoutParams.MATCH_PARENT
                    )
                }
                // Re-enables the boxes whichever way the dialog closes, by the button or by Back.
                setOnDismissListener {
                    setBoxEnabled(true)
                }
                show()
            }
        } catch (e: Exception) {
            loge(e)
        }
    }


    private fun stop(imageView: AppCompatImageView?) {
        // runCatching swallows any failure from stopping or recycling, so onDestroy still reaches
        // super.onDestroy.
        imageView?.runCatching {
            val drawable = drawable
            if (drawable is GifDrawable) {
                if (drawable.isRunning) {
                    drawable.stop()
                }
                // Recycling frees the GIF's native buffer; the drawable must not be drawn after
                // this.
                drawable.recycle()
            }
        }
    }


    override fun onBackPressed() {
        // While the amount dialog shows, Back only closes it, and its dismiss listener re-enables
        // the boxes; otherwise the default Back behaviour runs.
        dialog?.isShowing?.let {
            if (it) {
                dialog?.dismiss()
                return
            }
        }
        super.onBackPressed()
    }
}
