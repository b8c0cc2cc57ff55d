/*
 * Shows a fixed list of job-intention form rows, each with a title, current label, hint and
 * required marker. Callers look up a row by title, such as one of the Config constants, with
 * getItemBean. They change a label in place by position with updateItemLabel, which refreshes only
 * that row.
 */
package com.yz.recruit.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.recruit.R
import java.util.Objects

class JobIntentionAdapter(dataList: List<Bean>) :
    BaseQuickAdapter<JobIntentionAdapter.Bean, BaseViewHolder>(R.layout.list_item_job_intention, dataList) {

    object Config {
        const val expect_salary_title = "期望月薪"
        const val expect_work_address_title = "期望工作地点"
        const val job_intention_title = "意向职位"
        const val expect_engaged_in_intention_title = "期望从事行业"
        const val work_status_title = "目前状态"
        const val expected_time_for_duty_title = "到岗时间"
    }

    /**
     * hint is a string resource id, resolved in convert. label is a var so it can be replaced
     * after the list is built.
     */
    data class Bean(
        val title: String,
        var label: String,
        val hint: Int,
        val isRequiredFields: Boolean = true
    )

    /**
     * 通过位置来更新标签
     */
    fun updateItemLabel(position: Int, label: String) {
        /**
         * A position of -1 is treated as no row and ignored.
         */
        if (position == -1) return
        data[position]?.label = label
        notifyItemChanged(position)
    }

    /**
     * A linear search by title that returns the first match, or null when no row has that title.
     */
    fun getItemBean(title: String): Bean? {
        for (bean in data) {
            if (bean.title == title) {
                return bean
            }
        }
        return null
    }

    override fun convert(helper: BaseViewHolder?, item: Bean) {
        Objects.requireNonNull(item, "item is null")
        helper?.run {
            setText(R.id.tv_list_item_job_intention_title, item.title)
                .setVisible(R.id.icon_list_item_job_intention_required_fields, item.isRequiredFields)
            getView<AppCompatTextView>(R.id.tv_list_item_job_intention_label).run {
                text = item.label
                // The TextView shows this hint whenever label is empty.
                hint=resources.getString(item.hint)
            }
        }
    }

}
