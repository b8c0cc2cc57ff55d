/*
 * Singleton image engine that loads each kind of picker image with Glide. Full images load as
 * given, folder covers and grid cells become small center-cropped thumbnails, and GIFs load as
 * animations.
 */
package com.yz.commonlib.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine

/**
 * PictureSelector 图片加载引擎（Glide）
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** 相册目录封面：小图圆角 */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // An override of 180x180 with sizeMultiplier 0.5 decodes at about 90x90. The image is
        // cropped first, then its corners are rounded with an 8-pixel radius.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8)).into(imageView)
    }

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        // asGif decodes only GIF data, so other formats fail to load here.
        Glide.with(context).asGif().load(url).into(imageView)
    }

    /** 列表缩略图 */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // The cell is decoded at 200x200 and cropped to fill it.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    companion object {
        private var instance: GlideEngine? = null

        /**
         * Returns one shared instance, created on the first call under a lock.
         */
        fun createGlideEngine(): GlideEngine =
            instance ?: synchronized(GlideEngine::class.java) { instance ?: GlideEngine().also { instance = it } }
    }
}
