/*
 * Shows the companies the user has blocked, lets them block another through a dialog and unblock
 * one from a row button. The presenter fetches the list shortly after setup, and its success
 * callback replaces the adapter's data. Adding runs from the dialog listener to insert on the
 * presenter, then to onInsertSuccess, which fetches again after 50 ms. Unblocking runs from the
 * row click to relieve with the item id, then to onRelieveSuccess, which fetches again at once.
 * The names of the last add and unblock are kept in fields so the success messages can show them.
 */
package com.yz.recruit.ui.enterprise

import android.os.Handler
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.recruit.R
import com.yz.recruit.bean.ShieldEnterpriseBean
import com.yz.recruit.dialog.InsertShieldEnterpriseDialog
import com.yz.recruit.mvp.contract.ShieldEnterpriseContract
import com.yz.recruit.mvp.presenter.ShieldEnterprisePresenter
import kotlinx.android.synthetic.main.activity_shield_enterprise.*

class ShieldEnterpriseActivity : BaseMvpActivity<ShieldEnterpriseContract.View, ShieldEnterprisePresenter>(), ShieldEnterpriseContract.View {

    private lateinit var mAdapter: ShieldAdapter
    // Set in onConfirm before the request is sent, so if a second block is confirmed before the
    // first succeeds, both messages show the later name.
    private var mInsetShieldName = ""
    private var mDeleteShieldName = ""
    private var mDeletePosition = -1

    override fun createPresenter(): ShieldEnterprisePresenter {
        return ShieldEnterprisePresenter()
    }

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_shield_enterprise, "屏蔽公司")
        initRecycler()
        initEvent()
        // A dialog that the system restored is handed this screen's listener again.
        (supportFragmentManager.findFragmentByTag(InsertShieldEnterpriseDialog::class.java.name) as? InsertShieldEnterpriseDialog)?.onInsertShieldEnterpriseListener = mOnInsertShieldEnterpriseListener

        // The first fetch runs 150 ms after setup rather than inline; the null-safe call skips it
        // if no presenter is set.
        Handler().postDelayed({ mPresenter?.getShieldEnterpriseList() }, 150)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_shield_enterprise
    }

    override fun onGetShieldEnterpriseListSuccess(info: ShieldEnterpriseBean) {
        // setNewData replaces the whole list, so each fetch again drops earlier rows; an empty
        // list brings up the empty view from initRecycler.
        mAdapter.setNewData(info.data)
    }

    override fun onInsertSuccess() {
        val delay: Long = 50
        Handler().postDelayed({ mPresenter?.getShieldEnterpriseList() }, delay)

        showMsg("已屏蔽 $mInsetShieldName")
    }

    override fun onRelieveSuccess() {
        // The list is fetched again, so the removed entry disappears whichever request finished.
        mPresenter?.getShieldEnterpriseList()

        showMsg("已解除对${mDeleteShieldName}的屏蔽")
    }

    // msg is a string resource id, resolved here before it is shown.
    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    private fun initRecycler() {
        mAdapter = ShieldAdapter()
        rv_shield_enterprise.adapter = mAdapter
        // The empty view is inflated into fl_shield_enterprise_content and shows whenever the
        // adapter holds no items.
        mAdapter.setEmptyView(R.layout.view_empty_shield_enterprise, fl_shield_enterprise_content)
        mAdapter.setOnShieldAdapterListener(mOnShieldAdapterListener)
    }

    private fun initEvent() {
        btn_shield_enterprise_add.setOnClickListener {
            showInsertDialog()
        }
    }

    private fun showInsertDialog() {
        // The class name serves as the fragment tag, the same tag createLater searches for.
        InsertShieldEnterpriseDialog(mOnInsertShieldEnterpriseListener).show(supportFragmentManager, InsertShieldEnterpriseDialog::class.java.name)
    }

    // Lazy, so new and restored dialogs get one shared listener instance.
    private val mOnInsertShieldEnterpriseListener by lazy {
        object : InsertShieldEnterpriseDialog.OnInsertShieldEnterpriseListener {
            override fun onConfirm(s: String) {
                mInsetShieldName = s
                mPresenter?.insert(s)
            }
        }
    }

    private val mOnShieldAdapterListener = object : ShieldAdapter.OnShieldAdapterListener {
        override fun onRelieve(position: Int) {
            // getItem gives null for a position outside the data, such as -1 for a row being
            // removed, and then no request is sent.
            val item = mAdapter.getItem(position)
            item?.let {
                mDeletePosition = position
                mDeleteShieldName = item.name
                mPresenter?.relieve(item.id)
            }
        }

    }

    private class ShieldAdapter : BaseQuickAdapter<ShieldEnterpriseBean.Data, BaseViewHolder>(R.layout.list_item_shield_enterprise) {

        private var mOnShieldAdapterListener: OnShieldAdapterListener? = null

        fun setOnShieldAdapterListener(onShieldAdapterListener: OnShieldAdapterListener) {
            mOnShieldAdapterListener = onShieldAdapterListener
        }

        override fun convert(helper: BaseViewHolder?, item: ShieldEnterpriseBean.Data) {
            helper?.let { helper ->
                helper.setText(R.id.tv_list_item_shield_enterprise_name, item.name)
                helper.setText(R.id.tv_list_item_shield_enterprise_time, item.createTime)
                helper.getView<View>(R.id.btn_list_item_shield_enterprise).setOnClickListener {
                    // The position is read when clicked, not when bound, so it matches the row's
                    // current place.
                    mOnShieldAdapterListener?.onRelieve(helper.layoutPosition)
                }
            }
        }

        interface OnShieldAdapterListener {
            fun onRelieve(position: Int)
        }
    }

}
