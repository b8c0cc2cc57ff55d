/*
 * Shows a paged list of notifications of one type, platform or work, which the launching intent
 * chooses. PageUtil drives the paging with a page size of 20. doRefresh leads to onLoadData and
 * then getData, which requests a page from RecruitService and passes the result back to
 * PageUtil.handleData. Tapping an item opens the details screen with the type, a view type of 1
 * and the tapped bean. The adapter and pageUtil must be set up before changeStyle, because
 * changeStyle starts the first load.
 */
package com.yz.recruit.ui.main.yunnan

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.FailedListenerSimple
import com.yz.baselib.base.yfc.MyActivityV2
import com.yz.commonlib.listener.RequestLoadMoreListener
import com.yz.commonlib.utils.PageUtil
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.NotificationBean
import com.yz.resourcelib.util.EmptyViewUtil
import kotlinx.android.synthetic.main.activity_notification_yn.*
import java.util.HashMap

class NotificationActivityYN : MyActivityV2() {

    private lateinit var adapter: NotificationAdapter

    private lateinit var pageUtil: PageUtil<NotificationBean>

    private var type: Int = TYPE_PLATFORM

    override fun getMyLayoutRes(): Int {
        return R.layout.activity_notification_yn
    }

    override fun createLater() {
        super.createLater()

        // If the intent or the extra is missing, the screen falls back to platform notifications.
        type = intent?.getIntExtra("type_key", TYPE_PLATFORM) ?: TYPE_PLATFORM

        adapter = NotificationAdapter()
        adapter.type = type
        // The lambda's adapter parameter shadows the field, so this.adapter refers to the field.
        // The item is force-unwrapped, so the position must be valid.
        adapter.setOnItemClickListener { adapter, _, position ->
            ARouter.getInstance().build("/recruit/activity/notification_details_yun_nan")
                .withInt("type_key", this.adapter.type)
                .withInt("type_view_key", 1)
                .withSerializable("notification_bean_key", this.adapter.getItem(position)!!)
                .navigation()
        }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // The page size is 20, and PageUtil gets the refresh layout, list, adapter and an empty
        // view to manage.
        pageUtil = PageUtil<NotificationBean>(this, 20, srl, null, rv, adapter, true, EmptyViewUtil.getBaseEmptyView(this)).apply {
            setListener(object : RequestLoadMoreListener<NotificationBean>() {
                override fun onLoadData(page: Int, pageSize: Int) {
                    getData(page)
                }
            })
        }

        rv.setPadding(0,0,0,0)

        cv_submit.visibility = View.GONE

        changeStyle()
    }

    private fun getData(page: Int) {
        val map = HashMap<String, String>()
        // Only the page number is sent in the request.
        map["page"] = "$page"

        obtainRecruitService(RecruitService::class.java)?.getNewslists(map)?.let { observable ->
            httpRequest(
                observable,
                false,
                object : FailedListenerSimple() {
                    override fun onError(errorCode: Int, errorMsg: String?, e: Throwable?) {
                        super.onError(errorCode, errorMsg, e)
                        // A failure is reported to pageUtil with null data and a null list.
                        pageUtil.handleData(null, null)
                    }
                }
            ) {
                // Passes both the response's page wrapper and its item list.
                pageUtil.handleData(it.data, it.data.data)
            }
        }
    }

    private fun changeStyle() {
        // Any other type leaves the title unset, but the list still loads.
        when(type) {
            TYPE_PLATFORM -> {
                setToolbarNavigationTitle(toolbar, "平台通知")
            }
            TYPE_WORK -> {
                setToolbarNavigationTitle(toolbar, "工作通知")
            }
        }

        // The first load starts here.
        pageUtil.doRefresh()
    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        pageUtil.doRefresh()
    }

    companion object {
        /**
         * Matches the "type_key" literal used when reading and sending the type extra.
         */
        const val TYPE_KEY = "type_key"
        const val TYPE_PLATFORM = 0
        const val TYPE_WORK = 1
    }
}
