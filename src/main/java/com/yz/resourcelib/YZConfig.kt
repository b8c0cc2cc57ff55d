/*
 * Gathers constants shared across the app: default numbers, request codes, the SharedPreferences
 * file name and key strings for cached values, a customer-service URL, and numeric codes for
 * statuses, banner types, home entries and a verification countdown. Nested objects group related
 * values, so same-named members such as the two agree codes stay apart and are reached as
 * YZConfig.EvaluateAgreeConfig.agree or YZConfig.DisclaimerConfig.agree. Every member is a const
 * except the var fields in Clocking, which form mutable state shared by the whole process.
 */
package com.yz.resourcelib

object YZConfig {
    /**
     * 默认int值
     */
    const val DEFAULT_INT_VALUE = -1

    /**
     * Sits beside DEFAULT_INT_VALUE with a different number, 0 against -1, so a caller must pick
     * the one that matches where the value is used rather than treat them as interchangeable.
     */
    const val DEFAULT_HTTP_INT_VALUE = 0

    /**
     * Page numbering starts at 1, not 0.
     */
    const val DEFAULT_PAGE_VALUE = 1

    /**
     * 0x0A01 and 0x0A02 are 2561 and 2562; they differ, so a result handler can tell a photo pick
     * from a video pick, and both fit within 16 bits.
     */
    const val CHOOSE_PHOTO_REQUEST_CODE = 0x0A01
    const val CHOOSE_VIDEO_REQUEST_CODE = 0x0A02

    /**
     * SharedPreferences文件名称
     */
    const val SP_CACHE_NAME = "YzSpCache"

    /**
     * HTTP链接
     */
    object HttpUrlConfig {
        /**
         * 个人客服
         */
        const val PERSONAL_CUSTOMER_SERVICE = "https://www.jobportal.example/index/index/kfUrl?id=0"
    }

    /**
     * 本地缓存
     */
    object CacheConfig {
        /**
         * 是否第一次打开应用
         */
        const val is_app_introduction = "is_app_introduction"

        /**
         * 是否第一次打开应用--进入口字数
         */
        const val app_introduction_entrance_number = "1"

        /**
         * 欢迎页相关联信息
         */
        const val landing_pages_image_url = "landing_pages_image_url"

        /**
         * 免责声明--选择之
         */
        const val agreement_individual_whether_agree = "agreement_individual_whether_agree"

        /**
         * token
         */
        const val token = "token"

        /**
         * individual_user_info
         */
        const val individual_user_info = "individual_user_info"

        /**
         * 选择的城市省份ID
         */
        const val select_city_province_id = "select_city_province_id"

        /**
         * 选择的城市名称
         */
        const val select_city_name = "select_city_name"

        /**
         * 选择的城市ID
         */
        const val select_city_id = "select_city_id"

        /**
         * 选择的经度
         */
        const val user_current_longitude = "user_current_longitude"

        /**
         * 选择的纬度
         */
        const val user_current_latitude = "user_current_latitude"

        /**
         * 选择的详细地址
         */
        const val user_current_address = "user_current_address"

        /**
         * 忽略的更新版本
         */
        const val ignore_apk_update_version = "ignore_apk_update_version"

        /**
         * 忽略请假-入职员工信息匹配
         */
        const val checking_in_employee_information = "checking_in_employee_information"

        /**
         * 选择登录的角色类型:个人
         */
        const val choose_role_type_individual = 0x0001

        /**
         * 忽略请假该信息
         **/
        const val ignore_apply_for_vacation = "ignore_apply_for_vacation"
    }

    /**
     * 视频评价：是否同意企业视频面试
     */
    object EvaluateAgreeConfig {
        /**
         * Three distinct codes, 0 to 2, with no_ops taking 0; the agree value 1 is also the value
         * of DisclaimerConfig.agree, so the enclosing object must be named to tell them apart.
         */
        const val no_ops = 0x00

        const val agree = 0x01
        const val disagree = 0x02
    }

    /**
     * 简历视频状态
     */
    object VideoStatusConfig {
        /**
         * Status codes run 1 to 4 with no 0, so 0 or DEFAULT_INT_VALUE -1 matches none of them.
         */
        const val await = 1
        const val error = 2
        const val success = 3
        const val upload = 4
    }

    /**
     * 检测定位
     */
    object Clocking {
        /**
         * Unlike the other members these are var fields: initial values that any code may
         * overwrite at run time and that are shared across the process; NO_CHECK starts as false.
         */
        var NO_CHECK = false
        var LATITUDE = 29.52632785373262
        var LONGITUDE = 106.4906325954861
        var ADDRESS = "示例市示例区示例路靠近示例大厦("
    }

    /**
     * 首页招聘/服务入口配置
     */
    object IndexConfig {
        /**
         * Seventeen types numbered 1 through 17 with no gaps or repeats, TYPE_MORE taking the last
         * number.
         */
        const val TYPE_RECRUIT = 1
        const val TYPE_ATTENDANCE = 2
        const val TYPE_LEGAL = 3
        const val TYPE_NET_SIGN = 4
        const val TYPE_SHOPPING_MAIL = 5
        const val TYPE_LABOUR = 6
        const val TYPE_RECRUITMENT_SERVICE = 7
        const val TYPE_CAMPUS_RECRUITING = 8
        const val TYPE_WORKPLACE_INFORMATION = 9
        const val TYPE_LAWYER_ONLINE = 10
        const val TYPE_LABOR_SERVICE = 11
        const val TYPE_MUTUAL_HELP_MALL = 12
        const val TYPE_ONLINE_SERVICE = 13
        const val TYPE_ATTENDANCE_PUNCH_CARD = 14
        const val TYPE_HELP_CENTER = 15
        const val TYPE_ONLINE_SIGN_SERVICE = 16
        const val TYPE_MORE = 17
    }

    /**
     * 我的业务
     */
    object MineDealConfig {
        /**
         * 待命中
         */
        const val pending_deal_status = 0x02

        /**
         * 签约业务
         */
        const val signed_deal_status = 0x03
    }

    /**
     * 角色&功能权限配置
     */
    object RolePermissionConfig {
        /**
         * 员工
         */
        const val employee = 0x000
    }

    /**
     * 免责声明
     */
    object DisclaimerConfig {
        const val agree = 0x01
    }

    /**
     * 职场状态
     */
    object WorkStatusConfig {
        /**
         * 安稳
         */
        const val steady = 4
    }

    /**
     * 查看企业的类型
     */
    object CompanyConfig {
        /**
         * 国企优选
         */
        const val state_famous_enterprise = 0x03
    }

    /**
     * 查看招聘的类型
     */
    object RecruitmentConfig {
        /**
         * 职场之忧-招聘
         */
        const val state_worry_recruit = 0x06
    }

    /**
     * BANNER
     **/
    object BannerConfig {
        /**
         * 4000 ms, that is four seconds, held as a Long.
         */
        const val DELAY_TIME = 4000L

        /**
         * 首页-banner
         */
        const val BANNER_TYPE_HOME = 1

        /**
         * CQ首页-banner
         */
        const val BANNER_TYPE_HOME_CQ = 8

        /**
         * 欢迎页-banner
         */
        const val BANNER_TYPE_WELCOME = 4
    }

    /**
     * 验证
     */
    object VerificationDownConfig {
        /**
         * 1 * 60 * 1000 gives 60,000 ms, one minute; with the 1000 ms interval below that makes 60
         * one-second steps.
         */
        const val MILLIS_IN_FUTURE = 1 * 60 * 1000L
        const val COUNT_DOWN_INTERVAL = 1000L
    }
}
