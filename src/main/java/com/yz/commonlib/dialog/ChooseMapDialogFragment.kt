/*
 * Shows a bottom dialog that lists the map apps found on the device. When the user taps one, it
 * starts navigation in that app from the user's stored current location to a destination passed in
 * the arguments. setArguments copies the destination into fields, and getViewHeight fills the
 * adapter and sizes the dialog from the number of rows. A row click hands the row's type to
 * navigation, which picks the matching MapUtil call and then dismisses the dialog.
 */
package com.yz.commonlib.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.api.UserCurrentLaLongHelp
import com.yz.baselib.base.BaseDialogFragment
import com.yz.baselib.ext.showToast
import com.yz.commonlib.R
import com.yz.commonlib.utils.MapUtil

class ChooseMapDialogFragment : BaseDialogFragment() {

    /**
     * The destination fields are filled from the arguments; a missing coordinate key leaves 0.0,
     * the Bundle.getDouble default.
     */
    private var mDestinationLongitude = 0.0
    private var mDestinationLatitude = 0.0
    private var mDestinationName: String = ""
    private lateinit var mAdapter: RvAdapter

    /**
     * Overridden so the destination is copied into fields as soon as arguments are set; a null
     * bundle leaves the defaults in place.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.let {
            mDestinationLongitude =
                it.getDouble(MapConfig.parameter_destination_longitude)
            mDestinationLatitude =
                it.getDouble(MapConfig.parameter_destination_latitude)
            mDestinationName =
                it.getString(MapConfig.parameter_destination_name, "")
        }
    }


    override fun attachLayoutRes(): Int {
        return R.layout.dialog_choose_map
    }

    /**
     * Reads mAdapter through getViewHeight, so initRecyclerView must already have created it, or
     * the lateinit access throws.
     */
    override fun settingHeight(): Int = getViewHeight().toInt()

    override fun initViews(view: View) {
        initRecyclerView(view)
    }

    private fun initRecyclerView(view: View) {
        mAdapter = RvAdapter()
        val recyclerView: RecyclerView = view.findViewById(R.id.rv_dialog_choose_map)
        recyclerView.adapter = mAdapter
        // Clicking a row passes its MapConfig type to navigation; a position with no item is
        // ignored.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let { bean ->
                navigation(bean.chooseType)
            }
        }

        val tVCancel: AppCompatTextView = view.findViewById(R.id.tv_dialog_choose_map_cancel)
        tVCancel.setOnClickListener { dismiss() }
    }

    /** Fills the list with the installed map apps and returns the dialog height for them. */
    private fun getViewHeight(): Float {
        val bottomMargin: Float = resources.getDimension(R.dimen.dp_134)
        val listBean = arrayListOf<Bean>()
        if (MapUtil.isGdMapInstalled())
            listBean.add(Bean(MapConfig.choose_map_amap, "高德地图"))

        if (MapUtil.isBaiduMapInstalled())
            listBean.add(Bean(MapConfig.choose_map_baidu_map, "百度地图"))

        if (MapUtil.isTencentMapInstalled())
            listBean.add(Bean(MapConfig.choose_map_tencent_map, "腾讯地图"))


        // With no app found, the user is told and the dialog is dismissed, but the empty list is
        // still set and the height falls back to the bottom margin alone.
        if (listBean.isEmpty()) {
            showToast("您手机未安装地图App，无法使用该功能")
            dismiss()
        }

        mAdapter.setNewData(listBean)

        // Each row adds dp_50 to the dp_134 base, so with two apps installed the height is dp_134
        // + 2 × dp_50.
        return bottomMargin + listBean.size * resources.getDimension(R.dimen.dp_50)
    }


    /**
     * The origin is the location and address held by UserCurrentLaLongHelp, and the destination
     * comes from the arguments; a type that matches no branch opens nothing but still dismisses.
     */
    private fun navigation(type: Int) {
        val longitude: Double = UserCurrentLaLongHelp.getLongitude()
        val latitude: Double = UserCurrentLaLongHelp.getLatitude()
        val address: String = UserCurrentLaLongHelp.getAddress()

        when (type) {
            MapConfig.choose_map_amap ->
                MapUtil.openGaoDeNavi(
                    context,
                    latitude,
                    longitude,
                    address,
                    mDestinationLatitude,
                    mDestinationLongitude,
                    mDestinationName
                )
            MapConfig.choose_map_baidu_map ->
                MapUtil.openBaiDuNavi(
                    context,
                    latitude,
                    longitude,
                    address,
                    mDestinationLatitude,
                    mDestinationLongitude,
                    mDestinationName
                )
            MapConfig.choose_map_tencent_map ->
                MapUtil.openTencentMap(
                    context,
                    latitude,
                    longitude,
                    address,
                    mDestinationLatitude,
                    mDestinationLongitude,
                    mDestinationName
                )
        }
        dismiss()
    }

    /**
     * chooseType holds one of the MapConfig choose_map constants, and label is the text shown for
     * the row.
     */
    private data class Bean(val chooseType: Int, val label: String)

    private class RvAdapter :
        BaseQuickAdapter<Bean, BaseViewHolder>(R.layout.list_item_choose_map) {
        override fun convert(helper: BaseViewHolder?, item: Bean?) {
            item?.let {
                helper?.apply {
                    // The divider is hidden on the first row only, so lines appear just between
                    // rows.
                    setVisible(R.id.line_list_item_choose_map, layoutPosition != 0)
                    setText(R.id.tv_list_item_choose_map, item.label)
                }
            }
        }
    }

    /**
     * Holds the argument keys for the destination, read in setArguments, and the ids that tie a
     * list row to its MapUtil call in navigation.
     */
    object MapConfig {
        const val parameter_destination_longitude = "parameter_destination_longitude"
        const val parameter_destination_latitude = "parameter_destination_latitude"
        const val parameter_destination_name = "parameter_destination_name"

        const val choose_map_amap = 1
        const val choose_map_baidu_map = 2
        const val choose_map_tencent_map = 3
    }
}
