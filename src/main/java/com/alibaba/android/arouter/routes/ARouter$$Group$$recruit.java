/*
 * Fills a caller-supplied map with the routes of the recruit group, so that a path string can
 * later be resolved to the screen class it names. loadInto is the only method, and the class keeps
 * no state of its own: each result goes into the map it is handed, one RouteMeta per path key.
 * There are 87 Activity routes and 19 Fragment routes. Every stored RouteMeta carries the group
 * name recruit, which is also the first segment of every key. The routing library calls loadInto
 * when a path in this group is first needed, then reads entries back from the same map by key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yz.recruit.ui.certification.CertificationSuccessActivity;
import com.yz.recruit.ui.deal.MineDealActivity;
import com.yz.recruit.ui.deal.MineDealDetailsActivity;
import com.yz.recruit.ui.deal.MineDealFragment;
import com.yz.recruit.ui.enterprise.CompanyDetailsActivity;
import com.yz.recruit.ui.enterprise.ShieldEnterpriseActivity;
import com.yz.recruit.ui.history.BrowsingHistoryActivity;
import com.yz.recruit.ui.hr.HrComeMessageActivity;
import com.yz.recruit.ui.hr.HrComeMessageDetailsActivity;
import com.yz.recruit.ui.interview.InterviewEvaluateActivity;
import com.yz.recruit.ui.interview.InterviewEvaluateDetailsActivity;
import com.yz.recruit.ui.interview.InterviewEvaluateListActivity;
import com.yz.recruit.ui.interview.InterviewEvaluateListFragment;
import com.yz.recruit.ui.job.JobCollectActivity;
import com.yz.recruit.ui.job.JobDetailsActivity;
import com.yz.recruit.ui.job.RecommendJobListActivity;
import com.yz.recruit.ui.login.ChangePasswordActivity;
import com.yz.recruit.ui.login.LoginPasswordActivity;
import com.yz.recruit.ui.login.LoginVerificationActivity;
import com.yz.recruit.ui.login.RegisterActivity;
import com.yz.recruit.ui.main.MainActivity;
import com.yz.recruit.ui.main.MainActivityBak;
import com.yz.recruit.ui.main.MainActivityV2;
import com.yz.recruit.ui.main.fragment.ApplicationRecordFragment;
import com.yz.recruit.ui.main.fragment.HomeFragment;
import com.yz.recruit.ui.main.fragment.HomeFragmentV2;
import com.yz.recruit.ui.main.fragment.HomeFragmentV3;
import com.yz.recruit.ui.main.fragment.HomeNearbyFragment;
import com.yz.recruit.ui.main.fragment.HomeRecommendFragment;
import com.yz.recruit.ui.main.fragment.MessageFragment;
import com.yz.recruit.ui.main.fragment.MineFragment;
import com.yz.recruit.ui.main.fragment.ResumeFragment;
import com.yz.recruit.ui.main.fragment.VideoRecommendFragment;
import com.yz.recruit.ui.main.menu.ApplicationRecordActivity;
import com.yz.recruit.ui.main.menu.HaveSeenMineActivity;
import com.yz.recruit.ui.main.menu.HomeMenuMoreActivity;
import com.yz.recruit.ui.main.menu.NearbyPositionActivity;
import com.yz.recruit.ui.main.menu.VideoRecommendActivity;
import com.yz.recruit.ui.main.menu.campus.CampusRecruitingActivity;
import com.yz.recruit.ui.main.menu.campus.CampusRecruitingDetailsActivity;
import com.yz.recruit.ui.main.menu.legal.AttorneyListActivity;
import com.yz.recruit.ui.main.menu.legal.LawyerDetailActivity;
import com.yz.recruit.ui.main.menu.legal.LegalConsultingActivity;
import com.yz.recruit.ui.main.menu.legal.LegalConsultingDetailsActivity;
import com.yz.recruit.ui.main.menu.legal.LegalConsultingInsertActivity;
import com.yz.recruit.ui.main.menu.workplace.WorkplaceMessageActivity;
import com.yz.recruit.ui.main.menu.workplace.WorkplaceMessageDetailsActivity;
import com.yz.recruit.ui.main.menu.workplace.WorkplaceMessageFragment;
import com.yz.recruit.ui.main.v4.HomeFragmentV4;
import com.yz.recruit.ui.main.v4.HomeShopFragment;
import com.yz.recruit.ui.main.v4.MineFragmentV2;
import com.yz.recruit.ui.main.v4.ShopBalanceFragment;
import com.yz.recruit.ui.main.v4.ShopSearchActivity;
import com.yz.recruit.ui.main.yunnan.CareerManagementActivity;
import com.yz.recruit.ui.main.yunnan.HomeFragmentYN;
import com.yz.recruit.ui.main.yunnan.MessageActivityYN;
import com.yz.recruit.ui.main.yunnan.MineActivityYN;
import com.yz.recruit.ui.main.yunnan.NotificationActivityYN;
import com.yz.recruit.ui.main.yunnan.NotificationDetailsActivityYN;
import com.yz.recruit.ui.map.ChooseCityActivity;
import com.yz.recruit.ui.map.MapSearchActivity;
import com.yz.recruit.ui.recruitment.RecruitmentActivity;
import com.yz.recruit.ui.report.ReportCompanyActivity;
import com.yz.recruit.ui.resume.EducationExperienceActivity;
import com.yz.recruit.ui.resume.GetCertificateActivity;
import com.yz.recruit.ui.resume.JobIntentionActivity;
import com.yz.recruit.ui.resume.LanguageSkillsActivity;
import com.yz.recruit.ui.resume.PreviewResumeActivity;
import com.yz.recruit.ui.resume.ProfessionalSkillActivity;
import com.yz.recruit.ui.resume.ProjectExperienceActivity;
import com.yz.recruit.ui.resume.TrainExperienceActivity;
import com.yz.recruit.ui.resume.UpdateEducationExperienceActivity;
import com.yz.recruit.ui.resume.UpdateGetCertificateActivity;
import com.yz.recruit.ui.resume.UpdateLanguageSkillsActivity;
import com.yz.recruit.ui.resume.UpdateProfessionalSkillActivity;
import com.yz.recruit.ui.resume.UpdateProjectExperienceActivity;
import com.yz.recruit.ui.resume.UpdateResumeDatumActivity;
import com.yz.recruit.ui.resume.UpdateSelfEvaluationActivity;
import com.yz.recruit.ui.resume.UpdateTrainExperienceActivity;
import com.yz.recruit.ui.resume.UpdateWorkExperienceActivity;
import com.yz.recruit.ui.resume.WorkExperienceActivity;
import com.yz.recruit.ui.search.SearchActivity;
import com.yz.recruit.ui.search.SearchResultActivity;
import com.yz.recruit.ui.setting.AboutUsActivity;
import com.yz.recruit.ui.setting.FeedbackActivity;
import com.yz.recruit.ui.setting.SystemSettingActivity;
import com.yz.recruit.ui.shop.ExpensesRecordActivity;
import com.yz.recruit.ui.shop.OpenRedEnvelopeActivity;
import com.yz.recruit.ui.shop.ShopActivity;
import com.yz.recruit.ui.shop.ShopActivityV2;
import com.yz.recruit.ui.shop.ShopDetailActivity;
import com.yz.recruit.ui.shop.ShopPayActivity;
import com.yz.recruit.ui.shop.withdraw.WithdrawActivity;
import com.yz.recruit.ui.shop.withdraw.WithdrawBalanceActivity;
import com.yz.recruit.ui.shop.withdraw.WithdrawBindActivity;
import com.yz.recruit.ui.shop.withdraw.WithdrawRecordActivity;
import com.yz.recruit.ui.shop.withdraw.WithdrawResultActivity;
import com.yz.recruit.ui.signin.fragment.IntegralRecordChildFragment;
import com.yz.recruit.ui.signin.ui.ExchangeRecordActivity;
import com.yz.recruit.ui.signin.ui.IntegralProductDetailsActivity;
import com.yz.recruit.ui.signin.ui.IntegralProductListActivity;
import com.yz.recruit.ui.signin.ui.IntegralProductPayActivity;
import com.yz.recruit.ui.signin.ui.IntegralProductPaySuccessActivity;
import com.yz.recruit.ui.signin.ui.IntegralRecordActivity;
import com.yz.recruit.ui.signin.ui.SignInActivity;
import com.yz.recruit.ui.thematic.ThematicActivity;

import java.util.Map;

/**
 * Fulfils the library's route-group contract, whose single method is loadInto. The group this
 * class serves is fixed only by the literal recruit passed as the fourth argument to each
 * RouteMeta.build call. A route added here with a different group string would not agree with the
 * group its key's first segment names.
 */
public class ARouter$$Group$$recruit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order: route type, destination class, path, group, parameter-type
    // map, priority and extra flags. Worked through here, the key /recruit/activity/ChooseCity
    // keeps its capital C, while the path stored in the value is /recruit/activity/choosecity.
    // Each stored path in this method is its key fully lower-cased. Lookups in atlas go through
    // String equality, which is case-sensitive, so a caller must pass the key exactly as written
    // here, not the lower-cased form.
    atlas.put("/recruit/activity/ChooseCity", RouteMeta.build(RouteType.ACTIVITY, ChooseCityActivity.class, "/recruit/activity/choosecity", "recruit", null, -1, Integer.MIN_VALUE));
    // The last three arguments are null, -1 and Integer.MIN_VALUE in every entry of this method.
    // No route here declares a parameter-type map for automatic field injection, and none is given
    // a priority or extra value that sets it apart from the others.
    atlas.put("/recruit/activity/aboutUs", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/recruit/activity/aboutus", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/applicationRecord", RouteMeta.build(RouteType.ACTIVITY, ApplicationRecordActivity.class, "/recruit/activity/applicationrecord", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/attorneyList", RouteMeta.build(RouteType.ACTIVITY, AttorneyListActivity.class, "/recruit/activity/attorneylist", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/browsingHistory ", RouteMeta.build(RouteType.ACTIVITY, BrowsingHistoryActivity.class, "/recruit/activity/browsinghistory ", "recruit", null, -1, Integer.MIN_VALUE));
    // campusRecruiting and campusRecruitingDetails on the next line are two whole-string keys.
    // This map does no prefix or wildcard matching, so a details screen can be reached only
    // through its own full key, never through the shorter key of its list screen.
    atlas.put("/recruit/activity/campusRecruiting", RouteMeta.build(RouteType.ACTIVITY, CampusRecruitingActivity.class, "/recruit/activity/campusrecruiting", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/campusRecruitingDetails", RouteMeta.build(RouteType.ACTIVITY, CampusRecruitingDetailsActivity.class, "/recruit/activity/campusrecruitingdetails", "recruit", null, -1, Integer.MIN_VALUE));
    // For keys written in lower case with underscores, such as career_management_yun_nan,
    // lower-casing changes nothing. The key and the stored path are therefore the same string.
    // Mixed-case keys, like certificationSuccess on the next line, are the ones whose stored path
    // differs from the key.
    atlas.put("/recruit/activity/career_management_yun_nan", RouteMeta.build(RouteType.ACTIVITY, CareerManagementActivity.class, "/recruit/activity/career_management_yun_nan", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/certificationSuccess", RouteMeta.build(RouteType.ACTIVITY, CertificationSuccessActivity.class, "/recruit/activity/certificationsuccess", "recruit", null, -1, Integer.MIN_VALUE));
    // changePassword, loginPassword, loginVerification and register all point into the same login
    // package. Each still needs its own entry, because a route binds exactly one class to exactly
    // one key.
    atlas.put("/recruit/activity/changePassword", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/recruit/activity/changepassword", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/companyDetails", RouteMeta.build(RouteType.ACTIVITY, CompanyDetailsActivity.class, "/recruit/activity/companydetails", "recruit", null, -1, Integer.MIN_VALUE));
    // The key segment companyRecommendJobList does not repeat the class name
    // RecommendJobListActivity. Only this pairing decides which class opens for the key. Renaming
    // the class means changing the class literal and import here, while changing the key means
    // changing every caller that passes this path.
    atlas.put("/recruit/activity/companyRecommendJobList", RouteMeta.build(RouteType.ACTIVITY, RecommendJobListActivity.class, "/recruit/activity/companyrecommendjoblist", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/educationExperience", RouteMeta.build(RouteType.ACTIVITY, EducationExperienceActivity.class, "/recruit/activity/educationexperience", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/exchangeRecord", RouteMeta.build(RouteType.ACTIVITY, ExchangeRecordActivity.class, "/recruit/activity/exchangerecord", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/expenses_record", RouteMeta.build(RouteType.ACTIVITY, ExpensesRecordActivity.class, "/recruit/activity/expenses_record", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/recruit/activity/feedback", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/getCertificate", RouteMeta.build(RouteType.ACTIVITY, GetCertificateActivity.class, "/recruit/activity/getcertificate", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/haveSeenMine", RouteMeta.build(RouteType.ACTIVITY, HaveSeenMineActivity.class, "/recruit/activity/haveseenmine", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/home_menu_more", RouteMeta.build(RouteType.ACTIVITY, HomeMenuMoreActivity.class, "/recruit/activity/home_menu_more", "recruit", null, -1, Integer.MIN_VALUE));
    // hrComeMessage and hrComeMessageDetails follow the same list-and-details pattern as the
    // campus routes. Each binds its own class, so the details screen cannot be reached through the
    // list key.
    atlas.put("/recruit/activity/hrComeMessage", RouteMeta.build(RouteType.ACTIVITY, HrComeMessageActivity.class, "/recruit/activity/hrcomemessage", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/hrComeMessageDetails", RouteMeta.build(RouteType.ACTIVITY, HrComeMessageDetailsActivity.class, "/recruit/activity/hrcomemessagedetails", "recruit", null, -1, Integer.MIN_VALUE));
    // The integralProduct routes for details, list, pay and pay success all share a prefix but are
    // four unrelated map keys. They are listed in alphabetical key order, which is also how the
    // whole activity block is arranged, though the map itself keeps no order.
    atlas.put("/recruit/activity/integralProductDetails", RouteMeta.build(RouteType.ACTIVITY, IntegralProductDetailsActivity.class, "/recruit/activity/integralproductdetails", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/integralProductList", RouteMeta.build(RouteType.ACTIVITY, IntegralProductListActivity.class, "/recruit/activity/integralproductlist", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/integralProductPay", RouteMeta.build(RouteType.ACTIVITY, IntegralProductPayActivity.class, "/recruit/activity/integralproductpay", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/integralProductPaySuccess", RouteMeta.build(RouteType.ACTIVITY, IntegralProductPaySuccessActivity.class, "/recruit/activity/integralproductpaysuccess", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/integralRecord", RouteMeta.build(RouteType.ACTIVITY, IntegralRecordActivity.class, "/recruit/activity/integralrecord", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/interviewEvaluate", RouteMeta.build(RouteType.ACTIVITY, InterviewEvaluateActivity.class, "/recruit/activity/interviewevaluate", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/interviewEvaluateDetails", RouteMeta.build(RouteType.ACTIVITY, InterviewEvaluateDetailsActivity.class, "/recruit/activity/interviewevaluatedetails", "recruit", null, -1, Integer.MIN_VALUE));
    // The last segment interviewEvaluateList also appears under the fragment segment further down,
    // bound to InterviewEvaluateListFragment. The two keys differ only in activity versus
    // fragment, so the full path a caller passes decides whether it gets this Activity or the
    // Fragment.
    atlas.put("/recruit/activity/interviewEvaluateList", RouteMeta.build(RouteType.ACTIVITY, InterviewEvaluateListActivity.class, "/recruit/activity/interviewevaluatelist", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/jobCollect", RouteMeta.build(RouteType.ACTIVITY, JobCollectActivity.class, "/recruit/activity/jobcollect", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/jobDetails", RouteMeta.build(RouteType.ACTIVITY, JobDetailsActivity.class, "/recruit/activity/jobdetails", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/jobIntention", RouteMeta.build(RouteType.ACTIVITY, JobIntentionActivity.class, "/recruit/activity/jobintention", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/languageSkills", RouteMeta.build(RouteType.ACTIVITY, LanguageSkillsActivity.class, "/recruit/activity/languageskills", "recruit", null, -1, Integer.MIN_VALUE));
    // lawyerDetail and attorneyList belong to the same legal package but do not share a key stem.
    // A caller cannot derive one key from the other and must use each exactly as written.
    atlas.put("/recruit/activity/lawyerDetail", RouteMeta.build(RouteType.ACTIVITY, LawyerDetailActivity.class, "/recruit/activity/lawyerdetail", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/legalConsulting", RouteMeta.build(RouteType.ACTIVITY, LegalConsultingActivity.class, "/recruit/activity/legalconsulting", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/legalConsultingDetails", RouteMeta.build(RouteType.ACTIVITY, LegalConsultingDetailsActivity.class, "/recruit/activity/legalconsultingdetails", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/legalConsultingInsert", RouteMeta.build(RouteType.ACTIVITY, LegalConsultingInsertActivity.class, "/recruit/activity/legalconsultinginsert", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/loginPassword", RouteMeta.build(RouteType.ACTIVITY, LoginPasswordActivity.class, "/recruit/activity/loginpassword", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/loginVerification", RouteMeta.build(RouteType.ACTIVITY, LoginVerificationActivity.class, "/recruit/activity/loginverification", "recruit", null, -1, Integer.MIN_VALUE));
    // The keys main, mainBak and main_v2 bind three different classes. Nothing in this map prefers
    // one over another, so which main screen opens depends solely on the key a caller passes.
    atlas.put("/recruit/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/recruit/activity/main", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/mainBak", RouteMeta.build(RouteType.ACTIVITY, MainActivityBak.class, "/recruit/activity/mainbak", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/main_v2", RouteMeta.build(RouteType.ACTIVITY, MainActivityV2.class, "/recruit/activity/main_v2", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/mapSearch", RouteMeta.build(RouteType.ACTIVITY, MapSearchActivity.class, "/recruit/activity/mapsearch", "recruit", null, -1, Integer.MIN_VALUE));
    // The yun_nan entries for career management, message, mine, notification and notification
    // details all bind classes from the yunnan package. Their keys use underscores, so key and
    // stored path are identical for each of them.
    atlas.put("/recruit/activity/message_yun_nan", RouteMeta.build(RouteType.ACTIVITY, MessageActivityYN.class, "/recruit/activity/message_yun_nan", "recruit", null, -1, Integer.MIN_VALUE));
    // mineDeal here is the Activity route. The same segment under the fragment path binds
    // MineDealFragment, so both forms exist side by side as distinct keys.
    atlas.put("/recruit/activity/mineDeal", RouteMeta.build(RouteType.ACTIVITY, MineDealActivity.class, "/recruit/activity/minedeal", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/mineDealDetails", RouteMeta.build(RouteType.ACTIVITY, MineDealDetailsActivity.class, "/recruit/activity/minedealdetails", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/mine_yun_nan", RouteMeta.build(RouteType.ACTIVITY, MineActivityYN.class, "/recruit/activity/mine_yun_nan", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/nearbyPosition", RouteMeta.build(RouteType.ACTIVITY, NearbyPositionActivity.class, "/recruit/activity/nearbyposition", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/notification_details_yun_nan", RouteMeta.build(RouteType.ACTIVITY, NotificationDetailsActivityYN.class, "/recruit/activity/notification_details_yun_nan", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/notification_yun_nan", RouteMeta.build(RouteType.ACTIVITY, NotificationActivityYN.class, "/recruit/activity/notification_yun_nan", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/open_red_envelope", RouteMeta.build(RouteType.ACTIVITY, OpenRedEnvelopeActivity.class, "/recruit/activity/open_red_envelope", "recruit", null, -1, Integer.MIN_VALUE));
    // previewResume, professionalSkill and projectExperience bind classes from the resume package.
    // Their editing counterparts appear later under update-prefixed keys, each bound to a separate
    // class.
    atlas.put("/recruit/activity/previewResume", RouteMeta.build(RouteType.ACTIVITY, PreviewResumeActivity.class, "/recruit/activity/previewresume", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/professionalSkill", RouteMeta.build(RouteType.ACTIVITY, ProfessionalSkillActivity.class, "/recruit/activity/professionalskill", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/projectExperience", RouteMeta.build(RouteType.ACTIVITY, ProjectExperienceActivity.class, "/recruit/activity/projectexperience", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/recruitment", RouteMeta.build(RouteType.ACTIVITY, RecruitmentActivity.class, "/recruit/activity/recruitment", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/recruit/activity/register", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/reportCompany", RouteMeta.build(RouteType.ACTIVITY, ReportCompanyActivity.class, "/recruit/activity/reportcompany", "recruit", null, -1, Integer.MIN_VALUE));
    // search and searchResult are separate routes. The shorter key does not match the longer one,
    // because lookup compares whole strings.
    atlas.put("/recruit/activity/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/recruit/activity/search", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/searchResult", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/recruit/activity/searchresult", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/shieldEnterprise", RouteMeta.build(RouteType.ACTIVITY, ShieldEnterpriseActivity.class, "/recruit/activity/shieldenterprise", "recruit", null, -1, Integer.MIN_VALUE));
    // The keys shop and shop_v2 bind ShopActivity and ShopActivityV2. Both stay registered, and
    // callers select a version only by the key they pass.
    atlas.put("/recruit/activity/shop", RouteMeta.build(RouteType.ACTIVITY, ShopActivity.class, "/recruit/activity/shop", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/shop_detail", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity.class, "/recruit/activity/shop_detail", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/shop_pay", RouteMeta.build(RouteType.ACTIVITY, ShopPayActivity.class, "/recruit/activity/shop_pay", "recruit", null, -1, Integer.MIN_VALUE));
    // ShopSearchActivity is imported from the main.v4 package, not the shop package of its
    // neighbours. The key does not encode a package, so moving a class between packages changes
    // only the import here, not its path.
    atlas.put("/recruit/activity/shop_search", RouteMeta.build(RouteType.ACTIVITY, ShopSearchActivity.class, "/recruit/activity/shop_search", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/shop_v2", RouteMeta.build(RouteType.ACTIVITY, ShopActivityV2.class, "/recruit/activity/shop_v2", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/signIn", RouteMeta.build(RouteType.ACTIVITY, SignInActivity.class, "/recruit/activity/signin", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/systemSetting", RouteMeta.build(RouteType.ACTIVITY, SystemSettingActivity.class, "/recruit/activity/systemsetting", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/thematic", RouteMeta.build(RouteType.ACTIVITY, ThematicActivity.class, "/recruit/activity/thematic", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/trainExperience", RouteMeta.build(RouteType.ACTIVITY, TrainExperienceActivity.class, "/recruit/activity/trainexperience", "recruit", null, -1, Integer.MIN_VALUE));
    // Several resume sections have a base key and an update-prefixed key bound to two distinct
    // classes. Examples are educationExperience and updateEducationExperience. The same pairing
    // holds for getCertificate, languageSkills, professionalSkill, projectExperience,
    // trainExperience and workExperience.
    atlas.put("/recruit/activity/updateEducationExperience", RouteMeta.build(RouteType.ACTIVITY, UpdateEducationExperienceActivity.class, "/recruit/activity/updateeducationexperience", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/updateGetCertificate", RouteMeta.build(RouteType.ACTIVITY, UpdateGetCertificateActivity.class, "/recruit/activity/updategetcertificate", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/updateLanguageSkills", RouteMeta.build(RouteType.ACTIVITY, UpdateLanguageSkillsActivity.class, "/recruit/activity/updatelanguageskills", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/updateProfessionalSkill", RouteMeta.build(RouteType.ACTIVITY, UpdateProfessionalSkillActivity.class, "/recruit/activity/updateprofessionalskill", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/updateProjectExperience", RouteMeta.build(RouteType.ACTIVITY, UpdateProjectExperienceActivity.class, "/recruit/activity/updateprojectexperience", "recruit", null, -1, Integer.MIN_VALUE));
    // updateResumeDatum and updateSelfEvaluation on the next line have no matching base key in
    // this map. Each is the only route for its class.
    atlas.put("/recruit/activity/updateResumeDatum", RouteMeta.build(RouteType.ACTIVITY, UpdateResumeDatumActivity.class, "/recruit/activity/updateresumedatum", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/updateSelfEvaluation", RouteMeta.build(RouteType.ACTIVITY, UpdateSelfEvaluationActivity.class, "/recruit/activity/updateselfevaluation", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/updateTrainExperience", RouteMeta.build(RouteType.ACTIVITY, UpdateTrainExperienceActivity.class, "/recruit/activity/updatetrainexperience", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/updateWorkExperience", RouteMeta.build(RouteType.ACTIVITY, UpdateWorkExperienceActivity.class, "/recruit/activity/updateworkexperience", "recruit", null, -1, Integer.MIN_VALUE));
    // The key ends in videoRecommendNew and binds VideoRecommendActivity. The fragment key ending
    // in videoRecommend binds VideoRecommendFragment. A caller wanting this Activity must include
    // the New suffix, or it receives the Fragment route instead.
    atlas.put("/recruit/activity/videoRecommendNew", RouteMeta.build(RouteType.ACTIVITY, VideoRecommendActivity.class, "/recruit/activity/videorecommendnew", "recruit", null, -1, Integer.MIN_VALUE));
    // The five withdraw routes bind classes from the shop.withdraw package. Their keys use
    // underscores, so each stored path equals its key.
    atlas.put("/recruit/activity/withdraw", RouteMeta.build(RouteType.ACTIVITY, WithdrawActivity.class, "/recruit/activity/withdraw", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/withdraw_balance", RouteMeta.build(RouteType.ACTIVITY, WithdrawBalanceActivity.class, "/recruit/activity/withdraw_balance", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/withdraw_bind", RouteMeta.build(RouteType.ACTIVITY, WithdrawBindActivity.class, "/recruit/activity/withdraw_bind", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/withdraw_record", RouteMeta.build(RouteType.ACTIVITY, WithdrawRecordActivity.class, "/recruit/activity/withdraw_record", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/withdraw_result", RouteMeta.build(RouteType.ACTIVITY, WithdrawResultActivity.class, "/recruit/activity/withdraw_result", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/workExperience", RouteMeta.build(RouteType.ACTIVITY, WorkExperienceActivity.class, "/recruit/activity/workexperience", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/workplaceMessage", RouteMeta.build(RouteType.ACTIVITY, WorkplaceMessageActivity.class, "/recruit/activity/workplacemessage", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/activity/workplaceMessageDetails", RouteMeta.build(RouteType.ACTIVITY, WorkplaceMessageDetailsActivity.class, "/recruit/activity/workplacemessagedetails", "recruit", null, -1, Integer.MIN_VALUE));
    // From here to the end, entries use RouteType.FRAGMENT and the fragment path segment.
    // Navigating to such a path hands a Fragment instance back to the caller instead of starting a
    // screen. A fragment key passed where an Activity launch is expected therefore opens nothing.
    atlas.put("/recruit/fragment/applicationRecordFragment", RouteMeta.build(RouteType.FRAGMENT, ApplicationRecordFragment.class, "/recruit/fragment/applicationrecordfragment", "recruit", null, -1, Integer.MIN_VALUE));
    // Eight keys from here through home_yun_nan bind separate home fragment classes, spread across
    // the fragment, v4 and yunnan packages. Each stays reachable independently, so the caller's
    // key alone decides which home fragment is built.
    atlas.put("/recruit/fragment/home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/recruit/fragment/home", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/homeNearby", RouteMeta.build(RouteType.FRAGMENT, HomeNearbyFragment.class, "/recruit/fragment/homenearby", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/homeRecommend", RouteMeta.build(RouteType.FRAGMENT, HomeRecommendFragment.class, "/recruit/fragment/homerecommend", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/home_shop", RouteMeta.build(RouteType.FRAGMENT, HomeShopFragment.class, "/recruit/fragment/home_shop", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/home_v2", RouteMeta.build(RouteType.FRAGMENT, HomeFragmentV2.class, "/recruit/fragment/home_v2", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/home_v3", RouteMeta.build(RouteType.FRAGMENT, HomeFragmentV3.class, "/recruit/fragment/home_v3", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/home_v4", RouteMeta.build(RouteType.FRAGMENT, HomeFragmentV4.class, "/recruit/fragment/home_v4", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/home_yun_nan", RouteMeta.build(RouteType.FRAGMENT, HomeFragmentYN.class, "/recruit/fragment/home_yun_nan", "recruit", null, -1, Integer.MIN_VALUE));
    // integralRecordChild is a fragment route. The integralRecord key in the activity block binds
    // IntegralRecordActivity, so the two are distinct entries.
    atlas.put("/recruit/fragment/integralRecordChild", RouteMeta.build(RouteType.FRAGMENT, IntegralRecordChildFragment.class, "/recruit/fragment/integralrecordchild", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/interviewEvaluateList", RouteMeta.build(RouteType.FRAGMENT, InterviewEvaluateListFragment.class, "/recruit/fragment/interviewevaluatelist", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/message", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/recruit/fragment/message", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/mine", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/recruit/fragment/mine", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/mineDeal", RouteMeta.build(RouteType.FRAGMENT, MineDealFragment.class, "/recruit/fragment/minedeal", "recruit", null, -1, Integer.MIN_VALUE));
    // mine_v2 binds MineFragmentV2 from the v4 package, while mine on the line above binds
    // MineFragment from the fragment package. Both remain registered.
    atlas.put("/recruit/fragment/mine_v2", RouteMeta.build(RouteType.FRAGMENT, MineFragmentV2.class, "/recruit/fragment/mine_v2", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/resume", RouteMeta.build(RouteType.FRAGMENT, ResumeFragment.class, "/recruit/fragment/resume", "recruit", null, -1, Integer.MIN_VALUE));
    // shop_balance is the only fragment key for ShopBalanceFragment. It sits beside home_shop,
    // which also comes from the v4 package.
    atlas.put("/recruit/fragment/shop_balance", RouteMeta.build(RouteType.FRAGMENT, ShopBalanceFragment.class, "/recruit/fragment/shop_balance", "recruit", null, -1, Integer.MIN_VALUE));
    atlas.put("/recruit/fragment/videoRecommend", RouteMeta.build(RouteType.FRAGMENT, VideoRecommendFragment.class, "/recruit/fragment/videorecommend", "recruit", null, -1, Integer.MIN_VALUE));
    // This key and applicationRecordFragment both repeat the word Fragment in their last segment,
    // unlike the other fragment keys. The lower-cased stored path keeps that word too, so callers
    // must pass it in full.
    atlas.put("/recruit/fragment/workplaceMessageFragment", RouteMeta.build(RouteType.FRAGMENT, WorkplaceMessageFragment.class, "/recruit/fragment/workplacemessagefragment", "recruit", null, -1, Integer.MIN_VALUE));
  }
}
