/*
 * Declares the roles for the resume screen: loading a resume, reshaping it into adapter rows,
 * refreshing it and attaching a video. The View supplies the resume id. Results come back through
 * callbacks, and the reshaped row list is delivered separately for edit mode and preview mode.
 */
package com.yz.recruit.mvp.contract

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import com.yz.recruit.adapter.ResumeAdapter
import com.yz.recruit.bean.ResumeBean

import io.reactivex.Observable

interface ResumeContract {

    interface View : BaseContract.View {

        /**
         * 获取简历id
         */
        fun getResumeId(): Int

        /**
         * 获取简历详细成功回调
         */
        fun onGetResumeSuccess(data: ResumeBean)

        /**
         * 简历列表整理成功回调(编辑模式)
         */
        fun onNeatenEditResumeList(list: MutableList<ResumeAdapter.Bean>)

        /**
         * 简历列表整理成功回调(预览模式)
         */
        fun onNeatenPreviewResumeList(list: MutableList<ResumeAdapter.Bean>)

        /**
         * 刷新简历成功回调
         */
        fun onRefreshResumeSuccess()

        /**
         * 上传简历视频成功回调
         */
        fun onUploadResumeVideoSuccess()

    }

    /**
     * getResume takes no id parameter, unlike refreshResume and uploadVideo, which both take the
     * resume id explicitly.
     */
    interface Model : BaseContract.Model {

        /**
         * 获取简历详情
         * @return [Observable]
         */
        fun getResume(): Observable<HttpResult<ResumeBean>>?

        /**
         * 刷新简历
         * @param id [Int] 简历id
         * @return [Observable]
         */
        fun refreshResume(id: Int): Observable<HttpResult<Any>>?

        /**
         * 上传视频
         * @param video [String] 视频
         * @return [Observable]
         */
        fun uploadVideo(id: Int, video: String): Observable<HttpResult<Any>>?

    }

    /**
     * The two neaten methods need an already loaded ResumeBean, such as the one delivered by
     * onGetResumeSuccess. uploadVideo takes only the video url, while the matching Model call also
     * needs an id, which the View exposes through getResumeId.
     */
    interface Presenter : BaseContract.Presenter<View> {

        /**
         * 获取简历详细
         */
        fun getResume()

        /**
         * 整理简历列表(编辑模式)
         */
        fun neatenEditResumeList(data: ResumeBean)

        /**
         * 整理简历列表(预览模式)
         */
        fun neatenPreviewResumeList(data: ResumeBean)

        /**
         * 刷新简历
         */
        fun refreshResume()

        /**
         * 上传视频
         * @param videoUrl [String] 视频地址
         */
        fun uploadVideo(videoUrl: String)

    }

}
