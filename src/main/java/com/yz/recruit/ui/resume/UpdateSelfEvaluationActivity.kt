/*
 * Edits the self-evaluation text of a resume. The resume bean from the launch extras prefills the
 * text field and supplies the resume id; without it the screen shows a message and closes. Saving
 * hides the keyboard and asks the presenter to send the update, which reads the values back
 * through getResumeId and getEvaluation. On success it posts ResumeUpdateSuccess on the default
 * EventBus and finishes.
 */
package com.yz.recruit.ui.resume

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.ext.setSignClickListener
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.view.YzEditText
import com.yz.recruit.R
import com.yz.recruit.bean.ResumeChildData
import com.yz.recruit.bus.ResumeUpdateSuccess
import com.yz.recruit.mvp.contract.UpdateSelfEvaluationContract
import com.yz.recruit.mvp.presenter.UpdateSelfEvaluationPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView
import org.greenrobot.eventbus.EventBus

class UpdateSelfEvaluationActivity : BaseMvpActivity<UpdateSelfEvaluationContract.View,UpdateSelfEvaluationPresenter>(),
    UpdateSelfEvaluationContract.View{

    /**
     * Set only from the passed bean's id, so -1 means no bean arrived.
     */
    private var mResumeId = -1

    object Config {
        const val parameters_resume_bean = "parameters_resume_bean"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_update_self_evaluation
    }

    override fun createPresenter(): UpdateSelfEvaluationPresenter {
        return UpdateSelfEvaluationPresenter()
    }

    /**
     * initEvent runs before setUpDefault so the watcher is in place when the prefilled text is
     * set, and the counter then shows its length.
     */
    override fun createLater() {
        setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar_update_self_evaluation),"自我评价")
        initEvent()
        setUpDefault()
        // Checked after setUpDefault, the only place mResumeId is assigned.
        if (getResumeId() == -1){
            showMsg("未获取到简历编号")
            finish()
        }
    }

    override fun getResumeId(): Int {
        return mResumeId
    }

    override fun getEvaluation(): String {
        return findViewById<YzEditText>(R.id.et_update_self_evaluation).text.toString().trim()
    }

    override fun warn(msg: Int) {
        showMsg(resources.getString(msg))
    }

    override fun onUpdateSuccess() {
        showMsg("更新成功")
        EventBus.getDefault().post(ResumeUpdateSuccess())
        finish()
    }

    private fun initEvent(){
        findViewById<YzEditText>(R.id.et_update_self_evaluation).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0.
                setEditNumber(s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<AppCompatTextView>(R.id.btn_update_self_evaluation_save).setSignClickListener(5) {
                hideSoftKeyboard()
                // The presenter gets the text and resume id through the View getters above.
                mPresenter?.httpUpdate()
            }
    }

    private fun setUpDefault(){
        intent.extras?.let {
            val resumeChildData = it.getParcelable(Config.parameters_resume_bean) as ResumeChildData?
            resumeChildData?.let { data ->
                findViewById<YzEditText>(R.id.et_update_self_evaluation).setText(data.workDesc)
                mResumeId = data.id
            }
        }
        resources.getInteger(R.integer.animation_default_duration)
    }

    /**
     * Shows count/max, for example 40 followed by a slash and the self_evaluation_max_count value.
     */
    private fun setEditNumber(number:Int){
        val content = "$number/${resources.getInteger(R.integer.self_evaluation_max_count)}"
        findViewById<AppCompatTextView>(R.id.tv_update_self_evaluation_number).text = content
    }

    private fun hideSoftKeyboard(){
        SoftKeyboardUtil.hideSoftKeyboard(this,findViewById<YzEditText>(R.id.et_update_self_evaluation))
    }
}
