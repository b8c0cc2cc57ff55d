/*
 * Shows one shop's detail page. It reads a shop id from the launch intent, loads the shop's
 * details from RecruitService and then its goods, and fills a header banner, text rows, map and
 * phone actions and a reserve button. setData is the hub: getData feeds it, and it calls getGoods,
 * which builds a left category column and a flat goods list in the RecyclerView. The column and
 * the list stay in step both ways through needHandleOnScrolled and selectLeftItem. The inner list
 * scrolls only once the outer NestedScrollView has reached its bottom, which is tracked in
 * isBottomNSV.
 */
package com.yz.recruit.ui.shop

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PhoneUtils
import com.draggable.library.extension.ImageViewerHelper
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.yz.baselib.api.BannerBean
import com.yz.baselib.base.yfc.MyActivityV2
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.DpUtils
import com.yz.commonlib.dialog.ChooseMapDialogFragment
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ShopBean
import com.yz.recruit.bean.ShopDetailTypeBean
import com.yz.recruit.ui.main.fragment.BannerAdapter
import com.yz.resourcelib.YZConfig
import com.yz.viewlibrary.view.ToolbarNavigationView

class ShopDetailActivity : MyActivityV2() {
    override fun getMyLayoutRes(): Int {
        return R.layout.activity_shop_detail
    }

    /**
     * Skips the first resume, because createLater has already started the first load. Each later
     * resume calls getData again, but goods are not reloaded then, because needGetGoods is already
     * false.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            getData()
        }else {
            isFirst=false
        }
    }

    override fun onDestroy() {
        bannerView?.stop()
        super.onDestroy()
    }

    private var bannerView: Banner<BannerBean, BannerAdapter>? = null
    private var bean: ShopBean? = null
    private var shopId: String? = null

    companion object {
        const val SHOP_ID = "shop_id"
        const val SHOP_BEAN = "shop_bean"
    }

    override fun createLater() {
        super.createLater()
        setTop()

        // Does nothing until the details have loaded, since bean is null before then. Afterwards
        // it opens the pay route with the whole ShopBean under SHOP_BEAN.
        findViewById<AppCompatTextView>(R.id.btn_buy).setSignClickListener {
            val shopBean = bean
            shopBean?.let {
                ARouter.getInstance().build("/recruit/activity/shop_pay")
                        .withSerializable(SHOP_BEAN, it)
                        .navigation()
            }

        }
        // The booking background and its icon trigger the same reservation request.
        findViewById<View>(R.id.view_book).setSignClickListener {
            shopAddReserve()
        }
        findViewById<AppCompatImageView>(R.id.aciv_book).setSignClickListener {
            shopAddReserve()
        }

        // 初始化Banner
        bannerView = findViewById(R.id.banner)
        bannerView?.apply {
            setAdapter(BannerAdapter(this.context, banners))
            addBannerLifecycleObserver(this@ShopDetailActivity)//指定页面生命周期管理
            //设置指示器
            setIndicator(CircleIndicator(this.context))
            setLoopTime(YZConfig.BannerConfig.DELAY_TIME)
            // Opens a full-screen viewer over the banners' non-empty image names, starting at the
            // tapped position.
            setOnBannerListener { _, position ->
                val list = arrayListOf<String>()
                banners.forEach {
                    val imageName = it.imageName
                    if (imageName.isNullOrEmpty().not()) {
                        list.add(imageName!!)
                    }
                }
                ImageViewerHelper.showImages(this@ShopDetailActivity, list, position)
            }
        }

        //滑动
        findViewById<NestedScrollView>(R.id.nsv).setOnScrollChangeListener { _, _, _, _, _ ->
            findViewById<NestedScrollView>(R.id.nsv).run {
                // The outer view is at its bottom when the visible extent reaches the end of the
                // content; for example, range 2000, extent 800 and offset 1200 give 2000 <= 2000,
                // so this is true.
                isBottomNSV = computeVerticalScrollRange() <= computeVerticalScrollOffset() + computeVerticalScrollExtent()
            }
        }
        adapter = ShopDetailAdapter()
        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = object : LinearLayoutManager(this@ShopDetailActivity) {
                override fun canScrollVertically(): Boolean {
                    return isBottomNSV //外层滑到底部后列表才可滚动
                }
            }
            adapter = this@ShopDetailActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // For scrolls the user makes, this highlights the category of the first
                    // visible goods item; getGoods sets parentBean on every goods item it hands to
                    // the adapter. A category click clears the flag, so the scroll that click
                    // causes is skipped once and the flag is re-armed.
                    if (needHandleOnScrolled) {
                        val findFirstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val item = this@ShopDetailActivity.adapter.getItem(findFirstVisibleItemPosition)
                        item?.let {
                            selectLeftItem(it.parentBean!!)
                        }
                    } else {
                        needHandleOnScrolled = true
                    }
                }

            })
        }

        // A SHOP_BEAN extra wins over SHOP_ID. When the bean is present its id replaces the extra,
        // and a null id leaves shopId null.
        shopId = intent?.getStringExtra(SHOP_ID)
        val bean = intent?.getSerializableExtra(SHOP_BEAN)
        if (bean is ShopBean) {
            shopId = bean.id?.toString()
        }
        if (!shopId.isNullOrEmpty()) {
            getData()
        } else {
            this.bean?.id?.let {
                shopId = it.toString()
                setData(this.bean)
                return
            }
            // With no usable id, the page reports the error and closes itself.
            showError("获取数据失败")
            finish()
        }
    }

    private fun setTop() {
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar), "商品", showRightIV = true)
        findViewById<LinearLayoutCompat>(R.id.llc_root_top).setBackgroundColor(
                ContextCompat.getColor(
                        this,
                        R.color.color_white
                )
        )
    }

    /**
     * Runs from rl_root's message queue and sends the request only when the details are loaded and
     * isReserve is not 1. On success it shows the server message and calls getData, so setData
     * restyles the button from the fresh isReserve.
     */
    private fun shopAddReserve() {
        findViewById<RelativeLayout>(R.id.rl_root).post {
            bean?.run {
                if (isReserve != 1) {
                    val map = hashMapOf<String, String>()
                    if (shopId.isNullOrEmpty().not()) {
                        map["shop_id"] = shopId!!
                    }
                    (obtainRecruitService(RecruitService::class.java))?.shopAddReserve(
                            map
                    )?.let {
                        httpRequest(
                                it
                        ) { result ->
                            showMsg(result.msg)
                            getData()
                        }
                    }
                }
            }
        }

    }

    /**
     * Re-arms needGetGoods before getData, so this refresh, unlike onResume, also reloads the
     * goods list once setData calls getGoods.
     */
    override fun onNeedRefresh() {
        super.onNeedRefresh()
        needGetGoods = true
        getData()
    }

    /**
     * Requests the details for shopId, sent as "id" and left out when empty, and passes the
     * response data to setData. Only the first call shows the loading indicator, because
     * isShowLoading is cleared right after the request is issued, before any response arrives.
     */
    internal fun getData() {
        findViewById<RelativeLayout>(R.id.rl_root).post {
            val map = hashMapOf<String, String>()
            if (shopId.isNullOrEmpty().not()) {
                map["id"] = shopId!!
            }
            (obtainRecruitService(RecruitService::class.java))?.shopDetails(
                    map
            )?.let {
                httpRequest(
                        it,
                        isShowLoading
                ) { result ->
                    val data = result.data
                    setData(data)
                }
            }
            isShowLoading = false
        }

    }

    /**
     * Lets onResume skip the resume that follows creation.
     */
    private var isFirst: Boolean = true
    private var isShowLoading = true
    /**
     * Is false for exactly one onScrolled callback after a category click.
     */
    private var needHandleOnScrolled = true
    /**
     * The same list instance is handed to BannerAdapter and to the banner click handler, so
     * setBanners refills it in place rather than replacing it.
     */
    private val banners = mutableListOf<BannerBean>()

    /**
     * Stores the response as bean; a null response clears shopId so that getGoods does nothing.
     * The map and phone listeners are set anew on each call and read the data they captured, so
     * they act on the latest details.
     */
    internal fun setData(data: ShopBean?) {
        bean = data
        if (data == null) {
            shopId = null
        }
        data?.let {
            shopId = it.id?.toString()
            findViewById<AppCompatTextView>(R.id.actv_title).text = it.title
            findViewById<AppCompatTextView>(R.id.actv_address).text = it.address
            // Joins the type titles with 、; for example, titles A, B and C give A、B、C, and an
            // empty or null list gives an empty string.
            var strType = ""
            val listType = it.type
            listType?.let {
                listType.forEachIndexed { index, item ->
                    strType = strType + item.title
                    if (index < listType.size - 1) {
                        strType += "、"
                    }
                }
            }
            findViewById<AppCompatTextView>(R.id.actv_main_business).text = strType

            setBanners(it.header_img_all)
            findViewById<RelativeLayout>(R.id.rl_map).setOnClickListener {
                val latitude = data.latitude
                val longitude = data.longitude
                val address = data.address
                // The map chooser opens only when latitude, longitude and a non-empty address are
                // all present; otherwise the tap does nothing.
                if (latitude != null && longitude != null && address.isNullOrEmpty().not()) {
                    val chooseMapDialogFragment = ChooseMapDialogFragment()
                    val bundle = Bundle()
                    bundle.putDouble("parameter_destination_latitude", latitude)
                    bundle.putDouble("parameter_destination_longitude", longitude)
                    bundle.putString("parameter_destination_name", data.address)
                    chooseMapDialogFragment.arguments = bundle
                    chooseMapDialogFragment.show(supportFragmentManager, chooseMapDialogFragment.javaClass.name)
                }
            }
            findViewById<RelativeLayout>(R.id.rl_phone).setOnClickListener {
                val phone = data.phone
                if (phone.isNullOrEmpty().not()) {
                    // A failure to dial is logged and reported instead of thrown, and a blank
                    // phone number shows its own message.
                    runCatching {
                        PhoneUtils.dial(phone!!)
                    }.onFailure {
                        it.loge()
                        showError("拨打电话失败")
                    }
                }else {
                    showError("未获取到联系电话")
                }
            }
            // An isReserve of 1 shows the grey reserved state; shopAddReserve checks the same
            // value and sends no request then.
            if (it.isReserve == 1) {
                findViewById<View>(R.id.view_book).setBackgroundResource(R.drawable.bg_b2b2b2_round_8dp)
                findViewById<AppCompatTextView>(R.id.actv_book).text = "已预订"
            } else {
                findViewById<View>(R.id.view_book).setBackgroundResource(R.drawable.bg_shop_detail_book)
                findViewById<AppCompatTextView>(R.id.actv_book).text = "预订"
            }

        }
        // Also called for null data, where shopId is already null and getGoods returns at once.
        getGoods()

    }

    /**
     * Rebuilds the banner list from the non-empty strings, wrapping each one as a BannerBean whose
     * other fields are empty or 0. A null list leaves the banner empty.
     */
    private fun setBanners(banners: List<String>? = listOf()) {
        this@ShopDetailActivity.banners.clear()
        banners?.let {
            it.forEach { item ->
                if (item.isNotEmpty()) {
                    this@ShopDetailActivity.banners.add((BannerBean("", item, "", 0, 0, "", "", "", "")))
                }
            }
        }
        bannerView?.setDatas(this@ShopDetailActivity.banners)
    }

    private var needGetGoods = true
    /**
     * Runs only with a shopId and while needGetGoods is set. The flag is cleared as soon as the
     * request is issued, so only onNeedRefresh enables it again.
     */
    private fun getGoods() {
        val shopId = shopId
        if (shopId != null && needGetGoods) {
            val map = hashMapOf<String, String>()
            map["shopId"] = shopId
            (obtainRecruitService(RecruitService::class.java))?.shopGoodsList(
                    map
            )?.let {
                httpRequest(
                        it,
                        isShowLoading
                ) { result ->
                    sdtbList = result.data.data
                    sdgbList = arrayListOf()
                    // The column is emptied before it is rebuilt, so after a reload it holds only
                    // the views that setChild adds.
                    findViewById<LinearLayoutCompat>(R.id.llc_type).removeAllViews()
                    if (sdtbList.isNullOrEmpty().not()) {
                        findViewById<View>(R.id.view_grey_line).visibility = View.VISIBLE
                        findViewById<LinearLayoutCompat>(R.id.llc_goods).visibility = View.VISIBLE
                        sdtbList!!.forEach { shopDetailTypeBean ->
                            setChild(shopDetailTypeBean, sdgbList!!.size)
                            val goodsList = shopDetailTypeBean.goods
                            if (goodsList.isNullOrEmpty().not()) {
                                // Each goods item keeps a link to its category so that onScrolled
                                // can highlight it.
                                goodsList!!.forEach { shopDetailGoodsBean ->
                                    shopDetailGoodsBean.parentBean = shopDetailTypeBean
                                }
                                sdgbList!!.addAll(goodsList)
                            }
                        }
                        adapter.setNewData(sdgbList)
                    } else {
                        // With no categories, the whole goods section and its divider are hidden.
                        findViewById<View>(R.id.view_grey_line).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.llc_goods).visibility = View.GONE
                    }

                }
            }
            needGetGoods = false
        }

    }

    /**
     * sdtbList holds the categories from the last goods response, and sdgbList holds all their
     * goods flattened in category order; the positions given to setChild index into sdgbList.
     */
    private var sdtbList: ArrayList<ShopDetailTypeBean>? = null
    private var sdgbList: ArrayList<ShopDetailTypeBean.ShopDetailGoodsBean>? = null
    /**
     * Builds one left-column entry, styled as unselected and tagged with its category for
     * selectLeftItem. Its click puts the goods item at position at the top of the list and
     * highlights the category.
     */
    private fun setChild(item: ShopDetailTypeBean, position: Int) {
        val tv = AppCompatTextView(this)
        tv.text = item.name
        tv.setTextColor(ContextCompat.getColor(this, R.color.text_color_666666))
        tv.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F6F6F6))
        tv.typeface = Typeface.DEFAULT
        // The converted size is applied as raw pixels, so the text stays 13dp whatever the font
        // scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtils.dp2px(this, 13f))
        val dp = DpUtils.dp2px(this, 17f).toInt()
        tv.setPadding(dp, dp, dp, dp)
        tv.tag = item
        tv.setOnClickListener {
            //这次滚动由点击触发，回调里不再联动左侧
            needHandleOnScrolled = false
            //再来滑到对应的位置
            (findViewById<RecyclerView>(R.id.rv).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            selectLeftItem(item)
        }
        findViewById<LinearLayoutCompat>(R.id.llc_type).addView(tv)
        // Must come after addView, which gives the view its LinearLayoutCompat params; before that
        // the cast would fail on null.
        val layoutParams = tv.layoutParams as LinearLayoutCompat.LayoutParams
        layoutParams.width = LinearLayoutCompat.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        tv.layoutParams = layoutParams


    }

    /**
     * Matches entries by category id, not by identity. The match gets black bold text on white,
     * and every other entry returns to the grey unselected style.
     */
    private fun selectLeftItem(item: ShopDetailTypeBean) {
        val childCount = findViewById<LinearLayoutCompat>(R.id.llc_type).childCount
        if (childCount > 0) {

            for (i in 0 until childCount) {
                val tv = findViewById<LinearLayoutCompat>(R.id.llc_type).getChildAt(i) as AppCompatTextView
                val tag = tv.tag
                if (tag is ShopDetailTypeBean && tag.id == item.id) {
                    tv.setTextColor(ContextCompat.getColor(this, R.color.color_black))
                    tv.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
                    tv.typeface = Typeface.DEFAULT_BOLD
                } else {
                    tv.setTextColor(ContextCompat.getColor(this, R.color.text_color_666666))
                    tv.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F6F6F6))
                    tv.typeface = Typeface.DEFAULT
                }
            }
        }
    }

    //记录滑动时是否已达到底部
    internal var isBottomNSV = false
    /**
     * Assigned in createLater before the list and its scroll listener are set up; getGoods gives
     * it the flat goods list.
     */
    private lateinit var adapter: ShopDetailAdapter

}
