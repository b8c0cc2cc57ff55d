/*
 * Lists withdrawal records page by page in a swipe-to-refresh RecyclerView. createLater wires the
 * views and hands paging to PageUtil, whose listener calls getData for each requested page.
 * getData sends the page number to RecruitService and passes the response back to
 * pageUtil.handleData, so PageUtil decides how results fill the adapter. doRefresh starts the
 * first load and onNeedRefresh repeats it, while isShowLoading is shared across every request.
 */
package com.yz.recruit.ui.shop.withdraw

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter

//##  提现 - 提现记录
class WithdrawRecordActivity : com.yz.baselib.base.yfc.MyActivity(){
    private lateinit var adapter: WithdrawRecordAdapter
    private lateinit var pageUtil : com.yz.commonlib.utils.PageUtil<com.yz.recruit.bean.WithdrawRecordBean>

    // 只在首次请求时显示加载框
    private var isShowLoading = true

    override fun getLayoutRes(): Int {
        return com.yz.recruit.R.layout.activity_withdraw_record
    }

    override fun createLater() {
        super.createLater()
        setToolbarNavigationTitle(findViewById(com.yz.recruit.R.id.toolbar), "提现记录", 0, 0, false, true)

        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_withdraw_rule).setOnClickListener {
            // Tapping the rule text opens the web page route with a fixed title and the rule URL
            // from WithdrawConstant.
            ARouter.getInstance().build("/app/webActivity")
                    .withString("title", "提现规则")
                    .withString("url",  com.yz.recruit.ui.shop.withdraw.WithdrawConstant.getRuleUrl())
                    .withBoolean("fixed_init_title", true)
                    .withInt("cache_mode", 2)
                    .navigation()
        }

        adapter = WithdrawRecordAdapter()
        findViewById<RecyclerView>(com.yz.recruit.R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(com.yz.recruit.R.id.rv).adapter = adapter

        pageUtil = com.yz.commonlib.utils.PageUtil(this, 20, findViewById<SwipeRefreshLayout>(com.yz.recruit.R.id.srl), null, findViewById<RecyclerView>(com.yz.recruit.R.id.rv), adapter, true, com.yz.resourcelib.util.EmptyViewUtil.getView(this, com.yz.recruit.R.mipmap.ic_record_white, "暂无信息", 0, true))
        pageUtil.setListener(object : com.yz.commonlib.listener.RequestLoadMoreListener<com.yz.recruit.bean.WithdrawRecordBean>() {
            // pageSize is not forwarded; the request carries only the page number.
            override fun onLoadData(page: Int, pageSize: Int) {
                getData(page)
            }
        })
        pageUtil.doRefresh()
    }

    private fun getData(page: Int) {
        val map = HashMap<String, String>()
        map["page"] = page.toString()

        val recruitService = obtainRecruitService(com.yz.recruit.api.RecruitService::class.java)
        // If obtainRecruitService returns null the safe calls skip the request, yet isShowLoading
        // is still cleared below.
        recruitService?.withdrawRecordList(map)?.also {
            it.httpRequest(isShowLoading, null){
                pageUtil.handleData(it.data, it.data.data)
            }
        }
        isShowLoading = false

    }

    override fun onNeedRefresh() {
        super.onNeedRefresh()
        pageUtil.doRefresh()
    }
}
