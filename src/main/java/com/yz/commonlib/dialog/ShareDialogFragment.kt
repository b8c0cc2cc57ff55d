/*
 * Shows a share dialog listing the enabled share platforms in one horizontal row and routes a tap
 * on an entry to the matching listener method. showShareWeb packs the text, link, image and
 * platform flags into a Bundle, and setArguments unpacks them into fields. initViews builds the
 * list from those flags, and a click goes through clickShare. The two WeChat entries first load a
 * Bitmap off the main thread with Glide and RxJava. The other entries pass the image URL string
 * straight through. mDisposable links that load to onDestroyView.
 */
package com.yz.commonlib.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseDialogFragment
import com.yz.commonlib.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * 分享
 */


class ShareDialogFragment(
    private val mListener: OnShareDialogListener? = null
) : BaseDialogFragment() {
    /**
     * Assigned in initViews, which must run before the item click listener can use it.
     */
    private lateinit var mAdapter: RvAdapter
    /**
     * Holds the subscription from the latest getShareBitmap call so onDestroyView can dispose it
     * and stop a late bitmap from reaching its callback.
     */
    private var mDisposable: Disposable? = null

    private var mTitle: String = ""
    private var mDes: String = ""
    private var mUrl: String = ""
    private var mImgUrl: String = ""
    /**
     * Fallback drawable resource, used for the WeChat bitmap only when mImgUrl is empty.
     */
    private var mImgUrlInt: Int = R.mipmap.app_logo

    /**
     * These flags decide which entries getSharePlatform adds. Four default to true and
     * face-to-face defaults to false.
     */
    private var isQQ: Boolean = true
    private var isQQZone: Boolean = true
    private var isWeChat: Boolean = true
    private var isWeChartTimeline: Boolean = true
    private var isFaceToFace: Boolean = false

    /**
     * Overridden so the fields fill as soon as showShareWeb assigns the bundle. A null bundle
     * keeps the defaults. A key that was put with a null String also reads back as "", because
     * Bundle.getString returns the default for null values.
     */
    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        bundle?.apply {
            mTitle = getString(Config.parameter_title, "")
            mDes = getString(Config.parameter_des, "")
            mUrl = getString(Config.parameter_url, "")
            mImgUrl = getString(Config.parameter_img_url, "")
            mImgUrlInt = getInt(Config.parameter_img_url_int, R.mipmap.app_logo)

            isQQ = getBoolean(Config.parameter_is_qq, true)
            isQQZone = getBoolean(Config.parameter_is_qq_zone, true)
            isWeChat = getBoolean(Config.parameter_is_we_chat, true)
            isWeChartTimeline = getBoolean(Config.parameter_is_we_chat_timeline, true)
            isFaceToFace = getBoolean(Config.parameter_is_face_to_face, false)
        }
    }

    override fun attachLayoutRes(): Int = R.layout.dialog_share

    /**
     * Disposing before super stops an in-flight bitmap load from calling onBitmap after the view
     * is gone.
     */
    override fun onDestroyView() {
        mDisposable?.dispose()
        mDisposable = null
        super.onDestroyView()
    }

    /**
     * getDimension returns pixels as a Float. The four values are added as floats and truncated
     * once, so their fractional parts add up before the cut.
     */
    override fun settingHeight(): Int = (resources.getDimension(R.dimen.dp_20) +
            resources.getDimension(R.dimen.dp_45) +
            resources.getDimension(R.dimen.dp_10) +
            resources.getDimension(R.dimen.dp_120)).toInt()


    override fun initViews(view: View) {
        view.findViewById<View>(R.id.tv_dialog_share_cancel).setOnClickListener {
            dismiss()
        }

        mAdapter = RvAdapter()

        view.findViewById<RecyclerView>(R.id.rv_dialog_share).apply {

            // The layout is horizontal, so the platforms sit side by side in one row.
            layoutManager = LinearLayoutManager(this@ShareDialogFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                clickShare(it.type)
            }
        }
        // If every platform flag is false, the list is empty and the dialog shows only the cancel
        // button.
        mAdapter.setNewData(getSharePlatform())
    }


    /**
     * 点击分享
     */
    private fun clickShare(type: Int) {
        // Dismiss timing differs by branch. The WeChat branches dismiss only after the bitmap
        // arrives. The QQ branches dismiss before calling the listener. Face-to-face calls the
        // listener first. A type not listed here does nothing.
        when (type) {
            Config.share_type_we_chat -> {
                // The callback gets null if the load failed, so the listener must accept a null
                // bitmap.
                getShareBitmap {
                    mListener?.onShareWeChart(mTitle, mDes, mUrl, it)
                    dismiss()
                }
            }
            Config.share_type_we_chat_timeline -> {
                getShareBitmap {
                    mListener?.onShareWeChartTimeline(mTitle, mDes, mUrl, it)
                    dismiss()
                }
            }
            Config.share_type_qq -> {
                dismiss()
                mListener?.onShareQQ(mTitle, mDes, mUrl, mImgUrl)
            }
            Config.share_type_qq_zone -> {
                dismiss()
                mListener?.onShareQQZone(mTitle, mDes, mUrl, mImgUrl)
            }
            Config.share_type_face_to_face -> {
                mListener?.onShareFaceToFace(mTitle, mDes, mUrl, mImgUrl)
                dismiss()
            }
        }
    }

    /**
     * 获取分享平台
     */
    private fun getSharePlatform(): ArrayList<Bean> {
        // Add order sets display order: QQ, QQ zone, WeChat, timeline, face-to-face. With the
        // defaults the list has four entries.
        val list = ArrayList<Bean>()
        if (isQQ) {
            list.add(Bean(Config.share_type_qq, R.mipmap.icon_share_qq, "QQ好友"))
        }
        if (isQQZone) {
            list.add(Bean(Config.share_type_qq_zone, R.mipmap.icon_share_qq_zone, "QQ空间"))
        }
        if (isWeChat) {
            list.add(Bean(Config.share_type_we_chat, R.mipmap.icon_share_we_chat, "微信好友"))
        }
        if (isWeChartTimeline) {
            list.add(Bean(Config.share_type_we_chat_timeline, R.mipmap.icon_share_we_chat_timeline, "朋友圈"))
        }
        if (isFaceToFace) {
            list.add(Bean(Config.share_type_face_to_face, R.mipmap.icon_share_face_to_face, "面对面"))
        }
        return list
    }


    /**
     * 异步加载分享图片（没有图片地址时加载默认图片），通过回调返回 bitmap，加载失败时返回 null
     */
    private fun getShareBitmap(onBitmap: (bitmap: Bitmap?) -> Unit) {
        // The loading indicator is hidden again in onComplete or onError.
        showHttpLoading()
        Observable.create(ObservableOnSubscribe<Bitmap> {
            try {
                // Glide's load accepts either a String or a resource Int, hence Any. For example,
                // an empty mImgUrl loads mImgUrlInt.
                val url: Any = if (mImgUrl.isEmpty()) mImgUrlInt else mImgUrl
                // submit().get() blocks until the image is ready, which is why the work is
                // subscribed on a new thread rather than the main thread.
                val bitmap = Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get()
                it.onNext(bitmap)
            } catch (e: CancellationException) {
                if (!it.isDisposed) it.onError(e)
            } catch (e: ExecutionException) {
                if (!it.isDisposed) it.onError(e)
            } catch (e: InterruptedException) {
                if (!it.isDisposed) it.onError(e)
            }
            it.onComplete()
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Bitmap> {
                override fun onComplete() {
                    dismissHttpLoading()
                }

                override fun onSubscribe(d: Disposable) {
                    // Stored so onDestroyView can cancel this load.
                    mDisposable = d
                }

                // Delivered on the main thread because of observeOn, so the listener may touch
                // views.
                override fun onNext(bitmap: Bitmap) =
                    onBitmap(bitmap)


                override fun onError(e: Throwable) {
                    // A failed load still reaches the listener, with null instead of a bitmap.
                    onBitmap(null)
                    dismissHttpLoading()
                }

            })

    }

    /**
     * 分享的点击事件
     */
    interface OnShareDialogListener {
        fun onShareWeChart(title: String, des: String, webUrl: String, imgUrl: Bitmap?)
        fun onShareWeChartTimeline(title: String, des: String, webUrl: String, imgUrl: Bitmap?)
        fun onShareQQ(title: String, des: String, webUrl: String, imgUrl: String)
        fun onShareQQZone(title: String, des: String, webUrl: String, imgUrl: String)
        fun onShareFaceToFace(title: String, des: String, webUrl: String, imgUrl: String)
    }


    /**
     * Binds each Bean's label and icon into list_item_share.
     */
    private class RvAdapter : BaseQuickAdapter<Bean,BaseViewHolder>(R.layout.list_item_share) {
        override fun convert(helper: BaseViewHolder?, item: Bean?) {
            // A null item leaves the row unbound.
            item?: return
            helper?.setText(R.id.tv_list_item_share_label,item.label)
            helper?.setImageResource(R.id.iv_list_item_share,item.icon)
        }

    }

    /**
     * type is one of the Config share_type values that clickShare switches on, icon is a drawable
     * resource, and label is the text shown.
     */
    private data class  Bean(val type:Int, val icon:Int, val label:String)

    /**
     * The parameter keys are written by showShareWeb and read by setArguments. Both sides must use
     * the same names.
     */
    private object Config {
        const val parameter_title = "parameter_title"
        const val parameter_des = "parameter_des"
        const val parameter_url = "parameter_url"
        const val parameter_img_url = "parameter_img_url"
        const val parameter_img_url_int = "parameter_img_url_int"
        const val parameter_is_qq = "parameter_is_qq"
        const val parameter_is_qq_zone = "parameter_is_qq_zone"
        const val parameter_is_we_chat = "parameter_is_we_chat"
        const val parameter_is_we_chat_timeline = "parameter_is_we_chat_timeline"
        const val parameter_is_face_to_face = "parameter_is_face_to_face"

        /**
         * Ids stored in Bean.type and matched in clickShare.
         */
        const val share_type_we_chat = 1
        const val share_type_we_chat_timeline = 2
        const val share_type_qq = 3
        const val share_type_qq_zone = 4
        const val share_type_face_to_face = 5    // 面对面分享
    }

    companion object {

        /**
         * Entry point for callers. It builds the fragment, fills its arguments and shows it
         * through the given transaction.
         */
        fun showShareWeb(
            ft: FragmentTransaction,
            title: String?,
            des: String? = "",
            webUrl: String? = "",
            imgUrl: String? = "",
            imgUrlInt: Int = R.mipmap.app_logo,
            isQQ: Boolean = true,
            isQQZone: Boolean = true,
            isWeChat: Boolean = true,
            isWeChartTimeline: Boolean = true,
            isFaceToFace: Boolean = false,
            listener: OnShareDialogListener?,
        ) {
            // The listener is passed through the constructor and is not stored in the Bundle.
            val share = ShareDialogFragment(
                listener
            )

            val bundle = Bundle()
            bundle.apply {
                putString(Config.parameter_title, title)
                putString(Config.parameter_des, des)
                putString(Config.parameter_url, webUrl)
                putString(Config.parameter_img_url, imgUrl)
                putInt(Config.parameter_img_url_int, imgUrlInt)
                putBoolean(Config.parameter_is_qq, isQQ)
                putBoolean(Config.parameter_is_qq_zone, isQQZone)
                putBoolean(Config.parameter_is_we_chat, isWeChat)
                putBoolean(Config.parameter_is_we_chat_timeline, isWeChartTimeline)
                putBoolean(Config.parameter_is_face_to_face, isFaceToFace)
            }
            // This assignment calls the overridden setArguments, which fills the fields here.
            share.arguments = bundle
            // The class name is used as the fragment tag.
            share.show(ft, share::class.java.name)
        }
    }

}
