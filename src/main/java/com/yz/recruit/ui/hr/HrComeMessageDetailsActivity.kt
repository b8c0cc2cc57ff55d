/*
 * Shows one message, taken from the Parcelable extra stored under Config.parameters_bean: the
 * company name as the title, the time, the round-cropped logo and the content. If the bean is
 * missing, the inflated layout is left untouched.
 */
package com.yz.recruit.ui.hr

import com.yz.baselib.base.BaseActivity
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.TimeUtils
import com.yz.recruit.R
import com.yz.recruit.bean.HrComeMessageChildBean
import kotlinx.android.synthetic.main.activity_hr_come_message_details.*

/**
 * 人事来信详情 - Activity
 */
class HrComeMessageDetailsActivity : BaseActivity() {

    object Config {
        /**
         * The list screen uses the same key when it opens this one.
         */
        const val parameters_bean = "parameters_bean"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_hr_come_message_details
    }

    override fun afterLayout() {
        val bundle = intent.extras
        val bean = bundle?.getParcelable<HrComeMessageChildBean>(Config.parameters_bean)
        if (bean != null) {
            setToolbarNavigationTitle(toolbar_hr_come_message_details, bean.companyName ?: "")//名称
            val updateTime = bean.updateTime ?: ""//时间
            // The time is parsed with a seconds pattern and shown again without seconds. An empty
            // time leaves the text view as inflated.
            if (updateTime.isNotEmpty()){//稍微转换一下哈
                val stringToDate =
                    TimeUtils.getStringToDateTimer(updateTime, "yyyy-MM-dd HH:mm:ss")
                tv_hr_come_message_details_time.text =
                    TimeUtils.getDateTimerToString(stringToDate, "yyyy-MM-dd HH:mm")
            }
            iv_hr_come_message_details_head.glideCircleCropLoader(
                this,
                url = bean.logoImg
            )//头像
            tv_hr_come_message_details_content.text = bean.content//内容
        }
    }

}
