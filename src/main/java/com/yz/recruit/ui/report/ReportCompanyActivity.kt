/*
 * Runs the company report screen: the user picks a report type from a list read from the local
 * Realm database, enters content and a phone number, and may attach one image from the gallery or
 * camera. On confirm, if an image was chosen, UploadImagePresenter uploads it first, and only when
 * that upload reports completion is the returned file name stored and ReportCompanyPresenter asked
 * to submit; otherwise submission starts at once. The presenter pulls every field through the View
 * getters at submit time. The upload presenter is created in createPresenter, attached in
 * afterLayout and detached and cleared in onDestroy.
 */
package com.yz.recruit.ui.report

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.yz.baselib.api.UploadBean
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.showToast
import com.yz.baselib.glide.glideLoader
import com.yz.baselib.utils.ActivityManage
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.presenter.UploadImagePresenter
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.ReportCompanyAdapter
import com.yz.recruit.mvp.contract.ReportCompanyContract
import com.yz.recruit.mvp.presenter.ReportCompanyPresenter
import com.yz.recruit.ui.interview.InterviewEvaluateActivity
import com.yz.resourcelib.YZConfig
import kotlinx.android.synthetic.main.activity_report_company.*

/**
 * 举报公司
 */
class ReportCompanyActivity : BaseMvpActivity<ReportCompanyContract.View, ReportCompanyPresenter>(),
    ReportCompanyContract.View,
    UploadContract.View {

    // Built in initRecycler from the Realm report types; its Bean isSelect flags hold the single
    // current selection.
    private lateinit var mAdapter: ReportCompanyAdapter

    // Nullable so that after onDestroy clears it, the confirm button and other callers turn upload
    // calls into no-ops.
    private var mUploadPresenter: UploadImagePresenter? = null

    // -1 means no id was passed; createLater closes the screen in that case.
    private var mId = -1

    /**
     * 拍照图片路径
     */
    private var localHeadImagePath = ""

    /**
     * 举报类型id
     */
    private var mReportTypeId = -1

    /**
     * 举报图片 url 文件名
     */
    private var mTestifyImg = ""

    // Ignores cancelled or failed results, so a previously picked image stays in place.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 图片选择请求码
            YZConfig.CHOOSE_PHOTO_REQUEST_CODE -> {
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                // The picker runs in single-selection mode with compression on, so the last entry
                // is the one picked and compressPath points to its compressed file.
                localHeadImagePath = selectList.last().compressPath
                iv_report_company_testify.glideLoader(context = this, url = localHeadImagePath)
            }
        }
    }

    // Intent extra key that callers use to pass the id of the company being reported.
    object Config {
        const val parameters_id = "parameters_id"
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // Touches that reach the activity itself, outside the input fields, close the keyboard.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    // Receives a string resource id and also ends the loading state that the confirm button
    // started.
    override fun warn(msg: Int) {
        hideLoading()
        showMsg(resources.getString(msg))
    }

    // The upload presenter is created here but only attached in afterLayout, once the view exists.
    override fun createPresenter(): ReportCompanyPresenter {
        mUploadPresenter = UploadImagePresenter()
        return ReportCompanyPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mUploadPresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mUploadPresenter?.detachView()
        mUploadPresenter = null
    }

    override fun createLater() {
        intent.extras?.run {
            // If there is no extras bundle, mId stays at its -1 default.
            mId = getInt(Config.parameters_id)
        }
        if (mId == -1) {
            // 未获取到需要的所有参数，退出界面
            finish()
            return
        }

        setToolbarNavigationTitle(toolbar_report_company, "举报")

        initRecycler()

        initEvent()

        // Prefills the contact field with the stored user's phone; the user can still edit it.
        et_report_company_tel.setText(UserInfoHelp.getUserInfo()?.phone)
    }

    /**
     * 子类重写此方法绑定 layout
     */
    override fun getLayoutRes(): Int = R.layout.activity_report_company

    override fun getId(): Int = mId

    override fun getReportTypeId(): Int = mReportTypeId

    // The entered text is trimmed before the presenter reads it.
    override fun getContent(): String = et_report_company_content.text.toString().trim()

    override fun getReportTestifyImg(): String = mTestifyImg

    override fun getTel(): String = et_report_company_tel.text.toString().trim()

    // Also closes any open InterviewEvaluateActivity, so the user does not return to it after
    // reporting.
    override fun onReportSuccess() {
        hideLoading()
        showMsg("举报成功")
        finish()
        ActivityManage.instance.finishActivity(InterviewEvaluateActivity::class.java)
    }

    override fun onUploadingSuccess(taskKey: Any?, isOver: Boolean, info: UploadBean) {
        // Progress callbacks may fire several times; the report is submitted only once, on the
        // final callback, so that mTestifyImg already holds the uploaded name.
        if (isOver) {
            mTestifyImg = info.name
            mPresenter?.submitReport()
        }
    }

    // Clears the loading state so the user can tap confirm again and retry the upload.
    override fun onUploadFailure(taskKey: Any?) {
        hideLoading()
        showMsg("图片上传失败，请重试")
    }

    override fun onUploadProgress(taskKey: Any?, currentSize: Long, totalSize: Long) {
    }

    /**
     * realm 数据库中获取数据
     */
    override fun useRealm(): Boolean = true

    // Maps each Realm report type to an adapter Bean, using its msg as the label and keeping its
    // id.
    private fun initRecycler() {
        // 获取数据库中 被举报类型 列表
        val messageList = RealmUtils.getReportTypeList(realmManager.getLocalInstance())
        val beans = arrayListOf<ReportCompanyAdapter.Bean>()
        messageList.forEach {
            beans.add(ReportCompanyAdapter.Bean(label = it.msg, id = it.id))
        }

        mAdapter = ReportCompanyAdapter(beans)

        rv_report_company.adapter = mAdapter

        // item点击
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data.forEach {
                // Every item is cleared first, so at most one type is selected at a time.
                it.isSelect = false
            }

            mAdapter.getItem(position)?.run {
                this.isSelect = true
                // mReportTypeId stays -1 until the user taps an item.
                mReportTypeId = this.id
            }

            // The whole list is redrawn because the previously selected row could be anywhere.
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun initEvent() {
        iv_report_company_testify.setOnClickListener {
            // The picker opens only after camera and storage permissions are confirmed.
            hideSoftKeyboard()
            //获取权限
            onNeedsPermissionWithPermissionCheck()
        }

        btn_report_company_cancel.setOnClickListener {
            hideSoftKeyboard()
            finish()
        }

        btn_report_company_confirm.setOnClickListener {
            hideSoftKeyboard()
            showLoading()
            // A non-empty path means an image was picked; the report is then sent from
            // onUploadingSuccess instead of here.
            if (localHeadImagePath.isNotEmpty()) {
                mUploadPresenter?.upload(list = listOf(localHeadImagePath))
            } else {
                mPresenter?.submitReport()
            }
        }
    }

    // Opens an image-only picker with three columns, a camera option, compression and single
    // direct return; the result arrives in onActivityResult under CHOOSE_PHOTO_REQUEST_CODE.
    fun onNeedsPermission() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())
            .imageSpanCount(3)
            .compress(true)
            .isCamera(true)
            .isZoomAnim(false)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .forResult(YZConfig.CHOOSE_PHOTO_REQUEST_CODE)
    }



    // Called when any of the requested permissions is refused.
    fun onPermissionDenied() {
        showToast("缺少必要权限，请前往设置打开相应权限")
    }

    // Hides the keyboard for both input fields, because either one may hold focus.
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, et_report_company_content)
        SoftKeyboardUtil.hideSoftKeyboard(this, et_report_company_tel)
    }

}
