/*
 * Shows one horizontal row of square image cells, each with a delete button, followed by an add
 * cell while fewer than maxCount images are held. Every setter and every public edit method
 * changes the copied imageList or a layout setting and then calls handleImages, which drops all
 * child views and rebuilds them. Because cells are rebuilt each time, the index captured in each
 * click listener matches the list position. Clicks reach OnImageClickListener; preview mode hides
 * both the delete buttons and the add cell.
 */
package com.yz.commonlib.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.yz.baselib.glide.glideLoader
import com.yz.baselib.glide.glideRoundLoader
import com.yz.baselib.utils.DpUtils
import com.yz.commonlib.R

/**
 * 用于放图片，可放5个普通图片控件（大小固定，1个图片控件间距25，图片之间间距5），再加一个添加大小图片的控件
 */
class ImageLayout constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * 用于预览，可以改变外接口定义
     */
    var isPreview: Boolean = false
        set(value) {
            field = value
            // Assigning images to itself re-runs its setter, which copies the list and calls
            // handleImages; the other setters below rely on the same step.
            images = images // 强制更新UI
        }
    var images: ArrayList<String>?
        get() = imageList
        set(paths) {
            // The incoming list is copied, so later changes to the caller's list are not shown
            // until images is assigned again; an empty list is stored as null.
            if (paths.isNullOrEmpty()) {
                imageList = null
            } else {
                imageList = arrayListOf()
                for (path in paths) {
                    imageList!!.add(path)
                }
            }
            handleImages()
        }
    /**
     * 默认0，不变成圆角，正数都是圆角大小
     */
    var roundingRadius = 0
        set(value) {
            // Negative radii are clamped to 0, which selects the plain, non-rounded loader.
            field = if (value < 0) 0 else value
            images = images // 强制更新UI
        }
    /**
     * 左右两边间距
     */
    var sideMargin = 0
        set(value) {
            field = value
            images = images // 强制更新UI
        }
    /**
     * 图片间隔间距
     */
    var spaceMargin = 0
        set(value) {
            field = value
            images = images // 强制更新UI
        }
    /**
     * 删除按钮大小
     */
    var closeImageSize = 0f
        set(value) {
            field = value
            images = images // 强制更新UI
        }
    /**
     * 关闭按钮图标
     */
    var closeImageRes = R.mipmap.ic_close_grey5
        set(value) {
            field = value
            images = images // 强制更新UI
        }
    var maxLocationCount: Int = MAX_LOCATION_COUNT// 最大可以放图片的个数，不限制imageList存的大小
        set(value) {
            field = value
            images = images // 强制更新UI
        }
    var maxCount: Int = MAX_COUNT// 最大的图片个数，添加图片控件只加一次，不会变
        set(value) {
            field = value
            images = images // 强制更新UI
        }

    private var imageList: ArrayList<String>? = null
    private var screenWidth: Int = 0
    private var currentIndex: Int = 0

    var listener: OnImageClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Each margin assignment below goes through its setter and rebuilds the views, so screenWidth
     * must be set first for the cell width to use the real screen width.
     */
    init {
        screenWidth = DpUtils.getScreenSizeWidth(context)
        sideMargin = DpUtils.dp2px(context, 25f).toInt()
        spaceMargin = DpUtils.dp2px(context, 5f).toInt()
        closeImageSize = DpUtils.dp2px(context, 13f)
        orientation = HORIZONTAL
        handleImages()
    }

    /**
     * 处理需要添加的图片信息和添加图片控件
     */
    private fun handleImages() {
        // With no images only the add cell at index 0 is drawn (nothing in preview); otherwise one
        // cell per image, not capped at maxLocationCount, plus the add cell while the size is
        // below maxCount, e.g. 3 images with maxCount 5 give 4 cells.
        removeAllViews()
        images?.let {
            if (it.isNotEmpty()) {
                // 已有的图片控件
                for (index in it.indices) {
                    drawItem(index)
                }
                if (it.size < maxCount) {
                    // 添加图片按钮
                    drawAdd(it.size)
                }
                return
            }
        }
        // 没有图片
        drawAdd(0)
    }

    /**
     * 直接添加带关闭的图片控件
     */
    private fun drawItem(index: Int) {
        createImageView(index, false)
    }

    /**
     * 直接添加添加图片的控件
     */
    private fun drawAdd(index: Int) {
        if (!isPreview) {
            createImageView(index, true)
        }
    }

    /**
     * 创建图片控件
     */
    private fun createImageView(index: Int, isAdd: Boolean) {
        val relativeLayout = RelativeLayout(context)
        addView(relativeLayout)

        val imageView = AppCompatImageView(context)
        relativeLayout.addView(imageView)

        // 设置整个布局的宽高
        val groupLayoutParams = relativeLayout.layoutParams as LayoutParams
        // Cells share the row equally: screenWidth 1080, sideMargin 75, spaceMargin 15 and 5
        // locations give (1080 - 150 - 60) / 5 = 174 px, and the height is made equal so the cell
        // is square.
        groupLayoutParams.width = (screenWidth - sideMargin * 2 - spaceMargin * (maxLocationCount - 1)) / maxLocationCount
        groupLayoutParams.height = groupLayoutParams.width
        // The cell was just added, so childCount is 1 only for the first cell, which gets no start
        // margin.
        if (childCount != 1) {
            // 同时设置外边距，第一个不需要设置
            groupLayoutParams.setMarginStart(spaceMargin)
        }

        // 设置图片控件的宽高
        val imageLayoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
        imageLayoutParams.width = LayoutParams.MATCH_PARENT
        imageLayoutParams.height = LayoutParams.MATCH_PARENT
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START) // 直接 X  左
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) // 直接 x 下
        // 设置删除点显示出去
        imageLayoutParams.topMargin = (closeImageSize / 2).toInt()
        imageLayoutParams.marginEnd = (closeImageSize / 2).toInt()

        // 设置图片控件内默认属性
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // 设置 ForegroundDrawable 水波纹效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageView.foreground = getForegroundDrawable()
        }
        if (isAdd) {
            setImageDefaultStyle(imageView)
            // 添加图片的点击事件
            imageView.setOnClickListener {
                currentIndex = index
                // The add cell's index equals the current image count, so the limit is the number
                // of free slots, e.g. maxCount 5 with 2 images gives onTakePhotos(3, 2).
                listener?.onTakePhotos(maxCount - index, index)
            }
        } else {
            if (!isPreview) {
                // 创建删除按钮
                createCloseImageView(relativeLayout, index)
            }
            // 设置图片
            images!![index].let {
                if (roundingRadius == 0) {
                    imageView.glideLoader(context, url = handleImageUrl(it), error = 0, fallback = 0)
                } else {
                    // 设置圆角
                    imageView.glideRoundLoader(context = context, url = handleImageUrl(it), radius = roundingRadius, error = 0, fallback = 0)
                }
            }
            // 点击查看图片
            imageView.setOnClickListener {
                showImageBrowse(index)
            }
        }
    }

    private fun handleImageUrl(url: String): String {
        return if (url.isEmpty() || (url.startsWith("http://",true) || url.startsWith("https://",true))) {
            url
        } else {
            ALIYUNCS + url // 相对路径补全默认地址
        }
    }

    /**
     * 创建删除按钮控件
     */
    private fun createCloseImageView(relativeLayout: RelativeLayout, index: Int) {
        val deleteButton = ImageView(context)
        relativeLayout.addView(deleteButton)
        // Start and bottom padding push the icon into the top-right closeImageSize square of a
        // button 1.5 times that size, e.g. 39 px gives a 58 px button with 19 px padding.
        deleteButton.setPadding((closeImageSize / 2).toInt(), 0, 0, (closeImageSize / 2).toInt())
        val layoutParams = deleteButton.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = (closeImageSize + closeImageSize / 2).toInt()
        layoutParams.height = layoutParams.width
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)

        deleteButton.setImageResource(closeImageRes) // 关闭按钮
        deleteButton.setOnClickListener {
            // The list is changed and the row rebuilt before the listener is told, so the listener
            // gets the index the image had before removal.
            removeImage(index)
            listener?.onRemoveImage(index)
        }
    }

    /**
     * 设置添加按钮的图片展示样式
     */
    private fun setImageDefaultStyle(imageView: AppCompatImageView) {
        imageView.glideLoader(context, url = "", placeholder = R.mipmap.ic_photo_grey_small, error = R.mipmap.ic_photo_grey_small, fallback = R.mipmap.ic_photo_grey_small)
    }

    /**
     * 获取前景图
     */
    private fun getForegroundDrawable(): Drawable? {
        val outValue = TypedValue()
        // The theme's selectableItemBackground is resolved to a resource id, then read back as a
        // drawable, so each cell gets its own foreground instance.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        val typedArray = context.theme.obtainStyledAttributes(outValue.resourceId, intArrayOf(android.R.attr.selectableItemBackground))
        val foregroundDrawable = typedArray.getDrawable(0)
        typedArray.recycle()

        return foregroundDrawable
    }

    /**
     * 点击图片监听 （查看大图）
     */
    private fun showImageBrowse(index: Int) {
        val imageList = arrayListOf<String>()
        // Empty URLs are left out of the list handed to the listener, and each one left out before
        // the clicked cell lowers the index, e.g. ["", a, "", b] clicked at 3 yields [a, b] with
        // index 1.
        var browseIndex = index
        for ((i, image) in images!!.withIndex()) {
            val imageUrl = handleImageUrl(image)
            if (imageUrl.isNotEmpty()) {
                imageList.add(imageUrl)
            } else if (i < index) {
                browseIndex--
            }

        }
        listener?.onShowImageBrowse(imageList, browseIndex)
    }

    /**
     * 添加图片
     */
    fun addImage(imageUrl: String) {
        // Appends without checking maxCount; once the size reaches maxCount the add cell is no
        // longer drawn.
        if (imageList == null) {
            imageList = arrayListOf()
        }
        imageList!!.add(imageUrl)
        handleImages()
    }

    /**
     * 设置图片
     */
    fun setImage(imageUrl: String) {
        // currentIndex holds the add cell index from the last add click, which equalled the image
        // count then, so this normally appends.
        setImage(currentIndex, imageUrl)
    }

    /**
     * 设置图片
     */
    fun setImage(index: Int, imageUrl: String) {
        if (imageList == null) {
            imageList = arrayListOf()
        }

        // An index inside the list replaces that image, an index equal to the size appends, and
        // any other index is ignored without redrawing.
        if (index in 0 until imageList!!.size) {
            imageList!![index] = imageUrl
            handleImages()
        } else if (index == imageList!!.size) {
            addImage(imageUrl)
        }
    }

    /**
     * 移除图片
     */
    fun removeImage(index: Int) {
        if (imageList == null) {
            imageList = arrayListOf()
        }

        // Out-of-range indices are ignored; removing the last image leaves an empty list, which
        // handleImages treats the same as no images.
        if (index in 0 until imageList!!.size) {
            imageList!!.removeAt(index)
            handleImages()
        }
    }

    /**
     * 关闭按钮，删除图片点击回调
     * 上传按钮点击回调
     * 图片查看
     */
    interface OnImageClickListener {

        fun onRemoveImage(index: Int)

        fun onTakePhotos(limit: Int, clickIndex: Int)

        fun onShowImageBrowse(imageList: ArrayList<String>?, index: Int)
    }

    companion object {
        private const val MAX_LOCATION_COUNT = 5
        private const val MAX_COUNT = 5
        private const val ALIYUNCS = "http://images.example/"
    }
}
