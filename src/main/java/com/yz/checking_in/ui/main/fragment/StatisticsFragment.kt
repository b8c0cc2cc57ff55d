/*
 * Shows one month's attendance figures: a "done / expected" ratio with a progress bar, and a
 * four-column grid of counts for each kind of irregularity. createLater sets the selected year and
 * month to the current month, fills the views with zero placeholders, then starts a refresh
 * through the same listener that pull-to-refresh uses, which asks the presenter for data. The
 * selected year and month are exposed as contract properties. A successful result is split between
 * the ratio text and the grid list, and hideLoading stamps the update time.
 */
package com.yz.checking_in.ui.main.fragment

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.StatisticsBean
import com.yz.checking_in.mvp.contract.StatisticsContract
import com.yz.checking_in.mvp.presenter.StatisticsPresenter
import com.yz.checking_in.single.RolePermissionHelp
import com.yz.checking_in.ui.statistics.LookPersonParticularsAct
import com.yz.checking_in.ui.statistics.StatisticsPersonAloneAct
import com.yz.commonlib.decoration.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_statistics.*
import java.util.ArrayList
import java.util.Calendar

/**
 *
 * 统计应出勤Fragment
 *
 */
class StatisticsFragment : BaseMvpFragment<StatisticsContract.View, StatisticsPresenter>(),
	StatisticsContract.View {

	private val mAdapter by lazy { RvAdapter() }

	override fun getLayoutRes(): Int {
		return R.layout.fragment_statistics
	}

	override fun createPresenter(): StatisticsPresenter {
		return StatisticsPresenter()
	}

	override fun createLater() {

		initSwipeRefresh()
		initRecycler()
		setupDefault()

		btn_fragment_statistics_team_checking_in.setSignClickListener {
			ARouter.getInstance().build("/checkingIn/activity/statisticsTeamDay")
				.navigation(context)
		}

		btn_fragment_statistics_details.setSignClickListener {
			LookPersonParticularsAct.startActivity(requireContext(), year, month)
		}

		// Posted so the refresh runs after the layout is attached. The listener turns on the
		// spinner itself, because a direct call does not.
		srl_fragment_statistics_root.post {
			mOnRefreshListener.onRefresh()
		}

	}

	private var isSwitchLastMonth = false

	/**
	 * Toggles between the current month and the one before it, and returns true while the earlier
	 * month is shown. From month 1 it steps to month 12 of the prior year. Toggling back re-reads
	 * the clock through setupDefaultSelectYM rather than undoing the step.
	 */
	fun switchMonth(): Boolean {
		isSwitchLastMonth = !isSwitchLastMonth
		if (isSwitchLastMonth) {
			if (_selectMonth == 1) {
				_selectYear -= 1
			}
			_selectMonth = (if (_selectMonth == 1) 12 else _selectMonth - 1)
		} else {
			setupDefaultSelectYM()
		}
		tv_fragment_statistics_number_month.text =
			"${_selectMonth}月应出勤"
		srl_fragment_statistics_root.post {
			mOnRefreshListener.onRefresh()
		}
		return isSwitchLastMonth
	}

	/**
	 * Stays -1 until setupDefaultSelectYM runs. The month is 1-based, as shown in the label text.
	 */
	private var _selectYear = -1
	private var _selectMonth = -1

	override val year: Int get() {
		return _selectYear
	}

	override val month: Int get() {
		return _selectMonth
	}

	override fun onGetStatisticsBeanSuccess(data: StatisticsBean) {
		setAdapterDataList(
			data.late,
			data.early,
			data.work,
			data.miss,
			data.miner,
			data.facilityAbnormal,
			data.adressAbnormal
		)
		setStatisticsNumberText(data.full, data.shouldFull)
	}

	override fun showLoading() {
		// Only changes the spinner state when it differs.
		if (!srl_fragment_statistics_root.isRefreshing)
			srl_fragment_statistics_root.isRefreshing = true
	}

	override fun hideLoading() {
		if (srl_fragment_statistics_root.isRefreshing)
			srl_fragment_statistics_root.isRefreshing = false
		// The "updated" text uses the device clock at the moment loading ends, and is written to
		// both the personal and the team label.
		updateTimeValue()
	}

	//初始化SwipeRefresh相关参数
	private fun initSwipeRefresh() {
		srl_fragment_statistics_root.setupDefaultColors()
		srl_fragment_statistics_root.setOnRefreshListener(mOnRefreshListener)
	}

	/**
	 * Shared by pull-to-refresh, createLater and switchMonth, so every load goes through one path
	 * that shows the spinner and calls the presenter.
	 */
	private val mOnRefreshListener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
		srl_fragment_statistics_root.isRefreshing = true
		mPresenter?.getHttpStatisticsBean()
	}

	//初始化相关RecyclerView
	private fun initRecycler() {
		// Four columns with no horizontal gap, plus a dimension-based gap between rows.
		val decoration = GridSpacingItemDecoration(4, 0, false)
		decoration.setVerticalSpacing(resources.getDimension(R.dimen.dp_20).toInt())
		rv_statistics.addItemDecoration(decoration)
		rv_statistics.adapter = mAdapter
		rv_statistics.isNestedScrollingEnabled = false
		// Opens the per-person list for the tapped category, passing its label, its type code and
		// the selected year and month.
		mAdapter.setOnItemClickListener { _, _, position ->
			val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
			StatisticsPersonAloneAct.startActivity(
				context,
				item.label,
				item.type,
				year,
				month
			)
		}
	}

	//设置默认值
	@SuppressLint("SetTextI18n")
	private fun setupDefault() {

		setupDefaultSelectYM()

		tv_fragment_statistics_number_month.text = "${_selectMonth}月应出勤"
		// Leaders see the team panel, and other users see the personal update time instead.
		tv_fragment_statistics_last_update_time.visibility =
			if (RolePermissionHelp.get().isLeader) View.GONE else View.VISIBLE

		cl_fragment_statistics_team.visibility =
			if (RolePermissionHelp.get().isLeader) View.VISIBLE else View.GONE

		setStatisticsNumberText()
		setAdapterDataList()
	}

	private fun updateTimeValue() {
		val str = "数据更新截止" + TimeUtils.getDateTimerToString(System.currentTimeMillis())
		tv_fragment_statistics_last_update_time.text = str

		tv_fragment_statistics_last_update_time_team.text = str
	}

	private fun setupDefaultSelectYM() {
		val calendar = TimeUtils.getTimeCalendar(System.currentTimeMillis())
		_selectYear = calendar.get(Calendar.YEAR)
		_selectMonth = calendar.get(Calendar.MONTH) + 1
	}

	/**
	 * The type is the category code passed to the detail screen. It defaults to -1 when no code is
	 * given.
	 */
	private data class Bean(val label: String, val count: Int = 0, val type: Int = -1)

	/**
	 * Called with no arguments, this builds a grid of seven zero entries. Add order sets each
	 * tile's position. Arguments are positional, so onGetStatisticsBeanSuccess maps work to leave,
	 * miss to missing punch and miner to absenteeism.
	 */
	private fun setAdapterDataList(
		late: Int = 0,
		leaveEarly: Int = 0,
		askForLeave: Int = 0,
		lackOfCard: Int = 0,
		absenteeism: Int = 0,
		deviceAbnormal: Int = 0,
		addressAbnormal: Int = 0
	) {
		val list = ArrayList<Bean>().apply {
			add(Bean("迟到", late, 2))
			add(Bean("早退", leaveEarly, 3))
			add(Bean("请假", askForLeave, 6))
			add(Bean("缺卡", lackOfCard, 7))
			add(Bean("旷工", absenteeism, 8))
			add(Bean("设备异常", deviceAbnormal, 9))
			add(Bean("地点异常", addressAbnormal, 10))
		}
		mAdapter.setNewData(list)
	}

	@SuppressLint("SetTextI18n")
	private fun setStatisticsNumberText(number: Int = 0, count: Int = 0) {
		// The span covers only the first number's digits. With number 18 and count 22, the text is
		// "18 / 22" and characters 0 to 2 are enlarged 1.5 times. They are also coloured when a
		// context is available.
		val span = SpannableString("$number / $count").apply {
			setSpan(RelativeSizeSpan(1.5f), 0, number.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			context?.also {
				setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.text_color_D5462B)),0, number.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
		}
		tv_fragment_statistics_number.text = span
		// The bar shows number out of count, and both are zero before data arrives.
		rpb_statistics.setMax(count.toFloat())
		rpb_statistics.setProgress(number.toFloat())
	}

	private class RvAdapter :
		BaseQuickAdapter<Bean, BaseViewHolder>(R.layout.list_item_statistics) {

		@SuppressLint("SetTextI18n")
		override fun convert(helper: BaseViewHolder?, item: Bean?) {
			// Null items leave the row unbound.
			if (item == null) return
			helper?.setText(R.id.tv_list_item_statistics_number, item.count.toString())
				?.setText(R.id.tv_list_item_statistics_label, item.label)
		}
	}
}
