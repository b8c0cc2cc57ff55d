/*
 * Shows a fixed three-entry message menu and, on tap, navigates with ARouter to the route stored
 * in the tapped entry. afterLayout colours the toolbar, binds MessageAdapter to the list and fills
 * it with dataList each time it runs. Status bar immersion is applied only on the first run.
 */
package com.yz.recruit.ui.main.fragment

import android.app.Activity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R
import kotlinx.android.synthetic.main.fragment_recruit_message.*

/**
 * 消息页
 */
class MessageFragment : BaseFragment() {

    private lateinit var mAdapter: MessageAdapter
    // Guards the one-time immersion call in afterLayout. It lives on the fragment instance, so a
    // recreated fragment applies it again.
    private var isFirst = true
    // Built once on first access. Each entry holds the label, icon resource and route path used by
    // the adapter and the click handler.
    private val dataList by lazy {
        listOf(Bean("谁看过我", R.mipmap.iv_message_eye, "/recruit/activity/haveSeenMine"),
                Bean("面试信息", R.mipmap.iv_message_interview_info, "/recruit/activity/hrComeMessage"),
                Bean("劳务承接", R.mipmap.iv_message_labour, "/labour/activity/labourChatList"))
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recruit_message
    }

    override fun afterLayout() {
        val title = "消息"
        val titleColor = ContextCompat.getColor(activity!!, R.color.color_white)
        val backgroundColor = ContextCompat.getColor(activity!!, R.color.color_FF5252)
        setToolbarNavigationTitle(toolbar_recruit_message, title, titleColor, bgColor = backgroundColor)

        mAdapter = MessageAdapter()
        rv_recruit_message.adapter = mAdapter
        // Position i indexes the adapter's data, so tapping row i opens the route of dataList[i].
        mAdapter.setOnItemClickListener { _, _, i ->
            mAdapter.getItem(i)?.run {
                jumpActivity(this.routePath)
            }
        }
        mAdapter.setNewData(dataList)
        if (isFirst) {
            MyStatusBarUtil.tryImmersion(activity!! as Activity, view_immersion)
            isFirst = false
        }
    }

    private fun jumpActivity(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    // One menu row: the text shown, the icon drawn and the ARouter path opened on tap.
    data class Bean(val label: String, val iconRes: Int, val routePath: String)

    class MessageAdapter : BaseQuickAdapter<Bean, BaseViewHolder>(R.layout.list_item_message) {

        /**
         * Both parameters are nullable here. A null item skips binding, and a null holder skips
         * both setters.
         */
        override fun convert(helper: BaseViewHolder?, item: Bean?) {
            item?.run {
                helper?.setText(R.id.tv_list_item_message_label, label)
                        ?.setImageResource(R.id.iv_list_item_message_icon, iconRes)
            }
        }
    }
}
