/*
 * Shows a centred sign-in result card from values that show packs into a Bundle. setArguments
 * copies that Bundle into private fields, so the fields are ready before initViews runs. Without a
 * motivate bean, the dialog dismisses itself instead of binding views. initViews fills the tip,
 * date, day and weekday texts, the image and the remark, and wires the close button and two share
 * buttons. Each share button renders the content layout into a bitmap and passes it to one
 * ShareUtil, created on first use.
 */
package com.yz.recruit.dialog

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.yz.baselib.base.BaseDialogFragment
import com.yz.baselib.glide.glideLoaderCenterCrop
import com.yz.baselib.utils.TimeUtils
import com.yz.commonlib.share.ShareUtil
import com.yz.recruit.R
import com.yz.recruit.bean.SignInMotivateBean

/**
 * 签到成功弹框
 */
class SignInSuccessDialog : BaseDialogFragment() {

    /**
     * Overridden so every arguments assignment fills the fields at once. A null Bundle or a
     * missing key leaves the bean null and the numbers at zero.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        _signInMotivate = args?.getParcelable(parameter_sign_in_motivate)
        _signInTimeLong = args?.getLong(parameter_sign_in_time_long, 0) ?: 0
        _signInTotalDay = args?.getInt(parameter_sign_in_total_day, 0) ?: 0
        _continueDay = args?.getInt(parameter_sign_in_continue_day, 0) ?: 0
        _score = args?.getInt(parameter_sign_in_score, 0) ?: 0
    }

    /**
     * Source of the image url and remark. Null makes initViews dismiss the dialog.
     */
    private var _signInMotivate: SignInMotivateBean? = null

    /**
     * 签到时间（时间戳）
     */
    private var _signInTimeLong: Long = 0
    private var _signInTotalDay: Int = 0

    /**
     * 连续天数
     */
    private var _continueDay: Int = 0
    private var _score: Int = 0

    override fun attachLayoutRes(): Int = R.layout.dialog_sign_in_success

    override fun settingHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun settingGravity(): Int = Gravity.CENTER

    override fun settingWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun settingAnimation(): Int = R.style.dialog_fade_animation

    override fun initViews(view: View) {
        // With no bean, no view is bound and dismiss is called directly from initViews.
        if (_signInMotivate == null) dismiss()
        else {

            // Total days come first and continue days second. For example, total 5 and continue 2
            // give a tip showing 5, then 2.
            val day: String =
                "累计签" + _signInTotalDay + "天，再签" + _continueDay + "天可得积分"
            requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_sign_in_success_tip).text = day
            // Both date texts come from the same timestamp. The yyyy/MM pattern gives year and
            // month, and dd gives the two-digit day of month.
            requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_sign_in_success_date).text =
                TimeUtils.getDateTimerToString(_signInTimeLong, "yyyy/MM")
            requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_sign_in_success_day).text =
                TimeUtils.getDateTimerToString(_signInTimeLong, "dd")
            // The Chinese weekday name from the utilcode library is mapped to English here.
            // Anything unmatched shows an empty label.
            requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_sign_in_success_week).text =
                getEnglishWeek(com.blankj.utilcode.util.TimeUtils.getChineseWeek(_signInTimeLong))
            requireView().findViewById<ImageView>(R.id.iv_dialog_sign_in_success_wish).glideLoaderCenterCrop(
                fragment = this,
                url = _signInMotivate?.img_url
            )
            requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_sign_in_success_remark).text = _signInMotivate?.remark
            requireView().findViewById<AppCompatImageView>(R.id.btn_sign_in_success_dialog_close).setOnClickListener {
                dismiss()
            }
            requireView().findViewById<AppCompatImageView>(R.id.btn_dialog_sign_in_success_share_we_chat)
                .setOnClickListener {
                    // The first share tap from either button creates the ShareUtil, and later taps
                    // reuse it.
                    if (mShareUtil == null)
                        mShareUtil = ShareUtil.createShareUtil()
                    // The content container is captured at its current laid-out size, so the
                    // shared image matches what the dialog shows.
                    mShareUtil?.imageToWeChat(createBitmapFromView2(requireView().findViewById(R.id.ll_dialog_sign_in_success_content)))
                }
            requireView().findViewById<AppCompatImageView>(R.id.btn_dialog_sign_in_success_share_we_chat_friends)
                .setOnClickListener {
                    if (mShareUtil == null)
                        mShareUtil = ShareUtil.createShareUtil()
                    // Same capture as the chat button, sent to the timeline target instead.
                    mShareUtil?.imageToWeChatTimeline(createBitmapFromView2(requireView().findViewById(R.id.ll_dialog_sign_in_success_content)))
                }
        }
    }

    private var mShareUtil: ShareUtil? = null

    /**
     * 获取英文星期
     */
    private fun getEnglishWeek(week: String): String {
        // Only the seven listed names map to English. Any other input yields an empty string.
        return when (week) {
            "周一" -> "Monday"
            "周二" -> "Tuesday"
            "周三" -> "Wednesday"
            "周四" -> "Thursday"
            "周五" -> "Friday"
            "周六" -> "Saturday"
            "周日" -> "Sunday"
            else -> ""
        }
    }

    /**
     * 直接调用这个方法，传入需要截图的视图，返回bitmap
     */
    fun createBitmapFromView(view: View): Bitmap? {
        // Enables the drawing cache and asks for high quality before reading it.
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val drawingCache = view.drawingCache
        var bitmap: Bitmap? = null
        if (drawingCache != null && !drawingCache.isRecycled) {
            // Copying with createBitmap keeps the result valid after the cache is destroyed below.
            // A null or recycled cache makes the method return null.
            bitmap = Bitmap.createBitmap(drawingCache)
        }
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    private fun createBitmapFromView2(view: View): Bitmap {
        // An ImageView holding a BitmapDrawable returns that drawable's own bitmap, not a copy.
        if (view is ImageView) {
            val drawable: Drawable = view.drawable
            if (drawable != null && drawable is BitmapDrawable) {
                return drawable.bitmap
            }
        }
        view.clearFocus()
        // Otherwise a new ARGB_8888 bitmap of the view's width and height is drawn into. The view
        // must already be laid out, because createBitmap throws on a zero width or height.
        val bitmap: Bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        if (null != bitmap) {
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            // Detaches the bitmap from the canvas after drawing. The drawn pixels stay in the
            // bitmap.
            canvas.setBitmap(null)
        }
        return bitmap
    }

    companion object {

        /**
         * Keys shared by show, which writes them, and setArguments, which reads them back.
         */
        private const val parameter_sign_in_motivate = "parameter_sign_in_motivate"
        private const val parameter_sign_in_time_long = "parameter_sign_in_time_long"
        private const val parameter_sign_in_total_day = "parameter_sign_in_total_day"
        private const val parameter_sign_in_continue_day = "parameter_sign_in_continue_day"
        private const val parameter_sign_in_score = "parameter_sign_in_score"

        /**
         *  显示弹框
         */
        fun show(
            fm: FragmentManager, signInTimeLong: Long, bean: SignInMotivateBean?,
            signInTotalDay: Int, continueDay: Int, score: Int
        ) {
            SignInSuccessDialog().apply {
                // Assigning arguments runs the setArguments override, so every field is filled
                // before show is called. The class name is used as the fragment tag.
                arguments = Bundle().apply {
                    putLong(parameter_sign_in_time_long, signInTimeLong)
                    putParcelable(parameter_sign_in_motivate, bean)
                    putInt(parameter_sign_in_total_day, signInTotalDay)
                    putInt(parameter_sign_in_continue_day, continueDay)
                    putInt(parameter_sign_in_score, score)
                }
                show(fm, javaClass.name)
            }
        }
    }
}
