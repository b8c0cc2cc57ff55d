/*
 * Shows a paged shop list that the presenter fills using filters this activity exposes through its
 * view getters: a search keyword, the device location, and the choices made in three drop-down
 * filter popups (nearby distance, area, type). On start it wires the views and paging, asks the
 * presenter for the filter menu, reads an optional keyword and preset type from the launch intent,
 * and starts location. Each location callback, whether it succeeds or fails, triggers the list
 * refresh. The three popups are built from the loaded menu the first time they open and reused
 * after that, and showing one dismisses the other two. A keyword picked on the search screen comes
 * back through onActivityResult and also refreshes the list.
 */
package com.yz.recruit.ui.shop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.KeyboardUtils
import com.yz.baselib.base.yfc.MyMvpActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.mvp.HttpPageResult
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.listener.RequestLoadMoreListener
import com.yz.commonlib.utils.LocationUtil
import com.yz.commonlib.utils.PageUtil
import com.yz.recruit.R
import com.yz.recruit.bean.AreaBean
import com.yz.recruit.bean.NearbyBean
import com.yz.recruit.bean.ShopBean
import com.yz.recruit.bean.ShopMenuBean
import com.yz.recruit.bean.ShopOneBean
import com.yz.recruit.bean.ShopSearchHistoryBean
import com.yz.recruit.bean.ThemeListBean
import com.yz.recruit.bean.TypeBean
import com.yz.recruit.bean.TypeBeanV2
import com.yz.recruit.mvp.contract.ShopContract
import com.yz.recruit.mvp.presenter.ShopPresenter
import com.yz.recruit.ui.main.v4.ShopSearchActivity
import com.yz.resourcelib.util.EmptyViewUtil
import kotlinx.android.synthetic.main.activity_shop_v2.*
import kotlinx.android.synthetic.main.layout_shop_pop_one.view.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * 店铺
 */
@RuntimePermissions
class ShopActivityV2 : MyMvpActivity<ShopContract.View, ShopPresenter>(), ShopContract.View {
    companion object {
        /**
         * Intent extra key for a ThemeListBean. When that bean carries a type, it presets the type
         * button's label and the type id that getType returns.
         */
        const val THEME_LIST_BEAN_KEY = "theme_list_bean_key"
    }

    /**
     * Set only by the location success callback in setUpMap. It stays null until a fix arrives,
     * and getLatitude passes it on unchanged.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Preset from the launch intent. While it is non-null and has a type, getType returns that
     * type's id; showTypeDialog clears it after using it to preselect a row.
     */
    private var themeListBean:ThemeListBean? = null

    override fun createPresenter(): ShopPresenter {
        return ShopPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_shop_v2
    }

    /**
     * Shop list adapter. It is created in initBottom, which must run before anything touches
     * adapter or pageUtil.
     */
    private lateinit var adapter: ShopAdapter

    /**
     * Part of the view contract, so the request uses whatever is in the search field at that
     * moment, with surrounding spaces trimmed.
     */
    override fun getKeyWord(): String {
        return actv_search_center.text.toString().trim()
    }


    /**
     * Delegates to pageUtil, so the paging position lives there and not in this activity.
     */
    override fun getPage(): Int {
        return pageUtil.pageIndex
    }

    override fun getLatitude(): Double? {
        return latitude
    }

    override fun getLongitude(): Double? {
        return longitude
    }

    /**
     * Returns -1 when the nearby popup has never been opened (the adapter is still null) or
     * nothing is selected. Otherwise it returns the selected row's result, which must be a Long or
     * the cast throws. The return inside apply exits getNearBy directly.
     */
    override fun getNearBy(): Long {
        adapterNearBy?.apply {
            if (selectedIndex > -1) {
                return data[selectedIndex].result as Long
            }
        }
        return -1
    }

    /**
     * Same rule as getNearBy, applied to the area popup's selection.
     */
    override fun getArea(): Long {
        adapterArea?.apply {
            if (selectedIndex > -1) {
                return data[selectedIndex].result as Long
            }
        }
        return -1
    }

    override fun getType(): Long {
       // A preset theme type takes priority over the popup selection. Once showTypeDialog clears
       // themeListBean, the popup's selection is used, or -1 when there is none.
       return if(themeListBean!=null&&themeListBean!!.type!=null&&themeListBean!!.type!!.id!=null){
            themeListBean!!.type!!.id!!
        }else{
            adapterType?.apply {
                if (selectedIndex > -1) {
                    return data[selectedIndex].result as Long
                }
            }
            -1
        }
    }

    /**
     * Drives refresh, load-more and the empty view for the shop list. It is lateinit and assigned
     * in initBottom.
     */
    private lateinit var pageUtil: PageUtil<ShopBean>

    /**
     * Filter menu, stored by onGetShopMenuSuccess after the "不限" rows are added. While it is null,
     * all three filter buttons ignore taps.
     */
    private var shopMenuBean: ShopMenuBean? = null


    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)
        // Views and pageUtil are set up before setUpMap, because the location callback calls
        // refresh, and refresh needs pageUtil to be initialized.
        initTop()
        initSearch()
        initBottom()
        // The menu loads asynchronously; until onGetShopMenuSuccess stores it, the filter popups
        // cannot open.
        mPresenter?.getShopMenu()

        intent?.apply {
            val shopSearchHistoryBean = getSerializableExtra(ShopSearchActivity.SHOP_SEARCH_HISTORY_BEAN_KEY)
            // A keyword passed in at launch only fills the search field here. The first list
            // request comes from the location callback in setUpMap.
            if (shopSearchHistoryBean != null && shopSearchHistoryBean is ShopSearchHistoryBean) {
                actv_search_center.text = shopSearchHistoryBean.keyword
            }

            themeListBean = getSerializableExtra(THEME_LIST_BEAN_KEY) as? ThemeListBean
            // Shows the preset type as the selected state: red text, the red down arrow, and the
            // type title in place of the default label.
            if(themeListBean!=null&&themeListBean!!.type!=null){
                actv_type.setTextColor(
                        ContextCompat.getColor(
                                this@ShopActivityV2,
                                R.color.color_D74F36
                        )
                )
                actv_type
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, 0, R.mipmap.ic_arrow_down_red_small, 0
                        )
                actv_type.text = themeListBean!!.type!!.title
            }
        }

        setUpMap()
    }

    private fun initTop() {
        aciv_back.setOnClickListener { finish() }
        actv_search.setOnClickListener { refresh() }
    }

    private fun initSearch() {
        actv_search_center.setOnClickListener {
            // Opens the search screen for a result; onActivityResult picks up the chosen keyword
            // under the same request code.
            ARouter.getInstance().build("/recruit/activity/shop_search").withInt(ShopSearchActivity.TYPE_KEY, ShopSearchActivity.TYPE_SEARCH)
                .navigation(this@ShopActivityV2, ShopSearchActivity.TYPE_REQUEST_CODE)
        }
        actv_search.setOnClickListener { refresh() }

        // Each filter button hides the soft keyboard and then toggles its own popup.
        actv_nearby.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            showNearbyDialog()
        }
        actv_area.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            showAreaDialog()
        }
        actv_type.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            showTypeDialog()
        }
    }

    /**
     * Popup and adapter for the distance filter. Both are created on the first open and kept, so
     * the adapter's selectedIndex survives across openings.
     */
    private var dialogNearby: PopupWindow? = null
    private var adapterNearBy: ShopOneAdapter? = null

    /**
     * 附近
     */
    private fun showNearbyDialog() {
        // Without the menu there is nothing to list, so the tap is ignored.
        if (shopMenuBean == null) {
            return
        }

        // Tapping the button while its popup is open closes it, so the button works as a toggle.
        if (dialogNearby != null && dialogNearby!!.isShowing) {
            dialogNearby!!.dismiss()
            return
        }

        // Built only once. The list data is taken from shopMenuBean at this point and is not
        // reloaded on later opens.
        if (dialogNearby == null) {
            val loc = IntArray(2)
            view_top_line.getLocationOnScreen(loc)
            val y = loc[1]

            val view= View.inflate(this, R.layout.layout_shop_pop_one, null)
            dialogNearby=PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialogNearby!!.isOutsideTouchable = false

            val layoutParams = view.view_top_one.layoutParams
            // The spacer's height is the divider's screen y minus the status bar height. For
            // example, a divider at 300px under a 60px status bar gives a 240px spacer.
            layoutParams.height = y - MyStatusBarUtil.getStatusBarHeight(this)
            view.view_top_one.layoutParams = layoutParams
            view.view_top_one.setOnClickListener {
                dialogNearby!!.dismiss()
            }
            // Taps on the spacer or the root view dismiss the popup; outside touches are switched
            // off above.
            view.rl_root_one.setOnClickListener { dialogNearby!!.dismiss() }

            adapterNearBy=ShopOneAdapter()
            adapterNearBy!!.dialog = dialogNearby
            view.rv.layoutManager = LinearLayoutManager(this)
            view.rv.adapter = adapterNearBy
            dialogNearby!!.contentView=view
            // On every dismissal, the button's look and label are redrawn from the adapter's
            // current selection.
            dialogNearby!!.setOnDismissListener {
                changeStyle(false, adapterNearBy!!, actv_nearby, "附近")
            }

            shopMenuBean!!.apply {
                // The height is fixed before the data is set; see checkHeight for the seven-row
                // threshold.
                checkHeight(distance, dialogNearby!!.contentView.rv)
                adapterNearBy!!.setNewData(distance)
            }
        }

        doShowNearbyDialog()
    }

    private fun doShowNearbyDialog() {
        PopupWindowCompat.showAsDropDown(dialogNearby!!, view_top_line, 0, 0, Gravity.BOTTOM)

        // Rows are rebound on each show so they reflect the adapter's current selectedIndex.
        adapterNearBy!!.notifyDataSetChanged()
        // Marks the button as open, then closes the other two popups so at most one is showing at
        // a time.
        changeStyle(true, adapterNearBy!!, actv_nearby, "附近")
        dialogArea?.dismiss()
        dialogType?.dismiss()
    }

    /**
     * Area popup and adapter, built and reused the same way as the nearby pair.
     */
    private var dialogArea: PopupWindow? = null
    private var adapterArea: ShopOneAdapter? = null

    /**
     * The location client and its options are created in setUpMap and released in onDestroy.
     */
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * 区域
     */
    private fun showAreaDialog() {
        // Mirrors showNearbyDialog, but uses the area list (shopMenuBean.city) and the "区域" label.
        if (shopMenuBean == null) {
            return
        }

        if (dialogArea != null && dialogArea!!.isShowing) {
            dialogArea!!.dismiss()
            return
        }

        if (dialogArea == null) {
            val loc = IntArray(2)
            view_top_line.getLocationOnScreen(loc)
            val y = loc[1]

            val view=View.inflate(this, R.layout.layout_shop_pop_one, null)
            dialogArea= PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialogArea!!.isOutsideTouchable = false

            val layoutParams = view.view_top_one.layoutParams
            layoutParams.height = y - MyStatusBarUtil.getStatusBarHeight(this)
            view.view_top_one.layoutParams = layoutParams
            view.view_top_one.setOnClickListener {
                dialogArea!!.dismiss()
            }
            view.rl_root_one.setOnClickListener { dialogArea!!.dismiss() }

            adapterArea=ShopOneAdapter()
            adapterArea!!.dialog = dialogArea
            view.rv.layoutManager = LinearLayoutManager(this)
            view.rv.adapter = adapterArea
            dialogArea!!.contentView=view
            dialogArea!!.setOnDismissListener {
                changeStyle(false, adapterArea!!, actv_area, "区域")
            }

            shopMenuBean!!.apply {
                checkHeight(city, dialogArea!!.contentView.rv)
                adapterArea!!.setNewData(city)
            }
        }

        doShowAreaDialog()
    }

    private fun doShowAreaDialog() {
        PopupWindowCompat.showAsDropDown(dialogArea!!, view_top_line, 0, 0, Gravity.BOTTOM)

        adapterArea!!.notifyDataSetChanged()
        changeStyle(true, adapterArea!!, actv_area, "区域")
        dialogNearby?.dismiss()
        dialogType?.dismiss()
    }

    private var dialogType: PopupWindow? = null
    /**
     * Type popup and adapter. Once the preset theme type is cleared, getType falls back to this
     * adapter's selection.
     */
    private var adapterType: ShopOneAdapter? = null

    private fun showTypeDialog() {
        if (shopMenuBean == null) {
            return
        }

        if (dialogType != null && dialogType!!.isShowing) {
            dialogType!!.dismiss()
            return
        }

        if (dialogType == null) {
            val loc = IntArray(2)
            view_top_line.getLocationOnScreen(loc)
            val y = loc[1]

            val view=View.inflate(this, R.layout.layout_shop_pop_one, null)
            dialogType= PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialogType!!.isOutsideTouchable = false

            val layoutParams = view.view_top_one.layoutParams
            layoutParams.height = y - MyStatusBarUtil.getStatusBarHeight(this)
            view.view_top_one.layoutParams = layoutParams
            view.view_top_one.setOnClickListener {
                dialogType!!.dismiss()
            }
            view.rl_root_one.setOnClickListener { dialogType!!.dismiss() }

            adapterType=ShopOneAdapter()
            adapterType!!.dialog = dialogType

            // Preselects the typeV2 row whose id equals the preset theme type id. The first match
            // wins; if nothing matches, no row is selected.
            if(themeListBean!=null&&themeListBean!!.type!=null){
                var flag = false
                for (i in 0..shopMenuBean!!.typeV2!!.lastIndex){
                    if(shopMenuBean!!.typeV2!![i].id ==  themeListBean!!.type!!.id){
                        flag=true
                        adapterType!!.selectedIndex = i
                    }
                    if(flag){
                        break
                    }
                }
            }
            // Cleared whether or not a row matched, so from here on getType reads the popup's
            // selection instead of the preset.
            themeListBean = null

            view.rv.layoutManager = LinearLayoutManager(this)
            view.rv.adapter = adapterType
            dialogType!!.contentView=view
            dialogType!!.setOnDismissListener {
                changeStyle(false, adapterType!!, actv_type, "类型")
            }

            shopMenuBean!!.apply {
                // The type popup lists typeV2, which onGetShopMenuSuccess builds from the children
                // of one type, not the top-level type list.
                checkHeight(typeV2, dialogType!!.contentView.rv)
                adapterType!!.setNewData(typeV2)
            }
        }

        doShowTypeDialog()
    }

    private fun doShowTypeDialog() {
        PopupWindowCompat.showAsDropDown(dialogType!!, view_top_line, 0, 0, Gravity.BOTTOM)

        adapterType!!.notifyDataSetChanged()
        changeStyle(true, adapterType!!, actv_type, "类型")
        dialogNearby?.dismiss()
        dialogArea?.dismiss()
    }

    /**
     * 1、dialog7条及以上显示为固定height
     */
    private fun checkHeight(list: List<*>?, rv: RecyclerView) {
        // Lists with 7 or more rows, counting the added "不限" row, get a fixed 350dp height;
        // shorter or null lists wrap their content. For example, 6 distances plus "不限" makes 7
        // rows, so the height is fixed.
        val layoutParams = rv.layoutParams
        if (list == null || list.size < 7) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            layoutParams.height = DpUtils.dp2px(this, 350f).toInt()
        }
        rv.layoutParams = layoutParams
    }

    /**
     * Sets a filter button's look from two things: whether its popup is showing and whether the
     * adapter has a selection. Open: red text and up arrow. Closed with a selection: red text and
     * red down arrow. Closed without a selection: gray text and plain down arrow. The label is the
     * selected row's showText or defaultText, and the rows must be ShopOneBean for the cast to
     * work.
     */
    private fun changeStyle(
        isShowing: Boolean,
        adapter: ShopOneAdapter,
        textView: AppCompatTextView,
        defaultText: String
    ) {
        if (isShowing) {
            textView.setTextColor(
                ContextCompat.getColor(
                    this@ShopActivityV2,
                    R.color.color_D74F36
                )
            )
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.mipmap.ic_arrow_up_small, 0
            )

            if (adapter.selectedIndex >= 0) {
                textView.text =
                    (adapter.data[adapter.selectedIndex] as ShopOneBean).showText
            } else {
                textView.text = defaultText
            }
        } else {
            if (adapter.selectedIndex >= 0) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        this@ShopActivityV2,
                        R.color.color_D74F36
                    )
                )
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.ic_arrow_down_red_small, 0
                )

                textView.text = (adapter.data[adapter.selectedIndex] as ShopOneBean).showText
            } else {
                textView.setTextColor(
                    ContextCompat.getColor(
                        this@ShopActivityV2,
                        R.color.text_color_666666
                    )
                )
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.ic_arrow_down_small, 0
                )

                textView.text = defaultText
            }
        }
    }

    private fun initBottom() {
        adapter = ShopAdapter()
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        // Pages hold 20 shops. When a load returns nothing, the list shows the empty view built
        // here, with its shop-search image, title and description.
        pageUtil =
            PageUtil(
                context = this,
                pageSize = 20,
                srl = srl,
                tlMessage = null,
                rv = rv,
                adapter = adapter,
                ignoreVisible = true,
                emptyView = EmptyViewUtil.setEmptyViewTitle(
                    EmptyViewUtil.getView(
                        mContext!!, R.mipmap.ic_empty_shop_search,
                        "如有推荐店铺,告诉客服成功入驻有惊喜", desc = true
                    ), title = "美食努力寻觅中..."
                )
            )
        pageUtil.setListener(object : RequestLoadMoreListener<ShopBean>() {
            override fun onLoadData(page: Int, pageSize: Int) {
                // Passes true only when pageUtil asks for page 1. The presenter takes the other
                // request values from this view's getters.
                mPresenter?.getList(page == 1)
            }
        })
    }

    /**
     * Hides the keyboard and asks pageUtil to refresh; the actual loading goes through the
     * listener set in initBottom.
     */
    private fun refresh() {
        KeyboardUtils.hideSoftInput(this)
        pageUtil.doRefresh()
    }

    /**
     * Hands both the result and its data list to pageUtil, which updates the list.
     */
    override fun onGetListSuccess(httpPageResult: HttpPageResult<ShopBean>) {
        pageUtil.handleData(httpPageResult, httpPageResult.data)
    }

    /**
     * Puts a "不限" row at the front of each non-empty list before the menu is stored. Distance and
     * city rows use id -1, and the top-level type row uses -2.
     */
    override fun onGetShopMenuSuccess(shopMenuBean: ShopMenuBean) {
            try {
                if(!shopMenuBean.distance.isNullOrEmpty()){
                    val mLists: ArrayList<NearbyBean> = arrayListOf(
                        NearbyBean(-1, "不限")
                    )
                    for (item in shopMenuBean.distance!!) {
                        mLists.add(item)
                    }
                    shopMenuBean.distance = mLists
                }

                // City example: [A, 其它, B] becomes [不限, A, 其它, B]. The "其它" entry is then removed
                // and appended, giving [不限, A, B, 其它].
                if(!shopMenuBean.city.isNullOrEmpty()){
                    val mLists: ArrayList<AreaBean> = arrayListOf(
                        AreaBean(-1, "不限")
                    )
                    for (item in shopMenuBean.city!!) {
                        mLists.add(item)
                    }
                    //将区域的其它排在最后
                    val qita = findRemoveItemFromListByName(mLists)
                    qita?.apply {
                        mLists.add(qita)
                    }
                    shopMenuBean.city = mLists
                }


                if(!shopMenuBean.type.isNullOrEmpty()){
                    val mLists: ArrayList<TypeBean> = arrayListOf(
                        TypeBean(-2, "不限", null))
                    for (item in shopMenuBean.type!!) {
                        mLists.add(item)
                    }
                    shopMenuBean.type = mLists
                    // Only the first type titled "餐饮美食" is used. Its children become typeV2 after
                    // a "不限" row with id -1, and that row is added even when there are no
                    // children. If no type has that title, typeV2 is left as received.
                    for (item in shopMenuBean.type!!) {
                        if(TextUtils.equals(item.title,"餐饮美食")){
                            val mLists1: ArrayList<TypeBeanV2> = arrayListOf(
                                TypeBeanV2(-1, "不限")
                            )
                            item.children?.let {
                                if(item.children!!.isNotEmpty()){
                                    item.children?.forEach { typeBean ->
                                        mLists1.add(TypeBeanV2(typeBean.id,typeBean.title))
                                    }
                                }
                            }
                            shopMenuBean.typeV2 = mLists1
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while reshaping is logged, and the partly reshaped menu is still
                // stored below.
                loge(e)
            }
        // Stored last, so the filter buttons stay inactive until the reshaping has run.
        this.shopMenuBean = shopMenuBean
    }

    /**
     * Removes and returns the first area named "其它" or "其他". If none matches, it returns null and
     * leaves the list unchanged. The leading "不限" row never matches, so it stays at index 0.
     */
    private fun findRemoveItemFromListByName(mLists: ArrayList<AreaBean>):AreaBean?{
        var index = -1
        for (item in mLists.indices) {
            if(TextUtils.equals(mLists[item].name,"其它") ||TextUtils.equals(mLists[item].name,"其他")){
                index = item
                break
            }
        }
        return if(index!=-1){
            mLists.removeAt(index)
        }else{
            null
        }
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        // Any refresh request from the base class reloads the list through refresh, which also
        // hides the keyboard.
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ShopSearchActivity.TYPE_REQUEST_CODE matches the request code used when opening the
        // search screen in initSearch.
        if (requestCode == ShopSearchActivity.TYPE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {

            val shopSearchHistoryBean =
                data.getSerializableExtra(ShopSearchActivity.SHOP_SEARCH_HISTORY_BEAN_KEY)
            // Only a ShopSearchHistoryBean result is used. Its keyword fills the search field and
            // the list refreshes right away.
            if (shopSearchHistoryBean != null && shopSearchHistoryBean is ShopSearchHistoryBean) {
                actv_search_center.text = shopSearchHistoryBean.keyword
                refresh()
            }
        }
    }

    /**
     * Configures continuous high-accuracy location every 2000 ms, with address info on and mock
     * locations off. The listener below stops the client after its first callback.
     */
    private fun setUpMap() {
        try {
            /**
             * 初始化定位参数
             */
            mLocationOption = AMapLocationClientOption()
            /**
             * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
             */
            mLocationOption?.let {
                it.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                /**
                 * 设置是否返回地址信息
                 */
                it.isNeedAddress = true
                /**
                 * 设置是否只定位一次
                 */
                it.isOnceLocation = false
                /**
                 * 设置是否允许模拟位置
                 */
                it.isMockEnable = false
                /**
                 * 设置定位间隔,单位毫秒
                 */
                it.interval = 2000
            }

            mLocationClient = AMapLocationClient(this)
        } catch (e: SecurityException) {
            // If creating the client throws SecurityException, the error is logged. The finally
            // block still runs but skips the setup while mLocationClient is null.
            loge(e)
        } finally {
            //设置定位参数
            mLocationClient?.let {
                it.setLocationOption(mLocationOption)
                //设置定位监听
                it.setLocationListener { aMapLocation ->
                    LocationUtil.mapLocationListener(aMapLocation, { _, _, longitude, latitude ->
                        this@ShopActivityV2.latitude = latitude
                        this@ShopActivityV2.longitude = longitude

                        // The coordinates are stored before this refresh, so the request it starts
                        // already carries them.
                        refresh()
                    }, {
                        // On failure an error message is shown and the list still loads. Latitude
                        // and longitude keep their previous values, which are null if no fix has
                        // arrived yet.
                        showError("定位失败,请稍后再试.")

                        //定位失败也刷新列表
                        refresh()
                    })

                    // Stops the client after its first callback, even though the options ask for
                    // repeated updates.
                    mLocationClient?.stopLocation()
                }
                it.startLocation()
            }
        }
    }

    /**
     * Location setup runs the same way whether permission is denied or granted.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onPermissionDenied() {
        setUpMap()
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onPermissionSuccess() {
        setUpMap()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the permission library's generated handler, which then calls the
        // annotated methods.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The popups are dismissed before the activity's window goes away. The location client is
     * stopped, destroyed and set to null so no further location callback reaches this activity.
     */
    override fun onDestroy() {
        dialogNearby?.dismiss()
        dialogArea?.dismiss()
        dialogType?.dismiss()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }
}
