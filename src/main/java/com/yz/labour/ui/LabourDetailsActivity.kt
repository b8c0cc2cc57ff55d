/*
 * Shows one labour demand, chosen by an id passed in the launch intent, and switches the screen
 * among deleted, taken-by-others, own-order, applying and not-taken layouts that are inflated on
 * demand from ViewStubs. The activity is the view for three presenters: details, collect and
 * contractor info. Only the details presenter comes from the base class, so the other two are
 * created, attached and detached here. Control runs createLater → httpGetLabourDetails →
 * onGetLabourDetailsSuccess → setValue, which stores the fields that click handlers read later.
 * Applying to join, or returning with result 1001, starts the same details fetch again.
 */
package com.yz.labour.ui

import android.content.Intent
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PhoneUtils
import com.nex3z.flowlayout.FlowLayout
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.TimeUtils
import com.yz.commonlib.dialog.IosAlertViewDialogFragment
import com.yz.commonlib.utils.ValueUtil
import com.yz.commonlib.view.ExpandableTextView
import com.yz.labour.R
import com.yz.labour.api.LabourCollectBean
import com.yz.labour.api.LabourContractorInfoBean
import com.yz.labour.api.LabourDetailsBean
import com.yz.labour.mvp.contract.LabourCollectContract
import com.yz.labour.mvp.contract.LabourContractorInfoContract
import com.yz.labour.mvp.contract.LabourDetailsContract
import com.yz.labour.mvp.presenter.LabourCollectPresenter
import com.yz.labour.mvp.presenter.LabourContractorInfoPresenter
import com.yz.labour.mvp.presenter.LabourDetailsPresenter
import com.yz.labour.single.LabourContractorInfoHelp
import com.yz.labour.ui.im.LabourChatActivity
import com.yz.labour.utils.LabourStatusUtil
import com.yz.viewlibrary.view.ToolbarNavigationView

/**
 * **Describe** 需求详情
 */
class LabourDetailsActivity : BaseMvpActivity<LabourDetailsContract.View,LabourDetailsPresenter>()
    ,LabourDetailsContract.View,LabourCollectContract.View, LabourContractorInfoContract.View{
    /**
     * Intent key and date pattern used when opening and rendering this screen.
     */
    object Config {
        const val DATE_FORMAT = "yyyy-MM-dd"
        /**
         * Extra name under which callers put the demand id as an Int; createLater reads it.
         */
        const val parameter_labour_id = "parameter_labour_id"
    }

    /**
     * 需求ID
     */
    private var mLabourId:Int = -1
    /**
     * 是否收藏
     */
    private var mLabourCollect:Int = -1
    override fun getLabourId(): Int {
        return mLabourId
    }

    /**
     * Gives the collect request the value opposite to the current state: 2 while mLabourCollect is
     * 1, and 1 for any other value (2, 0 or the initial -1).
     */
    override fun getLabourCollect(): Int {
        return  if(isCollect(mLabourCollect)) 2 else 1
    }

    /**
     * Flips the stored state by reusing getLabourCollect. For example, is_collect 1 shows "取消收藏";
     * after a successful request it becomes 2 and the label turns back to "收藏". A second success
     * makes it 1 again.
     */
    override fun onLabourCollectSuccess() {
        mLabourCollect = getLabourCollect()
        setCollectTextView(isCollect(mLabourCollect))
    }
    override fun onGetLabourCollectListSuccess(data: LabourCollectBean) {

    }
    /**
     * 获取到数据
     */
    private var mData: LabourDetailsBean?=null

    /**
     * 初始数据获取成功
     */
    override fun onGetLabourDetailsSuccess(data: LabourDetailsBean) {
        setNavigationTitle(data.company_name)
        setValue(data)
    }

    /**
     * 联系人电话
     */
    private var mContactsPhone:String = ""

    /**
     * 未接单状态的 View
     */
    private var mNotOrderReceivingView:View?=null

    /**
     * 接单状态的 View
     */
    private var mOrderReceivingView:View?=null
    /**
     * 删除状态的 View
     */
    private var mDeleteView:View?=null
    /**
     * 承包方信息 View
     */
    private var mContractInfoView:View?=null


    private val mLabourStatusUtil:LabourStatusUtil by lazy {
        LabourStatusUtil()
    }

    /**
     * Returns -1 for the page value that one of the presenter contracts asks the view for.
     */
    override fun getPage(): Int {
        return -1
    }

    /**
     * Refetches the details 50 ms after posting, so setValue redraws the screen with the new apply
     * status.
     */
    override fun onApplyForJoinOrderSuccess() {
        showMsg("申请成功")
        Handler().postDelayed(Runnable {
            mPresenter?.httpGetLabourDetails()
        },50)
    }

    /**
     * 申请时未填写承包方资料
     */
    override fun onApplyErrorNotLabourInfo() {
        showNotLabourInfoAlert()
    }

    /**
     * 是否点击了我要接单
     */
    private var isApplyLabour:Boolean = false

    /**
     * 接收页面返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request/result pair switches on apply mode. The refetch then reaches the
        // is_apply == 2 && isApplyLabour branch in setValue.
        if( 1000 == requestCode && 1001 ==resultCode){
            isApplyLabour = true
            mPresenter?.httpGetLabourDetails()
        }
    }
    /**
     * 获取布局文件
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_labour_details
    }
    private var mLabourCollectPresenter:LabourCollectPresenter? = null
    private var mLabourContractorInfoPresenter:LabourContractorInfoPresenter? = null

    /**
     * 实例化 Presenter，其余 presenter 在这里一并创建
     */
    override fun createPresenter(): LabourDetailsPresenter {
        // The collect and contractor-info presenters are only built here and attached in
        // afterLayout. The null-safe calls skip them if they do not exist yet.
        mLabourCollectPresenter = LabourCollectPresenter()
        mLabourContractorInfoPresenter = LabourContractorInfoPresenter()
        return  LabourDetailsPresenter()
    }

    override fun afterLayout() {
        super.afterLayout()
        mLabourCollectPresenter?.attachView(this)
        mLabourContractorInfoPresenter?.attachView(this)
    }

    /**
     * Detaches and clears the extra presenters so that late callbacks cannot reach a destroyed
     * activity through them.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLabourCollectPresenter?.detachView()
        mLabourCollectPresenter = null
        mLabourContractorInfoPresenter?.detachView()
        mLabourContractorInfoPresenter = null
    }
    /**
     * 读取需求Id并请求详情，没有Id时关闭页面
     */
    override fun createLater() {
        // When there are no extras, or the key is absent, the id keeps -1, and the check below
        // closes the page.
        intent.extras?.run {
            //获取需求Id
            mLabourId = getInt(Config.parameter_labour_id,mLabourId)
        }
        if (-1 == mLabourId){
            finish()
            return
        }
        // Clears the title with the default empty string until the company name arrives with the
        // details.
        setNavigationTitle()
        mPresenter?.httpGetLabourDetails()
    }
    /**
     * 设置标题文字
     */
    private fun setNavigationTitle(title :String?="") {
        val toolbarLabourDetails = findViewById<ToolbarNavigationView>(R.id.toolbar_labour_details)
        setToolbarNavigationTitle(toolbarLabourDetails,title)
    }
    /**
     * 给控件设置值
     */
    private fun setValue(data: LabourDetailsBean) {
        // Stores the fields read later by the click handlers. refresh_time is multiplied by 1000,
        // so it is treated as seconds and then formatted with DATE_FORMAT, with 更新 appended.
        mData = data
        //联系人电话
        mContactsPhone = data.phone
        //收藏状态
        mLabourCollect = data.is_collect
        //更新时间
        val updateTime = TimeUtils.getDateTimerToString(data.refresh_time*1000,Config.DATE_FORMAT)+"更新"
        //浏览数量
        val browseNumber = "${data.look_num}次浏览"
        findViewById<AppCompatTextView>(R.id.tv_labour_details_company_name).run {
            text = data.company_name
        }
        findViewById<AppCompatTextView>(R.id.tv_labour_details_update_time).run {
            text = updateTime
        }
        findViewById<AppCompatTextView>(R.id.tv_labour_details_browse_number).run {
            text = browseNumber//浏览次数
        }
        findViewById<AppCompatTextView>(R.id.tv_labour_details_contacts_name).run {
            text = data.contacts//联系人
        }
        findViewById<AppCompatTextView>(R.id.tv_labour_details_contacts_phone).run {
            text = ValueUtil.phoneHideString(mContactsPhone)//联系人手机号
        }
        findViewById<AppCompatTextView>(R.id.tv_labour_details_desired).run {
            text = data.des//需要描述
        }
        // A budget of zero or less hides the budget view.
        setBudgetText(data.money)
        //判断是否删除
        if(mLabourStatusUtil.isLabourDelete(data.is_delete)){
            // The branch order decides which status wins: deletion first, then an order taken by
            // others, then the user's own order (is_apply 1), then apply mode, then plain
            // not-taken (is_apply 2). Any other is_apply value changes no status view.
            showStatusDeleteView()
        }else if(mLabourStatusUtil.isOthersOrderReceiving(data.is_apply,data.status,data.flag)){
            //他人接单状态
            setOrderReceivingStatusViewValue(isOthersOrderReceiving = true)
        }else if( data.is_apply  == 1 ){
            //自己接单
            showContractInfoView()
            // Contractor info loads before the order view is shown. It may itself post a network
            // request and return early.
            updateOrderReceivingViewValue(data.status,data.flag)
        }else if( data.is_apply  == 2 && isApplyLabour ){
            //点击了我要接单
            setNavigationTitle("我要接单")
            updateOrderReceivingViewValue(data.status,data.flag)
            // Apply mode lasts for one render. The apply button keeps the listener that
            // showApplyLabourViewVisibility set while the flag was true.
            isApplyLabour = false
        }else if( data.is_apply  == 2 ){
            //即没有接单，也没有点击我要接单
            showNotOrderReceivingViewVisibility()
            // Only this branch refreshes the collect label from the is_collect just stored.
            setCollectTextView(isCollect(mLabourCollect))
        }
    }

    /**
     * 显示承包方信息，尚无缓存时先请求承包方信息
     */
    private fun showContractInfoView(){
        // Contractor info comes from a shared helper. When the helper has none yet, a request is
        // posted after 50 ms, and getLabourContractorInfoSuccess calls back into this method. If
        // the helper still returns null at that point, another request is posted.
        val contractorInfoBean =  LabourContractorInfoHelp.getInstance().getInfoBean()
        if (contractorInfoBean == null){
            Handler().postDelayed(Runnable {
                mLabourContractorInfoPresenter?.httpGetLabourContractorInfo()
            },50)
            return
        }
        // A ViewStub can be inflated only once, because it leaves the hierarchy afterwards. The
        // inflated view is therefore cached and reused on later calls.
        if (mContractInfoView == null){
            mContractInfoView = findViewById<ViewStub>(R.id.vs_labour_details_contract_info).inflate()
        }
        mContractInfoView?.visibility = View.VISIBLE
        val nameContractInfo = "承包方：${contractorInfoBean.work_name}"
        val contactsSource = resources.getString(R.string.e_contacts_colon_label)
        val contactsContractInfo = "$contactsSource${contractorInfoBean.contacts}"
        val contactNumberSource = resources.getString(R.string.text_contact_number_colon_label)
        val contactNumberContractInfo = "$contactNumberSource${contractorInfoBean.mobile}"

        val nameContractInfoTextView = mContractInfoView?.findViewById<AppCompatTextView>(R.id.tv_view_labour_details_contract_info_name)
        val describeContractInfoTextView = mContractInfoView?.findViewById<ExpandableTextView>(R.id.etv_view_labour_details_contract_info_describe)
        val contactsContractInfoTextView = mContractInfoView?.findViewById<AppCompatTextView>(R.id.tv_view_labour_details_contract_info_contacts)
        val contactNumberContractInfoTextView = mContractInfoView?.findViewById<AppCompatTextView>(R.id.tv_view_labour_details_contract_info_contacts_number)

        contactNumberContractInfoTextView?.text = contactNumberContractInfo
        contactsContractInfoTextView?.text = contactsContractInfo
        describeContractInfoTextView?.text = contractorInfoBean.des
        nameContractInfoTextView?.text = nameContractInfo
        // Fills the skill tags inside the contract-info view that was just inflated.
        setGoodAtSkills(contractorInfoBean.mark)
    }

    /**
     * 创建 未接单状态的 View
     */
    private fun createStatusNotOrderReceivingView(){
        // Idempotent: the stub is inflated and the three buttons are wired only on the first call.
        if (mNotOrderReceivingView != null){
            return
        }
        mNotOrderReceivingView = findViewById<ViewStub>(R.id.vs_labour_details_status_not_order_receiving).inflate()
        // The collect button only triggers the request. The label changes in
        // onLabourCollectSuccess.
        mNotOrderReceivingView?.findViewById<View>(R.id.btn_view_labour_details_status_not_order_receiving_collect)?.run {
            setOnClickListener {
                mLabourCollectPresenter?.httpLabourCollect()
            }
        }
        // The call and chat listeners read mContactsPhone and mData when clicked, so a later
        // refetch is seen without wiring them again.
        mNotOrderReceivingView?.findViewById<View>(R.id.btn_view_labour_details_status_not_order_receiving_call_phone)?.run {
            setOnClickListener(mCallPhoneListener)
        }
        mNotOrderReceivingView?.findViewById<View>(R.id.btn_view_labour_details_status_not_order_receiving_chat)?.run {
            setOnClickListener{
                jumpLabourChat()
            }
        }
    }


    /**
     * 创建 Order 接单状态下的 View
     */
    private fun createOrderReceivingView() {
        // Same one-time inflate guard as the not-taken view. The status text and apply views are
        // set later by showApplyLabourViewVisibility and setOrderReceivingStatusViewValue.
        if (mOrderReceivingView != null){
            return
        }
        mOrderReceivingView = findViewById<ViewStub>(R.id.vs_labour_details_status_order_receiving).inflate()
        mOrderReceivingView?.findViewById<View>(R.id.btn_view_labour_details_status_order_receiving_call_phone)?.run {
            setOnClickListener(mCallPhoneListener)
        }
        mOrderReceivingView?.findViewById<View>(R.id.btn_view_labour_details_status_order_receiving_contact_labour)?.run {
            setOnClickListener{
                jumpLabourChat()
            }
        }

    }

    /**
     * 设置`未接单`状态进面的可视化
     */
    private fun showNotOrderReceivingViewVisibility(visibility: Boolean = true) {
        // Showing this view hides the order view. Passing false there stops the two show methods
        // from calling each other in a loop.
        if(visibility){
            createStatusNotOrderReceivingView()
            showOrderReceivingViewVisibility(false)
        }
        mNotOrderReceivingView?.visibility = if (visibility){
            View.VISIBLE
        }else{
            View.GONE
        }
        // The bottom contacts bar from the main layout is shown only with the not-taken state.
        // Every call with false, including one from deletion, hides it.
        val layoutLabourDetailsBottom =  findViewById<ConstraintLayout>(R.id.cl_labour_details_contacts)
        layoutLabourDetailsBottom.visibility =  if (visibility) View.VISIBLE else View.GONE
    }


    /**
     * 设置`删除`状态进面的可视化
     */
    private fun showStatusDeleteView() {
        // Deletion hides both other status views. Neither is inflated by hiding, because the
        // create methods run only for visible = true.
        if (mDeleteView == null){
            mDeleteView = findViewById<ViewStub>(R.id.vs_labour_details_status_delete).inflate()
        }
        mDeleteView?.visibility = View.VISIBLE
        showOrderReceivingViewVisibility(false)
        showNotOrderReceivingViewVisibility(false)
    }

    /**
     * 设置`接单`状态
     */
    private fun showOrderReceivingViewVisibility(visibility: Boolean = true) {
        // Hiding leaves the view uninflated if it never existed. Either way, the apply widgets are
        // refreshed afterwards.
        if(visibility){
            createOrderReceivingView()
            showNotOrderReceivingViewVisibility(false)
        }
        mOrderReceivingView?.visibility =   if (visibility) View.VISIBLE else View.GONE
        showApplyLabourViewVisibility()
    }

    /**
     *设置申请控件的可视化
     */
    private fun showApplyLabourViewVisibility() {
        // isApplyLabour switches between two sets of widgets: the status button, or the apply
        // layout with its button. Both sit inside the order view, so nothing happens if that view
        // is not inflated.
        mOrderReceivingView?.findViewById<View>(R.id.btn_view_labour_details_status_order_receiving_status)?.run {
            visibility = if (isApplyLabour) View.GONE else View.VISIBLE
        }
        mOrderReceivingView?.findViewById<View>(R.id.ll_view_labour_details_status_order_receiving_apply)?.run {
            visibility = if (isApplyLabour) View.VISIBLE else View.GONE
        }
        //我要接单
        val labourApply = mOrderReceivingView?.findViewById<View>(R.id.btn_view_labour_details_status_order_receiving_apply)
        // The apply listener is attached only in apply mode and removed otherwise, so the button
        // cannot send a join request outside that mode.
        if (isApplyLabour){
            labourApply?.setOnClickListener {
                mPresenter?.httpApplyForJoinSuccess()
            }
        }else{
            labourApply?.setOnClickListener(null)
        }
    }

    /**
     * 更新  order 接单状态下的View 的值
     */
    private fun updateOrderReceivingViewValue(status: Int, flag: Int) {
        // Apply mode shows only the apply widgets. The status text and icon are filled only for an
        // existing order.
        showOrderReceivingViewVisibility(true)
        if(isApplyLabour) {
            return
        }
        setOrderReceivingStatusViewValue(status,flag)
    }

    /**
     * 设置 接单 View 的值 包括是否处于申请中状态，订单状态值填充
     */
    private fun setOrderReceivingStatusViewValue(status: Int = 0, flag: Int = 0, isOthersOrderReceiving:Boolean = false) {
        // Each status case picks its text, colour, size and icon. An icon of -1 means no icon. For
        // example, flag 1 and status 2 give grey 12sp "待发包方确认" with no icon and the title "我要接单".
        var textID:Int
        var textSource:String
        var imageviewIcon:Int
        var textColorID:Int
        var textSizeID:Int
        // Called with the default true, so the order view exists and the not-taken view is hidden
        // before the status text is looked up.
        showOrderReceivingViewVisibility()
        val statusTextView = mOrderReceivingView?.findViewById<AppCompatTextView>(R.id.btn_view_labour_details_status_order_receiving_status)
        // When another party has the order, status and flag are unused and keep their default 0.
        if(isOthersOrderReceiving){
            textID = R.string.labour_details_slow_label
            textSource = resources.getString(textID)
            textColorID = R.color.text_color_666666
            textSizeID =  R.dimen.sp_12
            imageviewIcon = -1
        }else{
            if(mLabourStatusUtil.isLabourFailure(status,flag)){
                textSource = "对方已拒绝"
                textColorID = R.color.text_color_D6462B
                textSizeID =  R.dimen.sp_14
                imageviewIcon = R.mipmap.iv_labour_transaction_status_failure
            }else if(flag == 1 && status == 2){
                textColorID = R.color.text_color_666666
                textSizeID =  R.dimen.sp_12
                textSource = "待发包方确认"
                imageviewIcon = -1
                setNavigationTitle("我要接单")
            }else {
                // Any status/flag pair that is neither a failure nor flag 1 with status 2 shows
                // "交易成功" with the hook icon.
                textSource = "交易成功"
                textColorID = R.color.text_color_D6462B
                textSizeID =  R.dimen.sp_12
                imageviewIcon = R.mipmap.iv_labour_transaction_status_hook
            }
        }
        statusTextView?.text =textSource
        statusTextView?.setTextColor(ContextCompat.getColor(this,textColorID))
        // getDimension already returns pixels, so the size is applied in PX units rather than
        // scaled again as SP.
        statusTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(textSizeID))


        // The status icon is part of the main layout, not the inflated stub, so it is found on the
        // activity.
        if ( imageviewIcon == -1){
            findViewById<AppCompatImageView>(R.id.iv_labour_details_status).run {
                visibility = View.GONE
            }
        }else{
            findViewById<AppCompatImageView>(R.id.iv_labour_details_status).run {
                visibility = View.VISIBLE
                setImageResource(imageviewIcon)
            }
        }
    }
    /**
     * 设置需求预算
     */
    private fun setBudgetText(money: Double) {
        val tvLabourBudget =  findViewById<AppCompatTextView>(R.id.tv_labour_details_budget).apply {
            // Because apply is inline, this return leaves setBudgetText itself, and the spans
            // below are skipped.
            if (money <= 0){
                visibility = View.GONE
                return
            }else{
                visibility = View.VISIBLE
            }
        }
        val budgetSource = "预算："
        val budgetValue = "¥${ValueUtil.moneyFormatString(money)}"
        val siteName = "$budgetSource$budgetValue"
        // Both spans start at budgetSource.length (3, the length of "预算：") and run to the end.
        // Only the ¥ amount is coloured and resized, while the prefix keeps the view's style.
        val ss = SpannableString(siteName)
        //着色
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color_D6462B)),
            budgetSource.length, siteName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //字号
        ss.setSpan(AbsoluteSizeSpan(resources.getDimension(R.dimen.sp_13).toInt()), budgetSource.length, siteName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvLabourBudget.text = ss
    }

    /**
     * 设置收藏状态
     */
    private fun setCollectTextView(collect: Boolean = false) {
        val collectLabel = if (collect) "取消收藏" else "收藏"
        // Does nothing until the not-taken view has been inflated, because the lookup goes through
        // that nullable view.
        val collectTextView = mNotOrderReceivingView?.findViewById<AppCompatTextView>(R.id.tv_view_labour_details_status_not_order_receiving_collect)
        collectTextView?.text = collectLabel

    }

    /**
     * Success is the signal to retry rendering; the helper is then expected to return a cached
     * bean.
     */
    override fun getLabourContractorInfoSuccess(data: LabourContractorInfoBean) {
        showContractInfoView()
    }

    /**
     * 拨打电话
     */
    private val mCallPhoneListener: View.OnClickListener by lazy {
        // Created lazily and shared by both status views. An empty phone shows a message instead
        // of dialing, and any exception from dialing is shown as a failure message.
        View.OnClickListener {
            if (mContactsPhone.isNotEmpty()) {
                try {
                    PhoneUtils.dial(mContactsPhone)
                } catch (e: Exception) {
                    showMsg("拨打电话失败")
                }
            } else {
                showMsg("未获取到联系人电话")
            }
        }
    }

    /**
     * 用户未填写用户资料提示框
     */
    private fun showNotLabourInfoAlert() {
        var fragmentManager = supportFragmentManager.beginTransaction()
        // The dialog callback opens the contractor-info route only when the confirm button is
        // pressed. Cancel just closes it.
        IosAlertViewDialogFragment.show(
            fragmentManager,
            "温馨提示",
            "请先入驻成为承包方",
            "取消",
            "前往入驻"
        ) { isClickConfirm: Boolean ->
            if (isClickConfirm) {
                //跳转到资料填写页面
                ARouter.getInstance().build("/labour/activity/labourContractorInfoUpdate").navigation(this)
            }
        }
    }

    /**
     * 解析擅长技巧的资源
     */
    private fun setGoodAtSkills(mark: String?) {
        var skillsLayout = mContractInfoView?.findViewById<FlowLayout>(R.id.flow_layout_view_labour_details_contract_info_goods)
        // Old tags are cleared first, so a later refetch does not add duplicates.
        skillsLayout?.removeAllViews()
        val markLabel = mark ?: ""
        if (markLabel.isEmpty()) {
            skillsLayout?.visibility = View.GONE
            return
        } else {
            skillsLayout?.visibility = View.VISIBLE
        }

        // Splits on commas and skips blank pieces, but adds the untrimmed text. For example, "木工,
        // ,电工 " gives the tags "木工" and "电工 ".
        val markArrays = markLabel.split(",")
        for (label: String in markArrays) {
            if (label.trim().isNotEmpty()) {
                skillsLayout?.addView(getFlowLayoutItem(label))
            }
        }
    }

    /**
     * 获取Flow子View
     */
    private fun getFlowLayoutItem(label: String): View {
        // The item layout's root must be an AppCompatTextView; otherwise the cast below throws.
        val childView = LayoutInflater.from(this).inflate(R.layout.view_labour_contractor_good_at_skills_flow_item, null, false)
        (childView as AppCompatTextView).text = label
        return childView
    }

    /**
     * 跳转到聊天页面
     */
    private fun jumpLabourChat() {
        // Chat needs the loaded details, so clicks before the first successful fetch only show an
        // error.
        if (null ==  mData){
            showError("暂未获取到需求信息")
            return
        }
        LabourChatActivity.start(this,mData?.logo,mData?.company_name,mData?.contacts,mData?.phone,
            mData?.des,mData?.hr_id,mData?.is_apply,mData?.status,mData?.flag)
    }

    /**
     * 收藏状态值为 1 表示已收藏
     */
    private fun isCollect(collect: Int): Boolean {
        // Only 1 counts as collected; 2, 0 and the initial -1 count as not collected.
        return collect == 1
    }
}
