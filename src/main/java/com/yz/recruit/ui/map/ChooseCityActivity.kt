/*
 * Lets the user pick a city, with cities grouped into tabs by province. createLater prepares the
 * tabs and grid, shows the stored city name, and shortly afterwards asks ProvincesPresenter for
 * the province list. onGetProvincesListSuccess stores the list, builds one tab per province, loads
 * the first province's cities and expands the label to "province - city". Tapping a city saves it
 * through ProvinceBeanHelp, posts UpdateChooseCitySuccess on EventBus and closes the screen. Tab
 * positions index directly into mDataList, so both must stay in the same order.
 */
package com.yz.recruit.ui.map

import android.os.Handler
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.configuration.ProvincesContract
import com.yz.baselib.configuration.ProvincesPresenter
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R
import com.yz.recruit.bus.UpdateChooseCitySuccess
import org.greenrobot.eventbus.EventBus

/**
 * 招聘-选择地区
 */
class ChooseCityActivity: BaseMvpActivity<ProvincesContract.View, ProvincesPresenter>(), ProvincesContract.View {

    /**
     * Provinces in tab order; null until the presenter answers.
     */
    internal var mDataList: List<ProvinceBean>? = null

    internal var mAdapter: CityAdapter? = null

    override fun createPresenter(): ProvincesPresenter = ProvincesPresenter()

    override fun getLayoutRes(): Int {
        return R.layout.activity_recruit_choose_city
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))//沉浸式
        setToolbarNavigationTitle(findViewById(R.id.toolbar_recruit_choose_city), "地区选择")
        initTabLayout()
        initRecyclerView()

        findViewById<AppCompatTextView>(R.id.tv_recruit_choose_city_current).text = ProvinceBeanHelp.getSelectCityName()

        // The no-argument Handler uses the calling thread's looper, so the request runs on that
        // thread 50 ms later.
        Handler().postDelayed(
            {
                mPresenter?.httpGetProvincesList()// 省市数据接口集合
            },
            50)
    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    /**
     * The tabs must be rebuilt before the label, and the label replaces the name-only text set in
     * createLater.
     */
    override fun onGetProvincesListSuccess(list: List<ProvinceBean>) {
        mDataList = list
        initTabCell()
        setCurrentCityText()
    }

    override fun onGetCityInfoSuccess() {
        // 不用处理
    }

    override fun onGetCityInfoForPushSuccess(bean: CityInfoForPushBean?) {
        // 不用处理
    }

    private fun initRecyclerView() {
        mAdapter = CityAdapter()
        val recycler: RecyclerView = findViewById(R.id.rv_recruit_choose_city)
        recycler.adapter = mAdapter

        val dp10 = recycler.resources.getDimension(R.dimen.dp_10).toInt()
        // The spacing assumes three cells per row, and true adds the gap at the outer edges too.
        recycler.addItemDecoration(GridSpacingItemDecoration(3, dp10, true))

        mAdapter?.setOnItemClickListener { _, _, position ->
            val cityBean = mAdapter?.getItem(position)
            cityBean?.apply {
                //保存新城市、城市名字、省份id
                ProvinceBeanHelp.saveSelectCityId(id.toString())
                ProvinceBeanHelp.saveSelectCityName(name)
                ProvinceBeanHelp.saveSelectCityProvinceId(pid.toString())

                // Other screens learn about the new city only through this event, because this
                // activity finishes right after posting it.
                EventBus.getDefault().post(UpdateChooseCitySuccess())

                finish()
            }
        }
    }

    /**
     * Registered in createLater before any data exists. While mDataList is null, selecting a tab
     * does nothing. Afterwards, tab.position picks the province whose cities fill the grid.
     */
    private val mOnTabSelectedListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    mDataList?.apply {
                        mAdapter?.setNewData(mDataList?.get(position)?.dataList)
                    }
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        }
    }

    private fun initTabLayout() {
        findViewById<TabLayout>(R.id.tl_recruit_choose_city).addOnTabSelectedListener(mOnTabSelectedListener)
    }

    private fun initTabCell() {
        mDataList?.apply {

            // Clearing first keeps a repeated success callback from duplicating the tabs.
            findViewById<TabLayout>(R.id.tl_recruit_choose_city).removeAllTabs()

            forEach {
                val tab: TabLayout.Tab = findViewById<TabLayout>(R.id.tl_recruit_choose_city).newTab()
                tab.text = it.name
                findViewById<TabLayout>(R.id.tl_recruit_choose_city).addTab(tab)
            }

            defaultSelectTab()
        }
    }

    private fun setCurrentCityText() {
        // An empty stored province id becomes -1, which matches no province, so the label is just
        // the city name. For example, stored id "5" with a province 5 named A and city B gives "A
        // - B".
        val proId = if (ProvinceBeanHelp.getSelectCityProvinceId().isEmpty()) -1 else ProvinceBeanHelp.getSelectCityProvinceId().toInt()

        val sb = StringBuilder()

        mDataList?.forEach {
            if (it.id == proId) {
                sb.append(it.name)
            }
        }

        // The separator is added only when a province matched, so no dangling " - " appears.
        if (sb.isNotEmpty()) {
            sb.append(" - ")
        }

        sb.append(ProvinceBeanHelp.getSelectCityName())

        findViewById<AppCompatTextView>(R.id.tv_recruit_choose_city_current).text = sb
    }

    /**
     * The first province's cities are loaded explicitly because selecting an already selected tab
     * triggers onTabReselected, which does nothing here. With an empty list there is no tab 0 and
     * the grid is left unchanged.
     */
    private fun defaultSelectTab() {
        val tab = findViewById<TabLayout>(R.id.tl_recruit_choose_city).getTabAt(0)
        tab?.select()

        mDataList?.apply {
            if(mDataList?.isNotEmpty() == true){
                mAdapter?.setNewData(mDataList?.get(0)?.dataList)
            }
        }
    }

    /**
     * Shows only the city name in each cell and skips null items.
     */
    internal class CityAdapter : BaseQuickAdapter<ProvinceBean.CityBean, BaseViewHolder>(
        R.layout.list_item_recruit_choose_city) {

        override fun convert(
            helper: BaseViewHolder?,
            item: ProvinceBean.CityBean?
        ) {
            item ?: return

            helper?.setText(R.id.tv_list_item_recruit_choose_city, item.name)
        }
    }
}
