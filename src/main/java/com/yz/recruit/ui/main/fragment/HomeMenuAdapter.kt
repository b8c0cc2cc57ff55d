/*
 * Binds each IndexTool menu entry to an item_home_menu cell: its title, its icon loaded from a URL
 * with the local icon resource as placeholder and error image, and a badge. Tapping the cell opens
 * the entry's url in the web activity when url has text. Otherwise jumpActivity routes by the
 * entry's type to a fixed ARouter path. Tapping the badge goes through the same click path, and
 * the "more" route is told whether the current list holds an attendance entry.
 */
package com.yz.recruit.ui.main.fragment

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.IndexTool
import com.yz.baselib.glide.glideLoader
import com.yz.recruit.R
import com.yz.resourcelib.YZConfig

class HomeMenuAdapter : BaseQuickAdapter<IndexTool, BaseViewHolder>(R.layout.item_home_menu) {

  override fun convert(helper: BaseViewHolder?, item: IndexTool?) {
    /*-- 信息校验 --*/
    item ?: return
    // A null item or holder skips binding, so a recycled row keeps whatever it showed before.
    helper ?: return

    /*-- 填充 --*/
    helper.setText(R.id.actv_title, item.name)
    helper.getView<AppCompatImageView>(R.id.aciv_image).glideLoader(
        mContext, placeholder = item.iconRes, error = item.iconRes,
        url = item.icon
    )
    // The badge's visibility depends only on whether the item is TYPE_MUTUAL_HELP_MALL.
    helper.setGone(R.id.aciv_new, item.type == YZConfig.IndexConfig.TYPE_MUTUAL_HELP_MALL)

    /*-- 点击跳转 --*/
    val rootView = helper.getView<View>(R.id.llc_root)
    // The listener is set again on every bind and captures this item, so a recycled cell always
    // opens the entry it now shows.
    rootView.setOnClickListener {
      // TextUtils.isEmpty treats null and "" alike. Any entry with a non-empty url goes to the web
      // page whatever its type.
      if (!TextUtils.isEmpty(item.url)) {
        ARouter.getInstance().build("/app/webActivity")
          .withString("title", item.name)
          .withString("url", item.url)
          .navigation(mContext)
      } else {
        // Type routing is reached only when url is null or empty.
        jumpActivity(item.type)
      }
    }
    helper.getView<AppCompatImageView>(R.id.aciv_new).setOnClickListener {
      // Giving the badge its own listener makes it take the tap. Forwarding through performClick
      // makes a badge tap act exactly like a row tap.
      rootView.performClick()
    }
  }

  /**
   * 跳转Activity
   */
  private fun jumpActivity(type: Int) {
    // A type that matches no branch does nothing when tapped.
    when (type) {
      // 招聘刊
      YZConfig.IndexConfig.TYPE_RECRUITMENT_SERVICE -> {
        ARouter.getInstance().build("/recruit/activity/recruitment").navigation()
      }
      // 校企直聘
      YZConfig.IndexConfig.TYPE_CAMPUS_RECRUITING -> {
        ARouter.getInstance().build("/recruit/activity/campusRecruiting").navigation()
      }
      // 上班报到
      YZConfig.IndexConfig.TYPE_WORKPLACE_INFORMATION -> {
        ARouter.getInstance().build("/recruit/activity/workplaceMessage").navigation()
      }
      // 协议律师
      YZConfig.IndexConfig.TYPE_LAWYER_ONLINE -> {
        ARouter.getInstance().build("/recruit/activity/attorneyList").navigation()
      }
      // 劳动仲裁
      YZConfig.IndexConfig.TYPE_LABOR_SERVICE -> {
        ARouter.getInstance().build("/labour/activity/discoverLabour").navigation()
      }
      // 微商城
      YZConfig.IndexConfig.TYPE_MUTUAL_HELP_MALL -> {
        ARouter.getInstance().build("/recruit/activity/shop_v2").navigation()
      }
      // 智能客服
      YZConfig.IndexConfig.TYPE_ONLINE_SERVICE -> {
        // TYPE_ONLINE_SERVICE opens a fixed web page with need_token set, unlike url items, which
        // never pass it.
        ARouter.getInstance()
          .build("/app/webActivity")
          .withString("url", "https://www.company.example/index/index/kfUrl?id=0")
          .withBoolean("need_token", true)
          .navigation()
      }
      // 考勤打卡
      YZConfig.IndexConfig.TYPE_ATTENDANCE_PUNCH_CARD -> {
        ARouter.getInstance().build("/checkingIn/activity/clockingInActivity").navigation()
      }
      // 我的申请
      YZConfig.IndexConfig.TYPE_ONLINE_SIGN_SERVICE -> {
        ARouter.getInstance().build("/recruit/activity/mineDeal").navigation()
      }
      // 更多
      YZConfig.IndexConfig.TYPE_MORE -> {
        /*-- 判断是否需要打卡 --*/
        var isCheckWork = false
        // Passes true if any item in the adapter's current data has TYPE_ATTENDANCE_PUNCH_CARD,
        // otherwise false.
        data.let {
          // For example, data [TYPE_ATTENDANCE_PUNCH_CARD, TYPE_MORE] sets isCheckWork to true. A
          // list without the attendance type leaves it false.
          it.forEach { indexTool ->
            if (indexTool.type == YZConfig.IndexConfig.TYPE_ATTENDANCE_PUNCH_CARD) isCheckWork = true
          }
        }
        ARouter.getInstance()
          .build("/recruit/activity/home_menu_more")
          .withBoolean("need_attendance_punch_card", isCheckWork)
          .navigation()
      }
    }
  }
}
