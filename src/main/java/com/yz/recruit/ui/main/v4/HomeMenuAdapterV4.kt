/*
 * Binds ThemeListBean items into home menu cells, taking the title from the item's type and the
 * icon from a local drawable or a remote image. The companion's dataList holds one fixed "更多"
 * entry with type id -1 and a bundled icon.
 */
package com.yz.recruit.ui.main.v4

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.glide.glideLoader
import com.yz.recruit.R
import com.yz.recruit.bean.ThemeListBean

class HomeMenuAdapterV4 : BaseQuickAdapter<ThemeListBean, BaseViewHolder>(R.layout.list_item_home_menu_v4) {

    override fun convert(helper: BaseViewHolder?, item: ThemeListBean?) {
        if (item == null) return
        helper?.run {
            setText(R.id.tv_list_item_home_menu, item.type?.title)
            val iv = getView<AppCompatImageView>(R.id.iv_list_item_home_menu)
            //加载图片
            if (item.imgRes > 0) {
                iv.setImageResource(item.imgRes)
            } else {
                iv.glideLoader(mContext, url = item.img_all)
            }
            // The top-right badge is hidden for every bound item.
            setVisible(R.id.aciv_top_right, false)
        }
    }

    companion object {
        val dataList: ArrayList<ThemeListBean> = arrayListOf(
            ThemeListBean(ThemeListBean.TypeBean(-1L, "更多"), "", R.mipmap.ic_home_menu)
        )
    }
}
