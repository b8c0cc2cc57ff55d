/*
 * Runs the screen where the signed-in employee fills in a leave request: a reason, a start and end
 * time, a department manager who will approve it, and images. The activity is the view for two
 * presenters. ApplyForVacationPresenter loads the manager list and submits the form, and this
 * activity exposes the form values to it as the reason, auditUserId, images, startTime and endTime
 * properties. UploadImagePresenter uploads the chosen pictures one at a time: they wait in a
 * queue, and each upload callback records the returned name and then starts the next one. A
 * successful submit posts an EventBus event and closes the screen.
 */
package com.yz.checking_in.ui.vacation

import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.draggable.library.extension.ImageViewerHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.yz.baselib.api.UploadBean
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.showToast
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.DpUtils
import com.yz.baselib.utils.InputUtils
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.checking_in.R
import com.yz.checking_in.api.DepartmentManagerBean
import com.yz.checking_in.api.EmployeeInformationHelp
import com.yz.checking_in.bus.ApplyForVacationSuccess
import com.yz.checking_in.ui.vacation.mvp.contract.ApplyForVacationContract
import com.yz.checking_in.ui.vacation.mvp.presenter.ApplyForVacationPresenter
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.presenter.UploadImagePresenter
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.commonlib.view.ImageLayout
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_apply_for_vacation.*
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates onChooseImageWithPermissionCheck and the two-argument
 * onRequestPermissionsResult helper used below from this annotation and the annotated methods.
 */
@RuntimePermissions
class ApplyForVacationAct : BaseMvpActivity<ApplyForVacationContract.View, ApplyForVacationPresenter>(),
    ApplyForVacationContract.View, UploadContract.View {

    /**
     * Any touch that no child view consumes hides the keyboard opened for the reason field.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    /**
     * The upload presenter is attached by hand in createPresenter, so it is detached here before
     * the base teardown runs.
     */
    override fun onDestroy() {
        uploadImagePresenter?.detachView()
        super.onDestroy()
    }

    /**
     * This also creates and attaches the upload presenter. uploaderImage calls it with a null-safe
     * call, so an upload started before this runs would do nothing.
     */
    override fun createPresenter(): ApplyForVacationPresenter {
        uploadImagePresenter = UploadImagePresenter()
        uploadImagePresenter?.attachView(this)
        return ApplyForVacationPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_apply_for_vacation
    }

    override val reason: String get() {
        return et_apply_for_vacation_reason.text.toString().trim()
    }

    /**
     * Stays -1 until a manager is picked in showDepartmentManagerPicker.
     */
    override val auditUserId: Int get() {
        return _selectDepartmentManagerId
    }

    /**
     * Joins the uploaded image names with commas and no trailing comma, so ["a.jpg", "b.jpg"]
     * gives "a.jpg,b.jpg". An empty list gives an empty string.
     */
    override val images: String get() {
        var result = ""
        if (imageUrlList.isNotEmpty()) {
            imageUrlList.forEachIndexed { index, s ->
                result += s
                if (index < imageUrlList.size - 1) {
                    result += ","
                }
            }
        }
        return result
    }

    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    /**
     * If no employee info is stored, this returns after the status bar setup. In that case no
     * title is set, no click handlers are bound and no manager list is requested.
     */
    override fun createLater() {
        MyStatusBarUtil.setTransparent(this@ApplyForVacationAct)
        MyStatusBarUtil.tryImmersion(this@ApplyForVacationAct, view_top)
        val info = EmployeeInformationHelp.getInfo() ?: return
        val name = info.name ?: ""
        var title = ""
        title = if (name.isEmpty()) {
            "请假申请"
        } else {
            name + "请假"
        }
        toolbar_apply_for_vacation.setToolbarNavigationTitle(title)
        initEvent()
        setupDefault()
        // The request is posted to the toolbar's message queue, so it runs after the current setup
        // work has finished.
        toolbar_apply_for_vacation.post {
            mPresenter?.httpGetDepartmentManagerList()
        }
    }

    /**
     * Parses the shown "yyyy-MM-dd HH:mm" text into milliseconds and divides by 1000 to get whole
     * seconds, for example 1,700,000,000,000 ms becomes 1,700,000,000. An empty label gives -1.
     */
    override val startTime: Long get() {
        val startTime = tv_apply_for_vacation_start_time.text.toString().trim()
        return if (startTime.isEmpty()) {
            -1
        } else {
            val date = TimeUtils.getStringToDateTimer(startTime, "yyyy-MM-dd HH:mm")
            date / 1000
        }
    }

    /**
     * Same conversion as startTime but for the end label, again returning -1 when nothing has been
     * chosen.
     */
    override val endTime: Long get() {
        val endTime = tv_apply_for_vacation_end_time.text.toString().trim()
        return if (endTime.isEmpty()) {
            -1
        } else {
            val date = TimeUtils.getStringToDateTimer(endTime, "yyyy-MM-dd HH:mm")
            date / 1000
        }
    }

    override fun onApplyForVacationSuccess() {
        showMsg("申请成功")
        EventBus.getDefault().post(ApplyForVacationSuccess())
        finish()
    }

    /**
     * Both lists are rebuilt in step, so picker entry i always describes bean i. The current user
     * is left out. If there is no user info, each id is compared with -1 instead, so only a bean
     * whose id is -1 would be left out.
     */
    override fun onGetDepartmentManagerList(list: List<DepartmentManagerBean>) {
        _departmentManagerList.clear()
        _departmentManagerPickerList.clear()
        for (bean in list) {
            // 排除当前登录用户自己
            if (bean.id != (UserInfoHelp.getUserInfo()?.id ?: -1)) {
                _departmentManagerList.add(bean)
                _departmentManagerPickerList.add(bean.name)
            }
        }
    }

    /**
     * Chooses which label the shared time picker writes to. Each time button sets it before
     * opening the picker.
     */
    private var isChooseStateTime = true

    private fun initEvent() {
        btn_apply_for_vacation_start_time.setSignClickListener {
            isChooseStateTime = true
            showTimePickerView()
        }

        btn_apply_for_vacation_end_time.setSignClickListener {
            isChooseStateTime = false
            showTimePickerView()
        }

        btn_apply_for_vacation_department_manager.setSignClickListener {
            hideSoftKeyboard()
            showDepartmentManagerPicker()
        }
        btn_apply_for_vacation_submit.setSignClickListener {
            hideSoftKeyboard()
            mPresenter?.httpSubmit()
        }
        btn_apply_for_vacation_cancel.setSignClickListener { finish() }
    }

    /**
     * Loads the avatar, or the default image when the avatar URL is empty. Fills in the name and
     * position, then configures the image grid and its callbacks.
     */
    private fun setupDefault() {
        val info = EmployeeInformationHelp.getInfo() ?: return
        val avatars = info.avatars ?: ""
        iv_apply_for_vacation_head.glideCircleCropLoader(this, url = if (avatars.isEmpty()) {
            R.mipmap.iv_image_default
        } else {
            avatars
        })
        tv_apply_for_vacation_name.text = info.name
        tv_apply_for_vacation_post.text = info.position

        il_image.apply {
            // 最多能选择多少张图片
            maxCount = 3
            // 最多能在第几张位置添加图片
            maxLocationCount = 6//表示第七张不能在编辑图片
            //设置图片上传左右间距
            sideMargin = 0
            //设置图片之间的间距
            spaceMargin = DpUtils.dp2px(this@ApplyForVacationAct, 10F).toInt()
            // 设置圆角大小
            roundingRadius = 4
            // 设置点击预览效果显示
            isPreview = false
            // The grid reports three actions: preview, add and remove. Adding goes through the
            // permission check and the gallery, and uploading fills imageUrlList.
            listener = (object : ImageLayout.OnImageClickListener {
                /**
                 * @param list  当前集合 List<String>
                 * @param index 当前位置 int
                 */
                override fun onShowImageBrowse(list: ArrayList<String>?, index: Int) {
                    InputUtils.hidenInput(this@ApplyForVacationAct)
                    ImageViewerHelper.showImages(this@ApplyForVacationAct,
                        list!!.toList(),
                        showIndex = index)
                }

                /**
                 * @param maxCount       能选择图片的最大数量 int
                 * @param selectPosition 当前选择第几张位置添加的图片 int
                 */
                override fun onTakePhotos(maxCount: Int, selectPosition: Int) {
                    InputUtils.hidenInput(this@ApplyForVacationAct)
                    // pictureSelect reads limitImage to cap the selection, so it must be set
                    // before the permission check, which may call straight through.
                    limitImage = maxCount
                    onChooseImageWithPermissionCheck()
                }

                /**
                 * @param index 当前移除图片下标 Int
                 */
                override fun onRemoveImage(index: Int) {
                    // Removing by the same index keeps imageUrlList aligned with the grid's
                    // images. An out-of-range index is ignored.
                    if (index >= 0 && index < imageUrlList.size) {
                        imageUrlList.removeAt(index)
                    }
                }
            })
        }
    }

    /**
     * 选择请假开始或结束时间
     */
    private fun showTimePickerView() {
        hideSoftKeyboard()
        // The selectable range runs from now to the same day of the next month. Month index 11
        // becomes index 0 of the following year, while month 4 becomes 5.
        val calendar = TimeUtils.getTimeCalendar(System.currentTimeMillis())
        var year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val startMonth = if (month == 11) {
            year++
            0
        } else {
            month + 1
        }
        val startCalendar = Calendar.getInstance()
        startCalendar.set(year, startMonth, calendar[Calendar.DATE])
        val title = if (isChooseStateTime) "请假开始时间" else "请假结束时间"
        // The columns shown are year, month, day, hour and minute, with no seconds. This matches
        // the "yyyy-MM-dd HH:mm" text that startTime and endTime parse back.
        val pvCustomTime =
            TimePickerBuilder(this) { date, _ ->
                val str = TimeUtils.getDateTimerToString(date.time, "yyyy-MM-dd HH:mm")
                if (isChooseStateTime) {
                    tv_apply_for_vacation_start_time.text = str
                } else {
                    tv_apply_for_vacation_end_time.text = str
                }
            }
                .setupDefault()
                .setRangDate(calendar, startCalendar)
                .setDate(calendar)
                .setDecorView(rl_apply_for_vacation_root)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .build()
        pvCustomTime.setTitleText(title)
        pvCustomTime.show(true)
    }

    private fun showDepartmentManagerPicker() {
        // The list is empty before the manager request returns, or when every returned manager was
        // left out as the current user.
        if (_departmentManagerPickerList.isEmpty()) {
            showError("还未获取到部门主管数据，请稍后")
            return
        }
        val picker = OptionsPickerBuilder(this@ApplyForVacationAct,
            OnOptionsSelectListener { options01: Int, options02: Int, option03: Int, _: View? ->
                tv_apply_for_vacation_department_manager.text = _departmentManagerPickerList[options01]
                // Relies on the two lists being in step: the selected name's index also picks the
                // bean whose id is sent as auditUserId.
                _selectDepartmentManagerId = _departmentManagerList[options01].id
            }).setupDefault().setDecorView(rl_apply_for_vacation_root).build<String>()
        picker.setTitleText("请选择部门主管")
        picker.setPicker(_departmentManagerPickerList)
        picker.setSelectOptions(getSelectDepartmentManagerIndex())
        picker.show(true)
    }

    /**
     * Finds the first entry whose name matches the shown label, so the picker reopens on the
     * current choice. With no match it returns 0, the first entry, and duplicate names resolve to
     * the first one.
     */
    private fun getSelectDepartmentManagerIndex(): Int {
        val selectText = tv_apply_for_vacation_department_manager.text.toString().trim()
        _departmentManagerPickerList.forEachIndexed { index, s ->
            if (s == selectText) {
                return index
            }
        }
        return 0
    }

    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, et_apply_for_vacation_reason)
    }

    companion object {
        /**
         * Used as the gallery request code and as the upload task key that onUploadingSuccess and
         * onUploadFailure switch on.
         */
        const val SELECT_IMAGE = 10011
    }

    /**
     * 是否超过最大上传大小
     *
     * @param size 文件大小
     * @return true 超过，false 未超过
     */
    private fun whetherImageCompress(size: Long): Boolean {
        // Only a size strictly greater than the limit counts as too large, so exactly 8,388,608
        // bytes is allowed.
        return size > uploaderImageSize()
    }

    /**
     * 最大上传大小 8MB
     */
    private fun uploaderImageSize(): Long {
        // 1024 × 1024 × 8 = 8,388,608 bytes. The L suffix makes the product a Long.
        return 1024 * 1024 * 8L
    }

    /**
     * 选择结果集合
     */
    private var selectListImage: ArrayList<LocalMedia>? = null

    /**
     * Attached in createPresenter and detached in onDestroy. It reports back through the
     * UploadContract.View callbacks below.
     */
    private var uploadImagePresenter: UploadImagePresenter? = null

    /**
     * Server names of the uploaded images, kept in the same order as the grid so that removal by
     * index works.
     */
    private val imageUrlList = ArrayList<String>()

    /**
     * 最多可选择的图片数量
     */
    private var limitImage = 0

    /**
     * Reached through the generated permission check once both storage permissions are granted.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onChooseImage() {
        pictureSelect()
    }

    /**
     * Called by the generated code when either storage permission is refused.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onChooseImageDenied() {
        showChooseImageDenied()
    }

    /**
     * Opens a multi-select image gallery with a camera entry. Images of 1024 KB or more are
     * compressed, and at most limitImage images can be picked. The result arrives in
     * onActivityResult under SELECT_IMAGE.
     */
    private fun pictureSelect() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .loadCacheResourcesCallback(com.yz.commonlib.picture.GlideCacheEngine.createGlideCacheEngine())
            .imageSpanCount(3)
            .compress(true)  // 是否压缩
            .minimumCompressSize(1024)  // 小于1024kb的图片不压缩
            .isCamera(true)  // 显示相机
            .isZoomAnim(false)  // 图片点击放大效果
            .selectionMode(PictureConfig.MULTIPLE)  // 多选或单选
            .isSingleDirectReturn(true)
            .maxSelectNum(limitImage)  // 最大选择张数
            .forResult(SELECT_IMAGE)
    }

    private fun showChooseImageDenied() {
        showToast(resources.getString(R.string.text_choose_img_lack_authority_label))
    }

    /**
     * Passes the result to the generated dispatcher, which then calls onChooseImage or
     * onChooseImageDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * 获取下一张需要上传的图片
     *
     * @param isRemove true的时候如果有图片返回会从当前列表移除当前图片，false不会移除
     * @return LocalMedia 需要上传的是LocalMedia，null不需要上传或者上传完成了
     *
     */
    private fun getNextLocalMedia(requestCode: Int, isRemove: Boolean): LocalMedia? {
        // With isRemove true it takes the head of the queue off; with false it only looks at it.
        // Both return null when the queue is null or empty.
        var localMedia: LocalMedia? = null
        if (!selectListImage.isNullOrEmpty()) {
            localMedia = if (isRemove) {
                selectListImage!!.removeAt(0)
            } else {
                selectListImage!![0]
            }
        }
        return localMedia
    }

    /**
     * 继续循环上传下一张
     */
    private fun nextRequestCode(requestCode: Int) {
        // Takes the next queued image off the queue on the UI thread. An image over 8 MB, or one
        // with no usable path, is skipped with a toast and the next one is tried at once. The path
        // preference is the compressed file, then the Android Q copy, then the original. Only one
        // upload runs at a time, and the upload callbacks start the next one. An empty queue ends
        // the loading state.
        runOnUiThread {
            val localMedia = getNextLocalMedia(requestCode, true)
            if (localMedia != null) {
                if (whetherImageCompress(localMedia.size)) {
                    showToast("请重新选择图片，图片大小不能大于8MB")
                    nextRequestCode(requestCode)
                } else {
                    var path: String? = null
                    if (!localMedia.compressPath.isNullOrEmpty()) {
                        path = localMedia.compressPath
                    } else if (!localMedia.androidQToPath.isNullOrEmpty()) {
                        path = localMedia.androidQToPath
                    } else if (!localMedia.path.isNullOrEmpty()) {
                        path = localMedia.path
                    } else {
                        showToast("图片上传失败！请联系客服")
                        nextRequestCode(requestCode)
                    }
                    if (!path.isNullOrEmpty()) {
                        uploaderImage(requestCode, path)
                    }
                }
            } else {
                hideLoading()
            }
        }
    }

    /**
     * 上传图片
     */
    private fun uploaderImage(requestCode: Int, path: String) {
        // Loading is shown for each upload and hidden only once the queue is found empty.
        showLoading()
        uploadImagePresenter?.upload(requestCode, listOf(path))
    }

    override fun onUploadProgress(taskKey: Any?, currentSize: Long, totalSize: Long) {
        loge("上传中 taskKey=$taskKey currentSize=$currentSize totalSize=$totalSize")
    }

    /**
     * The finished image was already taken off the queue, so this check only looks at what
     * remains. For SELECT_IMAGE the returned name is added both to imageUrlList and to the grid,
     * which keeps the two in step for onRemoveImage.
     */
    override fun onUploadingSuccess(taskKey: Any?, isOver: Boolean, info: UploadBean) {
        runOnUiThread {
            when (taskKey as Int) {
                SELECT_IMAGE -> {
                    imageUrlList.add(info.name)
                    val images = il_image.images ?: ArrayList()
                    images.add(info.name)
                    il_image.images = images
                }
                else -> {
                }
            }
            val imageIsEmpty = getNextLocalMedia(taskKey, false) == null
            if (imageIsEmpty) {
                hideLoading()
            } else {
                nextRequestCode(taskKey)
            }
        }
    }

    /**
     * A failed image is dropped with no retry or message, and the queue carries on with the next
     * image or ends the loading state.
     */
    override fun onUploadFailure(taskKey: Any?) {
        runOnUiThread {
            val imageIsEmpty = getNextLocalMedia((taskKey as Int), false) == null
            if (imageIsEmpty) {
                hideLoading()
            } else {
                nextRequestCode(taskKey)
            }
        }
    }

    /**
     * A new selection replaces any queue still pending. If the result list is not an ArrayList,
     * the cast gives null and nextRequestCode just hides the loading state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                SELECT_IMAGE -> {
                    val images = PictureSelector.obtainMultipleResult(intent)
                    if (!images.isNullOrEmpty()) {
                        selectListImage = images as? ArrayList<LocalMedia>
                        nextRequestCode(requestCode)
                    }
                }
            }
        }
    }

    /**
     * 部门主管数据
     */
    private val _departmentManagerList = mutableListOf<DepartmentManagerBean>()
    /**
     * Display names for the options picker, index-aligned with _departmentManagerList.
     */
    private val _departmentManagerPickerList = mutableListOf<String>()

    /**
     * -1 means no manager has been chosen yet; the value is exposed as auditUserId.
     */
    private var _selectDepartmentManagerId = -1
}
