/*
 * Validates the basic resume profile on the attached view and sends it to the model. Name, birth
 * date and start-to-work date must be non-empty, and sex, place of abode and education must not be
 * -1. They are checked in that order, with one warning for the first gap.
 */
package com.yz.recruit.mvp.presenter

import com.yz.baselib.ext.httpResult
import com.yz.baselib.mvp.BasePresenter
import com.yz.recruit.R
import com.yz.recruit.mvp.contract.UpdateResumeDatumContract
import com.yz.recruit.mvp.model.UpdateResumeDatumModel

class UpdateResumeDatumPresenter : BasePresenter<UpdateResumeDatumModel, UpdateResumeDatumContract.View>()
    , UpdateResumeDatumContract.Presenter {

    override fun createModel(): UpdateResumeDatumModel {
        return UpdateResumeDatumModel()
    }

    override fun updateResumeDatum() {
        mView?.run {
            if (getName().isEmpty()) {
                warn(R.string.edit_name_hint)
            } else if (getSex() == -1) {
                warn(R.string.choose_sex_hint)
            } else if (getBirthDate().isEmpty()) {
                warn(R.string.choose_birth_date_hint)
            } else if (getStartToWorkDate().isEmpty()) {
                warn(R.string.choose_start_to_work_date_hint)
            } else if (getPlaceOfAbode() == -1) {
                warn(R.string.choose_place_of_abode_hint)
            } else if (getEducation() == -1) {
                warn(R.string.choose_the_tallest_education_hint)
            } else {
                // Head path, fresh-graduate flag and video reach the model without any check.
                // Unlike the other update presenters here, no resume id is sent.
                mModel?.updateResumeDatum(getHeadPath(), getName(), getSex(), getBirthDate(), getStartToWorkDate()
                    , getFreshGraduate(), getPlaceOfAbode(), getEducation(), getVideo())?.httpResult(mModel, mView, false) {
                    mView?.onUpdateResumeDatumSuccess()
                }
            }
        }
    }
}
