/*
 * Screen where the user writes an evaluation for one labour record, whose int id arrives as a
 * route extra. When the confirm button is tapped, the presenter is asked to submit, and it can
 * read the id and the trimmed text back through getLabourId and getEvaluate. The presenter reports
 * back through onEvaluateSuccess. finish is overridden so that leaving before a successful submit
 * first asks the user to confirm. The isEvaluateSuccess flag, set on success, lets the next finish
 * close the screen straight away.
 */
package com.yz.labour.ui

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.SoftKeyboardUtil
import com.yz.commonlib.dialog.IosAlertViewDialogFragment
import com.yz.commonlib.view.YzEditText
import com.yz.labour.R
import com.yz.labour.mvp.contract.LabourGoEvaluateContract
import com.yz.labour.mvp.presenter.LabourGoEvaluatePresenter

/**
 * 评论用户
 */
@Route(path = "/labour/activity/goEvaluate")
class LabourGoEvaluateActivity : BaseMvpActivity<LabourGoEvaluateContract.View, LabourGoEvaluatePresenter>(),
    LabourGoEvaluateContract.View {

    companion object {
        /**
         * Extra key shared by start and createLater; createLater falls back to -1 when the key is
         * absent.
         */
        const val parameter_labour_id = "parameter_labour_id"

        fun start(context: Context, labourId: Int) {
            ARouter.getInstance()
                .build("/labour/activity/goEvaluate")
                .withInt(parameter_labour_id, labourId)
                .navigation(context)
        }
    }

    /**
     * 劳务id
     */
    private var mLabourId         = -1

    /**
     * 是否评论成功
     */
    private var isEvaluateSuccess = false

    /**
     * 创建 [LabourGoEvaluatePresenter]
     * @return [LabourGoEvaluatePresenter]
     */
    override fun createPresenter(): LabourGoEvaluatePresenter {
        return LabourGoEvaluatePresenter()
    }

    /**
     * 开始初始化
     */
    override fun createLater() {
        intent.extras?.also {
            // If the bundle or the key is missing, mLabourId keeps -1 and the next check closes
            // the screen.
            mLabourId = it.getInt(parameter_labour_id, -1)
        }
        if (mLabourId == -1) {
            // 无效的劳务id，直接关闭页面，不弹出放弃评价的提示
            super.finish()

        } else {
            setToolbarNavigationTitle(findViewById(R.id.toolbar_labour_go_evaluate), "评价")
            initEvent()
        }
    }

    override fun finish() {
        // Covers the back button and the toolbar too, as long as they route through finish.
        if (isEvaluateSuccess) {
            super.finish()

        } else {
            IosAlertViewDialogFragment.show(
                supportFragmentManager.beginTransaction(),
                "温馨提示",
                "您正在对此处交易进行评价，是否放弃本次评价",
                "取消",
                "确定"
            ) {
                // The callback flag decides whether to close; a false value leaves the screen open
                // with the text intact.
                if (it) {
                    super.finish()
                }
            }
        }
    }

    /**
     * 获取布局id
     * @return 布局id
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_labour_go_evaluate
    }

    /**
     * 获取劳务id
     * @return 劳务id
     */
    override fun getLabourId(): Int {
        return mLabourId
    }

    /**
     * 获取编辑内容
     * @return 编辑内容
     */
    override fun getEvaluate(): String {
        // The text is trimmed, so input made only of whitespace counts as empty and the click
        // handler rejects it.
        return findViewById<YzEditText>(R.id.et_labour_go_evaluate).text.toString().trim()
    }

    /**
     * 评论成功
     */
    override fun onEvaluateSuccess() {
        showMsg("评论成功")

        // The flag must be set before finish runs; otherwise the overridden finish would show the
        // abandon dialog after a successful submit.
        isEvaluateSuccess = true
        finish()
    }

    /**
     * 功能控件初始化
     */
    private fun initEvent() {
        findViewById<AppCompatTextView>(R.id.btn_labour_go_evaluate_confirm).setOnClickListener {

            // The keyboard is hidden before validation, so it is gone whether the empty-text
            // message or the request follows.
            hideSoftKeyboard()

            if (getEvaluate().isEmpty()) {
                showMsg("请输入您的此次感受")

            } else {
                // If there is no presenter, nothing is sent and the screen stays open.
                mPresenter?.httpEvaluate()
            }
        }
    }

    /**
     * 关闭键盘
     */
    private fun hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(
            this,
            findViewById<YzEditText>(R.id.et_labour_go_evaluate)
        )
    }

}
