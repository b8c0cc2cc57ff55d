/*
 * Draws a list of footprint points on an AMap map view: each point becomes a numbered marker whose
 * icon is rendered from an inflated text view, and the points are joined by one polyline in list
 * order. The map view is set up in onCreate, and the activity's onResume, onPause and onDestroy
 * calls are passed on to it. afterLayout reads the footprint data from the intent extras and posts
 * the drawing to the map view's queue. A LocationBusSuccess event stores the user's coordinates,
 * and the first such event centres the camera there with a plain marker.
 */
package com.yz.checking_in.ui.map

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.R
import com.yz.checking_in.api.FootprintBean
import com.yz.checking_in.bus.LocationBusSuccess
import com.yz.viewlibrary.view.ToolbarNavigationView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FootprintMapActivity : BaseActivity() {

    /**
     * The zoom values work together: the camera starts at zoom 17, and initAMap holds every later
     * zoom between 8 and 18.
     */
    object Config {
        const val parameters_footprint_list_bean = "parameters_footprint_list_bean"

        const val map_zoom = 17f
        const val map_max_zoom = 18f
        const val map_min_zoom = 8f
    }

    private lateinit var mAMap: AMap
    /**
     * Both coordinates stay at -1.0 until a LocationBusSuccess event arrives, and moveCamera is
     * only reached from that handler, after both are set.
     */
    private var mLongitude = -1.0
    private var mLatitude = -1.0
    /**
     * Once set, this is a flag as well as the options: it stops later location events from
     * re-centring the camera or adding a second user marker.
     */
    private var mUserMarkerOptions: MarkerOptions? = null

    private var _footprintData: FootprintBean.ListBean? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_footprint_map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMapView(savedInstanceState)
    }

    override fun onDestroy() {
        findViewById<MapView>(R.id.map_view_footprint_map).onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view_footprint_map).onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view_footprint_map).onPause()
    }

    override fun afterLayout() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(
            this,
            findViewById(R.id.view_top)
        )
        // If the extra is missing, the field stays null, the let block below is skipped, and no
        // markers or line are drawn.
        _footprintData = intent.extras?.getParcelable(Config.parameters_footprint_list_bean)
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_footprint_map), "足迹")
        findViewById<MapView>(R.id.map_view_footprint_map).post {
            val mapList = ArrayList<LatLng>()
            val markList = ArrayList<MarkerBean>()
            _footprintData?.data?.let { footprintList ->
                for (index in footprintList.indices) {
                    footprintList[index].let { footprint ->
                        val latLng = LatLng(footprint.lat, footprint.lnt)
                        mapList.add(latLng)
                        markList.add(
                            MarkerBean(
                                index + 1,
                                latLng,
                                footprint.address ?: ""
                            )
                        )
                    }
                }
                addMarkerOptions(markList)
                addLineToMap(mapList)
            }
        }
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        findViewById<MapView>(R.id.map_view_footprint_map)?.let { mapView ->
            mapView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Hide the third child of the map's inner container once it has been laid out
                    (mapView.getChildAt(0) as ViewGroup).getChildAt(2).visibility = View.GONE
                    mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            mapView.map.moveCamera(CameraUpdateFactory.zoomTo(Config.map_zoom))
            mapView.onCreate(savedInstanceState)
            initAMap(mapView.map)
        }
    }

    private fun initAMap(aMap: AMap) {
        mAMap = aMap
        mAMap.let {
            it.maxZoomLevel = Config.map_max_zoom
            it.minZoomLevel = Config.map_min_zoom
            // Tapping a marker's info window hides it again.
            it.setOnInfoWindowClickListener { marker ->
                marker.hideInfoWindow()
            }
            it.uiSettings.let { ui ->
                ui.isZoomControlsEnabled = false
                ui.isCompassEnabled = true
                ui.isScaleControlsEnabled = false
            }
        }
    }

    private fun moveCamera() {
        // Only the first location is acted on; later events update the coordinates, but this call
        // then does nothing.
        if (mUserMarkerOptions == null) {
            val latLng = LatLng(mLatitude, mLongitude)
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Config.map_zoom))
            mUserMarkerOptions =
                MarkerOptions().position(latLng).snippet("DefaultMarker")
            mUserMarkerOptions?.draggable(false)
            mAMap.addMarker(mUserMarkerOptions)
        }
    }

    private fun addMarkerOptions(data: List<MarkerBean>) {
        val options = ArrayList<MarkerOptions>()
        // Each marker gets its own inflated view and bitmap, so a list of n footprints inflates n
        // views.
        data.forEach {
            val bitmap = convertViewToBitmap(getCustomMarkerView(it))
            options.add(
                MarkerOptions().position(it.latLng).draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .title(it.address)
            )
        }
        mAMap.addMarkers(options, true)
    }

    private fun addLineToMap(data: List<LatLng>) {
        val options = PolylineOptions().addAll(data).width(resources.getDimension(R.dimen.dp_2))
            .color(ContextCompat.getColor(this, R.color.color_D5462B))
        mAMap.addPolyline(options)
    }

    private fun getCustomMarkerView(markerBean: MarkerBean): View {
        return (LayoutInflater.from(this).inflate(R.layout.view_footprint_map_marker, null, false) as AppCompatTextView).apply {
            text = markerBean.position.toString()
        }
    }

    private fun convertViewToBitmap(view: View): Bitmap? {
        // Measuring with UNSPECIFIED lets the view take its natural wrap size, and the layout call
        // then gives it those bounds, so the drawing cache has a real size.
        val spec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        view.measure(spec, spec);
        view.layout(0, 0, view.measuredWidth, view.measuredHeight);
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        var returnBitmap: Bitmap? = null
        val drawingCache: Bitmap? = view.drawingCache
        drawingCache?.let {
            if (!it.isRecycled) {
                // The cache is copied before it is turned off and destroyed, so the marker keeps
                // its own bitmap; if no cache was made, or it was already recycled, null is
                // returned.
                returnBitmap = Bitmap.createBitmap(it)
            }
        }
        view.isDrawingCacheEnabled = false
        view.destroyDrawingCache()
        return returnBitmap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(bus: LocationBusSuccess) {
        mLongitude = bus.latLng.longitude
        mLatitude = bus.latLng.latitude
        runOnUiThread {
            moveCamera()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * position is the 1-based number drawn on the marker icon; address becomes the marker title.
     */
    private data class MarkerBean(
        val position: Int, val latLng: LatLng, val address: String
    )
}
