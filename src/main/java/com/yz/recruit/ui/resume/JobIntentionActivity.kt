/*
 * Shows the edit screen for a resume's job intention, with rows for position, industry, work
 * location, salary, status and, unless the status id is 4, arrival time. Each row opens a picker.
 * createLater reads the ResumeChildData extra, copies its ids into the m…Id fields and fills row
 * labels from Realm lists. It then requests provinces, and onGetProvincesListSuccess fills the
 * location label. Picker callbacks overwrite the ids and labels, which the contract properties
 * (job, industry, salary, …) expose. The footer button calls updateJobIntention, and
 * onUpdateSuccess posts ResumeUpdateSuccess and closes the screen.
 */
package com.yz.recruit.ui.resume

import android.os.Handler
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.contrarywind.interfaces.IPickerViewData
import com.yz.baselib.api.CityInfoForPushBean
import com.yz.baselib.api.ProvinceBean
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.configuration.ProvincesContract
import com.yz.baselib.configuration.ProvincesPresenter
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.adapter.JobIntentionAdapter
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.help.JobIntentionHelp
import com.yz.recruit.mvp.contract.JobIntentionContract
import com.yz.recruit.mvp.presenter.JobIntentionPresenter
import kotlinx.android.synthetic.main.activity_job_intention.*
import kotlinx.android.synthetic.main.view_resume_save_footer.view.*
import org.greenrobot.eventbus.EventBus

class JobIntentionActivity : BaseMvpActivity<JobIntentionContract.View, JobIntentionPresenter>(),
    JobIntentionContract.View, ProvincesContract.View {


    /**
     * Also creates the provinces presenter. afterLayout attaches it, and onDestroy detaches it and
     * sets it to null, so every use goes through ?.
     */
    override fun createPresenter(): JobIntentionPresenter {
        mProvincesPresenter = ProvincesPresenter()
        return JobIntentionPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mProvincesPresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mProvincesPresenter?.detachView()
        mProvincesPresenter = null
    }

    override fun createLater() {

        setToolbarNavigationTitle(toolbar_job_intention, "编辑求职意向")

        // Must run before setupDefault, because setDefaultValue reads the lateinit mAdapter and
        // would throw if it were not assigned yet.
        initRecycler()

        intent.extras?.run {
            resumeData = getParcelable(Config.parameters)
        }
        // finish() does not leave this method; with a null resumeData, setupDefault skips its body
        // through ?.run and the province request is still posted.
        if (resumeData == null) finish()

        setupDefault()

        // The result arrives in onGetProvincesListSuccess, which relies on mAdapter having been
        // set by initRecycler above.
        Handler().postDelayed({
            mProvincesPresenter?.httpGetProvincesList()
        }, 50)
    }

    override fun getLayoutRes(): Int = R.layout.activity_job_intention


    private var mProvincesPresenter: ProvincesPresenter? = null

    /**
     * Filled from the intent extra stored under Config.parameters.
     */
    private var resumeData: ResumeChildData? = null
    private lateinit var mAdapter: JobIntentionAdapter

    //地址数据源

    private var mListCity: List<ProvinceBean>? = null

    //配置文件数据源

    private val listJob by lazy {
        // Each list is loaded from Realm on first access through realmManager.localInstance;
        // setDefaultValue is the first reader.
        RealmUtils.getCategoryAllList(realmManager.localInstance)
    }
    private val listIndustry by lazy {
        RealmUtils.getIndustryList(realmManager.localInstance)
    }
    private val listSalary by lazy {
        RealmUtils.getSalaryList(realmManager.localInstance)
    }
    private val listWorkStatus by lazy {
        RealmUtils.getWorkFindStateList(realmManager.localInstance)
    }
    private val listExpectedTime by lazy {
        RealmUtils.getWorkOnStateList(realmManager.localInstance)
    }

    /**
     * -1 means nothing chosen. Values come from resumeData in setupDefault and from picker
     * callbacks.
     */
    private var mJobIntentionId = -1
    override val job: Int get() = mJobIntentionId
    private var mIntentionId = -1 //行业
    override val industry: Int get() = mIntentionId
    private var mSalaryId = -1 //薪资
    override val salary: Int get() = mSalaryId
    private var mWorkStatusId: Int = -1 //状态
    override val workStatus: Int get() = mWorkStatusId
    private var mCityId = -1
    /**
     * Holds a district id, the third level under province and city, and is matched against
     * district ids only.
     */
    override val wordAddress: Int get() = mCityId
    private var mExpectedTimeId = -1
    override val time: Int get() = mExpectedTimeId

    /**
     * Posts the event on the default EventBus before finishing, so it is sent while this screen
     * still exists.
     */
    override fun onUpdateSuccess() {
        showMsg("保存成功")
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()
    }

    /**
     * Required by ProvincesContract.View; this screen does nothing with city info.
     */
    override fun onGetCityInfoForPushSuccess(bean: CityInfoForPushBean?) {}

    override fun onGetCityInfoSuccess() {}

    /**
     * msg is a string resource id, not the text itself.
     */
    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onGetProvincesListSuccess(list: List<ProvinceBean>) {
        mListCity = list
        setWorkAddressValue()
    }

    /**
     * Looks up the district whose id equals wordAddress by scanning province, then city, then
     * district. With no match, or a null mListCity, the label is left unchanged but the list is
     * still refreshed.
     */
    private fun setWorkAddressValue() {

        val itemBean = mAdapter.getItemBean("期望工作地点")
        // a match moves on to the next province
        mListCity?.forEach outer@{
            it.dataList.forEach { cityInfo ->
                cityInfo.dataList.forEach { areaInfo ->
                    if (wordAddress == areaInfo.id) {
                        itemBean?.label = areaInfo.name
                        return@outer
                    }
                }
            }
        }

        mAdapter.notifyDataSetChanged()

    }

    /**
     * The clicked position is stored so picker callbacks know which row to relabel. Rows are
     * dispatched by exact title text, so these strings must match mDataList and getAdapterTime.
     * Each get…PickerData call assigns its list before the !!, and an empty list makes
     * showAloneOptionPicker return without showing anything.
     */
    private fun initRecycler() {
        mAdapter = JobIntentionAdapter(mDataList)
        rv_job_intention.adapter = mAdapter
        mAdapter.addFooterView(getFooterView())
        mAdapter.setOnItemClickListener { _, _, position ->
            itemSelectPosition = position
            mAdapter.getItem(position)?.run {
                when (title) {
                    "意向职位" -> {
                        showJobIntentionPicker()
                    }
                    "期望从事行业" -> {
                        getIndustryPickerData()
                        showAloneOptionPicker(listIndustryPicker!!, "选择从事行业")
                    }
                    "期望月薪" -> {
                        getSalaryPickerData()
                        showAloneOptionPicker(listSalaryPicker!!, "选择期望薪资")
                    }
                    "目前状态" -> {
                        getWorkStatusPickerData()
                        showAloneOptionPicker(listWorkStatusPicker!!, "选择工作状态")
                    }
                    "期望工作地点" -> {
                        getCityPickerData()
                        showCityPicker()
                    }
                    "到岗时间" -> {
                        getExpectedTimePickerData()
                        showAloneOptionPicker(listExpectedTimePicker!!, "选择到岗时间")
                    }
                }
            }

        }
    }

    /**
     * Inflated without a parent. The save button only asks the presenter to save, and the
     * presenter reads the current ids through the overridden properties.
     */
    private fun getFooterView(): View {
        return layoutInflater.inflate(R.layout.view_resume_save_footer, null).apply {

            btn_resume_save_footer.setSignClickListener {
                mPresenter?.updateJobIntention()
            }

        }
    }

    /**
     * -1 until a row is clicked; every picker callback depends on it.
     */
    private var itemSelectPosition = -1

    /**
     * Five fixed rows. The "到岗时间" row is always appended at the end, and the removal in
     * showAloneOptionPicker relies on it being last.
     */
    private val mDataList = mutableListOf(
        JobIntentionAdapter.Bean("意向职位", "", R.string.choose_job_intention_hint),
        JobIntentionAdapter.Bean("期望从事行业", "", R.string.choose_expect_engaged_in_intention_hint),
        JobIntentionAdapter.Bean("期望工作地点", "", R.string.choose_expect_work_address_hint),
        JobIntentionAdapter.Bean("期望月薪", "", R.string.choose_expect_salary_hint),
        JobIntentionAdapter.Bean("目前状态", "", R.string.choose_work_status_hint)
    )

    /**
     * This member function is the one called from createLater; the imported setupDefault extension
     * is the one applied to OptionsPickerBuilder.
     */
    private fun setupDefault() {
        resumeData?.run {

            mJobIntentionId = jobWant
            mIntentionId = industryId
            mSalaryId = salary
            mCityId = jobCityId
            mWorkStatusId = workFindState
            mExpectedTimeId = workOnState

            setDefaultValue()

        }
    }

    /**
     * The job label is found in two levels: JobIntentionHelp gives the parent id, and the child is
     * then searched in that parent's data. The industry, salary and status loops do not stop
     * early, so with duplicate ids the last match sets the label. The time row is appended only
     * when isAddTimeBean allows it.
     */
    private fun setDefaultValue() {

        val itemJobIntention = mAdapter.getItemBean("意向职位")
        val itemIndustry = mAdapter.getItemBean("期望从事行业")
        val itemSalary = mAdapter.getItemBean("期望月薪")
        val itemWorkStatus = mAdapter.getItemBean("目前状态")

        val parentId = JobIntentionHelp.getJobIntentionParentId(mJobIntentionId.toString())


        // return@outer leaves only the current outer iteration, so later parents are still
        // scanned.
        listJob.forEach outer@{
            if (parentId == it.id) {
                it.data?.data?.forEach { child ->
                    if (job == child.id) {
                        itemJobIntention?.label = child.name
                        return@outer
                    }
                }
            }

        }
        listIndustry.forEach {
            if (industry == it.id) {

                itemIndustry?.label = it.msg
            }
        }
        listSalary.forEach {
            if (salary == it.id) {
                itemSalary?.label = it.msg
            }
        }
        listWorkStatus.forEach {
            if (workStatus == it.id) {
                itemWorkStatus?.label = it.msg
            }
        }

        if (isAddTimeBean()) {
            val adapterTime = getAdapterTime()
            listExpectedTime.forEach {
                if (time == it.id) {
                    adapterTime.label = it.msg
                }
            }
            // Appended to mDataList, the list given to the adapter, followed by a full refresh.
            mDataList.add(adapterTime)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Returns false only for status id 4, and in that case also resets the arrival-time id to -1
     * so time reads -1. Example: status 4 gives false and time -1; status 2 gives true and leaves
     * time unchanged.
     */
    private fun isAddTimeBean(): Boolean {
        val isStateOnWork = workStatus != 4
        if (!isStateOnWork) {
            mExpectedTimeId = -1
        }
        return isStateOnWork
    }

    private fun isTimeBeanExist() = mAdapter.getItemBean("到岗时间") != null

    private fun getAdapterTime() = JobIntentionAdapter.Bean("到岗时间", "", R.string.choose_expected_time_for_duty_hint)


    /**
     * 行业
     */
    private var listIndustryPicker: MutableList<PickerBean>? = null

    /**
     * 薪资
     */
    private var listSalaryPicker: MutableList<PickerBean>? = null

    /**
     * 状态
     */
    private var listWorkStatusPicker: MutableList<PickerBean>? = null

    /**
     * 求职时间
     */
    private var listExpectedTimePicker: MutableList<PickerBean>? = null

    /**
     * 工作地点
     */
    private var listProvincePicker: MutableList<PickerBean>? = null
    /**
     * Indexed as [province][city], parallel to listProvincePicker and to mListCity's order.
     */
    private var listCityPicker: MutableList<MutableList<PickerBean>>? = null
    private var listDistrictPicker: MutableList<MutableList<MutableList<PickerBean>>>? = null


    /**
     * 求职意向
     */
    private var mListJobIntentionPicker: MutableList<PickerBean>? = null
    /**
     * Entry i holds the children of parent i in mListJobIntentionPicker; both lists grow in step.
     */
    private var mListChildJobIntentionPicker: MutableList<MutableList<PickerBean>>? = null

    /**
     * Rebuilds both lists when either is null or empty. Entries whose data is null are skipped in
     * both lists, which keeps the indices aligned. Parent entries take the id and name of it.data.
     */
    private fun getJobIntentionData() {
        if (!(mListJobIntentionPicker.isNullOrEmpty() || mListChildJobIntentionPicker.isNullOrEmpty())) return
        mListJobIntentionPicker = arrayListOf()
        mListChildJobIntentionPicker = arrayListOf()
        listJob.forEach {
            val parent = it.data
            if (parent == null) return@forEach
            mListJobIntentionPicker!!.add(PickerBean(parent.id, parent.name))
            val childList = arrayListOf<PickerBean>()
            parent.data?.run {
                forEach {
                    childList.add(PickerBean(it.id, it.name))
                }

            }
            mListChildJobIntentionPicker!!.add(childList)
        }
    }

    /**
     * Built once and then reused. If the Realm list is empty, this list stays empty and is rebuilt
     * on every click.
     */
    private fun getIndustryPickerData() {
        if (listIndustryPicker.isNullOrEmpty()) {
            listIndustryPicker = arrayListOf()
            listIndustry.forEach {
                listIndustryPicker!!.add(PickerBean(it.id, it.msg))
            }
        }
    }

    private fun getSalaryPickerData() {


        if (listSalaryPicker.isNullOrEmpty()) {
            listSalaryPicker = arrayListOf()
            listSalary.forEach {
                listSalaryPicker!!.add(PickerBean(it.id, it.msg))
            }
        }
    }

    private fun getWorkStatusPickerData() {

        if (listWorkStatusPicker.isNullOrEmpty()) {
            listWorkStatusPicker = arrayListOf()
            listWorkStatus.forEach {
                listWorkStatusPicker!!.add(PickerBean(it.id, it.msg))
            }
        }
    }

    private fun getExpectedTimePickerData() {
        if (listExpectedTimePicker.isNullOrEmpty()) {
            listExpectedTimePicker = arrayListOf()
            listExpectedTime.forEach {
                listExpectedTimePicker!!.add(PickerBean(it.id, it.msg))
            }
        }
    }

    /**
     * Builds three parallel levels in mListCity's order: provinces, the cities of each province,
     * and the districts of each city. It runs only while all three are empty. If mListCity is
     * still null, the lists stay empty and are built on a later click; showCityPicker then reports
     * the missing data.
     */
    private fun getCityPickerData() {

        if (listProvincePicker.isNullOrEmpty() && listCityPicker.isNullOrEmpty() && listDistrictPicker.isNullOrEmpty()) {
            listProvincePicker = arrayListOf()
            listCityPicker = arrayListOf()
            listDistrictPicker = arrayListOf()
            mListCity?.forEach { province ->
//                省
                listProvincePicker?.add(PickerBean(province.id, province.name))


                val citys = ArrayList<PickerBean>()
                val areas = ArrayList<MutableList<PickerBean>>()
//                市
                val cityInfo = province.dataList
                cityInfo.forEach {
//                    市
                    citys.add(PickerBean(it.id, it.name))
//                    区
                    val districts = ArrayList<PickerBean>()
                    it.dataList.forEach { address ->
                        districts.add(PickerBean(address.id, address.name))
                    }
                    //添加省下面的所有区数据
                    areas.add(districts)
                }
                //添加省下面的所有市数据
                listCityPicker?.add(citys)
                //添加地区数据
                listDistrictPicker?.add(areas)
            }

        }
    }

    /**
     * Single-column picker; options1 indexes list directly. The row is relabelled through
     * itemSelectPosition, and the row title decides which id field receives the chosen id.
     */
    private fun showAloneOptionPicker(list: List<PickerBean>, title: String) {
        if (list.isEmpty()) return
        OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                option2: Int,
                options3: Int,
                v: View?
            ) {
                val pickerBean = list[options1]
                mAdapter.updateItemLabel(itemSelectPosition, pickerBean.label)
                when (mAdapter.getItem(itemSelectPosition)?.title ?: "") {
                    "到岗时间" -> {
                        mExpectedTimeId = pickerBean.id
                    }

                    "期望从事行业" -> {
                        mIntentionId = pickerBean.id

                    }
                    "期望月薪" -> {
                        mSalaryId = pickerBean.id
                    }
                    "目前状态" -> {
                        // Status changes add or remove the arrival-time row. Example: with five
                        // rows, picking status 2 appends the row at index 5; picking 4 afterwards
                        // removes index 5 and resets the time id to -1.
                        mWorkStatusId = pickerBean.id
                        if (isAddTimeBean()) {
                            if (!isTimeBeanExist()) {
                                mDataList.add(getAdapterTime())
                                mAdapter.data.run {
                                    // lastIndex is read after the add, so it is the new row's
                                    // position.
                                    mAdapter.notifyItemInserted(lastIndex)
                                }
                            }
                        } else {
                            if (isTimeBeanExist()) {
                                // Assumes the arrival-time row is the last entry, as guaranteed by
                                // every place that appends it.
                                val removeIndex = mDataList.lastIndex
                                mDataList.removeAt(removeIndex)
                                mAdapter.notifyItemRemoved(removeIndex)
                            }
                        }

                    }
                }
            }
        }).setupDefault().run {
            // Attaches the picker to this screen's root layout.
            setDecorView(rl_job_intention_root)
            build<PickerBean>()
        }.apply {
            setTitleText(title)
            setPicker(list)
            show(true)
        }
    }

    /**
     * Two linked columns. Only the child's id and label are stored; the parent column serves for
     * navigation.
     */
    private fun showJobIntentionPicker() {
        getJobIntentionData()

        OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            mListChildJobIntentionPicker!![options1][option2].run {
                mJobIntentionId = id
                mAdapter.updateItemLabel(itemSelectPosition, label)
            }
        }).setupDefault().run {
            setDecorView(rl_job_intention_root)
            build<PickerBean>()
        }.apply {
            setTitleText("选择意向职位")
            setPicker(mListJobIntentionPicker, mListChildJobIntentionPicker)
            show(true)
        }

    }

    /**
     * The callback indexes mListCity directly by the three options. This works because
     * getCityPickerData built the picker lists in the same order. Only the district id is stored.
     */
    private fun showCityPicker() {
        if (mListCity == null) {
            showMsg("城市数据未获取到")
            return

        }
        OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            val areaInfo = mListCity!![options1].dataList[options2].dataList[options3]
            mCityId = areaInfo.id
            mAdapter.getItemBean("期望工作地点")?.label = areaInfo.name
            mAdapter.notifyDataSetChanged()
        }).setupDefault().run {
            setDecorView(rl_job_intention_root)
            build<PickerBean>()
        }.apply {
            setTitleText("请选择期望工作地址")
            setPicker(listProvincePicker, listCityPicker, listDistrictPicker)
            // Each time it opens, the picker starts on the first province instead of the saved
            // location.
            setSelectOptions(0)
            show(true)
        }

    }

    /**
     * Makes realmManager available to the lazy Realm lists.
     */
    override fun useRealm(): Boolean = true


    /**
     * Carries the id back to the callbacks; getPickerViewText supplies the text shown in the
     * wheel.
     */
    private class PickerBean(val id: Int, val label: String) : IPickerViewData {

        override fun getPickerViewText() = label
    }

    /*
    * 参数常量
    * */
    object Config {
        /*
        * ResumeChildData
        * */
        const val parameters = "parameters"
    }

}
