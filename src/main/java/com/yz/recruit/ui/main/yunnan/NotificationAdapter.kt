/*
 * Binds each NotificationBean into an item_notification row. Title and content are shown as they
 * are, and the creation time is shortened to "今日" when it falls today. The row icon depends on the
 * adapter-wide type field.
 */
package com.yz.recruit.ui.main.yunnan

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.recruit.R
import com.yz.recruit.bean.NotificationBean

/**
 * 业务适配器-消息通知/问卷调查
 */
class NotificationAdapter:BaseQuickAdapter<NotificationBean,BaseViewHolder> (R.layout.item_notification){

    /**
     * Set by the owner before rows are bound: 0 gives the pink bell and 1 the blue speaker. Any
     * other value leaves the image view with whatever image it already had.
     */
    var type = 0

    override fun convert(helper: BaseViewHolder?, item: NotificationBean?) {
        if(item == null){
            return
        }

        helper?.apply {
            setText(R.id.actv_title, item.title)
            setText(R.id.actv_content, item.content)

            setText(R.id.actv_time, getTime(item.create_time))

            when(type){
                0 -> {
                    setImageResource(R.id.aciv_image, R.mipmap.ic_bells_pink)
                }
                1 -> {
                    setImageResource(R.id.aciv_image, R.mipmap.ic_speaker_blue)
                }
            }
        }
    }

    /**
     * A null time returns an empty string. A string that TimeUtils.isToday reports as today
     * becomes "今日"; any other string is returned unchanged.
     */
    private fun getTime(time: String?): String?{
        if(time == null){
            return ""
        }
        var result: String = time

        if(TimeUtils.isToday(result)){
            result = "今日"
        }

        return result
    }
}
