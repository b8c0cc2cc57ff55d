/*
 * Supplies images for Html-rendered text in a TextView. Each call returns at once a drawable sized
 * to a 16:9 placeholder box, then loads the real image with a blocking Glide request on a new
 * thread. The image is scaled to fit the box and swapped in on the main thread. Setting the text
 * again afterwards makes the TextView lay out with the new bounds. Load failures leave the
 * placeholder in place.
 */
package com.yz.baselib.glide

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yz.baselib.R
import com.yz.baselib.utils.DpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutionException

class GlideImageGetter(private val textView: TextView) : Html.ImageGetter {

    /**
     * The box width is the screen width minus 15 dp on each side: with a 1080 px screen where 15
     * dp is 45 px, the width is 990 and the height is 556.875.
     */
    private val placeholderWidth: Float
    private val placeholderHeight: Float

    init {
        val screenWidth = DpUtils.getScreenSizeWidth(textView.context)
        val horizontalPadding = DpUtils.dp2px(textView.context, 15f)*2
        placeholderWidth = ( screenWidth - horizontalPadding).toFloat()
        placeholderHeight = placeholderWidth * (9f/16f)
    }

    /**
     * The placeholder bitmap is decoded on every call and passed as mBitmap, with null as the base
     * bitmap, so drawing always uses mBitmap.
     */
    override fun getDrawable(source: String): Drawable {
        //step1
        val bitmap = BitmapFactory.decodeResource(textView.context.resources,R.mipmap.iv_image_default )//默认的图片占位图

        //step2
        //创建drawable

        val d = HttpDrawable(textView.context.resources,null, bitmap)

        //设置drawable的绘制范围
        d.setBounds(0, 0, placeholderWidth.toInt(), placeholderHeight.toInt())


        //step3，在子线程中获取图片资源
        Observable.create(ObservableOnSubscribe { e: ObservableEmitter<Bitmap> ->
            try {
                // submit().get() blocks until Glide finishes, which is why this runs on
                // Schedulers.newThread.
                val image: Bitmap = Glide.with(textView.context)
                    .asBitmap()
                    .load(source)
                    .error(R.mipmap.iv_image_default)
                    .placeholder(R.mipmap.iv_image_default)
                    .fallback(R.mipmap.iv_image_default)
                    .submit()
                    .get()
                // Both sides use one factor, so the image fits within placeholderWidth x
                // placeholderHeight. So 400x300 becomes 742x556 and 2000x1500 becomes 742x556.
                val imageWidth = image.width.toFloat()
                val imageHeight = image.height.toFloat()
                // 按 占位图宽度/图片宽度 与 占位图高度/图片高度 中较小的比例统一缩放
                val scale = minOf(placeholderWidth / imageWidth, placeholderHeight / imageHeight)
                val absW = imageWidth * scale
                // 高度不超过占位图高度
                val absH = imageHeight * scale
                //根据要实现的样式，需要对图片进行相应的压缩
                e.onNext(imageScale(image, absW.toInt(), absH.toInt()))
                e.onComplete() //发射完毕
            } catch (ex: ExecutionException) {
                // These reach the observer's empty onError, so on failure the drawable keeps its
                // placeholder bitmap and bounds.
                e.onError(ex)
            } catch (ex: InterruptedException) {
                e.onError(ex)
            }
        }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Bitmap> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(bitmap: Bitmap) {
                    // Assigning mBitmap swaps the picture that HttpDrawable draws without creating
                    // a new drawable.
                    d.mBitmap = bitmap
                    d.setBounds(0, 0, bitmap.width, bitmap.height) //此处一定要重新设置，否则不会更新显示的图片大小
                }

                override fun onError(e: Throwable) { }
                override fun onComplete() {
                    // 图片就绪后重新setText，使TextView重新获取图片
                    textView.invalidate()
                    textView.text = textView.text
                }
            })
        // This is returned before loading ends; the caller holds this same object, which is why
        // later changes to it become visible.
        return d
    }

    /**
     * 按目标宽高对图片进行缩放
     */
    private fun imageScale(bitmap: Bitmap, dstW: Int, dstH: Int): Bitmap {
        // Scales each axis on its own to exactly dstW x dstH.
        val srcW = bitmap.width
        val srcH = bitmap.height
        // For a 400x300 source with dstW 742 and dstH 556, the factors are 1.855 and about 1.8533;
        // they are close because the caller used one scale before truncating to ints.
        val scaleWidth = dstW.toFloat() / srcW.toFloat()
        val scaleHeight = dstH.toFloat() / srcH.toFloat()
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight) // 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, srcW, srcH, matrix, true)
    }

}
