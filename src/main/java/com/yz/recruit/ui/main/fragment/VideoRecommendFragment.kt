/*
 * Shows the user's own resume video: it loads the resume and user info, lets the user pick or
 * record one video, uploads it with a progress ring, and then sends the uploaded name to the
 * server. Three presenters share this view: the ResumePresenter for resume data and saving the
 * video name, a UserInfoPresenter for the job text, and an UploadVideoPresenter for the file
 * transfer. The last two are attached in afterLayout and detached and dropped in onDestroyView.
 * Upload callbacks move to the UI thread before touching views. A shared status badge, an upload
 * button and a lazily inflated progress view are switched by small visibility helpers.
 */
package com.yz.recruit.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.yz.baselib.api.UploadBean
import com.yz.baselib.api.UserInfo
import com.yz.baselib.base.BaseMvpFragment
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.showToast
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.glide.glideVideoThumbnail
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.commonlib.mvp.contract.UploadContract
import com.yz.commonlib.mvp.presenter.UploadVideoPresenter
import com.yz.commonlib.picture.GlideCacheEngine
import com.yz.commonlib.picture.GlideEngine
import com.yz.commonlib.utils.PlayUtil
import com.yz.commonlib.utils.ValueUtil
import com.yz.commonlib.view.RoundProgressBar
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.help.ResumeHelp
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.contract.UserInfoContract
import com.yz.recruit.mvp.presenter.ResumePresenter
import com.yz.recruit.mvp.presenter.UserInfoPresenter
import com.yz.resourcelib.YZConfig
import com.yz.videolib.VideoHelp

import org.greenrobot.eventbus.EventBus

class VideoRecommendFragment : BaseMvpFragment<ResumeContract.View, ResumePresenter>(),
    ResumeContract.View, UploadContract.View, UserInfoContract.View {

    override fun useRealm() = true

    /**
     * 简历id
     */
    private var mResumeId = -1

    /**
     * 上传的视频
     */
    private var localVideoPath: String = ""

    /**
     * 第一次显示该Fragment
     */
    private var isFirst = true

    /**
     * 性别数据
     */
    private val listSex: List<ConfigurationChildBean> by lazy {
        // Read on first access and then cached; setValue matches each entry's id against the
        // resume's sex code.
        RealmUtils.getSexList(realmManager.getLocalInstance())
    }

    /**
     * 没有视频的布局
     */
    private val mNotVideoView: LinearLayoutCompat? by lazy {
        // The lookup runs once on first access and its result is cached by lazy, null included, so
        // a first access before the view exists stays null.
        getView()?.findViewById(R.id.llc_video_recommend_not_video)
    }

    /**
     * 存在视频的布局
     */
    private val mVideoView: ConstraintLayout? by lazy {
        getView()?.findViewById(R.id.llc_video_recommend_video)
    }

    /**
     * 上传进度布局
     */
    private var mUploadProgressView: View? = null

    /**
     * 上传进度条
     */
    private var mUploadRoundBar: RoundProgressBar? = null

    /** 用户信息 Presenter*/
    private var mUserInfoPresenter: UserInfoPresenter? = null

    /**
     * 上传视频Presenter
     */
    private var mUploadVideoPresenter: UploadVideoPresenter? = null

    override fun getLayoutRes() = R.layout.fragment_video_recommend

    /**
     * Creates the two secondary presenters as a side effect, so they exist before afterLayout
     * attaches them; only the ResumePresenter is returned.
     */
    override fun createPresenter(): ResumePresenter {
        mUserInfoPresenter = UserInfoPresenter()
        mUploadVideoPresenter = UploadVideoPresenter()
        return ResumePresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the secondary presenter fields are null, and every later call through ?. on
        // them does nothing.
        mUserInfoPresenter?.detachView()
        mUploadVideoPresenter?.detachView()
        mUserInfoPresenter = null
        mUploadVideoPresenter = null
    }

    override fun afterLayout() {
        super.afterLayout()
        mUserInfoPresenter?.attachView(this)
        mUploadVideoPresenter?.attachView(this)

        // 处理沉浸式
        if (isFirst) {
            MyStatusBarUtil.tryImmersion(activity!!, requireView().findViewById(R.id.view_immersion))
            isFirst = false
        }
    }

    override fun createLater() {
        // 立即投拍
        requireView().findViewById<View>(R.id.btn_video_recommend_immediately_shoot).setSignClickListener {
            onShootVideoWithPermissionCheck()
        }

        // 拍摄帮助
        requireView().findViewById<View>(R.id.btn_video_recommend_shoot_help).setSignClickListener {
            jumpVideoShootHelpWebActivity()
        }

        // 重新拍摄
        requireView().findViewById<View>(R.id.btn_video_recommend_anew_shoot).setSignClickListener {
            onShootVideoWithPermissionCheck()
        }

        // 视频上传中
        requireView().findViewById<View>(R.id.btn_video_recommend_uploading).setSignClickListener {
            // Uploads whatever localVideoPath holds at tap time; this button is shown after a new
            // pick and after a failed upload, so it also serves as a retry.
            mUploadVideoPresenter?.upload(list = listOf(localVideoPath))
        }

        // 预览视频
        requireView().findViewById<View>(R.id.iv_btn_video_recommend_play).setSignClickListener {
            playVideo()
        }
        // Starts on the no-video layout until a resume with a video name switches it.
        isExistVideo(false)
    }

    /**
     * 预览视频
     */
    private fun playVideo() {
        // localVideoPath is either the videoName from the server resume or the local path of a
        // freshly picked file, so this plays whichever was set last.
        PlayUtil.openVideo(context, "我的简历", localVideoPath)
    }

    override fun getResumeId() = mResumeId

    override fun showFragment() {
        // Fetches only while no resume id has arrived, so showings after a successful load do not
        // refetch; the 50 ms post defers both requests past the current pass on this thread's
        // looper.
        if (getResumeId() == -1) {
            Handler().postDelayed({
                mPresenter?.getResume()
                mUserInfoPresenter?.getUserInfo(false)
            }, 50)
        }
    }


    override fun onGetResumeSuccess(data: ResumeBean) {
        val resume = data.data
        mResumeId = data.data.id
        val videoName = resume.videoName
        // A null videoName leaves the layout, thumbnail and path as they were, while an empty name
        // switches to the no-video layout and still sets the path to the empty string.
        if (videoName != null) {
            isExistVideo(videoName.isNotEmpty())
            setThumbnail(videoName)
            localVideoPath = videoName
        }
        // The video came from the server, so the upload button is hidden.
        isUploadingVisibility(false)
        // videoStat goes to the Int overload, which maps codes 1 to 4 onto the badge.
        setVideoStatus(resume.videoStat)
        setValue(data.data)
    }

    /**
     * Single selection from the video gallery or camera, with a 5 second minimum; the result comes
     * back through onActivityResult with CHOOSE_VIDEO_REQUEST_CODE.
     */
    fun onShootVideo() {
        PictureSelector.create(this)
            // 打开视频相册
            .openGallery(PictureMimeType.ofVideo())
            .loadImageEngine(GlideEngine.createGlideEngine())// 设置使用glide选择
            .loadCacheResourcesCallback(GlideCacheEngine.createGlideCacheEngine())//设置硬盘缓存
            .imageSpanCount(3)// 每行显示个数 int
            .isCamera(true)// 是否显示拍照按钮 true or false
            .isZoomAnim(false)// 图片列表点击 缩放效果
            .previewVideo(true) // 是否预览视频 true or false
            .synOrAsy(false)//同步true或异步false 压缩
            .videoQuality(1)// 视频录制质量 0 or 1 int
            .videoMinSecond(5) // 视频最短秒数 int
            .selectionMode(1)// 单选
            .isSingleDirectReturn(true)
            .forResult(YZConfig.CHOOSE_VIDEO_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode,
            grantResults
        )
    }

    fun onShootVideoDenied() {
        showToast("拍摄缺少必要权限，请前往设置打开相应权限")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // YZConfig.CHOOSE_VIDEO_REQUEST_CODE must match the request code passed to forResult in
            // onShootVideo.
            if (requestCode == YZConfig.CHOOSE_VIDEO_REQUEST_CODE) {
                val localList = PictureSelector.obtainMultipleResult(data)
                val media = localList.last()// 视频只有一个文件，所以只取最后一个文件
                // A file that fails VideoHelp.isVideoSize is rejected with a message, and the
                // previous path and views stay unchanged.
                if (VideoHelp.isVideoSize(media.size)) {
                    // Only on API 29 (Android 10) is androidQToPath used; every other version,
                    // earlier or later, uses path.
                    localVideoPath =
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) media.androidQToPath
                        else media.path
                    isExistVideo(true)
                    isUploadingVisibility(true)
                    setThumbnail(localVideoPath)
                    // The upload does not start here; the badge reads as not uploaded until the
                    // user taps the now-visible upload button.
                    setVideoStatus(true, "未上传", R.drawable.bg_video_status_error)
                } else {
                    showMsg("视频太大了，请重新选择")
                }
            }
        }
    }

    override fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>) {
    }

    override fun onRefreshResumeSuccess() {
    }

    /**
     * Runs after the server has stored the video name: it hides the upload button and badge and
     * posts ResumeUpdateSuccess on the default EventBus for any subscribers.
     */
    override fun onUploadResumeVideoSuccess() {
        showMsg("视频上传成功")
        isUploadingVisibility(false)
        setVideoStatus(false)
        EventBus.getDefault().post(ResumeUpdateSuccess())
    }

    override fun onUploadProgress(taskKey: Any?, currentSize: Long, totalSize: Long) {
        // ThreadUtils runs the view update on the main thread, whatever thread the callback
        // arrives on.
        ThreadUtils.runOnUiThread {
            setUploadProgress(currentSize, totalSize)
        }
    }

    override fun onUploadingSuccess(taskKey: Any?, isOver: Boolean, info: UploadBean) {
        activity!!.runOnUiThread {
            // (0, 0) counts as completed because the sizes are equal, so this hides the progress
            // view and shows the reshoot and play buttons again.
            setUploadProgress(0, 0)
            // Status 1 is set after the progress reset, because the reset ends without touching
            // the status badge.
            setVideoStatus(1)
            // 上传视频成功，将视频名传递给服务器
            mPresenter?.uploadVideo(info.name)
        }
    }

    /**
     * Order matters here: setUploadProgress ends by hiding the upload button, so it is shown again
     * afterwards and the same localVideoPath can be retried.
     */
    override fun onUploadFailure(taskKey: Any?) {
        ThreadUtils.runOnUiThread {
            setUploadProgress(0, 0)
            isUploadingVisibility(true)
        }
    }

    override fun onGetUserInfoSuccess(info: UserInfo) {
        setRecommendJobText(info)
    }

    /**
     * 给控件添加值
     */
    private fun setValue(data: ResumeChildData) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_video_recommend_name)
            .text = data.name
        // The avatar is loaded only when imgName is non-null; otherwise the image view keeps
        // whatever it showed before.
        data.imgName?.let {
            requireView().findViewById<ImageView>(R.id.iv_video_recommend_head).glideCircleCropLoader(
                fragment = this,
                url = it,
                placeholder = R.mipmap.iv_sex_man_default,
                error = R.mipmap.iv_sex_man_default,
                fallback = R.mipmap.iv_sex_man_default
            )
        }
        // Parts are joined with "/" only between present parts; for example sex msg "M", an age of
        // 25, city "Hangzhou" and no work years give "M/25岁/Hangzhou".
        val builder = StringBuilder()
        // Every entry whose id matches is appended, so two entries with the same id would both
        // appear.
        for (item in listSex) {
            if (item.id == data.sex) builder.append(item.msg)
        }
        if (data.birthday != null) {
            if (builder.isNotEmpty()) builder.append("/")
            builder.append("${ResumeHelp.getAge(data.birthday)}岁")
        }
        if (data.cityName != null) {
            if (builder.isNotEmpty()) builder.append("/")
            builder.append(data.cityName)
        }
        if (data.workYearNew != null) {
            if (builder.isNotEmpty()) builder.append("/")
            builder.append(data.workYearNew)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_video_recommend_info).text =
            builder
        val browse = "浏览量 ${data.videoCpm}"
        val like = "赞 ${data.videoUp}"
        requireView().findViewById<AppCompatTextView>(R.id.tv_video_recommend_browse_number).text =
            browse
        requireView().findViewById<AppCompatTextView>(R.id.tv_video_recommend_like).text = like
    }


    /**
     * 设置推荐职位
     */
    private fun setRecommendJobText(info: UserInfo) {
        val builder = StringBuilder()
        builder.append(info.jobName)
        requireView().findViewById<AppCompatTextView>(R.id.tv_video_recommend_job).text = builder
    }

    /**
     * 设置视频状态
     * videoStatus 1 未审核，
     * videoStatus 2 不通过
     * videoStatus 3 通过
     * videoStatus 4 上传中
     */
    private fun setVideoStatus(videoStatus: Int) {
        // Code 1 sets the await background but keeps the badge hidden with empty text, and any
        // code outside 1 to 4 also hides it; for example 2 shows "审核未通过" on the error background.
        var str = ""
        var visibility = View.GONE
        val bg = when (videoStatus) {
            1 -> R.drawable.bg_video_status_await
            2 -> {
                visibility = View.VISIBLE
                str = "审核未通过"
                R.drawable.bg_video_status_error
            }
            3 -> {
                visibility = View.VISIBLE
                str = "审核已通过"
                R.drawable.bg_video_status_success
            }
            4 -> {
                visibility = View.VISIBLE
                str = "视频上传中"
                // The uploading state reuses the error background.
                R.drawable.bg_video_status_error
            }
            else -> R.drawable.bg_video_status_success
        }
        val view = requireView().findViewById<AppCompatTextView>(R.id.tv_video_recommend_video_status)
        view.visibility = visibility
        view.text = str
        view.setBackgroundResource(bg)
    }

    /**
     * 设置视频状态
     */
    private fun setVideoStatus(visibility: Boolean, str: String = "", bg: Int = -1) {
        val view = requireView().findViewById<AppCompatTextView>(R.id.tv_video_recommend_video_status)
        // Hiding leaves the previous text and background in place, so str and bg are applied only
        // in the visible branch.
        view.visibility = if (visibility) View.VISIBLE else View.GONE
        if (visibility) {
            view.text = str
            view.setBackgroundResource(bg)
        }
    }

    /**
     * 上传进度
     */
    private fun setUploadProgress(currentSize: Long, totalSize: Long) {
        // Equal sizes count as finished, which is how callers reset with (0, 0). For example,
        // 2,500,000 of 10,000,000 bytes gives 25.0 to floatToPercentage and puts a max of 1.0E7 on
        // the ring.
        val completed = currentSize == totalSize
        if (!completed) {
            // 转换成百分比
            val progress = "${ValueUtil.floatToPercentage(currentSize.toFloat() / totalSize.toFloat() * 100)}%"
            // A ViewStub can be inflated only once, so the inflated view is kept in this field and
            // reused on later ticks.
            if (mUploadProgressView == null) mUploadProgressView =
                requireView().findViewById<ViewStub>(R.id.vs_video_recommend_video_progress)
                    .inflate()
            if (mUploadRoundBar == null) mUploadRoundBar =
                mUploadProgressView?.findViewById(R.id.rpb_view_upload_video_progress)
            mUploadRoundBar?.apply {
                setMax(totalSize.toFloat())
                setProgress(currentSize.toFloat(), false)
            }
            mUploadProgressView?.findViewById<AppCompatTextView>(R.id.tv_view_upload_video_progress)?.text =
                progress
            // While bytes are still pending, the badge shows the uploading state.
            setVideoStatus(4)
        }
        // Before the first unfinished tick the progress view is still null, so only the reshoot
        // and play buttons change.
        setProgressViewVisibility(!completed)
        // The upload button is hidden on every tick, whether or not the upload has finished.
        isUploadingVisibility(false)
    }

    /**
     * 设置进度视图可见
     */
    private fun setProgressViewVisibility(visibility: Boolean) {
        // The progress view is the opposite of the reshoot and play buttons: when one side is
        // shown, the other is hidden.
        mUploadProgressView?.visibility = if (visibility) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.btn_video_recommend_anew_shoot)?.visibility =
            if (visibility) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iv_btn_video_recommend_play)?.visibility =
            if (visibility) View.GONE else View.VISIBLE
    }

    /**
     * 有视频
     */
    private fun isExistVideo(exist: Boolean) {
        // The no-video and video layouts are kept mutually exclusive; if a lazy lookup found
        // nothing, that side is left alone.
        mNotVideoView?.visibility = if (exist) View.GONE else View.VISIBLE
        mVideoView?.visibility = if (exist) View.VISIBLE else View.GONE
    }

    /**
     * 视频上传中
     */
    private fun isUploadingVisibility(visibility: Boolean) {
        // This button both starts and retries the upload through its click listener in
        // createLater.
        requireView().findViewById<AppCompatTextView>(R.id.btn_video_recommend_uploading).visibility =
            if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * 设置缩略图
     */
    private fun setThumbnail(path: String) {
        // Works for either a server video name or a local file path, whichever was stored in
        // localVideoPath.
        requireView().findViewById<ImageView>(R.id.iv_video_recommend_thumbnail)
            .glideVideoThumbnail(fragment = this, url = path)
    }

    /**
     * 帮助拍摄
     */
    private fun jumpVideoShootHelpWebActivity() {
        // Opens the shared web page route with a fixed title, passing fixed_init_title so the page
        // keeps that title.
        ARouter.getInstance().build("/app/webActivity").withString("title", "拍摄帮助")
            .withString("url", "http://recruit.example/#/special/spe-video")
            .withBoolean("fixed_init_title", true)
            .navigation(context)
    }

}
