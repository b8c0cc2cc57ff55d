/*
 * Shows a vertical single-choice list of IntegralProductPayCityBean items and reports which row
 * the user taps. The host fills it through setValue, which flags the preselected bean before
 * handing the list to the inner RvAdapter. afterLayout attaches that adapter and sends each tap
 * first to RvAdapter.setSelectPosition and then to the listener. The selection is held only in
 * each bean's isSelect flag, so the adapter finds the current choice by scanning its data.
 * clearAdapterData must run before setValue can load a different list.
 */
package com.yz.recruit.ui.signin.fragment

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseFragment
import com.yz.recruit.R
import com.yz.recruit.ui.signin.bean.IntegralProductPayCityBean

class IntegralProductPayCityFragment : BaseFragment() {
    
    /**
     * Null until setOnIntegralProductPayCityFragmentListener is called; until then taps still move
     * the highlight but notify no one.
     */
    private var mListener: OnIntegralProductPayCityFragmentListener? = null
    
    private val mAdapter: RvAdapter by lazy { RvAdapter() }
    
    private interface OnIntegralProductPayCityFragmentListener {
        fun onSelect(position: Int)
    }
    
    /**
     * Wraps the lambda in the private interface so the click handler can call it through
     * mListener; a later call replaces the earlier listener.
     */
    fun setOnIntegralProductPayCityFragmentListener(listener: (position: Int) -> Unit) {
        mListener = object : OnIntegralProductPayCityFragmentListener {
            override fun onSelect(position: Int) = listener.invoke(position)
        }
    }
    
    fun setValue(list: List<IntegralProductPayCityBean>, selectId: Int) {
        // Loads only into an empty adapter, so a second call does nothing until clearAdapterData
        // empties it. An empty list gives the range 0..-1, which skips the loop and shows no rows.
        if (mAdapter.data.isEmpty()) {
            val length: Int = list.size - 1
            for (i in 0..length) {
                val data: IntegralProductPayCityBean = list[i]
                // Only the first bean whose id equals selectId is flagged; if none matches, no row
                // is newly highlighted.
                if (data.id == selectId) {
                    data.isSelect = true
                    break
                }
            }
            //先标记选中项再展示数据
            mAdapter.setNewData(list)
            
        }
    }
    
    fun clearAdapterData() {
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
    }
    
    override fun getLayoutRes(): Int = R.layout.fragment_dialog_integral_product_pay_city_child
    
    override fun afterLayout() {
        val rv = view?.findViewById<RecyclerView>(R.id.rv_fragment_dialog_integral_product_pay_city_child)
        // Throws if the view or the RecyclerView is absent, so this must run after the layout is
        // inflated.
        rv!!.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Selection changes before the listener fires, so the listener sees the tapped bean
        // already flagged.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setSelectPosition(position)
            mListener?.onSelect(position)
        }
    }
    
    private class RvAdapter : BaseQuickAdapter<IntegralProductPayCityBean, BaseViewHolder>(
        R.layout.list_item_fragment_dialog_integral_product_pay_city_child) {
        
        override fun convert(helper: BaseViewHolder?, item: IntegralProductPayCityBean?) {
            if (item == null) {
                return
            }
            if (helper == null) {
                return
            }
            // A selected row gets the D6462B text color and a visible icon; any other row gets
            // 4D4D4D and a hidden icon.
            val tvColorRes: Int = if (item.isSelect) R.color.text_color_D6462B else R.color.text_color_4D4D4D
            
            helper.setText(R.id.tv_list_item_fragment_dialog_integral_product_pay_city_child, item.name)
                .setTextColor(R.id.tv_list_item_fragment_dialog_integral_product_pay_city_child, ContextCompat.getColor(mContext, tvColorRes))
                .setVisible(R.id.iv_list_item_fragment_dialog_integral_product_pay_city_child, item.isSelect)
        }
        
        fun setSelectPosition(position: Int) {
            val selectPosition: Int = getSelectPosition()
            // Example: with row 2 selected, tapping row 5 clears row 2, flags row 5 and rebinds
            // only those two rows. Tapping row 2 again stops here, though the click handler still
            // reports position 2.
            if (selectPosition == position) {
                return
            }
            //表示已经有选中的了
            if (selectPosition != -1) {
                getItem(selectPosition)?.isSelect = false
                notifyItemChanged(selectPosition)
            }
            getItem(position)?.isSelect = true
            notifyItemChanged(position)
        }
        
        /**
         * Returns the first flagged index, or -1 when no bean is flagged or the data is empty.
         */
        private fun getSelectPosition(): Int {
            val dataLength: Int = data.size - 1
            for (i in 0..dataLength) {
                if (getItem(i)?.isSelect == true) {
                    return i
                }
            }
            return -1
        }
    }
}
