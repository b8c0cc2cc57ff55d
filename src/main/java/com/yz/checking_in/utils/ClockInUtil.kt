/*
 * Holds the data and integer codes for clock-in rows. AdapterBean carries one rule's on-duty or
 * off-duty slot, its work and sign-in window bounds and the recorded card, and gives its row kind
 * to a multi-type list adapter. whetherTautologyCard compares a bean's window bounds, treated as
 * seconds, with the current clock in milliseconds. The nested objects supply the values stored in
 * the bean's type, cardState, cardStateUnusual and item_type fields.
 */
package com.yz.checking_in.utils

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 打卡工具
 */
object ClockInUtil {
    /**
     * Date-format pattern for hour and minute on a 24-hour clock.
     */
    const val hh_mm = "HH:mm"

    //adapter用的对象
    data class AdapterBean(
        var id: Int,//规则id
        var typeName: String,//考勤类型
        var type: Int = -1,//上班还是下班
        var cardStateName: String = "",//本次打卡状态名
        var cardState: Int = -1,//本次打卡状态补充 可能是异常 也可能是 其他状态 比如请假 加班 等
        var cardStateUnusualName: String = "",//异常类型
        var cardStateUnusual: Int = -1,//本次打卡状态补充 可能是异常原因
        var workTimeStr: String,//工作时间字符串
        var workTime: Long,//规定上班或者下班时间
        var signTimeStr: String,//打卡时间字符串
        var signTime: Long,//允许打卡时间
        var start_work_time: Long,//开始上班时间段
        var end_work_time: Long,//结束上班时间段
        var start_sign_time: Long,//可签到开始时间
        var end_sign_time: Long,//可签到结束时间
        var isCard: Boolean = false,//是否签卡
        var cardTime: Long = 0,//打卡时间
        var cardTimeStr: String = "",//打卡时间字符串
        var cardAddress: String = "",//打卡地址
        var isLastElement: Boolean = false,//是否是最后一个元素
        var isCardTime: Boolean = false,//是否是打卡时间
        var cardId: Int = -1,
        val item_type: Int = ItemType.element//元素类型
    ) : MultiItemEntity {


        /**
         * The multi-item adapter calls this to choose the row layout; item_type defaults to
         * ItemType.element, and ItemType.button marks a button row.
         */
        override fun getItemType(): Int {
            return item_type
        }

        /**
         * Prints only the identity, time-string and window fields, so two beans that differ only
         * in card state, card time, address or flags print the same.
         */
        override fun toString(): String {
            var str = ""
            str += "id=$id ,"
            str += "cardId=$cardId ,"
            str += "typeName=$typeName ,"
            str += "workTimeStr=$workTimeStr ,"
            str += "signTimeStr=$signTimeStr ,"
            str += "start_work_time=$start_work_time ,"
            str += "start_sign_time=$start_sign_time ,"
            str += "end_work_time=$end_work_time ,"
            str += "end_sign_time=$end_sign_time ,"
            str += "item_type=$item_type ,"
            str = "AdapterBean($str)"
            return str
        }

        /**
         * Compares all 23 constructor fields, so two rows are equal only when every value agrees,
         * including the mutable card state and flags.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdapterBean) return false

            if (id != other.id) return false
            if (typeName != other.typeName) return false
            if (type != other.type) return false
            if (cardStateName != other.cardStateName) return false
            if (cardState != other.cardState) return false
            if (cardStateUnusualName != other.cardStateUnusualName) return false
            if (cardStateUnusual != other.cardStateUnusual) return false
            if (workTimeStr != other.workTimeStr) return false
            if (workTime != other.workTime) return false
            if (signTimeStr != other.signTimeStr) return false
            if (signTime != other.signTime) return false
            if (start_work_time != other.start_work_time) return false
            if (end_work_time != other.end_work_time) return false
            if (start_sign_time != other.start_sign_time) return false
            if (end_sign_time != other.end_sign_time) return false
            if (isCard != other.isCard) return false
            if (cardTime != other.cardTime) return false
            if (cardTimeStr != other.cardTimeStr) return false
            if (cardAddress != other.cardAddress) return false
            if (isLastElement != other.isLastElement) return false
            if (isCardTime != other.isCardTime) return false
            if (cardId != other.cardId) return false
            if (item_type != other.item_type) return false

            return true
        }

        /**
         * Folds the same 23 fields that equals compares, each step multiplying by 31, so equal
         * beans hash alike; booleans count as 1 or 0, and Long fields go through their own
         * hashCode.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + typeName.hashCode()
            result = 31 * result + type
            result = 31 * result + cardStateName.hashCode()
            result = 31 * result + cardState
            result = 31 * result + cardStateUnusualName.hashCode()
            result = 31 * result + cardStateUnusual
            result = 31 * result + workTimeStr.hashCode()
            result = 31 * result + workTime.hashCode()
            result = 31 * result + signTimeStr.hashCode()
            result = 31 * result + signTime.hashCode()
            result = 31 * result + start_work_time.hashCode()
            result = 31 * result + end_work_time.hashCode()
            result = 31 * result + start_sign_time.hashCode()
            result = 31 * result + end_sign_time.hashCode()
            result = 31 * result + (if (isCard) 1 else 0)
            result = 31 * result + cardTime.hashCode()
            result = 31 * result + cardTimeStr.hashCode()
            result = 31 * result + cardAddress.hashCode()
            result = 31 * result + (if (isLastElement) 1 else 0)
            result = 31 * result + (if (isCardTime) 1 else 0)
            result = 31 * result + cardId
            result = 31 * result + item_type
            return result
        }
    }

    /**
     * 在不在 重复签到 返回 true
     */
    fun whetherTautologyCard(bean: AdapterBean): Boolean {
        // Current time is in milliseconds, while the bean's window bounds are multiplied by 1000
        // below, so they are read as seconds.
        val curTime = System.currentTimeMillis()
        // Only be_on_duty takes this window; any other type, including the default -1, falls
        // through to the off-duty check.
        if (bean.type == ClockInUtil.WorkType.be_on_duty) {
            // Half-open window from start_sign_time + 60 s up to start_work_time + 60 s. For
            // example, start_sign_time 1000 and start_work_time 2000 give true from 1,060,000 ms
            // up to, but not including, 2,060,000 ms.
            var whetherTautologyCard = curTime >= bean.start_sign_time * 1000 + 1000 * 60 &&
                    curTime < bean.start_work_time * 1000 + 1000 * 60
            return whetherTautologyCard
        }
        // Starts exactly at end_work_time with no minute added, and the end at end_sign_time + 60
        // s is inclusive; with end_work_time 3000 and end_sign_time 4000, true from 3,000,000
        // through 4,060,000 ms.
        var whetherTautologyCard = curTime >= bean.end_work_time * 1000 &&
                curTime <= bean.end_sign_time * 1000 + 1000 * 60
        return whetherTautologyCard
    }

    /**
     * Values stored in AdapterBean.type; whetherTautologyCard tests only be_on_duty.
     */
    object WorkType {
        /**
         * 上班
         */
        const val be_on_duty = 1

        /**
         * 下班
         */
        const val off_duty = 2
    }


    /**
     * Values stored in AdapterBean.cardState; lack_of_card is 0 rather than the bean's default of
     * -1, so an unset state is distinct from a missing card.
     */
    object CardState {
        /**
         * 正常
         */
        const val normal = 1

        /**
         * 迟到
         */
        const val be_late = 2

        /**
         * 早退
         */
        const val leave_early = 3

        /**
         * 缺卡
         */
        const val lack_of_card = 0


        /**
         * 请假
         */
        const val ask_for_leave = 6

        /**
         * Values stored in AdapterBean.cardStateUnusual; the phone-and-address case has its own
         * constant, 3.
         */
        object UnusualState {

            /**
             * 异常地址
             */
            const val unusual_address = 1

            /**
             * 异常手机
             */
            const val unusual_phone = 2

            /**
             * 异常手机地址
             */
            const val unusual_phone_and_address = 3
        }
    }

    /**
     * 元素类型
     */
    object ItemType {

        /**
         * 按钮
         */
        const val button = 1

        /**
         * 元素
         */
        const val element = 2
    }

}
