/*
 * Checks and submits a report against a company. submitReport needs non-empty content and a report
 * type other than -1. It warns and stops at the first missing one. Then it sends the id, type,
 * content, evidence image and phone from the view to the model and calls onReportSuccess from the
 * result block.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.ReportCompanyContract
import com.yz.recruit.mvp.model.ReportCompanyModel

class ReportCompanyPresenter : BasePresenter<ReportCompanyModel, ReportCompanyContract.View>(),
    ReportCompanyContract.Presenter {
    override fun createModel(): ReportCompanyModel {
        return ReportCompanyModel()
    }

    override fun submitReport() {
        val mView = mView ?: return
        if (mView.getContent().isEmpty()) {
            this.mView?.warn(R.string.edit_report_company_content_hint)
            return
        }
        // -1 marks that no report type has been chosen. Content is checked first, so a report
        // missing both shows only the content hint.
        if (mView.getReportTypeId() == -1) {
            this.mView?.warn(R.string.choose_report_type_hint)
            return
        }

        // The image and phone values are sent exactly as the view returns them, without checks.
        mModel?.submitReport(mView.getId(), mView.getReportTypeId(), mView.getContent(), mView.getReportTestifyImg(), mView.getTel())
            ?.httpResult(mModel, mView, false) {
                this.mView?.onReportSuccess()
            }
    }
}
