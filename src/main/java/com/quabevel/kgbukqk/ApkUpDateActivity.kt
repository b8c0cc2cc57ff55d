/*
 * Shows an update screen for an ApkUpdateBean passed in the intent extras, then downloads and
 * installs the new APK. The download button goes through the storage-permission check in the
 * dispatcher extensions. Once permission is held, onNeedsPermission swaps the button for a
 * progress panel, and down() starts a FileDownloader task that writes to a path built from the
 * bean's edition. The listener updates the progress, and on completion it opens the system install
 * intent. isDownloader is set on pending and cleared on completion or error, and while it is true
 * back presses are blocked.
 */
package com.quabevel.kgbukqk

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.IntentUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.yz.baselib.api.ApkUpdateBean
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.showToast
import com.yz.baselib.utils.FileHelp

class ApkUpDateActivity : BaseActivity() {
    /**
     * Stays null until afterLayout; getApkPath dereferences it with !!, so down() needs it set.
     */
    private var apkBean: ApkUpdateBean? = null
    override fun getLayoutRes(): Int {
        return R.layout.activity_apk_update
    }

    /**
     * Set true by the listener's pending callback and cleared only in completed and error; a pause
     * leaves it true.
     */
    internal var isDownloader = false
    override fun onBackPressed() {
        // The background tap handler also calls onBackPressed, so during a download neither back
        // nor a tap outside closes the screen.
        if (isDownloader) {
            showToast("请等待下载最新安装包")
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        //页面结束时使用淡入淡出动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the dispatcher's two-argument extension, which decides between
        // onNeedsPermission and onPermissionDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun afterLayout() {
        val bundle = intent.extras
        if (bundle != null) {
            apkBean = bundle.getParcelable("parameter_bean")
            if (apkBean == null) {
                // finish() does not return from this method, so initEvent and setDefaultValue
                // still run on the closing activity.
                finish()
            }
        }
        initEvent()
        setDefaultValue()
    }

    private fun initEvent() {
        findViewById<AppCompatTextView>(R.id.btn_apk_update_downloader).setSignClickListener {
            onNeedsPermissionWithPermissionCheck()
        }
        findViewById<View>(R.id.bg_apk_update).setSignClickListener {
            onBackPressed()
        }

    }

    private fun setDefaultValue() {
        // The block is skipped when apkBean is null, leaving the version and content texts empty.
        apkBean?.run {
            val mNow = "当前版本：V${AppUtils.getAppVersionName()}"
            val mNew = "最新版本：V${edition}"
            findViewById<AppCompatTextView>(R.id.tv_apk_update_current_version).text = mNow
            findViewById<AppCompatTextView>(R.id.tv_apk_update_new_version).text = mNew
            findViewById<AppCompatTextView>(R.id.tv_apk_update_content).text = remarks
        }
        // Starts at 0% with the progress panel hidden and the download button shown.
        setProgressText(0)
        setProgressVisibility(false)
    }

    internal fun setProgressVisibility(visibility: Boolean) {
        // true shows the progress panel and hides the button, false does the opposite, so only one
        // of the two is ever visible.
        findViewById<AppCompatTextView>(R.id.btn_apk_update_downloader).visibility = if (visibility) View.GONE else View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_apk_update_progress).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    internal fun setProgressText(progress: Int) {
        // For example, setProgressText(42) shows 42% in the label and moves the bar to 42.
        val mProgressLabel = "下载进度：$progress%"
        findViewById<AppCompatTextView>(R.id.tv_apk_update_downloader_progress_label).text = mProgressLabel
        findViewById<ProgressBar>(R.id.pb_apk_update).progress = progress
    }

    /**
     * Reached only through the dispatcher, after both storage permissions are held.
     */
    fun onNeedsPermission() {
        setProgressVisibility(true)
        down()
    }

    fun onPermissionDenied() {
        showToast("缺少必要权限，请前往设置打开相应权限")
    }

    private fun getApkPath(): String {
        // Built from the SD path, a fixed folder and the edition; for example, edition 2.1.0 gives
        // a file named 2.1.0.apk in that folder.
        return FileHelp.getSDPath(this) + "/全城互动/${apkBean!!.edition}.apk"
    }

    private fun down() {
        // Any earlier file with the same name is deleted first, so the new download starts fresh.
        if (FileUtils.isFileExists(getApkPath())) {
            FileUtils.delete(getApkPath())
        }
        val url = apkBean?.url ?: ""
        // A null bean, a null url and an empty url all end here with a toast and no download.
        if (url.isEmpty()) {
            showToast("下载链接为空")
            return
        }
        FileDownloader.getImpl().create(url).apply {
            this.setPath(getApkPath())
            // One automatic retry, then error() is called; progress callbacks arrive at most once
            // per 1000 ms.
            this.setAutoRetryTimes(1)
            this.setCallbackProgressMinInterval(1000)//毫秒为单位
            this.setListener(mFileDownloadListener)
            start()
        }
    }

    /**
     * Created lazily on the first download, so the same listener instance serves every later
     * attempt.
     */
    private val mFileDownloadListener by lazy {
        object : FileDownloadListener() {
            override fun completed(task: BaseDownloadTask?) {
                isDownloader = false
                setProgressVisibility(false)
                installApk()
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                // Float division avoids integer truncation; for example, 512 of 2048 bytes gives
                // 0.25 × 100 = 25.
                val progress = (soFarBytes.toFloat() / totalBytes * 100).toInt()
                setProgressText(progress)
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                setProgressVisibility(false)
                isDownloader = false
                showToast("下载错误了！")
                loge(Config.TAG, "task:[" + task?.id + "] " + "e:" + e?.localizedMessage)
            }

            /**
             * Does nothing, so isDownloader stays true and back stays blocked while paused.
             */
            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                isDownloader = true
            }

            override fun warn(task: BaseDownloadTask?) {

            }
        }
    }

    internal fun installApk() {
        // Hands the downloaded file at the same path to the system installer.
        val intent = IntentUtils.getInstallAppIntent(getApkPath())
        startActivity(intent)
    }


    private object Config {
        const val TAG = "ApkUpDateActivity"
    }
}
