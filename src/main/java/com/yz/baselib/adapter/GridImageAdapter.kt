/*
 * Shows picked image paths as square thumbnails in a RecyclerView, with an extra add cell after
 * them while editing is allowed and there is room. Callers add paths through insertImage or
 * insertImages. The add cell reports taps to the registered OnInsertImageListener so the host can
 * pick another image.
 */
package com.yz.baselib.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.yz.baselib.glide.glideLoaderCenterCrop

/**
 * 九宫格图片：可编辑时末尾是“添加”格，最多 imageMaxCount 张
 */
class GridImageAdapter(private val imageMaxCount: Int = 9) : RecyclerView.Adapter<GridImageAdapter.Holder>() {
    val dataList: MutableList<String> = ArrayList()
    private var editable = true
    private var listener: OnInsertImageListener? = null

    interface OnInsertImageListener {
        fun onInsertImage()
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setOnInsertImageListener(listener: OnInsertImageListener) {
        this.listener = listener
    }

    fun insertImage(path: String?) {
        if (!path.isNullOrEmpty() && dataList.size < imageMaxCount) {
            dataList.add(path)
            notifyDataSetChanged()
        }
    }

    fun insertImages(list: List<String>, editable: Boolean) {
        this.editable = editable
        // Only fills the remaining room: with a maximum of 9 and 7 already held, a list of 5 adds
        // 2, and the add cell then disappears.
        dataList.addAll(list.take(imageMaxCount - dataList.size))
        notifyDataSetChanged()
    }

    private fun showAdd() = editable && dataList.size < imageMaxCount

    override fun getItemCount(): Int = dataList.size + if (showAdd()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Each cell is a square a quarter of the screen width, e.g. 270 px on a 1080 px wide
        // screen.
        val size = parent.resources.displayMetrics.widthPixels / 4
        return Holder(AppCompatImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position < dataList.size) {
            holder.image.glideLoaderCenterCrop(url = dataList[position], view = holder.image)
            // Clears any click listener left over from when this recycled holder showed the add
            // cell.
            holder.image.setOnClickListener(null)
        } else {
            holder.image.setImageResource(android.R.drawable.ic_input_add)
            holder.image.setOnClickListener { listener?.onInsertImage() }
        }
    }
}
