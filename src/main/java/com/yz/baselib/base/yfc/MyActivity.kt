/*
 * Activity base that fixes the presenter to MyPresenter and provides getters for four service
 * groups from the model's retrofitFactory. Each getter returns null while the presenter, model or
 * factory is missing. httpRequest passes an Observable to httpResult together with the presenter's
 * model and view. When needSetStatusBarText is true, createLater makes the status bar transparent
 * and applies immersion to a view named view_top. onResume then sets the status bar text tone from
 * isDark.
 */
package com.yz.baselib.base.yfc

import android.view.View

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.BaseHttpBean
import com.yz.baselib.mvp.BaseModel
import com.yz.baselib.mvp.BasePresenter
import com.yz.baselib.utils.MyStatusBarUtil

import io.reactivex.Observable

/**************************************************
 * Activity基类
 **************************************************
 */
abstract class MyActivity : MyMvpActivity<BaseContract.View, BasePresenter<BaseModel, BaseContract.View>>(), BaseContract.View {

    override fun createPresenter(): BasePresenter<BaseModel, BaseContract.View> {
        return MyPresenter()
    }

    /**
     * 获取PublicService
     */
    fun <T : Any> obtainPublicService(service : Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitPublicService(service)

    /**
     * 获取RecruitService
     */
    fun <T : Any> obtainRecruitService(service : Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitRecruitService(service)

    /**
     * 获取CheckingInService
     */
    fun <T : Any> obtainCheckingInService(service : Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitCheckingInService(service)

    /**
     * 获取LabourService
     */
    fun <T : Any> obtainLabourService(service : Class<T>): T? = mPresenter?.mModel?.retrofitFactory?.obtainRetrofitLabourService(service)

    /**
     * 带loading控制的网络请求
     */
    fun <T : BaseHttpBean> Observable<T>.httpRequest(
        isShowLoading : Boolean = true,
        failedListener: FailedListener? = FailedListenerSimple(),
        onSuccess: (T) -> Unit
    ) {
        // Declared inside the class so the presenter's members are in scope. Without a presenter,
        // httpResult receives null for both the model and the view.
        httpResult(
            mPresenter?.mModel,
            mPresenter?.mView,
            isShowLoading,
            failedListener,
            onSuccess
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the text tone is applied again whenever the screen returns to
        // the front.
        if(needSetStatusBarText()){
            MyStatusBarUtil.setStatusBarTextDark(this, isDark())
        }
    }

    override fun createLater() {
        if(needSetStatusBarText()){
            MyStatusBarUtil.setTransparent(this)
            // The id is looked up by name at runtime, so only layouts containing a view_top view
            // get immersion; otherwise the also block is skipped.
            findViewById<View>(resources.getIdentifier("view_top", "id", packageName))?.also {
                MyStatusBarUtil.tryImmersion(this, it)
            }
        }
    }

    /**
     * 状态栏颜色
     */
    open fun isDark(): Boolean {
        return true
    }

    /**
     * 设置状态栏文字颜色
     */
    open fun needSetStatusBarText(): Boolean {
        return true
    }
}
