/*
 * Shows one banner page per Bitmap: onCreateHolder builds an ImageViewHolder from a single item
 * layout, and onBindView passes each page's bitmap to it. The holder sets the image view's height
 * to the bitmap's pixel height before showing the bitmap.
 */
package com.yz.recruit.ui.signin.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import com.yz.recruit.R

class IntegralProductDetailsBannerAdapter(val context: Context?, dataList: List<Bitmap>) : BannerAdapter<Bitmap, RecyclerView.ViewHolder>(
    dataList
) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // With no parent, the row is inflated from the adapter's own context with no root
        // attached; otherwise the banner utility builds it from the parent.
        return if (parent == null) {
            val holderView = LayoutInflater.from(context).inflate(R.layout.list_item_integral_product_details_banner_img,parent, false)//通过inflate的方式创建holder
            ImageViewHolder(holderView)
        } else {
            ImageViewHolder(BannerUtils.getView(parent, R.layout.list_item_integral_product_details_banner_img))
        }
    }

    /**
     * The cast holds because onCreateHolder only ever creates ImageViewHolder instances.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder?, data: Bitmap?, position: Int, size: Int) {
        (holder as ImageViewHolder).setValue(data)
    }

    private class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setValue(bitmap: Bitmap?) {
            val ivView = itemView.findViewById<AppCompatImageView>(R.id.iv_list_item_integral_product_details_banner_img_img)

            val layoutParams = ivView.layoutParams

            layoutParams.apply {
                // A 1080x640 bitmap gives a 640 px tall view, and a null bitmap collapses it to 0.
                height = bitmap?.height ?: 0
            }

            ivView.layoutParams = layoutParams
            ivView.setImageBitmap(bitmap)
        }

    }
}
