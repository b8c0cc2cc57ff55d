/*
 * Runs the screen for binding or changing the Alipay account used for withdrawals, in one of three
 * modes: a new empty editable form, a read-only view of the bound account loaded from the server,
 * and an edit form that needs a verification code. setView rebuilds the whole form from the
 * current type. It runs again when the bottom button moves the read-only view into edit mode.
 * getData fills the read-only view and records the bound id, which bind later adds to its request.
 * UserInfoPresenter fills the phone text view, and getCode and bind read the phone back from
 * there. A lazily built countdown timer locks the get-code button after a code is sent.
 */
package com.yz.recruit.ui.shop.withdraw

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.yz.baselib.api.PublicService
import com.yz.baselib.api.UserInfo
import com.yz.baselib.base.yfc.MyActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setViewsVisibility
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.DpUtils
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.mvp.contract.UserInfoContract
import com.yz.recruit.mvp.presenter.UserInfoPresenter
import com.yz.recruit.ui.shop.withdraw.WithdrawConstant.Companion.TYPE_WITHDRAW_BIND_EDIT
import com.yz.recruit.ui.shop.withdraw.WithdrawConstant.Companion.TYPE_WITHDRAW_BIND_EDIT_SHOW
import com.yz.recruit.ui.shop.withdraw.WithdrawConstant.Companion.TYPE_WITHDRAW_BIND_NEW
import com.yz.resourcelib.YZConfig
import com.yz.viewlibrary.view.ToolbarNavigationView

class WithdrawBindActivity : MyActivity(), UserInfoContract.View, WithdrawConstant {
    /**
     * Bound account id, set only by getData; when it is non-null, bind sends it as the "id" field.
     */
    private var id: Long? = null
    /**
     * Current mode, one of the TYPE_WITHDRAW_BIND_* codes; createLater picks NEW or EDIT_SHOW, and
     * only the bottom button moves EDIT_SHOW to EDIT.
     */
    private var type = TYPE_WITHDRAW_BIND_NEW
    /**
     * Held apart from the base presenter so this screen receives onGetUserInfoSuccess; it is
     * attached in createPresenter and detached in onDestroy.
     */
    private var userInfoPresenter: UserInfoPresenter? = null
    /**
     * Built on first use, which is the cancel call in setView; it is started only from the
     * response callback of getCode.
     */
    private val downTimer by lazy {
        object : CountDownTimer(YZConfig.VerificationDownConfig.MILLIS_IN_FUTURE, YZConfig.VerificationDownConfig.COUNT_DOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<AppCompatTextView>(R.id.actv_get_code).isEnabled = false
                // Whole seconds left, rounded down by integer division: 59,400 ms shows 59.
                findViewById<AppCompatTextView>(R.id.actv_get_code).text = "${millisUntilFinished / 1_000} 后重新获取"
            }

            override fun onFinish() {
                findViewById<AppCompatTextView>(R.id.actv_get_code).isEnabled = true
                findViewById<AppCompatTextView>(R.id.actv_get_code).text = resources.getString(R.string.get_verification_label)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_withdraw_bind
    }

    override fun createPresenter(): BasePresenter<BaseModel, BaseContract.View> {
        userInfoPresenter = UserInfoPresenter().apply {
            attachView(this@WithdrawBindActivity)
        }
        // The extra presenter is set up as a side effect; the presenter returned is the
        // superclass's, unchanged.
        return super.createPresenter()
    }

    override fun createLater() {
        super.createLater()
        setToolbarNavigationTitle(
            toolbar = findViewById(R.id.toolbar),
            title = "",
            isShowLine = true,
            titleColor = ContextCompat.getColor(this, R.color.color_F1F1F1)
        )
        //是否为展示已经绑定
        type = if (intent?.getStringExtra(WithdrawConstant.IS_BINDING).isNullOrEmpty()) TYPE_WITHDRAW_BIND_NEW else TYPE_WITHDRAW_BIND_EDIT_SHOW
        // By now type has been chosen from the IS_BINDING extra: any non-empty value gives
        // EDIT_SHOW, and a missing or empty one gives NEW.
        setView()
    }

    /**
     * Configures the form for the current type and runs again on each switch from EDIT_SHOW to
     * EDIT, so it first hides the content and resets the code label and the timer.
     */
    private fun setView() {
        // Content stays hidden until the mode is ready: NEW and EDIT show it at once, EDIT_SHOW
        // only when getData returns.
        setViewsVisibility(false, findViewById<NestedScrollView>(R.id.nsv_content))
        findViewById<AppCompatTextView>(R.id.actv_get_code).text = resources.getString(R.string.get_verification_label)
        //计时器关闭
        downTimer.cancel()
        findViewById<AppCompatTextView>(R.id.actv_get_code).setSignClickListener { getCode() }
        // Code controls appear only in NEW and EDIT; the read-only view has no code input.
        setViewsVisibility(
            type != TYPE_WITHDRAW_BIND_EDIT_SHOW,
            findViewById<AppCompatTextView>(R.id.actv_get_code),
            findViewById(R.id.view_line_code),
            findViewById<RelativeLayout>(R.id.rl_code)
        )
        // Phone row padding is 10dp top and bottom with 15dp sides in the editable modes, and 15dp
        // all round in EDIT_SHOW.
        val dpTop = DpUtils.dp2px(this, 10f).toInt()
        val dp = DpUtils.dp2px(this, 15f).toInt()
        val layoutParams = findViewById<AppCompatTextView>(R.id.actv_phone).layoutParams as ViewGroup.MarginLayoutParams
        when (type) {
            TYPE_WITHDRAW_BIND_NEW -> {
                findViewById<ToolbarNavigationView>(R.id.toolbar).setTitle("绑定支付宝")
                findViewById<AppCompatTextView>(R.id.actv_bind_now).text = "立即绑定"
                // Leaves room beside the phone text for the get-code button; EDIT_SHOW sets 0
                // because that button is hidden there.
                layoutParams.marginEnd = DpUtils.dp2px(this, 8f).toInt()
                findViewById<AppCompatEditText>(R.id.acet_name).isEnabled = true
                findViewById<AppCompatEditText>(R.id.acet_alipay).isEnabled = true
                //在提交绑定支付宝 和 修改的时候才需要去获取验证码
                findViewById<AppCompatEditText>(R.id.acet_name).setText("")
                findViewById<AppCompatEditText>(R.id.acet_alipay).setText("")
                findViewById<AppCompatEditText>(R.id.acet_code).setText("")
                //手机号
                findViewById<RelativeLayout>(R.id.rl_phone).setPadding(dp, dpTop, dp, dpTop)
                setViewsVisibility(true, findViewById<NestedScrollView>(R.id.nsv_content))
            }
            TYPE_WITHDRAW_BIND_EDIT -> {
                findViewById<ToolbarNavigationView>(R.id.toolbar).setTitle("修改支付宝")
                findViewById<AppCompatTextView>(R.id.actv_bind_now).text = "提交"
                layoutParams.marginEnd = DpUtils.dp2px(this, 8f).toInt()
                findViewById<AppCompatEditText>(R.id.acet_name).isEnabled = true
                findViewById<AppCompatEditText>(R.id.acet_alipay).isEnabled = true
                // Entering EDIT from EDIT_SHOW also empties the name and account loaded by
                // getData, but id is kept, so bind still sends it.
                findViewById<AppCompatEditText>(R.id.acet_name).setText("")
                findViewById<AppCompatEditText>(R.id.acet_alipay).setText("")
                findViewById<AppCompatEditText>(R.id.acet_code).setText("")
                //手机号
                findViewById<RelativeLayout>(R.id.rl_phone).setPadding(dp, dpTop, dp, dpTop)
                setViewsVisibility(true, findViewById<NestedScrollView>(R.id.nsv_content))
            }
            TYPE_WITHDRAW_BIND_EDIT_SHOW -> {
                findViewById<ToolbarNavigationView>(R.id.toolbar).setTitle("修改支付宝")
                findViewById<AppCompatTextView>(R.id.actv_bind_now).text = "修改"
                layoutParams.marginEnd = 0
                //不可编辑
                findViewById<AppCompatEditText>(R.id.acet_name).isEnabled = false
                findViewById<AppCompatEditText>(R.id.acet_alipay).isEnabled = false
                //手机号
                findViewById<RelativeLayout>(R.id.rl_phone).setPadding(dp, dp, dp, dp)
                getData()
            }
        }
        // Requested in every mode and on each setView call; the phone arrives later, in
        // onGetUserInfoSuccess.
        userInfoPresenter?.getUserInfo()
        // Reassigns the changed params so the new margin is applied to the view.
        findViewById<AppCompatTextView>(R.id.actv_phone).layoutParams = layoutParams
        findViewById<AppCompatTextView>(R.id.actv_bind_now).setSignClickListener {
            // The same button switches EDIT_SHOW to EDIT, and in the other modes it submits the
            // form.
            if (type == TYPE_WITHDRAW_BIND_EDIT_SHOW) {
                //修改的时候 接口请求完毕之后 可编辑数据
                type = TYPE_WITHDRAW_BIND_EDIT
                setView()
            } else {
                bind()
            }
        }
    }

    /**
     * 获取已经绑定的支付宝信息
     */
    private fun getData() {
        val service = obtainRecruitService(RecruitService::class.java)
        // If the service is null, nothing is requested and content stays hidden.
        service?.withdrawBindDetails()?.httpRequest { data ->
            data.data.apply {
                // Qualified because inside apply, this is the response data, whose own id would
                // shadow the field.
                this@WithdrawBindActivity.id = this.id
                findViewById<AppCompatEditText>(R.id.acet_name).setText(name)
                findViewById<AppCompatEditText>(R.id.acet_alipay).setText(username)
                setViewsVisibility(true, findViewById<NestedScrollView>(R.id.nsv_content))
            }

        }
    }

    override fun onGetUserInfoSuccess(info: UserInfo) {
        findViewById<AppCompatTextView>(R.id.actv_phone).text = info.phone
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        // Read from the view that onGetUserInfoSuccess fills; before that reply it is empty and no
        // code is requested.
        val phone = findViewById<AppCompatTextView>(R.id.actv_phone).text.toString().trim()
        if (phone.isEmpty()) {
            showError("获取手机号码失败")
            return
        }
        val publicService: PublicService? = this.obtainPublicService(PublicService::class.java)
        // The countdown starts only inside the response callback, so the button stays enabled
        // until a send has succeeded.
        publicService?.sendVerification("10", phone)?.httpRequest {
            showMsg(getString(R.string.send_verification_success))
            downTimer.start()
        }
    }

    /**
     * 绑定支付宝
     */
    private fun bind() {
        // Name, account and code are checked in that order, and the method stops at the first
        // empty one.
        val name = findViewById<AppCompatEditText>(R.id.acet_name).text.toString().trim()
        val alipay = findViewById<AppCompatEditText>(R.id.acet_alipay).text.toString().trim()
        val phone = findViewById<AppCompatTextView>(R.id.actv_phone).text.toString().trim()
        val code = findViewById<AppCompatEditText>(R.id.acet_code).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            showMsg("请填写支付宝的真实姓名")
            return
        }
        if (TextUtils.isEmpty(alipay)) {
            showMsg("请填写支付宝账号")
            return
        }
        if (TextUtils.isEmpty(code)) {
            showMsg("请输入验证码")
            return
        }
        // id is present only after getData has run, which means editing an existing binding; a
        // request from NEW has no "id" key.
        val hashMap = HashMap<String, String>().apply {
            this["name"] = name
            this["username"] = alipay
            this["phone"] = phone
            this["code"] = code
            id?.let {
                this["id"] = it.toString()
            }
        }
        val service = obtainRecruitService(RecruitService::class.java)
        service?.withdrawBind(hashMap)?.httpRequest {
            showMsg(it.msg)
            // Closes the screen after the server message is shown.
            finish()
        }
    }

    override fun onDestroy() {
        // Cancelling stops ticks that would keep updating views of the destroyed activity.
        downTimer.cancel()
        userInfoPresenter?.detachView()
        super.onDestroy()
    }
}
