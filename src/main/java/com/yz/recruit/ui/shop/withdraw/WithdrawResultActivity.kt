/*
 * Shows the outcome of a single withdrawal carried in as a serializable WithdrawResultBean under
 * the "withdraw_result_bean" extra. createLater reads the extra, closes the screen at once when it
 * is absent or of another type, wires the done button to finish, then calls setData. setData picks
 * the icon, status text, details hint and amount by the bean's type, so it must run only after
 * bean is set.
 */
package com.yz.recruit.ui.shop.withdraw

import android.view.View

//##  提现 - 提现结果
class WithdrawResultActivity : com.yz.baselib.base.yfc.MyActivity(), WithdrawConstant {
    /**
     * Non-null from the check in createLater onward; setData relies on this for its !!.
     */
    private var bean: com.yz.recruit.bean.WithdrawResultBean? = null

    override fun getLayoutRes(): Int {
        return com.yz.recruit.R.layout.activity_withdraw_result
    }

    override fun createLater() {
        super.createLater()
        setToolbarNavigationTitle(findViewById(com.yz.recruit.R.id.toolbar), "提现结果", 0, 0, false, true)

        // Any other Serializable under this key fails the is-check, leaves bean null and so closes
        // the screen.
        intent?.getSerializableExtra("withdraw_result_bean")?.also {
            if (it is com.yz.recruit.bean.WithdrawResultBean){
                bean = it
            }
        }

        if (bean == null){
            finish()
            // finish() does not stop this method, so the return keeps setData's !! from running on
            // a null bean.
            return
        }

        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_done).setOnClickListener {
            finish()
        }

        setData()
    }

    private fun setData(){
        bean!!.also {
            it.apply {
                // For a type other than 1, 2 or 3 no branch runs and the layout keeps its default
                // views.
                when(type){
                    1 ->{
                        findViewById<androidx.appcompat.widget.AppCompatImageView>(com.yz.recruit.R.id.aciv_status).setImageResource(com.yz.recruit.R.mipmap.ic_success_red)
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_status).text = "提现成功"
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money_hint).text = details
                        // The amount is prefixed with the yen/yuan sign, so money 100 reads
                        // "¥100".
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money).text = "\u00a5$money"
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money).visibility = View.VISIBLE
                    }
                    2 ->{
                        findViewById<androidx.appcompat.widget.AppCompatImageView>(com.yz.recruit.R.id.aciv_status).setImageResource(com.yz.recruit.R.mipmap.ic_doing_red)
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_status).text = "提现中"
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money_hint).text = details
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money).text = "\u00a5$money"
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money).visibility = View.VISIBLE
                    }
                    3 ->{
                        findViewById<androidx.appcompat.widget.AppCompatImageView>(com.yz.recruit.R.id.aciv_status).setImageResource(com.yz.recruit.R.mipmap.ic_failed_grey)
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_status).text = "提现失败"
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money_hint).text = details
                        // A failed withdrawal shows no amount; only the icon, status text and
                        // details hint are set.
                        findViewById<androidx.appcompat.widget.AppCompatTextView>(com.yz.recruit.R.id.actv_money).visibility = View.GONE
                    }
                }

            }
        }
    }
}
