/*
 * Shows a notification or survey as an editable "add" form or as a read-only view. createLater
 * reads the intent extras and calls changeStyle, which switches the fields and the submit card
 * between the two modes. In view mode it builds a bean from an id extra or a serialized bean. It
 * then calls getData, which requests the record through RecruitService.newsOne and fills the
 * fields from the first result.
 */
package com.yz.recruit.ui.main.yunnan

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.yz.baselib.base.yfc.MyActivityV2
import com.yz.baselib.ext.setSignClickListener
import com.yz.recruit.R
import com.yz.recruit.api.RecruitService
import com.yz.recruit.bean.NotificationBean
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 * 界面-消息通知/问卷调查详情
 *
 * 传参参数-id、类型、页面效果
 * 1. id类型的参数，表明当前对象是去请求数据的。
 * 2. 类型的参数，表明当前需要展示的逻辑是通知还是问卷调查。
 * 3. 页面效果参数，通过intent携带过来，决定是新增还是查看。
 */
class NotificationDetailsActivityYN:MyActivityV2() {

    /**
     * These are intent extra keys plus the two view modes. TYPE_VIEW_ADD is also the fallback when
     * the mode extra is missing.
     */
    companion object{
        const val NOTIFICATION_BEAN_KEY  = "notification_bean_key"
        const val NOTIFICATION_ID_KEY    = "notification_id_key"

        const val TYPE_VIEW_KEY = "type_view_key"
        const val TYPE_VIEW_ADD = 0 //新增
        const val TYPE_VIEW_LOOK = 1//查看
    }

    private var typeView = TYPE_VIEW_ADD //显示方式

    /**
     * Read from the "type_key" extra, defaulting to 0. Nothing else in this class reads it.
     */
    private var type: Int = 0//通知还是问卷

    private var bean: NotificationBean? = null

    override fun getMyLayoutRes(): Int = R.layout.activity_notification_details_yn

    override fun createLater() {
        super.createLater()
        intent?.apply {
            // The qualifier is required because, inside intent.apply, a bare type would resolve to
            // the Intent's own MIME type property.
            this@NotificationDetailsActivityYN.type = getIntExtra("type_key", 0)
            typeView = getIntExtra(TYPE_VIEW_KEY, TYPE_VIEW_ADD)
            // The fields are styled before any data request, so in view mode they are already
            // disabled when getData fills them.
            changeStyle(typeView)

            when(typeView){
                TYPE_VIEW_LOOK ->{
                    // An id extra of 0 or more takes priority over a bean extra, and -1 marks it
                    // absent. For example, id 42 yields a bean whose only set field is id 42.
                    var idData = getLongExtra(NOTIFICATION_ID_KEY, -1L)
                    //判断传递过来的是id还是bean
                    if(idData > -1L){
                        bean = NotificationBean(idData,null,null,null,null)
                    }else{
                        var beanData = getSerializableExtra(NOTIFICATION_BEAN_KEY)
                        bean = if(beanData is NotificationBean) beanData else null
                    }

                    // If neither extra produced a bean with an id, the screen closes instead of
                    // showing empty fields.
                    if(bean != null && bean?.id != null){
                        this@NotificationDetailsActivityYN.getData()
                    }else{
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Any mode other than the two constants only stores the value and changes no views.
     */
    private fun changeStyle(typeView: Int){
        this.typeView = typeView
        when(typeView){
            TYPE_VIEW_ADD -> {
                setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar), "新增")
                findViewById<AppCompatEditText>(R.id.acet_title).apply {
                    gravity = Gravity.TOP or Gravity.START
                    hint = "请输入标题，最多输入20个字"
                    isEnabled = true
                }
                findViewById<AppCompatEditText>(R.id.acet_content).apply {
                    gravity = Gravity.TOP or Gravity.START
                    hint = "请输入正文，通知内容建议在500字以内"
                    isEnabled = true
                }

                findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.actv_time).visibility = View.GONE

                findViewById<CardView>(R.id.cv_submit).visibility = View.VISIBLE
                findViewById<CardView>(R.id.cv_submit).setSignClickListener {
                    submit()
                }

            }
            TYPE_VIEW_LOOK -> {
                setToolbarNavigationTitle(findViewById<ToolbarNavigationView>(R.id.toolbar), "信息详情")
                findViewById<AppCompatEditText>(R.id.acet_title).apply {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    hint = ""
                    isEnabled = false
                }
                findViewById<AppCompatEditText>(R.id.acet_content).apply {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    hint = ""
                    isEnabled = false
                }

                // View mode hides the divider and submit card and shows the time, which is the
                // reverse of add mode.
                findViewById<View>(R.id.view_line).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.actv_time).visibility = View.VISIBLE

                findViewById<CardView>(R.id.cv_submit).visibility = View.GONE
                // The listener is cleared as well as hidden, so the card cannot trigger submit
                // while viewing.
                findViewById<CardView>(R.id.cv_submit).setOnClickListener(null)
            }
        }
    }

    /**
     * The two !! operators rely on createLater calling this only after it has checked that bean
     * and its id are non-null.
     */
    private fun getData(){
        val id = bean!!.id!!
        val params = HashMap<String, String>()
        params["id"] = id.toString()

        obtainRecruitService(RecruitService::class.java)?.newsOne(
            params
        )?.let { o -> httpRequest(o) {
            // Only the first element of the response is used. Null or empty data leaves the fields
            // as they were.
            if(!it.data.isNullOrEmpty()){
                it.data!![0].apply {
                    findViewById<AppCompatEditText>(R.id.acet_title).setText(title)
                    findViewById<AppCompatEditText>(R.id.acet_content).setText(content)
                    findViewById<AppCompatTextView>(R.id.actv_time).setText(create_time)
                    // The time view is hidden again when create_time is empty, even though
                    // changeStyle showed it for view mode.
                    findViewById<AppCompatTextView>(R.id.actv_time).visibility = if(create_time.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        } }
    }

    private fun submit(){
    }
}
