/*
 * Shows the home menu tools in a four-column grid that can be searched by name, with the list
 * loaded through HomePresenter. createLater sets up the grid, a PageUtil whose load listener asks
 * the presenter for the menu, and a search box. onResume triggers a refresh through pageUtil, so
 * createLater must have run first or the lateinit access throws. The success callback keeps a copy
 * of the server list in allData and hands the list to pageUtil. After that, the text watcher
 * filters allData in memory without a new request.
 */
package com.yz.recruit.ui.main.menu

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.yz.baselib.api.IndexTool
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.listener.RequestLoadMoreListener
import com.yz.commonlib.utils.PageUtil
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.HomeContract
import com.yz.recruit.mvp.presenter.HomePresenter
import com.yz.recruit.ui.main.fragment.HomeMenuAdapter
import com.yz.resourcelib.YZConfig
import com.yz.resourcelib.util.EmptyViewUtil

class HomeMenuMoreActivity : BaseMvpActivity<HomeContract.View, HomePresenter>(),
    HomeContract.View {
    /**
     * One adapter is shared by the RecyclerView, pageUtil and the search filter, and setNewData
     * replaces its whole list.
     */
    private lateinit var adapterMenu: HomeMenuAdapter
    private lateinit var pageUtil: PageUtil<IndexTool>
    /**
     * Holds the last server result and is the source for every search. It is empty until the first
     * success, so any search before that shows an empty grid.
     */
    private var allData: List<IndexTool> = listOf()
    companion object {
        // Intent extra key read by getData. When the extra is missing or false, the attendance
        // punch card entry is dropped.
        const val NEED_ATTENDANCE_PUNCH_CARD = "need_attendance_punch_card"
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_home_menu_more
    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
        // Requests the menu again each time the screen resumes, so the list reflects the latest
        // server data.
        pageUtil.doRefresh()
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))
        findViewById<AppCompatImageView>(R.id.aciv_back).setOnClickListener { finish() }
        adapterMenu = HomeMenuAdapter()
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).apply {
            // Four columns, so ten items fill rows of 4, 4 and 2.
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = adapterMenu
        }
        pageUtil = PageUtil<IndexTool>(
            this, 20, null, null, findViewById(R.id.rv), adapterMenu, false,
            EmptyViewUtil.getView(
                this,
                drawableRes = R.mipmap.ic_empty_default,
                stringRes = R.string.empty_data,
                colorRes = R.color.color_white
            )
        ).apply {
            listener = object : RequestLoadMoreListener<IndexTool>() {
                override fun onLoadData(page: Int, pageSize: Int) {
                    // The page and pageSize arguments are ignored, and the call always passes 2.
                    // Every load, first or later, therefore requests the same data.
                    mPresenter?.getMobileHomeReg(2)
                }
            }
        }
        findViewById<AppCompatEditText>(R.id.acet_search).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val searchStr = s?.toString()
                // Each change filters the last server result, so removing text widens the result
                // again. An empty or null text restores the last server result.
                if (!TextUtils.isEmpty(searchStr)) {
                    val newData = mutableListOf<IndexTool>()
                    allData.forEach {
                        // The not-null assertion holds because TextUtils.isEmpty is true for null,
                        // so this branch only runs with text. Matching is a case-insensitive
                        // substring test, so "abc" matches a name like "xABCy".
                        if (it.name.contains(searchStr!!, ignoreCase = true)) {
                            newData.add(it)
                        }
                    }
                    // The filtered list goes to the adapter directly, not through pageUtil.
                    // onGetMobileHomeRegSuccess later passes the full list to pageUtil without
                    // applying the current search text.
                    adapterMenu.setNewData(newData)
                } else {
                    // toMutableList gives the adapter its own list, so changes made through the
                    // adapter leave allData untouched.
                    adapterMenu.setNewData(allData.toMutableList())
                }
            }

        })
    }

    override fun onGetMobileHomeRegSuccess(data: ArrayList<IndexTool>) {
        // Copies the list so later changes to the caller's ArrayList do not alter the data that
        // search filters.
        allData = ArrayList(data)
        pageUtil.handleData(0, data)
    }

    /**
     * Left empty because this screen shows no hot jobs.
     */
    override fun onGetHotJobSuccess(recruitment: RecruitmentBean) {

    }

    /**
     * Always reports page 1 to the presenter.
     */
    override val page: Int get() {
        return 1
    }

    /**
     * Fixed menu of ten entries, shown in list order rather than type order
     * (TYPE_ONLINE_SIGN_SERVICE comes before TYPE_ATTENDANCE_PUNCH_CARD).
     * With the four grid columns this fills rows of 4, 4 and 2.
     */
    private fun getData(): List<IndexTool> {
        val list = listOf(
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_RECRUITMENT_SERVICE,
                "招聘服务",
                "", "", "",
                R.mipmap.ic_recruitment_service
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_CAMPUS_RECRUITING,
                "校园招聘",
                "", "", "",
                R.mipmap.ic_campus_recruiting
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_WORKPLACE_INFORMATION,
                "职场资讯",
                "", "", "",
                R.mipmap.ic_workplace_information
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_LAWYER_ONLINE,
                "律师在线",
                "", "", "",
                R.mipmap.ic_lawyer_online
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_LABOR_SERVICE,
                "劳务承接",
                "", "", "",
                R.mipmap.ic_labor_service
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_MUTUAL_HELP_MALL,
                "互动商城",
                "", "", "",
                R.mipmap.ic_mutual_help_mall
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_ONLINE_SERVICE,
                "在线客服",
                "", "", "", R.mipmap.ic_online_service
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_ONLINE_SIGN_SERVICE,
                "网签服务",
                "", "", "", R.mipmap.ic_online_sign_service
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_ATTENDANCE_PUNCH_CARD,
                "考勤打卡",
                "", "", "", R.mipmap.ic_attendance_punch_card
            ),
            IndexTool(
                0,
                YZConfig.IndexConfig.TYPE_HELP_CENTER,
                "帮扶中心",
                "", "", "", R.mipmap.ic_help_center
            )
        ).toMutableList()
        // The attendance punch card entry is only shown when the caller asks for it
        if (intent?.getBooleanExtra(NEED_ATTENDANCE_PUNCH_CARD, false) != true) {
            // indexOfFirst returns -1 when no TYPE_ATTENDANCE_PUNCH_CARD entry exists, hence the
            // guard. Removing it leaves nine entries, in rows of 4, 4 and 1.
            val index = list.indexOfFirst { it.type == YZConfig.IndexConfig.TYPE_ATTENDANCE_PUNCH_CARD }
            if (index >= 0) {
                list.removeAt(index)
            }
        }
        return list
    }

}
