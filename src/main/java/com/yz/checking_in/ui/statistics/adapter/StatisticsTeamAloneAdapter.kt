/*
 * Shows team records as a sectioned list. Type 1 rows carry a staff name, type 3 rows carry an
 * entry with type, time and address, and types 2 and 4 are unbound background pieces around each
 * group. The constructor's status stays fixed and is compared with each item's status to colour
 * the time. Unlike StatisticsPersonAloneAdapter, every entry sets all three texts whatever the
 * status.
 */
package com.yz.checking_in.ui.statistics.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.checking_in.R
import com.yz.checking_in.utils.StatisticsTeamAloneUtil

class StatisticsTeamAloneAdapter(
	dataList: List<StatisticsTeamAloneUtil.Bean>,
	private val status: Int
) : BaseMultiItemQuickAdapter<StatisticsTeamAloneUtil.Bean, BaseViewHolder>(dataList) {

	init {
		addItemType(1, R.layout.list_item_statistics_team_alone_type_name)
		addItemType(2, R.layout.list_item_statistics_team_alone_type_bg_top)
		addItemType(3, R.layout.list_item_statistics_team_alone_type_content)
		addItemType(4, R.layout.list_item_statistics_team_alone_type_bg_bottom)
	}

	override fun convert(helper: BaseViewHolder?, item: StatisticsTeamAloneUtil.Bean?) {
		if (helper == null) return
		if (item == null) return
		when (helper.itemViewType) {
			1 -> {
				//姓名
				setNameValue(helper, item)
			}
			3 -> {
				//内容
				setContentValue(helper, item)
			}
		}
	}

	private fun setNameValue(holder: BaseViewHolder, item: StatisticsTeamAloneUtil.Bean) {
		holder.setText(R.id.tv_list_item_statistics_team_alone_type_name, item.staffName)
	}

	private fun setContentValue(holder: BaseViewHolder, item: StatisticsTeamAloneUtil.Bean) {

		holder.setText(R.id.tv_list_item_statistics_team_alone_type_content_work_type, item.typeName)
			.setText(R.id.tv_list_item_statistics_team_alone_type_content_date, item.timeStr)
			.setTextColor(R.id.tv_list_item_statistics_team_alone_type_content_date, getContentDateTextColor(item.status, item.abnormal))
			.setText(R.id.tv_list_item_statistics_team_alone_type_content_address, item.address)

	}

	/**
	 * Uses the same rules as StatisticsPersonAloneAdapter. Adapter 7 with item status -1 gives
	 * text_color_D5462B, and adapter 9 or 10 colours by abnormal, where 0 gives text_color_666666.
	 * Otherwise an item status equal to the adapter's, such as 5 with 5, gives text_color_D5462B,
	 * and any other gives text_color_666666.
	 */
	private fun getContentDateTextColor(status: Int, abnormal: Int): Int {
		return if (this.status == 7 && status == -1) {
			//未签时，缺卡状态全部显示红色
			ContextCompat.getColor(mContext, R.color.text_color_D5462B)
		} else if (this.status == 9 || this.status == 10) {
			//地址异常和设备异常时
			if (abnormal == 0) {
				//正常
				ContextCompat.getColor(mContext, R.color.text_color_666666)
			} else {
				//异常
				ContextCompat.getColor(mContext, R.color.text_color_D5462B)
			}
		} else {
			if (this.status == status) {
				ContextCompat.getColor(mContext, R.color.text_color_D5462B)
			} else {
				ContextCompat.getColor(mContext, R.color.text_color_666666)
			}
		}

	}
}
