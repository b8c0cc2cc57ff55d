// Stand-in for DraggableImageViewer: shows the images full screen in a dialog, one page each (Glide).
package com.draggable.library.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide

object ImageViewerHelper {

    fun showImages(context: Context, images: List<String>, showIndex: Int = 0, showDownLoadBtn: Boolean = true) {
        // showDownLoadBtn is ignored, so no download button appears whatever is passed.
        show(context, images, showIndex)
    }

    fun showImages(activity: Activity, urls: List<String>, initPosition: Int = 0, transformOut: Boolean = false) {
        show(activity, urls, initPosition)
    }

    private fun show(context: Context, urls: List<String>, index: Int) {
        if (urls.isEmpty()) return
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val counter = TextView(context).apply { setTextColor(Color.WHITE) }
        val pager = ViewPager(context)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = urls.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setOnClickListener { dialog.dismiss() }
                Glide.with(container.context).load(urls[position]).into(image)
                container.addView(image, ViewGroup.LayoutParams(-1, -1))
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                counter.text = "${position + 1}/${urls.size}"
            }
        })
        val start = index.coerceIn(0, urls.lastIndex)
        pager.currentItem = start
        counter.text = "${start + 1}/${urls.size}"
        root.addView(pager, FrameLayout.LayoutParams(-1, -1))
        root.addView(counter, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        dialog.setContentView(root)
        dialog.show()
    }
}
