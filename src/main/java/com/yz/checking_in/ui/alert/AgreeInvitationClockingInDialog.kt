/*
 * Shows a centered confirmation dialog for an invitation to join attendance checking. show() puts
 * the company and invitee names into an arguments Bundle, and the setArguments override copies
 * them into fields. initViews then wires the buttons and builds the message from those fields.
 * Only the agree button reaches the caller's lambda, through the wrapped listener; both buttons
 * dismiss the dialog.
 */
package com.yz.checking_in.ui.alert

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.yz.baselib.base.BaseDialogFragment
import com.yz.checking_in.R

class AgreeInvitationClockingInDialog : BaseDialogFragment() {

    private var _listener: OnAgreeInvitationListener? = null
    private var _companyName = ""
    private var _beInvitedName = ""

    /**
     * The values are read here, at the moment arguments are assigned, not later in onCreate. A
     * null Bundle or a missing key leaves each name as an empty string.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        this._companyName = args?.getString("parameter_company_name", "") ?: ""
        this._beInvitedName = args?.getString("parameter_be_invited_name", "") ?: ""
    }

    override fun attachLayoutRes(): Int = R.layout.dialog_agree_invitation_clocking_in

    override fun settingHeight(): Int = resources.getDimension(R.dimen.dp_188).toInt()

    /**
     * The width is the full screen width less a dp_38 margin on each side, and the same margin is
     * used by every dialog here.
     */
    override fun settingWidth(): Int = resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.dp_38).toInt() * 2

    override fun settingAnimation(): Int = R.style.dialog_fade_animation

    override fun initViews(view: View) {
        initEvent()
        setUpDefault()
    }

    private fun initEvent() {

        // The listener is called before dismiss, so the caller's code runs while the dialog is
        // still attached. If no listener was set, the button only closes the dialog.
        this.view!!.findViewById<AppCompatTextView>(R.id.btn_dialog_agree_invitation_clocking_in_agree).setOnClickListener {

            _listener?.onAgree()
            dismiss()
        }

        this.view!!.findViewById<AppCompatTextView>(R.id.btn_dialog_agree_invitation_clocking_in_cancel).setOnClickListener {

            dismiss()
        }
    }

    private fun setUpDefault() {

        // For company "A" and invitee "B", the text is “A”邀请“B”加入考勤系统. Empty names leave empty
        // quote pairs.
        val desc = StringBuilder().apply {

            append("“")
            append(_companyName)
            append("”")
            append("邀请")
            append("“")
            append(_beInvitedName)
            append("”")
            append("加入考勤系统")
        }

        this.view!!.findViewById<AppCompatTextView>(R.id.tv_dialog_agree_invitation_clocking_in_content).text = desc
    }

    override fun settingGravity(): Int = Gravity.CENTER

    interface OnAgreeInvitationListener {

        fun onAgree()
    }

    companion object {

        fun show(fm: FragmentManager, companyName: String, beInvitedName: String, listener: () -> Unit) {

            AgreeInvitationClockingInDialog().run {

                arguments = Bundle().apply {

                    putString("parameter_company_name", companyName)
                    putString("parameter_be_invited_name", beInvitedName)
                }

                // The fully qualified class name is used as the fragment tag.
                this.show(fm, this::class.java.name)

                // The listener is assigned after show() is called on the same instance. It is read
                // only when agree is clicked.
                _listener = object : OnAgreeInvitationListener {

                    override fun onAgree() {
                        listener.invoke()
                    }
                }

            }
        }
    }
}
