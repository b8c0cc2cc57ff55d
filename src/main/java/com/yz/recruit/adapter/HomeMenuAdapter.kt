/*
 * Shows a fixed set of home-screen shortcut entries as list rows. The adapter is built straight
 * from MenuConfig.dataList, and convert fills each row from one MenuBean with its label, icon and
 * an optional top-right badge. routerPath and url are stored in each bean but are not read
 * anywhere in this file.
 */
package com.yz.recruit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.recruit.R

class HomeMenuAdapter : BaseQuickAdapter<HomeMenuAdapter.MenuBean, BaseViewHolder>(R.layout.list_item_home_menu, MenuConfig.dataList) {

    override fun convert(helper: BaseViewHolder?, item: MenuBean?) {
        // A null holder or a null item leaves the row unbound.
        if (helper == null) return else if (item == null) return

        // The top-right badge is visible only when rightTopIcon is positive, so the default of 0
        // keeps it hidden.
        helper.setText(R.id.tv_list_item_home_menu, item.label)
                .setImageResource(R.id.iv_list_item_home_menu, item.icon)
                .setVisible(R.id.aciv_top_right, item.rightTopIcon > 0)
                .setImageResource(R.id.aciv_top_right, item.rightTopIcon)
    }

    /**
     * rightTopIcon defaults to 0, meaning no badge. In the list below only the legal consulting
     * entry sets one.
     */
    data class MenuBean (val label: String, val icon: Int, val routerPath: String, val rightTopIcon: Int = 0, val url: String = "")

    object MenuConfig {
        private const val scan = "扫一扫"
        private const val score = "积分兑换"
        private const val legal_consulting = "律师在线"
        private const val discover_labour = "劳务承接"
        private const val have_seen_mine = "谁看过我"
        private const val application_record = "申请记录"
        private const val campus_recruitment = "校园招聘"
        private const val workplace_message = "职场资讯"
        /**
         * The order of this list is the order in which the entries are displayed. It is handed to
         * the adapter's constructor.
         */
        var dataList: List<MenuBean> = listOf(
                MenuBean(scan, R.mipmap.ic_home_sys, "/app/ScanActivity"),
                MenuBean(score, R.mipmap.ic_home_jfdh, "/recruit/activity/integralProductList"),
                MenuBean(legal_consulting, R.mipmap.ic_home_lszx, "/recruit/activity/attorneyList", R.mipmap.ic_free_orange),
                MenuBean(discover_labour, R.mipmap.ic_home_lwcj, "/labour/activity/discoverLabour"),
                MenuBean(have_seen_mine, R.mipmap.ic_home_skgw, "/recruit/activity/haveSeenMine"),
                MenuBean(application_record, R.mipmap.ic_home_sqjl, "/recruit/activity/applicationRecord"),
                MenuBean(campus_recruitment, R.mipmap.ic_home_xyzp, "/recruit/activity/campusRecruiting"),
                MenuBean(workplace_message, R.mipmap.ic_home_zczx, "/recruit/activity/workplaceMessage"))
    }
}
