/*
 * Edits a labour contractor's profile: a business description, skill tags and one image. The
 * profile comes from LabourContractorInfoHelp, or, when that holds none, is fetched through
 * LabourContractorInfoPresenter and fills the form in setupDefault. On save, after confirmation, a
 * newly picked local image is uploaded first, and its returned name becomes the image path before
 * mPresenter.httpUpdate runs. Without a new image the update runs directly. The update reads the
 * form through the contract properties. Three presenters serve this view: the one returned by
 * createPresenter, plus two extra ones attached in afterLayout and detached in onDestroy.
 */
package com.yz.labour.ui

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.yz.baselib.api.UploadBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.showToast
import com.yz.baselib.glide.glideRoundLoader
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.dialog.IosAlertViewDialogFragment
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.presenter.UploadImagePresenter
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.labour.R
import com.yz.labour.api.LabourContractorInfoBean
import com.yz.labour.mvp.contract.LabourContractorInfoContract
import com.yz.labour.mvp.contract.UpdateLabourContractorInfoContract
import com.yz.labour.mvp.presenter.LabourContractorInfoPresenter
import com.yz.labour.mvp.presenter.UpdateLabourContractorInfoPresenter
import com.yz.labour.single.LabourContractorInfoHelp
import com.yz.resourcelib.YZConfig
import kotlinx.android.synthetic.main.activity_labour_contractor_info_update.*

class UpdateLabourContractorInfoActivity : BaseMvpActivity<UpdateLabourContractorInfoContract.View, UpdateLabourContractorInfoPresenter>(),
    UpdateLabourContractorInfoContract.View, UploadContract.View, LabourContractorInfoContract.View {

    // Profile being edited; it stays null until the fetch succeeds when the shared holder had
    // none.
    private var mInfoData: LabourContractorInfoBean? = null
    private var mInfoPresenter: LabourContractorInfoPresenter? = null
    // Set only when this screen fetched the profile itself, so onDestroy clears the shared holder
    // only in that case.
    private var isClearInfo = false
    /**
     * 本地图片路径
     */
    var localImagePath = ""
        // Compressed path of a freshly picked image not yet uploaded; a non-empty value makes save
        // upload before updating.
        private set
    /**
     * 网络图片路径
     */
    private var httpImagePath = ""
        get() {
            // Server-side image name sent as img; it is set from the loaded profile, replaced by
            // the upload result, and emptied by the delete button.
            return field
        }
        set(value) {
            field=value
        }

    var mUploadImagePresenter: UploadImagePresenter? = null

    // Also builds the upload and info presenters, which afterLayout attaches to this view.
    override fun createPresenter(): UpdateLabourContractorInfoPresenter {
        mUploadImagePresenter = UploadImagePresenter()
        mInfoPresenter = LabourContractorInfoPresenter()
        return UpdateLabourContractorInfoPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mUploadImagePresenter?.attachView(this)
        mInfoPresenter?.attachView(this)
    }

    override fun createLater() {
        mInfoData = LabourContractorInfoHelp.getInstance().getInfoBean()
        setToolbarNavigationTitle(toolbar_labour_contractor_info_update, "承包方信息")
        initEvent()
        // With no cached profile, the fetch is posted 50 ms later and setupDefault below first
        // shows an empty form; getLabourContractorInfoSuccess refills it when the data arrives.
        if (mInfoData==null){
            isClearInfo=true
            Handler().postDelayed({
                mInfoPresenter?.httpGetLabourContractorInfo()
            },50)
        }
        setupDefault()
    }

    override fun getLayoutRes() = R.layout.activity_labour_contractor_info_update

    override val contractId: Int get() {
        // Falls back to 0 while no profile is loaded.
        return mInfoData?.id?:0
    }

    override val des: String get() {
        return et_labour_contractor_info_update_join_order_business_describe.text.toString().trim()
    }

    override val mark: String get() {
        // Full-width commas become ASCII commas so the tags share one separator, e.g. "瓦工，木工" is
        // sent as "瓦工,木工".
        return  et_labour_contractor_info_update_good_at_skills.text.toString().trim().replace("，",",")
    }

    override val contacts: String get() {
        // Contacts and phone come from the loaded profile, not from any editable field.
        return mInfoData?.contacts?:""
    }

    override val phone: String get() {
        return mInfoData?.mobile?:""
    }

    override val img: String get() {
        return httpImagePath
    }

    override fun warn(msg: Int) {
        hideLoading()
        showMsg(resources.getString(msg))
    }

    override fun onUpdateLabourContractorInfoSuccess() {
        hideLoading()
        finish()
    }

    // Only the report with isOver true stores the returned name and starts the profile update, so
    // the update carries the uploaded image.
    override fun onUploadingSuccess(taskKey: Any?, isOver: Boolean, info: UploadBean) {
        if (isOver){
            httpImagePath=info.name
            mPresenter?.httpUpdate()
        }
    }

    override fun onUploadProgress(taskKey: Any?, currentSize: Long, totalSize: Long) {

    }

    override fun onUploadFailure(taskKey: Any?) {
        hideLoading()
        // A failed upload ends the save here; no update request is made.
        showError("图片上传失败")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // YZConfig.CHOOSE_PHOTO_REQUEST_CODE must match the forResult code in onNeedsPermission.
        if (resultCode == RESULT_OK && requestCode== YZConfig.CHOOSE_PHOTO_REQUEST_CODE){
            // Single-select mode yields one item, which last() takes; compressPath is used because
            // compression is turned on in onNeedsPermission.
            val selectList =     PictureSelector.obtainMultipleResult(data)
            var selectListPath = selectList.last().compressPath
            localImagePath =selectListPath
            setImageView(selectListPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mUploadImagePresenter?.detachView()
        mUploadImagePresenter = null
        mInfoPresenter?.detachView()
        mInfoPresenter=null
        // Clears the shared holder only when this screen fetched the profile, leaving a holder
        // filled elsewhere untouched.
        if (isClearInfo)
            LabourContractorInfoHelp.onDestroy()
    }

    override fun getLabourContractorInfoSuccess(data: LabourContractorInfoBean) {
        mInfoData=data
        setupDefault()
    }

    private fun initEvent(){
        btn_labour_contractor_info_update_save.setSignClickListener {
            hideSoftKeyboard()
            //确认提醒弹窗
            IosAlertViewDialogFragment.show(supportFragmentManager.beginTransaction(),"温馨提示","是否保存当前信息？","取消","确定"){
                // A false result means the dialog was cancelled, so nothing is sent.
                if (!it) return@show
                showLoading()
                // With no new local image the update goes straight out; otherwise the upload runs
                // first and onUploadingSuccess triggers the update.
                if (localImagePath.isEmpty()){
                    mPresenter?.httpUpdate()
                }else{
                    mUploadImagePresenter?.upload(list = listOf(localImagePath))
                }
            }
        }
        iv_labour_contractor_info_update_image.setOnClickListener {
            onNeedsPermissionWithPermissionCheck()
        }
        et_labour_contractor_info_update_join_order_business_describe.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateBusinessDescribeCount(s?.length?:0)
            }
        })
        btn_labour_contractor_info_update_image_delete.setOnClickListener {
            // Clearing both paths makes the next save skip the upload and send an empty img.
            localImagePath=""
            httpImagePath=""
            setImageView()
        }
    }

    private fun setupDefault(){
        // The counter is reset to 0, then setText below fires the watcher, which sets it to the
        // loaded text's length.
        updateBusinessDescribeCount(0)
        et_labour_contractor_info_update_join_order_business_describe.setText(mInfoData?.des)
        et_labour_contractor_info_update_good_at_skills.setText(mInfoData?.mark)
        tv_labour_contractor_info_update_contacts.setText(mInfoData?.work_name)
        tv_labour_contractor_info_update_contacts_number.setText(mInfoData?.mobile)
        httpImagePath=mInfoData?.img?:""
        setImageView(httpImagePath)
    }

    /**
     * 刷新当前输入文字数量
     */
    private fun updateBusinessDescribeCount(len: Int){
        val maxCount = resources.getInteger(R.integer.labour_contractor_info_update_join_order_business_describe_max_count)
        // For example, 12 characters against a maximum of 200 shows "12/200".
        val text = "${len}/${maxCount}"
        tv_labour_contractor_info_update_join_order_business_describe_count.text = text
    }

    private fun setImageView(path: String = ""){
        // An empty path hides the delete button and shows the insert icon; any other path is
        // loaded as a rounded image with the button visible.
        btn_labour_contractor_info_update_image_delete.visibility = if (path.isEmpty()) View.INVISIBLE else View.VISIBLE
        iv_labour_contractor_info_update_image.glideRoundLoader(this,url = if (path.isEmpty()) R.mipmap.iv_image_insert else path,radius = resources.getDimension(R.dimen.dp_3).toInt(),placeholder = R.mipmap.iv_image_default,error = R.mipmap.iv_image_default,fallback = R.mipmap.iv_image_default)
    }

    private fun hideSoftKeyboard(){
        SoftKeyboardUtil.hideSoftKeyboard(this,et_labour_contractor_info_update_join_order_business_describe,et_labour_contractor_info_update_good_at_skills)
    }

    // Reached only once camera and storage permissions are held; it opens a single-select gallery
    // with camera and compression, returning straight to onActivityResult with
    // CHOOSE_PHOTO_REQUEST_CODE.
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

    fun onPermissionDenied() {
        showToast("缺少必要权限，请前往设置打开相应权限")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the dispatcher's two-argument overload, which acts only on its own
        // request code.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
