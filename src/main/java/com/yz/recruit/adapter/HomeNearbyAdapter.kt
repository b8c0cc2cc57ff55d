/*
 * Binds nearby job positions into rows. Each row shows the title, an urgent flag, the company, its
 * logo, the update day (or "今日" for today), the salary text, the welfare items, tag chips and the
 * distance. Salary, work-year and education ids are turned into text by matching them against
 * configuration lists. Those lists are read lazily from the Realm passed to the constructor on the
 * first bind that needs them, so that Realm must still be open then. The chip container is cleared
 * and refilled on every bind, and chip padding is worked out once and cached in x and y.
 */
package com.yz.recruit.adapter

import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideRoundLoader
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.TimeUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.bean.NearbyPositionBean
import com.yz.recruit.weight.FlowLayout
import io.realm.Realm
import java.math.BigDecimal

class HomeNearbyAdapter(mRealm: Realm) : BaseQuickAdapter<NearbyPositionBean.Data, BaseViewHolder>(R.layout.list_item_home_child) {
    /**
     * x and y hold the chip's horizontal and vertical padding in pixels. A value of 0 means it has
     * not been computed yet.
     */
    private var x = 0
    private var y = 0
    /**
     * Because this is lazy, the Realm query runs on the first salary lookup, not at construction.
     */
    private val salaryDataList: MutableList<ConfigurationChildBean> by lazy { RealmUtils.getSalaryList(mRealm) }
    private val wordYearDataList: MutableList<ConfigurationChildBean> by lazy { RealmUtils.getWordYearList(mRealm) }
    private val educationDataList: MutableList<ConfigurationChildBean> by lazy { RealmUtils.getEducationList(mRealm) }


    override fun convert(helper: BaseViewHolder?, item: NearbyPositionBean.Data?) {
        // The row is bound only when both the item and the holder are non-null.
        if (item == null) return else if (helper != null) {
            helper.setText(R.id.actv_title, item.jobName)
                    .setVisible(R.id.ll_urgent_recruitment, item.state == 6)
                    .setText(R.id.actv_company, item.companyName)
                    .setVisible(R.id.actv_company_hint, item.companyState == 3)
                    .getView<AppCompatImageView>(R.id.aciv_image).glideRoundLoader(view = helper.itemView, url = item.imgName, placeholder = R.mipmap.iv_default_enterprise_head,
                            error = R.mipmap.iv_default_enterprise_head, fallback = R.mipmap.iv_default_enterprise_head, strokeWidth = DpUtils.dp2px(mContext, 1f).toInt())
            //时间逻辑核对
            val stringToDateTimer: Long = TimeUtils.getStringToDateTimer(item.updateTime)
            //获取当前時間
            val dateTimerToString: String = TimeUtils.getDateTimerToString(System.currentTimeMillis(), "yyyy-MM-dd")
            // The update time and the current time are both formatted to yyyy-MM-dd, so the
            // comparison is by calendar day and not by exact time.
            val dateTimeToString: String = TimeUtils.getDateTimerToString(stringToDateTimer, "yyyy-MM-dd")
            // On the same day the row shows "今日". On any other day it shows the formatted
            // yyyy-MM-dd date itself.
            val timeString: String = if (dateTimerToString == dateTimeToString) "今日" else dateTimeToString
            helper.setText(R.id.actv_time, timeString)

            //设置薪资
            setSalaryTxt(helper, item.salary)

            //福利翻译
            setWelfare(helper, item.jobGood)

            //设置显示规则的数据
            setRestrictFlow(helper, item.cityName, item.workYear, item.education)

            //距离范围
            helper.setText(R.id.actv_distance, getDistance(item.distance))
        }
    }

    /**
     * 距离范围
     */
    private fun getDistance(distance: Int): String {
        // Under 1000 stays in metres, e.g. 500 gives "500m". Other values become km rounded half
        // up to 2 places, e.g. 1234 gives "1.23km", 1500 gives "1.5km" and 2000 gives "2.0km".
        return if (distance < 1000) "${distance}m" else
            "${BigDecimal((distance / 1000.0)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}km"
    }

    /**
     * Scans every entry rather than stopping at the first one, so the last matching id wins. If no
     * id matches, the text is set to an empty string.
     */
    private fun setSalaryTxt(helper: BaseViewHolder, salaryId: Int) {
        var message = ""
        salaryDataList.forEach {
            if (it.id == salaryId) {
                message = it.msg
            }
        }
        helper.setText(R.id.actv_money, message)
    }

    /**
     * 福利翻译
     */
    private fun setWelfare(helper: BaseViewHolder, jobGood: String) {
        // Items are split on commas and rejoined with "、", so "a,b,c" becomes "a、b、c". An empty
        // jobGood gives a single empty piece, so the text is empty.
        val split = jobGood.split(",")
        val buffer = StringBuilder()
        split.forEachIndexed { index, s ->
            buffer.append(s)
            if (index < split.size - 1) {
                buffer.append("、")
            }
        }
        helper.setText(R.id.actv_welfare, buffer.toString())
    }

    /**
     * 显示规则
     */
    private fun setRestrictFlow(helper: BaseViewHolder, cityName: String, workYearId: Int, educationId: Int) {
        // Slot 0 holds the city, slot 1 the work-year text and slot 2 the education text. A slot
        // whose id finds no match stays null and produces no chip.
        var arrayOf: Array<String?> = arrayOf(cityName, null, null)
        wordYearDataList.forEach {
            if (it.id == workYearId) {
                arrayOf[1] = it.msg
            }
        }
        educationDataList.forEach {
            if (it.id == educationId) {
                arrayOf[2] = it.msg
            }
        }
        val flowLayout: FlowLayout = helper.getView(R.id.fl_restrict)
        //移除布局数据
        flowLayout.removeAllViews()
        arrayOf.forEach {
            // Null and empty entries are skipped, so an empty city name also yields no chip.
            if (it != null && !TextUtils.isEmpty(it)) {
                flowLayout.addView(getTagView(it))
            }
        }
    }

    /**
     * Builds one single-line chip with 12sp text, a rounded background, and padding of 8dp
     * horizontally and 4dp vertically.
     */
    private fun getTagView(msg: String): AppCompatTextView {
        // The dp-to-pixel conversion runs only while the cached value is still 0, so later chips
        // reuse the first result.
        if (x == 0) x = DpUtils.dp2px(mContext, 8f).toInt()
        if (y == 0) y = DpUtils.dp2px(mContext, 4f).toInt()
        return AppCompatTextView(mContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text = msg
            setSingleLine(true)
            // Overlong tag text is shortened in the middle, keeping its start and end visible.
            ellipsize = TextUtils.TruncateAt.MIDDLE
            setTextColor(ColorUtils.getResourcesColor(mContext, R.color.text_color_444444))
            textSize = 12f
            setBackgroundResource(R.drawable.bg_f7f7f7_round_1dp)
            setPadding(this@HomeNearbyAdapter.x, this@HomeNearbyAdapter.y, this@HomeNearbyAdapter.x, this@HomeNearbyAdapter.y)
        }
    }
}
