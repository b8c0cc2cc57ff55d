package com.yz.recruit.weight

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.yz.recruit.R

class MySimpleLoadMoreView : LoadMoreView() {
    override fun getLayoutId() = R.layout.view_my_load_more
    override fun getLoadingViewId() = R.id.load_more_loading_view
    override fun getLoadFailViewId() = R.id.load_more_load_fail_view
    override fun getLoadEndViewId() = R.id.load_more_load_end_view
}
