/*
 * Drives a two-level popup list. One instance acts as the first level when childAdapter is set,
 * and another acts as the second level when parentAdapter is set. A first-level click only stores
 * tempSelectedId, redraws, and loads that item's childData into childAdapter. The choice becomes
 * selectedId only when a second-level row is clicked, and that click also promotes the parent's
 * temporary id. Id -2 on the first level commits at once. Changes are announced by posting
 * ClassEvent with code 1 for ShopActivity, and handleChildData rebuilds the child list from the
 * committed selectedId.
 */
package com.yz.recruit.ui.shop

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.eventbus.ClassEvent
import com.yz.baselib.utils.DpUtils
import com.yz.recruit.R
import com.yz.recruit.bean.ShopTwoBean

import org.greenrobot.eventbus.EventBus

class ShopTwoAdapter<T> : BaseQuickAdapter<ShopTwoBean<T>,BaseViewHolder>(R.layout.item_shop_pop_two) {
    var selectedId:Long=-1//真正选中的item id
    var tempSelectedId:Long=-1//有二级列表时点击后临时保存的id，二级item点击后才真正赋给selectedId

    var childAdapter:ShopTwoAdapter<T>?=null//不为null表示一级列表的item有二级列表数据

    var llc:LinearLayoutCompat?=null//用于计算一二级列表高度，可为null

    var parentAdapter:ShopTwoAdapter<T>?=null//二级item点击时用于确认一级列表的selectedId

    var dialog:PopupWindow?=null

    private fun haveChild()=childAdapter!=null

    override fun convert(helper: BaseViewHolder?, item: ShopTwoBean<T>?) {
        item?:return

        if(helper!=null){
            val textView=helper.getView<AppCompatTextView>(R.id.actv_content)

            val layoutParams=textView.layoutParams

            if(haveChild()){
                // First-level rows get 40dp of horizontal padding and wrap their width. Rows of a
                // list without children get 30dp and fill the width. Vertical padding is 14dp in
                // both cases.
                textView.setPaddingRelative(DpUtils.dp2px(mContext,40f).toInt(), DpUtils.dp2px(mContext,14f).toInt(),
                    DpUtils.dp2px(mContext,40f).toInt(), DpUtils.dp2px(mContext,14f).toInt())
                layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
            }else{
                textView.setPaddingRelative(DpUtils.dp2px(mContext,30f).toInt(), DpUtils.dp2px(mContext,14f).toInt(),
                    DpUtils.dp2px(mContext,30f).toInt(), DpUtils.dp2px(mContext,14f).toInt())
                layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
            }

            textView.layoutParams=layoutParams

            textView.text=item.showText

            if(tempSelectedId!=-1L){
                //有临时选中的id时按临时id显示颜色
                setTextColorBySelectedId(item.ID,tempSelectedId, textView)
            }else{
                setTextColorBySelectedId(item.ID,selectedId, textView)
            }

            helper.getView<View>(R.id.fl_root).setOnClickListener {
                if(haveChild()){
                    //一级列表有二级列表的条件下(childAdapter!=null)
                    val temp=tempSelectedId
                    // A null ID becomes -1, the same as the unset value, so clicking such a row
                    // reads as no pending choice.
                    tempSelectedId=item.ID?:-1

                    // Redraws so the clicked first-level row takes the selected color at once,
                    // based on tempSelectedId.
                    notifyDataSetChanged()

                    if(temp!=tempSelectedId){
                        // -2 is treated as a first-level choice without children. It is committed
                        // immediately, the child adapter is reset and emptied, and the popup
                        // closes.
                        if(tempSelectedId==-2L){
                            handleParentSelectedIndex()

                            childAdapter?.tempSelectedId=-1
                            childAdapter?.selectedId=-1
                            childAdapter?.setNewData(null)

                            EventBus.getDefault().post(ClassEvent(ShopActivity::class.java.name,1))
                            dialog?.dismiss()
                        }else{
                            val childData=item.childData

                            // llc is optional. When it is set, the height check is handed to the
                            // host, which relies on mContext being a ShopActivity.
                            llc?.run {
                                (mContext as ShopActivity).checkHeight2(data,childData,this)
                            }

                            // childAdapter is non-null here because haveChild() was checked above.
                            childAdapter!!.setNewData(childData)
                        }
                    }
                }else{
                    //没有二级列表时直接更改selectedId，并确认parent的选中
                    val temp=selectedId

                    selectedId=item.ID?:-1

                    // The parent's id is compared before and after promotion, so an event is still
                    // posted when only the first-level choice changed. For example, picking child
                    // id 5 under a different parent still posts an event.
                    val parentTemp=parentAdapter?.selectedId

                    parentAdapter?.handleParentSelectedIndex()

                    if(temp!=selectedId||parentTemp!=parentAdapter?.selectedId){
                        EventBus.getDefault().post(ClassEvent(ShopActivity::class.java.name,1))
                    }

                    // The popup closes even when nothing changed.
                    dialog?.dismiss()
                }
            }
        }
    }

    private fun setTextColorBySelectedId(id:Long?,selectedId:Long,textView: AppCompatTextView){
        // A null id never matches, so such a row always gets the text_color_333333 color.
        if(id==null||id!=selectedId){
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_333333))
        }else{
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_D74F36))
        }
    }

    private fun handleParentSelectedIndex(){
        // Promotes only when a temporary choice exists, so a parent with no pending click keeps
        // its committed selectedId.
        if(tempSelectedId!=-1L){
            selectedId=tempSelectedId
            tempSelectedId=-1
        }
    }

    /**
     * 按selectedId把对应的二级数据放入childAdapter
     */
    fun handleChildData(){
        if(haveChild()){
            //一级列表有二级列表的条件下(childAdapter!=null)
            //selectedId<0时二级列表清空，否则取出对应数据放入childAdapter
            if(selectedId>=0){
                // A linear search finds the first row whose ID equals selectedId. If none matches,
                // the child list is left as it is, unlike the negative case below, which clears
                // it.
                var temp:ShopTwoBean<T>?=null

                for(item in data){
                    if(item.ID==selectedId){
                        temp=item
                        break
                    }
                }

                if(temp!=null){
                    childAdapter!!.setNewData(temp.childData)
                }

                return
            }

            childAdapter!!.setNewData(null)
        }
    }
}
