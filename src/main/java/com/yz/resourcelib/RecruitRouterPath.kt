/*
 * Builds the string constants that name each screen as a route path, each one a fixed prefix
 * joined to a screen name. Screens listed as activities take the /recruit/activity/ prefix and
 * those listed as fragments take /recruit/fragment/, so the two groups may reuse a name and still
 * yield different paths. Every path is a const val, so each join is done at compile time and the
 * result can be used wherever Kotlin demands a constant, such as an annotation argument.
 */
package com.yz.resourcelib

/**
 * Holds only constant values and no mutable state, so its members can be read from any thread in
 * any order.
 */
object RecruitRouterPath {
    /**
     * group
     */
    private const val group = "/recruit/"

    /**
     * activity
     */
    private const val activity = "/recruit/activity/"
    /**
     * Resolves to /recruit/activity/main; main_v2 and mainBak are separate paths beside it, so
     * each variant is reached only through its own constant.
     */
    const val main = activity + "main"
    const val main_v2 = activity + "main_v2"
    const val mainBak = activity + "mainBak"
    const val register = activity + "register"
    const val login_verification = activity + "loginVerification"
    const val login_password = activity + "loginPassword"

    /**
     * Account and settings screens follow, each value being the prefix plus a camelCase name, for
     * example change_password gives /recruit/activity/changePassword.
     */
    const val change_password = activity + "changePassword"
    const val about_us = activity + "aboutUs"
    const val feedback = activity + "feedback"
    const val system_setting = activity + "systemSetting"
    const val preview_resume = activity + "previewResume"
    const val interview_evaluate = activity + "interviewEvaluate"
    const val job_intention = activity + "jobIntention"
    const val education_experience = activity + "educationExperience"
    const val work_experience = activity + "workExperience"
    const val project_experience = activity + "projectExperience"
    const val professional_skill = activity + "professionalSkill"
    const val train_experience = activity + "trainExperience"
    const val language_skills = activity + "languageSkills"
    const val get_certificate = activity + "getCertificate"

    /**
     * Each update_ path pairs with a path above by adding an update prefix to the name, for
     * example work_experience gives /recruit/activity/workExperience while update_work_experience
     * gives /recruit/activity/updateWorkExperience, so the two stay distinct strings.
     */
    const val update_education_experience = activity + "updateEducationExperience"
    const val update_work_experience = activity + "updateWorkExperience"
    const val update_project_experience = activity + "updateProjectExperience"
    const val update_professional_skill = activity + "updateProfessionalSkill"
    const val update_train_experience = activity + "updateTrainExperience"
    const val update_language_skills = activity + "updateLanguageSkills"
    const val update_get_certificate = activity + "updateGetCertificate"
    const val update_self_evaluation = activity + "updateSelfEvaluation"
    const val update_resume_datum = activity + "updateResumeDatum"

    const val certification_success = activity + "certificationSuccess"
    const val map_search = activity + "mapSearch"
    const val legal_consulting = activity + "legalConsulting"
    const val legal_consulting_details = activity + "legalConsultingDetails"
    const val legal_consulting_insert = activity + "legalConsultingInsert"
    const val interview_evaluate_details = activity + "interviewEvaluateDetails"
    const val recruitment = activity + "recruitment"
    const val company_details = activity + "companyDetails"
    const val nearby_position = activity + "nearbyPosition"
    const val integral_record = activity + "integralRecord"
    const val integral_product_list = activity + "integralProductList"
    const val integral_product_details = activity + "integralProductDetails"
    const val integral_product_pay = activity + "integralProductPay"
    const val integral_product_pay_success = activity + "integralProductPaySuccess"
    /**
     * The value keeps underscores, giving /recruit/activity/open_red_envelope rather than a
     * camelCase name, as do shop_pay, home_menu_more and the withdraw_ paths, so callers must use
     * the constant rather than derive the path from the constant's name.
     */
    const val open_red_envelope = activity + "open_red_envelope"
    const val report_company = activity + "reportCompany"
    const val job_collect = activity + "jobCollect"
    const val withdraw = activity + "withdraw"
    const val workplace_message = activity + "workplaceMessage"
    const val workplace_message_details = activity + "workplaceMessageDetails"
    const val campus_recruiting = activity + "campusRecruiting"
    const val campus_recruiting_details = activity + "campusRecruitingDetails"
    const val browsing_history = activity + "browsingHistory "
    const val shield_enterprise = activity + "shieldEnterprise"
    const val company_recommend_job_list = activity + "companyRecommendJobList"
    const val shop = activity + "shop"
    const val shop_pay = activity + "shop_pay"
    const val application_record = activity + "applicationRecord"
    const val have_seen_mine = activity + "haveSeenMine"
    const val hr_come_message = activity + "hrComeMessage"
    const val hr_come_message_details = activity + "hrComeMessageDetails"
    const val sign_in = activity + "signIn"
    const val interview_evaluate_list = activity + "interviewEvaluateList"
    const val thematic = activity + "thematic"
    const val search = activity + "search"
    const val home_menu_more = activity + "home_menu_more"
    const val job_details = activity + "jobDetails"
    const val search_result = activity + "searchResult"
    const val attorney_list = activity + "attorneyList"
    const val lawyer_detail = activity + "lawyerDetail"
    /**
     * The name starts with a capital C, unlike its neighbours, and Kotlin String equality is
     * case-sensitive, so /recruit/activity/ChooseCity equals only a string with that exact case.
     */
    const val choose_city = activity + "ChooseCity"
    const val video_recommend_new = activity + "videoRecommendNew"
    const val mine_deal = activity + "mineDeal"
    const val shop_v2 = activity + "shop_v2"
    const val shop_detail = activity + "shop_detail"
    const val shop_search = activity + "shop_search"
    const val exchange_record = activity + "exchangeRecord"
    const val withdraw_balance = activity + "withdraw_balance"
    const val withdraw_record = activity + "withdraw_record"
    const  val withdraw_result=activity+"withdraw_result"
    const val mine_deal_details = activity + "mineDealDetails"
    const val withdraw_bind=activity+"withdraw_bind"

    /**
     * For this group the part after the prefix equals the constant name, for example mine_yun_nan
     * gives /recruit/activity/mine_yun_nan.
     */
    const val expenses_record = activity + "expenses_record"
    const val mine_yun_nan = activity + "mine_yun_nan"
    const val career_management_yun_nan = activity + "career_management_yun_nan"
    const val message_yun_nan = activity + "message_yun_nan"
    const val notification_yun_nan = activity + "notification_yun_nan"
    const val notification_details_yun_nan = activity + "notification_details_yun_nan"

    /**
     * fragment
     */
    private const val fragment = "/recruit/fragment/"
    /**
     * Fragment paths start here; home resolves to /recruit/fragment/home, and home_v2, home_v3,
     * home_v4, home_shop and home_yun_nan below are each their own path.
     */
    const val home = fragment + "home"
    const val home_recommend = fragment + "homeRecommend"
    const val home_nearby = fragment + "homeNearby"
    const val resume = fragment + "resume"
    const val message = fragment + "message"
    const val mine = fragment + "mine"
    const val video_recommend = fragment + "videoRecommend"
    const val integral_record_child = fragment + "integralRecordChild"
    const val application_record_fragment = fragment + "applicationRecordFragment"
    const val workplace_message_fragment = fragment + "workplaceMessageFragment"
    /**
     * Its name after the prefix is the same as that of interview_evaluate_list among the activity
     * paths, so only the prefix keeps /recruit/fragment/interviewEvaluateList apart from
     * /recruit/activity/interviewEvaluateList; giving both one prefix would make them equal.
     */
    const val interview_evaluate_list_fragment = fragment + "interviewEvaluateList"
    const val mine_v2 = fragment + "mine_v2"
    /**
     * Likewise shares the name mineDeal with mine_deal and differs from it only by prefix.
     */
    const val mine_deal_fragment = fragment + "mineDeal"
    const val home_v2 = fragment + "home_v2"
    const val home_v3 = fragment + "home_v3"
    const val home_v4 = fragment + "home_v4"
    const val shop_balance = fragment + "shop_balance"
    const val home_shop = fragment + "home_shop"
    const val home_yun_nan = fragment + "home_yun_nan"

}
