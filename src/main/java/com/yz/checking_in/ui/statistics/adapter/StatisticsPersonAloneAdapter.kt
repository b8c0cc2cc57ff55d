/*
 * Shows one person's records as a sectioned list in which each row takes one of four layouts by
 * item type: 1 is a date header, 2 and 4 are top and bottom background pieces, and 3 is an entry.
 * Only types 1 and 3 are bound; 2 and 4 show their layout unchanged. The status passed in stays
 * fixed for the adapter. It decides what the entries show and, compared with each item's own
 * status, how their time is coloured.
 */
package com.yz.checking_in.ui.statistics.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.checking_in.R
import com.yz.checking_in.utils.StatisticsPersonAloneUtil

class StatisticsPersonAloneAdapter(dataList: List<StatisticsPersonAloneUtil.Bean>, private val status: Int) :
	BaseMultiItemQuickAdapter<StatisticsPersonAloneUtil.Bean, BaseViewHolder>(dataList) {

	/**
	 * These numbers must match the item type each Bean reports, because BaseMultiItemQuickAdapter
	 * inflates the layout registered for that type.
	 */
	init {
		addItemType(1, R.layout.list_item_statistics_person_alone_type_date)
		addItemType(2, R.layout.list_item_statistics_person_alone_type_bg_top)
		addItemType(3, R.layout.list_item_statistics_person_alone_type_content)
		addItemType(4, R.layout.list_item_statistics_person_alone_type_bg_bottom)
	}

	override fun convert(helper: BaseViewHolder?, item: StatisticsPersonAloneUtil.Bean?) {
		if (helper == null) return
		if (item == null) return
		when (helper.itemViewType) {
			1 -> {
				//日期
				setDateValue(helper, item)
			}
			3 -> {
				//内容
				setContentValue(helper, item)
			}
		}
	}

	private fun setDateValue(holder: BaseViewHolder, item: StatisticsPersonAloneUtil.Bean) {
		holder.setText(R.id.tv_list_item_statistics_person_alone_type_date, item.timeStr)
	}

	private fun setContentValue(holder: BaseViewHolder, item: StatisticsPersonAloneUtil.Bean) {
		// With status 8 only the type name is set, in text_color_D5462B, and the date and address
		// views keep what their layout holds. With status 9 the address view gets a fixed label in
		// place of item.address.
		if (status == 8) {
			holder.setText(R.id.tv_list_item_statistics_person_alone_type_content_work_type, item.typeName)
				.setTextColor(R.id.tv_list_item_statistics_person_alone_type_content_work_type, ContextCompat.getColor(mContext, R.color.text_color_D5462B))
		} else {
			holder.setText(R.id.tv_list_item_statistics_person_alone_type_content_work_type, item.typeName)
			holder.setText(R.id.tv_list_item_statistics_person_alone_type_content_date, item.timeStr)
			holder.setTextColor(R.id.tv_list_item_statistics_person_alone_type_content_date, getContentDateTextColor(item.status, item.abnormal))
			//签到地址
			if (status == 9) {
				holder.setText(R.id.tv_list_item_statistics_person_alone_type_content_address, "设备异常")
			} else {
				holder.setText(R.id.tv_list_item_statistics_person_alone_type_content_address, item.address)
			}
		}


	}

	/**
	 * The parameter status is the item's and this.status is the adapter's. Adapter 7 with item -1
	 * gives text_color_D5462B. Adapter 9 or 10 colours by abnormal alone. Otherwise adapter 3 with
	 * item 3 gives text_color_D5462B, and adapter 3 with item 1 gives text_color_666666.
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
