/*
 * Builds the fixed menu entries for the mine screen and the BaseQuickAdapter subclasses that show
 * them in lists. Each entry pairs a drawable, a label and a route path. The list methods build the
 * entries in display order, and the adapter getters wrap a newly built list. The apply-manage
 * adapter binds only the icon and the label. The special-services adapter also reads routePath to
 * show or hide a corner badge.
 */
package com.yz.recruit.ui.main.utils

import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.recruit.R

/**
 * mine界面数据工具类
 */
class MineUtil {

    /**
     * 申请管理适配器
     */
    fun getApplyManageAdapter(): ApplyManageAdapter {
        // Each call builds a new list, so adapters from separate calls do not share data.
        return ApplyManageAdapter(getApplyManageDataList())
    }

    /**
     * 特殊服务适配器
     */
    fun getSpecialServicesAdapter(): SpecialServicesAdapter {
        return SpecialServicesAdapter(getSpecialServicesDataList())
    }

    /**
     * 特殊服务适配器（无数据）
     */
    fun getSpecialServicesAdapterWithoutData(): SpecialServicesAdapter {
        // BaseQuickAdapter turns null data into an empty list, so rows can be added to this
        // adapter later.
        return SpecialServicesAdapter(null)
    }

    /**
     * 获取申请管理数据列表
     */
    fun getApplyManageDataList(): List<ApplyManageBean> {
        // The four entries appear in the list in the order they are added here.
        val list = ArrayList<ApplyManageBean>()
        list.add(ApplyManageBean(icon = R.mipmap.iv_mine_application_record,label = "申请记录",routePath = "/recruit/activity/applicationRecord"))
        list.add(ApplyManageBean(icon = R.mipmap.iv_hr_envelope,label = "人事来信",routePath = "/recruit/activity/hrComeMessage"))
        list.add(ApplyManageBean(icon = R.mipmap.iv_shield_enterprise,label = "屏蔽公司",routePath = "/recruit/activity/shieldEnterprise"))
        list.add(ApplyManageBean(icon = R.mipmap.iv_interview_assessment,label = "面试评价",routePath = "/recruit/activity/interviewEvaluateList"))
        return list
    }

    /**
     * 获取 特殊服务 数据列表
     */
    fun getSpecialServicesDataList(): ArrayList<SpecialServicesBean> {
        // Returns a mutable ArrayList of eight entries; the order added is the display order.
        val list = ArrayList<SpecialServicesBean>()
        list.add(SpecialServicesBean(icon = R.mipmap.iv_mine_labour_contract,label = "劳务承接",routePath = "/labour/activity/labourMain"))
        list.add(SpecialServicesBean(icon = R.mipmap.iv_mine_legal_consulting,label = "法律咨询",routePath = "/recruit/activity/attorneyList"))
        list.add(SpecialServicesBean(icon = R.mipmap.iv_mine_clocking_in,label = "考勤管理",routePath = "/checkingIn/activity/clockingInActivity"))
        list.add(SpecialServicesBean(icon = R.mipmap.iv_mine_deal,label = "网签服务",routePath = "/recruit/activity/mineDeal"))
        list.add(SpecialServicesBean(icon = R.mipmap.iv_mine_recommend_award,label = "推荐有礼",routePath = "/app/recommendAward"))
        list.add(SpecialServicesBean(icon = R.mipmap.iv_mine_sign_in,label = "签到赚积分",routePath = "/recruit/activity/signIn"))
        list.add(SpecialServicesBean(icon = R.mipmap.ic_hdye,label = "互动余额",routePath = "/recruit/activity/withdraw_balance"))
        list.add(SpecialServicesBean(icon = R.mipmap.iv_mine_contact_the_customer_service,label = "联系客服",routePath = "/app/contactTheCustomerService"))
        return list
    }

    /**
     * routePath defaults to an empty string. Every entry built in this class sets it explicitly.
     */
    data class ApplyManageBean(
            @DrawableRes val icon: Int,
            val label: String,
            val routePath: String = ""
    )

    data class SpecialServicesBean(
            @DrawableRes val icon: Int,
            val label: String,
            val routePath: String = ""
    )

    class ApplyManageAdapter constructor(dataList: List<ApplyManageBean>) : BaseQuickAdapter<ApplyManageBean, BaseViewHolder>(R.layout.list_item_mine_apply_manage, dataList) {
        override fun convert(helper: BaseViewHolder?, item: ApplyManageBean?) {
            // A null item leaves the recycled row unbound. A null helper makes the safe-call chain
            // skip both setters.
            item ?: return

            helper?.setImageResource(R.id.iv_list_item_mine_apply_manage,item.icon)
                    ?.setText(R.id.tv_list_item_mine_apply_manage,item.label)
        }

    }

    class SpecialServicesAdapter constructor(dataList: List<SpecialServicesBean>?) : BaseQuickAdapter<SpecialServicesBean, BaseViewHolder>(R.layout.list_item_mine_special_services, dataList) {
        override fun convert(helper: BaseViewHolder?, item: SpecialServicesBean?) {
            item ?: return

            helper ?: return

            // TextUtils.equals is null-safe and compares contents.
            // "/recruit/activity/attorneyList" sets the flag to true; "/app/recommendAward"
            // matches neither route, so the corner view is set to GONE.
            val isAttorneyList = TextUtils.equals(item.routePath, "/recruit/activity/attorneyList")
            val isWithdrawBalance = TextUtils.equals(item.routePath, "/recruit/activity/withdraw_balance")
            // In this adapter library, setGone with true makes the view VISIBLE and with false
            // makes it GONE, so only the two matched routes show the corner view.
            helper.setImageResource(R.id.iv_list_item_mine_special_services, item.icon)
                    .setText(R.id.tv_list_item_mine_special_services,item.label)
                    .setGone(R.id.aciv_top_right,isAttorneyList || isWithdrawBalance)


            // Both entries with a visible corner view get the badge image.
            if(isWithdrawBalance || isAttorneyList){
                helper.setImageResource(R.id.aciv_top_right,R.mipmap.ic_new_red_mine)
            }else{
                // Resource 0 clears the image, so a recycled holder that last showed a badge row
                // does not keep the badge drawable.
                helper.setImageResource(R.id.aciv_top_right,0)
            }
        }

    }
}
