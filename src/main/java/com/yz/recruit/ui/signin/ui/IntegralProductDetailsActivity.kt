/*
 * Shows a product's details on a swipe-to-refresh screen. The first refresh is posted from
 * createLater, and onGetIntegralProductDetailsBeanSuccess receives the result, which fills an
 * image banner, price, name, an HTML description and the exchange button. Banner and description
 * images are fetched with blocking Glide calls on new threads and handed to the main thread
 * through RxJava. The stored bean is shared state: the exchange button, the choose dialog's
 * callback and jumpPay all read it, and jumpPay builds the payment parameters and opens the
 * payment screen.
 */
package com.yz.recruit.ui.signin.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.youth.banner.Banner
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.glide.HttpDrawable
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.StatusBarUtil
import com.yz.recruit.R
import com.yz.recruit.bean.IntegralProductDetailsBean
import com.yz.recruit.bean.IntegralProductDetailsChildDetailItemBean
import com.yz.recruit.ui.signin.adapter.IntegralProductDetailsBannerAdapter
import com.yz.recruit.ui.signin.bean.IntegralProductPayParameterBean
import com.yz.recruit.ui.signin.dialog.IntegralProductChooseDialog
import com.yz.recruit.ui.signin.mvp.contract.IntegralProductDetailsContract
import com.yz.recruit.ui.signin.mvp.presenter.IntegralProductDetailsPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutionException

/**
 * 积分商品详情页
 */
class IntegralProductDetailsActivity : BaseMvpActivity<IntegralProductDetailsContract.View, IntegralProductDetailsPresenter>(), IntegralProductDetailsContract.View {
    /**
     * Views are looked up lazily, so each is resolved on first read, which in this class happens
     * from createLater onward.
     */
    private val toolbarNav: ToolbarNavigationView by lazy {
        getViewById<ToolbarNavigationView>(R.id.toolbar_integral_product_details)
    }
    private val srf: SwipeRefreshLayout by lazy {
        getViewById<SwipeRefreshLayout>(R.id.srl_integral_product_details)
    }
    private val bannerView: Banner<Bitmap, IntegralProductDetailsBannerAdapter> by lazy {
        getViewById<Banner<Bitmap, IntegralProductDetailsBannerAdapter>>(R.id.banner_integral_product_details)
    }
    private val nsv: NestedScrollView by lazy {
        getViewById(R.id.nsv_integral_product_details)
    }
    private val tvMoney: AppCompatTextView by lazy {
        getViewById(R.id.tv_integral_product_details_money)
    }
    private val tvTitle: AppCompatTextView by lazy {
        getViewById(R.id.tv_integral_product_details_des)
    }
    private val tvHtml: AppCompatTextView by lazy {
        getViewById(R.id.tv_integral_product_details_html)
    }
    private val btn: AppCompatTextView by lazy {
        getViewById(R.id.btn_integral_product_details)
    }
    /**
     * Null until the first successful load, and replaced on each refresh; the exchange button, the
     * dialog callback and jumpPay all read it.
     */
    private var _detailsBean: IntegralProductDetailsBean? = null
    /**
     * Holds the banner image subscriptions; disposing it in onDestroy stops their results from
     * reaching the views of a destroyed activity.
     */
    private val imageDisposables = CompositeDisposable()

    override fun onDestroy() {
        imageDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Falls back to -1 both when the intent has no extras and when the parameter_product_id key is
     * missing.
     */
    override val productId: Int
        get() = intent.extras?.getInt(parameter_product_id, -1) ?: -1
    override fun getLayoutRes(): Int
        = R.layout.activity_integral_product_details

    override fun createPresenter(): IntegralProductDetailsPresenter {
        return IntegralProductDetailsPresenter()
    }

    override fun createLater() {
        // Order matters here: the refresh listener and banner adapter are set before the first
        // load is posted at the end, so the success callback finds both ready.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, android.R.color.white), 0)
        StatusBarUtil.setLightMode(this)
        toolbarNav.setToolbarNavigationTitle("商品详情")
        //initSwipeRefreshLayout
        initSwipeRefreshLayout()
        //init banner
        bannerView.run {
            // Starts with an empty list; setDatas in the success callback supplies the bitmaps
            // later.
            val adapter = IntegralProductDetailsBannerAdapter(this@IntegralProductDetailsActivity, listOf())
            addBannerLifecycleObserver(this@IntegralProductDetailsActivity)
            setAdapter(adapter)
        }
        //listener scroll event
        nsv.viewTreeObserver.addOnScrollChangedListener {
            // Pull-to-refresh is allowed only while the scroll view is at its top (scrollY 0), so
            // dragging down inside scrolled content scrolls instead of starting a refresh.
            srf.isEnabled = nsv.scrollY == 0
        }
        //立即兑换
        btn.setOnClickListener {
            // Before the first successful load there is no bean, so the dialog isn't opened.
            if (_detailsBean == null) {
                showError("未获取到商品详情")
                return@setOnClickListener
            }
            // The dialog gets the product's name, image, price text and detail list; its callback
            // returns a detail id and a quantity, which jumpPay matches against the same bean.
            IntegralProductChooseDialog.showDialog(
                supportFragmentManager,
                _detailsBean?.product?.name,
                _detailsBean?.product?.img_url,
                _detailsBean?.product?.money_des,
                _detailsBean?.detail
            ) { i, num ->
                jumpPay(i, num)
            }
        }
        // Starts enabled so a tap before data arrives reaches the null check above; the success
        // callback later sets the real state from stock.
        setBtnEnabled(true)
        //init data
        findViewById<ConstraintLayout>(R.id.cl_integral_product_details_root).post {
            mOnRefreshListener.onRefresh()
        }
    }

    /**
     * Runs on every successful load, including pulls to refresh, and each run downloads the banner
     * images and rebuilds the description again.
     */
    override fun onGetIntegralProductDetailsBeanSuccess(bean: IntegralProductDetailsBean) {
        _detailsBean = bean
        //init banner
        val listImg: MutableList<String> = mutableListOf()
        // Uses the banner list, or the single main image when that list is empty, so at least one
        // URL is requested and the bitmap callback never receives an empty list.
        listImg.addAll(bean.product.banner)
        if (listImg.isEmpty()) {
            listImg.add(bean.product.img_url)
        }
        getImageBitmaps(listImg) { bitmaps ->
            var maxH = bitmaps.first().height
            var i = 1
            while (i < bitmaps.size) {
                val bitmap = bitmaps[i]
                if (bitmap.height > maxH) {
                    maxH = bitmap.height
                }
                i++
            }
            println("图片最高为 $maxH")
            bannerView.layoutParams?.height = maxH
            // Assigning the params back makes the changed height take effect.
            bannerView.setLayoutParams(bannerView.layoutParams)
            bannerView.setDatas(bitmaps)
        }
        //init data
        tvMoney.text = bean.product.money_des
        tvTitle.text = bean.product.name
        tvHtml.run {
            val imageGetter = GlideImageGetter(this)
            // API 24 and above use the overload with flags in compact mode; older versions use the
            // legacy overload. Html calls imageGetter once per img tag while parsing, and each
            // drawable it returns is filled in later.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    bean.product.remark,
                    Html.FROM_HTML_MODE_COMPACT,
                    imageGetter,
                    null
                )
            } else {
                Html.fromHtml(
                    bean.product.remark,
                    imageGetter,
                    null
                )
            }
        }
        //根据库存禁用按钮
        var isEnabled = false
        // The button is enabled as soon as any detail item has num above 0; an empty detail list
        // or zero stock everywhere leaves it in the restock state.
        for ((k, item) in bean.detail.withIndex()) {
            if (item.num > 0) {
                isEnabled = true
                break
            }
            if (k >= bean.detail.size - 1) {
                break
            }
        }
        setBtnEnabled(isEnabled)
    }

    override fun showLoading() {
        // Both guards skip writes that would not change the refresh state.
        if (!srf.isRefreshing) srf.isRefreshing = true
    }

    override fun hideLoading() {
        if (srf.isRefreshing) srf.isRefreshing = false
    }

    /**
     * Lazy, so the swipe listener and the posted first load share one instance; each sends the
     * same presenter request, and nothing is sent while mPresenter is null.
     */
    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            mPresenter?.httpGetIntegralProductDetailsBean()
        }
    }

    private fun initSwipeRefreshLayout() {
        srf.setOnRefreshListener(mOnRefreshListener)
        srf.setupDefaultColors()
    }

    private fun setBtnEnabled(isEnabled: Boolean) {
        // Text, background and clickability always change together, so a disabled button also
        // looks disabled.
        val str = if (isEnabled) "立即兑换" else "补货中"
        val res = if (isEnabled) R.drawable.bg_d5462b_round_5dp else R.drawable.bg_cccccc_round_5dp
        btn.run {
            this.isEnabled = isEnabled
            text = str
            setBackgroundResource(res)
        }
    }

    private fun jumpPay(i: Int, num: Int) {
        var item: IntegralProductDetailsChildDetailItemBean? = null
        // forEach doesn't stop at a match, so when several items share the id the last one wins;
        // with no match, nothing opens.
        _detailsBean?.detail?.forEach {
            if (it.id == i) {
                item = it
            }
        }
        if (item == null) return
        // The !! calls are backed by the null check above. Score, money and type name come from
        // the chosen detail item; image, name and price text come from the product.
        val bean = IntegralProductPayParameterBean(
            productId,
            num,
            i,
            item!!.score,
            item!!.money,
            item!!.type_name,
            _detailsBean?.product?.img_url,
            _detailsBean?.product?.name,
            _detailsBean?.product?.money_des
        )
        IntegralProductPayActivity.start(this,bean)
    }

    /**
     * Returns a placeholder drawable at once for each HTML image and swaps in the downloaded
     * bitmap later, so the text shows first and images appear as they load.
     */
    private class GlideImageGetter(private val textView: TextView) :
        Html.ImageGetter {
        //默认宽度
        private val placeholderWidth =
            DpUtils.getScreenSizeWidth(textView.context) -
                    DpUtils.dp2px(textView.context, 15f) * 2
        // 默认高宽比例是16:9
        private val placeholderHeight = placeholderWidth * 0.5625f

        override fun getDrawable(source: String): Drawable {
            // Each call decodes its own placeholder bitmap and sizes the drawable to the
            // placeholder box, so the text reserves room before the real image arrives.
            val placeHolderBitmap = BitmapFactory.decodeResource(
                textView.context.resources,
                R.mipmap.iv_image_default
            )
            val drawable = HttpDrawable(textView.context.resources, null, placeHolderBitmap)
            drawable.setBounds(
                0,
                0,
                placeholderWidth.toInt(),
                placeholderHeight.toInt()
            )
            Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                try {
                    // submit().get() blocks until Glide finishes, which is why the work runs on a
                    // new thread.
                    val resource: Bitmap = Glide.with(textView.context)
                        .asBitmap()
                        .load(source)
                        .error(R.mipmap.iv_image_default)
                        .placeholder(R.mipmap.iv_image_default)
                        .fallback(R.mipmap.iv_image_default)
                        .submit()
                        .get()
                    // Either way the divisor is the image width, so scale is placeholderWidth /
                    // width: with width 990, a 495x300 image gives scale 2 and h 600, producing
                    // 990x600.
                    val scale =
                        placeholderWidth / (if (resource.width >= placeholderWidth) resource.width.toFloat() else resource.width.toFloat())
                    val h = resource.height * scale
                    emitter.onNext(imageScale(resource, placeholderWidth.toInt(), h.toInt()))
                    emitter.onComplete()
                } catch (e: ExecutionException) {
                    emitter.onError(e)
                } catch (e: InterruptedException) {
                    emitter.onError(e)
                }
            }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Bitmap> {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // A failed image keeps its placeholder; the rest of the description stays.
                        textView.text = textView.text
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {
                        // Reassigning the same text makes the TextView lay out again, picking up
                        // the bounds set in onNext.
                        textView.text = textView.text
                        textView.invalidate()
                    }

                    override fun onNext(resource: Bitmap) { // 根据 Bitmap 重新设置图片大小
                        drawable.mBitmap = resource
                        drawable.setBounds(0, 0, resource.width, resource.height)
                    }
                })
            // Returned synchronously to Html; the later swap changes this same object, which the
            // text already holds.
            return drawable
        }

        /**
         * 缩放到指定宽高
         */
        private fun imageScale(bitmap: Bitmap, dst_w: Int, dst_h: Int): Bitmap {
            val src_w = bitmap.width
            val src_h = bitmap.height
            // Width and height get separate factors, so the aspect ratio is kept only when the
            // caller passes a proportional target, as both callers here do; filter true smooths
            // the resampling.
            val scale_w = dst_w.toFloat() / src_w
            val scale_h = dst_h.toFloat() / src_h
            val matrix = Matrix()
            matrix.postScale(scale_w, scale_h)
            return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true)
        }
    }

    /**
     * 缩放到指定宽高
     */
    private fun imageScale(bitmap: Bitmap, dst_w: Int, dst_h: Int): Bitmap {
        // Same math as the copy in GlideImageGetter, which can't call this one because that nested
        // class is not inner.
        val src_w = bitmap.width
        val src_h = bitmap.height
        val scale_w = dst_w.toFloat() / src_w
        val scale_h = dst_h.toFloat() / src_h
        val matrix = Matrix()
        matrix.postScale(scale_w, scale_h)
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true)
    }

    /**
     * 获得网络图片Bitmap
     */
    private fun getImageBitmaps(images: List<String>, listener: (List<Bitmap>) -> Unit) {
        // Each bitmap is scaled to the screen width in pixels, with its height in proportion.
        val dstWidth = resources.displayMetrics.widthPixels
        Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
            try {
                // URLs load one after another on a single new thread, so bitmaps arrive in URL
                // order; the first failure ends the loop and skips the remaining URLs.
                for (imgUrl in images) {
                    val bitmap = Glide.with(this)
                        .asBitmap()
                        .load(imgUrl)
                        .error(R.mipmap.iv_image_default)
                        .placeholder(R.mipmap.iv_image_default)
                        .fallback(R.mipmap.iv_image_default)
                        .submit()
                        .get()
                    // The divisor is the bitmap width either way, so dstWidth 1080 and a 540x400
                    // bitmap give scale 2 and a 1080x800 result.
                    val scale = dstWidth / (if (bitmap.width >= dstWidth)
                        bitmap.width.toFloat()
                    else bitmap.width.toFloat())
                    val dst_w = bitmap.width * scale
                    val dst_h = bitmap.height * scale
                    emitter.onNext(imageScale(bitmap, dst_w.toInt(), dst_h.toInt()))
                }
                emitter.onComplete()
            } catch (e: ExecutionException) {
                // Once onDestroy has disposed the subscription, onError would go to the global
                // RxJava error handler, so the check skips it.
                if (!emitter.isDisposed) emitter.onError(e)
            } catch (e: InterruptedException) {
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Bitmap> {
                override fun onComplete() {
                    // Runs only after every URL has emitted, so the list has one bitmap per URL.
                    // On error the bitmaps loaded so far are shown and an error message is given.
                    listener.invoke(dataList)
                }

                override fun onSubscribe(d: Disposable) {
                    // Registering the subscription lets onDestroy cut off delivery.
                    imageDisposables.add(d)
                }
                val dataList: MutableList<Bitmap> = mutableListOf()

                override fun onNext(bitmap: Bitmap) {
                    // Runs on the main thread in URL order, so the list matches the order of the
                    // URLs.
                    dataList.add(bitmap)
                }

                override fun onError(e: Throwable) {
                    e.loge()
                    if (dataList.isNotEmpty()) listener.invoke(dataList)
                    showError("图片加载失败")
                }
            })
    }

    companion object {

        const val parameter_product_id = "parameter_product_id"
    }
}
