/*
 * Edits one professional-skill entry of a resume. The skill name and usage time are typed into two
 * text fields, while the mastery level is picked from a Realm-backed list and held as an id. The
 * resume id and an optional existing entry come from the intent extras, and an entry fills the
 * fields through setValue. The contract getters expose the current values, the save button asks
 * the presenter to update, and success posts ResumeUpdateSuccess and closes the screen. The soft
 * keyboard is hidden on unconsumed touches, on save and before the picker opens.
 */
package com.yz.recruit.ui.resume

import android.view.MotionEvent
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.ext.setupDefault
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.realmelibrary.RealmUtils
import com.yz.recruit.R
import com.yz.recruit.bean.ResumeProfessionalSkillBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateProfessionalSkillContract
import com.yz.recruit.mvp.presenter.UpdateProfessionalSkillPresenter
import kotlinx.android.synthetic.main.activity_update_professional_skill.*
import org.greenrobot.eventbus.EventBus

/**
 * desc   : 专业技能 Activity
 */
class UpdateProfessionalSkillActivity : BaseMvpActivity<UpdateProfessionalSkillContract.View, UpdateProfessionalSkillPresenter>(), UpdateProfessionalSkillContract.View {

    /**
     * The ids use -1 for "not set"; the resume id must come from the extras, or createLater
     * throws.
     */
    private var mResumeId = -1
    private var mId = -1
    private var mAbility = -1

    /**
     * Loaded from Realm on first use, which is either setValue or the first picker tap.
     */
    private val abilityList by lazy { RealmUtils.getSkilledTypeList(realmManager.getLocalInstance()) }
    /**
     * Mapped in order from abilityList, so picker row i matches abilityList[i].
     */
    private val pickerAbilityList by lazy { abilityList.map { it.msg }.toMutableList() }

    /**
     * 触摸事件隐藏软键盘
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Activity.onTouchEvent is reached only when no view consumed the touch, so tapping empty
        // space closes the keyboard; the event is still passed to the base handler.
        hideSoftKeyboard()
        return super.onTouchEvent(event)
    }

    override fun createPresenter() = UpdateProfessionalSkillPresenter()

    override fun createLater() {
        setToolbarNavigationTitle(toolbar_update_professional_skill, "专业技能")
        initEvent()
        // The resume id is stored as a side effect while the bean is the block's result; a missing
        // bundle leaves both unset.
        val professionalSkillBean = intent.extras?.run {
            mResumeId = getInt(Config.parameters_resume_id, -1)
            getParcelable<ResumeProfessionalSkillBean>(Config.parameters_professional_skill_bean)
        }
        // Without a resume id the screen stops here; a missing bean only means the fields start
        // empty.
        if (mResumeId == -1) throw NullPointerException("参数未传 parameters_resume_id [简历Id]")
        professionalSkillBean?.let { setValue(it) }
    }

    override fun getLayoutRes() = R.layout.activity_update_professional_skill

    override fun getResumeId() = mResumeId

    override fun getProfessionalSkillId() = mId

    /**
     * The text is trimmed, so input of only spaces reads as an empty string.
     */
    override fun getName() = et_update_professional_skill_name.text.toString().trim()

    override fun getTime() = et_update_professional_skill_use_time.text.toString().trim()

    override fun getAbility() = mAbility

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onUpdateProfessionalSkillSuccess() {
        showMsg("保存成功")
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()
    }

    private fun initEvent() {
        //保存
        btn_update_professional_skill_save.setSignClickListener(5) {
            hideSoftKeyboard()
            mPresenter?.updateProfessionalSkill()
        }
        //掌握程度选择
        cl_update_professional_skill_ability.setOnClickListener {
            showPicker(pickerAbilityList)
        }
    }

    /**
     * 参数回填
     */
    private fun setValue(professionalSkillBean: ResumeProfessionalSkillBean) {
        mId = professionalSkillBean.id
        // The stored id is shown as text below by matching it against abilityList; an id with no
        // match leaves the label unchanged.
        mAbility = professionalSkillBean.skilledType
        //技能名称
        et_update_professional_skill_name.setText(professionalSkillBean.skillName)
        //使用时常
        et_update_professional_skill_use_time.setText(professionalSkillBean.time.toString())
        //掌握程度
        abilityList.forEach { childBean ->
            if (getAbility() == childBean.id) tv_update_professional_skill_ability.text = childBean.msg
        }
    }

    /**
     * 底部 Picker
     * @param items List<String>
     */
    private fun showPicker(items: List<String>) {
        hideSoftKeyboard()
        val pvOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
            val childBean = abilityList[options1]
            tv_update_professional_skill_ability.text = childBean.msg
            mAbility = childBean.id
        }.setupDefault().setDecorView(rl_update_professional_skill_root).build<String>()
        pvOptions.setTitleText("掌握程度")
        pvOptions.setPicker(items)
        pvOptions.show(true)
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftKeyboard() {
        // Both edit texts are passed so the keyboard is closed whichever field holds focus.
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_professional_skill_name)
        SoftKeyboardUtil.hideSoftKeyboard(this, et_update_professional_skill_use_time)
    }

    //region 静态属性

    object Config {
        //region 参数

        const val parameters_resume_id = "parameters_resume_id"
        /**
         * Callers must put the resume id as an Int and the optional entry as a Parcelable under
         * these keys.
         */
        const val parameters_professional_skill_bean = "parameters_professional_skill_bean"

        //endregion
    }

    //endregion

    override fun useRealm() = true
}
