/*
 * Shows a paged list of shops filtered by a search keyword, the device location and three
 * drop-down menus: nearby distance, area, and a two-level type. The presenter reads its query back
 * through the View getters, so every refresh uses whatever the popups have selected at that
 * moment. createLater wires the views, asks for the menu and starts the location permission check.
 * Whether permission is granted or denied, setUpMap runs, and it calls refresh after a location
 * result, after a failure, or at once if no client could be made. Each popup is built on first tap
 * and then reused, opening one closes the others, and each popup's dismiss listener restyles its
 * header tab.
 */
package com.yz.recruit.ui.shop

import android.Manifest
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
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
import com.yz.recruit.bean.TypeBean
import com.yz.recruit.mvp.contract.ShopContract
import com.yz.recruit.mvp.presenter.ShopPresenter
import com.yz.resourcelib.util.EmptyViewUtil
import kotlinx.android.synthetic.main.activity_shop_v2.*
import kotlinx.android.synthetic.main.layout_shop_pop_one.view.*
import kotlinx.android.synthetic.main.layout_shop_pop_two.view.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * 店铺（一版）：附近、区域单级筛选，类型为两级筛选
 */
@Route(path = "/recruit/activity/shop")
@RuntimePermissions
class ShopActivity : MyMvpActivity<ShopContract.View, ShopPresenter>(), ShopContract.View {
    /**
     * Stay null until a location callback succeeds, so the presenter gets null coordinates before
     * then or after a failed fix.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * lateinit, so getPage must not run before createLater builds it.
     */
    private lateinit var pageUtil: PageUtil<ShopBean>
    /**
     * Holds the menu only after onGetShopMenuSuccess has prepended its entries; while it is null,
     * none of the filter popups open.
     */
    private var shopMenuBean: ShopMenuBean? = null
    /**
     * Each popup and its adapter are created together on first open and kept, so selections
     * survive between openings.
     */
    private var dialogNearby: PopupWindow? = null
    private var adapterNearBy: ShopOneAdapter? = null
    private var dialogArea: PopupWindow? = null
    private var adapterArea: ShopOneAdapter? = null
    private var dialogType: PopupWindow? = null
    private var adapterType: ShopTwoAdapter<TypeBean>? = null
    private var adapterTypeChild: ShopTwoAdapter<TypeBean>? = null
    /**
     * Null when construction threw SecurityException; setUpMap then refreshes without location.
     */
    private var mLocationClient: AMapLocationClient? = null

    override fun createPresenter() = ShopPresenter()

    override fun getLayoutRes() = R.layout.activity_shop_v2

    override fun getKeyWord() = actv_search_center.text.toString().trim()

    override fun getPage() = pageUtil.pageIndex

    override fun getLatitude() = latitude

    override fun getLongitude() = longitude

    /**
     * -1 means no row is selected; otherwise this is the selected row's result value.
     */
    override fun getNearBy() = selected(adapterNearBy)

    override fun getArea() = selected(adapterArea)

    /** 二级选中优先，其次一级（-2 为不限），都没有时为 -1 */
    override fun getType(): Long {
        // Example: child -1 and parent 3 gives 3; child -1 and parent -2 (the "no limit" entry)
        // gives -1, because only ids of 0 and above count.
        val child = adapterTypeChild?.selectedId ?: -1
        val parent = adapterType?.selectedId ?: -1
        return if (child >= 0) child else if (parent >= 0) parent else -1
    }

    /**
     * Returns -1 when the popup has not been built, when nothing is selected, or when the selected
     * row's result is null.
     */
    private fun selected(adapter: ShopOneAdapter?): Long =
        adapter?.takeIf { it.selectedIndex > -1 }?.let { it.data[it.selectedIndex].result as Long? } ?: -1

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)
        aciv_back.setOnClickListener { finish() }
        actv_search.setOnClickListener { refresh() }
        actv_nearby.setOnClickListener { showOneDialog(0) }
        actv_area.setOnClickListener { showOneDialog(1) }
        actv_type.setOnClickListener { showTypeDialog() }
        val adapter = ShopAdapter()
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // Pages of 20 rows; the empty view is built from a text line and a title inserted above
        // it.
        pageUtil = PageUtil(
            context = this, pageSize = 20, srl = srl, tlMessage = null, rv = rv, adapter = adapter, ignoreVisible = true,
            emptyView = EmptyViewUtil.setEmptyViewTitle(
                EmptyViewUtil.getView(mContext!!, R.mipmap.ic_empty_shop_search, "如有推荐店铺,告诉客服成功入驻有惊喜", desc = true),
                title = "美食努力寻觅中..."
            )
        )
        pageUtil.setListener(object : RequestLoadMoreListener<ShopBean>() {
            override fun onLoadData(page: Int, pageSize: Int) {
                // Passes whether this load is page 1.
                mPresenter?.getList(page == 1)
            }
        })
        // Requested before location starts; taps on the filter tabs do nothing until it arrives.
        mPresenter?.getShopMenu()
        // The generated permission wrapper; both the granted and the denied handler call setUpMap.
        onPermissionSuccessWithPermissionCheck()
    }

    /** 弹窗顶部留白：状态栏以下到 view_top_line */
    private fun topSpace(): Int {
        // Example: view_top_line at y 300px with a 60px status bar gives a 240px filler.
        val loc = IntArray(2)
        view_top_line.getLocationOnScreen(loc)
        return loc[1] - MyStatusBarUtil.getStatusBarHeight(this)
    }

    private fun newPopup(view: View, top: View, vararg closers: View): PopupWindow {
        // Full-screen and not dismissed by outside touches, so taps reach the filler and root
        // views passed in, which close it.
        val dialog = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.isOutsideTouchable = false
        // Reassigning layoutParams applies the new height; changing the field alone would not
        // relayout the view.
        top.layoutParams = top.layoutParams.also { it.height = topSpace() }
        for (v in listOf(top, *closers)) v.setOnClickListener { dialog.dismiss() }
        return dialog
    }

    /** which: 0 附近，1 区域 */
    private fun showOneDialog(which: Int) {
        KeyboardUtils.hideSoftInput(this)
        val menu = shopMenuBean ?: return
        var dialog = if (which == 0) dialogNearby else dialogArea
        // Tapping the tab of the open popup closes it, and its dismiss listener restyles the tab.
        if (dialog?.isShowing == true) return dialog.dismiss()
        val textView = if (which == 0) actv_nearby else actv_area
        val title = if (which == 0) "附近" else "区域"
        if (dialog == null) {
            val view = View.inflate(this, R.layout.layout_shop_pop_one, null)
            dialog = newPopup(view, view.view_top_one, view.rl_root_one)
            val adapter = ShopOneAdapter()
            adapter.dialog = dialog
            view.rv.layoutManager = LinearLayoutManager(this)
            view.rv.adapter = adapter
            val list: List<ShopOneBean>? = if (which == 0) menu.distance else menu.city
            // Height is fixed before the data is set; lists of 7 or more rows get 350dp.
            checkHeight(list, view.rv)
            adapter.setNewData(list)
            // On close, the tab turns red and shows the selected text, or turns grey and shows the
            // title.
            dialog.setOnDismissListener { changeStyle(false, adapter.selectedText(), textView, title) }
            if (which == 0) { dialogNearby = dialog; adapterNearBy = adapter } else { dialogArea = dialog; adapterArea = adapter }
        }
        // Not null here: it was stored above or on an earlier call.
        val adapter = (if (which == 0) adapterNearBy else adapterArea)!!
        PopupWindowCompat.showAsDropDown(dialog, view_top_line, 0, 0, Gravity.BOTTOM)
        // Rebinds the rows so they show the current selection when reopened.
        adapter.notifyDataSetChanged()
        changeStyle(true, adapter.selectedText(), textView, title)
        (if (which == 0) dialogArea else dialogNearby)?.dismiss()
        dialogType?.dismiss()
    }

    private fun ShopOneAdapter.selectedText() = if (selectedIndex >= 0) data[selectedIndex].showText else null

    private fun typeText(): String? {
        // The child's selected row wins; the parent row counts only when its id is 0 or more, so
        // "no limit" (-2) leaves the tab on its default text.
        val child = adapterTypeChild?.run { data.firstOrNull { it.ID == selectedId } }
        val parent = adapterType?.run { data.firstOrNull { it.ID == selectedId && selectedId >= 0 } }
        return (child ?: parent)?.showText
    }

    private fun showTypeDialog() {
        KeyboardUtils.hideSoftInput(this)
        val menu = shopMenuBean ?: return
        if (dialogType?.isShowing == true) return dialogType!!.dismiss()
        if (dialogType == null) {
            val view = View.inflate(this, R.layout.layout_shop_pop_two, null)
            val dialog = newPopup(view, view.view_top_two, view.rl_root_two)
            val parent = ShopTwoAdapter<TypeBean>()
            val child = ShopTwoAdapter<TypeBean>()
            // The two adapters are linked both ways and share the dialog; the parent also gets the
            // container whose height checkHeight2 sets.
            parent.childAdapter = child
            parent.llc = view.llc
            parent.dialog = dialog
            child.parentAdapter = parent
            child.dialog = dialog
            view.rv_one.layoutManager = LinearLayoutManager(this)
            view.rv_one.adapter = parent
            view.rv_two.layoutManager = LinearLayoutManager(this)
            view.rv_two.adapter = child
            parent.setNewData(menu.type)
            dialog.setOnDismissListener {
                // Clears the parent's tempSelectedId before the tab is restyled.
                parent.tempSelectedId = -1
                changeStyle(false, typeText(), actv_type, "类型")
            }
            dialogType = dialog
            adapterType = parent
            adapterTypeChild = child
        }
        // Runs before checkHeight2 reads the child list, so the height is based on what it leaves
        // there.
        adapterType!!.handleChildData()
        checkHeight2(adapterType!!.data, adapterTypeChild!!.data, dialogType!!.contentView.llc)
        PopupWindowCompat.showAsDropDown(dialogType!!, view_top_line, 0, 0, Gravity.BOTTOM)
        adapterType!!.notifyDataSetChanged()
        changeStyle(true, typeText(), actv_type, "类型")
        dialogNearby?.dismiss()
        dialogArea?.dismiss()
    }

    /** 7 条及以上时固定高度 */
    private fun heightFor(vararg lists: List<*>?): Int =
        if (lists.any { it != null && it.size >= 7 }) DpUtils.dp2px(this, 350f).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Example: 8 rows gives 350dp, 6 rows gives WRAP_CONTENT.
     */
    private fun checkHeight(list: List<*>?, rv: RecyclerView) {
        rv.layoutParams = rv.layoutParams.also { it.height = heightFor(list) }
    }

    /** 两级列表按较长的一级定高度 */
    fun checkHeight2(data: List<*>?, childData: List<*>?, llc: LinearLayoutCompat) {
        // Example: 5 parents and 9 children gives 350dp, because either list reaching 7 fixes the
        // height.
        llc.layoutParams = llc.layoutParams.also { it.height = heightFor(data, childData) }
    }

    /** 打开时红色上箭头；关闭后有选中为红色下箭头和选中文字，否则灰色和默认文字 */
    private fun changeStyle(isShowing: Boolean, selected: String?, textView: AppCompatTextView, defaultText: String) {
        // Example: closed with no selection gives grey text, a grey down arrow and the default
        // text; open always gives red with an up arrow.
        val red = isShowing || selected != null
        textView.setTextColor(ContextCompat.getColor(this, if (red) R.color.color_D74F36 else R.color.text_color_666666))
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (isShowing) R.mipmap.ic_arrow_up_small else if (red) R.mipmap.ic_arrow_down_red_small else R.mipmap.ic_arrow_down_small, 0
        )
        textView.text = selected ?: defaultText
    }

    private fun refresh() {
        KeyboardUtils.hideSoftInput(this)
        // Hides the keyboard first, because both the search button and the location callbacks
        // refresh through here.
        pageUtil.doRefresh()
    }

    override fun onGetListSuccess(httpPageResult: HttpPageResult<ShopBean>) {
        // PageUtil decides between first page, appended page and empty view.
        pageUtil.handleData(httpPageResult, httpPageResult.data)
    }

    /** 每个非空列表前加“不限”（类型的不限 id 为 -2，没有二级），区域的“其它”排最后 */
    override fun onGetShopMenuSuccess(shopMenuBean: ShopMenuBean) {
        // Edits the bean in place before storing it. Example for city: [A, 其它, B] becomes [不限, A,
        // B, 其它]. take(1) moves only the first "其它"/"其他" entry, and the minus removes every
        // element equal to it.
        shopMenuBean.apply {
            if (!distance.isNullOrEmpty()) distance = listOf(NearbyBean(-1, "不限")) + distance!!
            if (!city.isNullOrEmpty()) {
                val other = city!!.filter { TextUtils.equals(it.name, "其它") || TextUtils.equals(it.name, "其他") }.take(1)
                city = listOf(AreaBean(-1, "不限")) + (city!! - other) + other
            }
            // The type "no limit" entry has id -2 and no children.
            if (!type.isNullOrEmpty()) type = listOf(TypeBean(-2, "不限", null)) + type!!
        }
        // Stored only after editing, so popups built later see the prepended entries.
        this.shopMenuBean = shopMenuBean
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        refresh()
    }

    private fun setUpMap() {
        try {
            // A SecurityException leaves the client null, and the elvis below refreshes at once.
            mLocationClient = AMapLocationClient(this)
        } catch (e: SecurityException) {
            loge(e)
        }
        mLocationClient?.let {
            // High accuracy with address lookup; mock locations are rejected.
            it.setLocationOption(AMapLocationClientOption().apply {
                locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                isNeedAddress = true
                isMockEnable = false
            })
            it.setLocationListener { aMapLocation ->
                LocationUtil.mapLocationListener(aMapLocation, { _, _, lng, lat ->
                    latitude = lat
                    longitude = lng
                    refresh()
                }, {
                    showError("定位失败,请稍后再试.")
                    refresh()
                })
                // Stops after the first callback, so each setUpMap gives one fix.
                it.stopLocation()
            }
            it.startLocation()
        } ?: refresh()
    }

    /**
     * Denial still calls setUpMap; the location failure callback then refreshes without
     * coordinates.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onPermissionDenied() = setUpMap()

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onPermissionSuccess() = setUpMap()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the generated permission dispatcher, which calls the granted or
        // denied handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        // Popups are dismissed before the activity goes, and the location client is released.
        dialogNearby?.dismiss()
        dialogArea?.dismiss()
        dialogType?.dismiss()
        mLocationClient?.onDestroy()
        super.onDestroy()
    }
}
