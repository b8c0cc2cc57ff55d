/*
 * Lets the user write a legal consultation, optionally addressed to the lawyer passed in the
 * intent extras, whose card is shown above the form. On confirm, any picked images are uploaded
 * first and the consultation is submitted only after the last upload reports success. Without
 * images, it is submitted at once. The form values reach the main presenter through the view
 * contract's properties. A second presenter handles uploads: it is created in createPresenter,
 * attached in afterLayout and detached in onDestroy. Each upload result calls back into this class
 * through UploadContract.View.
 */
package com.yz.recruit.ui.main.menu.legal

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.adapter.GridImageAdapter
import com.yz.baselib.api.AttorneyInfoBean
import com.yz.baselib.api.AttorneyInfoTagsBean
import com.yz.baselib.api.LegalCounselTypeBean
import com.yz.baselib.api.UploadBean
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.utils.DpUtils
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.presenter.UploadImagePresenter
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.commonlib.utils.ValueUtil
import com.yz.commonlib.view.ExpandableTextView
import com.yz.commonlib.view.LegalCounselTypeView
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.LegalConsultingInsertContract
import com.yz.recruit.mvp.presenter.LegalConsultingInsertPresenter
import com.yz.resourcelib.YZConfig
import kotlinx.android.synthetic.main.activity_legal_consulting_insert.*

class LegalConsultingInsertActivity : BaseMvpActivity<LegalConsultingInsertContract.View, LegalConsultingInsertPresenter>()
    , LegalConsultingInsertContract.View, UploadContract.View {

    object Config {
        /**
         * Extra key under which the caller puts an AttorneyInfoBean Parcelable; createLater reads
         * it.
         */
        const val parameter_attorney_info_bean = "parameterAttorneyInfoBean"//跳转形式
    }

    private lateinit var mInsertImageAdapter: GridImageAdapter//插入的图片适配器
    private val imageMaxCount = 6//图片选择最大数量
    // Holds the names returned by the uploads of the current batch. It is cleared before each new
    // batch, so a retry does not keep names from the failed attempt. img joins these names into
    // one string.
    private val imageUrlList: MutableList<String> = mutableListOf()//本次选择的图片链接集合

    private var mAttorneyInfoBean: AttorneyInfoBean? = null//律师
    private var mUploadImagePresenter: UploadImagePresenter? = null//图片上传
    private var mAttorneyInfoView: View? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {//成功状态
            when (requestCode) {
                YZConfig.CHOOSE_PHOTO_REQUEST_CODE -> {//选取图片返回
                    // Only the first result is used, since the picker runs in single-selection
                    // mode. compressPath is taken because the picker compresses images. The path
                    // goes into the adapter's dataList, which uploadingImage later reads.
                    PictureSelector.obtainMultipleResult(data).firstOrNull()?.let { mInsertImageAdapter.insertImage(it.compressPath) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The upload presenter is managed here, not by the base class. Nulling it turns any later
        // ?. call on it into a no-op.
        mUploadImagePresenter?.detachView()
        mUploadImagePresenter = null
    }

    override fun createPresenter(): LegalConsultingInsertPresenter {
        // It is created here so that it already exists when afterLayout attaches it.
        mUploadImagePresenter = UploadImagePresenter()
        return LegalConsultingInsertPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mUploadImagePresenter?.attachView(this)
    }

    override fun createLater() {
        setToolbarNavigationTitle(toolbarView = toolbar_legal_consulting_insert, title = "咨询律师")
        initRecycler()
        initEvent()
        intent?.extras?.let {
            mAttorneyInfoBean = it.getParcelable(Config.parameter_attorney_info_bean)
        }

        // Does nothing when no lawyer was passed, so the lawyer card stays uninflated.
        setAttorneyInfoView(mAttorneyInfoBean)
        // The type request is posted to this thread's Handler 50 ms later. Its result fills
        // legal_counsel_type_view through onGetLegalCounselTypeListSuccess.
        Handler().postDelayed({
            mPresenter?.httpGetLegalCounselTypeList()
        }, 50)
        setDefault()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_legal_consulting_insert
    }

    override val typeId: Int get() {
        // Returns -1 when no consultation type is selected.
        return legal_counsel_type_view.getSelectBean()?.id ?: -1
    }

    override val mobile: String get() {
        return et_legal_consulting_insert_phone.text.toString().trim()
    }

    override val content: String get() {
        return et_legal_consulting_insert_consulting_content.text.toString().trim()
    }

    override val attorneyId: Int get() {
        // Returns -1 when the activity was opened without a lawyer.
        return mAttorneyInfoBean?.id ?: -1
    }

    // Joins the uploaded names with commas, for example ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg".
    // With no images it returns "".
    override val img: String get() {
        val stringBuilder = StringBuilder("")
        imageUrlList.forEach {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(",")
            }
            stringBuilder.append(it)
        }
        return stringBuilder.toString()
    }

    // msg is a string resource id, resolved before it is shown.
    override fun warn(msg: Int) {
        hideLoading()
        showMsg(resources.getString(msg))
    }

    override fun onGetLegalCounselTypeListSuccess(list: List<LegalCounselTypeBean>) {
        val typeBeans = arrayListOf<LegalCounselTypeView.Bean>()
        list.forEach {
            typeBeans.add(LegalCounselTypeView.Bean(id = it.id, name = it.name))
        }

        // Maps each server type to the view's own Bean, keeping only the id and the name.
        legal_counsel_type_view.updateFlowViews(typeBeans)
    }

    override fun onSubmitSuccess() {
        hideLoading()
        showMsg("咨询成功！请等待律师回复")
        finish()
    }

    // Hides the loading that uploadingImage showed. The consultation is not submitted after a
    // failure.
    override fun onUploadFailure(taskKey: Any?) {
        hideLoading()
        showMsg("图片上传失败，请重试")
    }

    override fun onUploadProgress(taskKey: Any?, currentSize: Long, totalSize: Long) {

    }

    override fun onUploadingSuccess(taskKey: Any?, isOver: Boolean, info: UploadBean) {
        // An empty name is not recorded, so it never appears in img.
        if (info.name.isNotEmpty()) {
            imageUrlList.add(info.name)
        }
        // httpSubmit runs only once, when the last upload of the batch ends.
        if (isOver) {//是否最后一个上传结束
            mPresenter?.httpSubmit()
        }
    }

    private fun initRecycler() {//初始化列表
        mInsertImageAdapter = GridImageAdapter(imageMaxCount)
        rv_legal_consulting_insert.adapter = mInsertImageAdapter
        // Three columns with 5 dp spacing, including the outer edges.
        rv_legal_consulting_insert.addItemDecoration(GridSpacingItemDecoration(3, DpUtils.dp2px(rv_legal_consulting_insert.context, 5f).toInt(), true))

        mInsertImageAdapter.setOnInsertImageListener(object : GridImageAdapter.OnInsertImageListener {
            override fun onInsertImage() {
                // Opens the picker through the permission check, never directly.
                onInsertImageWithPermissionCheck()
            }
        })
    }

    private fun initEvent() {
        btn_legal_consulting_insert_confirm.setSignClickListener(5) {
            uploadingImage()
        }
    }

    private fun setDefault() {
        et_legal_consulting_insert_phone.setText(UserInfoHelp.getUserInfo()?.phone ?: "")
    }

    // Starts the confirm chain: images are uploaded first, and each success is collected in
    // onUploadingSuccess, which submits once all are done. Without images it submits at once. The
    // adapter's paths are copied into a new list before being passed to upload.
    private fun uploadingImage() {
        showLoading()

        if (mInsertImageAdapter.dataList.isNotEmpty()) {
            imageUrlList.clear()
            val list = mutableListOf<String>()
            mInsertImageAdapter.dataList.forEach {
                list.add(it)
            }
            mUploadImagePresenter?.upload(list = list)
        } else {
            mPresenter?.httpSubmit()
        }
    }

    private fun setAttorneyInfoView(attorneyInfo: AttorneyInfoBean?) {
        if (null == attorneyInfo) {
            return
        }
        val stub = vs_legal_consulting_insert_attorney_info
        // A ViewStub can be inflated only once, so the first inflated view is kept and reused on
        // later calls.
        mAttorneyInfoView = mAttorneyInfoView ?: stub.inflate()

        val name: String = attorneyInfo.name ?: ""//姓名
        val details: String = attorneyInfo.details ?: ""//描述
        val avatar = attorneyInfo.avatar ?: ""//头像图标
        val experienceTime = "执业年限：${attorneyInfo.startYear}${attorneyInfo.endYear}"//执业年限
        val company = attorneyInfo.companyName ?: ""//companyName所属公司名称
        mAttorneyInfoView?.let { it ->
            val name_tv = it.findViewById<AppCompatTextView>(R.id.tv_legal_counsel_attorney_info_name)
            val experience_time_tv = it.findViewById<AppCompatTextView>(R.id.tv_legal_counsel_attorney_info_experience_time)
            val company_tv = it.findViewById<AppCompatTextView>(R.id.tv_legal_counsel_attorney_info_company)
            val attorneyIntro_tv = it.findViewById<ExpandableTextView>(R.id.tv_legal_counsel_attorney_info_attorney_intro)
            val head_iv = it.findViewById<AppCompatImageView>(R.id.iv_legal_counsel_attorney_info_head)

            name_tv.text = name
            experience_time_tv.text = experienceTime
            company_tv.text = company
            // The description is rendered as HTML.
            attorneyIntro_tv.text = ValueUtil.getHtmlTextSpanned(null, details)

            // The same default image serves as placeholder, error and fallback, so an empty avatar
            // URL still shows a picture.
            head_iv.glideCircleCropLoader(this, placeholder = R.mipmap.iv_sex_man_default, error = R.mipmap.iv_sex_man_default, fallback = R.mipmap.iv_sex_man_default, url = avatar)

            //擅长标签
            insertFlowAttorneyTags(it.findViewById(R.id.flow_legal_counsel_attorney_info), attorneyInfo.tagsId)
        }
    }

    private fun insertFlowAttorneyTags(flowLayout: FlowLayout, list: MutableList<AttorneyInfoTagsBean>?) {
        // Old tags are cleared first, so repeated calls do not stack tags. A null list leaves the
        // layout empty.
        flowLayout.removeAllViews()

        list?.forEach {
            flowLayout.addView(getAttorneyTagsView(it))
        }
    }

    private fun getAttorneyTagsView(bean: AttorneyInfoTagsBean): View {
        // Each tag is one inflated text view holding the tag text, or "" when the tag is null.
        return (LayoutInflater.from(this).inflate(R.layout.view_flow_attorney_info_tag, null) as AppCompatTextView).apply {
            text = bean.tag ?: ""
        }
    }


    //------------------------------------权限Start------------------------------------>
    fun onInsertImage() {
        // 单独图片
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())
                .imageSpanCount(3)// 每行显示个数 int
                .compress(true)// 是否压缩 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)//单选模式下直接返回
                .forResult(YZConfig.CHOOSE_PHOTO_REQUEST_CODE)//结果回调onActivityResult code
    }

    // Called by the permission dispatcher when the permission request is not fully granted.
    fun onInsertImageDenied() {
        showMsg("选择图片缺少必要权限，请前往设置打开相应权限")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the dispatcher's extension, which handles only its own request
        // code.
        onRequestPermissionsResult(requestCode, grantResults)//该方法在Activity/Fragment中一定要重写
    }
    //------------------------------------权限End------------------------------------>
}
