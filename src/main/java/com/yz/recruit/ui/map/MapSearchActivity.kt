/*
 * Lets the user search for places by keyword within the selected city and returns the chosen one
 * to the caller. The keyboard action or the button starts an asynchronous AMap POI query with this
 * activity as listener, onPoiSearched fills the list, and tapping a row sends that PoiItem back
 * and closes the screen.
 */
package com.yz.recruit.ui.map

import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.showToast
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.view.YzEditText
import com.yz.recruit.R

/**
 * 地图搜索页
 */
class MapSearchActivity : BaseActivity(), PoiSearch.OnPoiSearchListener {

    /**
     * Keys shared with the opening screen: the result comes back with result_code, and the PoiItem
     * is stored under result_poi_data.
     */
    object Config {
        /**
         * 搜索页启动码
         */
        const val request_code = 1000

        /**
         * 搜索页结果返回码
         */
        const val result_code = 1001

        /**
         * 搜索页结果数据
         */
        const val result_poi_data = "mapSearchResultPoiData"
    }

    private lateinit var mAdapter: MapAdapter

    override fun getLayoutRes(): Int {
        return R.layout.activity_map_search
    }

    override fun afterLayout() {
        initRecycler()
        initEvent()
    }

    /**
     * 获取搜索结果
     */
    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        // Runs on every callback whatever rCode is, closing the loading that search showed; a null
        // result passes null as the new list data.
        dismissHttpLoading()
        mAdapter.setNewData(poiResult?.pois)
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {}

    /**
     * 初始化RecyclerView
     */
    private fun initRecycler() {
        mAdapter = MapAdapter()
        findViewById<RecyclerView>(R.id.rv_map_search).adapter = mAdapter
        // The empty layout is shown while the list has no items, including before the first
        // search.
        mAdapter.setEmptyView(R.layout.view_empty_map_search, findViewById(R.id.fl_map_search))
    }

    /**
     * 初始化事件监听
     */
    private fun initEvent() {
        // 监听键盘搜索
        findViewById<YzEditText>(R.id.et_map_search).setOnEditorActionListener { _, _, _ ->
            search()
            // Returning true handles every editor action, whatever action id the keyboard sends.
            true
        }
        // 触发搜索
        findViewById<AppCompatTextView>(R.id.btn_map_search).setOnClickListener {
            search()
        }
        // getItem gives null for a position outside the data, and then nothing happens.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.apply {
                poiFinish(this)
            }
        }
    }

    /**
     * 获取关键字
     */
    private fun getMapSearchKeyword(): String {
        return findViewById<YzEditText>(R.id.et_map_search).text.toString().trim()
    }

    /**
     * 触发搜索
     */
    private fun search() {
        // A blank or whitespace-only keyword only shows the hint toast; otherwise the query is
        // limited to the city from ProvinceBeanHelp and asks for up to 100 results, and only that
        // first page is fetched.
        getMapSearchKeyword().let { keyword ->
            if (keyword.isEmpty()) {
                showToast(resources.getString(R.string.edit_search_address_hint))
            } else {
                hideSoftKeyboard()
                val query = PoiSearch.Query(keyword, "", ProvinceBeanHelp.getSelectCityName())
                query.pageSize = 100
                val poiSearch = PoiSearch(this, query)
                poiSearch.setOnPoiSearchListener(this)
                // Returns at once; results arrive later in onPoiSearched, which dismisses the
                // loading shown next.
                poiSearch.searchPOIAsyn()
                showHttpLoading()
            }
        }
    }

    /**
     * 返回poi数据
     */
    private fun poiFinish(poi: PoiItem) {
        // The chosen PoiItem goes back as an extra, and finish follows so the caller receives it.
        setResult(Config.result_code, Intent().also {
            it.putExtra(Config.result_poi_data, poi)
        })
        finish()
    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById(R.id.et_map_search))
    }

    /**
     * 搜索地址Adapter
     */
    private class MapAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.list_item_map_search) {
        /**
         * Each row shows the POI title and its adName; a null holder is skipped.
         */
        override fun convert(helper: BaseViewHolder?, item: PoiItem) {
            helper?.apply {
                setText(R.id.tv_list_item_map_search_title, item.title)
                setText(R.id.tv_list_item_map_search_name, item.adName)
            }
        }
    }

}
