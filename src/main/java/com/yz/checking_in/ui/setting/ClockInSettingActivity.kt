/*
 * Shows three clock-in switches (automatic clock-in, start-of-work reminder, end-of-work reminder)
 * and keeps them in step with the server through ClockInSettingPresenter. After setup the
 * presenter fetches the settings, and onGetClockInSettingSuccess copies each flag into the
 * matching adapter row. Tapping a switch stores that row's type and asks the presenter to submit.
 * The image changes only after onSubmitSuccess fetches again and the result arrives.
 */
package com.yz.checking_in.ui.setting

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.checking_in.R
import com.yz.checking_in.api.ClockInSettingBean
import com.yz.checking_in.mvp.contract.ClockInSettingContract
import com.yz.checking_in.mvp.presenter.ClockInSettingPresenter

/**
 * 功能描述:打卡设置
 */
class ClockInSettingActivity : BaseMvpActivity<ClockInSettingContract.View, ClockInSettingPresenter>(), ClockInSettingContract.View {

    override fun createPresenter(): ClockInSettingPresenter {
        return ClockInSettingPresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(findViewById(R.id.toolbar_clock_in_setting), "打卡设置")
        initRecycler()
        // initRecycler runs first because the success callback writes through the lateinit
        // mAdapter. Posting the request defers it until a later turn of the main thread.
        findViewById<RecyclerView>(R.id.rv_clock_in_setting).post {
            mPresenter?.httpGetClockInSettingBean()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_clock_in_setting
    }

    private lateinit var mAdapter: RvAdapter
    /**
     * Holds the type of the last tapped switch, and -1 until a switch is tapped.
     */
    private var mSelectType: Int = -1

    override fun getSelectType(): Int = mSelectType

    override fun onGetClockInSettingSuccess(info: ClockInSettingBean) {
        // Rows are matched by type, not position. A flag of exactly 1 shows a switch on, and 0 or
        // any other value shows it off.
        mAdapter.setTypeStatus(RvAdapter.Config.is_accord, info.is_accord == 1)
        mAdapter.setTypeStatus(RvAdapter.Config.is_to_work, info.is_to_work == 1)
        mAdapter.setTypeStatus(RvAdapter.Config.is_off_work, info.is_off_work == 1)
        mAdapter.notifyDataSetChanged()
    }

    override fun onSubmitSuccess() {
        // The new state is read back from the server instead of being set locally.
        mPresenter?.httpGetClockInSettingBean()
    }

    private fun initRecycler() {
        mAdapter = RvAdapter()
        findViewById<RecyclerView>(R.id.rv_clock_in_setting).adapter = mAdapter
        mAdapter.setOnSwitchListener(object : RvAdapter.OnSwitchListener {
            override fun onSwitch(position: Int, type: Int) {
                // Set before httpSubmit, so getSelectType already returns the tapped type when the
                // submit runs. For example, it returns 2 for the start-of-work reminder row.
                mSelectType = type
                mPresenter?.httpSubmit()
            }
        })

    }

    /**
     * Starts out showing the three rows in Config.dataList order, all off, before any data
     * arrives.
     */
    @SuppressLint("CheckResult")
    private class RvAdapter : BaseQuickAdapter<RvAdapter.Bean, BaseViewHolder>(R.layout.list_item_clock_in_setting, Config.dataList) {

        object Config {
            /**
             * Lives in an object, so these Bean instances and any status set on them exist once
             * per process.
             */
            var dataList = mutableListOf<Bean>().apply {
                add(Bean(is_accord, "自动打卡"))
                add(Bean(is_to_work, "上班打卡提醒"))
                add(Bean(is_off_work, "下班打卡提醒"))
            }
            const val is_accord: Int = 1
            const val is_to_work: Int = 2
            const val is_off_work: Int = 3
        }

        data class Bean(val type: Int, val label: String, var status: Boolean = false)

        fun setTypeStatus(type: Int, status: Boolean) {
            /**
             * Updates only the first bean with a matching type, and an unknown type changes
             * nothing. The return leaves setTypeStatus itself because forEachIndexed is inline.
             * Redrawing is left to the caller.
             */
            data.forEachIndexed { _, bean ->
                if (bean.type == type) {
                    bean.status = status
                    return
                }
            }
        }

        interface OnSwitchListener {
            fun onSwitch(position: Int, type: Int)
        }

        private var mOnSwitchListener: OnSwitchListener? = null

        fun setOnSwitchListener(onSwitchListener: OnSwitchListener) {
            mOnSwitchListener = onSwitchListener
        }

        override fun convert(helper: BaseViewHolder?, item: Bean?) {
            if (item == null) {
                return
            }
            helper?.setText(R.id.tv_list_item_clock_in_setting_label, item.label)
            helper?.getView<AppCompatImageView>(R.id.iv_list_item_clock_in_setting_switch)?.apply {
                setImageResource(if (item.status) R.mipmap.icon_switch_select else R.mipmap.icon_switch_un_select)
                // A tap does not flip item.status. It only reports the position and type.
                setOnClickListener {
                    mOnSwitchListener?.onSwitch(helper.layoutPosition, item.type)
                }
            }
        }
    }
}
