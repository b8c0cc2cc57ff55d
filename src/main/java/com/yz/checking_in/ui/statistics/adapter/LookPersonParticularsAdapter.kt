/*
 * Binds a list where each row holds a date, a type name and a nested vertical list of the entries
 * from the row's childList. convert fills the row's texts and background, then
 * initChildRecyclerView gives the nested RecyclerView a fresh ChildAdapter built with the row's
 * is_free value, so that one flag drives both the row background and each child's time colour. At
 * both levels a null holder or item returns early and leaves the recycled view as it was.
 */
package com.yz.checking_in.ui.statistics.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.checking_in.R
import com.yz.checking_in.utils.LookPersonParticularsUtil
import com.yz.commonlib.decoration.YzLinearItemDecoration

class LookPersonParticularsAdapter : BaseQuickAdapter<LookPersonParticularsUtil.Bean, BaseViewHolder>(R.layout.list_item_look_person_particulars) {

	override fun convert(helper: BaseViewHolder?, item: LookPersonParticularsUtil.Bean?) {
		if (helper == null) return
		if (item == null) return
		val rvContent = helper.getView<RecyclerView>(R.id.rv_list_item_look_person_particulars_content)
		helper.setText(R.id.tv_list_item_look_person_particulars_date, item.dateStr)
			.setText(R.id.tv_list_item_look_person_particulars_type_name, item.typeName)
		//背景
		helper.itemView.setBackgroundColor(getItemViewBgColor(item.is_free))
		initChildRecyclerView(rvContent, item.childList, item.is_free)
	}

	/**
	 * is_free 0 gives white; any other value, negative included, gives color_F7F7F7.
	 */
	private fun getItemViewBgColor(is_free: Int): Int {
		return if (is_free == 0) {
			ContextCompat.getColor(mContext, android.R.color.white)
		} else {
			ContextCompat.getColor(mContext, R.color.color_F7F7F7)
		}
	}

	/**
	 * 初始化子数列
	 */
	private fun initChildRecyclerView(recyclerView: RecyclerView, list: List<LookPersonParticularsUtil.ChildBean>, is_free: Int) {
		// Row views are recycled and bound again, so the decoration is added only on a view's
		// first bind; adding it on every bind would stack the spacing.
		if (recyclerView.itemDecorationCount == 0) {
			val decoration = YzLinearItemDecoration(mContext.resources.getDimension(R.dimen.dp_5).toInt())
			recyclerView.addItemDecoration(decoration)
		}
		recyclerView.isNestedScrollingEnabled = false
		// A new adapter is made on each bind because is_free is fixed at construction and can
		// differ from row to row.
		val adapter = LookPersonParticularsAdapter.ChildAdapter(is_free)
		recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
		recyclerView.adapter = adapter
		adapter.setNewData(list)
	}

	private class ChildAdapter(private val is_free: Int) :
		BaseQuickAdapter<LookPersonParticularsUtil.ChildBean, BaseViewHolder>(R.layout.list_item_look_person_particulars_child) {

		override fun convert(helper: BaseViewHolder?, item: LookPersonParticularsUtil.ChildBean?) {
			if (helper == null) return
			if (item == null) return
			helper.setText(R.id.tv_list_item_look_person_particulars_child_type_name, item.typeName)
				.setText(R.id.tv_list_item_look_person_particulars_child_time, item.timeStr)
				.setText(R.id.tv_list_item_look_person_particulars_child_address, item.address)
				.setTextColor(R.id.tv_list_item_look_person_particulars_child_time, getWorkTimeTextColor(item.status, item.abnormal))
		}

		/**
		 * With a nonzero is_free every child time uses text_color_666666. With is_free 0, only
		 * status 1 with abnormal 0 gets text_color_666666; status 0 with abnormal 0, status 1 with
		 * abnormal 2, or status -1 all get text_color_D5462B.
		 */
		private fun getWorkTimeTextColor(status: Int, abnormal: Int): Int {
			if (is_free != 0) return ContextCompat.getColor(mContext, R.color.text_color_666666)
			return if (status == -1) {
				ContextCompat.getColor(mContext, R.color.text_color_D5462B)
			} else {
				if (abnormal == 0) {
					//正常
					if (status == 1) {
						ContextCompat.getColor(mContext, R.color.text_color_666666)
					} else {
						ContextCompat.getColor(mContext, R.color.text_color_D5462B)
					}
				} else {
					//异常
					ContextCompat.getColor(mContext, R.color.text_color_D5462B)
				}
			}
		}
	}
}
