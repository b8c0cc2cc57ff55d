/*
 * Inflates a filter panel with three flow groups and keeps one chosen dictionary id per group in
 * selectIds: 0 work years, 1 education, 2 company type. setRealm loads each group through fill,
 * which makes one tag per option and stores the option id in the view's tag. A tag click toggles
 * its group's id, and refreshTags restyles all groups. Reset clears every group to -1. Confirm
 * reports the three ids but does not close the panel, and the outside view only asks the listener
 * to dismiss.
 */
package com.yz.commonlib.view

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.nex3z.flowlayout.FlowLayout
import com.yz.commonlib.R
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import io.realm.Realm

/**
 * "More" filter panel of the search results: work years, education and company type, one choice
 * (or none, -1) each. Confirm hands the three ids to the listener; a tap below the panel closes it.
 */
class SearchResultMoreView(context: Context) : FrameLayout(context) {

    interface OnClickButtonListener {
        fun dismiss()
        fun onResult(wordYearId: Int, educationId: Int, companyTypeId: Int)
    }

    private var listener: OnClickButtonListener? = null
    private val flows: List<FlowLayout>
    /**
     * -1 marks a group with no choice; onResult receives it unchanged.
     */
    private val selectIds = intArrayOf(-1, -1, -1)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_result_more, this, true)
        // The order of this list defines the group indices that fill, refreshTags and selectIds
        // share.
        flows = listOf(
            findViewById(R.id.fl_search_result_more_work_year),
            findViewById(R.id.fl_search_result_more_education),
            findViewById(R.id.fl_search_result_more_company_type)
        )
        val gap = dp(10f)
        flows.forEach {
            it.childSpacing = gap.toInt()
            it.rowSpacing = gap
        }
        findViewById<View>(R.id.btn_search_result_more_reset).setOnClickListener {
            selectIds.fill(-1)
            // Reset only clears the highlight; the listener hears nothing until confirm.
            refreshTags()
        }
        findViewById<View>(R.id.btn_search_result_more_confirm).setOnClickListener {
            listener?.onResult(selectIds[0], selectIds[1], selectIds[2])
        }
        findViewById<View>(R.id.v_search_result_more_outside).setOnClickListener { listener?.dismiss() }
    }

    fun setOnClickButtonListener(l: OnClickButtonListener) {
        listener = l
    }

    /** Fills the three groups from the dictionaries stored in [realm]. */
    fun setRealm(realm: Realm) {
        // Calling this again rebuilds the tags, because fill removes the old ones, but selectIds
        // is kept. An earlier choice stays highlighted if its id still exists.
        fill(0, RealmUtils.getWordYearList(realm))
        fill(1, RealmUtils.getEducationList(realm))
        fill(2, RealmUtils.getCompanyTypeList(realm))
        refreshTags()
    }

    private fun fill(group: Int, items: List<ConfigurationChildBean>) {
        val flow = flows[group]
        flow.removeAllViews()
        items.forEach { item ->
            flow.addView(AppCompatTextView(context).apply {
                text = item.msg
                // The boxed option id is what refreshTags compares against selectIds.
                tag = item.id
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                val h = dp(12f).toInt()
                val v = dp(5f).toInt()
                setPadding(h, v, h, v)
                setOnClickListener {
                    // Toggles within one group: with 5 chosen, tapping 5 gives -1 and tapping 7
                    // gives 7.
                    selectIds[group] = if (selectIds[group] == item.id) -1 else item.id
                    refreshTags()
                }
            })
        }
    }

    private fun refreshTags() {
        flows.forEachIndexed { group, flow ->
            for (i in 0 until flow.childCount) {
                val tagView = flow.getChildAt(i) as AppCompatTextView
                // The comparison uses equals on the boxed tag, so tag 3 matches a selected 3. -1
                // matches no tag unless an option's id is -1.
                val selected = tagView.tag == selectIds[group]
                tagView.setBackgroundResource(if (selected) R.drawable.bg_d5462b_hollow_3dp else R.drawable.bg_999999_hollow_3dp)
                tagView.setTextColor(ContextCompat.getColor(context, if (selected) R.color.color_D5462B else R.color.text_color_666666))
            }
        }
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
