/*
 * Shows job search results for a keyword, with pull-to-refresh, paged loading and filter bars for
 * city, industry, salary and a "more" panel. createLater builds the list and takes an optional
 * keyword and preloaded first page from the intent extras. Every new search goes through
 * mOnRefreshListener, which resets page to 1 and calls search(); the contract getters expose page,
 * keyword and filter ids, and onSearchSuccess either replaces or appends results. The filter
 * panels share isShowSearchCondition and selectSearchConditionType. The city list comes from a
 * second presenter, and isHttpProvinces steers the loading callbacks while that request runs.
 */
package com.yz.recruit.ui.search

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.api.RecruitmentChildBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.configuration.ProvincesContract
import com.yz.baselib.configuration.ProvincesPresenter
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.utils.ColorUtils
import com.yz.commonlib.view.SearchResultMoreView
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.SearchHistoryDutyOrCompanyBean
import com.yz.realmelibrary.copyToRealmOrUpdate
import com.yz.recruit.R
import com.yz.recruit.adapter.HomeRecommendAdapter
import com.yz.recruit.adapter.SearchConditionAdapter
import com.yz.recruit.mvp.contract.SearchResultContract
import com.yz.recruit.mvp.presenter.SearchResultPresenter
import kotlinx.android.synthetic.main.activity_search_result.*

/**
 * 搜索结果
 */
class SearchResultActivity : BaseMvpActivity<SearchResultContract.View, SearchResultPresenter>(),
    SearchResultContract.View,
    ProvincesContract.View {

    // Holds the intent extra keys, the type codes stored in selectSearchConditionType, and the
    // default bar labels that are restored when the item with id -1 is picked.
    companion object Config {

        const val KEYWORD = "editKeyword"

        const val PARAMETERS = "parameters"

        const val SELECT_SEARCH_CONDITION_TYPE_CITY = 1
        const val SELECT_SEARCH_CONDITION_TYPE_INDUSTRY = 2
        const val SELECT_SEARCH_CONDITION_TYPE_SALARY = 3

        const val TEXT_ADDRESS = "地点"
        const val TEXT_DUTY = "所有行业"
        const val TEXT_SALARY = "薪酬范围"
        const val TEXT_MORE = "更多筛选"
    }

    // While a filter panel or the more view is open, back closes it and resets the bar styles
    // instead of leaving the screen.
    override fun onBackPressed() {
        if (isShowSearchCondition) {
            hideAllSearchCondition()
            defaultNavigationConditionView()
        } else {
            super.onBackPressed()
        }
    }

    // Assigned in initRecycler, which createLater runs before initEvent and before reading the
    // extras; both of those use the adapter.
    private lateinit var mAdapter: HomeRecommendAdapter

    // True while a filter panel or the more view was opened from a bar; onBackPressed and the bar
    // toggles read it.
    private var isShowSearchCondition = false

    // Paging info from the latest result; while it is null, load-more restarts at page 1.
    private var mPageBean: RecruitmentBean.PageBean? = null

    private var mSearchConditionAdapter: SearchConditionAdapter? = null

    /**
     * 搜索一些条件的布局
     */
    private var mSearchConditionView: View? = null

    // Built lazily and then kept, so item selection flags survive between openings; cityList stays
    // null until the province list arrives.
    private var cityList: MutableList<SearchConditionAdapter.Bean>? = null
    private var industryList: MutableList<SearchConditionAdapter.Bean>? = null
    private var salaryList: MutableList<SearchConditionAdapter.Bean>? = null

    // Created on the first tap on the "more" bar and added to fl_search_result.
    private var moreView: SearchResultMoreView? = null

    // 用户选择的搜索条件
    /**
     *  页码
     */
    private var page = 1

    /**最后一次成功加载的页码*/
    private var loadedPage = 1

    // The page to request next: 1 on every refresh, loadedPage + 1 on load-more. onSearchSuccess
    // also reads it to choose between replacing and appending.
    override fun getPage(): Int {
        return page
    }

    /**
     * 关键字
     */
    override fun getKeyword(): String {
        // Read fresh on each call, so the keyword saved to history in onSearchSuccess is the text
        // in the box at that moment.
        return et_search.text.toString().trim()
    }

    /**
     * 用户选择的城市id
     */
    private var cityId: Int = -1

    // For all filter ids, -1 means no restriction, which matches the id of the first list item
    // added to every filter list.
    override fun getCityId(): Int {
        return cityId
    }

    /**
     * 用户选择的行业id
     */
    private var industryId: Int = -1

    override fun getIndustryId(): Int {
        return industryId
    }

    /**
     * 用户选择的薪酬id
     */
    private var salaryId: Int = -1

    override fun getSalaryId(): Int {
        return salaryId
    }

    /**
     * 用户选择的年限id
     */
    private var workYear = -1

    // workYear, educationId and companyTypeId change only together, through the more view's
    // onResult.
    override fun getWorkYear(): Int {
        return workYear
    }

    /**
     * 用户选择的学历id
     */
    private var educationId = -1
    override fun getEducationId(): Int {
        return educationId
    }

    /**
     * 用户选择的公司性质id
     */
    private var companyTypeId = -1
    override fun getCompanyTypeId(): Int {
        return companyTypeId
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_search_result
    }

    private var mProvincesPresenter: ProvincesPresenter? = null

    // Also creates the province presenter, which is attached in afterLayout and detached and
    // dropped in onDestroy.
    override fun createPresenter(): SearchResultPresenter {
        mProvincesPresenter = ProvincesPresenter()
        return SearchResultPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mProvincesPresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mProvincesPresenter?.detachView()
        mProvincesPresenter = null
    }

    // The Realm instance from getRealmManager() feeds the adapter, the search history, the
    // industry and salary lists and the more view.
    override fun useRealm() = true

    // The order matters: initRecycler creates mAdapter, which initEvent and the extras handling
    // below both use.
    override fun createLater() {
        initSwipeRefreshLayout()
        initRecycler()
        initEvent()

        aciv_back.setVisibility(View.VISIBLE)

        actv_cancel.setVisibility(View.GONE)

        tv_search_result_duty.text =
            TEXT_DUTY

        tv_search_result_address.text =
            TEXT_ADDRESS

        tv_search_result_salary.text =
            TEXT_SALARY

        tv_search_result_more.text =
            TEXT_MORE

        // The keyword is placed in the box with the cursor at its end. A preloaded RecruitmentBean
        // is shown as page 1 without a request. If its lastPage is 1, loading more ends at once;
        // with lastPage 3, scrolling requests page 2, because loadedPage is still 1.
        intent.extras?.apply {
            getString(KEYWORD).apply {
                if (!isNullOrEmpty()) {
                    et_search.setText(this)
                    // 设置光标位置
                    et_search.setSelection(length)
                }
            }

            getParcelable<RecruitmentBean>(PARAMETERS)?.apply {
                // 放置分页参数
                mPageBean = this.pages
                // 此时显示列表数据处理
                mAdapter.setNewData(this.datas)

                if (pages?.lastPage == getPage()) {
                    mAdapter.loadMoreEnd()
                }
            }
        }

        // Keeps the keyboard hidden when the screen opens.
        hideSoftKeyboard()
    }

    override fun onWarn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    // The flag is true for the first page. Example: after a refresh, page 1 replaces the list; a
    // later page 2 is appended, and a null datas appends nothing. Each success saves the current
    // keyword to history, load-more pages included.
    override fun onSearchSuccess(info: RecruitmentBean) {
        val isLoadMore = getPage() == 1

        // 放置分页参数
        mPageBean = info.pages
        loadedPage = getPage()

        if (isLoadMore) {
            mAdapter.setNewData(info.datas)
        } else {
            (info.datas)?.apply {
                mAdapter.addData(this)
            }
        }

        insertSearchDutyOrCompanyRealm(getKeyword())
    }

    override fun onGetCityInfoForPushSuccess(bean: CityInfoForPushBean?) {
    }

    override fun onGetCityInfoSuccess() {
    }

    // Puts the unrestricted item first, marked selected. Then, in each province, it finds the
    // entry whose id equals ProvinceBeanHelp.selectCityId parsed as an int and adds that entry's
    // children. If the id does not parse, nothing matches and only the default item remains. The
    // break leaves only the inner loop, so later provinces are still scanned. The panel is opened
    // afterwards.
    override fun onGetProvincesListSuccess(list: List<ProvinceBean>) {
        cityList = mutableListOf()

        // 默认第一位为不限
        cityList?.add(
            SearchConditionAdapter.Bean(
                -1, "不限", true
            )
        )

        list.forEach {
            for (infoBeanIt in it.dataList) {
                if (infoBeanIt.id == ProvinceBeanHelp.selectCityId.toIntOrNull()) {
                    infoBeanIt.dataList?.forEach { beanIt ->
                        cityList?.add(
                            SearchConditionAdapter.Bean(
                                beanIt.id, beanIt.name
                            )
                        )
                    }

                    break
                }
            }
        }

        clickSearchAddress()
    }

    // The province request uses the base loading UI. A search shows the swipe spinner only for
    // page 1; later pages rely on the adapter's load-more footer.
    override fun showLoading() {
        if (isHttpProvinces) {
            super.showLoading()
        } else {
            if (getPage() == 1 && !srl_search_result.isRefreshing) {
                srl_search_result.isRefreshing = true
            }
        }
    }

    // Clearing isHttpProvinces after each hide limits the flag to one request cycle. After each
    // search, loadMoreComplete lets the adapter trigger the next page.
    override fun hideLoading() {
        if (isHttpProvinces) {
            super.hideLoading()
        } else {
            if (srl_search_result.isRefreshing) {
                srl_search_result.isRefreshing = false
            }
            mAdapter.loadMoreComplete()
        }

        isHttpProvinces = false
    }

    // Set just before the province request, so that request's loading callbacks take the
    // base-class branch.
    private var isHttpProvinces = false

    private fun initSwipeRefreshLayout() {
        srl_search_result.apply {
            setOnRefreshListener(mOnRefreshListener)
            setupDefaultColors()
        }
    }

    // Shared by pull-to-refresh, the keyboard search action, filter item picks and the more view's
    // result. Each of these therefore restarts at page 1.
    private val mOnRefreshListener: androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener by lazy {
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
            page = 1
            search()
        }
    }

    private fun initRecycler() {
        mAdapter = HomeRecommendAdapter(getRealmManager().localInstance)

        rv_search_result.apply {
            adapter = mAdapter
        }.also {
            mAdapter.apply {
                setOnLoadMoreListener(
                    {
                        // 还没有分页信息时，从第一页重新搜索
                        if (mPageBean == null) {
                            page = 1
                            search()
                        } else {
                            // The page is set to the one after the last loaded page before the
                            // range check. With lastPage 3 and page 3 loaded, page becomes 4 and
                            // 4 > 3 ends loading, so the page number stays one past the last page
                            // until the next search resets it to 1.
                            page = loadedPage + 1

                            if (getPage() > mPageBean!!.lastPage) {
                                mAdapter.loadMoreEnd()
                            } else {
                                search()
                            }
                        }
                    },
                    it
                )

                // Shown inside fl_search_result_content when the adapter has no data.
                setEmptyView(
                    R.layout.view_empty_search_result,
                    fl_search_result_content
                )
            }
        }
    }

    private fun initEvent() {
        // Returns true for every editor action, consuming all of them; only the search action
        // starts a refresh.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mOnRefreshListener.onRefresh()
            }

            true
        }

        aciv_back.setSignClickListener {
            hideSoftKeyboard()
            finish()
        }

        // The first tap requests the provinces, and the panel opens in onGetProvincesListSuccess.
        // If that callback never comes, cityList stays null and the next tap asks again.
        ll_search_result_address.setOnClickListener {
            if (cityList == null) {
                isHttpProvinces = true
                mProvincesPresenter?.httpGetProvincesList()
            } else {
                clickSearchAddress()
            }
        }

        ll_search_result_duty.setOnClickListener {
            clickDuty()
        }

        ll_search_result_salary.setOnClickListener {
            clickSalary()
        }

        ll_search_result_more.setOnClickListener {
            showMoreView()
        }

        mAdapter.apply {
            // Opens the detail screen for the tapped job.
            setOnItemClickListener { _, _, position ->
                val bean: RecruitmentChildBean = data[position]
                jumpJobDetailsActivity(bean)
            }
        }
    }

    /**
     * 插入关键字到realm中-》职位和公司关键字查询记录
     */
    private fun insertSearchDutyOrCompanyRealm(keyword: String) {
        // Stores the keyword together with its hashCode.
        SearchHistoryDutyOrCompanyBean().apply {
            this.keyword = keyword
            this.keyHashCode = keyword.hashCode()
        }.copyToRealmOrUpdate(getRealmManager().localInstance) {
            loge("keyword [$keyword] 插入成功 hashCode [${keyword.hashCode()}]")
        }
    }

    private fun hideSoftKeyboard() {
        KeyboardUtils.hideSoftInput(et_search)
    }

    /**
     * 选择模块
     */
    private var selectSearchConditionType = -1

    /**
     * 点击行业
     */
    private fun clickDuty() {
        // 如果已显示并且当前选择的是行业
        if (isShowSearchCondition && selectSearchConditionType == SELECT_SEARCH_CONDITION_TYPE_INDUSTRY) {
            defaultNavigationConditionView()
            mSearchConditionView?.visibility = View.GONE
        } else {
            // showSearchCondition ends by calling defaultNavigationConditionView, which clears the
            // flag, the type and the bar highlight. They must be set after it, or the panel would
            // open with no state.
            showSearchCondition()

            isShowSearchCondition = true

            ll_search_result_duty.setNavigationConditionView(true)

            // Tapping the same bar again (the branch above) closes the panel without searching.
            mSearchConditionAdapter?.setNewData(getDefaultIndustryList())
            // 当前选择的是 行业
            selectSearchConditionType = SELECT_SEARCH_CONDITION_TYPE_INDUSTRY
        }
    }

    private fun clickSearchAddress() {
        // 如果已显示并且当前选择的是城市
        if (isShowSearchCondition && selectSearchConditionType == SELECT_SEARCH_CONDITION_TYPE_CITY) {
            defaultNavigationConditionView()
            mSearchConditionView?.visibility = View.GONE
        } else {
            showSearchCondition()

            isShowSearchCondition = true

            ll_search_result_address.setNavigationConditionView(true)

            mSearchConditionAdapter?.setNewData(cityList)
            // 当前选择的是 地点
            selectSearchConditionType = SELECT_SEARCH_CONDITION_TYPE_CITY
        }
    }

    /**
     * 点击薪酬
     */
    private fun clickSalary() {
        // 如果已显示并且当前选择的是薪酬
        if (isShowSearchCondition && selectSearchConditionType == SELECT_SEARCH_CONDITION_TYPE_SALARY) {
            defaultNavigationConditionView()
            mSearchConditionView?.visibility = View.GONE
        } else {
            showSearchCondition()

            isShowSearchCondition = true

            ll_search_result_salary.setNavigationConditionView(true)

            mSearchConditionAdapter?.setNewData(getDefaultSalaryList())
            // 当前选择的是 薪酬
            selectSearchConditionType = SELECT_SEARCH_CONDITION_TYPE_SALARY
        }
    }

    /**
     * 重置搜索条件按钮的状态
     */
    @SuppressLint("SetTextI18n")
    private fun defaultNavigationConditionView() {
        // Clears the shared panel state and un-highlights all four bars; it does not hide any
        // panel itself.
        isShowSearchCondition = false

        selectSearchConditionType = -1

        with(ll_search_result_address) {
            setNavigationConditionView(false)
        }

        with(ll_search_result_duty) {
            setNavigationConditionView(false)
        }

        with(ll_search_result_salary) {
            setNavigationConditionView(false)
        }

        with(ll_search_result_more) {
            setNavigationConditionView(false)
        }
    }

    /**
     * 设置搜索条件二级页面按钮选中的状态
     */
    private fun ViewGroup.setNavigationConditionView(isSelect: Boolean) {
        // Expects every bar to hold a text view as its first child and an image view as its
        // second; any other layout throws on the cast.
        val textTv = getChildAt(0) as AppCompatTextView
        val iconIv = getChildAt(1) as AppCompatImageView

        val resColorSelect =
            ColorUtils.getResourcesColor(this@SearchResultActivity, R.color.text_color_D74F36)
        val resColorNormal =
            ColorUtils.getResourcesColor(this@SearchResultActivity, R.color.text_color_333333)
        val iconDown = R.mipmap.ic_arrow_down_grey_small
        val iconUp = R.mipmap.ic_arrow_top_grey_small

        textTv.setTextColor(
            if (isSelect) {
                resColorSelect
            } else {
                resColorNormal
            }
        )
        iconIv.setImageResource(
            if (isSelect) {
                iconUp
            } else {
                iconDown
            }
        )
    }

    /**
     * 获取默认的行业列表
     */
    @SuppressLint("CheckResult")
    private fun getDefaultIndustryList(): MutableList<SearchConditionAdapter.Bean> {
        // Reads from Realm only on the first call; after that, the same list object is returned
        // each time.
        if (industryList == null) {
            industryList = mutableListOf()
            // 默认第一位为不限
            industryList?.add(
                SearchConditionAdapter.Bean(
                    -1, "不限", true
                )
            )
            // 在realm中获取数据
            RealmUtils.getIndustryList(getRealmManager().localInstance)
                .forEach {
                    industryList?.add(
                        SearchConditionAdapter.Bean(
                            it.id, it.msg
                        )
                    )
                }
        }

        return industryList!!
    }

    // 获取默认的薪水列表
    @SuppressLint("CheckResult")
    private fun getDefaultSalaryList(): MutableList<SearchConditionAdapter.Bean> {
        if (salaryList == null) {
            salaryList = mutableListOf()
            // 默认第一位为不限
            salaryList?.add(
                SearchConditionAdapter.Bean(
                    -1, "不限", true
                )
            )
            // 在realm中获取数据
            RealmUtils.getSalaryList(getRealmManager().localInstance)
                .forEach {
                    salaryList?.add(
                        SearchConditionAdapter.Bean(
                            it.id, it.msg
                        )
                    )
                }
        }

        return salaryList!!
    }

    /**
     * 搜索
     */
    private fun search() {
        // Every search first hides the keyboard and the panels and resets the bars.
        searchBefore()

        mPresenter?.search()
    }

    private fun searchBefore() {
        // 隐藏键盘
        hideSoftKeyboard()

        // 隐藏搜索条件布局
        hideAllSearchCondition()

        defaultNavigationConditionView()
    }

    // Hides both panels and clears the state, but leaves the bar colours and arrows as they are.
    private fun hideAllSearchCondition() {
        isShowSearchCondition = false

        selectSearchConditionType = -1

        moreView?.visibility = View.GONE

        mSearchConditionView?.visibility = View.GONE
    }

    /**
     * 搜索条件的布局
     */
    private fun showSearchCondition() {
        hideSoftKeyboard()

        // The ViewStub is inflated only once; after that the inflated view is reused and only its
        // visibility changes.
        if (mSearchConditionView == null) {
            mSearchConditionView =
                vs_search_result_condition.inflate()

            // 点击黑色布局，隐藏view，重置状态
            mSearchConditionView?.findViewById<View>(R.id.view_black)
                ?.setOnClickListener {
                    // Tapping the dark overlay closes the panel without changing any filter.
                    defaultNavigationConditionView()

                    mSearchConditionView?.visibility = View.GONE
                }

            // adapter
            mSearchConditionAdapter = SearchConditionAdapter()
            // 设置 recycler
            mSearchConditionView!!.findViewById<RecyclerView>(R.id.rv_search_condition).adapter =
                mSearchConditionAdapter
            // 设置 item点击事件
            mSearchConditionAdapter?.apply {
                setOnItemClickListener { _, _, position ->
                    setAdapterItemClickListener(position)
                }
            }
        }

        moreView?.visibility = View.GONE
        mSearchConditionView?.visibility = View.VISIBLE

        // 重置状态
        defaultNavigationConditionView()
    }

    // defaultNavigationConditionView runs first, so isShowSearchCondition is false here, and the
    // toggle below decides by the view's visibility alone. In either branch the condition panel is
    // hidden afterwards.
    private fun showMoreView() {
        defaultNavigationConditionView()
        hideSoftKeyboard()
        if (moreView == null) {
            moreView = SearchResultMoreView(this)
            moreView?.apply {
                visibility = View.GONE
                setRealm(getRealmManager().localInstance)
                setOnClickButtonListener(object : SearchResultMoreView.OnClickButtonListener {
                    override fun onResult(wordYearId: Int, educationId: Int, companyTypeId: Int) {
                        // The new values are stored before the refresh, so the new search's page-1
                        // request sees them through the getters.
                        this@SearchResultActivity.workYear = wordYearId
                        this@SearchResultActivity.educationId = educationId
                        this@SearchResultActivity.companyTypeId = companyTypeId
                        mOnRefreshListener.onRefresh()
                    }

                    // Closing the panel hides the panels and resets the bars without searching.
                    override fun dismiss() {
                        searchBefore()
                    }
                })
            }
            fl_search_result.addView(moreView)
        }

        moreView?.apply {
            if (isShown && visibility == View.VISIBLE) {
                defaultNavigationConditionView()
                visibility = View.GONE
            } else {
                isShowSearchCondition = true
                visibility = View.VISIBLE
                ll_search_result_more.setNavigationConditionView(true)
            }
        }?.also {
            mSearchConditionView?.visibility = View.GONE
        }
    }

    // Only the tapped item stays selected. selectSearchConditionType is read before the refresh,
    // because the refresh resets it to -1 through searchBefore. Example: picking a salary item
    // with id 5 sets salaryId to 5 and shows its msg on the bar; picking id -1 restores the
    // default label.
    private fun setAdapterItemClickListener(position: Int) {
        mSearchConditionAdapter?.apply {
            data?.forEach {
                it.isSelect = false
            }
        }?.also {
            it?.data?.get(position)?.apply {
                isSelect = true
            }

            val bean = it?.data?.get(position)

            val resId = bean?.id!!
            val msg = bean.msg

            when (selectSearchConditionType) {
                SELECT_SEARCH_CONDITION_TYPE_CITY -> {
                    tv_search_result_address.text =
                        if (resId == -1) TEXT_ADDRESS else msg
                    cityId = resId
                }
                SELECT_SEARCH_CONDITION_TYPE_INDUSTRY -> {
                    tv_search_result_duty.text =
                        if (resId == -1) TEXT_DUTY else msg
                    industryId = resId
                }
                SELECT_SEARCH_CONDITION_TYPE_SALARY -> {
                    tv_search_result_salary.text =
                        if (resId == -1) TEXT_SALARY else msg
                    salaryId = resId
                }
            }

            mSearchConditionView?.visibility = View.GONE

            mOnRefreshListener.onRefresh()
        }
    }

    /**
     * 跳转职位详情
     */
    private fun jumpJobDetailsActivity(bean: RecruitmentChildBean) {
        // Opens the job detail route with the job id as an Int; a null bean.id throws here.
        ARouter.getInstance()
            .build("/recruit/activity/jobDetails")
            .withInt("parametersId", bean.id!!.toInt())
            .navigation()
    }
}
