/*
 * Search screen that shows hot keywords and a Realm-stored search history as tappable tags, and
 * runs keyword searches. The activity is the view for two presenters: the SearchPresenter returned
 * from createPresenter, which supplies hot keywords, and a SearchResultPresenter it creates,
 * attaches and later detaches itself. A search starts from the keyboard's search action or from a
 * tag tap. A non-empty result saves the keyword to history, rebuilds the history tags and opens
 * the result screen with the result.
 */
package com.yz.recruit.ui.search

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.api.RecruitmentBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.realmelibrary.bean.SearchHistoryDutyOrCompanyBean
import com.yz.realmelibrary.copyToRealmOrUpdate
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.SearchContract
import com.yz.recruit.mvp.contract.SearchResultContract
import com.yz.recruit.mvp.presenter.SearchPresenter
import com.yz.recruit.mvp.presenter.SearchResultPresenter

class SearchActivity : BaseMvpActivity<SearchContract.View, SearchPresenter>(), SearchContract.View,
    SearchResultContract.View {

    /**
     * Exists only between createPresenter and onDestroy, which detaches it and sets it to null;
     * every use is null-safe.
     */
    private var mSearchResultPresenter: SearchResultPresenter? = null

    override fun useRealm(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_search
    }

    override fun createLater() {
        initEvent()
        // Posting to the root view puts the hot-keyword request on the view's message queue, so it
        // runs after createLater returns and the listeners are set.
        findViewById<LinearLayoutCompat>(R.id.llc_root).post {
            mPresenter?.searchHot()
        }
    }

    override fun onStart() {
        super.onStart()
        // The history tags are rebuilt on each start, so returning from the result screen shows
        // the current Realm contents.
        refreshFlowTagView()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun onDestroy() {
        mSearchResultPresenter?.detachView()
        mSearchResultPresenter = null
        super.onDestroy()
    }

    override fun createPresenter(): SearchPresenter {
        // The result presenter is attached to this activity here, before the main presenter is
        // returned.
        mSearchResultPresenter = SearchResultPresenter().apply {
            attachView(this@SearchActivity)
        }
        return SearchPresenter()
    }

    override fun onWarn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    /**
     * These fixed getters mean each search from this screen sends only the typed keyword, page 1
     * and -1 for every other filter.
     */
    override fun getEducationId(): Int {
        return -1
    }

    override fun getKeyword(): String {
        return findViewById<AppCompatEditText>(R.id.et_search).text.toString().trim()
    }

    override fun getWorkYear(): Int {
        return -1
    }

    override fun getCompanyTypeId(): Int {
        return -1
    }

    override fun getPage(): Int {
        return 1
    }

    override fun getCityId(): Int {
        return -1
    }

    override fun getIndustryId(): Int {
        return -1
    }

    override fun getSalaryId(): Int {
        return -1
    }

    private fun initEvent() {
        findViewById<AppCompatImageView>(R.id.iv_search_history_delete).setSignClickListener {
            hideSoftKeyboard()
            deleteHistory()
        }

        findViewById<AppCompatEditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSearchResultPresenter?.search()
            }
            // Returning true consumes every editor action, not just search, so the field's default
            // IME handling never runs.
            true
        }
        findViewById<AppCompatTextView>(R.id.actv_cancel).setSignClickListener {
            hideSoftKeyboard()
            finish()
        }
    }

    private fun insertSearchDutyOrCompanyRealm(keyword: String) {
        val bean = SearchHistoryDutyOrCompanyBean()
        bean.keyword = keyword
        // Equal keywords always produce equal hash values, so searching the same word twice stores
        // the same keyHashCode.
        bean.keyHashCode = keyword.hashCode()
        bean.copyToRealmOrUpdate(getRealmManager().localInstance) {
            loge("SearchActivity", "keyword [$keyword] 插入成功 hashCode [${keyword.hashCode()}]")
        }
    }

    private fun refreshFlowTagView() {
        getRealmManager().localInstance.where(SearchHistoryDutyOrCompanyBean::class.java).findAll()?.run {
            // With 0 rows, size is -1 and the loop never runs, leaving only the cleared layout.
            // With 3 rows, indexes 2, 1 and 0 are shown, which is the reverse of the query order.
            val size = this.size - 1
            if (isLoaded) {
                deleteFlowTagView(findViewById(R.id.fl_search_history))
                for (i in size downTo 0) {
                    val bean = this[i]
                    bean?.run {
                        if (!TextUtils.isEmpty(keyword)) {
                            // The keyword comes from an unmanaged copy, so the click lambda holds
                            // a plain value rather than a Realm-managed object.
                            val keyword = getRealmManager().localInstance.copyFromRealm(bean).keyword
                            addFlowTagView(findViewById(R.id.fl_search_history), keyword) { view ->
                                view ?: return@addFlowTagView
                                searchByKeyword(keyword.orEmpty())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addFlowTagView(flowLayout: FlowLayout, keyword: String?, click: (View?) -> Unit) {
        val inflate = layoutInflater.inflate(R.layout.view_search_history_tag, null)
        // The tag layout's root must be an AppCompatTextView, or this cast throws.
        val tagTextView = inflate as AppCompatTextView
        tagTextView.text = keyword
        tagTextView.setSignClickListener(1, click)
        flowLayout.addView(inflate)
    }

    private fun deleteFlowTagView(flowLayout: FlowLayout) {
        flowLayout.removeAllViews()
    }

    private fun deleteHistory() {
        // Rows are deleted in a background transaction. The tags are cleared only in the success
        // callback, so if deletion fails the empty error callback leaves them on screen.
        getRealmManager().localInstance.executeTransactionAsync({
            val findAll = it.where(SearchHistoryDutyOrCompanyBean::class.java).findAll()
            findAll.deleteAllFromRealm()
        }, {
            deleteFlowTagView(findViewById(R.id.fl_search_history))
        }, {
        })
    }

    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById<AppCompatEditText>(R.id.et_search))
    }

    private fun jumpSearchResultActivity(info: RecruitmentBean) {
        hideSoftKeyboard()
        ARouter.getInstance().build("/recruit/activity/searchResult")
            .withString("editKeyword", getKeyword())
            .withParcelable("parameters", info)
            .navigation()
    }

    override fun onSearchHotSuccess(beanList: List<String>) {
        // An empty list leaves any previously shown hot tags in place.
        if (beanList.isNotEmpty()) {
            deleteFlowTagView(findViewById(R.id.fl_search_hot))
            beanList.forEach {
                if (!TextUtils.isEmpty(it)) {
                    addFlowTagView(findViewById(R.id.fl_search_hot), it) { view ->
                        view ?: return@addFlowTagView
                        searchByKeyword(it)
                    }
                }
            }
        }
    }

    private fun searchByKeyword(keyword: String) {
        findViewById<AppCompatEditText>(R.id.et_search).setText(keyword)
        // Puts the cursor after the filled-in text. For "java", the selection is set to 4.
        findViewById<AppCompatEditText>(R.id.et_search).setSelection(keyword.length)
        mSearchResultPresenter?.search()
    }

    override fun onSearchSuccess(info: RecruitmentBean) {
        // A null datas list throws here, and an empty one only shows the warning without saving
        // history.
        val result = info.datas!!
        if (result.isEmpty()) {
            onWarn(R.string.search_empty_hint)
        } else {
            // The keyword is read again from the field, so it is trimmed exactly as it was when
            // the search was sent.
            insertSearchDutyOrCompanyRealm(getKeyword())
            refreshFlowTagView()
            jumpSearchResultActivity(info)
        }
    }
}
