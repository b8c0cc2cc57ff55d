package com.yz.recruit.ui.main.menu.legal

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.AttorneyInfoBean
import com.yz.baselib.api.AttorneyInfoTagsBean
import com.yz.baselib.api.AttorneyListBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.callLawyerPhone
import com.yz.baselib.ext.setupDefaultColors
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.listener.RequestLoadMoreListener
import com.yz.commonlib.utils.PageUtil
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.AttorneyListContract
import com.yz.recruit.mvp.presenter.AttorneyListPresenter
import com.yz.recruit.weight.FlowLayout
import com.yz.resourcelib.util.EmptyViewUtil
import kotlinx.android.synthetic.main.activity_attorney_list.*

/**
 *      desc   : 法律咨询 - 律师列表
 */
class AttorneyListActivity : BaseMvpActivity<AttorneyListContract.View, AttorneyListPresenter>()
        , AttorneyListContract.View {

    private lateinit var adapter: MyAdapter

    private lateinit var pageUtil: PageUtil<AttorneyInfoBean>

    override var page: Int = 1

    override fun getLayoutRes(): Int {
        return R.layout.activity_attorney_list
    }


    // The keyword is read live from the search field on each access, trimmed of surrounding
    // whitespace, so a request built after typing uses the current text without any extra
    // bookkeeping.
    override val keyWord: String get() {
        return acet_search.text.toString().trim()
    }

    override fun createPresenter(): AttorneyListPresenter {
        return AttorneyListPresenter()
    }

    override fun createLater() {

        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, view_top)

        setToolbarNavigationTitle(
            toolbar_attorney_list,
            title = getString(R.string.title_attorney_list)
        )

        setEditSearch(acet_search)

        initSwipeRefreshLayout()

        initRecycler()

        initEvent()

        // Deferred with post so the first load starts after the refresh layout is attached and
        // laid out; showLoading can then turn its spinner on for page 1.
        srl_attorney_list.post {
            refresh()
        }

    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }


    override fun showLoading() {
        // The spinner is shown only for a first-page load that is not already refreshing. For
        // example, a load-more call with page 2 leaves it off, and a pull-to-refresh, which
        // already set isRefreshing, is not set again.
        if (page == 1 && !srl_attorney_list.isRefreshing) {
            srl_attorney_list.isRefreshing = true
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        if (srl_attorney_list.isRefreshing) {
            srl_attorney_list.isRefreshing = false
        }
    }


    // Created lazily and held in one field, so initSwipeRefreshLayout registers a single listener
    // instance that routes a pull gesture into the same paged refresh as the first load.
    private val mOnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            refresh()
        }
    }

    private fun refresh() {
        pageUtil.doRefresh()
    }

    override fun onGetAttorneyListSuccess(info: AttorneyListBean) {
        // runCatching discards any exception thrown while applying the response, so the list and
        // bottom bar then stay as they were.
        runCatching {

            // Only a first-page response decides the bottom bar and background. An empty first
            // page hides sl_bottom and uses F7F7F7, a non-empty one shows it with EFEFEF; later
            // pages leave both untouched.
            if (page == 1) {
                if (info.data.isEmpty()) {
                    sl_bottom.visibility = View.GONE
                    srl_attorney_list.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F7F7F7))
                } else {
                    sl_bottom.visibility = View.VISIBLE
                    srl_attorney_list.setBackgroundColor(ContextCompat.getColor(this, R.color.color_EFEFEF))
                }
            }

            // Total count and items go to PageUtil, which the adapter, refresh layout and empty
            // view were bound to in initRecycler.
            pageUtil.handleData(info.total, info.data)
        }
    }


    private fun initSwipeRefreshLayout() {
        srl_attorney_list.apply {
            setOnRefreshListener(mOnRefreshListener)
            setupDefaultColors()
        }
    }

    private fun initRecycler() {
        adapter = MyAdapter()
        // The keyboard is hidden before leaving, and the tapped bean is passed as a Parcelable
        // under the key the detail screen reads.
        adapter.setOnItemClickListener { _, _, position ->
            hideSoftKeyboard()
            ARouter.getInstance().build("/recruit/activity/lawyerDetail")
                .withParcelable("result_attorney_info_bean", adapter.getItem(position))
                .navigation()
        }

        rv_attorney_list.layoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        rv_attorney_list.adapter = adapter

        // Page size 20 is fixed here, and the empty-lawyer view is given to PageUtil for lists
        // with no items.
        pageUtil = PageUtil(this, 20, srl_attorney_list, null, rv_attorney_list, adapter, true
            , EmptyViewUtil.getView(this, R.mipmap.ic_empty_lawyer, R.string.empty_lawyer_hint))
        pageUtil.setListener(object : RequestLoadMoreListener<AttorneyInfoBean>() {
            override fun onLoadData(page: Int, pageSize: Int) {
                // The requested page is copied into the activity's page property before the
                // request, so showLoading and onGetAttorneyListSuccess know whether this is the
                // first page.
                this@AttorneyListActivity.page = page
                // 请求律师列表
                mPresenter?.httpGetAttorneyList()
            }
        })
    }

    private fun initEvent() {
        btn_attorney_list_immediately_consult.setOnClickListener {
            callLawyerPhone()
        }
        btn_attorney_list_consult_records.setOnClickListener {
            hideSoftKeyboard()
            jumpLegalConsulting()
        }
    }

    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, acet_search)
    }

    private fun jumpLegalConsulting() {
        ARouter.getInstance().build("/recruit/activity/legalConsulting")
            .navigation(this)
    }

    private class MyAdapter : BaseQuickAdapter<AttorneyInfoBean, BaseViewHolder>(R.layout.list_item_attorney_list) {

        override fun convert(helper: BaseViewHolder?, item: AttorneyInfoBean?) {
            if (item == null) return

            // Null avatar, name and company become empty strings so the text setters and image
            // loader never receive null; an empty avatar URL shows the default male image.
            val head = item.avatar ?: ""
            val name = item.name ?: ""
            // The label is followed by startYear and endYear placed directly after each other,
            // with nothing between them.
            val experienceTime = "执业年限：${item.startYear}${item.endYear}"
            val company = item.companyName ?: ""

            helper?.apply {
                setText(R.id.tv_list_item_attorney_list_name, name)
                setText(R.id.tv_list_item_attorney_list_experience_time, experienceTime)
                setText(R.id.tv_list_item_attorney_list_company, company)
                getView<AppCompatImageView>(R.id.iv_list_item_attorney_list_head)
                    .glideCircleCropLoader(view = itemView, url = head
                        , placeholder = R.mipmap.iv_sex_man_default, error = R.mipmap.iv_sex_man_default, fallback = R.mipmap.iv_sex_man_default)
                // Tags are rebuilt on each bind, then the flow is capped at two rows.
                val flow = getView<FlowLayout>(R.id.flow_list_item_attorney_list)
                insertFlowAttorneyTags(flow, item.tagsId)
                flow.maxRows = 2
            }
        }

        private fun insertFlowAttorneyTags(flowLayout: FlowLayout, tags: MutableList<AttorneyInfoTagsBean>?) {
            // Holders are recycled, so tag views left from a previous item are removed before the
            // new tags are added; a null tag list leaves the flow empty.
            flowLayout.removeAllViews()
            if (tags != null) {
                for (tag in tags) {
                    flowLayout.addView(getAttorneyTagsView(flowLayout.context, tag))
                }
            }
        }

        private fun getAttorneyTagsView(context: Context, tag: AttorneyInfoTagsBean): View {
            // Each tag view is inflated without a parent and only becomes attached when addView
            // puts it into the flow.
            return (LayoutInflater.from(context).inflate(R.layout.view_flow_attorney_info_tag, null) as AppCompatTextView).apply {
                text = tag.tag ?: ""
            }
        }
    }


    // Clearing the spinner first lets the later refresh show it again through showLoading's
    // isRefreshing check.
    fun search() {
        hideLoading()
        refresh()
    }

    private fun setEditSearch(editText: EditText) {

        // Only the GO and SEARCH actions are consumed, returning true; other editor actions return
        // false and keep their default handling.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                SoftKeyboardUtil.hideSoftKeyboard(mContext!!, editText)
                // Resetting to the first page before searching makes the new keyword's results
                // replace the list and re-evaluate the bottom bar.
                page = 1
                search()
                true
            } else false
        }

        actv_search_cancel.visibility = View.GONE
        actv_search_cancel.setOnClickListener {
            // Clearing the text fires the TextWatcher below, which brings back the search icon and
            // hides the cancel button before the unfiltered list reloads.
            editText.setText(null)
            page = 1
            search()
            SoftKeyboardUtil.hideSoftKeyboard(mContext!!, editText)
        }

        // Initial state: unfocused centred layout, search icon visible and cancel hidden, matching
        // an empty field.
        changeStyle(false)
        changeVisibility(true)
        editText.setOnFocusChangeListener { _, hasFocus ->
            changeStyle(hasFocus)
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty or null text shows the search icon; any text shows the cancel button
                // instead.
                changeVisibility(TextUtils.isEmpty(s?.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }


    private fun changeVisibility(visibility: Boolean) {
        if (visibility) {
            actv_search.visibility = View.VISIBLE
            actv_search_cancel.visibility = View.GONE
        } else {
            actv_search.visibility = View.GONE
            actv_search_cancel.visibility = View.VISIBLE
        }
    }

    private fun changeStyle(hasFocus: Boolean) {
        // The cast requires actv_search to sit directly inside a RelativeLayout.
        var params = actv_search.layoutParams as RelativeLayout.LayoutParams
        if (hasFocus) {
            // Focused, the icon moves to the left edge with a 15dp margin converted to pixels.
            // Unfocused, the left and vertical rules and the margin are removed and it is centred
            // again; the opposing rules are removed so the two states never combine.
            params.removeRule(RelativeLayout.CENTER_IN_PARENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            params.leftMargin = DpUtils.dp2px(this, 15f).toInt()
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.removeRule(RelativeLayout.CENTER_VERTICAL)
            params.leftMargin = 0
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        // The modified params are assigned back so the new rules and margin are applied to the
        // view.
        actv_search.layoutParams = params
    }
}
