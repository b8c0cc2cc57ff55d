/*
 * Binds Bean entries into rows showing an image, name, content and date. The date is left blank
 * when no time is set, and a divider view is hidden on exactly one row position.
 */
package com.yz.labour.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.TimeUtils
import com.yz.labour.R

class LookEvaluateAdapter :
    BaseQuickAdapter<LookEvaluateAdapter.Bean, BaseViewHolder>(R.layout.list_item_look_evaluate) {
    private val dateFormat: String = "yyyy-MM-dd"

    override fun convert(helper: BaseViewHolder?, item: Bean?) {
        if (helper == null) return
        if (item == null) return
        // A time below 1, including the default 0, shows an empty string instead of being
        // formatted. For example, time 5 is formatted from 5000.
        val time = if (item.time < 1L) ""
        else TimeUtils.getDateTimerToString(item.time * 1000, dateFormat)

        val ivHeader = helper.getView<AppCompatImageView>(R.id.iv_list_item_look_evaluate)
        // No placeholder, error or fallback images are passed here, unlike the other adapters.
        ivHeader.glideCircleCropLoader(view = helper.itemView, url = item.img)

        println("LookEvaluateAdapter   data.indexOf  ${data.indexOf(item)}")

        // The divider is hidden only when layoutPosition is 1, since 1 − 1 = 0. Positions 0, 2, 3
        // and onward show it.
        helper.setText(R.id.tv_list_item_look_evaluate_name, item.name)
            .setText(R.id.tv_list_item_look_evaluate_content, item.content)
            .setText(R.id.tv_list_item_look_evaluate_time, time)
            .setVisible(R.id.v_list_item_look_evaluate_split, helper.layoutPosition - 1 != 0)
    }


    /**
     * The text fields are nullable and default to empty. time defaults to 0, which convert shows
     * as a blank date.
     */
    data class Bean(
        val img: String? = "",
        val name: String? = "",
        val content: String? = "",
        val time: Long = 0
    )
}
