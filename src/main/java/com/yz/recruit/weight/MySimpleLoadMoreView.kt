package com.yz.recruit.weight

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.yz.recruit.R

/** Load-more row of the lists: spinner while loading, tap-to-retry on failure, end text. */
class MySimpleLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.view_my_simple_load_more

    override fun getLoadingViewId(): Int = R.id.ll_my_simple_load_more_loading

    override fun getLoadFailViewId(): Int = R.id.tv_my_simple_load_more_fail

    override fun getLoadEndViewId(): Int = R.id.tv_my_simple_load_more_end
}
