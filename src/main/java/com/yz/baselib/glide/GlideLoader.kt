/*
 * Extension functions that load an image into an ImageView through Glide, differing only in the
 * transform each one applies. All of them share request, which picks the lifecycle owner and the
 * source, and options, which applies only those drawables given as non-zero ids.
 */
package com.yz.baselib.glide

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * 图片加载：url 可为地址、文件或资源 id；0 表示不设占位/错误/空图。
 * Glide 跟随 fragment、view 或 context 的生命周期（依次优先）。
 */
private fun ImageView.request(context: Context?, fragment: Fragment?, view: View?, url: Any?): RequestBuilder<Drawable> {
    // With no owner passed, the ImageView itself is used, so Glide resolves the lifecycle from the
    // view.
    val manager = when {
        fragment != null -> Glide.with(fragment)
        view != null -> Glide.with(view)
        context != null -> Glide.with(context)
        else -> Glide.with(this)
    }
    return manager.load(url)
}

/**
 * The placeholder shows while loading, the error image when the load fails, and the fallback when
 * url is null.
 */
private fun options(placeholder: Int, error: Int, fallback: Int) = RequestOptions().apply {
    if (placeholder != 0) placeholder(placeholder)
    if (error != 0) error(error)
    if (fallback != 0) fallback(fallback)
}

fun ImageView.glideLoader(
    context: Context? = null, url: Any? = null, placeholder: Int = 0, error: Int = 0, fallback: Int = 0,
    view: View? = null, fragment: Fragment? = null
) {
    request(context, fragment, view, url).apply(options(placeholder, error, fallback)).into(this)
}

fun ImageView.glideLoaderCenterCrop(
    context: Context? = null, url: Any? = null, placeholder: Int = 0, error: Int = 0, fallback: Int = 0,
    view: View? = null, fragment: Fragment? = null
) {
    // centerCrop scales the image to fill the view and trims the overflow.
    request(context, fragment, view, url).apply(options(placeholder, error, fallback).centerCrop()).into(this)
}

fun ImageView.glideCircleCropLoader(
    context: Context? = null, url: Any? = null, placeholder: Int = 0, error: Int = 0, fallback: Int = 0,
    view: View? = null, fragment: Fragment? = null
) {
    // circleCrop cuts the image to a circle.
    request(context, fragment, view, url).apply(options(placeholder, error, fallback).circleCrop()).into(this)
}

fun ImageView.glideRoundLoader(
    context: Context? = null, url: Any? = null, placeholder: Int = 0, error: Int = 0, fallback: Int = 0,
    view: View? = null, fragment: Fragment? = null, radius: Int = 0, strokeWidth: Int = 0
) {
    // 描边：图片内缩 strokeWidth，露出底下同圆角的浅灰边框
    if (strokeWidth > 0) {
        // Padding insets the image by strokeWidth on every side so the background's stroke shows
        // around it, e.g. a stroke of 2 leaves a 2 px ring.
        setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        background = GradientDrawable().apply { cornerRadius = radius.toFloat(); setStroke(strokeWidth, Color.parseColor("#E5E5E5")) }
    }
    // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped bitmap;
    // RoundedCorners rejects a radius of 0, so 0 becomes 1.
    request(context, fragment, view, url)
        .apply(options(placeholder, error, fallback).transform(CenterCrop(), RoundedCorners(maxOf(radius, 1)))).into(this)
}

/** 视频第一帧作缩略图 */
fun ImageView.glideVideoThumbnail(
    context: Context? = null, url: Any? = null, placeholder: Int = 0, error: Int = 0, fallback: Int = 0,
    view: View? = null, fragment: Fragment? = null
) {
    // frame(0) takes the frame at time 0, then centerCrop fills the view with it.
    request(context, fragment, view, url).apply(options(placeholder, error, fallback).frame(0).centerCrop()).into(this)
}
