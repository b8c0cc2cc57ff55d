/*
 * Shows one leave request to its approver and lets them approve it or refuse it with a reason. The
 * details presenter loads the request and calls back into onGetVacationDetailsSuccess, which fills
 * the views and decides which sections show. The approval presenter calls onAgreeSuccess or
 * onRefuseSuccess; each posts an update event and closes the screen. Before httpRefuse runs,
 * _reason must be set from the dialog so the presenter can read it through refuseReason.
 */
package com.yz.checking_in.ui.approval

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.draggable.library.extension.ImageViewerHelper
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.InputUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.VacationDetailsBean
import com.yz.checking_in.bus.UpdateWaitApprovalVacationSuccess
import com.yz.checking_in.ui.approval.dialog.InputRefuseReasonDialogFragment
import com.yz.checking_in.ui.approval.mvp.contract.WaitApprovalDetailsContract
import com.yz.checking_in.ui.approval.mvp.presenter.WaitApprovalDetailsPresenter
import com.yz.checking_in.ui.vacation.mvp.contract.VacationDetailsContract
import com.yz.checking_in.ui.vacation.mvp.presenter.VacationDetailsPresenter
import com.yz.commonlib.view.ImageLayout
import com.yz.viewlibrary.view.ToolbarNavigationView
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class WaitApprovalDetailsActivity: BaseMvpActivity<WaitApprovalDetailsContract.View, WaitApprovalDetailsPresenter>(),
        WaitApprovalDetailsContract.View, VacationDetailsContract.View {

    companion object {
        /**
         * Extras key under which _vacationId reads the request id, so callers must store the id as
         * an Int under this same constant.
         */
        const val parameter_vacation_id = ""
    }

    override fun getLayoutRes() = R.layout.activity_wait_approval_details

    private val _vacationId by lazy {
        // Read on first access; gives -1 when the intent has no extras or the key is absent.
        intent.extras?.getInt(parameter_vacation_id, -1) ?: -1
    }
    /**
     * Refusal text from the dialog; it stays empty until the dialog returns a reason.
     */
    private var _reason = ""

    override val vacationId get() = _vacationId

    override val refuseReason get() = _reason

    override fun createPresenter(): WaitApprovalDetailsPresenter {
        // A second presenter is attached here as the VacationDetailsContract.View, next to the
        // returned approval presenter; onDestroy detaches it.
        mVacationDetailsPresenter = VacationDetailsPresenter().apply { attachView(this@WaitApprovalDetailsActivity) }
        return WaitApprovalDetailsPresenter()
    }
    private var mVacationDetailsPresenter: VacationDetailsPresenter? = null

    override fun onDestroy() {
        // Detached before super.onDestroy so the details presenter drops its view reference while
        // the activity still exists.
        mVacationDetailsPresenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_wait_approval_details), "请假详情")
        initEvent()
        // 设置全部不显示
        setAuditTimeVisibility(false)
        setRefuseReasonVisibility(false)
        setOperationVisibility(false)
        findViewById<ToolbarNavigationView>(R.id.toolbar_wait_approval_details)
                .post {
                    mVacationDetailsPresenter?.httpGetDetails()
                }

        findViewById<ImageLayout>(R.id.il_image).apply {
            maxCount = 3
            maxLocationCount = 6
            sideMargin = 0
            spaceMargin = DpUtils.dp2px(this@WaitApprovalDetailsActivity, 10f).toInt()
            roundingRadius = 4
            // Used for preview only: tapping opens the viewer, and the add and remove callbacks
            // below do nothing.
            isPreview = true
            listener = (object : ImageLayout.OnImageClickListener {
                override fun onShowImageBrowse(imageList: ArrayList<String>?, index: Int) {
                    // Hides the keyboard before the full-screen viewer opens at the tapped index.
                    InputUtils.hidenInput(this@WaitApprovalDetailsActivity)
                    ImageViewerHelper.showImages(this@WaitApprovalDetailsActivity, imageList!!.toList(), index)
                }

                override fun onTakePhotos(limit: Int, clickIndex: Int) {

                }

                override fun onRemoveImage(index: Int) {
                }

            })
        }
    }

    private fun initEvent() {
        // 拒绝
        findViewById<AppCompatTextView>(R.id.btn_wait_approval_details_operation_refuse)
                .setSignClickListener {
                    showInputRefuseReasonDialog()
                }
        // 同意
        findViewById<AppCompatTextView>(R.id.btn_wait_approval_details_operation_agree)
                .setSignClickListener {
                    // On success the approval presenter calls back into onAgreeSuccess.
                    mPresenter?.httpAgree()
                }
    }


    override fun onGetVacationDetailsSuccess(bean: VacationDetailsBean) {
        httpUpdateUi(bean)
    }

    override fun onAgreeSuccess() {
        showMsg("已同意")
        // The event lets other subscribers refresh their pending lists before this screen closes.
        EventBus.getDefault().post(UpdateWaitApprovalVacationSuccess())
        finish()
    }

    override fun onRefuseSuccess() {
        showMsg("已拒绝")
        EventBus.getDefault().post(UpdateWaitApprovalVacationSuccess())
        finish()
    }

    /**
     * @param bean 详情实体
     */
    private fun httpUpdateUi(bean: VacationDetailsBean) {
        val curTime = System.currentTimeMillis()
        // Times arrive in seconds and are scaled to milliseconds, e.g. 1 700 000 000 s becomes 1
        // 700 000 000 000 ms.
        val startTime = TimeUtils.getDateTimerToString(bean.start_time * 1000, "yyyy-MM-dd HH:mm")
        val endTime = TimeUtils.getDateTimerToString(bean.end_time * 1000, "yyyy-MM-dd HH:mm")
        // Type 1 (pending) shows the waiting icon while still approvable and the overtime icon
        // after the cutoff; 2 shows refused; every other value shows agreed.
        val stateIcon = when (bean.type) {
            1 -> if (isApplyForLapsed(bean.type, curTime, bean.start_time)) R.mipmap.iv_vacation_details_state_wait_approval
            else R.mipmap.iv_vacation_details_state_wait_approval_overtime
            2 -> R.mipmap.iv_vacation_details_state_refuse
            else -> R.mipmap.iv_vacation_details_state_agree
        }
        var depart = bean.department_name ?: ""
        // Builds "department·position", e.g. "Sales·Manager"; with no department only the position
        // is shown, and with neither the text is empty.
        var post = StringBuilder()
        if (depart.isNotEmpty()) {
            post.append(depart).append("·")
        }
        if (bean.position.isNotEmpty()) {
            post.append(bean.position)
        }

        // 更新头像
        findViewById<AppCompatImageView>(R.id.iv_wait_approval_details_head)
                .glideCircleCropLoader(this, url = bean.imgs)
        // 更新审批状态
        findViewById<AppCompatImageView>(R.id.iv_wait_approval_details_state).setImageResource(stateIcon)
        // 更新名字
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_name).text = bean.name
        // 更新岗位
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_post).text = post
        // 更新开始时间
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_start_time).text = startTime
        // 更新结束时间
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_end_time).text = endTime
        // 更新事由
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_reason).text = bean.details
        // 更新部门主管姓名
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_department_manager).text = bean.auditName
        // 更新文本颜色
        updateTextColor(bean.type, curTime, bean.start_time)
        // 是处理的状态，显示处理时间
        setAuditTimeVisibility(bean.type != 1)
        // 是拒绝的状态，显示拒绝原因
        setRefuseReasonVisibility(bean.type == 2)
        // 是否显示底部操作按钮
        setOperationVisibility(isApplyForLapsed(bean.type, curTime, bean.start_time))
        // 更新处理时间
        if (bean.type != 1) {
            // A missing audit_time falls back to 0, so the epoch start is formatted instead of
            // failing.
            findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_audit_time).text =
                    TimeUtils.getDateTimerToString((bean.audit_time ?: 0L) * 1000)
        }
        // 拒绝的话在这里更新
        if (bean.type == 2) {
            // 更新拒绝原因
            findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_refuse_reason).text = bean.refuse_details
        }
        // Images are refreshed last, after all text fields are set.
        setImages(bean)
    }

    private fun setImages(bean: VacationDetailsBean?) {
        bean?.let {
            findViewById<ImageLayout>(R.id.il_image)
                    .images = null
            if (!bean.img.isNullOrEmpty()) {
                getImages(bean.img)
            }
            // Visibility follows what the layout ends up holding: if every comma-separated piece
            // was empty, the whole image row is hidden.
            if (!findViewById<ImageLayout>(R.id.il_image).images.isNullOrEmpty()) {
                findViewById<LinearLayoutCompat>(R.id.llc_image).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayoutCompat>(R.id.llc_image).visibility = View.GONE
            }
        }

    }

    private fun getImages(images: String) {
        // Each non-empty comma-separated piece becomes one image. "a,b," splits into three entries,
        // and the empty last one is skipped.
        val imagesList = images.split(",")
        // split always returns at least one element, e.g. "a" gives ["a"], so the filtering loop
        // always runs.
        if (imagesList.isNotEmpty()) {
            val list = arrayListOf<String>()
            imagesList.forEach {
                if (it.isNotEmpty()) list.add(it)
            }
            findViewById<ImageLayout>(R.id.il_image)
                    .images = list
        }
    }

    // 更新文本颜色
    private fun updateTextColor(type: Int, curTime: Long, startTime: Long) {
        // Dark text while the request can still be approved, grey once it is decided or past the
        // cutoff.
        val color = if (isApplyForLapsed(type, curTime, startTime)) R.color.text_color_333333
        else R.color.text_color_656565
        val textColor = ContextCompat.getColor(this, color)
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_start_time).setTextColor(textColor)
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_end_time).setTextColor(textColor)
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_reason).setTextColor(textColor)
        findViewById<AppCompatTextView>(R.id.tv_wait_approval_details_department_manager).setTextColor(textColor)
    }

    // 设置处理时间是否显示
    private fun setAuditTimeVisibility(visibility: Boolean) {
        findViewById<LinearLayoutCompat>(R.id.ll_wait_approval_details_audit_time)
                .visibility = if (visibility) View.VISIBLE else View.GONE
    }

    // 设置拒绝原因是否显示
    private fun setRefuseReasonVisibility(visibility: Boolean) {
        findViewById<LinearLayoutCompat>(R.id.ll_wait_approval_details_refuse_reason)
                .visibility = if (visibility) View.VISIBLE else View.GONE
    }

    // 设置底部操作按钮是否显示
    private fun setOperationVisibility(visibility: Boolean) {
        findViewById<LinearLayoutCompat>(R.id.ll_wait_approval_details_bottom_operation)
                .visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * 待审批（type == 1）且当前时间早于请假开始时间次月11日时返回 true，
     * 即仍可审批；否则返回 false
     */
    private fun isApplyForLapsed(type: Int, curTime: Long, startTime: Long): Boolean {
        // Worked case: a start on 15 December gives MONTH 11, which rolls to January of the next
        // year, so approval stays open until 10 January 23:59:59. A start on 3 March gives a
        // cutoff just before 11 April.
        val cal = TimeUtils.getTimeCalendar(startTime * 1000)
        var year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 11 is December and needs the year rollover below.
        var month = cal.get(Calendar.MONTH)

        if (month == 11) {
            year += 1
            month = 0
        } else {
            month += 1
        }

        // The cutoff is the start of the 11th, minus one second below, so it does not depend on
        // the current clock time of day.
        val futureCal = Calendar.getInstance()
        // futureCal is built with Calendar.getInstance(), so the cutoff is computed in the
        // device's default time zone.
        futureCal.set(year, month, 11, 0, 0, 0)
        futureCal.set(Calendar.MILLISECOND, 0)
        // The deadline is computed for every type, but only type 1 can return true.
        return type == 1 && curTime < futureCal.timeInMillis - 1000
    }

    /**
     * 显示填写拒绝理由dialog
     */
    private fun showInputRefuseReasonDialog() {
        val dialog = InputRefuseReasonDialogFragment()
        dialog.setOnInputRefuseReasonDialogListener {
            // 保存拒绝理由
            _reason = it
            mPresenter?.httpRefuse()
        }
        // The dialog's class name serves as its fragment tag.
        dialog.show(supportFragmentManager, dialog.javaClass.name)
    }
}
