/*
 * Shows one month's attendance details, either for the current user or for a chosen team member.
 * Both starters route to the same page, and the team starter also sends a flag plus the member's
 * id and name. Lazy fields read these extras, and year, month and staffId hand them to
 * LookPersonParticularsPresenter. Once setup finishes, the presenter runs the team or the self
 * request, and onNeatenAdapterBeanSuccess fills the list with the regrouped rows.
 */
package com.yz.checking_in.ui.statistics

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.MyStatusBarUtil
import com.yz.checking_in.R
import com.yz.checking_in.api.LookPersonParticularsBean
import com.yz.checking_in.ui.statistics.adapter.LookPersonParticularsAdapter
import com.yz.checking_in.ui.statistics.mvp.contract.LookPersonParticularsContract
import com.yz.checking_in.ui.statistics.mvp.presenter.LookPersonParticularsPresenter
import com.yz.checking_in.utils.LookPersonParticularsUtil

/**
 * 功能描述:查看个人考勤明细
 */
class LookPersonParticularsAct : BaseMvpActivity<LookPersonParticularsContract.View, LookPersonParticularsPresenter>(), LookPersonParticularsContract.View {

    companion object {
        // 参数类型定义
        private const val parameter_year = "parameter_year"
        private const val parameter_month = "parameter_month"

        // 团队中查看人员明细
        private const val parameter_is_team = "parameter_is_team"
        private const val parameter_team_person_id = "parameter_team_person_id"
        private const val parameter_team_person_name = "parameter_team_person_name"

        /**
         * 功能描述: 自己查看自己的详请
         */
        fun startActivity(context: Context, year: Int, month: Int) {
            // No team flag or id is sent here, so _isTeam reads false and staffId reads -1.
            ARouter.getInstance()
                    .build("/checkingIn/activity/lookPersonParticulars")
                    .withInt(parameter_year, year)
                    .withInt(parameter_month, month)
                    .navigation(context)
        }

        /**
         * 功能描述: 跳转个人考勤明细页
         */
        fun startTeamActivity(
                context: Context,
                year: Int,
                month: Int,
                teamPersonId: Int,
                teamPersonName: String) {
            // Sends the same year and month as the self view, plus the team flag set to true, the
            // member's id, and the name used as the page title.
            ARouter.getInstance()
                    .build("/checkingIn/activity/lookPersonParticulars")
                    .withInt(parameter_year, year)
                    .withInt(parameter_month, month)
                    .withBoolean(parameter_is_team, true)
                    .withInt(parameter_team_person_id, teamPersonId)
                    .withString(parameter_team_person_name, teamPersonName)
                    .navigation(context)
        }
    }

    /**
     * Each extra falls back to its default when the key is absent and also when the intent carries
     * no extras at all.
     */
    private val _year: Int by lazy {
        intent.extras?.getInt(parameter_year, -1) ?: -1
    }
    private val _month: Int by lazy {
        intent.extras?.getInt(parameter_month, -1) ?: -1
    }

    private val _isTeam: Boolean by lazy {
        intent.extras?.getBoolean(parameter_is_team, false) ?: false
    }
    private val _staffId: Int by lazy {
        intent.extras?.getInt(parameter_team_person_id, -1) ?: -1
    }

    override fun createPresenter(): LookPersonParticularsPresenter {
        return LookPersonParticularsPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_look_person_particulars
    }

    override val year: Int get() {
        return _year
    }

    override val month: Int get() {
        return _month
    }

    /**
     * Exposes the member id sent by startTeamActivity, or -1 for the self view.
     */
    override val staffId: Int get() {
        return _staffId
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the dark status bar text is applied again
        // whenever the page comes back to the foreground.
        MyStatusBarUtil.setStatusBarTextDark(this, true)
    }

    override fun createLater() {
        MyStatusBarUtil.setTransparent(this)
        MyStatusBarUtil.tryImmersion(this, findViewById(R.id.view_top))
        // The team view uses the passed member name as the title, falling back to 查看明细 when no
        // name was sent. The self view always uses 考勤明细.
        setToolbarNavigationTitle(findViewById(R.id.toolbar_look_person_particulars), (if (_isTeam) intent.extras?.getString(parameter_team_person_name, "查看明细") else "考勤明细") ?: "查看明细")
        initRecyclerView()

        // Posted so the request runs after createLater finishes. _isTeam decides which of the two
        // presenter requests is made.
        findViewById<RecyclerView>(R.id.rv_look_person_particulars).post {
            if (_isTeam) {
                mPresenter?.httpGetLookTeamPersonParticulars()
            } else {
                mPresenter?.httpGetLookPersonParticulars()
            }
        }
    }

    override fun onGetLookPersonParticularsSuccess(list: List<LookPersonParticularsBean>) {
    }

    override fun onGetLookTeamPersonParticularsSuccess(list: List<LookPersonParticularsBean>) {
    }


    /**
     * Replaces the adapter's contents with the regrouped rows. The raw lists from the two
     * callbacks above are not displayed directly.
     */
    override fun onNeatenAdapterBeanSuccess(list: MutableList<LookPersonParticularsUtil.Bean>) {
        mAdapter.setNewData(list)
    }

    /**
     * Created on first use, which happens in initRecyclerView, so later data goes to the same
     * instance the RecyclerView holds.
     */
    private val mAdapter by lazy {
        LookPersonParticularsAdapter()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_look_person_particulars).apply {
            // Lays the rows out as a vertical list that is not reversed.
            layoutManager = LinearLayoutManager(this@LookPersonParticularsAct, LinearLayout.VERTICAL, false)
            adapter = mAdapter
        }
    }

}
