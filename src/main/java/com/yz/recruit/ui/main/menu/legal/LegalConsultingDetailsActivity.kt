/*
 * Shows one legal consultation whose bean arrives in the intent extras under Config.parameters.
 * afterLayout sets the toolbar, creates the image grid adapter, sets the question label and then
 * calls setValue, which fills the question, time, images and answer. The image grid is hidden for
 * an empty list, and the answer section is always shown, falling back to a waiting-for-reply text.
 */
package com.yz.recruit.ui.main.menu.legal

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.yz.baselib.adapter.GridImageAdapter
import com.yz.baselib.api.LegalConsultingDetailsBean
import com.yz.baselib.base.BaseActivity
import com.yz.recruit.R

import java.util.Objects

/***
 * 法律咨询详情
 *
 */
class LegalConsultingDetailsActivity : BaseActivity() {

    private lateinit var mAdapter: GridImageAdapter

    override fun getLayoutRes(): Int = R.layout.activity_legal_consulting_details

    override fun afterLayout() {

        setToolbarNavigationTitle(findViewById(R.id.toolbar_legal_consulting_details), "法律咨询")

        // This must run before setValue, which uses the lateinit mAdapter.
        initRecycler()

        findViewById<AppCompatTextView>(R.id.tv_legal_consulting_details_ask_label).text = "?"

        // When there are no extras, nothing is filled in.
        intent.extras?.apply {
            setValue(
                getParcelable<LegalConsultingDetailsBean>(Config.parameters)
            )
        }
    }

    private fun initRecycler() {
        mAdapter = GridImageAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.rv_legal_consulting_details)
        recyclerView.adapter = mAdapter
        // The decoration uses 3 columns, dp_5 spacing, and also includes spacing on the outer
        // edges.
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(3, recyclerView.resources.getDimension(R.dimen.dp_5).toInt(), true))
    }

    private fun setValue(result: LegalConsultingDetailsBean) {
        // A missing bean throws NullPointerException with this message.
        Objects.requireNonNull(result, "法律咨询详情 parameters 参数 未传")

        val timeText = "咨询时间：" + result.createTime
        findViewById<AppCompatTextView>(R.id.tv_legal_consulting_details_ask_content).text = result.question
        findViewById<AppCompatTextView>(R.id.tv_legal_consulting_details_ask_time).text = timeText

        // A null imgData leaves the grid's visibility as set in the layout. An empty list hides
        // it, and a non-empty list shows it and inserts the images.
        result.imgData?.apply {
            if (isEmpty()) {
                findViewById<RecyclerView>(R.id.rv_legal_consulting_details).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.rv_legal_consulting_details).visibility = View.VISIBLE
                mAdapter.insertImages(this, false)
            }
        }

        // The answer section is shown even when there is no answer yet.
        findViewById<LinearLayoutCompat>(R.id.ll_legal_consulting_details_answer).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_legal_consulting_details_answer_content).text =
            result.answer ?: "等待回复"
    }

    object Config {
        /**
         * This key is shared with LegalConsultingActivity, which puts the bean under it.
         */
        const val parameters = "parameters"
    }
}
