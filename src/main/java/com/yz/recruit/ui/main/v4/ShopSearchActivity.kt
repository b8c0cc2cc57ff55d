/*
 * Runs a shop search screen that keeps keyword history in shared preferences as a JSON list,
 * newest first, and shows it alongside server-provided hot keywords as clickable tags in two flow
 * layouts. Pressing the keyboard's search action or tapping any tag goes through doSearch. That
 * method records the keyword and rebuilds the history tags. It then either opens the shop route or
 * returns the keyword as an activity result, and finishes either way. History tags are rebuilt on
 * every onStart, while hot tags are requested once after the root layout is posted.
 */
package com.yz.recruit.ui.main.v4

import android.app.Activity
import android.content.Intent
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
import com.yz.baselib.base.yfc.MyActivityV2
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.gson.GsonUtils
import com.yz.baselib.utils.SPUtils
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.ShopSearchHistoryBean

class ShopSearchActivity: MyActivityV2() {

    companion object {
        const val SHOP_SEARCH_HISTORY_BEAN_KEY = "shop_search_history_bean_key"
        const val TYPE_KEY = "type_key"
        const val TYPE_HOME = 1
        const val TYPE_SEARCH = 2
        const val TYPE_REQUEST_CODE = 1001

        /**
         * An existing equal keyword is moved to the front instead of duplicated: with history [a,
         * b], adding b gives [b, a]. Null or empty keywords are ignored, and the list is not
         * capped here.
         */
        fun addSearchHistory(keyword: String?) {
            if (keyword.isNullOrEmpty()) {
                return
            }
            val searchHistoryBean = ShopSearchHistoryBean(keyword)
            val datas = getSearchHistory()
            for (index in datas.indices) {
                val data = datas[index]
                if (TextUtils.equals(data.keyword, searchHistoryBean.keyword)) {
                    // The break right after remove is needed because the index range was fixed
                    // before the loop, so continuing would read past the shrunken list.
                    datas.remove(data)
                    break
                }
            }
            //add to first
            datas.add(0, searchHistoryBean)
            SPUtils.put(SHOP_SEARCH_HISTORY_BEAN_KEY, GsonUtils.jsonToString(datas))
        }

        fun getSearchHistory(): ArrayList<ShopSearchHistoryBean> {
            // A missing key or non-string value leaves jsonStr null. The empty string written by
            // deleteHistory also skips parsing, so both give an empty list.
            val jsonStr = SPUtils.get(SHOP_SEARCH_HISTORY_BEAN_KEY, "") as? String
            var history: ArrayList<ShopSearchHistoryBean>? = arrayListOf()
            if (!jsonStr.isNullOrEmpty()) {
                history = GsonUtils.stringToListJson(jsonStr, ShopSearchHistoryBean::class.java)
            }
            // A null parse result falls back to a fresh mutable list, so callers can add to it.
            return history ?: arrayListOf()
        }
    }

    override fun getMyLayoutRes() = R.layout.activity_shop_search

    /**
     * Touches that reach the activity, meaning no child view consumed them, hide the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun createLater() {
        super.createLater()
        initEvent()

        // Posting defers the hot-keyword request until the root view has been attached. The
        // response fills fl_search_hot through onSearchHotSuccess.
        findViewById<LinearLayoutCompat>(R.id.llc_root).post {
            //获取热门搜索
            obtainRecruitService(RecruitService::class.java)
                    ?.getSearch()?.let {
                        httpRequest(it, false) { r ->
                            onSearchHotSuccess(r.data)
                        }
                    }
        }
    }

    override fun onStart() {
        super.onStart()
        // Rebuilding here keeps the history tags in step with stored history each time the screen
        // becomes visible.
        refreshFlowTagView()
    }

    private fun initEvent() {
        findViewById<AppCompatImageView>(R.id.iv_search_history_delete).setSignClickListener {
            hideSoftKeyboard()
            deleteHistory()
        }

        findViewById<AppCompatEditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            // search key on the soft keyboard
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var text = findViewById<AppCompatEditText>(R.id.et_search).text.toString()
                // A trimmed empty keyword still reaches doSearch. There it is skipped by
                // addSearchHistory but still navigated or returned.
                doSearch(text.trim())
            }
            // Returning true consumes every editor action, not only the search action.
            true
        }

        findViewById<AppCompatTextView>(R.id.actv_cancel).setSignClickListener {
            hideSoftKeyboard()
            finish()
        }
    }

    private fun refreshFlowTagView() {
        deleteFlowTagView(findViewById(R.id.fl_search_history))
        getSearchHistory().forEach {
            // A null stored keyword shows as a blank tag.
            val keyword = it.keyword?:""
            addFlowTagView(findViewById(R.id.fl_search_history), keyword) { view ->
                if (view == null) return@addFlowTagView
                searchByKeyword(keyword)
            }
        }
    }

    private fun addFlowTagView(flowLayout: FlowLayout, keyword: String, click: ((View?) -> Unit)) {
        // Inflating with a null parent means the tag gets FlowLayout's default layout params when
        // added.
        val tagView = layoutInflater.inflate(R.layout.view_search_history_tag, null) as AppCompatTextView
        tagView.text = keyword
        tagView.setSignClickListener(1, click)
        flowLayout.addView(tagView)
    }

    private fun deleteFlowTagView(flowLayout:FlowLayout) {
        flowLayout.removeAllViews()
    }

    private fun deleteHistory() {
        // An empty string is stored instead of removing the key, and getSearchHistory reads it as
        // no history.
        SPUtils.put(SHOP_SEARCH_HISTORY_BEAN_KEY, "")
        deleteFlowTagView(findViewById(R.id.fl_search_history))
    }

    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, findViewById<AppCompatEditText>(R.id.et_search))
    }

    fun onSearchHotSuccess(beanList: List<String>) {
        // Clearing first means repeated responses replace the hot tags rather than append to them.
        // Blank entries are skipped.
        deleteFlowTagView(findViewById(R.id.fl_search_hot))
        if (beanList.isEmpty()) return
        beanList.forEach {
            if (!TextUtils.isEmpty(it)) {
                addFlowTagView(findViewById<FlowLayout>(R.id.fl_search_hot), it) { view ->
                    if (view == null) return@addFlowTagView
                    searchByKeyword(it)
                }
            }
        }
    }

    private fun searchByKeyword(keyword: String) {
        findViewById<AppCompatEditText>(R.id.et_search).setText(keyword)
        // The cursor is placed after the inserted keyword.
        findViewById<AppCompatEditText>(R.id.et_search).setSelection(keyword.length)
        doSearch(keyword)
    }

    private fun doSearch(keyword: String) {
        val bean = ShopSearchHistoryBean(keyword)
        addSearchHistory(keyword)
        refreshFlowTagView()
        // A missing intent or missing extra counts as TYPE_HOME, so only an explicit TYPE_SEARCH
        // returns a result.
        if ((intent?.getIntExtra(TYPE_KEY, TYPE_HOME) ?: TYPE_HOME) == TYPE_HOME) {
            hideSoftKeyboard()
            ARouter.getInstance()
                .build("/recruit/activity/shop_v2")
                    .withSerializable(SHOP_SEARCH_HISTORY_BEAN_KEY, bean)
                    .navigation()
            finish()
        } else {
            // The caller receives the bean under SHOP_SEARCH_HISTORY_BEAN_KEY with RESULT_OK.
            Intent().apply {
                putExtra(SHOP_SEARCH_HISTORY_BEAN_KEY, bean)
                setResult(Activity.RESULT_OK, this)
            }
            finish()
        }
    }

    override fun needTopToolBar() = false
}
