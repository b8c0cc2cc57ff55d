/*
 * Shows three employment forms (entry, resignation, contract rescission) as rows, each opening a
 * web page through ARouter only when the user is known to belong to a company. onResume starts a
 * request for employee information, and its result sets the shared status field. Each row's click
 * consults isIn: STATUS_IN navigates, STATUS_NOT_IN shows a centred dialog and stays put, and
 * STATUS_UNKNOWN does nothing. Status is fetched again on every resume, so taps made before a
 * response arrives are read against the previous value, or ignored on first launch.
 */
package com.yz.recruit.ui.main.yunnan

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.FailedListener
import com.yz.baselib.base.yfc.MyActivityV2
import com.yz.baselib.ext.createH5Url
import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.checking_in.api.CheckingInService
import com.yz.recruit.R
import com.yz.viewlibrary.view.ToolbarNavigationView

class CareerManagementActivity : MyActivityV2() {

    /**
     * Starts as unknown, so a tap before the first response returns neither a page nor a dialog.
     */
    private var status = STATUS_UNKNOWN

    override fun getMyLayoutRes(): Int {
        return R.layout.activity_career_management
    }

    override fun createLater() {
        super.createLater()
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar), "入/离职管理", isShowLine = true)
        val v1 = findViewById<RelativeLayout>(R.id.rl_entry_registration_form)
        v1.setSignClickListener {
            // isIn may show the not-in dialog as a side effect, so the click needs no else branch.
            if (isIn()) {
                ARouter.getInstance()
                    .build("/app/webActivity")
                    .withString("title", " ")
                    .withString("url", createH5Url("form/employmentApply"))
                    .withBoolean("need_token", true)
                    .withBoolean("need_tool_bar", false)
                    .withInt("cache_mode", 2)
                    .navigation()
            }
        }
        // Unlike the other two rows, this route passes no need_tool_bar flag.
        val v2 = findViewById<RelativeLayout>(R.id.rl_resignation_application_form)
        v2.setSignClickListener {
            if (isIn()) {
                ARouter.getInstance()
                    .build("/app/webActivity")
                    .withString("title", " ")
                    .withString("url", createH5Url("form/resignationApply"))
                    .withBoolean("need_token", true)
                    .withInt("cache_mode", 2)
                    .navigation()
            }
        }
        val v3 = findViewById<RelativeLayout>(R.id.rl_termination_of_labor_contract_form)
        v3.setSignClickListener {
            if (isIn()) {
                ARouter.getInstance()
                    .build("/app/webActivity")
                    .withString("title", " ")
                    .withString("url", createH5Url("form/rescindEmpty"))
                    .withBoolean("need_token", true)
                    .withBoolean("need_tool_bar", false)
                    .withInt("cache_mode", 2)
                    .navigation()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refetching here updates status each time the screen returns to the foreground, for
        // example after closing one of the web forms.
        getData()
    }

    private fun getData() {
        // Every link is a safe call, so if the presenter, model or service is null no request is
        // sent and status keeps its last value.
        mPresenter?.mModel
            ?.retrofitFactory
            ?.obtainRetrofitCheckingInService(CheckingInService::class.java)
            ?.getEmployeeInformation()
            ?.httpResult(mPresenter?.mModel, mPresenter?.mView, false, object : FailedListener() {
                override fun onError(errorCode: Int, errorMsg: String?, error: Throwable?) {
                    super.onError(errorCode, errorMsg, error)
                    // Any failure counts as not in a company, so later taps show the dialog rather
                    // than nothing.
                    status = STATUS_NOT_IN
                }
            }) {
                // A null or empty is_company means not in a company; any non-empty value means in
                // one.
                status = if (it.data?.is_company.isNullOrEmpty()) {
                    STATUS_NOT_IN
                } else {
                    STATUS_IN
                }
            }
    }

    private fun isIn() : Boolean {
        // Returns true only for STATUS_IN; no other status lets a row navigate.
        return when (status) {
            STATUS_IN -> {
                true
            }

            STATUS_NOT_IN -> {
                showNotInDialog()

                false
            }

            else -> {
                // Unknown status, while the request is pending or never sent, gives false without
                // any feedback.
                false
            }
        }
    }

    private fun showNotInDialog() {
        try {
            // mContext!! throws if the context is null; the catch below logs it and no dialog
            // appears.
            val dialog = Dialog(mContext!!, R.style.recharge_pay_dialog)
            val view = View.inflate(mContext!!, R.layout.dialog_not_in, null)
            view.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
                // Consume clicks on the dialog body
            }
            view.findViewById<AppCompatTextView>(R.id.actv_cancel).setOnClickListener {
                dialog.dismiss()
            }
            // Both buttons only dismiss; neither navigates anywhere.
            view.findViewById<AppCompatTextView>(R.id.actv_go).setOnClickListener {
                dialog.dismiss()
            }

            // A transparent window background lets the inflated layout's own background and
            // corners show.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)

            dialog.setContentView(view)

            val window = dialog.window

            window?.apply {
                setGravity(Gravity.CENTER)
                setWindowAnimations(R.style.racharge_dialog_animation)
                // Width is fixed from the dp_250 dimension and height wraps the content, centred
                // by the gravity above.
                setLayout(
                    resources.getDimension(R.dimen.dp_250).toInt(),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            dialog.show()
        } catch (e: Exception) {
            // A failure here is only logged; isIn still returns false, so the tap simply does
            // nothing.
            loge(e)
        }
    }

    companion object {
        const val STATUS_UNKNOWN = 0
        const val STATUS_IN = 1
        const val STATUS_NOT_IN = 2
    }

}
