/*
 * Shows one month of team attendance as a table, for the year and month passed in the launch
 * extras. createLater sets up the table, reads the extras into mYear and mMonth (left at -1 if
 * absent), shows them in the date label and schedules the presenter's fetch 150 ms later. The
 * contract's year and month properties return the stored values. Rows come back through
 * onNeatenSmartTableStatisticsMoonBean, which rebuilds the table's columns and data each time.
 * initSmartTable must run before any rows arrive, because smartTable is lateinit.
 */
package com.yz.checking_in.ui.checking

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import androidx.appcompat.widget.AppCompatTextView

import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.format.bg.ICellBackgroundFormat
import com.bin.david.form.data.table.TableData
import com.yz.baselib.base.BaseMvpActivity
import com.yz.checking_in.R
import com.yz.checking_in.api.TeamStatisticsMoonBean
import com.yz.checking_in.mvp.contract.TeamStatisticsMoonContract
import com.yz.checking_in.mvp.presenter.TeamStatisticsMoonPresenter

/** 团队统计（月） */
class TeamStatisticsMoonActivity
    :
    BaseMvpActivity<TeamStatisticsMoonContract.View, TeamStatisticsMoonPresenter>()
    ,
    TeamStatisticsMoonContract.View
{
    // Intent extra keys for launching this screen; both are read with getInt, so callers must
    // store Int values under them.
    object Config
    {
        /** 传递的参数，选中的 年 */
        const val parameters_year = "parameters_year"
        /** 传递的参数，选中的 月 */
        const val parameters_month = "parameters_month"
    }

    // Assigned in initSmartTable; initTableData reads it, so it must not run before createLater
    // has set the table up.
    private lateinit var smartTable: SmartTable<TeamStatisticsMoonBean.ListBean>
    // -1 marks "not supplied" and is what the year and month properties return when the extras
    // lack these keys.
    private var mYear = -1
    private var mMonth = -1

    @Suppress("unchecked_cast")
    private val mContentCellBackgroundFormat = object: ICellBackgroundFormat<CellInfo<*>>
    {
        // Stripes content rows by index: even rows (0, 2, 4…) get the light tint and odd rows (1,
        // 3…) get white, filling the whole cell rect before the text is drawn.
        override fun drawBackground(canvas: Canvas, rect: Rect, cellInfo: CellInfo<*>, paint: Paint)
        {
            if (cellInfo.row % 2 == 0)
            {
                // 偶数颜色
                paint.color = Color.parseColor("#FAFAFC")
            } else
            {
                // 奇数颜色
                paint.color = Color.WHITE
            }
            canvas.drawRect(rect, paint)
        }
        // Only row 0 gets the darker blue text; every other row uses grey.
        override fun getTextColor(cellInfo: CellInfo<*>): Int
        {
            return when (cellInfo.row)
            {
                0 -> Color.parseColor("#3D4C8F")
                else -> Color.parseColor("#4D4D4D")
            }
        }
    }

    override fun createPresenter(): TeamStatisticsMoonPresenter = TeamStatisticsMoonPresenter()
    override fun getLayoutRes(): Int = R.layout.activity_team_statistics_moon
    override fun createLater()
    {
        // The table is configured before the extras are read.
        setToolbarNavigationTitle(findViewById(R.id.toolbar_team_statistics_moon),"团队统计")

        initSmartTable()

        intent.extras?.also {

            mYear = it.getInt(Config.parameters_year,-1)
            mMonth = it.getInt(Config.parameters_month,-1)


        }
        findViewById<AppCompatTextView>(R.id.tv_team_statistics_moon_date).run {

            // Without extras this reads "-1年-1月", since both fields keep their defaults.
            this.text = "$mYear"+"年"+"$mMonth"+"月"

        }
        // The fetch runs 150 ms after createLater on the main looper; the safe call skips it if
        // the presenter is null at that moment.
        android.os.Handler().postDelayed({ mPresenter?.getHttpBean() },150)
    }
    override val year: Int
        get() = mYear
    override val month: Int
        get() = mMonth
    @SuppressLint("SetTextI18n")
    override fun onTeamStatisticsMoonSuccess(info: TeamStatisticsMoonBean)
    {
    }
    // Each call rebuilds the whole TableData, so a later list fully replaces the earlier one.
    override fun onNeatenSmartTableStatisticsMoonBean(list: List<TeamStatisticsMoonBean.ListBean>)
    {
        initTableData(list)
    }
    private fun initSmartTable()
    {
        smartTable = findViewById<SmartTable<TeamStatisticsMoonBean.ListBean>>(R.id.smart_tab_team_statistics_moon).also {
            // Sequence numbers on both axes and both title bars are hidden, leaving only data
            // cells.
            it.config.isShowXSequence = false
            it.config.isShowYSequence = false
            it.config.isShowColumnTitle = false
            it.config.isShowTableTitle = false
            it.config.contentCellBackgroundFormat = mContentCellBackgroundFormat
        }
    }

    private fun initTableData(list: List<TeamStatisticsMoonBean.ListBean>)
    {
        // Each fieldName names the ListBean property the column reads its cell values from. Only
        // the name column is fixed.
        val nameColumn = getColumn("姓名", "name",true)
        val incidenceColumn = getColumn("出勤","num")
        val lateColumn = getColumn("迟到","late")
        val leaveEarlyColumn = getColumn("早退","early")
        val exceptionColumn = getColumn("异常","abnormal")
        val leaveColumn = getColumn("请假","free")
        val lackingColumn = getColumn("缺卡","miss")
        // The table title is empty, and columns appear in the order passed here.
        val tableData: TableData<TeamStatisticsMoonBean.ListBean> = TableData("", list, nameColumn,incidenceColumn,lateColumn,leaveEarlyColumn,exceptionColumn,leaveColumn,lackingColumn)
        // No totals row is shown; each column also turns off its own count in getColumn.
        tableData.isShowCount = false
        smartTable.tableData = tableData
    }
    private fun getColumn(columnName: String,fieldName: String,fixed: Boolean = false): Column<TeamStatisticsMoonBean.ListBean>
    {
        // The dimension values are converted to pixels and truncated to Int, and every column gets
        // the same minimum height and width.
        val minHeight = resources.getDimension(R.dimen.dp_50).toInt()
        val minWidth = resources.getDimension(R.dimen.dp_70).toInt()
        return Column<TeamStatisticsMoonBean.ListBean>(columnName,fieldName).also {

            // A fixed column stays in place while the other columns scroll horizontally.
            it.setFixed(fixed)
            it.isAutoCount = false
            it.minHeight = minHeight
            it.minWidth = minWidth

        }
    }
}
