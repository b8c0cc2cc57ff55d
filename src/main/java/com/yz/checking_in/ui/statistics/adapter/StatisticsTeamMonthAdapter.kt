/*
 * Binds one row per StatisticsTeamMonthBean, copying its name and seven other fields into fixed
 * TextViews with no formatting or colouring. A null holder or item leaves the recycled row
 * unchanged.
 */
package com.yz.checking_in.ui.statistics.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.checking_in.R
import com.yz.checking_in.api.StatisticsTeamMonthBean

class StatisticsTeamMonthAdapter : BaseQuickAdapter<StatisticsTeamMonthBean, BaseViewHolder>(R.layout.list_item_statistics_team_month) {

	override fun convert(helper: BaseViewHolder?, item: StatisticsTeamMonthBean?) {
		if (helper == null) return
		if (item == null) return
		// The pairing of field to view is fixed here: for example, item.work feeds the
		// ask_for_leave view and item.full feeds the cur_month_turn_out_for_work view. A new field
		// needs both a view id in the layout and its own setText call here.
		helper.setText(R.id.tv_list_item_statistics_team_month_name, item.name)
			.setText(R.id.tv_list_item_statistics_team_month_cur_month_turn_out_for_work, item.full)
			.setText(R.id.tv_list_item_statistics_team_month_be_late, item.late)
			.setText(R.id.tv_list_item_statistics_team_month_leave_early, item.early)
			.setText(R.id.tv_list_item_statistics_team_month_ask_for_leave, item.work)
			.setText(R.id.tv_list_item_statistics_team_month_not_clock_in, item.miss)
			.setText(R.id.tv_list_item_statistics_team_month_device_unusual, item.facilityAbnormal)
			.setText(R.id.tv_list_item_statistics_team_month_address_unusual, item.adressAbnormal)
	}
}
