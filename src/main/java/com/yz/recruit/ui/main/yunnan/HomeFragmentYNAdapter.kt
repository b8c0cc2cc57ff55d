/*
 * Binds banner items to item_home_yn rows: each row loads the banner's imageName into its image
 * view and registers that image as a child click target, so the owning list's child-click listener
 * receives taps on it.
 */
package com.yz.recruit.ui.main.yunnan

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.BannerBean
import com.yz.baselib.glide.glideLoader
import com.yz.recruit.R

class HomeFragmentYNAdapter : BaseQuickAdapter<BannerBean, BaseViewHolder>(R.layout.item_home_yn) {
    override fun convert(helper: BaseViewHolder?, item: BannerBean?) {
        // A null item leaves the row unbound.
        item ?: return
        if (helper != null) {
            val imageView = helper.getView<AppCompatImageView>(R.id.aciv_image)
            imageView.glideLoader(
                mContext,
                url = item.imageName,
                error = 0
            )

            helper.addOnClickListener(R.id.aciv_image)
        }
    }
}
