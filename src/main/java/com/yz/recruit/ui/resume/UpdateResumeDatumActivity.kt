/*
 * Runs an Android screen that edits a résumé's basic details: head image, intro video, name, sex,
 * education, birth date, work start date, fresh-graduate flag and place of abode. createLater
 * reads a ResumeChildData from the intent extras, fills the views through setupDefault using sex
 * and education lists from Realm, and asks for the province list shortly afterwards. Pickers only
 * write text into TextViews, and the getters map that text back to ids or compact strings for
 * UpdateResumeDatumPresenter. Saving runs as a chain: upload the head image, then the video, then
 * call updateResumeDatum, with uploadType telling the shared upload callbacks which step just
 * finished.
 */
package com.yz.recruit.ui.resume

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.api.UploadBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.configuration.ProvincesContract
import com.yz.baselib.configuration.ProvincesPresenter
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.ext.showToast
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.glide.glideVideoThumbnail
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.presenter.UploadImagePresenter
import com.yz.commonlib.mvp.presenter.UploadVideoPresenter
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.commonlib.utils.PlayUtil
import com.yz.commonlib.utils.ValueUtil
import com.yz.commonlib.view.RoundProgressBar
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateResumeDatumContract
import com.yz.recruit.mvp.presenter.UpdateResumeDatumPresenter
import com.yz.resourcelib.YZConfig
import com.yz.videolib.VideoHelp
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_update_resume_datum.*
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

//更新简历基础数据
@RuntimePermissions
class UpdateResumeDatumActivity
    : BaseMvpActivity<UpdateResumeDatumContract.View, UpdateResumeDatumPresenter>()
    , UpdateResumeDatumContract.View, UploadContract.View, ProvincesContract.View
{
    // Integer codes that route picker and upload callbacks through their when branches; type_image
    // and type_video pass through the permission check to choose which gallery to open, and
    // parameters is the extras key for the ResumeChildData.
    object Config {
        const val date_picker_type_birth_date = 20
        const val date_picker_type_start_to_work_date = 21
        const val option_picker_type_sex = 10
        const val option_picker_type_education = 12
        const val option_picker_type_fresh_graduate = 13

        const val upload_type_head = 30
        const val upload_type_video = 31

        const val parameters = "parameters"

        const val type_image = 1
        const val type_video = 2
    }
    // Stays null until the first save with a local video, when createProgressView inflates it from
    // a ViewStub; null-safe calls elsewhere make progress updates do nothing before that.
    private var mUploadProgressView: View? = null
    private var mUploadRoundBar: RoundProgressBar? = null
    // These three presenters are built in createPresenter, attached in afterLayout, and detached
    // and set to null in onDestroy, so any call that arrives after destruction reaches null and
    // does nothing.
    private var mProvincesPresenter: ProvincesPresenter? = null
    private var mUploadImagePresenter: UploadImagePresenter? = null
    private var mUploadVideoPresenter: UploadVideoPresenter? = null//头像和视频上传

    private var resumeData: ResumeChildData? = null
    // Filled from Realm in setupDefault; getSex and getEducation turn the displayed text back into
    // an id by matching each bean's msg, so the picker must show exactly these msg strings.
    private lateinit var listSex: List<ConfigurationChildBean>//性别
    private lateinit var listEducation: List<ConfigurationChildBean>//最高学历
    private var mListCity: List<ProvinceBean>? = null
    // District-level id, -1 until the résumé's cityId or the city picker sets it; getPlaceOfAbode
    // hands it to the presenter unchanged.
    private var mCityId = -1
    // Set just before each upload starts so the upload callbacks know whether the head image or
    // the video finished; -1 means no upload has started yet.
    private var uploadType: Int = -1
    // Local paths come from the gallery result, http paths from the upload result's name, and
    // previewVideoPath holds either the résumé's existing video name or a newly chosen local file.
    private var localVideoPath = ""
    private var httpVideoPath = ""
    private var previewVideoPath = ""
    private var localHeadImagePath = ""
    private var httpHeadPath = ""

    // Builds the secondary presenters here but attaches them only in afterLayout, after the base
    // class has run its own setup.
    override fun createPresenter(): UpdateResumeDatumPresenter {
        mProvincesPresenter = ProvincesPresenter()
        mUploadImagePresenter = UploadImagePresenter()
        mUploadVideoPresenter = UploadVideoPresenter()
        return UpdateResumeDatumPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mProvincesPresenter?.attachView(this)
        mUploadImagePresenter?.attachView(this)
        mUploadVideoPresenter?.attachView(this)
    }

    override fun useRealm(): Boolean {
        return true
    }

    // Any touch the views don't consume, such as a tap on empty space, closes the keyboard first.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }


    override fun onDestroy() {
        super.onDestroy()
        mProvincesPresenter?.detachView()
        mUploadImagePresenter?.detachView()
        mUploadVideoPresenter?.detachView()
        mProvincesPresenter = null
        mUploadImagePresenter = null
        mUploadVideoPresenter = null
    }

    // YZConfig.CHOOSE_PHOTO_REQUEST_CODE and CHOOSE_VIDEO_REQUEST_CODE are the request codes
    // passed to forResult in ofImage and ofVideo. Both pickers use single selection, so last() is
    // the one chosen item.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns another result code and leaves the current head and video
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                YZConfig.CHOOSE_PHOTO_REQUEST_CODE -> {
                    // compressPath is read because ofImage turns on compress(true); the preview is
                    // shown at once, but the file is uploaded only on save.
                    var media = PictureSelector.obtainMultipleResult(data).last()
                    var path = media.compressPath
                    setHeadImage(path)
                    localHeadImagePath = path
                }

                YZConfig.CHOOSE_VIDEO_REQUEST_CODE -> {
                    var media = PictureSelector.obtainMultipleResult(data).last()
                    // An oversized video is rejected with a toast and leaves the previously chosen
                    // video in place.
                    if (VideoHelp.isVideoSize(media.size)) {
                        // Only on Android Q itself is androidQToPath used; every other version
                        // reads media.path.
                        var path = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) media.androidQToPath else media.path
                        localVideoPath = path
                        previewVideoPath = path
                        setThumbnail(path)
                        setPreviewVisibility(true)

                    } else {
                        showMsg("视频太大了，请重新选择")
                    }
                }
            }
        }
    }

    // Hands the result to the two-argument onRequestPermissionsResult generated by
    // PermissionsDispatcher for @RuntimePermissions, which then calls onNeedsPermission or
    // onPermissionDenied.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_update_resume_datum, "基础信息")
        var bundle = intent.extras
        if (bundle!=null){
            resumeData = bundle.getParcelable(Config.parameters)
        }

        // Without résumé data the screen has nothing to edit, so it finishes.
        if (resumeData==null){
            finish()
        }
        initEvent()
        setupDefault()
        // The province list is requested after a 50 ms delay; its success callback fills the
        // place-of-abode text from mCityId, which setupDefault has already set by then.
        Handler().postDelayed({
            mProvincesPresenter?.httpGetProvincesList()
        },50)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_update_resume_datum
    }

    // Empty until the head upload succeeds, so a save without a new image sends an empty head
    // path.
    override fun getHeadPath(): String {
        return httpHeadPath
    }

    override fun getVideo(): String {
        return httpVideoPath
    }

    override fun getName(): String {
        return et_update_resume_datum_name.text.toString().trim()
    }

    // Turns the displayed "yyyy-MM-dd" text into "yyyyMMdd", the same format setupDefault parses
    // from the résumé.
    override fun getBirthDate(): String {
        return tv_update_resume_datum_birth_date.text.toString().trim().replace("-", "")
    }

    override fun getStartToWorkDate(): String {
        return tv_update_resume_start_to_work_date.text.toString().trim().replace("-", "")
    }

    // Returns -1 while the row is hidden; otherwise the text of the second picker option gives 2
    // and anything else gives 1. This matches setupDefault, where isNewYear == 2 shows that same
    // option.
    override fun getFreshGraduate(): Int {
        if (cl_update_resume_datum_fresh_graduate.visibility == View.GONE) {
            return -1
        }

        var value = tv_update_resume_datum_fresh_graduate.text.toString().trim()
        return if (value == "是") 2 else 1
    }

    // Linear scan over listSex; an empty or unmatched label gives -1.
    override fun getSex(): Int {
        val text = tv_update_resume_datum_sex.text.toString()
        for (bean in listSex) {
            if (text == bean.msg){
                return bean.id
            }
        }
        return -1
    }

    override fun getPlaceOfAbode(): Int {
        return mCityId
    }

    override fun getEducation(): Int {
        val text = tv_update_resume_datum_education.text.toString()
        for (bean in listEducation){
            if (text == bean.msg){
                return bean.id
            }
        }
        return -1
    }
    // Takes a string resource id, so validation messages from the presenter also end the loading
    // state.
    override fun warn(msg: Int) {
        hideLoading()
        showMsg(resources.getString(msg))
    }



    // Posts ResumeUpdateSuccess on the default EventBus before finishing the screen.
    override fun onUpdateResumeDatumSuccess() {
        showMsg("保存成功")
        hideLoading()
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()

    }

    // Progress is drawn only for video uploads and is moved to the UI thread with runOnUiThread.
    override fun onUploadProgress(taskKey: Any?, currentSize: Long, totalSize: Long) {
        if (uploadType == Config.upload_type_video) {
            runOnUiThread { setUploadProgress(currentSize, totalSize) }
        }
    }

    // Chains the save: after the head image, the video uploads if one was chosen, otherwise the
    // résumé is saved. After the video, the progress view closes and the résumé is saved with the
    // returned name.
    override fun onUploadingSuccess(taskKey: Any?, isOver: Boolean, info: UploadBean) {
        runOnUiThread {
            when (uploadType) {
                Config.upload_type_head -> {
                    httpHeadPath = info.name
                    if (localVideoPath.isNotEmpty()) {
                        uploadType = Config.upload_type_video
                        mUploadVideoPresenter?.upload(null, listOf(localVideoPath))
                    } else {
                        mPresenter?.updateResumeDatum()
                    }
                }

                Config.upload_type_video -> {
                    setProgressViewVisibility(false)
                    httpVideoPath = info.name
                    mPresenter?.updateResumeDatum()
                }
            }
        }
    }

    // A failed head or video upload hides the loading view and the progress here.
    override fun onUploadFailure(taskKey: Any?) {
        if (uploadType == Config.upload_type_video || uploadType == Config.upload_type_head) {
            runOnUiThread {
                hideLoading()
                setProgressViewVisibility(false)
                showMsg("上传失败")
            }
        }
    }

    // Keeps the tree for the city picker and shows the current place of abode as soon as the data
    // arrives.
    override fun onGetProvincesListSuccess(list: List<ProvinceBean>) {
        mListCity = list
        setPlaceOfAbodeText()
    }

    override fun onGetCityInfoSuccess() {}

    override fun onGetCityInfoForPushSuccess(bean: CityInfoForPushBean?) {}

    // Wires click handlers. Each first closes the keyboard so the picker or gallery isn't covered.
    private fun initEvent() {
        //保存
        btn_update_resume_datum_save.setSignClickListener(5) {
            hideSoftKeyboard()
            clickSave()
        }
        //更换头像
        cl_update_resume_datum_head.setSignClickListener {
            hideSoftKeyboard()
            // The generated ...WithPermissionCheck asks for storage permission first, then calls
            // onNeedsPermission with this type.
            onNeedsPermissionWithPermissionCheck(
                Config.type_image
            )
        }
        //录制视频
        btn_update_resume_datum_video_shoot.setSignClickListener{
            hideSoftKeyboard()
            onNeedsPermissionWithPermissionCheck(
                Config.type_video
            )
        }
        //视频预览
        btn_update_resume_datum_video_preview.setSignClickListener{
            hideSoftKeyboard()
            PlayUtil.openVideo(this, "我的简历", previewVideoPath)
        }
        //性别
        cl_update_resume_datum_sex.setOnClickListener {
            hideSoftKeyboard()
            // Labels are copied in listSex order, so the picker index and the label line up.
            val listSex2 = mutableListOf<String>()
            listSex.forEach{listSex2.add(it.msg)}
            showOptionPicker(listSex2, Config.option_picker_type_sex, "选择性别")
        }
        //现居地
        cl_update_resume_datum_place_of_abode.setOnClickListener {
            hideSoftKeyboard()
            showCityPicker()
        }
        //最高学历
        cl_update_resume_datum_education.setOnClickListener {
            hideSoftKeyboard()
            val listEducation2 = mutableListOf<String>()
            listEducation.forEach{listEducation2.add(it.msg)}
            showOptionPicker(listEducation2, Config.option_picker_type_education, "选择最高学历")
        }
        //出生日期
        cl_update_resume_datum_birth_date.setOnClickListener {
            hideSoftKeyboard()
            showDatePicker(Config.date_picker_type_birth_date, "选择出生日期")
        }
        //参加工作时间
        cl_update_resume_datum_start_to_work_date.setOnClickListener{
            hideSoftKeyboard()
            showDatePicker(Config.date_picker_type_start_to_work_date, "选择参加工作时间")
        }
        //是否应届
        cl_update_resume_datum_fresh_graduate.setOnClickListener{
            hideSoftKeyboard()
            // The index-1 option is the one getFreshGraduate and setupDefault treat as "yes".
            showOptionPicker(listOf("否","是"), Config.option_picker_type_fresh_graduate, "是否应届")
        }
        //开始工作时间变化时必须对是否应届状态进行检测
        tv_update_resume_start_to_work_date.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    setWhetherFreshGraduateViewVisibility(startDateLessThanCurrentYear(it.toString()))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * 配置默认值
     */
    private fun setupDefault(){
        listSex = RealmUtils.getSexList(realmManager.getLocalInstance())
        listEducation = RealmUtils.getEducationList(realmManager.getLocalInstance())
        resumeData?.let {
            mCityId = it.cityId
            setHeadImage(it.imgName)
            it.birthday?.let {
                // The stored "yyyyMMdd" string is parsed to a timestamp and shown as "yyyy-MM-dd",
                // the format getBirthDate later strips back.
                val dateTimerToString = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                tv_update_resume_datum_birth_date.text = TimeUtils.getDateTimerToString(dateTimerToString, "yyyy-MM-dd")
            }

            it.workTime?.let {
                val dateTimerToString = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                // Setting this text fires the TextWatcher from initEvent, which is already
                // registered, so the fresh-graduate row's visibility comes out right on first
                // display.
                tv_update_resume_start_to_work_date.text = TimeUtils.getDateTimerToString(dateTimerToString, "yyyy-MM-dd")
            }
            //是否应届
            tv_update_resume_datum_fresh_graduate.text = if (it.isNewYear == 2) "是" else "否"
            et_update_resume_datum_name.setText(it.name)
            tv_update_resume_datum_phone.text = it.phone
            tv_update_resume_datum_email.text = it.email

            // Every bean is checked, so if ids repeat the last matching label wins; with no match
            // the label stays as laid out.
            listSex.forEach {bean->
                if (it.sex == bean.id){
                    tv_update_resume_datum_sex.text = bean.msg
                }
            }
            listEducation.forEach {bean->
                if (it.education == bean.id){
                    tv_update_resume_datum_education.text = bean.msg
                }
            }

            // The server video name is used directly as the preview and thumbnail source, and the
            // preview button shows only when the name isn't empty.
            it.videoName?.let {
                previewVideoPath = it
                setPreviewVisibility(it.isNotEmpty())
                setThumbnail(previewVideoPath)
            }
        }

    }

    /**
     * 配置默认城市
     */
    private fun setPlaceOfAbodeText() {
        mListCity?.let {
            province@ for (item in it){
                val list = item.getDataList()
                for (itemCity in list){
                    val listDistrict = itemCity.getDataList()
                    for (itemDistrict in listDistrict){
                        if (getPlaceOfAbode() == itemDistrict.id){
                            val text = "${itemCity.name}-${itemDistrict.name}"
                            tv_update_resume_datum_place_of_abode.text = text
                            // Moves on to the next province once a match is written, skipping that
                            // province's remaining cities.
                            continue@province
                        }
                    }
                }
            }
        }

    }

    /**
     * 键盘选择器
     */
    private fun showOptionPicker(list:List<String>, pickerType: Int, title: String) {
        val pvOptions = OptionsPickerBuilder(
            this
        ) { options1: Int, _: Int, _: Int, _: View ->
            val msg = list[options1]
            when (pickerType) {
                Config.option_picker_type_sex -> tv_update_resume_datum_sex.text = msg
                Config.option_picker_type_education -> tv_update_resume_datum_education.text = msg
                Config.option_picker_type_fresh_graduate -> tv_update_resume_datum_fresh_graduate.text = msg
            }
        }.setupDefault().setDecorView(rl_update_resume_datum_root).build<String>()

        pvOptions.setTitleText(title)
        pvOptions.setPicker(list)
        pvOptions.setSelectOptions(0)
        pvOptions.show(true)

    }

    /**
     * 时间选择器
     */
    private fun showDatePicker(pickerType: Int, title: String) {
        val calenders = getDatePickRange(pickerType)
        val timePicker = TimePickerBuilder(this) { date, _ ->

            val timer = TimeUtils.getDateTimerToString(date.time, "yyyy-MM-dd")
            when(pickerType){
                Config.date_picker_type_birth_date -> tv_update_resume_datum_birth_date.text = timer
                Config.date_picker_type_start_to_work_date -> tv_update_resume_start_to_work_date.text = timer
            }

        }.setupDefault().setRangDate(calenders[0], calenders[1]).setDate(setDefaultDate(pickerType)).setDecorView(rl_update_resume_datum_root).build()
        timePicker.setTitleText(title)
        timePicker.show(true)

    }

    /**
     * 城市列表弹窗
     */
    private fun showCityPicker() {
        if (mListCity == null) {
            showMsg("城市数据未获取到")
            return
        }

        val listCity = mutableListOf<String>()
        val listDistrict = mutableListOf<MutableList<String>>()
        val listTown = mutableListOf<MutableList<MutableList<String>>>()

        mListCity?.let {
            it.forEach {
                listCity.add(it.getName())

                val listDistrictTemp = mutableListOf<String>()
                val listTownTemp = mutableListOf<MutableList<String>>()

                val listDistrictSomeCity = it.getDataList()
                listDistrictSomeCity.forEach {

                    listDistrictTemp.add(it.getName())

                    val listTownTemp2 = mutableListOf<String>()
                    val listTownSomeDistrict = it.getDataList()
                    listTownSomeDistrict.forEach {

                        listTownTemp2.add(it.getName())
                    }
                    listTownTemp.add(listTownTemp2)
                }

                listDistrict.add(listDistrictTemp)
                listTown.add(listTownTemp)
            }
        }

        val pvOptions = OptionsPickerBuilder(
            this
        ) { options1: Int, options2: Int, options3: Int, _: View ->
            val cityInfoBean = mListCity!![options1]
                .getDataList()[options2]
                .getDataList()[options3]

            // Stores the district-level id, the same level that setPlaceOfAbodeText matches
            // against.
            mCityId = cityInfoBean.id

            //定位城市汉字显示
            val textCity = "${mListCity!![options1].getDataList()[options2].name}-${cityInfoBean.name}"
            tv_update_resume_datum_place_of_abode.text = textCity

        }.setupDefault().setDecorView(rl_update_resume_datum_root).build<String>()

        pvOptions.setTitleText("请选择现居地")
        pvOptions.setPicker(listCity, listDistrict, listTown)
        pvOptions.setSelectOptions(0)
        pvOptions.show(true)
    }

    // Returns a two-item list: index 0 is the range start and index 1 is the range end.
    private fun getDatePickRange(type: Int): List<Calendar> {
        val startCalendar = getDatePickRangeStart(type)
        val endCalendar = getDatePickRangeEnd()
        return listOf(startCalendar, endCalendar)
    }

    // Default shown date: year 1985 for birth dates, 2000 for work start; Calendar months are
    // zero-based, so month 0 with day 1 is the first of January.
    private fun setDefaultDate(type: Int): Calendar {
        val isBirthDateType = type == Config.date_picker_type_birth_date
        val year2 = if (isBirthDateType) 1985 else 2000

        val calendar = Calendar.getInstance()
        calendar.set(year2, 0, 1)
        return calendar
    }

    // Earliest selectable year is 1960 for birth dates and 1985 for work start, on the first of
    // January.
    private fun getDatePickRangeStart(type: Int): Calendar {
        val isBirthDateType = type == Config.date_picker_type_birth_date
        val year1 = if (isBirthDateType) 1960 else 1985

        val calendar = Calendar.getInstance()
        calendar.set( year1, 0, 1)
        return calendar
    }

    // Ranges end at the current moment, so future dates can't be picked.
    private fun getDatePickRangeEnd(): Calendar {
        return TimeUtils.getTimeCalendar(System.currentTimeMillis())
    }

    //设置是否应届视图显示或隐藏
    private fun setWhetherFreshGraduateViewVisibility(visibility: Boolean) {
        cl_update_resume_datum_fresh_graduate.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    //开始工作日期距当前一年以内
    private fun startDateLessThanCurrentYear(startWorkDate: String):Boolean {
        if (startWorkDate.isEmpty()) {
            return false
        }
        val dateTimerToString = TimeUtils.getStringToDateTimer(startWorkDate, "yyyy-MM-dd")
        val calendar = TimeUtils.getTimeCalendar(dateTimerToString)

        val year = calendar.get(Calendar.YEAR)

        // Reuses the same Calendar to read the current year after the start year has been taken
        // out.
        calendar.timeInMillis = System.currentTimeMillis()
        val currentYear = calendar.get(Calendar.YEAR)

        return (currentYear - year) <= 1
    }

    // Inflates the ViewStub once; once inflated, the stub is no longer found by its id, so the
    // null check keeps this from running a second time.
    private fun createProgressView() {
        if (mUploadProgressView == null) {
            val viewStub = findViewById<ViewStub>(R.id.vs_update_resume_datum_video_progress)
            val view = viewStub.inflate()
            mUploadProgressView = view
        }

        if (mUploadRoundBar == null) {

            val roundProgressBar =
                mUploadProgressView?.findViewById<RoundProgressBar>(R.id.rpb_view_upload_video_progress)
            mUploadRoundBar = roundProgressBar
        }
    }

    // Skips the update when current equals total. For example, 250 of 1000 gives 25 for
    // floatToPercentage, and the bar's max is set to the total bytes. clickSave calls this with 0
    // and 1 to start at zero.
    private fun setUploadProgress(current: Long, total: Long) {
        if (current != total) {
            val percentage = ValueUtil.floatToPercentage(current.toFloat() / total.toFloat() * 100)
            val progress = "$percentage%"
            mUploadRoundBar?.setMax(total.toFloat())
            mUploadRoundBar?.setProgress(current.toFloat(), false)
            val tvProgress =
                mUploadProgressView?.findViewById<AppCompatTextView>(R.id.tv_view_upload_video_progress)
            tvProgress?.text = progress
        }
    }

    //上传进度
    private fun setProgressViewVisibility(visibility: Boolean) {
        mUploadProgressView?.visibility = if (visibility) View.VISIBLE else View.GONE
        ll_update_resume_datum_video_operation.visibility = if (visibility) View.GONE else View.VISIBLE
    }

    private fun setPreviewVisibility(visibility: Boolean) {
        btn_update_resume_datum_video_preview.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    // The same default mipmap is passed for all three image slots of the video thumbnail loader.
    private fun setThumbnail(path: String) {
        iv_update_resume_datum_video_thumbnail.glideVideoThumbnail(
            this,
            path, R.mipmap.iv_image_default, R.mipmap.iv_image_default, R.mipmap.iv_image_default
        )
    }

    private fun setHeadImage(path: String?) {
        iv_update_resume_datum_head.glideCircleCropLoader(
            this,
            path, R.mipmap.iv_sex_man_default, R.mipmap.iv_sex_man_default, R.mipmap.iv_sex_man_default
        )

    }

    // Single video picker with camera allowed and a minimum length of 5 seconds; the result comes
    // back through onActivityResult under CHOOSE_VIDEO_REQUEST_CODE.
    private fun ofVideo() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())
            .imageSpanCount(3)
            .isCamera(true)
            .isZoomAnim(false)
            .previewVideo(true)
            .synOrAsy(false)
            .videoQuality(1)
            .videoMinSecond(5)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .forResult(YZConfig.CHOOSE_VIDEO_REQUEST_CODE)
    }

    // compress(true) makes the picker fill compressPath, which onActivityResult reads.
    private fun ofImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .loadCacheResourcesCallback(GlideCacheEngine. createGlideCacheEngine())
            .imageSpanCount(3)
            .compress(true)
            .isCamera(true)
            .isZoomAnim(false)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .forResult(YZConfig.CHOOSE_PHOTO_REQUEST_CODE)
    }

    // Runs only once both storage permissions are granted; type picks the image gallery or the
    // video gallery, and any other value does nothing.
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onNeedsPermission(type: Int) {
        if (type == Config.type_image) {
            ofImage()
        } else if (type == Config.type_video) {
            ofVideo()
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onPermissionDenied() {
        showToast("缺少必要权限，请前往设置打开相应权限")
    }

    // Shows the progress view at the start whenever a video is pending, even while the head image
    // uploads first. The video upload starts here only when there is no new head image; otherwise
    // onUploadingSuccess starts it. With neither file, the résumé is saved at once.
    private fun clickSave() {
        showLoading()
        if (localVideoPath.isNotEmpty()) {
            createProgressView()
            setProgressViewVisibility(true)
            setUploadProgress(0L, 1L)
        }
        if (localHeadImagePath.isNotEmpty()) {
            uploadType = Config.upload_type_head
            mUploadImagePresenter?.upload(null, listOf(localHeadImagePath))
        }
        if (localHeadImagePath.isEmpty() && localVideoPath.isNotEmpty()) {
            uploadType = Config.upload_type_video
            mUploadVideoPresenter?.upload(null, listOf(localVideoPath))
        }
        if (localHeadImagePath.isEmpty() && localVideoPath.isEmpty()) {
            mPresenter?.updateResumeDatum()
        }
    }

    //隐藏键盘
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_resume_datum_name)
    }

}
