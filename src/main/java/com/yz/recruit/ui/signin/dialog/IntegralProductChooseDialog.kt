/*
 * Shows a dialog where the user picks one specification of a points product and a quantity, then
 * hands the chosen id and quantity to a callback. showDialog packs the image URL, price text and
 * specification list into the arguments Bundle, setArguments copies them into fields, and
 * initViews builds the views from those fields. Each specification becomes a tag view whose tag
 * holds its bean, and the bean's isSelect flag decides how the tag is styled. Picking a tag resets
 * the quantity to 1 and caps it at that specification's stock, and submit is refused until a
 * specification is picked.
 */
package com.yz.recruit.ui.signin.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.base.BaseDialogFragment
import com.yz.baselib.ext.showToast
import com.yz.baselib.glide.glideLoaderCenterCrop
import com.yz.recruit.R
import com.yz.recruit.bean.IntegralProductDetailsChildDetailItemBean

class IntegralProductChooseDialog : BaseDialogFragment() {

    /**
     * Set only by showDialog; if it is null, submit just dismisses the dialog.
     */
    private var dialogListener: OnIntegralProductChooseDialogListener? = null
    private var mFlowLayoutView: FlowLayout? = null
    private var _list: ArrayList<IntegralProductDetailsChildDetailItemBean>? = null
    private var _name: String = ""
    private var _imgUrl: String = ""
    private var _moneyDes: String = ""
    /**
     * -1 means no specification has been picked yet, and the submit handler checks for it.
     */
    private var _selectId: Int = -1//选中的id
    private var _selectNum: Int = 1//选中的数量

    /**
     * Starts at 0 and takes the picked bean's num; with num 3 the plus button moves the count 1,
     * 2, 3 and then stops.
     */
    private var _selectTotalNum: Int = 0//当前选中类型剩余总数量，用于控制最大购买量


    /**
     * Mirrors the flow layout's children so selection styling can be reset by walking this list.
     */
    private val flowTagViews: MutableList<View> = ArrayList()

    /**
     * Reads the arguments as soon as they are assigned, so the fields are filled before initViews
     * runs; missing strings become empty, and a missing list stays null and gives no tags.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        _name = args?.getString(parameter_name, "") ?: ""
        _imgUrl = args?.getString(parameter_img_url, "") ?: ""
        _moneyDes = args?.getString(parameter_money_des, "") ?: ""
        _list = args?.getParcelableArrayList<IntegralProductDetailsChildDetailItemBean>(
            parameter_list_child_bean
        )
    }


    override fun attachLayoutRes() = R.layout.dialog_integral_product_choose

    override fun settingHeight() = resources.getDimension(R.dimen.dp_420).toInt()

    /**
     * Views are found through requireView(), which throws if the fragment has no view yet. The
     * quantity panel starts hidden and the specification label shows a prompt until a tag is
     * picked.
     */
    override fun initViews(view: View) {
        mFlowLayoutView =
            view.findViewById<FlowLayout>(R.id.flow_dialog_integral_product_choose)

        initEvent()
        requireView().findViewById<ImageView>(R.id.iv_dialog_integral_product_choose)
            .glideLoaderCenterCrop(
                fragment = this,
                url = _imgUrl,
                fallback = R.mipmap.iv_image_default,
                error = R.mipmap.iv_image_default,
                placeholder = R.mipmap.iv_image_default
            )
        requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_integral_product_choose_money_des)
            .setText(_moneyDes)

        // Must come after mFlowLayoutView is looked up, because addFlowTagView adds the tags to
        // it.
        addFlowTagView()

        //销售数量控制，默认不能操作。只有选中，才能控制加减
        requireView().findViewById<FrameLayout>(R.id.fl_dialog_integral_product_choose_buy_num).visibility =
            View.INVISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_integral_product_choose_specification)
            .setText("请选择商品规格")
    }

    private fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.btn_dialog_integral_product_choose_close)
            .setOnClickListener {
                dismiss()
            }

        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_integral_product_choose_submit)
            .setOnClickListener {
                // With nothing picked, a toast is shown and the dialog stays open.
                if (_selectId == -1) {
                    showToast("请选择商品规格")
                    return@setOnClickListener
                }
                // The listener is called before dismiss, and the quantity it gets is at least 1.
                dialogListener?.onSubmit(_selectId, _selectNum)
                dismiss()
            }

        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_integral_product_choose_minus)
            .setOnClickListener {
                clickMinus(it)
            }

        requireView().findViewById<AppCompatTextView>(R.id.btn_dialog_integral_product_choose_plus)
            .setOnClickListener {
                clickPlus(it)
            }

    }

    /**
     * Removes old views first, so repeated calls don't duplicate tags; click listeners are
     * attached in a second pass over flowTagViews.
     */
    private fun addFlowTagView() {
        mFlowLayoutView?.removeAllViews()
        flowTagViews.clear()

        _list?.forEach {
            val view = createFlowTagView(it)
            flowTagViews.add(view)
            mFlowLayoutView?.addView(view)
        }


        flowTagViews.forEach {
            it.setOnClickListener { v ->
                val bean = v.tag as IntegralProductDetailsChildDetailItemBean
                // Out-of-stock specifications can't be picked, so a picked one always has a stock
                // of at least 1.
                if (bean.num < 1) {
                    showToast("当前规格正在补货中，请先选择其他规格")
                    return@setOnClickListener
                }
                // Tapping the current selection again does nothing, so the chosen quantity is kept
                // instead of being reset.
                if (_selectId == bean.id) return@setOnClickListener

                //销售数量控制，默认不能操作。只有选中，才能控制加减
                requireView().findViewById<FrameLayout>(R.id.fl_dialog_integral_product_choose_buy_num).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_integral_product_choose_specification)
                    .setText(bean.type_name)

                // Clears every bean's flag and restyles all tags, then marks this one, so only one
                // tag is highlighted.
                clearAllFlowTagViewSelect()
                bean.isSelect = true
                setFlowTagViewSelect(v)

                _selectId = bean.id
                _selectTotalNum = bean.num
                // The quantity restarts for each new specification: moving from 3 of one to
                // another with stock 2 shows 1.
                _selectNum = 1
                updateSelectNumText()
            }
        }
    }

    /**
     * Inflated without a parent, so the root's layout attributes are ignored and FlowLayout
     * supplies the layout params. isSelect is reset here, so beans reused from an earlier list
     * start unselected.
     */
    private fun createFlowTagView(bean: IntegralProductDetailsChildDetailItemBean): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_flow_dialog_integral_product_choose_tag,
            null,
            false
        ) as AppCompatTextView

        view.text = bean.type_name
        bean.isSelect = false
        view.tag = bean

        setFlowTagViewSelect(view)
        return view
    }

    /**
     * Styling depends only on the bean's isSelect flag, which sets both the text colour and the
     * background drawable.
     */
    private fun setFlowTagViewSelect(view: View) {
        val bean = view.tag as IntegralProductDetailsChildDetailItemBean
        val textColor =
            if (bean.isSelect) R.color.text_color_D5462B else R.color.text_color_666666
        val bgDraw =
            if (bean.isSelect) R.drawable.bg_view_flow_dialog_integral_product_choose_tag_select else R.drawable.bg_view_flow_dialog_integral_product_choose_tag_normal

        view.setBackgroundResource(bgDraw)
        (view as AppCompatTextView).setTextColor(
            ContextCompat.getColor(
                view.context,
                textColor
            )
        )
    }

    private fun clearAllFlowTagViewSelect() {
        flowTagViews.forEach {
            (it.tag as IntegralProductDetailsChildDetailItemBean).isSelect = false
            setFlowTagViewSelect(it)
        }
    }

    private fun clickMinus(view: View) {
        // The colour is chosen from the limit state before the count changes: one colour when the
        // count is already 1, another otherwise.
        val bgColor = if (isSelectLowerLimit()) R.color.color_f9f9f9 else R.color.color_F6F6F6
        view.setBackgroundColor(ContextCompat.getColor(view.context, bgColor))

        // The count never drops below 1.
        if (isSelectLowerLimit()) return

        _selectNum--
        updateSelectNumText()

    }

    private fun clickPlus(view: View) {
        val bgColor = if (isSelectUpperLimit()) R.color.color_f9f9f9 else R.color.color_F6F6F6
        view.setBackgroundColor(ContextCompat.getColor(view.context, bgColor))

        // The count stops at the stock: with stock 2, a tap at 2 leaves it unchanged.
        if (isSelectUpperLimit()) return

        _selectNum++
        updateSelectNumText()

    }

    /************************ 细节处理 ************************/
    private fun updateSelectNumText() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_dialog_integral_product_choose_num)
            .setText("$_selectNum")
    }

    /**
     * Uses equality, so the count stops exactly at the stock and never steps past it.
     */
    private fun isSelectUpperLimit() = _selectNum == _selectTotalNum

    private fun isSelectLowerLimit() = _selectNum == 1

    companion object {
        private const val parameter_name = "parameter_name"
        private const val parameter_img_url = "parameter_img_url"
        private const val parameter_money_des = "parameter_money_des"
        private const val parameter_list_child_bean = "parameter_list_child_bean"
        /**
         * Copies the list into a new ArrayList because the Bundle stores an ArrayList of
         * Parcelables; a null list becomes an empty one, so no tags appear. The callback is kept
         * in a field, not in the Bundle.
         */
        fun showDialog(
            fm: FragmentManager,
            name: String?,
            imgUrl: String?,
            moneyDes: String?,
            list: List<IntegralProductDetailsChildDetailItemBean>?,
            listener: (id: Int, num: Int) -> Unit
        ) {
            val newList = ArrayList<IntegralProductDetailsChildDetailItemBean>()

            list?.let {
                newList.addAll(it)
            }

            val args = Bundle()
            args.putString(parameter_name, name)
            args.putString(parameter_img_url, imgUrl)
            args.putString(parameter_money_des, moneyDes)
            args.putParcelableArrayList(
                parameter_list_child_bean,
                newList
            )
            val dialog = IntegralProductChooseDialog()
            dialog.arguments = args
            dialog.dialogListener = object : OnIntegralProductChooseDialogListener {
                override fun onSubmit(id: Int, num: Int) {
                    listener.invoke(id, num)
                }
            }
            dialog.show(fm, dialog::class.java.name)
        }
    }


    /**
     * Wraps the caller's lambda so the click handlers can call it through a nullable field.
     */
    private fun interface OnIntegralProductChooseDialogListener {
        fun onSubmit(id: Int, num: Int)
    }
}
