/*
 * Shows one list of attendance statistics records for a label, type and date passed in the
 * starting intent. createLater reads the extras, titles the toolbar, builds the adapter, then asks
 * the presenter for data after a short delay; the presenter reads type, role, year, month and day
 * back through the view properties and returns records to onGetAloneCheckingInStatisticsSuccess.
 * Missing year and month fall back to the current date. The adapter labels each row with the
 * intent's label and formats its time according to type.
 */
package com.yz.checking_in.ui.checking

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.AloneCheckingInStatisticsBean
import com.yz.checking_in.mvp.contract.AloneCheckingInStatisticsContract
import com.yz.checking_in.mvp.presenter.AloneCheckingInStatisticsPresenter
import com.yz.checking_in.single.RolePermissionHelp
import com.yz.viewlibrary.view.ToolbarNavigationView
import java.util.Calendar

/**
 * 单独打卡统计Activity
 *
 */
class AloneCheckingInStatisticsActivity :
    BaseMvpActivity<AloneCheckingInStatisticsContract.View, AloneCheckingInStatisticsPresenter>(),
    AloneCheckingInStatisticsContract.View {

    private lateinit var mAdapter: RvAdapter

    /**
     * -1 marks a value not given in the intent; year and month replace it with today's values,
     * while type and day pass it on as -1.
     */
    private var mType = -1
    private var mYear = -1
    private var mMonth = -1
    private var mDay = -1

    override fun createPresenter(): AloneCheckingInStatisticsPresenter = AloneCheckingInStatisticsPresenter()

    override fun createLater() {
        var parametersLabel = ""
        intent?.extras?.apply {
            parametersLabel = getString(Config.parameters_label, "")
            mType = getInt(Config.parameters_type, -1)
            mYear = getInt(Config.parameters_year, -1)
            mMonth = getInt(Config.parameters_month, -1)
            mDay = getInt(Config.parameters_day, -1)
        }
        setToolbarNavigationTitle(
            findViewById<ToolbarNavigationView>(R.id.toolbar_alone_checking_in_statistics),
            parametersLabel
        )
        // Extras must be read before this call, because the adapter captures type at construction;
        // reordering would freeze it at -1.
        initRecycler(parametersLabel)
        // The list request runs 150 ms later on this thread's looper, after the adapter and empty
        // view already exist.
        Handler().postDelayed({
            mPresenter?.getHttpList()
        }, 150)
    }

    override fun getLayoutRes(): Int = R.layout.activity_alone_checking_in_statistics

    override val type: Int get() = mType

    /**
     * The role is fetched from RolePermissionHelp each time this property is read.
     */
    override val role: Int get() = RolePermissionHelp.get().selectRole

    override val year: Int get() = if (mYear == -1) TimeUtils.getTimeCalendar(System.currentTimeMillis()).get(Calendar.YEAR) else mYear

    /**
     * Calendar.MONTH counts from 0, so the +1 turns e.g. a raw 2 into month 3.
     */
    override val month: Int get() = if (mMonth == -1) TimeUtils.getTimeCalendar(System.currentTimeMillis()).get(Calendar.MONTH) + 1 else mMonth

    /**
     * Unlike year and month, day has no fallback and stays -1 when absent.
     */
    override val day: Int get() = mDay

    override fun onGetAloneCheckingInStatisticsSuccess(list: List<AloneCheckingInStatisticsBean>) {
        // setNewData replaces all rows; an empty list shows the empty view set in initRecycler.
        mAdapter.setNewData(list)
    }

    private fun initRecycler(title: String) {
        mAdapter = RvAdapter(title, type)
        findViewById<RecyclerView>(R.id.rv_alone_checking_in_statistics).apply {
            adapter = mAdapter
        }
        mAdapter.setEmptyView(
            R.layout.view_empty_alone_checking_in_statistics,
            findViewById<RecyclerView>(R.id.rv_alone_checking_in_statistics)
        )
    }

    /**
     * Intent extra keys callers must use; any missing int extra is read as -1 and a missing label
     * as an empty string.
     */
    object Config {
        const val parameters_label = "parametersLabel"
        const val parameters_type = "parametersType"
        const val parameters_year = "parametersYear"
        const val parameters_month = "parametersMonth"
        const val parameters_day = "parametersDay"
    }

    private class RvAdapter(private val status: String, private val type: Int) : BaseQuickAdapter<AloneCheckingInStatisticsBean, BaseViewHolder>(R.layout.list_item_alone_checking_in_statistics) {

        override fun convert(helper: BaseViewHolder?, item: AloneCheckingInStatisticsBean?) {
            // Asserts a non-null item, throwing if the adapter ever passes null.
            item!!
            helper?.apply {
                // For type 5 the text is 缺卡日期 then the unpadded year-month-day, e.g. month 3
                // prints as 3; for other types attendanceTime is treated as seconds and multiplied
                // by 1000.
                val date = getTimeHeadString(type) + "：" + getTimeString(type, item.attendanceTime, item.year, item.month, item.day)
                // A null address leaves the field blank instead of showing the label alone.
                val address = if (item.address == null) "" else "打卡地址：" + item.address
                setText(R.id.tv_list_item_alone_checking_in_statistics_status, status)
                setText(R.id.tv_list_item_alone_checking_in_statistics_name, item.name)
                setText(R.id.tv_list_item_alone_checking_in_statistics_date, date)
                setText(R.id.tv_list_item_alone_checking_in_statistics_address, address)
            }
        }

        // Types 5 and 6 show a plain date, all other types the formatted clock-in time
        private fun getTimeString(type: Int, time: Long, year: Int = -1, month: Int = -1, day: Int = -1): String {
            return when (type) {
                5, 6 -> "$year-$month-$day"
                else -> TimeUtils.getDateTimerToString(time * 1000, "yyyy-MM-dd HH:mm")
            }
        }

        private fun getTimeHeadString(type: Int): String {
            return when (type) {
                5 -> "缺卡日期"
                6 -> "请假日期"
                else -> "打卡时间"
            }
        }
    }
}
