/*
 * Builds a settings screen as a RecyclerView of rows, with a sign-out button as the list footer.
 * The rows cover password change, an optional company name, a push switch, update check, feedback,
 * about and account cancellation. Clicks are dispatched by comparing each row's label with the
 * Config constants, and each action goes to one of three presenters. The certification presenter
 * and the settings presenter are made in createPresenter, while the update presenter is made on
 * the first update check. Certification status arrives after each onResume: the first answer
 * inserts a certification row, and later answers only change its hint. The push preference lives
 * in SPUtils behind the companion, and every bound row's switch reads it.
 */
package com.yz.recruit.ui.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yz.baselib.api.ApkUpdateBean
import com.yz.baselib.api.UserInfoHelp
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.login.OccupyAccountHelp
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.baselib.utils.SPUtils
import com.yz.commonlib.mvp.contract.ApkUpdateContract
import com.yz.commonlib.mvp.presenter.ApkUpdatePresenter
import com.yz.jpush.JPushManager
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.CertificationContract
import com.yz.recruit.mvp.contract.SystemSettingContract
import com.yz.recruit.mvp.presenter.CertificationPresenter
import com.yz.recruit.mvp.presenter.SystemSettingPresenter
import com.yz.recruit.ui.main.MainActivityV2
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 *@Description: 系统设置
 */
class SystemSettingActivity :
    BaseMvpActivity<SystemSettingContract.View, SystemSettingPresenter>(),
    SystemSettingContract.View, ApkUpdateContract.View, CertificationContract.View {

    /**
     * Keeps the push preference under one preference key, so the adapter and other code share the
     * same flag without needing an activity instance.
     */
    companion object {
        private const val SYSTEM_SETTING_NEED_PUSH_KEY = "system_setting_need_push_key"

        /**
         * The adapter's switch listener calls this before it resumes or stops JPush.
         */
        fun setPush(needPush: Boolean) {
            SPUtils.put(SYSTEM_SETTING_NEED_PUSH_KEY, needPush)
        }

        /**
         * Returns true when the key is absent, and also when the stored value is not a Boolean,
         * because of the as?/?: fallback.
         */
        fun needPush(): Boolean = SPUtils.get(SYSTEM_SETTING_NEED_PUSH_KEY, true) as? Boolean ?: true
    }

    /**
     * Stays null until the first update check; clickUpdates creates it and onDestroy detaches it
     * only if it exists.
     */
    private var mApkUpdatePresenter: ApkUpdatePresenter? = null
    /**
     * Created and attached in createPresenter, so it is ready by the first onResume query.
     */
    private var mCertificationPresenter: CertificationPresenter? = null
    private lateinit var mAdapter: SystemSettingAdapter
    /**
     * Once this is true, onResume stops querying, and clickCertification opens the success page
     * instead of fetching a URL.
     */
    private var whetherCertification = false//是否已经实名认证

    override fun getLayoutRes(): Int {
        return R.layout.activity_system_setting
    }

    /**
     * Besides returning the settings presenter, which handles logout and sign-out through
     * getMPresenter(), this also creates and attaches the certification presenter.
     */
    override fun createPresenter(): SystemSettingPresenter {
        mCertificationPresenter = CertificationPresenter()
        mCertificationPresenter?.attachView(this)
        return SystemSettingPresenter()
    }

    /**
     * The adapter is built around dataList before setUpDefaultValue fills it.
     */
    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))
        val toolbarNavigationView = findViewById<ToolbarNavigationView>(R.id.toolbar_system_setting)
        setToolbarNavigationTitle(toolbarNavigationView, "设置")
        initRecycler()
        setUpDefaultValue()
    }

    /**
     * Re-queries on every resume until certification is confirmed, so coming back from the
     * certification page refreshes the row; when isCQ or isYN returns true, it never queries.
     */
    override fun onResume() {
        super.onResume()
        MyStatusBarUtil.setStatusBarTextDark(this, true)
        if (!MainActivityV2.isCQ() && !MainActivityV2.isYN() && !whetherCertification) {
            mCertificationPresenter?.whetherCertification()
        }
    }

    /**
     * Both optional presenters are detached before the base class tears down.
     */
    override fun onDestroy() {
        mApkUpdatePresenter?.detachView()
        mCertificationPresenter?.detachView()
        super.onDestroy()
    }

    /**
     * Reached after account cancellation; sign-out success below does the same logout without the
     * message.
     */
    override fun onLogoutSuccess() {
        showMsg("您已成功注销账号!")
        OccupyAccountHelp.logout(this)
    }

    override fun onSignOutSuccess() {
        OccupyAccountHelp.logout(this)
    }

    /**
     * Compares the server's number with the installed version code: 42 against an installed 41
     * opens the update page carrying the bean, while 41 or lower only shows the up-to-date
     * message.
     */
    override fun onGetApkUpdateBeanSuccess(bean: ApkUpdateBean) {
        val versionCode = AppUtils.getAppVersionCode()
        when {
            bean.number > versionCode -> {
                ARouter.getInstance()
                    .build("/app/ApkUpdateActivity")
                    .withParcelable("parameter_bean", bean)
                    .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    .navigation(this)
            }
            else -> showMsg("当前已是最新版本了")
        }
    }

    override fun onGetApkUpdateBeanUnsuccessful(msg: String, code: Int) {
        showMsg(msg)
    }

    /**
     * With dataList [line, password, company, …], the first result puts the certification row at
     * index 2, just after the password row; the label check keeps later results from adding a
     * second row.
     */
    override fun onWhetherCertification(isCertification: Boolean) {
        whetherCertification = isCertification
        val statusText = if (isCertification) "已认证" else "去认证"
        if (
            whetherInsertCertification()
        ) {
            dataList.add(
                2,
                getAdapterBean(
                    icon = R.mipmap.iv_setting_certification,
                    label = Config.certification,
                    hint = statusText,
                    hintColor = R.color.text_color_D4562B
                )
            )
            mAdapter.notifyItemInserted(2)
        } else {
            // The row already exists, so only its hint text changes; its colour stays as set at
            // insertion.
            mAdapter.setItemHint(Config.certification, statusText)
        }
    }

    /**
     * Opens the returned URL with ACTION_VIEW; an empty URL does nothing.
     */
    override fun onGetCertificationUrlSuccess(url: String) {
        if (url.isNullOrEmpty().not()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val url: Uri = Uri.parse(url)
            intent.data = url
            startActivity(intent)
        }
    }

    /**
     * Rows whose label matches no case do nothing on click: the company row, the push row and the
     * isolation lines. The push row reacts only through its switch.
     */
    private fun initRecycler() {
        mAdapter = SystemSettingAdapter(dataList)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_system_setting)
        recyclerView.adapter = mAdapter
        mAdapter.addFooterView(getSignOutView())
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // The null check guards positions that yield no item.
            if (item != null) {
                when (item.label) {
                    Config.change_password -> jumpActivity(item.routPath)
                    Config.about_us -> jumpActivity(item.routPath)
                    Config.certification -> clickCertification()
                    Config.feedback -> jumpActivity(item.routPath)
                    Config.check_updates -> clickUpdates()
                    Config.logout -> clickLogout()
                }
            }
        }
    }

    /**
     * Declared after the functions but initialised at construction, so it exists before
     * createLater runs.
     */
    private val dataList = mutableListOf<SystemSettingAdapter.Bean>()

    /**
     * When neither isCQ nor isYN is true and a company is set, the list is [line, password,
     * company, line, push, updates, feedback, about, cancel]. Otherwise it is [line, password,
     * line, push, updates, line, about, cancel].
     */
    private fun setUpDefaultValue() {
        dataList.clear()
        dataList.add(
            getAdapterBean(
                type = Config.item_type_isolation_line
            )
        )
        dataList.add(
            getAdapterBean(
                icon = R.mipmap.iv_setting_change_password,
                label = Config.change_password,
                routPath = "/recruit/activity/changePassword"
            )
        )
        // The company row uses the company name as its label, has no arrow and has no routPath.
        if (!MainActivityV2.isCQ() && !MainActivityV2.isYN()) {
            val userInfo = UserInfoHelp.getUserInfo()
            if (userInfo != null && userInfo.companyName.isEmpty().not()) {
                dataList.add(
                    getAdapterBean(
                        icon = R.mipmap.iv_setting_enterprise,
                        label = userInfo.companyName,
                        hintColor = R.color.text_color_D4562B,
                        isRightArrows = false
                    )
                )
            }
        }
        dataList.add(
            getAdapterBean(
                type = Config.item_type_isolation_line
            )
        )
        dataList.add(
            getAdapterBean(
                icon = R.mipmap.iv_setting_push,
                label = Config.push,
                isRightArrows = false,
                isPush = true
            )
        )
        dataList.add(
            getAdapterBean(
                icon = R.mipmap.iv_setting_detectiong_update,
                label = Config.check_updates,
                hint = "版本${AppUtils.getAppVersionName()}"
            )
        )
        if (MainActivityV2.isCQ() || MainActivityV2.isYN()) dataList.add(
            getAdapterBean(
                type = Config.item_type_isolation_line
            )
        )
        if (!MainActivityV2.isCQ() && !MainActivityV2.isYN()) dataList.add(
            getAdapterBean(
                icon = R.mipmap.iv_feedback,
                label = Config.feedback,
                routPath = "/recruit/activity/feedback"
            )
        )
        dataList.add(
            getAdapterBean(
                icon = R.mipmap.iv_about_us,
                label = Config.about_us,
                routPath = "/recruit/activity/aboutUs"
            )
        )
        dataList.add(
            getAdapterBean(
                icon = R.mipmap.iv_setting_logout,
                label = Config.logout
            )
        )
    }

    /**
     * Scans by label; returns false as soon as a certification row is found.
     */
    private fun whetherInsertCertification(): Boolean {
        for (bean in dataList) if (bean.label == Config.certification) return false
        return true
    }

    /**
     * Isolation lines keep icon -1 and an empty label; convert never binds them, so those defaults
     * are never shown.
     */
    private fun getAdapterBean(
        type: Int = Config.item_type_default,
        icon: Int = -1,
        label: String = "",
        hint: String = "",
        routPath: String = "",
        hintColor: Int = R.color.text_color_999999,
        isRightArrows: Boolean = true,
        isPush: Boolean = false
    ): SystemSettingAdapter.Bean = SystemSettingAdapter.Bean(
        type = type,
        icon = icon,
        label = label,
        hint = hint,
        routPath = routPath,
        hintColor = hintColor,
        isRightArrows = isRightArrows,
        isPush = isPush
    )

    /**
     * Inflated with no parent and attached as the adapter footer; its button calls the settings
     * presenter's signOut.
     */
    private fun getSignOutView(): View {
        val view = layoutInflater.inflate(R.layout.view_system_setting_bottom_sign_out, null)
        view.findViewById<View>(R.id.btn_system_setting_sign_out)
            .setOnClickListener { getMPresenter()?.signOut() }
        return view
    }

    /**
     * The cached flag picks the action: the success page when certified, otherwise ask for a URL
     * that arrives in onGetCertificationUrlSuccess.
     */
    private fun clickCertification() {
        if (whetherCertification) {
            jumpActivity("/recruit/activity/certificationSuccess")
        } else {
            mCertificationPresenter?.getCertificationUrl()
        }
    }

    /**
     * The presenter is created and attached once, and every later click reuses it.
     */
    private fun clickUpdates() {
        if (mApkUpdatePresenter == null) {
            mApkUpdatePresenter = ApkUpdatePresenter()
            mApkUpdatePresenter?.attachView(this)
        }
        mApkUpdatePresenter?.getApkUpdateBean()
    }

    /**
     * The "确认" text sits on the negative button and triggers logout; the positive "点错了" only
     * dismisses.
     */
    private fun clickLogout() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(resources.getString(R.string.system_setting_logout_warning))
            .setNegativeButton("确认") { dialog, _ ->
                dialog.dismiss()
                getMPresenter()?.logout()
            }
            .setPositiveButton("点错了") { dialog, _ -> dialog.dismiss() }
            .show()
        // Colours are applied after show(), because AlertDialog returns its buttons only once the
        // dialog has been created.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.text_color_666666))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.text_color_D4562B))
    }

    /**
     * Rows built without a routPath, such as account cancellation, never navigate here.
     */
    private fun jumpActivity(path: String) {
        if (path.isNotEmpty()) ARouter.getInstance().build(path).navigation()
    }

    /**
     * Each label is both the text shown on its row and the key the click handler and setItemHint
     * match on, so editing one string changes both.
     */
    private object Config {
        //修改密码
        const val change_password = "修改密码"

        //实名认证
        const val certification = "实名认证"

        //推送通知
        const val push = "推送通知"

        //检查更新
        const val check_updates = "检查更新"

        //意见反馈
        const val feedback = "意见反馈"

        //关于我们
        const val about_us = "关于我们"

        //账户注销
        const val logout = "账户注销"

        //item type
        const val item_type_default = 1
        const val item_type_isolation_line = 2
    }

    /**
     * Each row's layout is picked from Bean.type, and the push switch state is read from the
     * companion preference.
     */
    private class SystemSettingAdapter(
        data: MutableList<Bean>
    ) : BaseMultiItemQuickAdapter<SystemSettingAdapter.Bean, BaseViewHolder>(data) {
        init {
            // Maps each Bean.type value, returned by getItemType, to a row layout.
            addItemType(Config.item_type_default, R.layout.list_item_system_setting_type_default)
            addItemType(
                Config.item_type_isolation_line,
                R.layout.list_item_system_setting_type_isolation_line
            )
        }

        /**
         * Updates only the first row whose label matches; with no match nothing changes.
         */
        fun setItemHint(itemLabel: String, hint: String) {
            val size = data.size
            if (size > 0) for (i in 0 until size) {
                val bean = data[i]
                if (bean.label == itemLabel) {
                    bean.hint = hint
                    notifyItemChanged(i)
                    return
                }
            }
        }

        /**
         * Only default-type rows are bound; isolation lines use their layout as it is.
         */
        override fun convert(helper: BaseViewHolder?, item: Bean?) {
            if (item == null) return
            if (helper != null) {
                if (helper.itemViewType == Config.item_type_default) {
                    setDefaultValue(helper, item)
                }
            }
        }

        /**
         * Push rows show the switch and hide the hint and arrow; all other rows hide the switch
         * and show the hint.
         */
        private fun setDefaultValue(helper: BaseViewHolder, item: Bean) {
            helper
                .setText(R.id.tv_list_item_system_setting_type_default_label, item.label)
                .setText(R.id.tv_list_item_system_setting_type_default_hint, item.hint)
                .setImageResource(R.id.iv_list_item_system_setting_type_default_icon, item.icon)
                .setTextColor(
                    R.id.tv_list_item_system_setting_type_default_hint, ContextCompat.getColor(
                        helper.itemView.context, item.hintColor
                    )
                )
                .setGone(R.id.sc, item.isPush)
                .setGone(R.id.tv_list_item_system_setting_type_default_hint, item.isPush.not())
                .setGone(
                    R.id.iv_list_item_system_setting_type_default_arrows,
                    item.isPush.not()
                )
            // This overrides the arrow visibility set just above, so isRightArrows decides; the
            // push row has it false, so its arrow stays hidden either way.
            helper.getView<View>(R.id.iv_list_item_system_setting_type_default_arrows).visibility =
                if (item.isRightArrows) View.VISIBLE else View.GONE
            // The old listener is cleared first, so setting isChecked on a recycled holder does
            // not fire a previous row's listener and rewrite the preference.
            val sc = helper.getView<SwitchCompat>(R.id.sc)
            sc.setOnCheckedChangeListener(null)
            sc.isChecked = needPush()
            // Only the push row gets a listener; a toggle saves the flag, rebinds the list, then
            // resumes or stops JPush.
            if (item.isPush) {
                sc.setOnCheckedChangeListener { _, isChecked ->
                    setPush(isChecked)
                    notifyDataSetChanged()
                    if (isChecked) {
                        JPushManager.getInstance()?.resume()
                    } else {
                        JPushManager.getInstance()?.stop()
                    }
                }
            }
        }

        /**
         * hint is a var so that setItemHint can change it in place.
         */
        data class Bean(
            val type: Int = Config.item_type_default,
            val icon: Int,
            val label: String,
            var hint: String = "",
            val routPath: String = "",
            var hintColor: Int = R.color.text_color_999999,
            var isRightArrows: Boolean = true,
            var isPush: Boolean = false
        ) : MultiItemEntity {
            /**
             * The adapter uses this value to pick between the two layouts registered in init.
             */
            override fun getItemType(): Int = type
        }
    }
}
