/*
 * Edits one language-skill entry of a resume. The resume id and an optional existing entry come
 * from the intent extras, and an existing entry fills the screen through setValue. The language,
 * dictation ability and read-write ability are each shown as text but held as ids in the m*
 * fields. Bottom pickers list the msg strings of lazily loaded Realm lists and write the matching
 * id back. The save button asks the presenter to update, the contract getters expose the current
 * ids, and on success a ResumeUpdateSuccess event is posted and the screen closes.
 */
package com.yz.recruit.ui.resume

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.bean.ResumeLanguageSkillsBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateLanguageSkillsContract
import com.yz.recruit.mvp.presenter.UpdateLanguageSkillsPresenter
import kotlinx.android.synthetic.main.activity_update_language_skills.*
import org.greenrobot.eventbus.EventBus

/**
 * desc   : 语言能力 Activity
 */
class UpdateLanguageSkillsActivity : BaseMvpActivity<UpdateLanguageSkillsContract.View, UpdateLanguageSkillsPresenter>(), UpdateLanguageSkillsContract.View {

    /**
     * Every id field uses -1 for "not set"; mResumeId must be replaced from the extras, or
     * createLater throws.
     */
    private var mResumeId = -1
    /**
     * Stays -1 unless an existing entry bean is passed in through the extras.
     */
    private var mId = -1
    private var mLanguage = -1
    private var mDictationAbility = -1
    private var mReadAndWriteAbility = -1

    /**
     * Lazy, so the Realm query runs on first use, which is either setValue or the first picker
     * tap.
     */
    private val languageList by lazy { RealmUtils.getLanguagesList(realmManager.getLocalInstance()) }
    private val abilityList by lazy { RealmUtils.getSkilledTypeList(realmManager.getLocalInstance()) }
    /**
     * Built by mapping languageList in order, so picker row i names the same entry as
     * languageList[i]; the showPicker callback depends on this alignment.
     */
    private val pickerLanguageList by lazy { languageList.map { it.msg }.toMutableList() }
    /**
     * Built from abilityList in the same order and shared by both ability pickers.
     */
    private val pickerAbilityList by lazy { abilityList.map { it.msg }.toMutableList() }

    override fun createPresenter() = UpdateLanguageSkillsPresenter()

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_update_language_skills, "语言能力")
        initEvent()
        // The run block stores the resume id as a side effect and returns the bean; if there is no
        // extras bundle, the bean is null and mResumeId stays -1.
        val languageSkillsBean = intent.extras?.run {
            mResumeId = getInt(Config.parameters_resume_id, -1)
            getParcelable<ResumeLanguageSkillsBean>(Config.parameters_language_skills_bean)
        }
        // A missing bundle and a missing key both end here with -1 and stop the screen with an
        // exception; a missing bean alone is allowed and leaves every field unset.
        if (mResumeId == -1) throw NullPointerException("参数未传 parameters_resume_id [简历Id]")
        languageSkillsBean?.let { setValue(it) }
    }

    override fun getLayoutRes() = R.layout.activity_update_language_skills

    override fun getResumeId() = mResumeId

    override fun getLanguageSkillsId() = mId

    override fun getLanguage() = mLanguage

    override fun getDictationAbility() = mDictationAbility

    override fun getReadAndWriteAbility() = mReadAndWriteAbility

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onUpdateLanguageSkillsSuccess() {
        showMsg("保存成功")
        // Posted before finish so any subscriber to ResumeUpdateSuccess is told the resume changed
        // while this screen closes.
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()
    }

    private fun initEvent() {
        //保存
        btn_update_language_skills_save.setSignClickListener(5) {
            mPresenter?.updateLanguageSkills()
        }
        //语种选择
        cl_update_language_skills_language.setOnClickListener {
            showPicker(Config.select_picker_type_language, "语种", pickerLanguageList)
        }
        //听写能力
        cl_update_language_skills_dictation_ability.setOnClickListener {
            // Both ability pickers use the same string list; only the pickerType constant decides
            // which field receives the choice.
            showPicker(Config.select_picker_type_dictation_ability, "听写能力", pickerAbilityList)
        }
        //读写能力
        cl_update_language_skills_read_and_write_ability.setOnClickListener {
            showPicker(Config.select_picker_type_read_and_write_ability, "读写能力", pickerAbilityList)
        }
    }

    /**
     * 参数回填
     */
    private fun setValue(languageSkillsBean: ResumeLanguageSkillsBean) {
        //Id
        mId = languageSkillsBean.id
        //语言
        mLanguage = languageSkillsBean.name?.toInt() ?: -1
        //听写能力
        mDictationAbility = languageSkillsBean.sayType
        //读写能力
        mReadAndWriteAbility = languageSkillsBean.writeType
        //语言
        languageList.forEach { childBean ->
            if (getLanguage() == childBean.id) tv_update_language_skills_language.text = childBean.msg
        }
        //听写能力
        abilityList.forEach { childBean ->
            if (getDictationAbility() == childBean.id) tv_update_language_skills_dictation_ability.text = childBean.msg
        }
        //读写能力
        abilityList.forEach { childBean ->
            if (getReadAndWriteAbility() == childBean.id) tv_update_language_skills_read_and_write_ability.text = childBean.msg
        }
    }

    /**
     * 底部 Picker
     * @param pickerType Int Picker类型：语种/听写能力/读写能力
     * @param title String 标题
     * @param items List<String>
     */
    private fun showPicker(pickerType: Int, title: String, items: List<String>) {
        // options1 is the selected row index and indexes the source list directly. For example,
        // choosing the third language gives options1 = 2, shows languageList[2].msg and stores
        // languageList[2].id in mLanguage.
        val pvOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
            when (pickerType) {
                Config.select_picker_type_language -> {
                    val childBean = languageList[options1]
                    tv_update_language_skills_language.text = childBean.msg
                    mLanguage = childBean.id
                }
                Config.select_picker_type_dictation_ability -> {
                    val childBean = abilityList[options1]
                    tv_update_language_skills_dictation_ability.text = childBean.msg
                    mDictationAbility = childBean.id
                }
                Config.select_picker_type_read_and_write_ability -> {
                    val childBean = abilityList[options1]
                    tv_update_language_skills_read_and_write_ability.text = childBean.msg
                    mReadAndWriteAbility = childBean.id
                }
            }
        }.setupDefault().setDecorView(rl_update_language_skills_root).build<String>()
        pvOptions.setTitleText(title)
        pvOptions.setPicker(items)
        pvOptions.show(true)
    }

    //region 静态属性

    object Config {
        //region Picker类型

        /**
         * 语种
         */
        const val select_picker_type_language = 10

        /**
         * 听写能力
         */
        const val select_picker_type_dictation_ability = 11

        /**
         * 读写能力
         */
        const val select_picker_type_read_and_write_ability = 12

        //endregion

        //region 参数

        const val parameters_resume_id = "parameters_resume_id"
        /**
         * Callers must put the resume id as an Int and the optional entry as a Parcelable under
         * these keys.
         */
        const val parameters_language_skills_bean = "parameters_language_skills_bean"

        //endregion
    }

    //endregion

    override fun useRealm() = true
}
