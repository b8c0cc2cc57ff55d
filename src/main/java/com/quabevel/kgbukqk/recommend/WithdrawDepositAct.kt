/*
 * Withdrawal request screen where the user picks one of two bank cards, types an amount and card
 * details, and submits. createLater builds the UI and then posts an activity-status query on a
 * second presenter. Its callback stores the flag and posts the available-money query on the main
 * presenter, so the money callback always sees the flag already set. That callback sets
 * _totalMoney and decides whether the amount area is covered and the "all" button enabled. A
 * successful submit posts a WithdrawDepositSuccessEvent and closes the screen.
 */
package com.quabevel.kgbukqk.recommend

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quabevel.kgbukqk.R
import com.quabevel.kgbukqk.bus.WithdrawDepositSuccessEvent
import com.quabevel.kgbukqk.recommend.mvp.contract.WithdrawDepositContract
import com.quabevel.kgbukqk.recommend.mvp.presenter.WithdrawDepositPresenter
import com.yz.baselib.api.ActivityBean
import com.yz.baselib.api.WithdrawDepositMoneyBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.StatusBarUtil
import com.yz.commonlib.decoration.YzLinearItemDecoration
import com.yz.commonlib.mvp.contract.ActivityOpenContract
import com.yz.commonlib.mvp.presenter.ActivityOpenPresenter
import com.yz.commonlib.view.YzEditText
import com.yz.viewlibrary.view.ToolbarNavigationView
import kotlinx.android.synthetic.main.activity_withdraw_deposit.*
import org.greenrobot.eventbus.EventBus

/**
 * 申请提现.
 */
class WithdrawDepositAct : BaseMvpActivity<WithdrawDepositContract.View, WithdrawDepositPresenter>()
    , WithdrawDepositContract.View
    , ActivityOpenContract.View {

    /** 活动是否在进行中  true：开启 false：未开启. */
    private var isActivityOpen = false

    /** 最大可提现金额. */
    private var _totalMoney = 0

    /** 选择银行卡适配器. */
    private val mChooseBankCardAdapter by lazy { ChooseBankCardAdapter() }

    // Second presenter, attached by hand in createPresenter and detached in onDestroy; it is null
    // outside that span, hence the ?. calls.
    private var mActivityOpenPresenter: ActivityOpenPresenter ? = null

    override fun createPresenter(): WithdrawDepositPresenter {
        mActivityOpenPresenter = ActivityOpenPresenter().apply { attachView(this@WithdrawDepositAct) }
        return WithdrawDepositPresenter()
    }

    // Detaching and nulling here mirrors the manual attach in createPresenter.
    override fun onDestroy() {
        mActivityOpenPresenter ?.detachView()
        mActivityOpenPresenter = null
        super.onDestroy()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_withdraw_deposit
    }

    override fun createLater() {
        with(toolbar_withdraw_deposit) { setToolbarNavigationTitle(this, "申请提现") }
        with(this) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this@WithdrawDepositAct, R.color.toolbar_navigation_bg),0)
            StatusBarUtil.setLightMode(this)
        }

        initRecycler()
        initEvent()
        setupDefault()

        // 活动是否结束.
        ll_withdraw_deposit_root.post {
            // Posting queues the request behind the current setup work on the main thread instead
            // of starting it mid-setup.
            mActivityOpenPresenter ?.httpGetActivityIsOpen()
        }
    }

    // Blank or unparsable text yields 0: " 30 " gives 30, while "12.5" or a value beyond Int range
    // throws NumberFormatException and gives 0.
    override fun getInputMoney(): Int {
        return try {
            val input = et_withdraw_deposit_money.text.toString().trim()
            if (input.isNotEmpty()) {
                input.toInt()
            } else {
                0
            }
        } catch (e: Exception) {
            0
        }
    }

    // Returns -1 until a card is tapped, since bankCardMake creates both cards unselected;
    // otherwise 1 or 2.
    override fun getCardType(): Int {
        val selectBean = mChooseBankCardAdapter.getSelectBean()
        return selectBean ?.type ?: -1
    }

    override fun getCardNumber(): String {
        return et_withdraw_deposit_bank_card_number.text.toString().trim()
    }

    override fun getCardName(): String {
        return et_withdraw_deposit_bank_card_cardholder.text.toString().trim()
    }

    override fun getCardBankOfDeposit(): String {
        return et_withdraw_deposit_bank_card_bank_of_deposit.text.toString().trim()
    }

    // The amount area is uncovered only when the activity is open and the maximum is at least 50;
    // the hint is updated in every case.
    override fun onGetApplyMoneySuccess(bean: WithdrawDepositMoneyBean) {
        _totalMoney = bean.money

        if (isActivityOpen) {
            // Example: money 80 enables "all" and hides the covering; money 30 disables "all" and
            // shows it.
            v_withdraw_deposit_money_covering.visibility = if (_totalMoney >= 50) { btnWithdrawDepositAllIsEnabled(true); View.GONE } else {
                btnWithdrawDepositAllIsEnabled(false)
                View.VISIBLE
            }
        } else {
            // The "all" button keeps its previous state here, which after setupDefault alone is
            // disabled.
            v_withdraw_deposit_money_covering.visibility = View.VISIBLE
            showMsg("活动已结束，请尽快将奖励提现")
        }

        et_withdraw_deposit_money.hint = "可提现${_totalMoney}元"
    }

    override fun onSubmitApplyForSuccess() {
        showMsg("申请成功，1-2个工作日到账")
        EventBus.getDefault().post(WithdrawDepositSuccessEvent())
        finish()
    }

    override fun onGetActivityIsOpen(activityBean: ActivityBean) {

        // The flag must be stored before the money request below, because onGetApplyMoneySuccess
        // branches on it.
        isActivityOpen = activityBean.isActivity

        ll_withdraw_deposit_root?.apply {
            post {
                // 得到活动状态，获取可提现金额.
                mPresenter ?.httpGetApplyMoney()
            }
        }
    }

    private fun initRecycler() {
        rv_withdraw_deposit_choose_bank_of_bank_card.apply {
            this.addItemDecoration(YzLinearItemDecoration(resources.getDimension(R.dimen.dp_10).toInt()).apply {
                setLastSpacing(resources.getDimension(R.dimen.dp_5).toInt())
                setFirstSpacing(resources.getDimension(R.dimen.dp_5).toInt())
            })
            layoutManager = LinearLayoutManager(this@WithdrawDepositAct,LinearLayoutManager.HORIZONTAL,false)
            adapter = mChooseBankCardAdapter
            // Single selection: every card is cleared, the tapped one marked, and the whole list
            // redrawn so the old frame disappears.
            mChooseBankCardAdapter.setOnItemClickListener { _, _, position ->
                hideSoftKeyboard()
                mChooseBankCardAdapter.clearSelect()
                mChooseBankCardAdapter.getItem(position) ?.apply { this.select = true }
                mChooseBankCardAdapter.notifyDataSetChanged()
            }
        }

    }

    private fun initEvent() {
        btn_withdraw_deposit_all.setSignClickListener{
            hideSoftKeyboard()
            // Fills the field with the fetched maximum, e.g. "80"; getInputMoney then reads it
            // back as 80.
            et_withdraw_deposit_money.apply { this.setText(_totalMoney.toString()) }
        }

        btn_withdraw_deposit_submit_apply_for.setSignClickListener{
            hideSoftKeyboard()
            // This guard checks only the fetched maximum, not the typed amount; the form values
            // are exposed through the View getters above.
            if (_totalMoney >= 1) {
                mPresenter ?.httpSubmitApply()
            } else {
                showError("当前无可提现金额")
            }
        }

        // Setting a click listener makes the covering view clickable, so it consumes taps meant
        // for the amount input beneath it; the listener itself only logs.
        v_withdraw_deposit_money_covering.setOnClickListener {
            println("点击事件被遮盖")
        }
    }

    // Called with no argument, it enables the button.
    private fun btnWithdrawDepositAllIsEnabled(enable:Boolean = true) {
        btn_withdraw_deposit_all.isEnabled = enable
    }

    // Initial state before any server answer: "all" disabled, both cards unselected, hint showing
    // 0.
    private fun setupDefault() {
        btnWithdrawDepositAllIsEnabled(false)
        bankCardMake()
        et_withdraw_deposit_money.apply { this.hint = "可提现0元" }
    }

    // Card types 1 and 2 here are the values getCardType returns for the selected card.
    private fun bankCardMake() {
        listOf<BankCardBean>().apply {
            val data = this.toMutableList()

            // 1:工商银行 2:农业银行.
            BankCardBean(R.mipmap.iv_bank_card_icbc,"工商银行",1).apply { data.add(this) }
            BankCardBean(R.mipmap.iv_bank_card_agricultural_bank,"农业银行",2).apply { data.add(this) }

            mChooseBankCardAdapter.setNewData(data)
        }

    }

    // Each of the four edit texts is passed in turn, so the keyboard closes whichever field has it
    // open.
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this,et_withdraw_deposit_money)
        SoftKeyboardUtil.hideSoftKeyboard(this,et_withdraw_deposit_bank_card_number)
        SoftKeyboardUtil.hideSoftKeyboard(this,et_withdraw_deposit_bank_card_cardholder)
        SoftKeyboardUtil.hideSoftKeyboard(this,et_withdraw_deposit_bank_card_bank_of_deposit)
    }

    // Touches that no child view consumes reach here and dismiss the keyboard before normal
    // handling.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    /**
     * 银行卡bean.
     */
    private data class BankCardBean (val icon:Int, val label:String, val type:Int, var select:Boolean = false)

    /**
     *  银行卡适配器.
     */
    private class ChooseBankCardAdapter : BaseQuickAdapter<BankCardBean,BaseViewHolder>(R.layout.list_item_withdraw_deposit_choose_bank_of_bank_card){

        /**
         * Returns the first selected card, or null when none is selected.
         */
        fun getSelectBean()  = this.data.find { it.select }

        fun clearSelect(){
            // map is used only for its side effect of resetting every item's flag.
            data.map { it.select = false }
        }

        /**
         * Null items or holders are skipped; the frame and check icon are visible only for the
         * selected card.
         */
        override fun convert(helper: BaseViewHolder ?, item:BankCardBean ?) {

            item ?: return
            helper ?: return

            helper.setVisible(R.id.v_list_item_withdraw_deposit_choose_bank_of_bank_card_frame,      item.select)
                .setVisible(R.id.iv_list_item_withdraw_deposit_choose_bank_of_bank_card_select,     item.select)
                .setImageResource(R.id.iv_list_item_withdraw_deposit_choose_bank_of_bank_card,      item.icon)
        }
    }

}
