/*
 * Shows a paged list of nearby positions. Every page load first gets a location fix from the AMap
 * client, stores the coordinates and page, and then asks the presenter for the list. The
 * contract's view properties expose longitude, latitude and page. getNearbyWorkListSuccess
 * replaces the list for page 1 or appends later pages, and it records the paging info that the
 * load-more listener checks. Failed fixes are counted, and at the limit location stops and a
 * pending page is rolled back. The location client is created on first use and torn down in
 * onDestroyView.
 */
package com.yz.recruit.ui.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.loge
import com.yz.recruit.R
import com.yz.recruit.adapter.HomeNearbyAdapter
import com.yz.recruit.bean.NearbyPositionBean
import com.yz.recruit.mvp.contract.HomeNearbyContract
import com.yz.recruit.mvp.presenter.HomeNearbyPresenter
import kotlinx.android.synthetic.main.fragment_home_child.*

class HomeNearbyFragment : BaseMvpFragment<HomeNearbyContract.View, HomeNearbyPresenter>(),
    HomeNearbyContract.View {
    // Number of failed fixes in a row before location is stopped.
    companion object {
        /*-- 经纬信息获取失败最大次数 --*/
        const val max_error_count: Int = 10
    }

    /*-- 加载动画 --*/
    private var superLoading: Boolean = false

    /*-- 经纬度 --*/
    private var mLongitude: Double = -1.0
    // Both coordinates stay -1.0 until the first successful fix.
    private var mLatitude: Double = -1.0
    /*-- 列表适配器 --*/
    private lateinit var mAdapter: HomeNearbyAdapter
    /*-- 当前分页 --*/
    private var dataPage: Int = 1
    /*-- 分页信息 --*/
    private var mPageBean: NearbyPositionBean.Pages? = null
    /*-- 定位是否已初始化 --*/
    private var initMap: Boolean = false
    // Counts failures in a row. It resets on a good fix or when it reaches max_error_count.
    private var errorCount: Int = 0
    /*-- 定位回调 --*/
    private val mAMapLocationListener = AMapLocationListener { location ->
        loge(
            "NearbyPositionActivity",
            "location Error, ErrCode:${location.errorCode}, errInfo:${location.errorInfo}"
        )

        // An errorCode of 0 means the fix succeeded. The log line above runs for every callback.
        if (location.errorCode == 0) {
            mLongitude = location.longitude
            mLatitude = location.latitude
            errorCount = 0
            // The client is set to repeat every 2000 ms, so stopping here makes each startLocation
            // yield one fix and one list request.
            mLocationClient?.stopLocation()
            mPresenter?.nearbyWorkList()
        } else {
            // Pre-increment: the tenth failure in a row gives errorCount 10, which meets the limit
            // and stops location.
            if (++errorCount >= max_error_count){
                mLocationClient?.stopLocation()
                errorCount = 0
                if (dataPage > 1) {
                    // Undoes the load-more increment, so the next load-more asks for the same page
                    // again. Page 1 is never rolled back.
                    dataPage--
                    mAdapter.loadMoreFail()
                }
            }
        }
    }
    /*-- 声明mLocationClient对象 --*/
    private var mLocationClient: AMapLocationClient? = null
    /*-- 声明mLocationOption对象 --*/
    private var mLocationOption: AMapLocationClientOption? = null

    // Left empty, so location and paging requests show no loading UI.
    override fun showLoading() {
        // nothing
    }

    override fun hideLoading() {
        // Passes through to the base hideLoading only after a refresh set the flag, and only once
        // per refresh.
        if (superLoading) {
            super.hideLoading()
            superLoading = false
        }
    }

    override fun createPresenter(): HomeNearbyPresenter = HomeNearbyPresenter()

    override fun getLayoutRes(): Int = R.layout.fragment_home_child

    override fun createLater() {
        /*-- 初始化rv --*/
        initRecycler()
        /*-- 刷新数据 --*/
        refresh()
    }
    private fun initRecycler() {
        rv.isNestedScrollingEnabled = true
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        mAdapter = HomeNearbyAdapter(realmManager.getLocalInstance())
        mAdapter.setEmptyView(R.layout.view_empty_nearby_position, rv)

        // dataPage is raised before the check. With lastPage 3 and dataPage 2, it becomes 3, and 3
        // <= 3 starts location. From 3 it becomes 4, and loadMoreEnd is called.
        mAdapter.setOnLoadMoreListener({
            dataPage++
            mPageBean?.apply {
                // The label picks the fragment's page, which is dataPage, and not a member of the
                // Pages receiver.
                if (this@HomeNearbyFragment.page <= lastPage) {
                    startLocation()
                } else {
                    mAdapter.loadMoreEnd()
                }
            }
        }, rv)

        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.id?.apply {
                jumpJobDetailsActivity(this)
            }
        }


        rv.adapter = mAdapter
    }

    /*-- 跳转工作详情界面 --*/
    private fun jumpJobDetailsActivity(id: Int) {
        ARouter.getInstance().build("/recruit/activity/jobDetails")
            .withInt("parametersId", id)
            .navigation()
    }

    // Options and listener are set only on the first call for each view. Later calls restart the same client,
    // which was stopped after its last fix.
    private fun startLocation() {
        if (!initMap) {
            try {
                /*-- 初始化定位 --*/
                mLocationOption = AMapLocationClientOption()
                /*-- 设置定位模式为高精度模式(Hight_Accuracy 高精度、Battery_Saving 低功耗、Device_Sensors 仅设备)  --*/
                mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                /*-- 设置是否返回地址信息（默认返回地址信息） --*/
                mLocationOption?.isNeedAddress = true
                /*-- 设置是否只定位一次,默认为false  --*/
                mLocationOption?.isOnceLocation = false
                /*-- 设置是否允许模拟位置,默认为false，不允许模拟位置 --*/
                mLocationOption?.isMockEnable = false
                /*-- 设置定位间隔,单位毫秒,默认为2000ms --*/
                mLocationOption?.interval = 2000
                // If this throws SecurityException, mLocationClient stays null and the null-safe
                // calls in finally do nothing.
                mLocationClient = AMapLocationClient(activity)
            } catch (e: SecurityException) {
                e.printStackTrace()
                loge("MainActivity", Unit.toString())
            } finally {
                /*-- 给定位客户端对象设置定位参数 --*/
                mLocationClient?.setLocationOption(mLocationOption)
                mLocationClient?.setLocationListener(mAMapLocationListener)
                /*-- 启动定位 --*/
                mLocationClient?.startLocation()
                // Set in finally, so initialisation is not repeated while the view lives, even after a
                // SecurityException.
                initMap = true
            }
        } else {
            // Restarts the client stopped after its last fix, with the same options and listener.
            mLocationClient?.startLocation()
        }
    }

    override val longitude: Double get() = mLongitude

    override val latitude: Double get() = mLatitude

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    // A 1-based page number that the fragment reports through the contract view.
    override val page: Int get() = dataPage

    override fun getNearbyWorkListSuccess(info: NearbyPositionBean) {
        mPageBean = info.pages
        // Page 1 replaces the whole list, while later pages append only when data is non-null.
        if (dataPage == 1) {
            mAdapter.setNewData(info.data)
        } else if (info.data != null) {
            mAdapter.addData(info.data)
        }
        // Called even on the last page. The next load-more trigger sees dataPage above lastPage
        // and ends loading.
        loadMoreComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 关闭定位
        mLocationClient?.stopLocation()
        // After onDestroy the old client is released. Clearing initMap makes startLocation build a
        // new client and set its listener for the next view.
        mLocationClient?.onDestroy()
        initMap = false
    }

    private fun refresh() {
        // The flag is set only when the list is already at its top, so that refresh's later
        // hideLoading reaches the base class.
        if (rv.scrollY == 0) superLoading = true
        rv.scrollToPosition(0)
        // Reset before locating, so the fix that follows requests page 1 and the result replaces
        // the list.
        dataPage = 1
        startLocation()
    }

    fun loadMoreComplete() {
        mAdapter.loadMoreComplete()
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        // An external refresh takes the same path as the first load in createLater.
        refresh()
    }
}
