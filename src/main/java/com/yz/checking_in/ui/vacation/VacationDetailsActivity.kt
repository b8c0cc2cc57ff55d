/*
 * Shows a single leave request, fetched by an id taken from the launching intent. createLater
 * prepares the status bar, toolbar and a display-only image grid, hides the audit-time and refusal
 * rows, and posts the presenter's fetch. When the presenter reports success, httpUpdateUi fills
 * the fields. It picks the state icon and text colour from the request type and a monthly lapse
 * deadline, toggles the audit and refusal rows by type, and rebuilds the image grid from a
 * comma-separated string.
 */
package com.yz.checking_in.ui.vacation

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.draggable.library.extension.ImageViewerHelper
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.InputUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.VacationDetailsBean
import com.yz.checking_in.ui.vacation.mvp.contract.VacationDetailsContract
import com.yz.checking_in.ui.vacation.mvp.presenter.VacationDetailsPresenter
import com.yz.commonlib.view.ImageLayout
import com.yz.viewlibrary.view.ToolbarNavigationView

import java.util.Calendar

class VacationDetailsActivity : BaseMvpActivity<VacationDetailsContract.View, VacationDetailsPresenter>(),
    VacationDetailsContract.View {

    companion object {
        const val parameter_vacation_id = ""
    }

    /**
     * This is resolved on first read, so the intent is looked up only when vacationId is first
     * used. The result is -1 both when extras are absent and when the key is missing.
     */
    private val _vacationId: Int by lazy {
        val bundle = intent.extras
        if (bundle != null) {
            return@lazy bundle.getInt(parameter_vacation_id, -1)
        } else {
            return@lazy -1
        }
    }

    override fun createPresenter(): VacationDetailsPresenter {
        return VacationDetailsPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_vacation_details
    }

    /**
     * This implements the contract property through the lazy field, so every read returns the same
     * cached id.
     */
    override val vacationId: Int get() {
        return _vacationId
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so dark status-bar text is applied again each time the activity returns
        // to the foreground.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById<View>(R.id.view_top))
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_vacation_details), "请假详情")
        // Both rows stay hidden until details arrive; httpUpdateUi then shows them by type.
        setAuditTimeVisibility(false)
        setRefuseReasonVisibility(false)
        // Posting defers the fetch to a later main-thread pass, after createLater finishes. The
        // safe call skips it if no presenter exists.
        findViewById<ToolbarNavigationView>(R.id.toolbar_vacation_details).post {
            mPresenter?.httpGetDetails()
        }

        val imageLayout = (findViewById(R.id.il_image) as ImageLayout)
        imageLayout.maxCount = 3
        imageLayout.maxLocationCount = 6
        imageLayout.sideMargin = 0
        imageLayout.spaceMargin = DpUtils.dp2px(this, 10f).toInt()
        imageLayout.roundingRadius = 4
        // With preview on and the remove and take-photo callbacks empty, tapping an image is the
        // only action the grid responds to.
        imageLayout.isPreview = true
        imageLayout.listener = (object :
            ImageLayout.OnImageClickListener {
            override fun onRemoveImage(index: Int) {}

            // The keyboard is hidden first so the full-screen viewer opens unobstructed, starting
            // at the tapped index.
            override fun onShowImageBrowse(imageList: ArrayList<String>?, index: Int) {
                //隐藏键盘
                InputUtils.hidenInput(this@VacationDetailsActivity)

                ImageViewerHelper.showImages(this@VacationDetailsActivity, imageList!!.toList(), index)
            }

            override fun onTakePhotos(limit: Int, clickIndex: Int) {}
        })
    }

    override fun onGetVacationDetailsSuccess(bean: VacationDetailsBean) {
        httpUpdateUi(bean)
    }

    private fun httpUpdateUi(bean: VacationDetailsBean) {
        // The time is captured once so the icon and the text colours judge lapse against the same
        // instant.
        val current = System.currentTimeMillis()
        val applyFor = "申请时间:" + bean.create_time
        // start_time and end_time are in seconds and are scaled to milliseconds; for example,
        // 1700000000 becomes 1700000000000.
        val startTime = TimeUtils.getDateTimerToString(bean.start_time * 1000, "yyyy-MM-dd HH:mm")
        val endTime = TimeUtils.getDateTimerToString(bean.end_time * 1000, "yyyy-MM-dd HH:mm")
        val iState: Int
        // Type 1 splits into an overdue or a waiting icon through isApplyForLapsed. Type 2 is
        // refused, and every other value, 3 or unknown, gets the agreed icon.
        iState = when (bean.type) {
            1 -> if (isApplyForLapsed(bean.type, current, bean.start_time)) {
                R.mipmap.iv_vacation_details_state_wait_approval_overtime
            } else {
                R.mipmap.iv_vacation_details_state_wait_approval
            }
            2 -> R.mipmap.iv_vacation_details_state_refuse
            else -> R.mipmap.iv_vacation_details_state_agree
        }

        // A null department counts as empty. The separator is added only after a department, so
        // "Sales" with "Lead" gives "Sales·Lead", while no department gives just "Lead".
        val department_name = bean.department_name?: ""
        val s = StringBuilder()
        if (department_name.isNotEmpty()) {
            s.append(department_name)
            s.append("·")
        }
        if (bean.position.isNotEmpty()) {
            s.append(bean.position)
        }

        (findViewById(R.id.iv_vacation_details_head) as AppCompatImageView)
            .glideCircleCropLoader(this, url = bean.imgs)
        (findViewById(R.id.iv_vacation_details_state) as AppCompatImageView).setImageResource(iState)
        (findViewById(R.id.tv_vacation_details_name) as AppCompatTextView).setText(bean.name)
        (findViewById(R.id.tv_vacation_details_post) as AppCompatTextView).setText(s)
        (findViewById(R.id.tv_vacation_details_apply_for_time) as AppCompatTextView).setText(applyFor)
        (findViewById(R.id.tv_vacation_details_start_time) as AppCompatTextView).setText(startTime)
        (findViewById(R.id.tv_vacation_details_end_time) as AppCompatTextView).setText(endTime)
        (findViewById(R.id.tv_vacation_details_reason) as AppCompatTextView).setText(bean.details)
        (findViewById(R.id.tv_vacation_details_department_manager) as AppCompatTextView).setText(bean.auditName)
        (findViewById(R.id.tv_vacation_details_apply_for_state) as AppCompatTextView).setText(getTypeName(bean.type))
        // Text is dimmed only for a lapsed pending request.
        updateTextColor(bean.type, current, bean.start_time)
        // Audit time applies to any decided request, and refusal reason only to type 2.
        setAuditTimeVisibility(bean.type != 1)
        setRefuseReasonVisibility(bean.type == 2)
        // A null audit_time is treated as 0 before the seconds-to-milliseconds scaling.
        if (bean.type != 1) {
            (findViewById(R.id.tv_vacation_details_audit_time) as AppCompatTextView)
                .setText(TimeUtils.getDateTimerToString((bean.audit_time?: 0L) * 1000))
        }
        if (bean.type == 2) {
            (findViewById(R.id.tv_vacation_details_refuse_reason) as AppCompatTextView).setText(bean.refuse_details)
        }
        setImages(bean)
    }

    private fun setImages(bean: VacationDetailsBean?) {
        if (bean != null) {
            // The grid is cleared first so images from an earlier result cannot linger when this
            // bean has none. The section is then hidden whenever the list ends up null or empty.
            findViewById<ImageLayout>(R.id.il_image).images = null
            if (!bean.img.isNullOrEmpty()) { getImages(bean.img!!) }
            if (findViewById<ImageLayout>(R.id.il_image).images.isNullOrEmpty()) {
                findViewById<LinearLayoutCompat>(R.id.llc_image).visibility = View.GONE
            } else {
                findViewById<LinearLayoutCompat>(R.id.llc_image).visibility = View.VISIBLE
            }
        }
    }

    private fun getImages(images: String) {
        // split keeps empty items, and those are skipped, so a trailing or doubled comma adds no
        // image.
        val items = images.split(",")
        // split always returns at least one item, so a list is always built. For example,
        // "a.jpg,,b.jpg," gives [a.jpg, b.jpg], and "," gives an empty list that setImages then
        // hides.
        if (items.isNotEmpty()) {
            val imageList = ArrayList<String>()
            for (item in items) {
                if (item.isNotEmpty()) imageList.add(item)
            }
            findViewById<ImageLayout>(R.id.il_image).images = imageList
        }
    }

    /**
     * One colour, chosen by the lapse rule, is applied to all five detail texts together.
     */
    private fun updateTextColor(type: Int, curTime: Long, startTime: Long) {
        val iColor = if (isApplyForLapsed(type, curTime, startTime)) {
            R.color.text_color_656565
        } else {
            R.color.text_color_333333
        }
        val color = ContextCompat.getColor(this, iColor)
        (findViewById(R.id.tv_vacation_details_start_time) as AppCompatTextView).setTextColor(color)
        (findViewById(R.id.tv_vacation_details_end_time) as AppCompatTextView).setTextColor(color)
        (findViewById(R.id.tv_vacation_details_reason) as AppCompatTextView).setTextColor(color)
        (findViewById(R.id.tv_vacation_details_department_manager) as AppCompatTextView).setTextColor(color)
        (findViewById(R.id.tv_vacation_details_apply_for_state) as AppCompatTextView).setTextColor(color)
    }

    private fun setAuditTimeVisibility(visibility: Boolean) {
        (findViewById(R.id.ll_vacation_details_audit_time) as LinearLayoutCompat)
            .visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun setRefuseReasonVisibility(visibility: Boolean) {
        (findViewById(R.id.ll_vacation_details_refuse_reason) as LinearLayoutCompat)
            .visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * A pending request (type 1) lapses once now passes one second before the 11th of the month
     * after start_time, at the start of that day. Example: a March start lapses from 11 April; a
     * December start rolls over to 11 January of the next year.
     */
    private fun isApplyForLapsed(type: Int, curTime: Long, startTime: Long): Boolean {
        // startTime is in seconds. Calendar months are zero-based, so December is 11 and rolls to
        // month 0 of the next year.
        val c = TimeUtils.getTimeCalendar(startTime * 1000)
        var year = c.get(Calendar.YEAR)
        var month = c.get(Calendar.MONTH)
        if (month == Calendar.DECEMBER) {
            year+=1
            month = 0
        } else month+=1
        // getInstance uses the default time zone and locale, so the deadline is midnight local
        // time.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, 11, 0, 0, 0)
        // set(year, month, day, h, m, s) leaves the milliseconds of the current instant, so they
        // are zeroed to give an exact midnight.
        calendar.set(Calendar.MILLISECOND, 0)
        val timeInMillis = calendar.timeInMillis
        // The type is tested last, so the deadline is computed even for decided requests, but only
        // type 1 can ever be lapsed.
        return type == 1 && curTime > (timeInMillis - 1000)
    }

    /**
     * Unknown types yield an empty label.
     */
    private fun getTypeName(type: Int): String {
        return when(type) {
            1 -> "待审批"
            2 -> "已拒绝"
            3 -> "已同意"
            else -> ""
        }
    }

}
