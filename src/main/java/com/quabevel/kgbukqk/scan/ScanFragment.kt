/*
 * Scans one code at a time and routes its text by jumpType. In register mode, it returns the code
 * found after a known promotion link to the calling activity. In home mode, it opens a shop page,
 * starts a scan login through ScanLoginPresenter, or shows the text in a web page. Continuous
 * scanning and automatic restart are off, so decoding resumes only when a handler asks for it or
 * showError runs. The presenter is created lazily, reads the "pem" value back through getPem from
 * resultMap, and reports through onTokenIsEmpty and onScanLoginSuccess.
 */
package com.quabevel.kgbukqk.scan

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils
import com.quabevel.kgbukqk.R
import com.quabevel.kgbukqk.mvp.ScanLoginContract
import com.quabevel.kgbukqk.mvp.ScanLoginPresenter
import com.king.zxing.CaptureFragment
import com.yz.baselib.ext.showToast
import com.yz.baselib.login.OccupyAccountHelp
import com.yz.baselib.utils.ActivityManage
import com.yz.baselib.utils.ColorUtils
import com.yz.resourcelib.AppRouterPath
import com.yz.viewlibrary.dialog.LoadingView

class ScanFragment(): CaptureFragment(),ScanLoginContract.View{

    private var loadingView: LoadingView? = null
    private var scanPresenter: ScanLoginPresenter? = null

    /**
     * Filled just before httpLogin so getPem can read it; stays null until a login code is
     * scanned.
     */
    private var resultMap: HashMap<String,String>? = null

    // 扫描类型（jump_type_register_scan：注册码，jump_type_home_scan：首页扫码）
    private var jumpType: Int = -1

    /**
     * Overridden so jumpType is set as soon as ScanActivity attaches the bundle, before the
     * fragment is added; it is -1 when the bundle or key is missing.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        jumpType = args?.getInt("jumpType",-1)?:-1
    }

    override fun initUI() {
        super.initUI()
        // After one result, decoding stays stopped until restartPreviewAndDecode is called.
        captureHelper.continuousScan(false)
        captureHelper.autoRestartPreviewAndDecode(false)
    }

    override fun onResultCallback(result: String?): Boolean {
        println("扫描结果：$result")
        // A handler returns true when the scan is rejected and scanning should resume, and false
        // when the screen is left or a login request is running; an unknown jumpType gives false,
        // so scanning stays stopped.
        val isFrag = when(jumpType){
            AppRouterPath.ScanConfig.jump_type_register_scan -> callbackRegister(result)
            AppRouterPath.ScanConfig.jump_type_home_scan -> callbackHome(result)
            else -> false
        }
        if (isFrag){
            Handler().postDelayed({
                captureHelper.restartPreviewAndDecode()
            },1000)
        }
        return true
    }

    companion object {
        const val PROMOTION_CODE_LINK_1 = "/index/reg/index?code="
        const val PROMOTION_CODE_LINK_2 = "/bind/1/code/"
    }

    private fun callbackRegister(result: String?):Boolean{
        return when {
            result?.indexOf(PROMOTION_CODE_LINK_1) != -1 -> {
                returnResult(result,result?.split(PROMOTION_CODE_LINK_1)?.last())
                false
            }
            result?.indexOf(PROMOTION_CODE_LINK_2) != -1 -> {
                returnResult(result,result?.split(PROMOTION_CODE_LINK_2)?.last())
                false
            }
            else -> {
                showMsg("请扫描正确的二维码")
                true
            }
        }
    }

    /**
     * Both the full text and the extracted code go back under result_code, then the host activity
     * closes.
     */
    private fun returnResult(result: String?, newResult: String?){
        val intent = Intent()
        intent.putExtra("resultIntentOldString",result)
        intent.putExtra("resultIntentNewString", newResult)
        activity?.setResult(AppRouterPath.ScanConfig.result_code, intent)
        activity?.finish()
    }

    private fun callbackHome(result: String?): Boolean {
        when {
            // Checked first, so text containing "?shop_id=" exactly once opens the shop page even
            // if it also looks like a login code.
            isShopDetail(result) -> {
                return false
            }
            isQCHD(result) ->{
                // A login code carrying token_type:1 is refused with a message and scanning
                // resumes.
                if (isEnterpriseLogin(result)){
                    showMsg("请使用全城互动企业版扫描")
                }else{
                    // Stored before httpLogin so the presenter's getPem call sees the parsed
                    // values.
                    resultMap = translationResultToMap(result)
                    if (scanPresenter == null){
                        scanPresenter = ScanLoginPresenter().apply {
                            attachView(this@ScanFragment)
                        }
                    }
                    scanPresenter?.httpLogin()
                    // Scanning stays paused while the request runs; showError restarts it and
                    // success leaves the screen.
                    return false
                }
            }
            else -> jumpWebView(result)
        }
        return true
    }

    private fun isShopDetail(result: String?):Boolean{
        if (!result.isNullOrEmpty()){
            // Example: "a?shop_id=7" splits into ["a","7"] and passes "7"; zero or two occurrences
            // give size 1 or 3 and fall through.
            val beforeShopDetailSplit = result.split("?shop_id=")
            if (beforeShopDetailSplit.size == 2){
                ARouter.getInstance().build("/recruit/activity/shop_detail")
                    .withString("shop_id",beforeShopDetailSplit[1])
                    .navigation()
                return true
            }
        }
        return false
    }

    private fun isQCHD(result: String?):Boolean{
        val noBeforeQRCodeFirst = result?.indexOf("pem:") != -1
        val noBeforeQRCodeSecond = result?.indexOf("token_type:") != -1
        val noBeforeQRCodeThird = result?.indexOf("pcLogin:") != -1
        return noBeforeQRCodeFirst && noBeforeQRCodeSecond && noBeforeQRCodeThird
    }

    private fun isEnterpriseLogin(result: String?): Boolean{
        return result?.indexOf("token_type:1") != -1
    }

    private fun translationResultToMap(result: String?): HashMap<String,String> {
        val strArr = result?.split(",")?: arrayListOf()
        val resultMap = linkedMapOf<String,String>()
        strArr.forEach {
            val it1 = it.split(":")
            if (it1.size > 1) resultMap[it1[0]] = it1[1]
        }
        return resultMap
    }

    private fun jumpWebView(result: String?){
        ARouter.getInstance().build("/app/webActivity")
            .withString("title", "扫描结果")
            .withString("url", result)
            .withBoolean("fixed_init_title", true)
            .navigation(context)
    }

    // 提示占用账号信息
    private fun showOccupyAccountDialog() {
        // Built on the current top activity; the positive button dismisses the dialog and logs out
        // through OccupyAccountHelp.
        val show = AlertDialog.Builder(ActivityManage.getInstance().currentActivity)
            .setTitle("提示")
            .setMessage("您还未登录")
            .setPositiveButton("前往登录") { di, _ ->
                di.dismiss()
                OccupyAccountHelp.logout(ActivityManage.getInstance().currentActivity)
            }.create()
        show.show()
        // The colour is set after show() because AlertDialog creates its buttons only once shown.
        show.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ColorUtils.getResourcesColor(show.context, R.color.text_color_D5462B))
    }

    private fun jumpScanLoginSuccess(){
        ARouter.getInstance().build("/app/ScanLoginSuccessActivity").navigation()
        // Finishing here keeps back navigation from the success page from returning to the
        // scanner.
        activity?.finish()
    }

    /**
     * Empty string when no login code was parsed or it had no pem key.
     */
    override fun getPem(): String = resultMap?.get("pem")?:""

    override fun onTokenIsEmpty() {
        showOccupyAccountDialog()
    }

    override fun onScanLoginSuccess() {
        jumpScanLoginSuccess()
    }

    override fun showLoading() {
        // Off the main thread, it reposts itself to the UI thread; it returns silently if the
        // fragment has no context.
        if (ThreadUtils.isMainThread()){
            if (loadingView == null) loadingView = LoadingView.singleton(context?:return)
            loadingView?.showLoading()
        }else{
            ViewUtils.runOnUiThread {
                showLoading()
            }
        }
    }

    override fun hideLoading() {
        if (ThreadUtils.isMainThread()){
            if (loadingView != null && loadingView?.isShowing == true) {
                loadingView?.dismissLoading()
            }
        }else{
            ViewUtils.runOnUiThread {
                hideLoading()
            }
        }
    }

    override fun showMsg(msg: String) {
        msg.showToast()
    }

    override fun showError(errorMsg: String) {
        errorMsg.showToast()
        // Needed because automatic restart is disabled in initUI.
        captureHelper.restartPreviewAndDecode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached first so later presenter callbacks no longer reach this view, then the loader
        // is hidden before its reference is dropped.
        scanPresenter?.detachView()
        scanPresenter = null
        hideLoading()
        loadingView = null
    }
}
