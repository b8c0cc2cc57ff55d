/*
 * Screen that shows the evaluations of one labour record under a header. start passes the id
 * together with the header data: the refresh time in seconds, the logo URL, the name and the
 * description. createLater checks the id, builds the list with an inflated header, fills the
 * header from the extras, and then asks the presenter to load. The presenter hands rows back
 * through onNeatenAdapter; onGetLookEvaluateSuccess does nothing with its bean here. initRecycler
 * must run before setupDefault, because setupDefault writes into the mHeadView that initRecycler
 * creates.
 */
package com.yz.labour.ui

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.TimeUtils
import com.yz.labour.R
import com.yz.labour.adapter.LookEvaluateAdapter
import com.yz.labour.api.LookEvaluateBean
import com.yz.labour.mvp.contract.LookEvaluateContract
import com.yz.labour.mvp.presenter.LookEvaluatePresenter

/**
 * 评论信息
 */
@Route(path = "/labour/activity/lookEvaluate")
class LookEvaluateActivity : BaseMvpActivity<LookEvaluateContract.View, LookEvaluatePresenter>(),
    LookEvaluateContract.View {

    companion object {
        const val parameter_labour_id = "parameter_labour_id"
        /**
         * These keys are private, so only start can put the header values into the intent.
         */
        private const val parameter_refresh   = "parameter_refresh"
        private const val parameter_logo      = "parameter_logo"
        private const val parameter_name      = "parameter_name"
        private const val parameter_describe      = "parameter_describe"

        fun start(context: Context, labourId: Int, refreshTime: Long, logo: String, name: String, des: String) {
            ARouter.getInstance()
                .build("/labour/activity/lookEvaluate")
                .withInt(parameter_labour_id, labourId)
                .withLong(parameter_refresh, refreshTime)
                .withString(parameter_logo, logo)
                .withString(parameter_name, name)
                .withString(parameter_describe, des)
                .navigation(context)
        }
    }

    /**
     * 劳务id
     */
    private var mLabourId         = -1

    /**
     * 适配器
     */
    private lateinit var mAdapter: LookEvaluateAdapter

    /**
     * 头部View
     */
    private var mHeadView: View? = null

    /**
     * 获取布局id
     * @return 布局id
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_labour_look_evaluate
    }

    /**
     * 创建 [LookEvaluatePresenter]
     * @return [LookEvaluatePresenter]
     */
    override fun createPresenter(): LookEvaluatePresenter {
        return LookEvaluatePresenter()
    }

    /**
     * 获取劳务id
     * @return 劳务id
     */
    override val labourId: Int get() {
        // Read by the presenter when it builds the request; the value is -1 only when createLater
        // has already closed the screen.
        return mLabourId
    }

    /**
     * 接收到信息，设置列表数据
     * @param list 数据源
     */
    override fun onNeatenAdapter(list: List<LookEvaluateAdapter.Bean>) {
        // The whole row list is replaced, while the header stays because it is held separately by
        // addHeaderView.
        mAdapter.setNewData(list)
    }

    /**
     * 获取评价信息成功
     * @param bean 评价信息
     */
    override fun onGetLookEvaluateSuccess(bean: LookEvaluateBean) {
    }

    /**
     * 开始初始化
     */
    override fun createLater() {
        intent.extras?.also {
            mLabourId = it.getInt(parameter_labour_id, -1)
        }
        if (mLabourId == -1) {
            // Closing here skips the list, the header and the request entirely.
            finish()

        } else {
            setToolbarNavigationTitle(findViewById(R.id.toolbar_look_evaluate), "评价详情")
            initRecycler()
            setupDefault()
            // The no-argument Handler posts to the current thread's looper, so the request starts
            // on the main thread 50 ms after initialisation.
            Handler().postDelayed(Runnable {
                mPresenter?.httpGetLookEvaluate()
            }, 50)
        }
    }

    /**
     * 列表面板初始化
     */
    private fun initRecycler() {
        mAdapter = LookEvaluateAdapter()
        findViewById<RecyclerView>(R.id.rv_labour_look_evaluate).also {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false).apply {
                isSmoothScrollbarEnabled = true
            }
            it.adapter = mAdapter
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(true)
        }

        // The header has to exist before addHeaderView is called; setupDefault fills it
        // afterwards.
        createHeadView()
        mAdapter.also {
            it.addHeaderView(mHeadView)
        }
    }

    /**
     * 初始化默认视图
     */
    private fun setupDefault() {
        intent.extras?.also {
            // -1 marks a missing refresh time; with it the update-time text is left empty instead
            // of showing a date.
            val refreshTime = it.getLong(parameter_refresh, -1)
            val name        = it.getString(parameter_name, "")
            val logo        = it.getString(parameter_logo, "")
            val describe    = it.getString(parameter_describe, "")

            val refresh = if (refreshTime == -1L) {
                ""
            } else {
                "更新时间：${TimeUtils.getDateTimerToString(refreshTime * 1000, "yyyy-MM-dd")}"
            }
            // These safe calls set nothing if the header has not been created or a view id is
            // missing from its layout.
            mHeadView?.findViewById<AppCompatTextView>(R.id.tv_labour_look_evaluate_info_company_name)?.text = name
            mHeadView?.findViewById<AppCompatTextView>(R.id.tv_labour_look_evaluate_info_update_time)?.text = refresh
            mHeadView?.findViewById<AppCompatTextView>(R.id.tv_labour_look_evaluate_info_describe)?.text = describe

            // The placeholder, error and fallback images are all the same default head, so an
            // empty or failing logo URL shows that image.
            mHeadView?.findViewById<AppCompatImageView>(R.id.iv_labour_look_evaluate_info_company_logo)?.also { bind ->
                bind.glideCircleCropLoader(
                    this,
                    url = logo.toString(),
                    placeholder = R.mipmap.iv_default_enterprise_head,
                    error = R.mipmap.iv_default_enterprise_head,
                    fallback = R.mipmap.iv_default_enterprise_head
                )
            }
        }
    }

    /**
     * 创建头部控件
     */
    private fun createHeadView() {
        // Inflated without a parent; it is attached to the list only through addHeaderView in
        // initRecycler.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.view_labour_look_evaluate_head, null, false)
    }

}
