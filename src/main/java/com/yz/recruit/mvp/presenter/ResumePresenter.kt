/*
 * Turns the resume returned by ResumeModel into view callbacks and into flat row lists for
 * ResumeAdapter. getResume, refreshResume and uploadVideo each start a model request through
 * httpResult and report success to the view. The latter two first read the resume id from the view
 * and skip the request when it is -1. neatenEditResumeList and neatenPreviewResumeList emit one
 * ResumeAdapter.Bean per row on an io thread, gather the rows on the main thread, and hand the
 * whole list to the view only on completion. A ResumeUpdateSuccess event received on the main
 * thread reloads the resume through getResume.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.ext.loge
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_basic_info
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_education_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_get_certificate
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_job_intention
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_language_skills
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_professional_skill
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_project_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_self_evaluation
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_train_experience
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_video
import com.yz.recruit.adapter.ResumeAdapter.Config.item_operation_type_work_experience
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
import com.yz.recruit.bean.ResumeBean
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.ResumeContract
import com.yz.recruit.mvp.model.ResumeModel

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mModel and mView are used only through safe calls, so a request or callback is silently skipped
 * while either is null.
 */
class ResumePresenter : BasePresenter<ResumeModel, ResumeContract.View>(), ResumeContract.Presenter {
    override fun createModel(): ResumeModel {
        return ResumeModel()
    }

    /**
     * 获取简历
     */
    override fun getResume() {
        // The success block passes the response's data field to the view unchanged; every other
        // part of handling the request is left to httpResult.
        mModel?.getResume()?.httpResult(mModel, mView) {
            mView?.onGetResumeSuccess(it.data)
        }
    }

    /**
     * 刷新简历
     */
    override fun refreshResume() {
        // A resume id of -1 means no id is available: the method then only logs and sends no
        // request. getResumeId is read twice, once for the test and once for the request.
        mView?.let { view ->
            if (view.getResumeId() == -1) {
                loge("未获取到简历Id")
            } else {
                // On success the view is only told that the refresh worked; no resume data is
                // passed back.
                mModel?.refreshResume(view.getResumeId())?.httpResult(mModel, mView) {
                    mView?.onRefreshResumeSuccess()
                }
            }
        }
    }

    /**
     * 上传简历视频
     */
    override fun uploadVideo(videoUrl: String) {
        mView?.let { view ->
            if (view.getResumeId() == -1) {
                loge("未获取到简历Id")
            } else {
                // Unlike the other requests, this one passes false as the extra httpResult
                // argument and calls hideLoading itself after the success callback.
                mModel?.uploadVideo(view.getResumeId(), videoUrl)?.httpResult(mModel, mView, false) {
                    mView?.onUploadResumeVideoSuccess()
                    mView?.hideLoading()
                }
            }
        }
    }

    /**
     * 整理简历列表（用于编辑界面）
     */
    override fun neatenEditResumeList(data: ResumeBean) {
        // Rows are emitted in the edit screen's display order. The fixed rows (basic info,
        // operation bar, job intention, every section title and self evaluation) are always
        // emitted. Each list section adds one row per entry, and a null list adds none but keeps
        // its title. Example: two entries in endJob and every other list null gives 16 rows, with
        // the two work rows at positions 6 and 7.
        Observable.create<ResumeAdapter.Bean> {
            // Bean arguments are positional: row type, operation type, the resume's data object,
            // then one slot each for a job, project, education, training, language, skill and
            // certificate entry. Each entry must go in its own slot, with nulls filling the slots
            // before it.
            it.onNext(ResumeAdapter.Bean(item_type_basic_info, item_operation_type_basic_info, data.data))
            // The operation row carries only its row type.
            it.onNext(ResumeAdapter.Bean(item_type_resume_operation))
            it.onNext(ResumeAdapter.Bean(item_type_job_intention_title, item_operation_type_job_intention, data.data))
            it.onNext(ResumeAdapter.Bean(item_type_job_intention, item_operation_type_job_intention, data.data))
            // 工作经验标题
            it.onNext(ResumeAdapter.Bean(item_type_work_experience_title, item_operation_type_work_experience))
            // 工作经验列表
            data.par.endJob?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_work_experience, item_operation_type_work_experience, null, bean))
            }
            // 教育背景标题
            it.onNext(ResumeAdapter.Bean(item_type_education_experience_title, item_operation_type_education_experience))
            // 教育背景列表
            data.par.endEdu?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_education_experience, item_operation_type_education_experience, null, null, null, bean))
            }
            // The video title row sits between the education and project sections and carries
            // data.data, unlike the other section titles, which carry only their types.
            it.onNext(ResumeAdapter.Bean(item_type_video_title, item_operation_type_video, data.data))
            // 项目经验标题
            it.onNext(ResumeAdapter.Bean(item_type_project_experience_title, item_operation_type_project_experience))
            // 项目经验列表
            data.par.endPro?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_project_experience, item_operation_type_project_experience, null, null, bean))
            }
            // 培训经历标题
            it.onNext(ResumeAdapter.Bean(item_type_train_experience_title, item_operation_type_train_experience))
            // 培训经历列表
            data.par.endTrain?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_train_experience, item_operation_type_train_experience, null, null, null, null, bean))
            }
            // 语言技能标题
            it.onNext(ResumeAdapter.Bean(item_type_language_skills_title, item_operation_type_language_skills))
            // 语言技能列表
            data.par.endLanguages?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_language_skills, item_operation_type_language_skills, null, null, null, null, null, bean))
            }
            // 专业技能标题
            it.onNext(ResumeAdapter.Bean(item_type_professional_skill_title, item_operation_type_professional_skill))
            // 专业技能列表
            data.par.endSkill?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_professional_skill, item_operation_type_professional_skill, null, null, null, null, null, null, bean))
            }
            // 证书标题
            it.onNext(ResumeAdapter.Bean(item_type_get_certificate_title, item_operation_type_get_certificate))
            // 证书列表
            data.par.endCert?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_get_certificate, item_operation_type_get_certificate, null, null, null, null, null, null, null, bean))
            }
            // The self evaluation title and body both take data.data; no entry list backs this
            // section.
            it.onNext(ResumeAdapter.Bean(item_type_self_evaluation_title, item_operation_type_self_evaluation, data.data))
            it.onNext(ResumeAdapter.Bean(item_type_self_evaluation, item_operation_type_self_evaluation, data.data))
            // onComplete is what triggers delivery to the view, so it must come after the last
            // row.
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResumeAdapter.Bean> {
                // Each call subscribes a new observer, so this list starts empty for every call
                // and is not shared between the edit and preview builds.
                val dataList: MutableList<ResumeAdapter.Bean> = ArrayList()

                // Runs on the main thread because of observeOn. The view gets the whole list at
                // once, not row by row.
                override fun onComplete() {
                    mView?.onNeatenEditResumeList(dataList)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResumeAdapter.Bean) {
                    dataList.add(t)
                }

                // If building a row throws, the error ends here: onComplete is not called and the
                // view receives no list.
                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * 整理简历列表（用于预览界面）
     */
    override fun neatenPreviewResumeList(data: ResumeBean) {
        // Same emit-then-collect flow as the edit list, but for read-only display. There is no
        // operation row and no self evaluation section, and the video row follows basic info
        // directly. Example: two entries in endJob and all other lists null gives 13 rows.
        Observable.create<ResumeAdapter.Bean> {
            // Preview rows use their own row types for basic info, video and job intention, with 0
            // as the operation type.
            it.onNext(ResumeAdapter.Bean(item_type_preview_basic_info, 0, data.data))
            it.onNext(ResumeAdapter.Bean(item_type_preview_video, 0, data.data))
            // Titles up to project experience pass only the row type. The training, language,
            // skill and certificate rows below keep the same operation types as in the edit list.
            it.onNext(ResumeAdapter.Bean(item_type_job_intention_title))
            it.onNext(ResumeAdapter.Bean(item_type_preview_job_intention, 0, data.data))
            // 工作经验标题
            it.onNext(ResumeAdapter.Bean(item_type_work_experience_title))
            // 工作经验列表
            data.par.endJob?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_work_experience, 0, null, bean))
            }
            // 教育背景标题
            it.onNext(ResumeAdapter.Bean(item_type_education_experience_title))
            // 教育背景列表
            data.par.endEdu?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_education_experience, 0, null, null, null, bean))
            }
            // 项目经验标题
            it.onNext(ResumeAdapter.Bean(item_type_project_experience_title))
            // 项目经验列表
            data.par.endPro?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_project_experience, 0, null, null, bean))
            }
            // 培训经历标题
            it.onNext(ResumeAdapter.Bean(item_type_train_experience_title, item_operation_type_train_experience))
            // 培训经历列表
            data.par.endTrain?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_train_experience, item_operation_type_train_experience, null, null, null, null, bean))
            }
            // 语言技能标题
            it.onNext(ResumeAdapter.Bean(item_type_language_skills_title, item_operation_type_language_skills))
            // 语言技能列表
            data.par.endLanguages?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_language_skills, item_operation_type_language_skills, null, null, null, null, null, bean))
            }
            // 专业技能标题
            it.onNext(ResumeAdapter.Bean(item_type_professional_skill_title, item_operation_type_professional_skill))
            // 专业技能列表
            data.par.endSkill?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_professional_skill, item_operation_type_professional_skill, null, null, null, null, null, null, bean))
            }
            // 证书标题
            it.onNext(ResumeAdapter.Bean(item_type_get_certificate_title, item_operation_type_get_certificate))
            // 证书列表
            data.par.endCert?.forEach { bean ->
                it.onNext(ResumeAdapter.Bean(item_type_get_certificate, item_operation_type_get_certificate, null, null, null, null, null, null, null, bean))
            }
            // Ends the stream so that onComplete delivers the list.
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResumeAdapter.Bean> {
                val dataList: MutableList<ResumeAdapter.Bean> = ArrayList()

                // Hands the collected rows to onNeatenPreviewResumeList on the main thread.
                override fun onComplete() {
                    mView?.onNeatenPreviewResumeList(dataList)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResumeAdapter.Bean) {
                    dataList.add(t)
                }

                // As in the edit build, an error leaves the view without a list.
                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Runs on the main thread for each ResumeUpdateSuccess posted on the event bus and reloads the
     * resume, which ends in onGetResumeSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResumeUpdate(r: ResumeUpdateSuccess) {
        getResume()
    }

    /**
     * Returns true so BasePresenter treats this presenter as an event bus user; onResumeUpdate is
     * its only subscriber method.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
