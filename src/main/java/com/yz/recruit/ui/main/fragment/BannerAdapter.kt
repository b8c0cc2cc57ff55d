/*
 * Supplies banner pages as image views. Each holder inflates one item layout and, on API 21 and
 * up, rounds its corners with radius 4. Binding loads the bean's imageName into the image with
 * glideLoader.
 */
package com.yz.recruit.ui.main.fragment

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.util.BannerUtils
import com.yz.baselib.R
import com.yz.baselib.api.BannerBean
import com.yz.baselib.glide.glideLoader

class BannerAdapter(val context: Context?, dataList: List<BannerBean>) : com.youth.banner.adapter.BannerAdapter<BannerBean, RecyclerView.ViewHolder>(dataList) {


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // Without a parent, the view is inflated from the stored context and attached to nothing.
        if (parent == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_default_banner_img,
                    parent,
                    false
            )
        } else view = BannerUtils.getView(parent, R.layout.list_item_default_banner_img)
        if (Build.VERSION.SDK_INT >= 21) {
            BannerUtils.setBannerRound(view, 4f)
        }
        return ImageViewHolder(view)
    }

    /**
     * The cast holds because onCreateHolder returns only ImageViewHolder.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder?, data: BannerBean?, position: Int, size: Int) {
        (holder as ImageViewHolder).setValue(data)
    }


    private class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setValue(bean: BannerBean?) {
            val imageView = itemView.findViewById<AppCompatImageView>(R.id.iv_list_item_default_banner_img)
            // A null bean loads nothing, so the image view keeps whatever it last showed.
            bean?.let {

                imageView.glideLoader(url = it.imageName, view = itemView)
            }
        }
    }
}
