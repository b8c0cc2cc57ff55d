/*
 * Shows a map header with a list of positions near a chosen point. onCreate sets up the map, a
 * repeating high-accuracy location client and a reverse geocoder. The first successful fix, or a
 * point picked on the map search screen, is stored in mLongitude/mLatitude and passed to
 * moveCamera. moveCamera redraws the marker and starts an asynchronous reverse geocode, whose
 * callback fills the address labels and asks the presenter for the list. The coordinates are
 * exposed to the contract through getLongitude/getLatitude, results arrive in
 * getNearbyWorkListSuccess, and the activity's lifecycle methods forward to the MapView.
 */
package com.yz.recruit.ui.main.menu

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.loge
import com.yz.recruit.R
import com.yz.recruit.adapter.NearbyPositionWorkAdapter
import com.yz.recruit.bean.NearbyPositionBean
import com.yz.recruit.mvp.contract.NearbyPositionContract
import com.yz.recruit.mvp.presenter.NearbyPositionPresenter
import com.yz.recruit.ui.map.MapSearchActivity
import kotlinx.android.synthetic.main.activity_nearby_position.*

/**
 * 附近的职位
 *
 */
@Deprecated(message = "没有使用该页面,接口请求没有支持分页数据展示")
class NearbyPositionActivity : BaseMvpActivity<NearbyPositionContract.View, NearbyPositionPresenter>(), NearbyPositionContract.View {


    /** 地理位置信息回调 */
    private val mAMapLocationListener = AMapLocationListener { location ->
        loge("NearbyPositionActivity", "location Error, ErrCode:"
                + location.errorCode + ", errInfo:"
                + location.errorInfo)
        // The listener logs every callback, failures included, but only a successful fix is used.
        // Stopping the client after the first success turns the repeating 2000 ms request from
        // setUpMap into a single position.
        if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            location.latitude.let {
                mLongitude = location.longitude
                mLatitude = location.latitude
                moveCamera()
                mLocationClient.stopLocation()
            }
        }
    }

    // Both callbacks request the list even when result is null. If no address is found, the list
    // still loads with whatever coordinates are stored.
    private val mOnGeocodeSearchListener = object : GeocodeSearch.OnGeocodeSearchListener {
        override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
            result?.let {
                setLocationTitle(it.regeocodeAddress.formatAddress)
                setLocationSearch(it.regeocodeAddress.formatAddress)
            }
            mPresenter?.nearbyWorkList()
        }

        // No forward geocode query is issued in this class, but this callback would also reload
        // the list.
        override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            mPresenter?.nearbyWorkList()
        }
    }

    private lateinit var mAMap: AMap
    private lateinit var mAdapter: NearbyPositionWorkAdapter

    private lateinit var mGeocodeSearch: GeocodeSearch
    private lateinit var mLocationClient: AMapLocationClient
    private lateinit var mLocationOption: AMapLocationClientOption

    // Both start at -1.0 and keep that value until a location fix or a map search result arrives.
    // getLongitude/getLatitude return them as they are.
    private var mLongitude: Double = -1.00
    private var mLatitude: Double = -1.00

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // MapSearchActivity.Config.request_code matches the request code in jumpMapSearch. Only
        // result_code with a PoiItem under result_poi_data replaces the position.
        if (requestCode == MapSearchActivity.Config.request_code) {
            if (resultCode == MapSearchActivity.Config.result_code) {
                data?.extras?.getParcelable<PoiItem>(MapSearchActivity.Config.result_poi_data)?.let {
                    mLongitude = it.latLonPoint.longitude
                    mLatitude = it.latLonPoint.latitude
                    // moveCamera also reverse-geocodes the picked point, which updates the labels
                    // and reloads the list.
                    moveCamera()
                }
            }
        }
    }

    // The map is set up here because MapView.onCreate needs the saved-state bundle.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMapView(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // mLocationClient stays uninitialized if its setup in setUpMap threw. Without this check,
        // accessing the lateinit property would throw UninitializedPropertyAccessException.
        if (::mLocationClient.isInitialized) {
            mLocationClient.stopLocation()
            mLocationClient.onDestroy()
        }

        // The lookup is null-safe, so a missing view in the layout skips the MapView callback
        // instead of crashing.
        val mapView: MapView? = findViewById(R.id.map_nearby_position_head)
        mapView?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val mapView: MapView? = findViewById(R.id.map_nearby_position_head)
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        val mapView: MapView? = findViewById(R.id.map_nearby_position_head)
        mapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val mapView: MapView? = findViewById(R.id.map_nearby_position_head)
        mapView?.onSaveInstanceState(outState)
    }

    override fun createPresenter(): NearbyPositionPresenter {
        return NearbyPositionPresenter()
    }

    // initEvent registers the item click on mAdapter, so initRecycler must run first.
    override fun createLater() {
        initRecycler()
        initEvent()
    }

    override fun useRealm(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_nearby_position
    }

    override fun getLongitude(): Double {
        return mLongitude
    }

    override fun getLatitude(): Double {
        return mLatitude
    }

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    // The whole list is replaced with info.data on each load. Nothing is appended.
    override fun getNearbyWorkListSuccess(info: NearbyPositionBean) {
        mAdapter.setNewData(info.data)
    }

    private fun initRecycler() {
        mAdapter = NearbyPositionWorkAdapter(realmManager.localInstance)
        rv_nearby_position.adapter = mAdapter
        rv_nearby_position.isNestedScrollingEnabled = true
        // When the adapter has no data, the empty layout is shown inside fl_nearby_position.
        mAdapter.setEmptyView(R.layout.view_empty_nearby_position, fl_nearby_position)
    }

    private fun initEvent() {
        btn_nearby_position_back.setOnClickListener {
            finish()
        }

        ll_nearby_position_head_search.setOnClickListener {
            jumpMapSearch()
        }

        // Items without an id are ignored on click.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.id?.let {
                jumpJobDetailsActivity(it)
            }
        }
    }

    private fun setLocationTitle(title: String) {
        tv_nearby_position_location_title.text = title
    }

    private fun setLocationSearch(search: String) {
        tv_nearby_position_location_search.text = search
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        map_container_nearby_position.setScrollView(nsl_nearby_position)

        val mapView: MapView? = findViewById(R.id.map_nearby_position_head)
        mapView?.let {
            // This one-shot layout listener hides the third child of the map's first inner
            // ViewGroup once the map has been laid out. It then unregisters itself so the work is
            // not repeated on every layout pass.
            it.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            var fromView: ViewGroup = mapView.getChildAt(0) as ViewGroup
                            fromView.getChildAt(2).visibility = View.GONE
                            mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
            // The initial zoom is 17, inside the 14–18 range that initAMap sets.
            mapView.map.moveCamera(CameraUpdateFactory.zoomTo(Config.map_zoom))
            mapView.onCreate(savedInstanceState)
            initAMap(mapView.map)
        }
    }

    private fun initAMap(aMap: AMap) {
        this.mAMap = aMap
        mAMap.maxZoomLevel = Config.map_max_zoom
        mAMap.minZoomLevel = Config.map_min_zoom
        val settings = mAMap.uiSettings
        settings.isZoomControlsEnabled = false
        settings.isCompassEnabled = false
        settings.isScaleControlsEnabled = false
        setUpMap()
    }

    // If a SecurityException is thrown, mLocationClient is left unset. The finally block then
    // skips starting location but still creates the geocoder, so a point chosen through map search
    // can still be shown and geocoded.
    private fun setUpMap() {
        try {
            mLocationOption = AMapLocationClientOption()
            mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationOption.isNeedAddress = true
            mLocationOption.isOnceLocation = false
            mLocationOption.isMockEnable = false
            // With isOnceLocation false, fixes repeat every 2000 ms until the listener calls
            // stopLocation.
            mLocationOption.interval = 2000L

            mLocationClient = AMapLocationClient(this)
        } catch (e: SecurityException) {
            e.printStackTrace()
            loge("NearbyPositionActivity", Unit.toString())
        } finally {
            if (::mLocationClient.isInitialized) {
                mLocationClient.setLocationOption(mLocationOption)
                mLocationClient.setLocationListener(mAMapLocationListener)
                mLocationClient.startLocation()
            }
            setUpGeocodeSearch()
        }

    }

    private fun setUpGeocodeSearch() {
        mGeocodeSearch = GeocodeSearch(this)
        mGeocodeSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener)
    }

    // This needs mGeocodeSearch from setUpGeocodeSearch. clear() removes earlier markers, so only
    // the current point is marked. LatLng and LatLonPoint both take latitude first. The reverse
    // query uses a 50 m radius in the "autonavi" coordinate type.
    private fun moveCamera() {
        mAMap.clear()
        val currentLatLng = LatLng(mLatitude, mLongitude)
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, Config.map_zoom))
        val options = MarkerOptions().position(currentLatLng).snippet("DefaultMarker")
        options.draggable(false)
        mAMap.addMarker(options)

        val query = RegeocodeQuery(
                LatLonPoint(mLatitude, mLongitude),
                50f,
                "autonavi")
        mGeocodeSearch.getFromLocationAsyn(query)
    }

    /** 地图搜索 */
    private fun jumpMapSearch() {
        // The result comes back through onActivityResult with MapSearchActivity.Config.request_code.
        ARouter.getInstance().build("/recruit/activity/mapSearch").navigation(this, MapSearchActivity.Config.request_code)
    }

    /** 职位详情 */
    private fun jumpJobDetailsActivity(id: Int) {
        // The job id is passed under the key "parametersId".
        ARouter.getInstance()
                .build("/recruit/activity/jobDetails")
                .withInt("parametersId", id)
                .navigation()
    }

    // The zoom is limited to 14–18, and both the first view and each recentring use 17.
    private object Config {
        const val map_max_zoom = 18.00f
        const val map_min_zoom = 14.00f
        const val map_zoom = 17.00f
    }
}
