/*
 * Lets the user pay a shop an amount typed on screen, for a ShopBean passed in the "shop_bean"
 * extra. Submit checks the amount and asks ShopPayPresenter to check the order. The presenter
 * reads the id and amount back through getId and getMoney. A successful check opens the payment
 * route for a result, and REQUEST_PAY_CODE decides whether to clear the field and move on or show
 * a cancel or failure message.
 */
package com.yz.recruit.ui.shop

import android.app.Activity
import android.content.Intent

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.yfc.MyMvpActivity
import com.yz.baselib.eventbus.ClassEvent
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.recruit.R
import com.yz.recruit.bean.PayUrlBean
import com.yz.recruit.bean.ShopBean
import com.yz.recruit.bean.ShopPayPrepareBean
import com.yz.recruit.bean.ShopPayRequestBean
import com.yz.recruit.mvp.contract.ShopPayContract
import com.yz.recruit.mvp.presenter.ShopPayPresenter

import kotlinx.android.synthetic.main.activity_shop_pay.*

import org.greenrobot.eventbus.EventBus

class ShopPayActivity : MyMvpActivity<ShopPayContract.View,ShopPayPresenter>(),ShopPayContract.View {

    companion object{
        /**
         * Matched in onActivityResult to pick out the result of the payment route.
         */
        const val REQUEST_PAY_CODE=111
    }

    private var bean:ShopBean?=null

    override fun createPresenter(): ShopPayPresenter = ShopPayPresenter()

    override fun getLayoutRes(): Int = R.layout.activity_shop_pay

    /**
     * Returns 0 when no bean is set.
     */
    override fun getId(): Long = bean?.id?:0L

    override fun getMoney(): String = acet_money.text.toString().trim()

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this,true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)

        MyStatusBarUtil.tryImmersion(this,view_top)

        setToolbarNavigationTitle(toolbar,"向商家付款",titleColor = ContextCompat.getColor(this,R.color.color_FEFEFE))

        toolbar.setBottomLineVisibility(false)

        // A missing extra, or one that is not a ShopBean, gives null. A bean without an id is
        // rejected as well, which keeps the bean.id!! in onAddShopOrderCheckingSuccess from
        // throwing.
        bean=intent?.getSerializableExtra("shop_bean") as? ShopBean

        if(bean==null||bean?.id==null){
            showError("获取数据失败")
            finish()
            return
        }

        actv_title.text=bean?.title

        // Posts code 0 to ShopDetailActivity and ShopActivity, then opens the shop_v2 route and
        // closes this screen.
        llc_shop.setSignClickListener {
            EventBus.getDefault().post(ClassEvent(ShopDetailActivity::class.java.name,0))
            EventBus.getDefault().post(ClassEvent(ShopActivity::class.java.name,0))
            ARouter.getInstance().build("/recruit/activity/shop_v2").navigation()
            finish()
        }

        btn_submit.setSignClickListener {
            submit()
        }
    }

    private fun submit(){
        val money=acet_money.text.toString().trim()

        val moneyDouble:Double

        try {
            val temp=money.toDouble()

            if(temp<0){
                throw Exception()
            }

            moneyDouble=temp
        }catch (e:Exception){
            showError("请输入正确格式的付款金额")
            return
        }

        if(moneyDouble<=0.0){
            showError("请输入付款金额")
            return
        }

        // The presenter reads the amount itself through getMoney; moneyDouble is used only for
        // validation.
        mPresenter?.addShopOrderChecking()
    }

    override fun onAddShopOrderCheckingSuccess(prepareBean: ShopPayPrepareBean) {
        // The amount sent to payment is the one returned by the check, not the parsed input.
        val money=prepareBean?.money

        if(money==null){
            showError("获取数据失败")
            return
        }

        val bean=this.bean

        if(bean!=null){
            // The request carries the returned money, the shop id, the value 1 and the title. It
            // is opened with REQUEST_PAY_CODE so that the outcome arrives in onActivityResult.
            ARouter.getInstance().build("/app/payActivity")
                .withSerializable("parameters_shop_bean",ShopPayRequestBean(money,bean.id!!,1,bean.title))
                .navigation(this, REQUEST_PAY_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode== REQUEST_PAY_CODE){
            when(resultCode){
                Activity.RESULT_OK->{
                    // The field is cleared before navigating to the red envelope route and
                    // finishing.
                    acet_money.setText("")

                    ARouter.getInstance().build("/recruit/activity/open_red_envelope").navigation()
                    finish()
                }
                Activity.RESULT_CANCELED->{
                    showError("付款取消")
                }
                else->{
                    showError("付款失败")
                }
            }
        }
    }

    override fun getShopRequestBean(): ShopPayRequestBean  = ShopPayRequestBean(0.0,0L,0,null)

    override fun onAddShopOrderSuccess(payUrlBean: PayUrlBean) {}
}
