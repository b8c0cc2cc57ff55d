/*
 * Binds a one-level list shown in a PopupWindow and highlights the row whose adapter position
 * equals selectedIndex. A row click stores that row's position and dismisses the dialog. Only when
 * the position changed does it post ClassEvent with code 1 for both ShopActivity and
 * ShopActivityV2 on the default EventBus. The owner assigns dialog and may preset selectedIndex.
 */
package com.yz.recruit.ui.shop

import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.eventbus.ClassEvent
import com.yz.recruit.R
import com.yz.recruit.bean.ShopOneBean

import org.greenrobot.eventbus.EventBus

class ShopOneAdapter : BaseQuickAdapter<ShopOneBean,BaseViewHolder>(R.layout.item_shop_pop_one){

    /**
     * Adapter position of the chosen row. -1 matches no position, so no row is highlighted.
     */
    var selectedIndex=-1

    var dialog:PopupWindow?=null

    override fun convert(helper: BaseViewHolder?, item: ShopOneBean?) {
        item?:return
        if(helper!=null){
            val textView=helper.getView<AppCompatTextView>(R.id.actv_content)
            textView.text=item.showText
            if(helper.adapterPosition==selectedIndex){
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_D74F36))
            }else{
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_333333))
            }
            helper.getView<View>(R.id.fl_root).setOnClickListener {
                // Keeping the previous index means that clicking the already selected row only
                // dismisses the popup and posts no events.
                val temp=selectedIndex

                selectedIndex=helper.adapterPosition

                dialog?.dismiss()

                if(temp!=selectedIndex){

                    EventBus.getDefault().post(ClassEvent(ShopActivity::class.java.name,1))
                    EventBus.getDefault().post(ClassEvent(ShopActivityV2::class.java.name,1))
                }
            }
        }
    }
}
