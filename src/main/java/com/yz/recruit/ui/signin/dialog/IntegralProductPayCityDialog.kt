/*
 * Drives a three-level province, city and district picker inside a bottom-height dialog, and
 * reports the chosen path through a callback. A horizontal RecyclerView shows one tab per level
 * reached, and a non-swipeable pager holds the province, city and district fragments. Each
 * fragment's selection callback saves the chosen index, id and name, adds or resets the tabs below
 * it, and moves the pager forward. Picking a district sends all six values to the listener and
 * closes the dialog. When the arguments carry all three ids, setupDefaultSelect searches for that
 * path and opens directly on the district page.
 */
package com.yz.recruit.ui.signin.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseDialogFragment
import com.yz.baselib.base.BaseFragment
import com.yz.baselib.ext.showToast
import com.yz.recruit.R
import com.yz.recruit.ui.signin.bean.IntegralProductPayProvinceBean
import com.yz.recruit.ui.signin.fragment.IntegralProductPayCityFragment
import com.yz.recruit.ui.signin.fragment.IntegralProductPayDistrictFragment
import com.yz.recruit.ui.signin.fragment.IntegralProductPayProvinceFragment
import com.yz.viewlibrary.view.AnimationViewPagerView

/**
 * View层：积分商品选择城市支付 城市弹框
 */
class IntegralProductPayCityDialog : BaseDialogFragment() {

    companion object {

        /**
         * Bundle keys shared by show, which writes them, and setArguments, which reads them back.
         */
        private const val parameter_province_list = "parameter_province_list"
        private const val parameter_select_province_id = "parameter_select_province_id"
        private const val parameter_select_province_name = "parameter_select_province_name"
        private const val parameter_select_city_id = "parameter_select_city_id"
        private const val parameter_select_city_name = "parameter_select_city_name"
        private const val parameter_select_district_id = "parameter_select_district_id"
        private const val parameter_select_district_name = "parameter_select_district_name"

        /**
         * The province list is copied into an ArrayList because putParcelableArrayList needs one.
         * A null list becomes an empty list, which makes initViews dismiss the dialog at once. The
         * lambda is kept only in the dialogListener field and is not written into the Bundle.
         */
        fun show(
            fragmentManager: FragmentManager,
            provinceId: Int,
            provinceName: String,
            cityId: Int,
            cityName: String,
            districtId: Int,
            districtName: String,
            list: List<IntegralProductPayProvinceBean>?,
            listener: (
                provinceId: Int,
                provinceName: String,
                cityId: Int,
                cityName: String,
                districtId: Int,
                districtName: String
            ) -> Unit
        ) {
            val bundle = Bundle().apply {
                val list = arrayListOf<IntegralProductPayProvinceBean>().apply {
                    list?.forEach { add(it) }
                }
                putParcelableArrayList(parameter_province_list, list)
                putInt(parameter_select_province_id, provinceId)
                putString(parameter_select_province_name, provinceName)
                putInt(parameter_select_city_id, cityId)
                putString(parameter_select_city_name, cityName)
                putInt(parameter_select_district_id, districtId)
                putString(parameter_select_district_name, districtName)
            }
            // Assigning arguments calls the overridden setArguments, so the selection fields are
            // filled before the dialog is shown.
            val dialog = IntegralProductPayCityDialog().apply { arguments = bundle }
            dialog.dialogListener = object : OnIntegralProductPayCityDialogListener {
                override fun onChooseFinish(
                    provinceId: Int,
                    provinceName: String,
                    cityId: Int,
                    cityName: String,
                    districtId: Int,
                    districtName: String
                ) {
                    listener.invoke(
                        provinceId,
                        provinceName,
                        cityId,
                        cityName,
                        districtId,
                        districtName
                    )
                }
            }
            // The class name is used as the fragment tag.
            dialog.show(fragmentManager, dialog.javaClass.name)
        }
    }

    interface OnIntegralProductPayCityDialogListener {

        /**
         * 选择回调
         * provinceId 省id
         * provinceName 省名称
         * cityId 市id
         * cityName 市名称
         * districtId 区id
         * districtName 区名称
         */
        fun onChooseFinish(
            provinceId: Int,
            provinceName: String,
            cityId: Int,
            cityName: String,
            districtId: Int,
            districtName: String
        )
    }

    /**
     * When this is null, choosing a district still closes the dialog but reports nothing.
     */
    private var dialogListener: OnIntegralProductPayCityDialogListener? = null

    // 省数据源
    private var _provinceList: ArrayList<IntegralProductPayProvinceBean>? = null

    // 默认选中的省份id
    private var _selectProvinceId = -1

    // 默认选中的省份下标
    private var _selectProvincePosition = -1

    // 默认选中的省份名称
    private var _selectProvinceName = ""

    // 默认选中的市id
    private var _selectCityId = -1

    // 默认选中的市下标
    private var _selectCityPosition = -1

    // 默认选中的市名称
    private var _selectCityName = ""

    // 默认选中的区id
    private var _selectDistrictId = -1

    // 默认选中的区下标
    private var _selectDistrictPosition = -1

    // 默认选中的区名称
    private var _selectDistrictName = ""

    /**
     * fragments is filled once by addFragments in page order province, city, district. Page index
     * therefore equals tab type minus one, and also equals the tab position.
     */
    private val mRvAdapter: RvAdapter by lazy { RvAdapter() }
    private val fragments: ArrayList<BaseFragment> = arrayListOf()
    /**
     * Each level keeps a single fragment instance, created on first use, and the selection
     * callbacks work directly on it.
     */
    private val mProvinceFragment: IntegralProductPayProvinceFragment by lazy {
        IntegralProductPayProvinceFragment()
    }
    private val mCityFragment: IntegralProductPayCityFragment by lazy {
        IntegralProductPayCityFragment()
    }
    private val mDistrictFragment: IntegralProductPayDistrictFragment by lazy {
        IntegralProductPayDistrictFragment()
    }

    /**
     * 设置参数
     */
    override fun setArguments(args: Bundle?) {
        // Reads the arguments each time they are set. A missing id becomes -1 and a missing name
        // becomes an empty string, and -1 is what the other methods treat as no selection.
        super.setArguments(args)
        _provinceList = args?.getParcelableArrayList(parameter_province_list)
        _selectProvinceId = args?.getInt(parameter_select_province_id, -1) ?: -1
        _selectProvinceName = args?.getString(parameter_select_province_name, "") ?: ""
        _selectCityId = args?.getInt(parameter_select_city_id, -1) ?: -1
        _selectCityName = args?.getString(parameter_select_city_name, "") ?: ""
        _selectDistrictId = args?.getInt(parameter_select_district_id, -1) ?: -1
        _selectDistrictName = args?.getString(parameter_select_district_name, "") ?: ""
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_integral_product_pay_city
    }

    /**
     * Fixes the dialog height to the dp_430 dimension, converted to whole pixels.
     */
    override fun settingHeight(): Int {
        return resources.getDimension(R.dimen.dp_430).toInt()
    }

    /**
     * Both checks end in dismiss when the list is null or empty. Otherwise the order matters: the
     * pager adapter must exist before setupDefault, because setupDefault may switch pages.
     */
    override fun initViews(view: View) {
        if (_provinceList == null) {
            dismiss()
            return
        }
        if (_provinceList?.isNullOrEmpty() == true) {
            dismiss()
            return
        }

        // 初始化数据
        initRecycler()
        initViewPage()
        setupDefault()
    }

    // 初始化RecyclerView
    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rv_dialog_integral_product_pay_city_select)
            .apply {
                adapter = mRvAdapter
                layoutManager = LinearLayoutManager(
                    this@IntegralProductPayCityDialog.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
        // Tapping a tab opens the page with the same index. This lines up only because tabs are
        // always added in type order 1, 2, 3.
        mRvAdapter.setOnItemClickListener { _, _, position ->
            updateViewPageCurrentItem(position)
            mRvAdapter.setSelectPosition(position)
        }
    }

    // 判断RecyclerView是否存在市类型数据
    private fun rvAdapterIsExistCity(): Boolean {
        // Scans the tabs for a type 2 (city) tab. The province callback uses the result to decide
        // whether to add that tab or reset it.
        mRvAdapter.data.forEach {
            if (it.type == 2) return true
        }
        return false
    }

    // 判断RecyclerView是否存在区类型数据
    private fun rvAdapterIsExistDistrict(): Boolean {
        // Same scan for a type 3 (district) tab, used by the city callback.
        mRvAdapter.data.forEach {
            if (it.type == 3) return true
        }
        return false
    }

    // 初始化 ViewPage
    private fun initViewPage() {
        // setScroll(false) means the page changes only through tab taps and selection callbacks.
        // Setting offscreenPageLimit to the page count keeps all three fragments alive.
        addFragments()
        mViewPageAdapter = AVPageAdapter(childFragmentManager, fragments)
        requireView().findViewById<AnimationViewPagerView>(R.id.av_pv_dialog_integral_product_pay_city)
            .apply {
                // 开启切换动画
                this.setAnimation(true)
                // 不允许滑动
                this.setScroll(false)
                this.adapter = mViewPageAdapter
                this.offscreenPageLimit = fragments.size
            }
    }

    // 更新ViewPage数据
    private fun updateViewPageCurrentItem(position: Int) {
        requireView().findViewById<AnimationViewPagerView>(R.id.av_pv_dialog_integral_product_pay_city)
            .setCurrentItem(position)
    }

    /**
     * Registers the three selection callbacks first, then loads the first data set, either the
     * full default path or the province list alone.
     */
    private fun setupDefault() {
        // 省份选中的回调
        mProvinceFragment.setOnIntegralProductPayProvinceFragmentListener {
            // On the first province pick the city tab is added. Choosing a different province
            // later, for example index 0 and then index 2, removes the district tab, blanks the
            // city label so it shows "请选择", and clears both lower fragments. Picking the same
            // province again keeps _selectCityId, so the city page highlights the earlier city.
            if (!rvAdapterIsExistCity()) { //如果不存在市则添加市
                mRvAdapter.addData(Bean(type = 2))
                _selectCityId = -1
            } else if (_selectProvincePosition != it) { // 如果当前选择的省份和新的省份不是同一个 进行清除后面的数据
                mCityFragment.clearAdapterData()
                mDistrictFragment.clearAdapterData()

                mRvAdapter.removeTypeItem(3)
                mRvAdapter.updateTypeLabel(2, "")

                _selectCityId = -1
                _selectCityPosition = -1
                _selectCityName = ""
                _selectDistrictId = -1
                _selectDistrictPosition = -1
                _selectDistrictName = ""

            }
            // 设置选中类型下标
            mRvAdapter.setSelectPosition(1)
            // The index `it` comes from the province fragment and is stored below as
            // _selectProvincePosition. The city and district callbacks later use that position to
            // find their beans.
            val provinceBean = _provinceList?.get(it)
            // 保存当前数据
            _selectProvincePosition = it
            _selectProvinceId = provinceBean?.id ?: -1
            _selectProvinceName = provinceBean?.name ?: ""
            // 更新RecyclerView的标签数据
            mRvAdapter.updateTypeLabel(1, provinceBean?.name ?: "")
            // 更新指定ViewPage页面
            updateViewPageCurrentItem(1)
            // 将市数据更新至市页面
            val cityList = _provinceList?.get(it)?.datas ?: emptyList()
            // Passes the kept city id, or -1 after a reset, so the city page knows which row to
            // mark.
            mCityFragment.setValue(cityList, _selectCityId)
        }
        // 市选中的回调
        mCityFragment.setOnIntegralProductPayCityFragmentListener {
            // Same pattern one level down. The first city pick adds the district tab, and a
            // different city blanks the district label and clears the district page.
            if (!rvAdapterIsExistDistrict()) { //如果不存在区则添加区
                mRvAdapter.addData(Bean(type = 3))
                _selectDistrictId = -1
            } else if (_selectCityPosition != it) { // 如果当前选择的市和新的市不是同一个 进行清除后面的数据
                mDistrictFragment.clearAdapterData()

                mRvAdapter.updateTypeLabel(3, "")

                _selectDistrictId = -1
                _selectDistrictPosition = -1
                _selectDistrictName = ""
            }
            // 设置选中类型下标
            mRvAdapter.setSelectPosition(2)
            // The city bean is found through the stored province position plus the index this
            // callback receives.
            val provinceBean = _provinceList?.get(_selectProvincePosition)
            val cityBean = provinceBean?.datas?.get(it)
            // 保存当前数据
            _selectCityPosition = it
            _selectCityId = cityBean?.id ?: -1
            _selectCityName = cityBean?.name ?: ""
            // 更新RecyclerView的标签数据
            mRvAdapter.updateTypeLabel(2, cityBean?.name ?: "")
            // 更新指定ViewPage页面
            updateViewPageCurrentItem(2)
            // 将区数据更新至区页面
            val districtList = cityBean?.datas ?: emptyList()
            // A city with no districts closes the dialog without calling the listener. By this
            // point the city fields and tab label have already been updated.
            if (districtList.isEmpty()) {
                showToast("城市列表错误，请联系客服")
                dismiss()
                return@setOnIntegralProductPayCityFragmentListener
            }
            mDistrictFragment.setValue(districtList, _selectDistrictId)
        }

        // 区选中的回调
        mDistrictFragment.setOnIntegralProductPayDistrictFragmentListener {
            // Rebuilds the full path from the two stored positions plus the district index that
            // was just chosen.
            val provinceBean = _provinceList?.get(_selectProvincePosition)
            val cityBean = provinceBean?.datas?.get(_selectCityPosition)
            val districtBean = cityBean?.datas?.get(it)
            // 保存当前数据
            _selectDistrictPosition = it
            _selectDistrictId = districtBean?.id ?: -1
            _selectDistrictName = districtBean?.name ?: ""
            // 更新RecyclerView的标签数据
            mRvAdapter.updateTypeLabel(3, districtBean?.name ?: "")
            // The listener always gets the saved names and ids. Any bean that cannot be found
            // gives -1 and an empty string instead.
            dialogListener?.onChooseFinish(
                _selectProvinceId,
                _selectProvinceName,
                _selectCityId,
                _selectCityName,
                _selectDistrictId,
                _selectDistrictName
            )
            dismiss()
        }

        // 默认选中数据判断
        if (_selectProvinceId != -1 && _selectCityId != -1 && _selectDistrictId != -1) { // 有默认选中数据
            setupDefaultSelect()
        } else {
            // 可能只有默认选中的省份，或者未初始化数据
            // 直接将省数据更新至省页面及RecyclerView
            mProvinceFragment.setValue(_provinceList ?: emptyList(), _selectProvinceId)
            mRvAdapter.setNewData(
                arrayListOf<Bean>().apply {
                    add(Bean(type = 1))
                }
            )
            mRvAdapter.setSelectPosition(0)
        }
    }

    // 默认选中数据处理
    private fun setupDefaultSelect() {
        // 设置默认选中下标
        val provinceSize = _provinceList?.size ?: 1
        // When _provinceList or a datas list is null, the size falls back to 1 and the safe-call
        // get returns null, so that pass is skipped. The break leaves only the district loop. The
        // province and city loops keep scanning, so a later matching path would overwrite the
        // stored positions.
        for (province_index in 0 until provinceSize) {
            val provinceBean = _provinceList?.get(province_index)
            if (provinceBean != null && provinceBean.id == _selectProvinceId) {
                // 找到对应的省份数据 循环查询对应的市
                val citySize = provinceBean.datas?.size ?: 1
                for (city_index in 0 until citySize) {
                    val cityBean = provinceBean.datas?.get(city_index)
                    if (cityBean != null && cityBean.id == _selectCityId) {
                        // 找到对应的市数据 循环查询对应的区
                        val districtSize = cityBean.datas?.size ?: 1
                        for (district_index in 0 until districtSize) {
                            val districtBean = cityBean.datas?.get(district_index)
                            if (districtBean != null && districtBean.id == _selectDistrictId) {
                                // 找到对应的区数据 处理下标数据
                                _selectProvincePosition = province_index
                                _selectCityPosition = city_index
                                _selectDistrictPosition = district_index
                                // The matched beans are marked as selected on the shared list
                                // objects themselves. The fragments receive those same objects in
                                // setValue.
                                provinceBean.isSelect = true
                                cityBean.isSelect = true
                                districtBean.isSelect = true
                                break
                            }
                        }
                    }
                }
            }
        }
        // The province position is still -1 only when no complete path matched. The picker then
        // falls back to the single-tab province start.
        if (_selectProvincePosition == -1) {
            // 默认数据未匹配到完整路径，从省份开始选择
            mProvinceFragment.setValue(_provinceList ?: emptyList(), _selectProvinceId)
            mRvAdapter.setNewData(arrayListOf(Bean(type = 1)))
            mRvAdapter.setSelectPosition(0)
            return
        }
        // 将省数据更新至省页面
        mProvinceFragment.setValue(_provinceList ?: emptyList(), _selectProvinceId)
        // 将市数据更新至市页面
        mCityFragment.setValue(_provinceList?.get(_selectProvincePosition)?.datas ?: emptyList(), _selectCityId)
        // 将区数据更新至区页面
        val districtList = _provinceList?.get(_selectProvincePosition)?.datas
            ?.get(_selectCityPosition)?.datas ?: emptyList()
        // Same check as in the city callback. An empty district list at the default path shows the
        // toast and closes the dialog.
        if (districtList.isEmpty()) {
            showToast("城市列表错误，请联系客服")
            dismiss()
            return
        }
        mDistrictFragment.setValue(districtList, _selectDistrictId)
        // 更新RecyclerView的标签数据
        val districtDatas = arrayListOf<Bean>().apply {
            add(Bean(type = 1, label = _selectProvinceName))
            add(Bean(type = 2, label = _selectCityName))
            add(Bean(type = 3, label = _selectDistrictName))
        }
        mRvAdapter.setNewData(districtDatas)
        // 选中最后一项并更新指定ViewPage页面
        mRvAdapter.setSelectPosition(districtDatas.size - 1)
        updateViewPageCurrentItem(districtDatas.size - 1)
    }

    private var mViewPageAdapter: AVPageAdapter? = null
    // ViewPage适配器
    private class AVPageAdapter(
        fragmentManager: FragmentManager,
        private val fragments: List<BaseFragment>
    ) : FragmentStatePagerAdapter(
        fragmentManager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    private fun addFragments() {
        fragments.add(mProvinceFragment)
        fragments.add(mCityFragment)
        fragments.add(mDistrictFragment)
    }

    /**
     * One tab in the level strip. type is 1, 2 or 3 for province, city or district, and -1 when
     * unset. An empty label is shown as "请选择", and isSelect marks the active tab.
     */
    private class Bean constructor(
        val type: Int = -1,
        var label: String = "",
        var isSelect: Boolean = false
    )

    private class RvAdapter : BaseQuickAdapter<Bean, BaseViewHolder>(
        R.layout.list_item_dialog_integral_product_pay_city_select
    ) {

        /**
         * Updates only the first tab of the given type and refreshes that row. If no tab has that
         * type, nothing changes.
         */
        fun updateTypeLabel(type: Int, label: String) {
            for (index in 0..(data.size - 1)) {
                val item = getItem(index)
                if (item != null && item.type == type) {
                    item.label = label
                    notifyItemChanged(index)
                    break
                }
            }
        }

        /**
         * Because of the break, at most one tab of the given type is collected for removal.
         */
        fun removeTypeItem(type: Int) {
            val removeItems = arrayListOf<Bean>()
            for (index in 0..(data.size - 1)) {
                val item = getItem(index)
                if (item != null && item.type == type) {
                    removeItems.add(item)
                    notifyItemRemoved(index)
                    break
                }
            }
            data.removeAll(removeItems)
        }

        /**
         * Keeps at most one tab selected. Example: with the province tab selected,
         * setSelectPosition(1) clears tab 0, marks tab 1, and refreshes both rows. Passing the
         * current index changes nothing.
         */
        fun setSelectPosition(position: Int) {
            val selectedIndex = getSelectPosition()
            // 判断新设置的位置和原来的位置是否相同
            if (selectedIndex == position) return
            // 取消以选中的item
            if (selectedIndex != -1) {
                val defaultSelectedItem = getItem(selectedIndex)
                defaultSelectedItem?.isSelect = false
                notifyItemChanged(selectedIndex)
            }
            // 设置新选中的选项
            val item = getItem(position)
            item?.isSelect = true
            notifyItemChanged(position)
        }

        // 获取已经选中的Item
        private fun getSelectPosition(): Int {
            // Returns the index of the first tab whose isSelect is true, or -1. On an empty list
            // the range 0..-1 has no steps.
            for (index in 0..(data.size - 1)) {
                val item = getItem(index)
                if (item != null && item.isSelect) {
                    return index
                }
            }
            return -1
        }

        override fun convert(helper: BaseViewHolder?, item: Bean?) {
            if (item == null) return
            if (helper == null) return
            // The selected tab is drawn in the red text colour with its underline visible. Other
            // tabs use the grey colour and hide the underline.
            val textColor = if (item.isSelect) {
                R.color.text_color_D6462B
            } else {
                R.color.text_color_4D4D4D
            }
            val label = if (item.label.isEmpty()) "请选择" else item.label
            helper
                .setText(R.id.tv_list_item_dialog_integral_product_pay_city_select, label)
                .setTextColor(
                    R.id.tv_list_item_dialog_integral_product_pay_city_select,
                    ContextCompat.getColor(mContext, textColor)
                )
                .setVisible(
                    R.id.v_list_item_dialog_integral_product_pay_city_select_line,
                    item.isSelect
                )

        }
    }

}
