/*
 * Builds a sign-in screen for the current month and reports today's sign-in automatically when the
 * server does not yet have it. createLater fills a horizontal day strip with one DateBean per day
 * of this month, then requests the home data. onGetSignInHomeDataSuccess marks the returned days
 * in that strip and posts a sign-in if today is missing. After a sign-in succeeds, the screen
 * requests a motivational message and fetches the home data again; the message callback then opens
 * the success dialog. The day list, the mCur* fields and the cached _homeDataBean are shared by
 * these callbacks, so the calendar must be built before any response is handled.
 */
package com.yz.recruit.ui.signin.ui

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yz.baselib.base.BaseMvpActivity
import com.yz.baselib.utils.StatusBarUtil
import com.yz.baselib.utils.TimeUtils
import com.yz.commonlib.calendar.CalendarUtil
import com.yz.commonlib.decoration.GridSpacingItemDecoration
import com.yz.commonlib.decoration.YzLinearItemDecoration
import com.yz.commonlib.utils.ValueUtil
import com.yz.recruit.R
import com.yz.recruit.bean.SignInHomeDataBean
import com.yz.recruit.bean.SignInMotivateBean
import com.yz.recruit.dialog.SignInSuccessDialog
import com.yz.recruit.ui.signin.bean.SignInCacheHelp
import com.yz.recruit.ui.signin.mvp.contract.SignInContract
import com.yz.recruit.ui.signin.mvp.presenter.SignInPresenter
import com.yz.viewlibrary.view.ToolbarNavigationView
import java.util.Calendar

/**
 * 类描述：签到
 */
class SignInActivity : BaseMvpActivity<SignInContract.View, SignInPresenter>(), SignInContract.View {



    /**
     * 请求的数据缓存
     */
    private var _homeDataBean : SignInHomeDataBean? = null

    /**
     * 日期列表
     */
    private data class DateBean(
        val year: Int,
        val month: Int,
        val day: Int,
        val isDay: Boolean = false,
        /**1-已签到、2-补签、3-未签到*/
        var state: Int = 3
    )

    /**
     * 列表item按钮数据
     * @param icon Int
     * @param label String
     * @param tip String
     * @param aRouterPath String
     */
    private data class ItemBtnBean(
        @DrawableRes val icon: Int,
        val label: String,
        val tip: String,
        val aRouterPath: String = ""
    )

    /**
     * These stay -1 until setupDefault runs. The month is 1-based (Calendar.MONTH + 1) so it can
     * be compared directly with DateBean.month and with the months converted from server
     * timestamps.
     */
    private var mCurYear = -1
    private var mCurMonth = -1
    private var mCurDay = -1
    private var mCurMonthDays = -1




    /**
     * The same adapter instance is filled by setupDefault, updated by the home-data callback and
     * counted by updateHttpUi and onGetSignInMotivateSuccess.
     */
    private val mDateAdapter by lazy {
        DateAdapter()
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_sign_in
    }

    override fun createPresenter(): SignInPresenter {
        return SignInPresenter()
    }

    /**
     * initRecyclerView attaches the adapter before setupDefault fills and scrolls it. The first
     * request is posted to the root view so it runs after this setup, when the day list and the
     * today fields already exist.
     */
    override fun createLater() {

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)

        setToolbarNavigationTitle(
            findViewById<ToolbarNavigationView>(R.id.toolbar_sign_in),
            "签到",
            ContextCompat.getColor(this, android.R.color.white),
            R.mipmap.iv_back_white,
            bgTransparent = true
        )

        initRecyclerView()
        initEvent()
        setupDefault()

        findViewById<FrameLayout>(R.id.fl_sign_in_root).post{
            // 请求 签到主页数据
            mPresenter?.httpGetSignInHomeData()
        }

    }



    /**
     * 获取 签到主页的数据
     * @param dataBean SignInHomeDataBean?
     */
    override fun onGetSignInHomeDataSuccess(dataBean: SignInHomeDataBean?) {
        // A null response keeps the previous cache and day states, and no sign-in is posted.
        if (dataBean == null) return

        _homeDataBean = dataBean


        // 1、从列表中 判断是否需要 标记 已签到
        var selfIsSign = false
        var dayTag: Calendar?
        dataBean.list.forEach {
            // sign_time is in seconds, so it is multiplied by 1000 to get milliseconds; for
            // example 1700000000 becomes 1700000000000.
            dayTag = TimeUtils.getTimeCalendar(it.sign_time.toLong()*1000)
            val year = dayTag!!.get(Calendar.YEAR)
            val month = dayTag!!.get(Calendar.MONTH)+1
            val day = dayTag!!.get(Calendar.DAY_OF_MONTH)
            println("转换日期 ${year}年${month}月${day}日")
            // This is a linear search over the current month's days only, so a record from another
            // month matches no item and changes no state.
            for (index in mDateAdapter.data.indices) {
                val item = mDateAdapter.getItem(index) ?: return
                println("Adapter转换日期 ${item.year}年${item.month}月${item.day}日")
                if(year == item.year && month == item.month && day == item.day){
                    // An is_re value of 2 marks a make-up sign-in (state 2); any other value marks
                    // a normal sign-in (state 1). The break stops the search after the single
                    // matching day.
                    item.state = if(it.is_re==2) 2 else 1
                    break
                }
            }
            // selfIsSign becomes true as soon as any record falls on today, and later records
            // cannot reset it.
            if(!selfIsSign){
                if((year == mCurYear && month == mCurMonth && day == mCurDay)){
                    selfIsSign = true
                }
            }
        }
        // A single full refresh runs after all states have been set, rather than one refresh per
        // item.
        mDateAdapter.notifyDataSetChanged()


        // 2、 签到上报（从getSignInHomeData里面 判断 我是否已经签到）
        if(!selfIsSign){
            findViewById<FrameLayout>(R.id.fl_sign_in_root).post{
                mPresenter?.httpPostSignIn()
            }
        }


        // 3、设置UI
        updateHttpUi()


    }


    /**
     * 请求签到 签到上报
     */
    override fun onPostSignInSuccess() {

        // The dialog is not shown here directly; this only starts the motivation request, and the
        // dialog opens in onGetSignInMotivateSuccess. The data is then reloaded without the
        // loading indicator.
        showDialogSignInSuccess()


        // 再次 请求 签到主页数据
        findViewById<FrameLayout>(R.id.fl_sign_in_root).post{
            // 请求 签到主页数据
            mPresenter?.httpGetSignInHomeData(isShowLoad = false)
        }

    }

    /**
     * 请求签到鼓励语成功
     * @param timeLong Long
     * @param bean SignInMotivateBean
     */
    override fun onGetSignInMotivateSuccess(timeLong: Long, bean: SignInMotivateBean) {

        // Both values fall back to 0 when no home data has been cached yet.
        val signDayNum = (_homeDataBean?.agni?.num ?: 0)
        val todayScore = (_homeDataBean?.agni?.score ?: 0)
        var totalIntegral = 0
        // This counts days in state 1, plus today whatever its state; make-up days (state 2) are
        // not counted. Example: days 3 and 5 signed, day 7 made up, today the 10th unsigned gives
        // 3.
        mDateAdapter.data.forEach{
            if(it.state==1 || it.isDay){
                totalIntegral++
            }
        }

        // 请求成功，显示签到成功Dialog
        SignInSuccessDialog.show(supportFragmentManager,timeLong,bean ,totalIntegral,signDayNum,todayScore)
    }


    /**
     * 设置RecyclerView的Adapter
     */
    private fun initRecyclerView() {
        // This is the horizontal day strip: 10dp between items and 5dp at both outer edges.
        val rvDateList = findViewById<RecyclerView>(R.id.rv_sign_in_date)
        val decorationLinear = YzLinearItemDecoration(resources.getDimension(R.dimen.dp_10).toInt()).apply {
            setLeftEdgeSpacing(resources.getDimension(R.dimen.dp_5).toInt())
            setRightEdgeSpacing(resources.getDimension(R.dimen.dp_5).toInt())
        }
        rvDateList.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        rvDateList.addItemDecoration(decorationLinear)
        rvDateList.adapter = mDateAdapter


        // The button adapter supplies its own fixed data from its companion list, so nothing else
        // fills it.
        val itemBtnAdapter = ItemBtnAdapter()
        val rvItemBtnList = findViewById<RecyclerView>(R.id.rv_sign_in_item_btn).apply {
            isNestedScrollingEnabled = false
        }
        val decorationGrid = GridSpacingItemDecoration(2,resources.getDimension(R.dimen.dp_10).toInt(),true)
        rvItemBtnList.layoutManager = GridLayoutManager(this,2,RecyclerView.VERTICAL,false)
        rvItemBtnList.addItemDecoration(decorationGrid)
        rvItemBtnList.adapter = itemBtnAdapter
        // The click is dispatched on the label text, so each branch must match a label in
        // ItemBtnAdapter.list exactly. Only the gift exchange navigates; the other labels show a
        // message, and unknown labels do nothing.
        itemBtnAdapter.setOnItemClickListener { _, _, position ->
            val data = itemBtnAdapter.getItem(position)?.label ?: return@setOnItemClickListener
            when(data){
                "积分换好礼"-> ARouter.getInstance().build("/recruit/activity/integralProductList").navigation(this)
                "补签卡"-> showMsg("敬请期待")
                "积分抽奖"-> showMsg("敬请期待")
                "邀请有礼"-> showMsg("敬请期待")
            }
        }
    }


    /**
     * 界面事件
     */
    private fun initEvent() {
        // 积分规则
        findViewById<FrameLayout>(R.id.btn_sign_in_integral_rule).setOnClickListener {
            // Opens the shared web page route with a fixed title and the rules URL.
            ARouter.getInstance().build("/app/webActivity")
                .withString("title", "积分规则")
                .withBoolean("fixed_init_title",true)
                .withString("url", "http://recruit.example/#/integral-rule")
                .navigation(this)
        }
        // 积分明细
        findViewById<FrameLayout>(R.id.btn_sign_in_integral_detail).setOnClickListener {
            ARouter.getInstance().build("/recruit/activity/integralRecord").navigation(this)
        }
        // 签到分享
        findViewById<AppCompatTextView>(R.id.btn_sign_in_share).setOnClickListener { _ ->
            showDialogSignInSuccess()
        }


    }

    /**
     * 初始化日历
     */
    private fun setupDefault() {
        // Captures today's date once; the whole calendar and all today comparisons use these
        // values.
        val now = TimeUtils.getTimeCalendar(System.currentTimeMillis())
        mCurYear = now.get(Calendar.YEAR)
        mCurMonth = now.get(Calendar.MONTH) + 1
        mCurDay = now.get(Calendar.DAY_OF_MONTH)
        // The day count for the current month sets the length of the strip.
        mCurMonthDays = CalendarUtil.getDaysByYearMonth(mCurYear, mCurMonth)

        // 月初到月底的天数
        val list = mutableListOf<DateBean>()
        // One entry per day from 1 to the month length. Only today's entry has isDay set, and
        // every entry starts in state 3.
        for (i in 1..mCurMonthDays) {
            val data = DateBean(
                mCurYear,
                mCurMonth,
                i,
                isDay = mCurDay == i
            )
            list.add(data)
        }
        mDateAdapter.setNewData(list)

        // The 200ms delay lets the list lay out before scrolling. Positions are 0-based, so day 15
        // scrolls to position 14.
        findViewById<RecyclerView>(R.id.rv_sign_in_date).postDelayed({
            findViewById<RecyclerView>(R.id.rv_sign_in_date).smoothScrollToPosition(mCurDay - 1)
        },200)
    }


    /**
     * 接口更新UI
     */
    @SuppressLint("SetTextI18n")
    private fun updateHttpUi(){

        // Uses the same counting rule as onGetSignInMotivateSuccess: state 1 or today.
        var signDayNum = 0
        mDateAdapter.data.forEach{
            if(it.state==1 || it.isDay){
                signDayNum++
            }
        }

        // The server-side score is shown and cached, falling back to 0 when nothing has been
        // loaded.
        var totalIntegral = _homeDataBean?.my_score ?: 0

        // 当前积分
        findViewById<AppCompatTextView>(R.id.tv_sign_in_cur_integral).text = ValueUtil.numKiloBitFormatString(totalIntegral)
        // 已累计签到
        setSignDayNumValue(signDayNum)
        // 今日签到能获得积分
        setIntegralValue(_homeDataBean?.after ?: 0)

        // 再签一天可以获得积分提示
        val tipDays = _homeDataBean?.agni?.num ?: 0
        val tipIntegral = _homeDataBean?.agni?.score ?: 0
        setIntegralTipValue(tipDays,tipIntegral)


        // 存下积分总数
        SignInCacheHelp.saveTotalIntegral(totalIntegral)


    }



    /**
     * 设置 已累计签到值
     */
    private fun setSignDayNumValue(signDayNum : Int){
        // Colors only the number. For 12 the text has 8 characters; start = 8 - 1 - 2 = 5 and end
        // = 7, which covers "12" but not the trailing unit character.
        val str = "已累计签到${signDayNum}天"
        val  color = R.color.text_color_D4562B
        val  startIndex = str.length-1-signDayNum.toString().length
        val  endIndex =  startIndex+signDayNum.toString().length
        val spannable = SpannableString(str)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, color))
        spannable.setSpan(foregroundColorSpan, startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AppCompatTextView>(R.id.tv_sign_in_total_sign_day_num).text = spannable
    }

    /**
     * 设置 今日可签到得积分
     * @param integral Int
     */
    private fun setIntegralValue(integral : Int) {
        // The span covers the plus sign and the digits. For 5 the text is "+5积分"; end = 0 + 1 + 1
        // = 2, so "+5" is enlarged and colored.
        val str = "+${integral}积分"
        val  color = R.color.text_color_D4562B
        val  startIndex = 0
        val  endIndex =  startIndex+1 + integral.toString().length
        val spannable = SpannableString(str)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, color))
        val absoluteSizeSpan = AbsoluteSizeSpan(resources.getDimension(R.dimen.sp_30).toInt())
        spannable.setSpan(absoluteSizeSpan, startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(foregroundColorSpan, startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AppCompatTextView>(R.id.tv_sign_in_cur_get_integral).text = spannable
    }

    /**
     * 设置 再多签到几天可得 积分
     * @param days Int
     * @param integral Int
     */
    private fun setIntegralTipValue(days : Int,integral : Int){
        // When either value is below 1 the method returns early, so the text view keeps whatever
        // it showed before.
        if(days < 1 || integral < 1) return

        val str = "再签${days}天，可得 ${integral} 积分"
        val  color = R.color.text_color_D4562B
        // The minus 3 skips the trailing space and the two unit characters. For days 3 and
        // integral 20 the text has 13 characters; start = 13 - 2 - 3 = 8 and end = 10, which
        // covers "20".
        val  startIndex = str.length-integral.toString().length -3
        val  endIndex =  startIndex+integral.toString().length
        val spannable = SpannableString(str)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, color))
        spannable.setSpan(foregroundColorSpan, startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AppCompatTextView>(R.id.tv_sign_in_day_integral_tip).text = spannable
    }


    /**
     * 显示签到成功的Dialog
     */
    private fun showDialogSignInSuccess(){
        // Posted to the root view. Today's date is formatted as yyyyMMdd and sent as the key for
        // the motivation request. Both the share button and a successful sign-in go through this
        // path.
        findViewById<FrameLayout>(R.id.fl_sign_in_root).post{
            // 获取今天的时间
            val nowTime = TimeUtils.getDateTimerToString(System.currentTimeMillis(),"yyyyMMdd")
            // 请求话语(用于签到成功的Dialog使用)
            mPresenter?.httpGetSignInMotivate(nowTime)
        }
    }



    /**
     * 日期适配器
     */
    private class DateAdapter :BaseQuickAdapter<DateBean, BaseViewHolder>(R.layout.list_item_sign_in_date){
        /**
         * Both parameters are nullable in this adapter base; a null value skips binding.
         */
        override fun convert(helper: BaseViewHolder?, item: DateBean?) {
            if(item == null) return
            if(helper == null) return

            // 顺便在这里更改样式
            @DrawableRes var resId =  when(item.state){
                1-> R.mipmap.iv_sign_in_day_bg_yes // 1-已签到
                2-> R.mipmap.iv_sign_in_day_bg_make_up_for // 2-补签
                3-> R.mipmap.iv_sign_in_day_bg_not // 3-未签到
                else ->  R.mipmap.iv_sign_in_day_bg_not
            }

            val monthText = "${item.month}月"
            // Today always gets the signed background, even before the server confirms a sign-in.
            if(item.isDay){ resId = R.mipmap.iv_sign_in_day_bg_yes }
            // The triangle marker is visible only on today's item.
            helper.setText(R.id.tv_list_item_sign_in_date_month, monthText)
                .setText(R.id.tv_list_item_sign_in_date_day, "${item.day}")
                .setImageResource(R.id.iv_list_item_sign_in_date_day_bg,resId)
                .setVisible(R.id.iv_list_item_sign_in_date_trilateral,item.isDay)

        }
    }

    /**
     * 「兑换好礼、积分抽奖、....」 ItemBtn的Adapter
     */
    private class ItemBtnAdapter : BaseQuickAdapter<ItemBtnBean, BaseViewHolder>(R.layout.grid_item_sign_in_btn,list){
        /**
         * Binds the label, tip and icon of a grid button; a null item or holder skips binding.
         */
        override fun convert(helper: BaseViewHolder?, item: ItemBtnBean?) {
            if(item == null) return
            if(helper == null) return

            helper.setText(R.id.tv_grid_item_sign_in_btn_label, item.label)
                .setText(R.id.tv_grid_item_sign_in_btn_tip, item.tip)
                .setImageResource(R.id.iv_grid_item_sign_in_btn_icon,item.icon)
        }

        companion object{
            /**
             * Each access builds a new list, and the adapter receives it once through its
             * constructor. The order sets the grid positions: two per row in a 2-column grid.
             */
            val list : List<ItemBtnBean>
                get() {
                    val list = mutableListOf<ItemBtnBean>()

                    list.add(
                        ItemBtnBean(
                            R.mipmap.iv_sign_in_item_convert,
                            "积分换好礼",
                            "小积分大用处"
                        )
                    )
                    list.add(
                        ItemBtnBean(
                            R.mipmap.iv_sign_in_item_lucky_draw,
                            "积分抽奖",
                            "小积分抽大奖"
                        )
                    )
                    list.add(
                        ItemBtnBean(
                            R.mipmap.iv_sign_in_item_recommend_award,
                            "邀请有礼",
                            "邀请好友赚积分"
                        )
                    )
                    list.add(
                        ItemBtnBean(
                            R.mipmap.iv_sign_in_item_make_up_for,
                            "补签卡",
                            "漏签从此不在愁"
                        )
                    )
                    return list
                }
        }

    }



}
