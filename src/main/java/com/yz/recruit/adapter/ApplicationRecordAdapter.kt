/*
 * Binds one row per application record, filling in the job, company, city, application time,
 * status and salary. Status and salary arrive as ids, and their display text comes from the two
 * configuration lists passed to the constructor. The status id also picks an icon and text colour
 * from the fixed table in Config. The salary cell is cleared before each lookup.
 */
package com.yz.recruit.adapter

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.utils.ColorUtils
import com.yz.baselib.utils.TimeUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.bean.ApplicationRecordBean

class ApplicationRecordAdapter(
    private val tjStatList: List<ConfigurationChildBean>,
    private val salaryList: List<ConfigurationChildBean>,
    list: List<ApplicationRecordBean.Data.DataX>
) :
    BaseQuickAdapter<ApplicationRecordBean.Data.DataX, BaseViewHolder>(R.layout.list_item_application_record,list) {

    /**
     * Skips binding when either the holder or the item is null.
     */
    override fun convert(helper: BaseViewHolder?, item: ApplicationRecordBean.Data.DataX?) {
        item?:return

        helper?:return
        // tjTime is scaled by 1000 before formatting, so a value of 90 becomes 90000, and that is
        // the value getDateTimerToString receives.
        val time = item.tjTime.times(1000)
        var applyTime ="申请时间："+ TimeUtils.getDateTimerToString(time, "yyyy-MM-dd HH:mm")
        helper.setText(R.id.tv_list_item_application_record_job, item.jobName)
        helper.setText(R.id.tv_list_item_application_record_company_name, item.name)//获取企业名称
        helper.setText(R.id.tv_list_item_application_record_apply_time, applyTime)
        helper.setText(R.id.tv_list_item_application_record_address, item.cityName)//获取城市名称
        this.setStatusText(helper,item.stat)
        this.setSalaryText(helper,item.salary)
        //获取薪资


    }


    /**
     * Sets the status text from tjStatList, and the icon and colour from Config, by matching the
     * id; if several entries share an id, the last match wins. Icon and colour are set only for
     * ids 1, 2, 3, 4 and 7.
     */
    private fun setStatusText(helper: BaseViewHolder, statusId: Int){
        for (childData in tjStatList) {
            if (childData.id==statusId){
                helper.setText(R.id.tv_list_item_application_record_status, childData.msg)
            }
        }
        for ((status, statusTextColor, statusIconResource) in Config.statusList) {
            if (statusId==status){
                helper.setImageResource(R.id.iv_list_item_application_record_status,statusIconResource)
                helper.setTextColor(R.id.tv_list_item_application_record_status,ColorUtils.getResourcesColor(helper.itemView.context,statusTextColor))
            }
        }
    }
    /**
     * Same lookup as the status text: a missing id leaves the salary text empty.
     */
    private fun  setSalaryText(helper: BaseViewHolder,salaryId:Int){
        helper.setText(R.id.tv_list_item_application_record_salary,"")
        for(childData in salaryList){
            if(childData.id == salaryId){
                helper.setText(R.id.tv_list_item_application_record_salary,childData.msg)
            }
        }
    }
    /**
     * Holds five entries, and ids 5 and 6 have none.
     */
    private object Config {
        val statusList = listOf(
            StatusBean(1,R.color.text_color_66D6B6,R.mipmap.iv_application_record_check),
            StatusBean(2,R.color.text_color_F2A93F,R.mipmap.iv_application_record_look),
            StatusBean(3,R.color.text_color_FF8400,R.mipmap.iv_application_record_interesting),
            StatusBean(4,R.color.text_color_D5462B,R.mipmap.iv_application_record_invite_interview),
            StatusBean(7,R.color.text_color_999999,R.mipmap.iv_application_record_refuse),
        )
    }
    /**
     * The order of the fields matters, because the loop in setStatusText destructures them by
     * position.
     */
    private data class StatusBean(val status:Int,@ColorRes val statusTextColor: Int,@DrawableRes val statusIconResource:Int)
}
