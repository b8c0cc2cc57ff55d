/*
 * Collects the ARouter route paths of the app module, along with the extra keys and integer codes
 * passed to those screens. Each route is the "/app/" prefix plus a screen name, so all of them
 * share one first path segment. The nested Config objects hold the keys for one screen's extras. A
 * sender puts a value under a key and the target reads it back by that exact string, so changing a
 * value on one side breaks the hand-off. ThematicActivity, for example, sends type, id and money
 * to pay_activity under the PayConfig keys.
 */
package com.yz.resourcelib

object AppRouterPath {


    /**
     * Private prefix; changing it moves every route below, and the target screens must be
     * registered under the same strings.
     */
    private const val group = "/app/"
    const val apk_update = group + "ApkUpdateActivity"

    const val scan = group + "ScanActivity"
    const val landing_pages = group + "landingPages"
    const val web_router = group + "webActivity"
    /**
     * Resolves to "/app/payActivity".
     */
    const val pay_activity = group + "payActivity"
    const val agreement_router = group + "agreementActivity"
    const val banner_web_router = group + "bannerWebActivity"
    const val app_introduction = group + "appIntroduction"
    const val recommend_award = group + "recommendAward"
    const val recommend_my_award = group + "recommendMyAward"
    const val scan_login_success = group + "ScanLoginSuccessActivity"
    const val transparency_pay_activity = group + "transparencyPayActivity"
    const val contact_the_customer_service = group + "contactTheCustomerService"
    const val withdrawal_record = group + "withdrawalRecord"
    const val withdraw_deposit = group + "withdrawDeposit"


    object ApkUpdateConfig {
        const val parameter_bean = "parameter_bean"
    }
    /**
     * One key plus two string values that tell the award screen whether it was opened from landing
     * pages or from main.
     */
    object RecommendAwardConfig {
        const val with_recommend_award_type = "with_recommend_award_type"
        const val with_recommend_award_type_landing_pages = "with_recommend_award_type_landing_pages"
        const val with_recommend_award_type_main = "with_recommend_award_type_main"
    }

    /**
     * 100 and 101 are request and result codes, the two string keys name extras in the result
     * intent, and jump_type carries 1000 or 1001.
     */
    object ScanConfig {
        const val request_code = 100
        const val result_code = 101
        const val result_intent_old_string = "resultIntentOldString"
        const val result_intent_new_string = "resultIntentNewString"
        const val jump_type = "jumpType"
        const val jump_type_register_scan = 1000
        const val jump_type_home_scan = 1001
    }

    /**
     * The share and token flags use 1 for not needed and 2 for needed, so a 0 read from an absent
     * extra matches neither.
     */
    object WebConfig {
        /**
         * web缓冲模式
         */
        const val CACHE_MODE = "cache_mode"

        /**
         * 页面标题
         */
        const val TITLE = "title"

        /**
         * 页面网页
         */
        const val URL = "url"
        const val banner_web_with_is_bean = "banner_web_with_is_bean"
        /**
         * 固定初始化标题
         */
        const val FIXED_INIT_TITLE = "fixed_init_title"
        /**
         * 是否需要令牌
         */
        const val NEED_TOKEN = "need_token"

        const val NEED_TOOL_BAR = "need_tool_bar"

        /**
         * The key WITH_BANNER_TYPE carries one of the two string values that follow it.
         */
        const val WITH_BANNER_TYPE = "with_banner_type"
        const val WITH_BANNER_TYPE_HOME = "with_banner_type_home"
        const val WITH_BANNER_TYPE_LANDING_PAGES = "with_banner_type_landing_pages"



        /**
         * 不需要分享
         */
        const val SHARE_NOT_NEED = 1
        /**
         * 需要分享
         */
        const val SHARE_NEED = 2
        /**
         * 不需要令牌
         */
        const val TOKEN_NOT_NEED = 1
        /**
         * 需要令牌
         */
        const val TOKEN_NEED = 2


    }

    /**
     * The agreement screen takes 100 or 101 under PARAMETER_AGREEMENT_TYPE.
     */
    object AgreementConfig {

        const val PARAMETER_AGREEMENT_TYPE = "parameter_agreement_type"
        const val AGREEMENT_TYPE_USER_AGREEMENT = 100
        const val AGREEMENT_TYPE_PRIVACY_POLICY = 101
    }

    /**
     * parameters_type has the same string as ThematicActivity.Config.parameters_type, but the two
     * are separate constants.
     */
    object PayConfig {

        const val parameters_shop_bean = "parameters_shop_bean"
        const val parameters_type = "parameters_type"
        const val parameters_pay_id = "parameters_pay_id"
        const val parameters_pay_money = "parameters_pay_money"

    }


}
