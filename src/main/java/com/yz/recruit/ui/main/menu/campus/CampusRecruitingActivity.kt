/*
 * Shows a list of campus recruiting entries and opens the details screen for the one tapped. On
 * creation it sets the toolbar title and builds an adapter that holds a type list read from the
 * activity's Realm instance. After a 150 ms delay it asks the presenter to load the entries. The
 * presenter answers through onGetCampusRecruitingListSuccess, which replaces the adapter's data.
 * Each row shows the time, the title, a rounded image and a type label looked up by id in the
 * stored type list.
 */
package com.yz.recruit.ui.main.menu.campus

import android.os.Handler
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.CampusRecruitingBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.glide.glideRoundLoader
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.CampusRecruitingContract
import com.yz.recruit.mvp.presenter.CampusRecruitingPresenter

class CampusRecruitingActivity : BaseMvpActivity<CampusRecruitingContract.View, CampusRecruitingPresenter>(), CampusRecruitingContract.View {

    private var mAdapter: CampusRecruitingAdapter? = null

    override fun createPresenter(): CampusRecruitingPresenter {
        return CampusRecruitingPresenter()
    }

    /**
     * initRecycler must run before the delayed load, because the success callback writes into
     * mAdapter and does nothing while mAdapter is null.
     */
    override fun createLater() {
        setToolbarNavigationTitle(findViewById(R.id.toolbar_campus_recruiting), "校园招聘")
        initRecycler()
        // The Handler posts the load to the calling thread's looper to run 150 ms later, instead
        // of running it inline.
        Handler().postDelayed({ mPresenter?.getCampusRecruitingList() }, 150)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_campus_recruiting
    }

    override fun onGetCampusRecruitingListSuccess(data: CampusRecruitingBean) {
        mAdapter?.setNewData(data.data.data)
    }

    private fun initRecycler() {
        // The type list is read once here, and every row later uses this same list.
        mAdapter = CampusRecruitingAdapter(RealmUtils.getSchoolNewsTypeList(getRealmManager().localInstance))
        findViewById<RecyclerView>(R.id.rv_campus_recruiting)?.apply { adapter = mAdapter }
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mAdapter?.getItem(position) != null) {
                jumpCampusRecruitingDetailsActivity(mAdapter?.getItem(position)!!.id)
            }
        }
    }

    private fun jumpCampusRecruitingDetailsActivity(parametersId: Int) {
        // The details screen gets the item id under the key parametersId.
        ARouter.getInstance().build("/recruit/activity/campusRecruitingDetails")
                .withInt("parametersId", parametersId)
                .navigation()
    }

    override fun useRealm(): Boolean {
        return true
    }

    private class CampusRecruitingAdapter(private val schoolNewsTypeList: List<ConfigurationChildBean>) : BaseQuickAdapter<CampusRecruitingBean.DataBean.Data, BaseViewHolder>(R.layout.list_item_campus_recruiting) {

        /**
         * helper is nullable in this signature, and a null holder leaves the row unbound.
         */
        override fun convert(helper: BaseViewHolder?, item: CampusRecruitingBean.DataBean.Data) {
            helper?.let {
                helper.setText(R.id.tv_list_item_campus_recruiting_time, item.updateTime)
                helper.setText(R.id.tv_list_item_campus_recruiting_company_name, item.title)
                val imgView = helper.getView<AppCompatImageView>(R.id.iv_list_item_campus_recruiting)
                imgView.glideRoundLoader(view = helper.itemView, url = item.img, radius = 4,
                        placeholder = R.mipmap.iv_image_default, error = R.mipmap.iv_image_default, fallback = R.mipmap.iv_image_default)
                setTypeText(helper, item.type)
            }
        }

        private fun setTypeText(helper: BaseViewHolder, type: Int) {
            // The label is cleared first so that a recycled row never keeps the previous item's
            // label.
            helper.setText(R.id.tv_list_item_campus_recruiting_type, "")
            for (schoolNewsTypeBean in schoolNewsTypeList) {
                // With no break, a duplicate id means the last match sets the text. If nothing
                // matches, the type text stays empty.
                if (schoolNewsTypeBean.id == type) helper.setText(R.id.tv_list_item_campus_recruiting_type, schoolNewsTypeBean.msg)
            }
        }
    }
}
