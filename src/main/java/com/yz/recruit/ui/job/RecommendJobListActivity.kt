/*
 * Shows a list of recommended jobs handed over in the launching intent and opens a job's detail
 * screen when a row is tapped. afterLayout sets the toolbar title and calls initRecycler to build
 * the adapter. It then reads the parcelable list stored under Config.parameters_list and passes it
 * to the adapter. The adapter loads the salary, work-year and education lookup lists from the
 * Realm when it is built. When binding each row, it turns the job's numeric ids into display text
 * using those lists.
 */
package com.yz.recruit.ui.job

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseActivity
import com.yz.baselib.utils.TimeUtils
import com.yz.realmelibrary.RealmUtils
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.bean.RecommendJobBean
import com.yz.viewlibrary.view.ToolbarNavigationView
import io.realm.Realm
import java.util.Objects

/**
 * 推荐的职位列表
 */
class RecommendJobListActivity : BaseActivity() {
    /**
     * Assigned in initRecycler, which afterLayout calls before setNewData; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: RecommendJobListAdapter

    override fun getLayoutRes(): Int {
        return R.layout.activity_recommend_job_list
    }

    override fun useRealm(): Boolean {
        return true
    }

    override fun afterLayout() {
        //初始化标题
        setToolbarNavigationTitle(
            findViewById<View>(R.id.toolbar_recommend_job_list) as ToolbarNavigationView,
            "招聘职位"
        )
        //初始化 RecyclerView
        initRecycler()
        //获取数据
        val arguments = intent.extras
        // With no extras the list stays empty. With extras but no list under the key, the elvis
        // throws a NullPointerException.
        if (arguments != null) {
            val recommendJobList: ArrayList<RecommendJobBean> =
                arguments.getParcelableArrayList(Config.parameters_list)
                    ?: throw NullPointerException("招聘职位 parametersList 参数未传")
            //设置数据
            mAdapter.setNewData(recommendJobList)
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecycler() {
        // The adapter queries its three lookup lists in its init block, so
        // realmManager.localInstance must be usable at this point.
        mAdapter = RecommendJobListAdapter(realmManager.localInstance)
        val listView = findViewById<RecyclerView>(R.id.rv_recommend_job_list)
        listView.adapter = mAdapter
        //设置 item 点击监听
        mAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val bean = mAdapter.getItem(position)
            // getItem returns null for a position outside the data, so such a tap does nothing.
            if (bean != null) {
                jumpJobDetailsActivity(bean.id)
            }
        }
    }

    //=========================================== 页面跳转方法 ===========================================

    /**
     * 跳转职位详情页面
     * @param jobId 职位 id
     */
    private fun jumpJobDetailsActivity(jobId: Int) {
        // The detail route receives the job id under the key "parametersId".
        ARouter.getInstance()
            .build("/recruit/activity/jobDetails")
            .withInt("parametersId", jobId)
            .navigation()
    }

    //=========================================== 页面跳转方法 ===========================================

    //============================================== Adapter ==============================================
    /**
     * 推荐职位 Adapter
     */
    private class RecommendJobListAdapter(mRealm: Realm) :
        BaseQuickAdapter<RecommendJobBean, BaseViewHolder>(R.layout.list_item_recommend_job) {
        private val salaryList: List<ConfigurationChildBean>
        private val wordYearList: List<ConfigurationChildBean>
        private val educationList: List<ConfigurationChildBean>

        init {
            salaryList = RealmUtils.getSalaryList(mRealm)
            wordYearList = RealmUtils.getWordYearList(mRealm)
            educationList = RealmUtils.getEducationList(mRealm)
        }

        override fun convert(helper: BaseViewHolder?, item: RecommendJobBean) {
            Objects.requireNonNull(item, "item is null")
            helper?.let {
                // A null updateTime shows as an empty string. Otherwise the string is parsed and
                // reformatted to minute precision with the pattern yyyy-MM-dd HH:mm.
                val updateTime = if (item.updateTime == null) {
                    ""
                } else {
                    TimeUtils.getDateTimerToString(
                        TimeUtils.getStringToDateTimer(item.updateTime),
                        "yyyy-MM-dd HH:mm"
                    )
                }
                //初始化控件
                helper.setText(R.id.list_item_resume_database_name_tv, item.jobName) //职位名称
                helper.setText(R.id.list_item_resume_database_update_time_tv, updateTime) //更新时间
                setSalaryText(helper, item.salary) //月薪
                setRestrictText(
                    helper,
                    item.cityName,
                    item.workYear,
                    item.education
                ) //工作经验、学历
            }
        }

        /**
         * 显示那个月薪
         * @param helper .
         * @param salaryId 月薪 id
         */
        private fun setSalaryText(
            helper: BaseViewHolder,
            salaryId: Int
        ) {
            // Linear scan over the lookup list. If several entries match, the last one's msg is
            // shown. If none match, setText is not called and the view keeps its current text.
            for (bean in salaryList) {
                if (bean.id == salaryId) {
                    //显示月薪
                    helper.setText(R.id.list_item_home_update_tv, bean.msg)
                }
            }
        }

        /**
         * 显示城市、匹配的工作经验和学历
         */
        private fun setRestrictText(
            helper: BaseViewHolder,
            cityName: String?,
            workYearId: Int,
            educationId: Int
        ) {
            // Builds "city | work year | education", with a separator only between parts that are
            // present. For example, a null city with work year "A" and education "B" gives "A |
            // B". City "C" with no id matches gives "C".
            val restrict = StringBuilder()
            restrict.append(cityName ?: "")
            //显示工作经验
            for (bean in wordYearList) {
                if (bean.id == workYearId) {
                    // Checking length first keeps a leading " | " off the text when the city is
                    // null or empty.
                    if (restrict.isNotEmpty()) {
                        restrict.append(" | ")
                    }
                    restrict.append(bean.msg)
                }
            }
            //显示学历
            for (bean in educationList) {
                if (bean.id == educationId) {
                    if (restrict.isNotEmpty()) {
                        restrict.append(" | ")
                    }
                    restrict.append(bean.msg)
                }
            }
            //设置到控件上
            helper.setText(R.id.list_item_resume_database_job_tv, restrict)
        }
    } //============================================== Adapter ==============================================

    /**
     * Holds the extras key that callers must use when putting the job list into the intent.
     */
    object Config {
        /**接收参数**/
        const val parameters_list = "parametersList"
    }
}
