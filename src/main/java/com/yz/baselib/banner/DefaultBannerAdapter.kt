/*
 * Feeds a banner carousel from a list of image paths. Every item uses the same image layout, and
 * binding passes that item's path to glideLoader on the layout's image view. The list goes
 * straight to BannerAdapter.
 */
package com.yz.baselib.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import com.yz.baselib.R
import com.yz.baselib.glide.glideLoader

class DefaultBannerAdapter(
    val context: Context?,
    dataList: MutableList<String>
) : BannerAdapter<String, RecyclerView.ViewHolder>(dataList) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // When parent is null, the layout is inflated from the adapter's context with no parent,
        // instead of through BannerUtils.getView.
        return parent?.let {
            ImageViewHolder(
                BannerUtils.getView(it, R.layout.list_item_default_banner_img)
            )
        } ?: ImageViewHolder(
            LayoutInflater
                .from(context)
                .inflate(
                    R.layout.list_item_default_banner_img,
                    parent,
                    false
                )
        )
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        data: String?,
        position: Int,
        size: Int
    ) {
        (holder as ImageViewHolder).setValue(data)
    }

    private class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setValue(path: String?) {
            itemView.findViewById<AppCompatImageView>(R.id.iv_list_item_default_banner_img)
                .glideLoader(
                    url = path,
                    view = itemView
                )
        }
    }
}
