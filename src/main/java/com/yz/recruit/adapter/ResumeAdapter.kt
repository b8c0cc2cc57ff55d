/*
 * Binds a resume, flattened into a list of Bean rows, to a multi-layout list: each row's type
 * picks both its layout and the set* method that convert calls to fill it. The layouts come from
 * itemTypeList and are registered in init. The lookup lists passed to the constructor turn numeric
 * ids in the resume data (sex, education, salary, job, work status, expected start, language,
 * ability) into display text, and they are scanned again on every bind. isPreview switches between
 * an editing layout, with arrows on section titles and descriptions hidden, and a read-only
 * preview that shows descriptions, salaries and categories. Taps on the operation row go to
 * mOnResumeAdapterListener, which is read at tap time, so it can be assigned after the rows are
 * bound.
 */
package com.yz.recruit.adapter

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yz.baselib.ext.loge
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.glide.glideCircleCropLoader
import com.yz.baselib.glide.glideLoaderCenterCrop
import com.yz.baselib.utils.TimeUtils
import com.yz.commonlib.utils.PlayUtil
import com.yz.realmelibrary.bean.ConfigurationChildBean
import com.yz.recruit.R
import com.yz.recruit.adapter.ResumeAdapter.Config.DATE_FORMAT
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_basic_info
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_education_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_education_experience_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_get_certificate
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_get_certificate_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_job_intention
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_job_intention_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_language_skills
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_language_skills_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_preview_basic_info
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_preview_job_intention
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_preview_video
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_professional_skill
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_professional_skill_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_project_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_project_experience_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_resume_operation
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_self_evaluation
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_self_evaluation_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_train_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_train_experience_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_video_title
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_work_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_type_work_experience_title
import com.yz.recruit.bean.ResumeCertificateBean
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.bean.ResumeEducationExperienceBean
import com.yz.recruit.bean.ResumeLanguageSkillsBean
import com.yz.recruit.bean.ResumeProfessionalSkillBean
import com.yz.recruit.bean.ResumeProjectExperienceBean
import com.yz.recruit.bean.ResumeTrainExperienceBean
import com.yz.recruit.bean.ResumeWorkExperienceBean
import com.yz.recruit.help.JobIntentionHelp
import com.yz.recruit.help.ResumeHelp
import java.util.Objects

/**
 * 简历多布局列表适配器
 */
class ResumeAdapter(
    list: MutableList<Bean>,
    private val listSex: List<ConfigurationChildBean>? = null,
    private val listEducation: List<ConfigurationChildBean>? = null,
    private val listSalary: List<ConfigurationChildBean>? = null,
    private val listJob: List<ConfigurationChildBean>? = null,
    private val listWorkStatus: List<ConfigurationChildBean>? = null,
    private val listExpectedTime: List<ConfigurationChildBean>? = null,
    private val listLanguage: List<ConfigurationChildBean>? = null,
    private val listAbility: List<ConfigurationChildBean>? = null,
    private val isPreview: Boolean = false
) : BaseMultiItemQuickAdapter<ResumeAdapter.Bean, BaseViewHolder>(list) {
    /**
     * Holds the shared month format and the integer keys that tie each Bean.type to a layout in
     * itemTypeList and to a branch in convert. Every item_type value must be different from the
     * others, because init registers each one as its own view-type key. A new row type needs a
     * constant here, an ItemTypeBean entry and, unless it is a plain title, a branch in convert.
     */
    object Config {
        //START 通用
        /**日期格式*/
        const val DATE_FORMAT = "yyyy.MM"
        //END

        //START item的type
        /**基础信息*/
        const val item_type_basic_info = 0x00AAAA10
        /**意向工作：标题*/
        const val item_type_job_intention_title = 0x00AAAA12
        /**基础信息：意向工作*/
        const val item_type_job_intention = 0x00AAAA13
        /**基础信息：工作经历*/
        const val item_type_work_experience_title = 0x00AAAA14
        /**基础信息：工作经历*/
        const val item_type_work_experience = 0x00AAAA15
        /**基础信息：教育经历*/
        const val item_type_education_experience_title = 0x00AAAA16
        /**基础信息：教育经历*/
        const val item_type_education_experience = 0x00AAAA17
        /**基础信息：培训经历*/
        const val item_type_train_experience_title = 0x00AAAA20
        /**基础信息：培训经历*/
        const val item_type_train_experience = 0x00AAAA21
        /**基础信息：项目经历*/
        const val item_type_project_experience_title = 0x00AAAA18
        /**基础信息：项目经历*/
        const val item_type_project_experience = 0x00AAAA19
        /**基础信息：语言技能*/
        const val item_type_language_skills_title = 0x00AAAA22
        /**基础信息：语言技能*/
        const val item_type_language_skills = 0x00AAAA23
        /**基础信息：专业技能*/
        const val item_type_professional_skill_title = 0x00AAAA24
        /**基础信息：专业技能*/
        const val item_type_professional_skill = 0x00AAAA25
        /**基础信息：获得证书*/
        const val item_type_get_certificate_title = 0x00AAAA26
        /**基础信息：获得证书*/
        const val item_type_get_certificate = 0x00AAAA27
        /**基础信息：可选操作（简历置顶、简历优化、面试指导）*/
        const val item_type_resume_operation = 0x00AAAA11
        /**基础信息：视频自我介绍*/
        const val item_type_video_title = 0x00AAAB16
        /**基础信息：专业评价*/
        const val item_type_self_evaluation_title = 0x00AAAA28
        /**基础信息：专业评价*/
        const val item_type_self_evaluation = 0x00AAAA29

        //Item type preview（预览类型）
        /**基础信息：基础信息*/
        const val item_type_preview_basic_info = 0x00AAAA30
        /**基础信息：视频自我介绍*/
        const val item_type_preview_video = 0x00AAAA31
        /**基础信息：意向工作*/
        const val item_type_preview_job_intention = 0x00AAAA32
        //END

        //START 操作按钮类型
        /**基础信息*/
        const val item_operation_type_basic_info = 0x0BBBB100
        /**意向工作*/
        const val item_operation_type_job_intention = 0x0BBBB101
        /**工作经历*/
        const val item_operation_type_work_experience = 0x0BBBB102
        /**项目经历*/
        const val item_operation_type_project_experience = 0x0BBBB103
        /**教育经历*/
        const val item_operation_type_education_experience = 0x0BBBB104
        /**培训经历*/
        const val item_operation_type_train_experience = 0x0BBBB105
        /**语言技能*/
        const val item_operation_type_language_skills = 0x0BBBB106
        /**专业技能*/
        const val item_operation_type_professional_skill = 0x0BBBB107
        /**获得证书*/
        const val item_operation_type_get_certificate = 0x0BBBB108
        /**专业评价*/
        const val item_operation_type_self_evaluation = 0x0BBBB109
        /**视频自我介绍*/
        const val item_operation_type_video = 0x0BBBC104
        //END
    }

    /** Type对象*/
    private val itemTypeList = listOf(
        //基础信息
        ItemTypeBean(item_type_basic_info, R.layout.list_item_resume_type_basic_info),
        //可选操作（简历置顶、简历优化、面试指导）
        ItemTypeBean(item_type_resume_operation, R.layout.list_item_resume_type_resume_operation),
        //意向工作：标题
        ItemTypeBean(item_type_job_intention_title, R.layout.list_item_resume_type_job_intention_title),
        //意向工作
        ItemTypeBean(item_type_job_intention, R.layout.list_item_resume_type_job_intention),
        //工作经历：标题
        ItemTypeBean(item_type_work_experience_title, R.layout.list_item_resume_type_work_experience_title),
        //工作经历
        ItemTypeBean(item_type_work_experience, R.layout.list_item_resume_type_work_experience),
        //教育经历：标题
        ItemTypeBean(
            item_type_education_experience_title,
            R.layout.list_item_resume_type_education_experience_title
        ),
        //教育经历
        ItemTypeBean(
            item_type_education_experience,
            R.layout.list_item_resume_type_education_experience
        ),
        //视频自我介绍：标题
        ItemTypeBean(
            item_type_video_title,
            R.layout.list_item_resume_type_video_title
        ),
        //项目经历：标题
        ItemTypeBean(
            item_type_project_experience_title,
            R.layout.list_item_resume_type_project_experience_title
        ),
        //项目经历
        ItemTypeBean(
            item_type_project_experience,
            R.layout.list_item_resume_type_project_experience
        ),
        //培训经历：标题
        ItemTypeBean(item_type_train_experience_title, R.layout.list_item_resume_type_train_evaluation_title),
        //培训经历
        ItemTypeBean(item_type_train_experience, R.layout.list_item_resume_type_train_evaluation),
        //语言技能：标题
        ItemTypeBean(item_type_language_skills_title, R.layout.list_item_resume_type_language_skills_title),
        //语言技能
        ItemTypeBean(item_type_language_skills, R.layout.list_item_resume_type_language_skills),
        //专业技能：标题
        ItemTypeBean(item_type_professional_skill_title, R.layout.list_item_resume_type_professional_skill_title),
        //专业技能
        ItemTypeBean(item_type_professional_skill, R.layout.list_item_resume_type_professional_skill),
        //获得证书：标题
        ItemTypeBean(item_type_get_certificate_title, R.layout.list_item_resume_type_get_certificate_title),
        //获得证书
        ItemTypeBean(item_type_get_certificate, R.layout.list_item_resume_type_get_certificate),
        //专业评价：标题
        ItemTypeBean(item_type_self_evaluation_title, R.layout.list_item_resume_type_self_evaluation_title),
        //专业评价
        ItemTypeBean(item_type_self_evaluation, R.layout.list_item_resume_type_self_evaluation),
        //基础信息：基础信息
        ItemTypeBean(item_type_preview_basic_info, R.layout.list_item_resume_preview_type_basic_info),
        //基础信息：视频自我介绍
        ItemTypeBean(item_type_preview_video, R.layout.list_item_resume_preview_type_video),
        //基础信息：意向工作
        ItemTypeBean(item_type_preview_job_intention, R.layout.list_item_resume_preview_type_job_intention),
    )
    /** 操作监听对象*/
    var mOnResumeAdapterListener: OnResumeAdapterListener? = null

    /**
     * Registers every type-to-layout pair before any row is bound, so the base adapter can inflate
     * the right layout for each Bean.getItemType value. A Bean whose type is not listed in
     * itemTypeList has no layout registered here.
     */
    init {
        for (item in itemTypeList) {
            addItemType(item.type, item.resId)
        }
    }

    /**
     * Dispatches on the holder's view type, which equals the bound Bean.type. Each branch passes
     * the one payload field that belongs to that type. Every handler except setVideo returns
     * without touching the views when that field is null. Section title types, except the video
     * title, fall through to setTitle.
     */
    override fun convert(helper: BaseViewHolder?, item: ResumeAdapter.Bean) {
        // Fails fast with a NullPointerException carrying the message "item is null" before any
        // view is touched.
        Objects.requireNonNull(item, "item is null")
        // A null holder means nothing is bound.
        helper?.apply {
            when (itemViewType) {
                item_type_basic_info -> setBasicInfo(this, item.resumeData)
                item_type_resume_operation -> setResumeOperation(this)
                item_type_job_intention -> setJobIntention(this, item.resumeData)
                item_type_work_experience -> setWorkExperience(this, item.workExperienceData)
                item_type_education_experience -> setEducationExperience(this, item.educationExperienceData)
                item_type_project_experience -> setProjectExperience(this, item.projectExperienceData)
                item_type_train_experience -> setTrainExperience(this, item.trainExperienceData)
                item_type_language_skills -> setLanguageSkills(this, item.languageSkillsData)
                item_type_professional_skill -> setProfessionalSkill(this, item.professionalSkillData)
                item_type_get_certificate -> setCertificate(this, item.getCertificateData)
                item_type_self_evaluation -> setSelfEvaluation(this, item.resumeData)
                item_type_preview_basic_info -> setPreviewBasicInfo(this, item.resumeData)
                item_type_preview_video -> setPreviewVideo(this, item.resumeData)
                item_type_preview_job_intention -> setPreviewJobIntention(this, item.resumeData)
                // The video title row gets its own handler, which sets the upload button text,
                // instead of the generic title handling in the else branch.
                item_type_video_title -> setVideo(this, item.resumeData)
                else -> setTitle(this, isPreview)
            }
        }
    }

    //设置标题
    private fun setTitle(helper: BaseViewHolder, isPreview: Boolean) {
        // If a title layout lacks the arrow view, the lookup fails; the exception is logged so the
        // bind goes on without crashing.
        try {
            // In BaseViewHolder, setGone(id, visible) shows the view when visible is true and sets
            // it to GONE otherwise. The arrow therefore shows in editing mode and is hidden in
            // preview.
            helper.setGone(R.id.aciv_arrow, !isPreview)
        } catch (e: Exception) {
            loge(e)
        }
    }

    //基础信息
    private fun setBasicInfo(helper: BaseViewHolder, data: ResumeChildData?) {
        // With null resume data the row is left as it is.
        data?.let { resume ->
            val sexSB = StringBuilder()
            // Scans the whole sex list without stopping at the first match; every entry whose id
            // equals resume.sex is appended.
            listSex?.also {
                for (item in it) {
                    if (item.id == resume.sex) {
                        sexSB.append(item.msg)
                    }
                }
            }
            // The age is added only when a birthday is present. Example: sex "男" plus an age of 25
            // gives "男，25岁".
            resume.birthday?.let { birthday ->
                if (sexSB.isNotEmpty()) {
                    sexSB.append("，")
                }
                sexSB.append("${ResumeHelp.getAge(birthday)}岁")
            }
            // Education is appended after sex and age, with a full-width comma only when something
            // precedes it.
            listEducation?.also {
                for (item in it) {
                    if (item.id == resume.education) {
                        if (sexSB.isNotEmpty()) {
                            sexSB.append("，")
                        }
                        sexSB.append(item.msg)
                    }
                }
            }
            // The work-years text always ends the label. Example: "男", age 25, "本科" and
            // workYearNew "3年" give "男，25岁，本科，3年"; with no other match it is just "3年".
            if (sexSB.isNotEmpty()) {
                sexSB.append("，")
            }
            sexSB.append(resume.workYearNew)

            // The name and the joined label are set through the holder's chained setters, and then
            // the avatar view is fetched for image loading.
            helper.setText(R.id.tv_list_item_resume_type_basic_info_name, resume.name)
                .setText(R.id.tv_list_item_resume_type_basic_info_label, sexSB)
                .getView<AppCompatImageView>(R.id.iv_list_item_resume_type_basic_info_head)
                .apply {
                    // Loads the avatar cropped to a circle. The default image is used while
                    // loading, on load error and when the URL is missing.
                    glideCircleCropLoader(
                        view = helper.itemView,
                        url = resume.imgName,
                        error = R.mipmap.iv_sex_man_default,
                        fallback = R.mipmap.iv_sex_man_default,
                        placeholder = R.mipmap.iv_sex_man_default
                    )
                }
        }
    }

    //设置简历操作（简历置顶、简历优化、面试指导）
    private fun setResumeOperation(helper: BaseViewHolder) {
        // Each of the three buttons forwards its tap to the matching listener callback. The
        // listener is read inside the click lambda, so a null listener just ignores the tap, and a
        // listener set later is picked up.
        helper.getView<View>(R.id.ll_list_item_resume_type_resume_operation_resume_sticky)
            .apply {
                setSignClickListener {
                    mOnResumeAdapterListener?.onResumeSticky()
                }
            }
        helper.getView<View>(R.id.ll_list_item_resume_type_resume_operation_resume_optimization)
            .apply {
                setSignClickListener {
                    mOnResumeAdapterListener?.onResumeOptimization()
                }
            }
        helper.getView<View>(R.id.ll_list_item_resume_type_resume_operation_interview_guidance)
            .apply {
                setSignClickListener {
                    mOnResumeAdapterListener?.onInterviewGuidance()
                }
            }
    }

    //设置专业评价
    private fun setSelfEvaluation(helper: BaseViewHolder, data: ResumeChildData?) {
        // Shows workDesc as the evaluation text; null data leaves the row unchanged.
        data?.let { result ->
            helper.setText(
                R.id.tv_list_item_resume_type_self_evaluation,
                result.workDesc
            )
        }
    }

    //设置意向工作
    private fun setJobIntention(helper: BaseViewHolder, data: ResumeChildData?) {
        data?.let { result ->
            val sb = StringBuilder()
            // Job ids are grouped under parents. The parent id is derived from the job id's string
            // form, and then only that parent's children are searched for the exact job id.
            val parentId = JobIntentionHelp.getJobIntentionParentId(result.jobWant.toString())
            // Appends the first matching child job name, and break stops scanning that parent's
            // children once it is found.
            listJob?.also { list ->
                for (item in list) {
                    if (parentId == item.id) {
                        item.data?.data?.also { childList ->
                            for (jobChild in childList) {
                                if (result.jobWant == jobChild.id) {
                                    sb.append(jobChild.name)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            // Salary, work status and expected start are each appended with a single space before
            // them, but only when the builder already holds text. Example: "Java工程师 8000-10000 在职
            // 一个月内".
            listSalary?.also {
                for (item in it) {
                    if (result.salary == item.id) {
                        if (sb.isNotEmpty()) {
                            sb.append(" ")
                        }
                        sb.append(item.msg)
                    }
                }
            }
            listWorkStatus?.also {
                for (item in it) {
                    if (result.workFindState == item.id) {
                        if (sb.isNotEmpty()) {
                            sb.append(" ")
                        }
                        sb.append(item.msg)
                    }
                }
            }
            // Expected start time is skipped entirely when isShowWorkOnStateText rejects the
            // work-find state.
            if (isShowWorkOnStateText(result.workFindState)) {
                listExpectedTime?.also {
                    for (item in it) {
                        if (result.workOnState == item.id) {
                            if (sb.isNotEmpty()) {
                                sb.append(" ")
                            }
                            sb.append(item.msg)
                        }

                    }
                }
            }
            // The secondary label view is always hidden in this row (setGone with false).
            helper.setText(
                R.id.tv_list_item_resume_type_job_intention_label,
                sb
            )
                .setGone(R.id.tv_list_item_resume_type_job_intention_label2,false)
        }
    }

    //设置工作经历
    private fun setWorkExperience(helper: BaseViewHolder, data: ResumeWorkExperienceBean?) {
        // Builds "start-end" from dates stored as yyyyMMdd and shown in DATE_FORMAT. Example:
        // "20190301" and "20210601" give "2019.03-2021.06". The dash is only added when a start
        // was written.
        data?.let { result ->
            val sb = StringBuilder()
            result.workStart?.let {
                val date = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                sb.append(TimeUtils.getDateTimerToString(date, DATE_FORMAT))
            }
            result.workEnd?.let {
                val date = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                if (sb.isNotEmpty()) {
                    sb.append("-")
                }
                sb.append(TimeUtils.getDateTimerToString(date, DATE_FORMAT))
            }
            // The job line starts with the job title, and the salary is added only in preview.
            val job = StringBuilder()
            job.append(result.job)
            // Example in preview: job "工程师" and money "8000" give "工程师 | 8000元". With an empty
            // title the line is just "8000元".
            if (isPreview) {
                if (job.isNotEmpty() && !TextUtils.isEmpty(result.money)) {
                    job.append(" | ")
                }
                if (!TextUtils.isEmpty(result.money)) {
                    job.append("${result.money}元")
                }
            }
            helper.setText(R.id.tv_list_item_resume_type_work_experience_time, sb)
                .setText(R.id.tv_list_item_resume_type_work_experience_name, result.companyName)
                .setText(R.id.tv_list_item_resume_type_work_experience_job, job)
                .getView<AppCompatTextView>(R.id.tv_list_item_resume_type_work_experience_content)
                .apply {
                    // The description text is set only in preview, and the view is shown only in
                    // preview, so editing mode never shows stale or empty description space.
                    if (isPreview) {
                        text = result.workDesc
                    }
                    visibility = if (isPreview) View.VISIBLE else View.GONE
                }
        }
    }

    //设置项目经历
    private fun setProjectExperience(helper: BaseViewHolder, data: ResumeProjectExperienceBean?) {
        // Follows the same date-range rule as work experience; the literal "yyyy.MM" equals
        // DATE_FORMAT.
        data?.let { result ->
            val sb = StringBuilder()
            result.proStart?.let {
                val date = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                sb.append(TimeUtils.getDateTimerToString(date, "yyyy.MM"))
            }
            result.proEnd?.let {
                val date = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                if (sb.isNotEmpty()) {
                    sb.append("-")
                }
                sb.append(TimeUtils.getDateTimerToString(date, "yyyy.MM"))
            }
            helper.setText(R.id.tv_list_item_resume_type_project_experience_time, sb)
                .setText(R.id.tv_list_item_resume_type_project_experience_name, result.proName)
                .getView<AppCompatTextView>(R.id.tv_list_item_resume_type_project_experience_content)
                .apply {
                    // The project description shows only in preview, in the same way as the work
                    // description.
                    if (isPreview) {
                        text = result.proDesc
                    }
                    visibility = if (isPreview) View.VISIBLE else View.GONE
                }
        }
    }

    //设置教育经历
    private fun setEducationExperience(helper: BaseViewHolder, data: ResumeEducationExperienceBean?) {
        // Builds the same yyyy.MM date range from eduStart and eduEnd.
        data?.let { result ->
            val sb = StringBuilder()
            result.eduStart?.let {
                val data = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                sb.append(TimeUtils.getDateTimerToString(data, "yyyy.MM"))
            }
            result.eduEnd?.let {
                val data = TimeUtils.getStringToDateTimer(it, "yyyyMMdd")
                if (sb.isNotEmpty()) {
                    sb.append("-")
                }
                sb.append(TimeUtils.getDateTimerToString(data, "yyyy.MM"))
            }
            // The major line joins the education level name and eduCategory. Example: "本科" and
            // "计算机" give "本科 | 计算机". When no level matches, the separator is left out and only the
            // category shows.
            val education = StringBuilder()
            listEducation?.also {
                for (item in it) {
                    if (result.education == item.id) {
                        education.append(item.msg)
                    }
                }
            }
            if (education.isNotEmpty()) {
                education.append(" | ")
            }
            education.append(result.eduCategory)
            helper.setText(R.id.tv_list_item_resume_type_education_experience_time, sb)
                .setText(
                    R.id.tv_list_item_resume_type_education_experience_school_name,
                    result.eduSchool
                )
                .setText(
                    R.id.tv_list_item_resume_type_education_experience_school_major,
                    education
                )
        }
    }

    //设置视频自我介绍
    private fun setVideo(helper: BaseViewHolder, data: ResumeChildData?) {
        // Sets the upload button text from whether a video already exists: null data or an empty
        // videoName gives "立即上传", otherwise "重新拍摄".
        helper.setText(
            R.id.actv_upload,
            if (data == null || TextUtils.isEmpty(data.videoName)) "立即上传" else "重新拍摄"
        )
    }

    //设置培训经历
    private fun setTrainExperience(helper: BaseViewHolder, data: ResumeTrainExperienceBean?) {
        // Unlike the other date rows, both ends are always converted from their string form, with
        // no null branch for either date.
        data?.let { result ->
            val trainStart = result.trainStart.toString()
            val trainEnd = result.trainEnd.toString()

            val sb = StringBuilder()

            val trainStartDate = TimeUtils.getStringToDateTimer(trainStart, "yyyyMMdd")
            sb.append(TimeUtils.getDateTimerToString(trainStartDate, "yyyy.MM"))

            val trainEndDate = TimeUtils.getStringToDateTimer(trainEnd, "yyyyMMdd")

            // The dash is added only when the formatted start produced text.
            if (sb.isNotEmpty()) {
                sb.append("-")
            }
            sb.append(TimeUtils.getDateTimerToString(trainEndDate, "yyyy.MM"))

            helper.setText(R.id.tv_list_item_resume_type_train_evaluation_time, sb)
                .setText(R.id.tv_list_item_resume_type_train_evaluation_train_agency, result.trainSchool)
                .getView<AppCompatTextView>(R.id.tv_list_item_resume_type_train_evaluation_category)
                .apply {
                    // The training category shows only in preview.
                    if (isPreview) {
                        text = result.trainCategory
                    }
                    visibility = if (isPreview) View.VISIBLE else View.GONE
                }
        }
    }

    //设置语言技能
    private fun setLanguageSkills(
        helper: BaseViewHolder,
        data: ResumeLanguageSkillsBean?
    ) {
        // The language id is stored as text and parsed to an Int. Because elvis binds tighter than
        // ==, a null name compares against -1. Any matching entry's msg becomes the language
        // label.
        data?.let { result ->
            listLanguage?.forEach { skill ->
                if (skill.id == result.name?.toInt() ?: -1) {
                    helper.setText(
                        R.id.tv_list_item_resume_type_language_skills_language,
                        skill.msg
                    )
                }
            }
            // Builds "听说能力：X    读写能力：Y" from the ability list. If sayType has no match, only the
            // reading/writing part appears, and vice versa.
            val sb = StringBuilder()
            listAbility?.forEach {
                if (it.id == result.sayType) {
                    sb.append("听说能力：")
                        .append(it.msg)
                        .append("    ")
                }
            }
            listAbility?.forEach {
                if (it.id == result.writeType) {
                    sb.append("读写能力：")
                        .append(it.msg)
                }
            }

            helper.setText(
                R.id.tv_list_item_resume_type_language_skills_ability,
                sb
            )
        }
    }

    //设置专业技能
    private fun setProfessionalSkill(
        helper: BaseViewHolder,
        bean: ResumeProfessionalSkillBean?
    ) {
        // The duration always comes first, so the builder is never empty when a proficiency match
        // is found. Example: time 12 gives "使用时长: 12<unit_month>    熟练度：熟练".
        bean?.let {
            // The month unit comes from a string resource, read through the item view's resources.
            val time = "使用时长: ${it.time}${helper.itemView.resources.getString(R.string.unit_month)}"
            val sb = StringBuilder()
            sb.append(time)
            listAbility?.forEach { item ->
                if (item.id == it.skilledType) {
                    if (sb.isNotEmpty()) {
                        sb.append("    ")
                    }
                    sb.append("熟练度：").append(item.msg)
                }
            }
            helper.setText(R.id.tv_list_item_resume_type_professional_skill_name, it.skillName)
                .setText(R.id.tv_list_item_resume_type_professional_skill_ability, sb)
        }
    }

    //设置证书
    private fun setCertificate(helper: BaseViewHolder, bean: ResumeCertificateBean?) {
        // The certificate date is converted from yyyyMMdd to the full "yyyy-MM-dd" form, unlike
        // the month-only ranges in other rows. Example: "20200115" gives "2020-01-15".
        bean?.let {
            val certStart = it.certStart.toString()
            val certStartDate = TimeUtils.getStringToDateTimer(certStart, "yyyyMMdd")
            val date = TimeUtils.getDateTimerToString(certStartDate, "yyyy-MM-dd")
            helper.setText(R.id.tv_list_item_resume_type_get_certificate_time, date)
            helper.setText(R.id.tv_list_item_resume_type_get_certificate_name, it.certName)
        }
    }

    //设置基础信息预览
    private fun setPreviewBasicInfo(helper: BaseViewHolder, data: ResumeChildData?) {
        // The job title view is set only when a child job matches, through the same
        // parent-then-child lookup as setJobIntention. Otherwise its text is left untouched.
        data?.let { result ->
            val parentId = JobIntentionHelp.getJobIntentionParentId(result.jobWant.toString())
            listJob?.also { list ->
                for (item in list) {
                    if (parentId == item.id) {
                        item.data?.data?.also { childList ->
                            for (job in childList) {
                                if (result.jobWant == job.id) {
                                    helper.setText(
                                        R.id.tv_list_item_resume_preview_type_basic_info_job,
                                        job.name
                                    )
                                    break
                                }
                            }
                        }
                    }
                }
            }

            // The phone is always prefixed with "Tel: ". A null email shows just the "邮箱：" label.
            val mobile = "Tel: ${result.mobile}"
            val mailbox = "邮箱：${result.email ?: ""}"

            helper.setText(R.id.tv_list_item_resume_preview_type_basic_info_name, result.name)
                .setText(R.id.tv_list_item_resume_preview_type_basic_info_tel, mobile)
                .setText(R.id.tv_list_item_resume_preview_type_basic_info_mailbox, mailbox)
                .getView<AppCompatImageView>(R.id.iv_list_item_resume_preview_type_basic_info_head)
                .apply {
                    // The avatar uses the same circle crop and default images as the editing
                    // basic-info row.
                    glideCircleCropLoader(
                        view = helper.itemView,
                        url = result.imgName,
                        error = R.mipmap.iv_sex_man_default,
                        fallback = R.mipmap.iv_sex_man_default,
                        placeholder = R.mipmap.iv_sex_man_default
                    )
                }
        }
    }

    //设置视频自我介绍预览
    private fun setPreviewVideo(helper: BaseViewHolder, data: ResumeChildData?) {
        // The status line joins the work status and, when allowed, the expected start time with "
        // | ". Example: "在职 | 一个月内".
        data?.let { result ->
            val sb = StringBuilder()
            listWorkStatus?.forEach { item ->
                if (result.workFindState == item.id) {
                    sb.append(item.msg)
                }
            }
            if (isShowWorkOnStateText(result.workFindState)) {
                listExpectedTime?.forEach { item ->
                    if (result.workOnState == item.id) {
                        if (sb.isNotEmpty()) {
                            sb.append(" | ")
                        }
                        sb.append(item.msg)
                    }
                }
            }

            helper.setText(R.id.tv_list_item_resume_preview_type_video_work_status, sb)
                .setText(
                    R.id.tv_list_item_resume_preview_type_video_work_experience,
                    result.workYearNew
                )
            // Education and age are written only when a match or a birthday exists; otherwise
            // these views keep their current text.
            listEducation?.forEach { item ->
                if (item.id == result.education) {
                    helper.setText(R.id.tv_list_item_resume_preview_type_video_education, item.msg)
                }
            }
            result.birthday?.let { birthday ->
                val age = "${ResumeHelp.getAge(birthday)}岁"
                helper.setText(R.id.tv_list_item_resume_preview_type_video_age, age)
            }
            helper.setText(R.id.tv_list_item_resume_preview_type_video_address, result.cityName)
                .setText(
                    R.id.tv_list_item_resume_preview_type_video_self_evaluation,
                    result.workDesc
                )

            // The video block, with its thumbnail and play button, appears only when videoName is
            // non-empty. The thumbnail and click are set up only in that case.
            val videoName = result.videoName
            val isVisibility = !videoName.isNullOrEmpty()
            helper.getView<View>(R.id.fl_list_item_resume_preview_type_video)
                .visibility = if (isVisibility) View.VISIBLE else View.GONE

            if (isVisibility) {
                helper.getView<AppCompatImageView>(R.id.iv_list_item_resume_preview_type_video_thumbnail)
                    .apply {
                        // The thumbnail is loaded from the video URL itself and center-cropped.
                        glideLoaderCenterCrop(view = helper.itemView, url = result.videoName)
                    }

                helper.getView<View>(R.id.iv_btn_list_item_resume_preview_type_video_play)
                    .apply {
                        setSignClickListener {
                            // Opens the video with a fixed title, using the context of the clicked
                            // view.
                            PlayUtil.openVideo(it?.context, "我的简历", result.videoName)
                        }
                    }
            }
        }
    }

    //设置意向工作预览
    private fun setPreviewJobIntention(helper: BaseViewHolder, data: ResumeChildData?) {
        // The salary view is set only when the salary id matches an entry.
        data?.let { result ->
            listSalary?.also { list ->
                for (item in list) {
                    if (result.salary == item.id) {
                        helper.setText(
                            R.id.tv_list_item_resume_preview_type_jon_intention_salary,
                            item.msg
                        )
                    }
                }
            }
            // The label joins the job name and the city with a full-width comma. Example:
            // "Java工程师，深圳". With no job match it shows the city alone.
            val sb = StringBuilder()
            val parentId = JobIntentionHelp.getJobIntentionParentId(result.jobWant.toString())
            listJob?.also { list ->
                for (item in list) {
                    if (parentId == item.id) {
                        item.data?.data?.also { childList ->
                            for (job in childList) {
                                if (result.jobWant == job.id) {
                                    sb.append(job.name)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            result.jobCityName?.let {
                if (sb.isNotEmpty()) {
                    sb.append("，")
                }
                sb.append(it)
            }
            helper.setText(
                R.id.tv_list_item_resume_preview_type_jon_intention_label,
                sb
            )
        }
    }

    /** 是否显示可恢复工作时间文本*/
    private fun isShowWorkOnStateText(workFindState: Int): Boolean {
        //求职状态为4时不显示
        return workFindState != 4
    }

    /**
     * One list row. type selects the layout and the handler, and only the payload field that
     * handler reads needs to be set. resumeData serves the basic-info, job-intention,
     * self-evaluation, video-title and all preview rows.
     */
    data class Bean(
        val type: Int = -1,
        val operationType: Int = -1,
        val resumeData: ResumeChildData? = null,
        val workExperienceData: ResumeWorkExperienceBean? = null,
        val projectExperienceData: ResumeProjectExperienceBean? = null,
        val educationExperienceData: ResumeEducationExperienceBean? = null,
        val trainExperienceData: ResumeTrainExperienceBean? = null,
        val languageSkillsData: ResumeLanguageSkillsBean? = null,
        val professionalSkillData: ResumeProfessionalSkillBean? = null,
        val getCertificateData: ResumeCertificateBean? = null,
    ) : MultiItemEntity {

        /**
         * Exposes type to the multi-item adapter, which uses it to pick the layout registered in
         * init.
         */
        override fun getItemType(): Int {
            return type
        }
    }

    /**
     * Pairs a row type with the layout resource that init registers for it.
     */
    data class ItemTypeBean(val type: Int, val resId: Int)

    /**
     * Receives the three taps wired in setResumeOperation, one callback per button.
     */
    interface OnResumeAdapterListener {
        /** 简历置顶*/
        fun onResumeSticky()

        /** 简历优化*/
        fun onResumeOptimization()

        /** 面试指导*/
        fun onInterviewGuidance()

    }
}
