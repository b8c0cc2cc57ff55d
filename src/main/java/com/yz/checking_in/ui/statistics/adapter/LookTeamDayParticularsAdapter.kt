/*
 * Binds one row per staff member: the name, then a nested vertical list of that person's entries
 * with type, time and address. On each bind initChildRecycler gives the nested RecyclerView a new
 * ChildAdapter and the row's childList, but it sets the decoration only once. In the child rows
 * the time colour depends only on status and abnormal, and the type colour is fixed. A null holder
 * or item is skipped.
 */
package com.yz.checking_in.ui.statistics.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.checking_in.R
import com.yz.checking_in.utils.LookTeamDayParticularsUtil
import com.yz.commonlib.decoration.YzLinearItemDecoration

class LookTeamDayParticularsAdapter : BaseQuickAdapter<LookTeamDayParticularsUtil.Bean, BaseViewHolder>(R.layout.list_item_look_team_day_particulars) {


	override fun convert(helper: BaseViewHolder?, item: LookTeamDayParticularsUtil.Bean?) {
		if (helper == null) return
		if (item == null) return
		helper.setText(R.id.tv_list_item_look_team_day_particulars_name, item.staffName)
		val rvContent = helper.getView<RecyclerView>(R.id.rv_list_item_look_team_day_particulars)
		initChildRecycler(rvContent, item.childList, item.is_free)
	}

	private fun initChildRecycler(recycler: RecyclerView, list: List<LookTeamDayParticularsUtil.ChildBean>, is_free: Int) {
		// The decoration is set up only on a view's first bind, because recycled rows already
		// carry it and adding it again would double the spacing. It uses dp_5 between items, dp_5
		// for the first item with top spacing turned on, and dp_10 after the last.
		if (recycler.itemDecorationCount == 0) {
			val decoration = YzLinearItemDecoration(mContext.resources.getDimension(R.dimen.dp_5).toInt())
			decoration.setFirstSpacing(mContext.resources.getDimension(R.dimen.dp_5).toInt())
			decoration.setTopSpacing(true)
			decoration.setLastSpacing(mContext.resources.getDimension(R.dimen.dp_10).toInt())
			recycler.addItemDecoration(decoration)
		}
		recycler.isNestedScrollingEnabled = false
		val adapter = ChildAdapter(is_free)
		recycler.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
		recycler.adapter = adapter
		adapter.setNewData(list)
	}

	private class ChildAdapter(private val is_free: Int) :
		BaseQuickAdapter<LookTeamDayParticularsUtil.ChildBean, BaseViewHolder>(R.layout.list_item_look_team_day_particulars_child) {

		override fun convert(helper: BaseViewHolder?, item: LookTeamDayParticularsUtil.ChildBean?) {
			if (helper == null) return
			if (item == null) return
			val timeStr = item.timeStr


			helper.setText(R.id.tv_list_item_look_team_day_particulars_child_work_type, item.typeName)
				.setText(R.id.tv_list_item_look_team_day_particulars_child_date, timeStr)
				.setText(R.id.tv_list_item_look_team_day_particulars_child_address, item.address)
				.setTextColor(R.id.tv_list_item_look_team_day_particulars_child_date, getWorkTimeTextColor(item.status, item.abnormal))
				.setTextColor(R.id.tv_list_item_look_team_day_particulars_child_work_type, getWorkTypeTextColor(item.status))


		}

		/**
		 * Returns text_color_666666 for every status.
		 */
		private fun getWorkTypeTextColor(status: Int): Int {
			return ContextCompat.getColor(mContext, R.color.text_color_666666)
		}

		/**
		 * Status 1 with abnormal 0 gives text_color_666666, and status 1 with abnormal 1 gives
		 * text_color_D5462B. Any status other than 1, such as -1 or 0, gives text_color_D5462B
		 * without checking abnormal.
		 */
		private fun getWorkTimeTextColor(status: Int, abnormal: Int): Int {
			//缺卡的时候，全部显示异常颜色
			if (status != 1) return ContextCompat.getColor(mContext, R.color.text_color_D5462B)
			return if (abnormal == 0) {
				ContextCompat.getColor(mContext, R.color.text_color_666666)
			} else {
				ContextCompat.getColor(mContext, R.color.text_color_D5462B)
			}
		}
	}
}
