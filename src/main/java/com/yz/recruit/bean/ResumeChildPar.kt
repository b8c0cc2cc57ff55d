/*
 * Groups a resume's per-section entry lists with three integer counts. Any of the seven lists may
 * be null, so check each one before iterating it.
 */
package com.yz.recruit.bean


data class ResumeChildPar(
    val endEdu: List<ResumeEducationExperienceBean>?,
    val endJob: List<ResumeWorkExperienceBean>?,
    val endPro: List<ResumeProjectExperienceBean>?,
    val endTrain: List<ResumeTrainExperienceBean>?,
    val endLanguages: List<ResumeLanguageSkillsBean>?,
    val endSkill: List<ResumeProfessionalSkillBean>?,
    val endCert: List<ResumeCertificateBean>?,
    val lookCount: Int,
    val followCount: Int,
    val historyCount: Int
)
