package com.mitera.bradelia.config;

import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member declared here is static, so all state comes from class initialization, which runs
 * field initializers and the static block strictly top to bottom. The two lists come first so they
 * exist before the block appends to them. The web fields read HostConfig before any API field
 * does. The first toApiUrl call fixes the cached API base that every later API constant shares.
 */
public class ApiUrls {
    /**
     * Final fixes only the list reference; the contents are a plain ArrayList that any code can
     * append to. Entries are stored already reduced by toApiPath, in the form
     * "/api/zpCommon/config/get" with no scheme or host, and isNotPreferredApi compares against
     * exactly that form. The capacity of 56 only presizes the backing array. The static block adds
     * 39 entries, and the list would grow past 56 if more were appended.
     */
    public static final List<String> preferredApiPaths = new ArrayList<>(56); // 无需登录即可调用的接口路径
    /**
     * Unlike preferredApiPaths, entries here are the complete URLs exactly as toApiUrl built them,
     * host included, because toLogApiUrl compares the caller's string with equals and does no
     * normalization. The static block adds three entries. The capacity of 56 only presizes the
     * array.
     */
    public static final List<String> logApiPaths = new ArrayList<>(56); // 统计与日志接口，线上环境改走日志域名
    /**
     * Written by getApiBaseUrl each time it finds no cached base, recording the host string the
     * cached base was made from. Volatile, so a write from one thread becomes visible to readers
     * in other threads without locking.
     */
    private static volatile String cachedApiHost; // API主机地址
    private static volatile String cachedApiBase; // API基础地址，懒加载

    /**
     * Public and not final, so any code may reassign it. toApiUrl, getApiBaseUrl, toApiPath and
     * toRelativeApiPath each use their own "/api/" literal, so a new value here changes neither
     * the URLs they build nor the paths they cut.
     */
    public static String apiPathPrefix = "/api/";

    // Web地址 - BEGIN
    public static final String registerProtocolPage = getWebBaseUrl() + "activity/cc/registerprotocol.html"; // 注册协议页面
    /**
     * Web page URLs are built by plain concatenation with no separator added, so the address
     * returned by getWebAddr must already end with "/" for results like
     * "<web>mpa/html/fapiao/record-list" to be well formed. These web fields sit above every
     * toApiUrl field, so they are evaluated first, read HostConfig once, and keep that value for
     * the life of the class.
     */
    public static final String invoiceRecordListPage = getWebBaseUrl() + "mpa/html/fapiao/record-list"; // 发票记录列表
    public static final String jobIntroducePage = getWebBaseUrl() + "pubJob/protocol/introduce"; // 发布职位的协议
    /**
     * The page path already carries a query string, so any extra parameter a caller appends to
     * this constant has to start with "&" rather than "?".
     */
    public static final String jobTitleCertPage = getWebBaseUrl() + "mpa/html/certification/job_title?source=appf"; // 职位认证
    /**
     * Fixed at class initialization like the other web addresses. getWebBaseUrl reads HostConfig
     * again on every call, so if HostConfig.currentAddr is pointed elsewhere afterward, a fresh
     * getWebBaseUrl() result and this constant can name different hosts.
     */
    public static final String companyShowPage = getWebBaseUrl() + "mpa/html/mix/company-show"; // 公司信息WebView展示
    // Web地址 - END

    public static final String getTempTokenApi = ApiUrls.toApiUrl("zpupload/authority/getTempToken"); // 获取上传临时token
    /**
     * A web page placed among the API constants and built from getWebBaseUrl like those above. Its
     * value does not depend on the cached API base that the getTempTokenApi declaration above set
     * up through the first toApiUrl call.
     */
    public static final String passwordRetrievePage = getWebBaseUrl() + "userPswRetrieve/index"; // 找回密码
    public static final String resetPasswordPhonePage = getWebBaseUrl() + "mpa/html/mix/reset-password/input-phone"; // 重置密码，输入手机号页面
    public static final String geekVipInfoApi = ApiUrls.toApiUrl("zpitem/geek/vip/info");
    public static final String identitySwitchApi = ApiUrls.toApiUrl("zpuser/identity/switch"); // 身份切换接口
    /**
     * Registered in the static block, so isNotPreferredApi returns false for this URL and for any
     * other URL whose part from its first "/api/" onward is "/api/recommendedBoss/get", whatever
     * its host.
     */
    public static final String recommendedBossApi = ApiUrls.toApiUrl("recommendedBoss/get"); // 获取推荐boss列表
    public static final String geekRecommendJobListApi = ApiUrls.toApiUrl("zpgeek/app/geek/recommend/joblist"); // 牛人端推荐职位列表
    public static final String newGeekJobCardApi = ApiUrls.toApiUrl("zpgeek/app/f1/newgeek/jobcard"); // 新牛人职位卡片
    public static final String smurfsCheckApi = ApiUrls.toApiUrl("zpboss/app/smurfs/check");
    public static final String smurfsOpenApi = ApiUrls.toApiUrl("zpboss/app/smurfs/open");
    public static final String topicTipsApi = ApiUrls.toApiUrl("moment/get/getTopicTips"); // 专题tips
    /**
     * Registered as preferred in the static block; the neighbouring smurfs, topic tips and WeChat
     * auth constants are not, so isNotPreferredApi returns true for those.
     */
    public static final String batchRunApi = ApiUrls.toApiUrl("batch/batchRunV2");
    public static final String wxAuthApi = ApiUrls.toApiUrl("zppassport/wx/authWx"); // 微信授权
    /**
     * Sits under zpCommon like the config constants registered below, but is not registered
     * itself; preferred matching compares whole tails, so sharing a first segment gives no match.
     */
    public static final String attributionByIpApi = ApiUrls.toApiUrl("zpCommon/user/getAttributionByIP");
    public static final String positionListApi = ApiUrls.toApiUrl("zpgeek/app/positionlist");
    public static final String geekFriendAddApi = ApiUrls.toApiUrl("zpgeek/app/friend/add");
    public static final String bossFriendAddApi = ApiUrls.toApiUrl("zpboss/app/friend/add");
    public static final String sameCityPoiQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/job/samecity/querypoi");
    public static final String sameCityJobListApi = ApiUrls.toApiUrl("zpgeek/app/geek/job/samecity/querylist");
    public static final String momentCollectApi = ApiUrls.toApiUrl("moment/get/collect"); // 收藏动态列表
    public static final String momentSceneCardApi = ApiUrls.toApiUrl("moment/get/scene/card"); // 场景卡片
    public static final String videoResumeAuthorityApi = ApiUrls.toApiUrl("zpgeek/app/geek/videoresume/updateauthority"); // 视频简历，保存权限配置
    public static final String videoResumeDeleteApi = ApiUrls.toApiUrl("zpgeek/app/geek/videoresume/delete"); // 视频简历，删除
    public static final String friendRemoveApi = ApiUrls.toApiUrl("zprelation/friend/remove");
    public static final String mateShareCountApi = ApiUrls.toApiUrl("zpboss/app/mate/share/count"); // 同事分享数量
    /**
     * This constant and the five below it (commonDataApi, skillWordsConfigApi,
     * businessDistrictApi, subwayConfigApi, distanceFilterApi) are all registered in the static
     * block, in a different order there. The order has no effect, because isNotPreferredApi only
     * calls contains.
     */
    public static final String commonConfigApi = ApiUrls.toApiUrl("zpCommon/config/get"); // 获取配置信息
    public static final String commonDataApi = ApiUrls.toApiUrl("zpCommon/data/get"); // 获取公共数据信息
    public static final String skillWordsConfigApi = ApiUrls.toApiUrl("zpCommon/skillwordsConfig/get"); // 获取技能词
    public static final String businessDistrictApi = ApiUrls.toApiUrl("zpCommon/config/businessDistrict");
    public static final String subwayConfigApi = ApiUrls.toApiUrl("zpCommon/config/subway"); // 获取地铁配置信息
    public static final String distanceFilterApi = ApiUrls.toApiUrl("config/distanceFilter");
    /**
     * Not registered as preferred, unlike the six config constants just above, so
     * isNotPreferredApi returns true for it.
     */
    public static final String filterDataApi = ApiUrls.toApiUrl("zpgeek/app/filter/data");
    /**
     * Registered as preferred. Of the zpupload constants only this one is, so uploadSingleApi on
     * the next line and the later upload and download constants get true from isNotPreferredApi.
     */
    public static final String naUploadImageApi = ApiUrls.toApiUrl("zpupload/naUploadImage"); // 上传图片
    public static final String uploadSingleApi = ApiUrls.toApiUrl("zpupload/uploadSingle"); // 上传文件
    public static final String bossDetailApi = ApiUrls.toApiUrl("zpboss/app/boss/get/detail"); // boss详情
    public static final String jobUpdateApi = ApiUrls.toApiUrl("zpboss/app/job/update");
    public static final String jobUpdatePreInfoApi = ApiUrls.toApiUrl("zpboss/app/job/update/pre/info"); // 修改前的相关元数据
    public static final String jobAnonymousCheckApi = ApiUrls.toApiUrl("zpboss/app/job/anonymous/check");
    public static final String jobDeleteApi = ApiUrls.toApiUrl("zpboss/app/job/delete");
    public static final String jobAddressMissReportApi = ApiUrls.toApiUrl("zpboss/app/job/address/miss/report"); // 选址上报，地址缺失
    /**
     * Of the passport constants from here to setPasswordApi, seven are registered as preferred:
     * machineVerifyApi, smsCodeApi, imgCodeApi, codeLoginApi, loginApi, resetPasswordApi and
     * verifyPasswordApi. notOpenChatTipApi, logoutApi, modifyPasswordApi and setPasswordApi are
     * not, so isNotPreferredApi returns true for those four.
     */
    public static final String machineVerifyApi = ApiUrls.toApiUrl("zppassport/man/machine"); // 人机校验
    public static final String smsCodeApi = ApiUrls.toApiUrl("zppassport/phone/smsCode"); // 获取短信验证码
    public static final String imgCodeApi = ApiUrls.toApiUrl("zppassport/phone/imgCode");
    public static final String codeLoginApi = ApiUrls.toApiUrl("zppassport/user/codeLogin");
    public static final String notOpenChatTipApi = ApiUrls.toApiUrl("zpblock/notopen/job/chat/tip");
    public static final String loginApi = ApiUrls.toApiUrl("zppassport/user/login"); // 登录接口
    public static final String logoutApi = ApiUrls.toApiUrl("zppassport/user/logout"); // 退出接口
    public static final String resetPasswordApi = ApiUrls.toApiUrl("zppassport/user/resetPassword");
    public static final String verifyPasswordApi = ApiUrls.toApiUrl("zppassport/user/verifyPassword");
    public static final String modifyPasswordApi = ApiUrls.toApiUrl("zppassport/user/modifyPassword");
    public static final String setPasswordApi = ApiUrls.toApiUrl("zppassport/user/setPassword");
    /**
     * Registered as preferred; the static block stores its tail "/api/zpCommon/upgrade/check".
     */
    public static final String upgradeCheckApi = ApiUrls.toApiUrl("zpCommon/upgrade/check"); // 版本升级查询接口
    public static final String userBlackAddApi = ApiUrls.toApiUrl("zprelation/userBlack/add");
    public static final String userBlackDeleteApi = ApiUrls.toApiUrl("zprelation/userBlack/delete");
    public static final String defaultAvatarEditApi = ApiUrls.toApiUrl("zpuser/avatar/editDefault");
    public static final String recruitAvatarApi = ApiUrls.toApiUrl("zpuser/getRecruitAvatar"); // 获取招聘者头像
    public static final String interactionBossInfoApi = ApiUrls.toApiUrl("zprelation/interaction/bossGetInfo");
    public static final String interactionGeekInfoApi = ApiUrls.toApiUrl("zprelation/interaction/geekGetInfo"); // 牛人互动列表
    /**
     * One of the three URLs stored in logApiPaths, so under the ONLINE address toLogApiUrl sends
     * it to the log host instead of the API host. It is not in preferredApiPaths.
     */
    public static final String batchStatisticApi = ApiUrls.toApiUrl("zpCommon/batch/statistic");
    /**
     * In both lists. toLogApiUrl moves it to the log host when the address is ONLINE, and because
     * preferredApiPaths holds only the "/api/zpCommon/batch/unloginStatistics" tail, the moved URL
     * still gets false from isNotPreferredApi.
     */
    public static final String unloginStatisticsApi = ApiUrls.toApiUrl("zpCommon/batch/unloginStatistics");
    /**
     * Builds the same string as chatNotifySettingUpdateApi further down, since both use
     * "zpchat/notify/setting/update". equals treats them as one URL, and editing one path without
     * the other makes them differ.
     */
    public static final String notifySettingGetApi = ApiUrls.toApiUrl("zpchat/notify/setting/get"); // 获取通知设置
    public static final String notifySettingUpdateApi = ApiUrls.toApiUrl("zpchat/notify/setting/update");
    public static final String weChatUpdateApi = ApiUrls.toApiUrl("zpuser/weChat/update");
    public static final String friendSetTopApi = ApiUrls.toApiUrl("zprelation/friend/setTop"); // 好友置顶
    public static final String userReportApi = ApiUrls.toApiUrl("zprelation/user/report"); // 举报用户
    public static final String bossBaseInfoUpdateApi = ApiUrls.toApiUrl("zpboss/app/boss/update/base/info"); // 修改boss的基础信息
    public static final String updateResumeApi = ApiUrls.toApiUrl("user/updateResume"); // 更新简历
    public static final String jobStatusUpdateApi = ApiUrls.toApiUrl("zpboss/app/job/status/update"); // 修改职位状态
    public static final String geekTagUpdateFlagApi = ApiUrls.toApiUrl("zprelation/geekTag/updateFlag");
    public static final String bossTagUpdateJobFlagApi = ApiUrls.toApiUrl("zprelation/bossTag/updateJobTagFlag");
    public static final String getTicketApi = ApiUrls.toApiUrl("user/getTicket");
    public static final String changeMobileApi = ApiUrls.toApiUrl("zppassport/user/changeMobile");

    @Deprecated
    public static final String legacyCustomIndustryApi = ApiUrls.toApiUrl("user/customIndustry"); //用户自定义行业，旧接口
    /**
     * The Boss and Geek variants differ only in their first path segment, so they are distinct
     * URLs and distinct strings for any equals-based check.
     */
    public static final String bossCustomIndustryApi = ApiUrls.toApiUrl("zpboss/app/custom/industry"); //用户自定义行业，Boss端
    public static final String geekCustomIndustryApi = ApiUrls.toApiUrl("zpgeek/app/custom/industry"); //用户自定义行业，Geek端

    public static final String apnsTokenUpdateApi = ApiUrls.toApiUrl("zpchat/apnstoken/update");
    public static final String bossMateShareGeekListApi = ApiUrls.toApiUrl("mateshare/bossMateShareGeekList"); // 同事分享的牛人列表
    public static final String mateShareDetailApi = ApiUrls.toApiUrl("zpboss/app/mate/share/detail"); // 同事分享详情
    public static final String qrWebScanEditApi = ApiUrls.toApiUrl("zppassport/qrcode/webScanEdit"); // 扫描二维码更改状态
    public static final String qrLoginApi = ApiUrls.toApiUrl("zppassport/qrcode/login"); // 二维码扫码登录网页端

    public static final String bossResumeEmailSaveApi = ApiUrls.toApiUrl("zpboss/app/boss/resume/email/save"); // 保存Boss接收简历的邮箱
    public static final String emailResumeExistApi = ApiUrls.toApiUrl("zpgeek/app/geek/emailresume/queryexist"); // 邮箱简历是否存在
    public static final String emailResumeDetailApi = ApiUrls.toApiUrl("zpgeek/app/geek/emailresume/querydetail"); // 获取邮箱简历详细
    public static final String emailResumeForwardApi = ApiUrls.toApiUrl("zpgeek/app/geek/emailresume/forward"); // 邮箱简历投递
    public static final String getBossProfileApi = ApiUrls.toApiUrl("geek/getBossProfile"); // 获取Boss主页信息
    public static final String bossProfileJobListApi = ApiUrls.toApiUrl("zpgeek/app/geek/bossprofile/queryjoblist"); // Boss主页职位列表
    public static final String jobMomentListApi = ApiUrls.toApiUrl("zpboss/app/job/moment/list");
    public static final String talentBrokerJobListApi = ApiUrls.toApiUrl("zpgeek/app/talentbroker/job/list");
    public static final String emailResumeDeleteApi = ApiUrls.toApiUrl("zpgeek/app/geek/emailresume/delete"); // 邮箱简历删除
    public static final String resumeStatusUpdateApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/updatestatus"); // 更新简历状态
    /**
     * Under zpCommon but not registered as preferred, so isNotPreferredApi returns true for it.
     */
    public static final String switchsGetApi = ApiUrls.toApiUrl("zpCommon/switchs/get"); // 获取开关配置
    public static final String notifySettingWithTypeApi = ApiUrls.toApiUrl("zpchat/notify/setting/getWithType"); // 查询通知设置
    public static final String chatNotifySettingUpdateApi = ApiUrls.toApiUrl("zpchat/notify/setting/update"); // 更新通知设置
    public static final String geekBaseInfoAddApi = ApiUrls.toApiUrl("zpgeek/app/geek/baseinfo/add"); // 牛人端，基本信息添加
    public static final String geekBaseInfoUpdateApi = ApiUrls.toApiUrl("zpgeek/app/geek/baseinfo/update");
    public static final String workDateUpdateApi = ApiUrls.toApiUrl("zpgeek/app/geek/workexp/workdate/update");
    public static final String itemMallF3Api = ApiUrls.toApiUrl("zpitem/boss/getItemMallF3"); // 商城首页
    public static final String updateGenderApi = ApiUrls.toApiUrl("user/updateGender"); // 更新性别
    public static final String garbageResumeReportApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/garbage/report"); // 垃圾简历上报

    public static final String workExpSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/workexp/save");
    public static final String workExpDeleteApi = ApiUrls.toApiUrl("zpgeek/app/geek/workexp/delete");
    public static final String workTypeCheckApi = ApiUrls.toApiUrl("zpgeek/app/geek/workexp/checkworktype"); // 校验工作类型
    public static final String eduExpSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/eduexp/save");
    public static final String eduExpDeleteApi = ApiUrls.toApiUrl("zpgeek/app/geek/eduexp/delete");
    public static final String projExpSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/projexp/save");
    public static final String projExpDeleteApi = ApiUrls.toApiUrl("zpgeek/app/geek/projexp/delete");
    public static final String expectPositionSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/save");
    public static final String expectPositionDeleteApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/delete");

    @Deprecated
    public static final String legacyCustomPositionApi = ApiUrls.toApiUrl("user/customPosition"); //自定义职位，旧接口
    public static final String bossCustomPositionApi = ApiUrls.toApiUrl("zpboss/app/custom/position"); //自定义职位，Boss
    public static final String geekCustomPositionApi = ApiUrls.toApiUrl("zpgeek/app/custom/position"); //自定义职位，Geek

    /**
     * Registered as preferred, as are bossSearchHotWordApi on the next line and geekSearchJobApi
     * and bossSearchGeekApi a few lines down. searchHotWordApi and searchKeywordApi between them
     * are not.
     */
    public static final String searchHotWordUnloginApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/searchhotword4unlogin"); // 未登录情况热门搜索关键词
    public static final String bossSearchHotWordApi = ApiUrls.toApiUrl("boss/uGetSearchHotWord"); // Boss搜索热词
    public static final String searchHotWordApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/searchhotword"); // 热门搜索关键词
    /**
     * Yields the same URL as searchKeywordSuggestApi further down, which uses the identical path
     * "zpgeek/app/geek/suggest/searchkeyword".
     */
    public static final String searchKeywordApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/searchkeyword");
    public static final String socialContactSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/socialcontact/save");
    public static final String geekSearchJobApi = ApiUrls.toApiUrl("geek/uSearchJob"); // 求职者搜索职位
    public static final String bossSearchGeekApi = ApiUrls.toApiUrl("boss/uSearchGeek"); // Boss搜索求职者
    public static final String positionKeyWordsApi = ApiUrls.toApiUrl("zpitem/boss/getPositionKeyWords"); // 获取职位关键词
    public static final String guideSearchJobApi = ApiUrls.toApiUrl("zpitem/boss/guideSearchJob");
    public static final String recommentListApi = ApiUrls.toApiUrl("zpboss/app/recomment/list");
    public static final String socialContactDeleteApi = ApiUrls.toApiUrl("zpgeek/app/geek/socialcontact/delete");
    public static final String fastReplyUpdateApi = ApiUrls.toApiUrl("zpchat/fastreply/update");
    public static final String fastReplyDeleteApi = ApiUrls.toApiUrl("zpchat/fastreply/delete");
    public static final String brandListApi = ApiUrls.toApiUrl("zpgeek/app/geek/brand/querylist");
    public static final String bossMyItemApi = ApiUrls.toApiUrl("zpitem/boss/getMyItem");
    public static final String geekMyItemApi = ApiUrls.toApiUrl("zpitem/geek/getMyItem");
    /**
     * None of the zpp/app constants in this group is in either list, so both classification
     * methods treat them as ordinary API URLs.
     */
    public static final String setWalletPasswordApi = ApiUrls.toApiUrl("zpp/app/user/setWalletPw");
    public static final String applyWxWithdrawApi = ApiUrls.toApiUrl("zpp/app/user/applyWxWithdraw"); // 微信提现
    public static final String getWalletApi = ApiUrls.toApiUrl("zpp/app/user/getWallet");
    public static final String userBeanApi = ApiUrls.toApiUrl("zpp/app/bean/getUserBean");
    public static final String walletDetailApi = ApiUrls.toApiUrl("zpp/app/user/getWalletDetail");
    public static final String forgetWalletPasswordApi = ApiUrls.toApiUrl("zpp/app/user/forgetWalletPw");
    public static final String schoolSuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/school"); // 学校联想
    public static final String majorSuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/major"); // 专业联想搜索
    public static final String greetingGetApi = ApiUrls.toApiUrl("zpchat/greeting/get");
    public static final String greetingUpdateApi = ApiUrls.toApiUrl("zpchat/greeting/update");
    public static final String jobExpireRefreshApi = ApiUrls.toApiUrl("zpboss/app/job/expire/refresh"); // 刷新过期职位
    public static final String userBeanDetailApi = ApiUrls.toApiUrl("zpp/app/bean/getUserBeanDetail");
    public static final String bossInfoAddApi = ApiUrls.toApiUrl("zpboss/app/boss/info/add"); // Boss信息填充
    public static final String companySuggestApi = ApiUrls.toApiUrl("zpboss/app/company/suggest"); // 公司联想
    public static final String brandSuggestApi = ApiUrls.toApiUrl("zpboss/app/brand/suggest"); // 品牌联想
    public static final String brandGuessListApi = ApiUrls.toApiUrl("brand/guessList"); // 品牌猜测列表
    public static final String brandComMateListApi = ApiUrls.toApiUrl("zpboss/app/brandCom/mate/list"); // 品牌同事列表
    public static final String brandLogGetApi = ApiUrls.toApiUrl("zpboss/app/brand/log/get"); // 品牌日志
    public static final String bossItemSearchApi = ApiUrls.toApiUrl("zpitem/boss/search"); // Boss道具搜索
    public static final String bossSearchFilterApi = ApiUrls.toApiUrl("zpitem/boss/search/getFilterConditions"); // 搜索筛选条件
    @Deprecated
    public static final String legacyGeekInfoRightApi = ApiUrls.toApiUrl("boss/geekInfoRight"); // 查看牛人信息
    public static final String useGeekInfoRightApi = ApiUrls.toApiUrl("zpitem/boss/useGeekInfoRight"); // 使用查看牛人信息权限
    /**
     * Registered as preferred, so isNotPreferredApi returns false for it.
     */
    public static final String startupAdApi = ApiUrls.toApiUrl("zpCommon/user/startupAd"); // 启动广告
    public static final String interviewBossInviteApi = ApiUrls.toApiUrl("zprelation/interview/boss/invite");
    public static final String interviewBossDetailApi = ApiUrls.toApiUrl("zprelation/interview/boss/detail");
    public static final String interviewGeekLastRecordApi = ApiUrls.toApiUrl("zprelation/interview/boss/geekLastRecord");
    public static final String interviewGeekDetailApi = ApiUrls.toApiUrl("zprelation/interview/geek/detail");
    public static final String interviewGeekOperateApi = ApiUrls.toApiUrl("zprelation/interview/geek/operate"); // 牛人面试操作
    public static final String interviewGeekFeedbackApi = ApiUrls.toApiUrl("zprelation/interview/geek/feedback");
    public static final String interviewBossFeedbackApi = ApiUrls.toApiUrl("zprelation/interview/boss/feedback");
    public static final String faqFeedbackCreateApi = ApiUrls.toApiUrl("faqFeedback/create");
    public static final String geekInfoRightFeedbackApi = ApiUrls.toApiUrl("zpitem/geek/geekInfoRightFeedBackInfo");
    public static final String userMarkAddApi = ApiUrls.toApiUrl("zprelation/userMark/add");
    public static final String userMarkDelApi = ApiUrls.toApiUrl("zprelation/userMark/del");
    public static final String geekJobCardQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/job/card/query");
    public static final String friendSetupGeekCardApi = ApiUrls.toApiUrl("zpboss/app/friend/setup/geek/card");
    public static final String userMarkAllLabelsApi = ApiUrls.toApiUrl("zprelation/userMark/getAllLabelsAndNote");
    public static final String userMarkAddLabelApi = ApiUrls.toApiUrl("zprelation/userMark/addLabel");
    public static final String userMarkDelLabelApi = ApiUrls.toApiUrl("zprelation/userMark/delLabel");
    public static final String jobSortListSetApi = ApiUrls.toApiUrl("zpboss/app/job/sort/list/set");
    /**
     * Stored in logApiPaths. Under ONLINE, toLogApiUrl rewrites exactly this string to the log
     * host, but a copy with a query string appended no longer equals it and stays on the API host.
     */
    public static final String logCollectorApi = ApiUrls.toApiUrl("zpCommon/log/collector");
    public static final String jobCardSendApi = ApiUrls.toApiUrl("zpboss/app/job/card/send");
    public static final String searchCardListApi = ApiUrls.toApiUrl("zpgeek/app/geek/search/cardlist"); // 搜索结果卡片列表
    /**
     * Unlike logCollectorApi above, this upload endpoint is not in logApiPaths, so toLogApiUrl
     * returns it unchanged.
     */
    public static final String uploadAppLogApi = ApiUrls.toApiUrl("zpupload/uploadAppLog"); //上传App日志
    public static final String friendChangeJobIdApi = ApiUrls.toApiUrl("zprelation/friend/changeJobId");
    /**
     * This constant, adActivityApi on the next line and appActivateApi a few lines on are
     * registered as preferred.
     */
    public static final String cityPositionConfigApi = ApiUrls.toApiUrl("zpCommon/config/cityposition"); // 城市和职位的配置关系
    public static final String adActivityApi = ApiUrls.toApiUrl("zpCommon/adActivity/getV2");
    public static final String interviewGeekF1Api = ApiUrls.toApiUrl("zprelation/interview/geek/f1"); // F1Card
    public static final String studyAbroadHeadlinesApi = ApiUrls.toApiUrl("zpgeek/app/studyabroad/article/headlines");
    public static final String bossEmailCheckApi = ApiUrls.toApiUrl("zpboss/app/boss/email/check"); // 检查Boss邮箱
    public static final String geekDeliverListApi = ApiUrls.toApiUrl("zprelation/resume/geekDeliverList");
    public static final String onekeyDeliverApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/onekey/deliver"); // 一键投递
    public static final String appActivateApi = ApiUrls.toApiUrl("zpCommon/app/activate");
    public static final String submitConfirmApi = ApiUrls.toApiUrl("app/submitConfirm"); // 提交行为确认
    public static final String focusBrandAddApi = ApiUrls.toApiUrl("zpgeek/app/geek/focusbrand/add");
    public static final String focusBrandListApi = ApiUrls.toApiUrl("zpgeek/app/geek/focusbrand/querylist");
    public static final String positionMatchCheckApi = ApiUrls.toApiUrl("zpgeek/app/geek/positionmatch/check");
    public static final String uploadResumeFileApi = ApiUrls.toApiUrl("zpupload/uploadResumeFile");
    public static final String resumePreviewCheckApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/checkpreview");
    /**
     * Registered as preferred and added first by the static block, though entry order does not
     * affect contains.
     */
    public static final String generateDeviceIdApi = ApiUrls.toApiUrl("zpCommon/app/generateDeviceId");
    public static final String mateSaveShareGeekApi = ApiUrls.toApiUrl("zpboss/app/mate/save/share/geek");
    public static final String recommendInternPositionApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/recommendinternposition");
    public static final String interviewBossStatusApi = ApiUrls.toApiUrl("zprelation/interview/boss/status");
    public static final String intermediaryJobContactListApi = ApiUrls.toApiUrl("zprelation/intermediary/jobContactList");
    public static final String intermediarySaveContactApi = ApiUrls.toApiUrl("zprelation/intermediary/saveCustomerComContact");
    public static final String intermediaryDeleteContactApi = ApiUrls.toApiUrl("zprelation/intermediary/delContact");
    public static final String interviewGeekScheduleApi = ApiUrls.toApiUrl("zprelation/interview/geek/schedule");
    public static final String interviewBossRetrieveApi = ApiUrls.toApiUrl("zprelation/interview/boss/retrieve"); // 取消面试，数据还原
    public static final String interviewBossCancelApi = ApiUrls.toApiUrl("zprelation/interview/boss/cancel"); // 取消面试
    public static final String interviewGeekCancelApi = ApiUrls.toApiUrl("zprelation/interview/geek/cancel");
    public static final String brandComSuggestApi = ApiUrls.toApiUrl("zpboss/app/brandCom/suggest"); // 获取品牌同事提示
    public static final String brandComMatchDetailApi = ApiUrls.toApiUrl("zpboss/app/brandCom/match/detail"); // 获取品牌同事的匹配详情
    public static final String brandComJoinApi = ApiUrls.toApiUrl("zpboss/app/brandCom/join"); // 加入品牌同事
    public static final String brandComMatchCheckApi = ApiUrls.toApiUrl("zpboss/app/brandCom/match/check"); // 品牌同事类匹配检测接口
    public static final String brandComCertStatusApi = ApiUrls.toApiUrl("zpboss/app/brandCom/cert/status");
    public static final String brandComDetailApi = ApiUrls.toApiUrl("zpboss/app/brandCom/get/detail"); // 品牌同事的信息详情
    public static final String positionSkillApi = ApiUrls.toApiUrl("zpCommon/position/skill"); // 获取职位技能
    public static final String vipPrivilegeApi = ApiUrls.toApiUrl("zpboss/app/page/vip/privilege"); // 获取VIP特权信息
    public static final String bossFriendFilterApi = ApiUrls.toApiUrl("friendrelation/bossFilter"); // Boss端好友筛选
    public static final String geekFriendFilterApi = ApiUrls.toApiUrl("friendrelation/geekFilter"); // Geek端好友筛选
    public static final String jobNameCheckApi = ApiUrls.toApiUrl("zpboss/app/job/name/check");
    public static final String bossGeekDetailGetApi = ApiUrls.toApiUrl("zpboss/app/geek/detail/get");
    /**
     * Registered as preferred, while bossGeekDetailGetApi just above, also under
     * "zpboss/app/geek", is not; isNotPreferredApi compares whole tails, not prefixes.
     */
    public static final String visitorGeekDetailApi = ApiUrls.toApiUrl("zpboss/app/visitor/geek/detail"); // 访客牛人详情
    public static final String discardLastMsgIdApi = ApiUrls.toApiUrl("zpchat/message/discardlastmsgid");
    /**
     * Produces the same string as bossEditCheckAltApi further down; both use
     * "zpboss/app/boss/edit/check".
     */
    public static final String bossEditCheckApi = ApiUrls.toApiUrl("zpboss/app/boss/edit/check");
    public static final String bossTitleSuggestApi = ApiUrls.toApiUrl("zpboss/app/boss/title/suggest");
    public static final String securityGetApi = ApiUrls.toApiUrl("certification/security/get");
    public static final String resumeQualityQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/queryquality");
    public static final String itemSearchAutoCompleteApi = ApiUrls.toApiUrl("zpitem/boss/search/autoComplete"); // 自动补全
    public static final String dynamicBarClickApi = ApiUrls.toApiUrl("zpuser/dynamicBar/click"); // 记录点击
    public static final String maskCompanyNameSuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/maskcompanyname");// 屏蔽公司联想
    public static final String maskCompanySuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/maskcompany/suggest");
    public static final String maskCompanyAddApi = ApiUrls.toApiUrl("zpgeek/app/geek/maskcompany/add");
    public static final String maskCompanyListApi = ApiUrls.toApiUrl("zpgeek/app/geek/maskcompany/querylist");
    public static final String maskCompanyDeleteApi = ApiUrls.toApiUrl("zpgeek/app/geek/maskcompany/delete");
    public static final String jobDetailApi = ApiUrls.toApiUrl("zpboss/app/job/detail");
    public static final String chatRemindNoMoreSetApi = ApiUrls.toApiUrl("zpgeek/app/geek/chatremind/shownomore/set");// 聊天提醒不再显示
    public static final String chatBagApi = ApiUrls.toApiUrl("zpboss/app/mall/vip/chatBag");// vip 聊天背包
    public static final String geekTagJobApi = ApiUrls.toApiUrl("zprelation/geekTag/jobTag/geekGetJob");
    public static final String bossTagGeekApi = ApiUrls.toApiUrl("zprelation/bossTag/bossGetGeek");
    public static final String bossTagGeek7DaysApi = ApiUrls.toApiUrl("zprelation/bossTag/bossGetGeekFor7Days");
    public static final String bossTagJobGeekApi = ApiUrls.toApiUrl("zprelation/bossTag/jobTag/bossGetGeek");
    /**
     * configIpsApi and configCustomApi sit under zpCommon/config like the registered config
     * constants near the top, but are not registered themselves, so they get true from
     * isNotPreferredApi.
     */
    public static final String configIpsApi = ApiUrls.toApiUrl("zpCommon/config/ips");
    public static final String configCustomApi = ApiUrls.toApiUrl("zpCommon/config/custom"); // 拉取自定义配置
    public static final String interactionBossGeekApi = ApiUrls.toApiUrl("zprelation/interaction/bossGetGeek");
    public static final String interactionGeekJobApi = ApiUrls.toApiUrl("zprelation/interaction/geekGetJob");
    public static final String disableGuessDzExpectApi = ApiUrls.toApiUrl("zprelation/interaction/disableGuessDZExpect");
    public static final String randomUserApi = ApiUrls.toApiUrl("moment/get/randomUser");
    public static final String saveMomentUserInfoApi = ApiUrls.toApiUrl("moment/get/saveUserInfo");
    public static final String discoverHomeApi = ApiUrls.toApiUrl("moment/discover/home"); // 发现Tab信息
    public static final String resumeLayerShowApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/layer/show");// 简历浮层展示
    public static final String focusBrandJobListApi = ApiUrls.toApiUrl("zpgeek/app/geek/focusbrand/queryjoblist");
    public static final String friendFullInfoApi = ApiUrls.toApiUrl("zprelation/friend/getFullInfo");
    public static final String friendBaseInfoListApi = ApiUrls.toApiUrl("zprelation/friend/getBaseInfoList");
    public static final String emailResumeSendApi = ApiUrls.toApiUrl("zpgeek/app/geek/emailresume/senduploadviamail");
    public static final String emailResumeUploadResultApi = ApiUrls.toApiUrl("zpgeek/app/geek/emailresume/queryuploadresult");
    public static final String feedbackBrandApi = ApiUrls.toApiUrl("geek/feedbackBrand");
    public static final String brandJobListApi = ApiUrls.toApiUrl("zpgeek/app/geek/brand/queryjoblist"); // 品牌职位列表
    public static final String searchKeywordSuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/searchkeyword");
    public static final String brandBossJobListApi = ApiUrls.toApiUrl("zpboss/app/brand/job/list"); // 品牌下boss的职位列表
    public static final String bossCouponGiftApi = ApiUrls.toApiUrl("zpblock/coupon/boss/get/gift");
    public static final String bossCouponReceiveApi = ApiUrls.toApiUrl("zpblock/coupon/boss/receive");
    public static final String geekJobDetailApi = ApiUrls.toApiUrl("zpgeek/app/geek/job/querydetail");
    public static final String chatRemindCheckApi = ApiUrls.toApiUrl("zpgeek/app/geek/chatremind/check");// 聊天引导
    /**
     * The zpchat/group constants from here through groupCardApi differ only in their last path
     * segment. None of them is in preferredApiPaths or logApiPaths, so both classification methods
     * pass them through as ordinary API URLs.
     */
    public static final String groupInvitedListApi = ApiUrls.toApiUrl("zpchat/group/getInvitedGroups"); // 被邀请的组列表

    public static final String groupRecommendListApi = ApiUrls.toApiUrl("zpchat/group/getRecommGroups"); // 推荐聊天列表
    public static final String groupJoinedListApi = ApiUrls.toApiUrl("zpchat/group/getJoinedGroups"); // 已经加入的聊天列表
    public static final String groupMixedRecommendApi = ApiUrls.toApiUrl("zpchat/group/getMixedRecommGroups"); // 推荐聊天列表
    public static final String groupInfoApi = ApiUrls.toApiUrl("zpchat/group/getGroupInfo"); // 获取组内信息
    public static final String groupInfoUpdateApi = ApiUrls.toApiUrl("zpchat/group/updateGroupInfo"); // 更新组信息
    public static final String groupMemberSettingApi = ApiUrls.toApiUrl("zpchat/group/updateMemberSetting"); // 更新群组个人设置
    public static final String groupRemoveMemberApi = ApiUrls.toApiUrl("zpchat/group/removeMember"); // 移除群组成员
    public static final String groupInviteUsersApi = ApiUrls.toApiUrl("zpchat/group/inviteUsersToGroup"); // 直接邀请用户到群组
    public static final String groupUsersByCompanyApi = ApiUrls.toApiUrl("zpchat/group/getUsersByCompany"); // 从所在公司获取用户
    public static final String groupCreateApi = ApiUrls.toApiUrl("zpchat/group/createGroup"); // 创建组, 公开组
    public static final String groupUsersByContactsApi = ApiUrls.toApiUrl("zpchat/group/getUsersByContacts"); // 从用户联系人获取用户
    public static final String groupViewApi = ApiUrls.toApiUrl("zpchat/group/getGroupView"); // 获取组概览信息
    public static final String groupMembersApi = ApiUrls.toApiUrl("zpchat/group/getMembers"); // 获取群成员
    public static final String groupJoinApi = ApiUrls.toApiUrl("zpchat/group/joinGroup"); // 加入公开组
    public static final String groupSharableJobsApi = ApiUrls.toApiUrl("zpchat/group/getSharableJobs"); // 获取可以分享的职位
    public static final String groupSharableResumesApi = ApiUrls.toApiUrl("zpchat/group/getSharableResumes"); // 获取可以分享的简历
    public static final String groupMemberInfoApi = ApiUrls.toApiUrl("zpchat/group/getMemberInfo"); // 获取个人信息详情
    public static final String groupReportMemberApi = ApiUrls.toApiUrl("zpchat/group/reportMember"); // 举报群成员
    public static final String groupSyncMembersApi = ApiUrls.toApiUrl("zpchat/group/syncMembers"); // 同步群成员
    public static final String groupCardUpdateApi = ApiUrls.toApiUrl("zpchat/group/updateGroupCard"); // 更新群名片
    public static final String groupTransferApi = ApiUrls.toApiUrl("zpchat/group/transferGroup"); // 转让群组
    public static final String groupInviteesApi = ApiUrls.toApiUrl("zpchat/group/getInvitees"); // 获取被邀请人员
    public static final String groupCreatePrivateApi = ApiUrls.toApiUrl("zpchat/group/createPrivateGroup"); // 创建私密组
    public static final String groupSendResumeShareApi = ApiUrls.toApiUrl("zpchat/group/sendResumeShare"); // 分享简历
    public static final String groupSendJobShareApi = ApiUrls.toApiUrl("zpchat/group/sendJobShare"); // 分享职位
    public static final String groupCardApi = ApiUrls.toApiUrl("zpchat/group/getGroupCard"); // 获取群名片
    public static final String jobDescriptionCheckApi = ApiUrls.toApiUrl("zpboss/app/job/description/check");
    public static final String jobDescCheckApi = ApiUrls.toApiUrl("zpboss/app/job/desc/check");
    public static final String jobPhraseChangeApi = ApiUrls.toApiUrl("zpboss/app/job/phrase/change");
    public static final String seniorManagementPlaceholderApi = ApiUrls.toApiUrl("zpboss/app/job/seniorManagement/placeholder");
    public static final String modifyWorkYearApi = ApiUrls.toApiUrl("zpgeek/app/geek/remind/modifyworkyear"); // 修改工作年限提醒
    public static final String interviewBossAppointmentsApi = ApiUrls.toApiUrl("zprelation/interview/boss/appointments"); // 查询邀约面试排期
    public static final String geekLabelConfigApi = ApiUrls.toApiUrl("zpgeek/app/geek/label/config");
    public static final String geekLabelSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/label/save"); // 牛人经历标签
    public static final String bossEduExpSaveApi = ApiUrls.toApiUrl("boss/addOrUpdateEduExp"); // 增加或更新教育经历
    public static final String bossEduExpDeleteApi = ApiUrls.toApiUrl("boss/deleteEduExp"); // 删除教育经历
    public static final String bossWorkExpSaveApi = ApiUrls.toApiUrl("boss/saveOrUpdateWorkExp"); // 保存（更新）工作经历
    public static final String bossWorkExpDeleteApi = ApiUrls.toApiUrl("boss/deleteWorkExp"); // 删除工作经历
    public static final String bossLabelsApi = ApiUrls.toApiUrl("boss/getLabels"); // 获取经历标签配置
    public static final String bossLabelSaveApi = ApiUrls.toApiUrl("boss/saveOrUpdateLabel"); // 保存、更新经历标签
    public static final String bossProfileApi = ApiUrls.toApiUrl("boss/getBossProfile");
    public static final String momentBossProfileApi = ApiUrls.toApiUrl("moment/boss_profile/getBossProfile");
    public static final String hunterProfileV2Api = ApiUrls.toApiUrl("zpgeek/app/geek/getHunterProfileV2"); // 猎头主页
    public static final String bossMaterialCheckApi = ApiUrls.toApiUrl("zpboss/app/boss/material/check");
    public static final String shareTimelineApi = ApiUrls.toApiUrl("share/getShareTimeline"); // 获取分享时间线
    public static final String jobShareCallbackApi = ApiUrls.toApiUrl("job/shareCallback");
    public static final String batchCommPullMessageApi = ApiUrls.toApiUrl("zpitem/batchCommunication/pullMessage"); // 批量沟通拉取消息
    public static final String mateListV2Api = ApiUrls.toApiUrl("zpboss/app/mate/v2/list"); // 同事列表V2
    /**
     * Equal to interviewAppShareAltApi three lines down; both append
     * "zprelation/interview/app/share" to the same cached base.
     */
    public static final String interviewAppShareApi = ApiUrls.toApiUrl("zprelation/interview/app/share");
    public static final String bossShareGeekApi = ApiUrls.toApiUrl("zpboss/app/share/geek");
    public static final String jobShareMiniAppApi = ApiUrls.toApiUrl("zpgeek/app/geek/job/shareminiapp");
    public static final String interviewAppShareAltApi = ApiUrls.toApiUrl("zprelation/interview/app/share");
    public static final String momentShareUnionApi = ApiUrls.toApiUrl("moment/share/union");
    public static final String resumeListApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/querylist"); // 简历列表
    public static final String exchangeResumeGetApi = ApiUrls.toApiUrl("zpchat/exchange/resume/get"); // 获取交换简历
    public static final String exchangeAuthAcceptApi = ApiUrls.toApiUrl("zpchat/exchange/auth/accept");
    public static final String exchangeAuthButtonUpdateApi = ApiUrls.toApiUrl("zpchat/exchange/auth/button/update");
    /**
     * Equal to wjdSharePictureAltApi further down, which uses the same path.
     */
    public static final String wjdSharePictureApi = ApiUrls.toApiUrl("zpboss/app/wjd/share/picture"); // 分享图片
    public static final String wjdWxShareCompleteApi = ApiUrls.toApiUrl("zpboss/app/wjd/wxShareComplete"); // 微信分享完成
    public static final String bossMediaApi = ApiUrls.toApiUrl("user/getBossMedia");
    public static final String resumeCustomNameUpdateApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/updatecustomname"); // 修改简历的自定义名称
    public static final String greetingCustomUpdateApi = ApiUrls.toApiUrl("zpchat/greeting/customUpdate");
    public static final String greetingCustomDeleteApi = ApiUrls.toApiUrl("zpchat/greeting/customDelete");
    public static final String viewMediaApi = ApiUrls.toApiUrl("user/viewMedia");
    public static final String deleteMediaApi = ApiUrls.toApiUrl("boss/delMedia");
    public static final String favorMediaApi = ApiUrls.toApiUrl("favor/media"); // 收藏和取消视频
    /**
     * None of the wisdomstone constants, here or further down, is in either list.
     */
    public static final String customerListApi = ApiUrls.toApiUrl("wisdomstone/app/customer/list"); // 获取客服列表
    public static final String studyAbroadCertGuideCheckApi = ApiUrls.toApiUrl("zpgeek/app/geek/studyabroad/certguide/check"); // 留学证书引导检查
    public static final String studyAbroadCertGuideUpdateApi = ApiUrls.toApiUrl("zpgeek/app/geek/studyabroad/certguide/update"); // 留学证书引导弹窗更新状态
    public static final String eduDegreeCheckApi = ApiUrls.toApiUrl("zpgeek/app/geek/edudegree/check");
    public static final String geekInterviewQuestionApi = ApiUrls.toApiUrl("zprelation/interview/geek/question/get"); // 牛人端获取面试问题
    public static final String bossInterviewQuestionApi = ApiUrls.toApiUrl("zprelation/interview/boss/question/get"); // boss端获取面试问题
    public static final String geekInterviewAnswerApi = ApiUrls.toApiUrl("zprelation/interview/geek/question/answer"); // 牛人端回答
    public static final String bossInterviewAnswerApi = ApiUrls.toApiUrl("zprelation/interview/boss/question/answer"); // boss端回答
    public static final String geekInterviewSignApi = ApiUrls.toApiUrl("zprelation/interview/geek/sign"); // 牛人端面试签到
    public static final String geekInterviewResultApi = ApiUrls.toApiUrl("zprelation/interview/geek/result/inquire"); // 牛人端查询面试结果
    public static final String eduDegreeConfirmApi = ApiUrls.toApiUrl("zpgeek/app/geek/edudegree/confirm");
    public static final String stickerAddApi = ApiUrls.toApiUrl("zpchat/sticker/add");
    public static final String stickerDeleteApi = ApiUrls.toApiUrl("zpchat/sticker/delete");
    public static final String jobNameSuggestApi = ApiUrls.toApiUrl("zpboss/app/job/name/suggest");
    public static final String positionSuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/position");
    public static final String jobPositionSuggestApi = ApiUrls.toApiUrl("zpboss/app/job/position/suggest"); // 职位类型联想
    public static final String passedJobsApi = ApiUrls.toApiUrl("zpboss/app/job/get/passed/jobs");
    public static final String userMarkLabelsApi = ApiUrls.toApiUrl("zprelation/userMark/getAllLabels");
    public static final String userMarkSaveNoteApi = ApiUrls.toApiUrl("zprelation/userMark/saveNoteAndLabels");
    public static final String onekeyViaJobApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/onekey/viajob"); // 通过职位一键投递
    public static final String friendFilterLabelsApi = ApiUrls.toApiUrl("zprelation/friend/getFilterLabels"); // 获取筛选标签
    public static final String bossFilterNewApi = ApiUrls.toApiUrl("zprelation/friend//bossFilterNew"); // Boss好友筛选
    public static final String bossFilterV2Api = ApiUrls.toApiUrl("zprelation/friend/bossFilterV2");  // Boss好友筛选V2
    public static final String improperGetSettingsApi = ApiUrls.toApiUrl("zpchat/improper/bossGetSettings"); // Boss端获取防骚扰设置
    public static final String improperSwitchApi = ApiUrls.toApiUrl("zpchat/improper/bossSwitch");
    public static final String improperSaveReplyApi = ApiUrls.toApiUrl("zpchat/improper/bossSaveReply"); // 保存防骚扰回复
    public static final String improperChangeTypeApi = ApiUrls.toApiUrl("zpchat/improper/bossChangeType"); // 更改防骚扰类型
    public static final String f1FeedbackApi = ApiUrls.toApiUrl("zpboss/app/f1/feedback"); // F1反馈
    public static final String preUseGeekInfoRightApi = ApiUrls.toApiUrl("zpitem/boss/preUseGeekInfoRight"); // 查看牛人信息预使用
    public static final String geekInfoRightCommentApi = ApiUrls.toApiUrl("boss/addGeekInfoRightComment");
    public static final String brandTopicBannerListApi = ApiUrls.toApiUrl("brandTopic/geekBannerList"); // 品牌专场 banner 列表
    public static final String stickerFavoriteApi = ApiUrls.toApiUrl("zpchat/sticker/favorite"); // 表情收藏/取消
    public static final String brandAggregationJobListApi = ApiUrls.toApiUrl("zpgeek/app/geek/brandaggregation/queryjoblist");
    public static final String brandTopicBrandListApi = ApiUrls.toApiUrl("brandTopic/geekGetBrandList");
    public static final String brandTopicShareApi = ApiUrls.toApiUrl("brandTopic/share");
    public static final String delFriendLabelApi = ApiUrls.toApiUrl("user/delFriendLabel"); // 删除自定义标签
    public static final String advanceSearchGeekPageApi = ApiUrls.toApiUrl("zpitem/boss/getAdvanceSearchGeekPage"); // 获取聊天卡搜索页
    public static final String advanceSearchPageV2Api = ApiUrls.toApiUrl("zpitem/searchChatCard/getAdvanceSearchPageV2"); // 获取聊天卡搜索页V2
    public static final String buySearchChatCardApi = ApiUrls.toApiUrl("boss/buysearchchatcard"); // 购买聊天卡
    public static final String useSearchChatCardApi = ApiUrls.toApiUrl("zpitem/boss/usesearchchatcard"); // 使用聊天卡
    public static final String showTypeUpdateApi = ApiUrls.toApiUrl("zpboss/app/boss/showType/update");
    /**
     * Of the WeChat passport constants in this run, wxLoginApi, wxCheckBindApi and wxBindPhoneApi
     * are registered as preferred; wxBindApi and wxUnbindApi are not.
     */
    public static final String wxLoginApi = ApiUrls.toApiUrl("zppassport/wx/login"); // 微信登录
    public static final String wxCheckBindApi = ApiUrls.toApiUrl("zppassport/wx/checkBind"); // 检查微信绑定
    public static final String wxBindPhoneApi = ApiUrls.toApiUrl("zppassport/wx/bindPhone"); // 微信绑定手机
    public static final String wxBindApi = ApiUrls.toApiUrl("zppassport/wx/bind"); // 微信绑定
    public static final String wxUnbindApi = ApiUrls.toApiUrl("zppassport/wx/unbind"); // 解绑
    public static final String unlockChatApi = ApiUrls.toApiUrl("zpboss/app/chatBlock/unlockChat"); // 解锁聊天
    public static final String jobAddressSuggestApi = ApiUrls.toApiUrl("zpboss/app/job/address/suggest"); // 发职位地址联想
    /**
     * The moment boss and geek constants come in pairs that differ only in the segment after
     * "moment/", so each pair is two separate URLs, and neither side is in either list.
     */
    public static final String bossFeedCommentsApi = ApiUrls.toApiUrl("moment/boss/feed/listCommentsByFeedId"); // Boss端动态评论列表
    public static final String geekFeedCommentsApi = ApiUrls.toApiUrl("moment/geek/feed/listCommentsByFeedId"); // 牛人端动态评论列表
    public static final String bossFeedDetailApi = ApiUrls.toApiUrl("moment/boss/feed/detail"); // Boss端动态详情
    public static final String geekFeedDetailApi = ApiUrls.toApiUrl("moment/geek/feed/detail"); // 牛人端动态详情
    public static final String bossFeedReportApi = ApiUrls.toApiUrl("moment/boss/feed/report"); // Boss端动态举报
    public static final String geekFeedReportApi = ApiUrls.toApiUrl("moment/geek/feed/report"); // 牛人端动态举报
    public static final String geekProfileHomeApi = ApiUrls.toApiUrl("moment/geek_profile/homePage"); // 获取牛人主页信息
    public static final String geekProfileSaveApi = ApiUrls.toApiUrl("moment/geek_profile/saveOrUpdateProfile"); // 保存牛人主页信息
    public static final String geekFeedCommentByIdApi = ApiUrls.toApiUrl("moment/geek/feed/commentById");
    public static final String bossFeedCommentByIdApi = ApiUrls.toApiUrl("moment/boss/feed/commentById");
    public static final String geekFeedDeleteCommentApi = ApiUrls.toApiUrl("moment/geek/feed/deleteCommentById"); // 删除动态评论
    public static final String bossFeedDeleteCommentApi = ApiUrls.toApiUrl("moment/boss/feed/deleteCommentById");
    public static final String geekFeedLikeApi = ApiUrls.toApiUrl("moment/geek/feed/likeById"); // 点赞或取消点赞
    public static final String bossFeedLikeApi = ApiUrls.toApiUrl("moment/boss/feed/likeById");
    public static final String geekFeedDeleteApi = ApiUrls.toApiUrl("moment/geek/feed/deleteById"); // 删除动态
    public static final String bossFeedDeleteApi = ApiUrls.toApiUrl("moment/boss/feed/deleteById");
    public static final String geekTopicDetailApi = ApiUrls.toApiUrl("moment/geek/topic/detail"); // 牛人端获取话题详情
    public static final String bossTopicDetailApi = ApiUrls.toApiUrl("moment/boss/topic/detail"); // Boss端获取话题详情
    public static final String geekFeedByTopicApi = ApiUrls.toApiUrl("moment/geek/feed/listByTopicId"); // 根据话题ID分页查询相关动态列表
    public static final String bossFeedByTopicApi = ApiUrls.toApiUrl("moment/boss/feed/listByTopicId");
    public static final String geekBrandTopicHideApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/hide"); // 牛人端品牌专场是否隐藏
    public static final String bossSchoolCircleHideApi = ApiUrls.toApiUrl("moment/boss/schoolCircle/hideEntrance"); // Boss端校园圈入口是否隐藏
    public static final String bossBrandTopicHideApi = ApiUrls.toApiUrl("moment/boss/brandTopic/topic/hide"); // Boss端品牌专场是否隐藏
    public static final String friendFilterLayoutApi = ApiUrls.toApiUrl("zprelation/friend/filterLayout"); // 获取筛选浮层
    public static final String friendFilterLayoutV2Api = ApiUrls.toApiUrl("zprelation/friend/filterLayoutV2"); // 获取筛选浮层V2
    public static final String linkResolveApi = ApiUrls.toApiUrl("moment/link/resolve"); // 解析URL
    public static final String videoPlayAuthApi = ApiUrls.toApiUrl("moment/media/getVideoPlayAuth"); // 获取视频播放权限
    public static final String bossProfileDescSaveApi = ApiUrls.toApiUrl("moment/boss_profile/saveOrUpdateDesc");
    public static final String bossProfileHomeApi = ApiUrls.toApiUrl("moment/boss_profile/homePage");
    public static final String bossProfileLabelDetailApi = ApiUrls.toApiUrl("moment/boss_profile/labelDetail");
    public static final String bossFeedPublishApi = ApiUrls.toApiUrl("moment/boss/feed/publish");
    public static final String geekFeedPublishApi = ApiUrls.toApiUrl("moment/geek/feed/publish"); // 发布动态
    public static final String bossTopicHotListApi = ApiUrls.toApiUrl("moment/boss/topic/hotList"); // 热门话题列表
    public static final String geekTopicHotListApi = ApiUrls.toApiUrl("moment/geek/topic/hotList");
    public static final String uploadMultiPhotoApi = ApiUrls.toApiUrl("zpupload/uploadMultiPhoto");
    public static final String videoUploadAuthApi = ApiUrls.toApiUrl("moment/media/getVideoUploadAuth");
    public static final String videoRefreshAuthApi = ApiUrls.toApiUrl("moment/media/getVideoRefreshAuth");
    public static final String bossFeedListApi = ApiUrls.toApiUrl("moment/boss/feed/list");
    public static final String geekFeedListApi = ApiUrls.toApiUrl("moment/geek/feed/list");
    public static final String bossProfileWorkExpSaveApi = ApiUrls.toApiUrl("moment/boss_profile/saveOrUpdateWorkExp");
    public static final String bossProfileWorkStartDateApi = ApiUrls.toApiUrl("moment/boss_profile/setCurrentWorkStartDate");
    public static final String bossProfileWorkExpDeleteApi = ApiUrls.toApiUrl("moment/boss_profile/deleteWorkExp");
    public static final String geekWorkExpListApi = ApiUrls.toApiUrl("moment/boss_profile/geekWorkExpList");
    public static final String geekEduExpListApi = ApiUrls.toApiUrl("moment/boss_profile/geekEduExpList");
    public static final String bossProfileBatchWorkExpsApi = ApiUrls.toApiUrl("moment/boss_profile/batchSaveWorkExps");
    public static final String bossProfileBatchEduExpsApi = ApiUrls.toApiUrl("moment/boss_profile/batchSaveEduExps");
    public static final String bossProfileIntroduceApi = ApiUrls.toApiUrl("moment/boss_profile/saveIntroduce");
    public static final String bossProfileLabelsApi = ApiUrls.toApiUrl("moment/boss_profile/saveLabels");
    public static final String bossProfileEduExpSaveApi = ApiUrls.toApiUrl("moment/boss_profile/addOrUpdateEduExp");
    public static final String bossProfileEduExpDeleteApi = ApiUrls.toApiUrl("moment/boss_profile/deleteEduExp");
    public static final String bossProfileSaveApi = ApiUrls.toApiUrl("moment/boss_profile/saveOrUpdateProfile");
    public static final String bossProfileStoryApi = ApiUrls.toApiUrl("moment/boss_profile/addOrUpdateStory");
    public static final String bossProfileExpApi = ApiUrls.toApiUrl("moment/boss_profile/getBossExp");
    public static final String bossTopTopicListApi = ApiUrls.toApiUrl("moment/boss/topic/topTopicList");
    public static final String bossBrandInfoApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/getBrandInfo");
    public static final String geekBrandInfoApi = ApiUrls.toApiUrl("zpgeek/app/brandInfo/getBrandInfo");
    public static final String brandWorkTasteListApi = ApiUrls.toApiUrl("zpgeek/app/brandInfo/worktaste/querylist");
    public static final String brandTasteFeedApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/feed");
    public static final String brandInviteWelfareApi = ApiUrls.toApiUrl("zpgeek/app/brandInfo/inviteCompleteWelfare"); // 邀请完善福利
    public static final String brandNewsListApi = ApiUrls.toApiUrl("moment/brandNews/list"); // 品牌新闻
    public static final String brandReportReasonApi = ApiUrls.toApiUrl("zpgeek/app/brandInfo/getReportReason");
    public static final String brandNewsReportApi = ApiUrls.toApiUrl("moment/brandNews/report");
    public static final String brandReportApi = ApiUrls.toApiUrl("zpgeek/app/brandInfo/reportBrand");
    @Deprecated
    public static final String legacyCheckExpectedJobApi = ApiUrls.toApiUrl("zpgeek/app/geek/guide/checkexpectedjob"); // 判断求职期望是否完善
    public static final String expectPositionSuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/querysuggest"); // 期望职位推荐
    public static final String bossNameCheckApi = ApiUrls.toApiUrl("zpboss/app/boss/name/check");
    public static final String eduExpUpdateWarnApi = ApiUrls.toApiUrl("zpgeek/app/geek/eduexp/updatewarn");
    public static final String fastDealListApi = ApiUrls.toApiUrl("zpgeek/app/geek/fastdeal/querylist");// 快速处理职位列表
    public static final String fastDealGeekListApi = ApiUrls.toApiUrl("zpboss/app/fastdeal/geek/list");
    public static final String geekComplainListApi = ApiUrls.toApiUrl("zprelation/interview/geek/complainList");
    public static final String geekF1ComplainTipApi = ApiUrls.toApiUrl("zprelation/interview/geek/f1/complainTip");
    public static final String geekF1CloseComplainTipApi = ApiUrls.toApiUrl("zprelation/interview/geek/f1/closeComplainTip");
    public static final String f1TipCloseApi = ApiUrls.toApiUrl("zpgeek/app/f1/tip/close");
    public static final String parttimeUpdateApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/parttime/update");
    public static final String interviewBossScheduleV2Api = ApiUrls.toApiUrl("zprelation/interview/boss/schedule/v2");
    /**
     * interviewBossFeedbackV2AltApi later builds this same URL from the same path.
     */
    public static final String interviewBossFeedbackV2Api = ApiUrls.toApiUrl("zprelation/interview/boss/feedback/v2");
    public static final String interviewBossHistoryApi = ApiUrls.toApiUrl("zprelation/interview/boss/history");
    public static final String mediaInterviewHistoryApi = ApiUrls.toApiUrl("zprelation/interview/boss/mediaInterview/history");
    public static final String interviewGeekListV3Api = ApiUrls.toApiUrl("zprelation/interview/geek/list/v3");
    public static final String mateShareRecentListApi = ApiUrls.toApiUrl("zpboss/app/mate/share/recent/list");
    public static final String interviewBossFeedbackV2AltApi = ApiUrls.toApiUrl("zprelation/interview/boss/feedback/v2");
    public static final String askHunterApi = ApiUrls.toApiUrl("zpgeek/app/geek/ask/hunter");
    public static final String interviewBossMarkGeekApi = ApiUrls.toApiUrl("zprelation/interview/boss/markGeek");
    /**
     * Registered as preferred, so isNotPreferredApi returns false for it, while the interview
     * constants around it return true.
     */
    public static final String phoneVerifyApi = ApiUrls.toApiUrl("zppassport/phone/verify"); // 手机号验证
    public static final String interviewComplainWithdrawApi = ApiUrls.toApiUrl("zprelation/interview/complain/withdraw");
    public static final String interviewBossUpdateTimeApi = ApiUrls.toApiUrl("zprelation/interview/boss/updateTime");
    public static final String jobAddressCheckApi = ApiUrls.toApiUrl("zpboss/app/job/address/check");
    public static final String interviewBossShareApi = ApiUrls.toApiUrl("zprelation/interview/boss/share");
    public static final String interviewBossShareDetailApi = ApiUrls.toApiUrl("zprelation/interview/boss/share/detail");
    public static final String interviewBossShareAcceptApi = ApiUrls.toApiUrl("zprelation/interview/boss/share/accept");
    public static final String interviewBossRetestApi = ApiUrls.toApiUrl("zprelation/interview/boss/retest");
    public static final String bombInterestApi = ApiUrls.toApiUrl("zpitem/geek/bombInterest");
    public static final String interviewBossRetestCheckApi = ApiUrls.toApiUrl("zprelation/interview/boss/retest/check");
    public static final String preCheckChatApi = ApiUrls.toApiUrl("zpboss/app/chatBlock/preCheckChat"); // 预校验chat权限
    public static final String useChatBlockCardApi = ApiUrls.toApiUrl("zpblock/chatBlock/useChatCard");
    public static final String jobSkillWordCheckApi = ApiUrls.toApiUrl("zpboss/app/job/skillWord/check");
    public static final String geekTraitQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/trait/query"); // 查询牛人特质标签
    public static final String sensitiveWordCheckApi = ApiUrls.toApiUrl("zpgeek/app/sensitiveword/check"); // 敏感词检测
    public static final String geekBaseInfoQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/baseinfo/query");
    public static final String dzBaseInfoQueryApi = ApiUrls.toApiUrl("zpgeek/app/dz/baseinfo/query");
    public static final String quickCompTipUpdateApi = ApiUrls.toApiUrl("zpgeek/app/quickcomp/tip/update");
    public static final String bossTopicMsgEntranceApi = ApiUrls.toApiUrl("moment/boss/brandTopic/topic/getMsgEntrance");
    public static final String geekTopicMsgEntranceApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/getMsgEntrance");
    public static final String dynamicBarGetApi = ApiUrls.toApiUrl("zpuser/dynamicBar/get"); // 获取动态条
    public static final String bottomButtonsApi = ApiUrls.toApiUrl("zpuser/user/getBottomBtns");
    public static final String fastReplyGetApi = ApiUrls.toApiUrl("zpchat/fastreply/get");
    public static final String geekFitCountApi = ApiUrls.toApiUrl("zprelation/interview/geek/fitcount");
    public static final String stickerGetApi = ApiUrls.toApiUrl("zpchat/sticker/get");
    public static final String bossGenderCheckApi = ApiUrls.toApiUrl("zpboss/app/boss/gender/check");
    public static final String bossBirthCheckApi = ApiUrls.toApiUrl("zpboss/app/boss/birth/check");
    public static final String userFeatureApi = ApiUrls.toApiUrl("zpuser/user/getFeature");
    public static final String geekGuideViewJobApi = ApiUrls.toApiUrl("zpgeek/app/geek/guide/viewjob");
    public static final String itemMallBossApi = ApiUrls.toApiUrl("zpitem/boss/getItemMall");
    public static final String itemMallGeekApi = ApiUrls.toApiUrl("zpitem/geek/getItemMall");
    public static final String negativeFeedbackReasonsApi = ApiUrls.toApiUrl("zpgeek/app/negativefeedback/reasons");
    public static final String negativeFeedbackSaveApi = ApiUrls.toApiUrl("zpgeek/app/negativefeedback/save");
    public static final String investigateApi = ApiUrls.toApiUrl("zprelation/investigate"); // 调研
    public static final String investigateResultApi = ApiUrls.toApiUrl("zprelation/investigate/sendResult");
    public static final String jobSortListApi = ApiUrls.toApiUrl("zpboss/app/job/sort/list");
    public static final String bossGuideF1Api = ApiUrls.toApiUrl("zpboss/app/guide/f1");
    public static final String jobPositionVersionApi = ApiUrls.toApiUrl("zpboss/app/job/position/version"); // 职位类型表版本信息
    /**
     * Both blackApk constants are under zpCommon, but neither is in preferredApiPaths or
     * logApiPaths.
     */
    public static final String blackApkListApi = ApiUrls.toApiUrl("zpCommon/blackApk/list"); // 黑产软件相关配置
    public static final String blackApkStatisticApi = ApiUrls.toApiUrl("zpCommon/blackApk/statistic"); // 黑产软件信息上报
    public static final String geekJobQuestionApi = ApiUrls.toApiUrl("zpgeek/app/geek/job/question");
    public static final String jobQuestionMineApi = ApiUrls.toApiUrl("zpblock/job/question/mine");
    public static final String rechargeBeanApi = ApiUrls.toApiUrl("zpp/app/user/rechargeBean"); // 充值
    public static final String messageWithdrawApi = ApiUrls.toApiUrl("zpchat/message/withdraw");
    public static final String payOrderSyncApi = ApiUrls.toApiUrl("zpp/app/user/payOrderSync"); // 同步支付订单结果
    public static final String vipRecGeekListApi = ApiUrls.toApiUrl("zpboss/app/boss/getVipRecGeekList");
    public static final String vipGeekDetailApi = ApiUrls.toApiUrl("zpboss/app/boss/getVipGeekDetail");
    public static final String productPreOrderApi = ApiUrls.toApiUrl("zpitem/geek/product/preOrder");
    public static final String mateBrandListApi = ApiUrls.toApiUrl("zpboss/app/mate/brand/list");
    public static final String recommendColleaguesApi = ApiUrls.toApiUrl("moment/boss_profile/getRecommendColleagues");
    public static final String colleaguesSaveApi = ApiUrls.toApiUrl("moment/boss_profile/saveOrUpdateColleagues");
    public static final String colleaguesStatusUpdateApi = ApiUrls.toApiUrl("moment/boss_profile/updateColleaguesStatus"); // 修改同事状态
    public static final String brandWorkTimeApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/getBrandWorkTime"); // 查询品牌工作时间
    public static final String userWorkTasteApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/getUserWorkTaste");
    public static final String brandWorkTimeUpdateApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/updateBrandWorkTime"); // 修改品牌工作时间
    public static final String brandWelfareLogoApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/getBrandWelfareLogo"); // 获取品牌福利logo
    public static final String brandWelfareApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/getBrandWelfare"); // 获取品牌福利
    public static final String brandWelfareUpdateApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/updateBrandWelfare"); // 修改品牌福利
    public static final String brandSensitiveWordsApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/checkSensitiveWords"); // 品牌信息敏感词检测
    public static final String brandShareInviteCompleteApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/shareInviteComplete"); // 分享邀请填写
    public static final String geekChatOtherBossesApi = ApiUrls.toApiUrl("zpboss/app/mate/geek/chat/other/bosses");
    public static final String groupHideApi = ApiUrls.toApiUrl("zpchat/group/hideGroup");
    public static final String brandNameSuggestApi = ApiUrls.toApiUrl("zpboss/app/brand/suggestBrandName"); // 模糊搜索品牌名
    public static final String sampleBrandByNameApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/getSampleBrandByName"); // 通过品牌名称查询品牌
    public static final String otherBrandInfoApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/getOtherBrandInfo");
    public static final String notifyQrUrlApi = ApiUrls.toApiUrl("wechat/notify/qrUrl"); // 获取微信通知二维码
    public static final String notifyOffApi = ApiUrls.toApiUrl("wechat/notify/off"); // 关闭微信的推送
    public static final String orderListApi = ApiUrls.toApiUrl("zpp/app/user/getOrderList"); // 查询订单列表
    public static final String orderPreorderApi = ApiUrls.toApiUrl("zpblock/order/preorder");
    public static final String itemPreOrderApi = ApiUrls.toApiUrl("zpitem/preOrder");
    public static final String bzbOrderInfoApi = ApiUrls.toApiUrl("zpp/app/user/bzbOrderInfo");
    public static final String bzbOrderApi = ApiUrls.toApiUrl("zpp/app/user/bzbOrder");
    public static final String bzbQueryApi = ApiUrls.toApiUrl("zpp/app/user/bzbQuery");
    public static final String jobSkillsGetApi = ApiUrls.toApiUrl("zpboss/app/job/skills/get");
    public static final String jobSkillsPerfectGetApi = ApiUrls.toApiUrl("zpboss/app/job/skills/perfect/get"); // 获取待完善的职位技能
    public static final String bzbDiscountListApi = ApiUrls.toApiUrl("zpp/app/user/bzbDiscountList");
    public static final String fastReplySortApi = ApiUrls.toApiUrl("zpchat/fastreply/sort");
    public static final String expectSearchJobCardListApi = ApiUrls.toApiUrl("zpgeek/app/expect/searchSuggest/getJobCardList");
    public static final String expectSimilarPositionListApi = ApiUrls.toApiUrl("zpgeek/app/expect/getSimilarPositionList");
    @Deprecated
    public static final String legacySaveExpectApi = ApiUrls.toApiUrl("zpgeek/app/expect/saveExpect4SearchSuggest");
    @Deprecated
    public static final String legacySelfCardApi = ApiUrls.toApiUrl("zpgeek/app/expect/searchSuggest/getSelfCard");
    public static final String brandCompleteInfoApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/getCompleteInfo"); // 获取完善信息
    public static final String brandLogoUpdateApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/updateBrandLogo");
    public static final String brandStageUpdateApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/updateBrandStage");
    public static final String brandScaleUpdateApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/updateBrandScale");
    public static final String brandWebsiteUpdateApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/updateBrandWebsite");
    public static final String brandIntroduceSaveApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/introduce/addOrUpdate"); // 品牌简介修改与添加
    public static final String brandPictureSaveApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/picture/addOrUpdate");
    public static final String bossProfileBackgroundSaveApi = ApiUrls.toApiUrl("moment/boss_profile/saveOrUpdateBackGroundImg");
    public static final String bossProfileDefaultImageApi = ApiUrls.toApiUrl("moment/boss_profile/getDefaultImage");
    public static final String bossSampleProfileApi = ApiUrls.toApiUrl("moment/boss_profile/getBossSampleProfile");
    public static final String bossProfileApplyRewardApi = ApiUrls.toApiUrl("moment/boss_profile/applyReward");
    public static final String bossProfileWantSeeApi = ApiUrls.toApiUrl("moment/boss_profile/wantSee");
    public static final String brandProductionSaveApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/addOrUpdate"); // 品牌产品修改与添加
    public static final String brandSeniorSaveApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/senior/addOrUpdateSenior"); // 品牌高管修改与添加
    public static final String brandProductionNameSaveApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/addOrUpdateName");
    public static final String brandProductionSloganApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/updateSlogan");
    public static final String brandProductionBrightApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/updateBright"); // 品牌产品修改亮点
    public static final String brandProductionWebsiteApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/updateWebsite");
    public static final String brandProductionLogoApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/updateLogo");
    public static final String brandProductionReorderApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/reorder"); // 品牌产品重新排序
    public static final String brandProductionDeleteApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/delete");
    public static final String brandProductionListApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/production/list");
    public static final String brandSeniorListApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/senior/list"); // 品牌高管列表
    public static final String citySuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/city");
    public static final String brandSeniorAvatarApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/senior/updateAvatar"); // 更新品牌高管头像
    public static final String brandSeniorAddOrUpdateApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/senior/addOrUpdate");
    public static final String brandSeniorIntroduceApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/senior/updateIntroduce"); // 品牌高管简介编辑
    public static final String brandSeniorReorderApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/senior/reorder"); // 品牌高管重新排序
    public static final String brandSeniorDeleteApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/senior/delete"); // 品牌高管删除接口
    public static final String jobPositionDivideApi = ApiUrls.toApiUrl("zpboss/app/job/position/divide"); // 职位类型拆分
    public static final String jobPositionPredictApi = ApiUrls.toApiUrl("zpboss/app/job/position/predict");
    public static final String jobPositionChangeApi = ApiUrls.toApiUrl("zpboss/app/job/position/change");
    public static final String jobTrainingPlanCheckApi = ApiUrls.toApiUrl("zpboss/app/job/trainingPlan/check");
    public static final String jobDescAssociateApi = ApiUrls.toApiUrl("zpboss/app/job/desc/associate");
    public static final String freshGeekF1CardApi = ApiUrls.toApiUrl("zpboss/app/boss/getFreshGeekF1Card");
    public static final String freshGeekCardListApi = ApiUrls.toApiUrl("zpboss/app/boss/getFreshGeekCardList");
    public static final String resumeParserRecordApi = ApiUrls.toApiUrl("zpgeek/app/nlp/resume/parser/queryrecord"); // 简历解析记录
    public static final String resumeParserDetailApi = ApiUrls.toApiUrl("zpgeek/app/nlp/resume/parser/querydetail"); // 简历解析详情
    public static final String resumeParserLayerStatusApi = ApiUrls.toApiUrl("zpgeek/app/nlp/resume/parser/updatelayerstatus"); // 更新浮层状态
    public static final String itemDetailUniteApi = ApiUrls.toApiUrl("zpitem/item/detailUnite");
    public static final String smsNoticePreUseApi = ApiUrls.toApiUrl("zpitem/smsNotice/preUse");
    public static final String interviewMediaStatusApi = ApiUrls.toApiUrl("zprelation/interview/media/status");
    public static final String interviewMediaGetApi = ApiUrls.toApiUrl("zprelation/interview/media/get");
    public static final String interviewVideoGetApi = ApiUrls.toApiUrl("zprelation/interview/video/getInterview");
    public static final String interviewVideoTimeApi = ApiUrls.toApiUrl("zprelation/interview/video/getInterviewTime");
    public static final String interviewVideoStatusApi = ApiUrls.toApiUrl("zprelation/interview/video/status");
    public static final String interviewMediaGeekResumeApi = ApiUrls.toApiUrl("zprelation/interview/media/geekResume");
    public static final String interviewVideoInviteApi = ApiUrls.toApiUrl("zprelation/interview/video/invite");
    public static final String homeAddressSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/homeaddress/save");
    public static final String smsNoticeUseApi = ApiUrls.toApiUrl("zpitem/smsNotice/use");
    public static final String bossSessionEnterApi = ApiUrls.toApiUrl("zpchat/session/bossEnter");
    public static final String volunteerSaveApi = ApiUrls.toApiUrl("zpgeek/app/resume/volunteer/save"); // 保存（更新）志愿者信息
    public static final String volunteerDeleteApi = ApiUrls.toApiUrl("zpgeek/app/resume/volunteer/delete");
    public static final String blueCollarPositionCheckApi = ApiUrls.toApiUrl("zpgeek/app/bluecollarposition/check");// 蓝领职位检查
    public static final String blueCollarExpectCheckApi = ApiUrls.toApiUrl("zpgeek/app/bluecollarexpect/check");
    public static final String homeAddressTipCheckApi = ApiUrls.toApiUrl("zpgeek/app/homeaddresstip/check"); // 家庭住址提示检查
    /**
     * userJudgeApi and the dzAuthLoginApi, dzSendSmsApi and dzCodeLoginApi constants below are
     * registered as preferred; dzTokenApi between them is not.
     */
    public static final String userJudgeApi = ApiUrls.toApiUrl("zppassport/user/judge");
    public static final String dzTokenApi = ApiUrls.toApiUrl("zppassport/dz/getToken");
    public static final String dzAuthLoginApi = ApiUrls.toApiUrl("zppassport/dz/authLogin");
    public static final String dzSendSmsApi = ApiUrls.toApiUrl("zppassport/dz/sendSms");
    public static final String dzCodeLoginApi = ApiUrls.toApiUrl("zppassport/dz/codeLogin");
    public static final String dzSyncContainsApi = ApiUrls.toApiUrl("zpboss/app/dzSync/containsInDz");
    public static final String dzSyncUserInfoApi = ApiUrls.toApiUrl("zpboss/app/dzSync/getUserInfo");
    public static final String dzSyncCfcbApi = ApiUrls.toApiUrl("zpboss/app/dzSync/getCfcb");
    public static final String dzJobRegisterSyncApi = ApiUrls.toApiUrl("zpboss/app/job/register/sync/from/dz");
    public static final String jobTopActivityGiftApi = ApiUrls.toApiUrl("zpitem/boss/getJobTopActivityGift");
    public static final String jobTopCouponReceiveApi = ApiUrls.toApiUrl("boss/receiveJobTopCoupon");
    public static final String blueCollarCustomSaveApi = ApiUrls.toApiUrl("zpgeek/app/bluecollarposition/custom/save");
    public static final String blueCollarPositionListApi = ApiUrls.toApiUrl("zpgeek/app/bluecollarposition/list");
    public static final String notifyToggleApi = ApiUrls.toApiUrl("wechat/notify/toggle"); // 微信通知开关设置
    public static final String vipStateApi = ApiUrls.toApiUrl("zpblock/vip/state"); // VIP功能状态查看
    public static final String vipSwitchOnOffApi = ApiUrls.toApiUrl("zpblock/vip/switch/onOff");
    public static final String vipResumeAssistantOffApi = ApiUrls.toApiUrl("zpblock/vip/switch/resumeAssistant/turnOff");
    public static final String vipSwitchSettingListApi = ApiUrls.toApiUrl("zpblock/vip/switch/setting/list");
    public static final String vipSwitchGuideCloseApi = ApiUrls.toApiUrl("zpblock/vip/switch/guide/close");
    public static final String geekCompanyAssistantApi = ApiUrls.toApiUrl("zpboss/app/geek/company/assistant");
    public static final String vipSwitchDisplayEntranceApi = ApiUrls.toApiUrl("zpblock/vip/switch/isDisplayEntrance");
    public static final String interviewUnansweredListApi = ApiUrls.toApiUrl("zprelation/interview/result/unanswered/list");// 未回答列表
    public static final String jobPoiTransferApi = ApiUrls.toApiUrl("zpboss/app/job/poi/transfer");
    public static final String jobAuditInfoApi = ApiUrls.toApiUrl("zpboss/app/job/audit/info");
    public static final String jobAuditUrgeApi = ApiUrls.toApiUrl("zpboss/app/job/audit/urge");
    public static final String interviewAnsweredListApi = ApiUrls.toApiUrl("zprelation/interview/result/answered/list");// 已回答列表
    public static final String geekInterviewComplainApi = ApiUrls.toApiUrl("zprelation/interview/geek/complain");
    public static final String bossInterviewComplainApi = ApiUrls.toApiUrl("zprelation/interview/boss/complain");
    public static final String jobLastAddressApi = ApiUrls.toApiUrl("zpboss/app/job/last/address");
    public static final String geekKeywordsApi = ApiUrls.toApiUrl("zpboss/app/geek/keywords");
    public static final String geekRecommendKeywordsApi = ApiUrls.toApiUrl("zpgeek/app/geek/recommend/keywords");
    public static final String geekAddKeywordApi = ApiUrls.toApiUrl("zpboss/app/geek/addKeyword");
    public static final String geekRecommendAddKeywordApi = ApiUrls.toApiUrl("zpgeek/app/geek/recommend/addkeyword");
    public static final String brandCompleteAllowApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/allow");
    public static final String jobManageItemBannerApi = ApiUrls.toApiUrl("zpitem/jobManage/getItemBanner");
    public static final String messageSyncReadApi = ApiUrls.toApiUrl("zpchat/message/syncRead");//同步已读
    public static final String friendCompanyListApi = ApiUrls.toApiUrl("zpboss/app/friend/listFriendCompany");//好友公司列表
    public static final String avatarEditApi = ApiUrls.toApiUrl("zpuser/avatar/edit");//修改头像
    public static final String geekAvatarCheckApi = ApiUrls.toApiUrl("zpuser/geek/checkAvatar");  //牛人端头像审核
    public static final String bossAvatarCheckApi = ApiUrls.toApiUrl("zpuser/boss/checkAvatar");  //招聘者头像审核
    public static final String brandNewsSwitchApi = ApiUrls.toApiUrl("moment/brandNews/switch");
    public static final String brandNewsPreviewApi = ApiUrls.toApiUrl("moment/brandNews/preview");
    public static final String brandNewsReleaseApi = ApiUrls.toApiUrl("moment/brandNews/releaseBrandNews");
    public static final String brandNewsDeleteApi = ApiUrls.toApiUrl("moment/brandNews/deleteBrandNews");
    public static final String panelQueryApi = ApiUrls.toApiUrl("zpgeek/app/panel/query");
    public static final String panelCancelApi = ApiUrls.toApiUrl("zpgeek/app/panel/cancel");
    public static final String compensateItemApi = ApiUrls.toApiUrl("zpitem/boss/compensateItem2CEO");// CEO道具补偿
    public static final String compensateItemClickApi = ApiUrls.toApiUrl("zpitem/boss/clickCompensateItem2CEO");// 点击CEO道具补偿
    public static final String hunterSettingApi = ApiUrls.toApiUrl("zpgeek/app/hunter/setting");// 猎头设置接口
    public static final String bossEditCheckAltApi = ApiUrls.toApiUrl("zpboss/app/boss/edit/check");
    public static final String innerAccountCheckApi = ApiUrls.toApiUrl("zpboss/app/accountRemark/isInnerAccount");// 是否是内部账号
    public static final String accountRemarkListApi = ApiUrls.toApiUrl("zpboss/app/accountRemark/getRemarkList");// 内部账户 - 备注
    public static final String messageRefreshApi = ApiUrls.toApiUrl("zpchat/message/refresh");//聊天记录刷新接口
    public static final String antispamGeetApi = ApiUrls.toApiUrl("zpAntispam/verify/geet");
    public static final String antispamConfirmApi = ApiUrls.toApiUrl("zpAntispam/verify/confirm");
    public static final String shareGeekV2Api = ApiUrls.toApiUrl("zpboss/app/share/geekV2");
    public static final String itemMallF4Api = ApiUrls.toApiUrl("zpitem/geek/getItemMallF4");
    public static final String accountStatusApi = ApiUrls.toApiUrl("zppassport/user/accountStatus"); // 账号状态检查
    /**
     * This and dataCenterWebUrl read HostConfig.currentAddr.getWebAddr() directly rather than
     * through getWebBaseUrl. The resulting string is the same, and it is likewise fixed when the
     * class initializes. The path already carries a query string, so extra parameters need "&".
     */
    public static final String bossCenterWebUrl = HostConfig.currentAddr.getWebAddr() + "weijd/v2/boss/center?sid=vjd"; // Boss中心页面
    public static final String dataCenterWebUrl = HostConfig.currentAddr.getWebAddr() + "mpa/html/data-center"; // 数据中心页面
    /**
     * Registered as preferred, unlike userConfigApi on the next line.
     */
    public static final String commonSettingsApi = ApiUrls.toApiUrl("zpCommon/common/config"); // 通用配置
    public static final String userConfigApi = ApiUrls.toApiUrl("zpCommon/userConfig"); // 用户配置项
    public static final String friendF2TopBarApi = ApiUrls.toApiUrl("zprelation/friend/getF2TopBar"); // F2顶部的Bar信息
    public static final String bossRemoveFilterApi = ApiUrls.toApiUrl("zprelation/friend/bossRemoveFilter"); // 筛选全部删除
    public static final String geekRemoveFilterApi = ApiUrls.toApiUrl("zprelation/friend/geekRemoveFilter"); // 筛选全部删除
    public static final String sessionCreateApi = ApiUrls.toApiUrl("wisdomstone/app/session/create"); // 发起一个session
    public static final String transferCustomerApi = ApiUrls.toApiUrl("wisdomstone/app/user/transferCustomer"); // 转接客服
    public static final String closeSessionApi = ApiUrls.toApiUrl("wisdomstone/app/user/closeSession"); // 主动关闭会话
    public static final String closeWaitApi = ApiUrls.toApiUrl("wisdomstone/app/user/closeWait"); // 主动放弃排队
    public static final String checkWaitApi = ApiUrls.toApiUrl("wisdomstone/app/user/checkWait"); // 查询当前会话是否在等待中
    /**
     * Same URL as wisdomPreTransferApi further down, built from the identical path.
     */
    public static final String preTransferApi = ApiUrls.toApiUrl("wisdomstone/app/user/preTransfer"); // 预转接
    public static final String wjdSharePictureAltApi = ApiUrls.toApiUrl("zpboss/app/wjd/share/picture");
    public static final String setUnhandleAutoMarkApi = ApiUrls.toApiUrl("zprelation/interview/result/setUnhandleAutoMark");
    public static final String studyAbroadZoneApi = ApiUrls.toApiUrl("zpgeek/app/studyabroad/zone");
    public static final String studyAbroadArticleListApi = ApiUrls.toApiUrl("zpgeek/app/studyabroad/articlelist");
    public static final String greetingQuestionSaveApi = ApiUrls.toApiUrl("zpchat/greeting/question/save");
    public static final String greetingQuestionListApi = ApiUrls.toApiUrl("zpchat/greeting/question/list");
    public static final String sessionEvaluateInfoApi = ApiUrls.toApiUrl("wisdomstone/app/session/evaluateInfo"); // 获取客服评价信息
    public static final String sessionEvaluateApi = ApiUrls.toApiUrl("wisdomstone/app/session/evaluate"); // 评价
    public static final String brandTastePullApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/pull");
    public static final String bossBrandTopicListApi = ApiUrls.toApiUrl("moment/boss/brandTopic/topic/getList");
    public static final String bossBrandTopicReplyListApi = ApiUrls.toApiUrl("moment/boss/brandTopic/reply/getReplyList"); // 获取回复列表
    public static final String geekBrandTopicReplyListApi = ApiUrls.toApiUrl("moment/geek/brandTopic/reply/getReplyList");
    public static final String geekBrandTopicListApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/getList");
    public static final String geekBrandTopicDetailApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/getDetail");
    public static final String bossBrandTopicDetailApi = ApiUrls.toApiUrl("moment/boss/brandTopic/topic/getDetail");
    public static final String geekBrandTopicBrandListApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/getBrandList");
    public static final String geekBrandTopicProfileApi = ApiUrls.toApiUrl("moment/geek/brandTopic/geek/getProfile");
    public static final String geekBrandTopicAddProfileApi = ApiUrls.toApiUrl("moment/geek/brandTopic/geek/addProfile"); // 添加资料
    public static final String geekBrandTopicAddTopicApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/addTopic");
    public static final String bossBrandTopicAddTopicApi = ApiUrls.toApiUrl("moment/boss/brandTopic/topic/addTopic");
    public static final String geekBrandTopicLikeApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/like");
    public static final String bossBrandTopicLikeApi = ApiUrls.toApiUrl("moment/boss/brandTopic/topic/like");
    public static final String geekBrandTopicCommentApi = ApiUrls.toApiUrl("moment/geek/brandTopic/comment/addComment");
    public static final String bossBrandTopicCommentApi = ApiUrls.toApiUrl("moment/boss/brandTopic/comment/addComment");
    public static final String geekBrandTopicReplyNumApi = ApiUrls.toApiUrl("moment/geek/brandTopic/reply/getReplyNum");
    public static final String bossBrandTopicReplyNumApi = ApiUrls.toApiUrl("moment/boss/brandTopic/reply/getReplyNum");
    public static final String geekBrandTopicDeleteApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/delTopic");
    public static final String bossBrandTopicDeleteApi = ApiUrls.toApiUrl("moment/boss/brandTopic/topic/delTopic");
    public static final String bossBrandTopicReportApi = ApiUrls.toApiUrl("moment/boss/brandTopic/report");
    public static final String geekBrandTopicReportApi = ApiUrls.toApiUrl("moment/geek/brandTopic/report");
    public static final String bossBrandTopicDeleteCommentApi = ApiUrls.toApiUrl("moment/boss/brandTopic/comment/delComment");
    public static final String geekBrandTopicDeleteCommentApi = ApiUrls.toApiUrl("moment/geek/brandTopic/comment/delComment");
    public static final String bossBrandTopicReplyHistoryApi = ApiUrls.toApiUrl("moment/boss/brandTopic/reply/getReplyHistoryList");
    public static final String geekBrandTopicReplyHistoryApi = ApiUrls.toApiUrl("moment/geek/brandTopic/reply/getReplyHistoryList");
    public static final String geekBrandTopicClearRecordApi = ApiUrls.toApiUrl("moment/geek/brandTopic/reply/clearRecord");// 求职者清空全部历史回复
    public static final String bossBrandTopicClearRecordApi = ApiUrls.toApiUrl("moment/boss/brandTopic/reply/clearRecord");
    public static final String geekBrandTopicShareDetailApi = ApiUrls.toApiUrl("moment/geek/brandTopic/topic/getShareDetail");
    public static final String geekBrandTopicShareConfigApi = ApiUrls.toApiUrl("moment/geek/brandTopic/share/config");
    public static final String bossBrandTopicShareConfigApi = ApiUrls.toApiUrl("moment/boss/brandTopic/share/config");
    public static final String greetingQuestionJobListApi = ApiUrls.toApiUrl("zpchat/greeting/question/getJobList");
    public static final String greetingQuestionRemoveApi = ApiUrls.toApiUrl("zpchat/greeting/question/remove");
    public static final String brandTasteQueryApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/query");
    public static final String brandTasteDeleteApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/del"); // 删除口味信息
    public static final String brandTasteShareInviteApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/shareInvite"); // 分享邀请发布口味
    public static final String brandTasteGuideApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/guide"); // 品牌口味引导
    public static final String brandTasteViewCountApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/addViewCount"); // 增加口味浏览数
    public static final String brandTasteUserInfoApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/updateUserInfo");
    public static final String brandTasteSubTitleApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/clickSubTitle");
    public static final String brandTasteHotTopicApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/hotTasteTopic"); // 获取热门口味话题
    public static final String brandTasteGrayApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/checkGray");
    public static final String brandComPreLeaveCheckApi = ApiUrls.toApiUrl("zpboss/app/brandCom/preLeaveCheck"); // 品牌同事离职预校验
    public static final String brandComLeaveApi = ApiUrls.toApiUrl("zpboss/app/brandCom/leave"); // 同事身份离职
    public static final String brandTasteInterestAddApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/interest/add"); // 口味发布兴趣标签
    public static final String brandTasteSaveApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/saveOrUpdate"); // 保存口味信息(新增或更新)
    public static final String geekRemindWarnExpApi = ApiUrls.toApiUrl("zpgeek/app/geek/remind/warnexp");
    public static final String f2JobTopBannerApi = ApiUrls.toApiUrl("zpitem/experiment/getF2JobTopBanner");
    public static final String vipFriendFilterRecoverGetApi = ApiUrls.toApiUrl("zpblock/vip/fiendfilter/get/recover"); // VIP 获取被过滤的用户数
    public static final String vipFriendFilterRecoverApi = ApiUrls.toApiUrl("zpblock/vip/fiendfilter/recover"); // VIP 恢复被过滤用户
    public static final String interactionHighGeekApi = ApiUrls.toApiUrl("zprelation/interaction/getHighGeek");
    public static final String contactAssistantCallApi = ApiUrls.toApiUrl("zpchat/contact/assistant/call");
    public static final String contactAssistantExchangeApi = ApiUrls.toApiUrl("zpchat/contact/assistant/exchange"); // 交换联系方式
    public static final String interactionHighGeekStatusApi = ApiUrls.toApiUrl("zprelation/interaction/setHighGeekStatus");
    public static final String interactionClosePopupApi = ApiUrls.toApiUrl("zprelation/interaction/closePopup");
    public static final String interactionCloseYellowApi = ApiUrls.toApiUrl("zprelation/interaction/closeYellowStatus");
    public static final String geekInterviewApplyApi = ApiUrls.toApiUrl("zprelation/interview/geek/apply");
    public static final String friendSimpleInfoApi = ApiUrls.toApiUrl("zprelation/friend/getSimpleInfo");
    public static final String expectSuggestNoMoreApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/suggest/setnomore");
    public static final String jobTopEnsureApi = ApiUrls.toApiUrl("zpitem/experiment/jobTopEnsure");//职位置顶确认
    public static final String f2JobTopBannerClickApi = ApiUrls.toApiUrl("zpitem/experiment/clickF2JobTopBanner");
    public static final String prolongCardApi = ApiUrls.toApiUrl("zpblock/prolong/card");
    public static final String prolongCloseApi = ApiUrls.toApiUrl("zpblock/prolong/close");
    public static final String usingItemTypeApi = ApiUrls.toApiUrl("zpitem/geek/getUsingItemType");
    public static final String schoolCircleBaseInfoApi = ApiUrls.toApiUrl("moment/boss/schoolCircle/getBaseInfo");
    public static final String schoolBossListApi = ApiUrls.toApiUrl("moment/boss/schoolCircle/getSchoolBossList");
    public static final String schoolGeekListApi = ApiUrls.toApiUrl("moment/boss/schoolCircle/getSchoolGeekList");
    public static final String schoolInfoAddApi = ApiUrls.toApiUrl("moment/boss/schoolCircle/addSchoolInfo");
    public static final String schoolInfoDeleteApi = ApiUrls.toApiUrl("moment/boss/schoolCircle/deleteSchoolInfo");
    public static final String schoolInfoApi = ApiUrls.toApiUrl("moment/boss/schoolCircle/getSchoolInfo");
    public static final String geekRemindTrialApi = ApiUrls.toApiUrl("zpgeek/app/geek/remind/trial");
    public static final String smsNoticeActivateApi = ApiUrls.toApiUrl("zpitem/smsNotice/activate");
    public static final String agreementUpdateTipApi = ApiUrls.toApiUrl("zpgeek/app/agreement/update/tip");
    public static final String agreementAgreeApi = ApiUrls.toApiUrl("zpgeek/app/agreement/agree");
    public static final String certificationConfigListApi = ApiUrls.toApiUrl("zpgeek/app/geek/certification/config/list");
    public static final String certificationSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/certification/save");
    public static final String f3ItemCardApi = ApiUrls.toApiUrl("zpitem/geek/getF3ItemCard");
    public static final String jobRevisePositionApi = ApiUrls.toApiUrl("zpboss/app/job/revise/position");
    public static final String jobReviseAbandonApi = ApiUrls.toApiUrl("zpboss/app/job/revise/abandon");
    public static final String jobSkillsPerfectUpdateApi = ApiUrls.toApiUrl("zpboss/app/job/skills/perfect/update");
    public static final String brandTasteLikeApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/like");
    public static final String workExpQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/workexp/query"); // 查询用户工作经历
    public static final String projExpQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/projexp/query"); // 查询用户项目经历
    public static final String eduExpQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/eduexp/query"); // 查询用户教育经历
    public static final String skillSuggestApi = ApiUrls.toApiUrl("zpgeek/app/geek/suggest/skill");// 专业技能模糊搜索
    /**
     * Of the zpdac constants here and further down, only appCtrEventApi is registered as
     * preferred; none of them is in logApiPaths.
     */
    public static final String positionRecommendApi = ApiUrls.toApiUrl("zpdac/position/recommend");
    public static final String workExpRecommendPositionApi = ApiUrls.toApiUrl("zpgeek/app/geek/workexp/recommendposition");
    /**
     * Its tail is in preferredApiPaths twice: once through this constant and once through the
     * log-host literal in the static block, which toApiPath reduces to the same
     * "/api/zpdac/appctr/event". It is not in logApiPaths, so toLogApiUrl leaves it unchanged.
     */
    public static final String appCtrEventApi = ApiUrls.toApiUrl("zpdac/appctr/event");
    public static final String abTestFlagsApi = ApiUrls.toApiUrl("zpdac/abtest/flags");
    public static final String abTestTrackScreenApi = ApiUrls.toApiUrl("zpdac/abtest/track/screen");
    public static final String abTestTrackElementApi = ApiUrls.toApiUrl("zpdac/abtest/track/element");
    public static final String appCtrDataApi = ApiUrls.toApiUrl("zpdac/appctr/data");
    public static final String recommendPopKeywordApi = ApiUrls.toApiUrl("zpgeek/app/geek/recommend/popkeyword");
    public static final String geekRemindWarnCloseApi = ApiUrls.toApiUrl("zpgeek/app/geek/remind/warnexp/close");
    public static final String bossKeywordGuideApi = ApiUrls.toApiUrl("zpboss/app/boss/keyword/guide");
    public static final String jobAreaAlternativeApi = ApiUrls.toApiUrl("zpboss/app/job/area/alternative/get");
    public static final String bossPhoneApi = ApiUrls.toApiUrl("zpitem/boss/getPhone");
    public static final String bossReserveTelApi = ApiUrls.toApiUrl("zpitem/boss/reserveTel");
    public static final String contactGetApi = ApiUrls.toApiUrl("zpchat/contact/get");
    public static final String contactAuthApi = ApiUrls.toApiUrl("zpchat/contact/auth");
    public static final String certificateAutoCompleteApi = ApiUrls.toApiUrl("zpCommon/certificate/autoComplete"); // 证书补全
    public static final String interviewBossInvitePhoneApi = ApiUrls.toApiUrl("zprelation/interview/boss/invite/phone"); // 招聘者约牛人电面
    public static final String bossRelatedInfoApi = ApiUrls.toApiUrl("zpboss/app/geek/getRelatedInfo");
    public static final String bossSearchSimilarInfoApi = ApiUrls.toApiUrl("zpboss/app/geek/getSearchSimilarInfo");
    public static final String expectCompleteCheckApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/completecheck");
    public static final String profileSettingValueApi = ApiUrls.toApiUrl("zpgeek/app/geek/profile/settingvalue"); // 隐私设置value
    public static final String f1TabConfigSortApi = ApiUrls.toApiUrl("zpgeek/app/geek/f1tab/config/sort");
    public static final String expectPositionConfigApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/config");

    public static final String chatNoticeApi = ApiUrls.toApiUrl("wisdomstone/app/user/getChatNotice");
    public static final String wisdomPreTransferApi = ApiUrls.toApiUrl("wisdomstone/app/user/preTransfer"); // 预转接
    public static final String guideResumeRefreshApi = ApiUrls.toApiUrl("zpitem/resume/guideResumeRefresh");
    public static final String brandF4DataApi = ApiUrls.toApiUrl("zpgeek/app/brand/f4/data");
    public static final String brandRcdListApi = ApiUrls.toApiUrl("zpgeek/app/brand/rcd/list");
    public static final String brandRcdCloseApi = ApiUrls.toApiUrl("zpgeek/app/brand/rcd/close");
    public static final String resumeDesignSaveApi = ApiUrls.toApiUrl("zpgeek/app/resume/design/save");
    public static final String studentTopicListApi = ApiUrls.toApiUrl("zpgeek/app/studenttopic/querylist");
    public static final String geekResumeSaveApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/save");
    public static final String resumeDownloadApi = ApiUrls.toApiUrl("zpupload/resume/download");
    public static final String matchItemJobApi = ApiUrls.toApiUrl("zpitem/matchItemJob");
    public static final String videoInterviewApplyApi = ApiUrls.toApiUrl("zpchat/videoInterview/apply");
    public static final String brandIndustryUpdateApi = ApiUrls.toApiUrl("zpboss/app/brandComplete/updateBrandIndustry");
    public static final String wjdImageListApi = ApiUrls.toApiUrl("zpboss/app/wjd/image/list");
    public static final String searchChatCardRemainApi = ApiUrls.toApiUrl("zpitem/searchChatCard/getRemainInfo");
    public static final String searchChatCardBatchUseApi = ApiUrls.toApiUrl("zpitem/searchChatCard/batchUse");
    public static final String geekBrandQaThemeListApi = ApiUrls.toApiUrl("moment/geek/brandTopic/qa/getThemeList");
    public static final String geekBrandQaAddQuestionApi = ApiUrls.toApiUrl("moment/geek/brandTopic/qa/addQuestion");
    public static final String geekBrandQaInviteListApi = ApiUrls.toApiUrl("moment/geek/brandTopic/qa/inviteList");
    public static final String bossBrandQaInviteListApi = ApiUrls.toApiUrl("moment/boss/brandTopic/qa/inviteList");
    public static final String geekBrandQaAggregationApi = ApiUrls.toApiUrl("moment/geek/brandTopic/qa/questionAggregation");
    public static final String bossBrandQaAggregationApi = ApiUrls.toApiUrl("moment/boss/brandTopic/qa/questionAggregation");
    public static final String bossBrandQaAddAnswerApi = ApiUrls.toApiUrl("moment/boss/brandTopic/qa/addAnswer");
    public static final String geekBrandQaAddAnswerApi = ApiUrls.toApiUrl("moment/geek/brandTopic/qa/addAnswer");
    public static final String geekBrandQaThemeAggregationApi = ApiUrls.toApiUrl("moment/geek/brandTopic/qa/themeAggregation");
    public static final String bossBrandQaThemeAggregationApi = ApiUrls.toApiUrl("moment/boss/brandTopic/qa/themeAggregation");
    public static final String bossBrandQaNewInviteNumApi = ApiUrls.toApiUrl("moment/boss/brandTopic/qa/newInviteNum");
    public static final String geekBrandQaNewInviteNumApi = ApiUrls.toApiUrl("moment/geek/brandTopic/qa/newInviteNum");
    public static final String directCallGuideApi = ApiUrls.toApiUrl("zpitem/directCall/guide");
    public static final String directCallCancelApi = ApiUrls.toApiUrl("zpitem/directCall/cancel");
    public static final String directCallPreUseApi = ApiUrls.toApiUrl("zpitem/directCall/preUse");
    public static final String directCallUseApi = ApiUrls.toApiUrl("zpitem/directCall/use");
    public static final String pushUnfinishOrderListApi = ApiUrls.toApiUrl("wisdomstone/app/user/pushUnfinishOrderListMsg");
    public static final String pushUnfinishOrderDetailApi = ApiUrls.toApiUrl("wisdomstone/app/user/pushUnfinishOrderDetailMsg");
    public static final String resendUnfinishOrderApi = ApiUrls.toApiUrl("wisdomstone/app/user/resendUnfinishOrder");
    public static final String userDescLabelQueryApi = ApiUrls.toApiUrl("zpgeek/app/resume/userdesc/label/query");
    public static final String userDescGenerateApi = ApiUrls.toApiUrl("zpgeek/app/resume/userdesc/generate");
    public static final String resumeParserTipsApi = ApiUrls.toApiUrl("zpgeek/app/nlp/resume/parser/tips");
    public static final String poiMatchCityApi = ApiUrls.toApiUrl("zpgeek/app/poi/matchcity");
    public static final String courseOperateResourceApi = ApiUrls.toApiUrl("moment/get/course/operateResource");
    public static final String jobTopBeginApi = ApiUrls.toApiUrl("zpitem/experiment/jobTopBegin");
    public static final String refinedGeekListApi = ApiUrls.toApiUrl("zpitem/refinedGeek/list");
    public static final String refinedGeekEntranceApi = ApiUrls.toApiUrl("zpitem/refinedGeek/entrance");
    public static final String jobNameChangeCheckApi = ApiUrls.toApiUrl("zpboss/app/job/name/change/check");
    public static final String jobNameChangeApi = ApiUrls.toApiUrl("zpboss/app/job/name/change");
    public static final String pushJobDetailApi = ApiUrls.toApiUrl("wisdomstone/app/user/pushJobDetail");
    public static final String pushHotTopicApi = ApiUrls.toApiUrl("wisdomstone/app/user/pushHotTopicById");
    public static final String pushAutomaticAskReplyApi = ApiUrls.toApiUrl("wisdomstone/app/user/pushAutomaticAskReply");
    public static final String prolongExposureApi = ApiUrls.toApiUrl("zpblock/prolong/exposure");
    public static final String geekBrandQuestionListApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/getQuestionList");
    public static final String geekBrandQuestionDetailApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/getQuestionDetail");
    public static final String geekBrandAnswerDetailApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/getAnswerDetail");
    public static final String geekBrandQuestionAttentionApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/addAttention");
    public static final String geekBrandQuestionAddApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/addQuestion");
    public static final String geekBrandQuestionDeleteApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/delQuestion");
    public static final String geekBrandQuestionIgnoreApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/addIgnore");
    public static final String geekBrandAnswerLikeApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/answerLike");
    public static final String geekBrandAnswerCommentApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/answerComment");
    public static final String geekBrandQuestionDelCommentApi = ApiUrls.toApiUrl("moment/geek/brandTopic/question/delComment");
    public static final String bossBrandQuestionListApi = ApiUrls.toApiUrl("moment/boss/brandTopic/question/getQuestionList");
    public static final String bossBrandQuestionDetailApi = ApiUrls.toApiUrl("moment/boss/brandTopic/question/getQuestionDetail");
    public static final String bossBrandAnswerDetailApi = ApiUrls.toApiUrl("moment/boss/brandTopic/question/getAnswerDetail");
    public static final String bossBrandQuestionAddAnswerApi = ApiUrls.toApiUrl("moment/boss/brandTopic/question/addAnswer");
    public static final String bossBrandQuestionDelAnswerApi = ApiUrls.toApiUrl("moment/boss/brandTopic/question/delAnswer");
    public static final String bossBrandAnswerLikeApi = ApiUrls.toApiUrl("moment/boss/brandTopic/question/answerLike");
    public static final String bossBrandAnswerCommentApi = ApiUrls.toApiUrl("moment/boss/brandTopic/question/answerComment");
    public static final String bossBrandQuestionDelCommentApi = ApiUrls.toApiUrl("moment/boss/brandTopic/question/delComment");
    public static final String resumeAssistantGeekRecordApi = ApiUrls.toApiUrl("zpblock/resume/assistant/record/geek");
    public static final String resumeAssistantAskRecordApi = ApiUrls.toApiUrl("zpblock/resume/assistant/record/ask");
    public static final String uploadFaceDataApi = ApiUrls.toApiUrl("certification/trueman/uploadFaceData");
    public static final String userActiveQueryApi = ApiUrls.toApiUrl("zpgeek/app/useractive/query");
    public static final String userActiveDeleteApi = ApiUrls.toApiUrl("zpgeek/app/useractive/delete");
    public static final String coursePlayAuthApi = ApiUrls.toApiUrl("moment/media/getCoursePlayAuth");
    public static final String recommendIndustryQueryApi = ApiUrls.toApiUrl("zpgeek/app/recommend/industry/query");
    public static final String industryOrderListApi = ApiUrls.toApiUrl("zpgeek/app/industry/order/list");
    public static final String coursePreOrderApi = ApiUrls.toApiUrl("moment/get/course/preOrder");
    public static final String geekProgressGrayCheckApi = ApiUrls.toApiUrl("zprelation/interview/geek/progress/checkGrayUser");
    public static final String geekProgressBossListApi = ApiUrls.toApiUrl("zprelation/interview/geek/progress/getBossList");
    public static final String geekProgressAddTagApi = ApiUrls.toApiUrl("zprelation/interview/geek/progress/addInterviewTag");
    public static final String geekProgressGuideApi = ApiUrls.toApiUrl("zprelation/interview/geek/progress/interviewGuide");
    public static final String geekProgressGuideCallbackApi = ApiUrls.toApiUrl("zprelation/interview/geek/progress/guideCallback");
    public static final String bossProgressGrayCheckApi = ApiUrls.toApiUrl("zprelation/interview/boss/progress/checkGrayUser");
    public static final String bossProgressGeekListApi = ApiUrls.toApiUrl("zprelation/interview/boss/progress/getGeekList");
    public static final String bossProgressAddTagApi = ApiUrls.toApiUrl("zprelation/interview/boss/progress/addInterviewTag");
    public static final String bossProgressGuideApi = ApiUrls.toApiUrl("zprelation/interview/boss/progress/interviewGuide");
    public static final String bossProgressGeekStatisApi = ApiUrls.toApiUrl("zprelation/interview/boss/progress/getGeekStatis");
    public static final String f1InterviewRecJobTipApi = ApiUrls.toApiUrl("zpgeek/app/f1/interview/recjob/tip");
    public static final String liveRecruitEntranceApi = ApiUrls.toApiUrl("zpgeek/app/live/recruit/entrance");
    public static final String expectDirectionQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/querydirection");
    public static final String expectDirectionSetApi = ApiUrls.toApiUrl("zpgeek/app/geek/expectposition/setdirection");
    public static final String employmentDirectionApi = ApiUrls.toApiUrl("zpgeek/app/geek/guide/employmentdirection");
    public static final String phoneExchangeSwitchChangeApi = ApiUrls.toApiUrl("zpboss/app/job/phoneExchangeSwitch/change");
    public static final String phoneExchangeSwitchGetApi = ApiUrls.toApiUrl("zpboss/app/job/phoneExchangeSwitch/get");
    public static final String phoneExchangeSwitchStatusApi = ApiUrls.toApiUrl("zpboss/app/job/phoneExchangeSwitch/getStatus");
    public static final String recommentFilterRemainTimeApi = ApiUrls.toApiUrl("zpboss/app/recomment/filter/remain/time");
    /**
     * The moment/discover search constants are ordinary API URLs for both classification methods.
     */
    public static final String discoverSearchAutoCompleteApi = ApiUrls.toApiUrl("moment/discover/search/autoComplete");
    public static final String discoverSearchRecommendApi = ApiUrls.toApiUrl("moment/discover/search/recommend");
    public static final String discoverSearchContentApi = ApiUrls.toApiUrl("moment/discover/search/content");
    public static final String discoverHotTopicApi = ApiUrls.toApiUrl("moment/discover/hotTopic");
    public static final String discoverHotQuestionApi = ApiUrls.toApiUrl("moment/discover/hotQuestion");
    public static final String discoverRedDotExistApi = ApiUrls.toApiUrl("moment/discover/icon/redDotExist");
    public static final String searchChatCardGuideViewApi = ApiUrls.toApiUrl("zpitem/searchChatCard/guideViewMsg");
    public static final String resumeSyncListApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/synclist");
    public static final String resumeSendApi = ApiUrls.toApiUrl("zpgeek/app/geek/resume/send");
    public static final String exchangeAuthSaveApi = ApiUrls.toApiUrl("zpchat/exchange/auth/save");
    public static final String exchangeAuthResetApi = ApiUrls.toApiUrl("zpchat/exchange/auth/reset");
    public static final String exchangeTestApi = ApiUrls.toApiUrl("zpchat/exchange/test");
    public static final String avatarStickerInfoApi = ApiUrls.toApiUrl("moment/boss_profile/getAvatarStickerInfo");
    public static final String interviewMediaRoomStatusApi = ApiUrls.toApiUrl("zprelation/interview/media/roomStatus");
    public static final String interviewMediaCancelInviteApi = ApiUrls.toApiUrl("zprelation/interview/media/cancelInvite");
    public static final String avatarStickerAddApi = ApiUrls.toApiUrl("moment/boss_profile/addAvatarSticker");
    public static final String avatarStickerRemoveApi = ApiUrls.toApiUrl("moment/boss_profile/removeAvatarSticker");
    public static final String dzBrandInfoApi = ApiUrls.toApiUrl("zpgeek/app/dz/brandInfo/getBrandInfo");
    public static final String wisdomJobListApi = ApiUrls.toApiUrl("wisdomstone/app/user/jobList");
    public static final String interviewMediaInfoApi = ApiUrls.toApiUrl("zprelation/interview/media/info");
    public static final String interviewMediaInviteApi = ApiUrls.toApiUrl("zprelation/interview/media/invite");
    public static final String interviewMediaBossListApi = ApiUrls.toApiUrl("zprelation/interview/media/geek/bossList");
    public static final String directCallGiftItemApi = ApiUrls.toApiUrl("zpitem/directCall/getGiftItem");
    public static final String recruitCompanyMyRecruitApi = ApiUrls.toApiUrl("zpboss/app/recruitCompany/myRecruit");
    public static final String recruitCompanyCheckApi = ApiUrls.toApiUrl("zpboss/app/recruitCompany/check");
    public static final String recruitAddressSuggestApi = ApiUrls.toApiUrl("zpboss/app/job/recruit/address/suggest");
    public static final String recruitCompanyGetApi = ApiUrls.toApiUrl("zpboss/app/recruitCompany/getCompany");
    public static final String recruitCompanyBrandApi = ApiUrls.toApiUrl("zpboss/app/recruitCompany/getBrand");
    public static final String recruitCompanyAddApi = ApiUrls.toApiUrl("zpboss/app/recruitCompany/addComp");
    public static final String dialPhoneApi = ApiUrls.toApiUrl("zpitem/boss/dialPhone");
    public static final String intermediaryEvaluationSaveApi = ApiUrls.toApiUrl("zpgeek/app/intermediary/evaluation/save");
    public static final String intermediaryEvaluationTagsApi = ApiUrls.toApiUrl("zpgeek/app/intermediary/evaluation/tags");
    public static final String seniorScreenGetApi = ApiUrls.toApiUrl("zpblock/filter/seniorScreen/get"); // 获取高级筛选条件
    public static final String submitNlpSurveyApi = ApiUrls.toApiUrl("wisdomstone/app/user/submitNlpSurvey");
    public static final String clueInfoApi = ApiUrls.toApiUrl("wisdomstone/app/clue/info");
    public static final String clueAddApi = ApiUrls.toApiUrl("wisdomstone/app/clue/add"); // 添加线索
    public static final String blueGeekJobApi = ApiUrls.toApiUrl("zprelation/recommend/blueGeekGetJob");
    public static final String homeGeekDynamicListApi = ApiUrls.toApiUrl("moment/get/homePage/geek/dynamic/list");// 牛人端首页动态流
    public static final String liveRecruitPowerTypeApi = ApiUrls.toApiUrl("moment/cms/liveRecruit/livePowerType");// 查询直播权限
    public static final String homeGeekQaListApi = ApiUrls.toApiUrl("moment/get/homePage/geek/qa/list");
    public static final String chaseChatJudgeApi = ApiUrls.toApiUrl("zpdac/chaseChat/judge");
    public static final String chaseChatQueryApi = ApiUrls.toApiUrl("zpdac/chaseChat/query");
    public static final String chatLeadTemplateApi = ApiUrls.toApiUrl("zpchat/message/getChatLeadTemplate");
    public static final String userMarkLabelManageListApi = ApiUrls.toApiUrl("zprelation/userMark/labelManageList");
    public static final String userMarkLabelManageDelApi = ApiUrls.toApiUrl("zprelation/userMark/labelManageDel");
    public static final String homeAddressQueryApi = ApiUrls.toApiUrl("zpgeek/app/geek/homeaddress/query");
    public static final String brandTasteTemplateListApi = ApiUrls.toApiUrl("zpboss/app/brandInfo/taste/templateList");// 品牌口味发布模板
    public static final String connectGeekReqLinkApi = ApiUrls.toApiUrl("moment/connect/geek/getReqLink");
    public static final String connectGeekNoticeDetailApi = ApiUrls.toApiUrl("moment/connect/geek/noticeDetail");
    public static final String blueCollarLiveF1EntranceApi = ApiUrls.toApiUrl("zpgeek/app/bluecollar/live/recruit/f1Entrance");
    public static final String tipsBubbleApi = ApiUrls.toApiUrl("zpdac/tips/bubble");
    public static final String exchangeRequestApi = ApiUrls.toApiUrl("zpchat/exchange/request");
    public static final String topCardAvailableApi = ApiUrls.toApiUrl("zpitem/boss/checkTopCardAvailable");
    public static final String blueLiveResumeMarkApi = ApiUrls.toApiUrl("zpboss/app/blueLive/liveResumeMark");
    public static final String connectGeekMoreLinkApi = ApiUrls.toApiUrl("moment/connect/geek/getMoreLink");
    public static final String wechatRemindSettingSaveApi = ApiUrls.toApiUrl("zpchat/wechat/save/wxRemind/setting");
    public static final String wechatNotifySettingGetApi = ApiUrls.toApiUrl("zpchat/wechat/get/WxNotify/setting");
    public static final String searchTopicListApi = ApiUrls.toApiUrl("zpgeek/app/search/topic/list");
    public static final String searchTopicJobListApi = ApiUrls.toApiUrl("zpgeek/app/search/topic/joblist");
    public static final String videoResumeChatCanUseApi = ApiUrls.toApiUrl("zpgeek/app/geek/videoresume/chat/canuse");
    public static final String videoResumeSendApi = ApiUrls.toApiUrl("zpgeek/app/geek/videoresume/send");
    public static final String connectGeekReplyNoticeApi = ApiUrls.toApiUrl("moment/connect/geek/replyNotice");
    public static final String videoResumeTemplateListApi = ApiUrls.toApiUrl("zpgeek/app/geek/videoresume/template/querylist");
    public static final String videoResumeTemplateQuestionListApi = ApiUrls.toApiUrl("zpgeek/app/geek/videoresume/templatequestion/querylist");
    public static final String videoResumePlayInfoApi = ApiUrls.toApiUrl("zpgeek/app/geek/videoresume/playinfo");
    public static final String blueCollarExpectRecommendApi = ApiUrls.toApiUrl("zpgeek/app/bluecollarexpect/recommend/list"); // 蓝领期望推荐
    public static final String hometownUpdateApi = ApiUrls.toApiUrl("zpgeek/app/hometown/update");
    public static final String directCallFilterApi = ApiUrls.toApiUrl("zpitem/directCall/getDirectCallFilter");
    public static final String traitTipApi = ApiUrls.toApiUrl("zpgeek/app/geek/trait/tip");//是否展示特质标签页面
    public static final String searchKeywordsApi = ApiUrls.toApiUrl("zpgeek/app/geek/search/keywords");
    public static final String recommendScreenMemoryApi = ApiUrls.toApiUrl("zpboss/app/recommend/screen/memory");
    public static final String recommendScreenMemoryDeleteApi = ApiUrls.toApiUrl("zpboss/app/recommend/screen/memory/del");//推荐牛人Boss筛选记忆删除
    public static final String traitDisappearApi = ApiUrls.toApiUrl("zpjob/trait/disappear");
    public static final String quickTopPhonePreUseApi = ApiUrls.toApiUrl("zpitem/quickTop/phone/preUse");
    public static final String quickTopPhoneUseApi = ApiUrls.toApiUrl("zpitem/quickTop/phone/use");
    public static final String itemConfigApi = ApiUrls.toApiUrl("zpitem/item/config/get");
    public static final String guessYourLikesApi = ApiUrls.toApiUrl("zprelation/interaction/guessYourLikes"); // 猜你喜欢
    public static final String normalJobUpgradeApi = ApiUrls.toApiUrl("zpboss/app/page/normal/job/upgrade");
    /**
     * The six subscribe constants share "zpitem/subscribe/" and differ only in the last segment;
     * none is in either list.
     */
    public static final String subscribeListApi = ApiUrls.toApiUrl("zpitem/subscribe/list"); // 订阅列表
    public static final String subscribeTabsApi = ApiUrls.toApiUrl("zpitem/subscribe/tabs"); // 订阅标签
    public static final String subscribeConditionsApi = ApiUrls.toApiUrl("zpitem/subscribe/conditions"); // 订阅条件
    public static final String subscribeSaveApi = ApiUrls.toApiUrl("zpitem/subscribe/save"); // 保存订阅
    public static final String subscribeDeleteApi = ApiUrls.toApiUrl("zpitem/subscribe/del"); // 删除订阅
    public static final String subscribeFilterConditionsApi = ApiUrls.toApiUrl("zpitem/subscribe/getFilterConditions"); // 订阅筛选项
    public static final String checkGeekMarkBossApi = ApiUrls.toApiUrl("moment/get/checkGeekMarkBoss");
    public static final String promoteJobWaitOpenListApi = ApiUrls.toApiUrl("zpboss/app/promote/job/wait/open/list");// 待打开的岗位聚合页接口
    public static final String promoteJobBuyVipGuideApi = ApiUrls.toApiUrl("zpboss/app/promote/job/buy/vip/guide");// 购买vip引导接口
    public static final String promoteJobCheckOpenApi = ApiUrls.toApiUrl("zpboss/app/promote/job/check/open"); // 查询岗位打开状态
    public static final String promoteJobCloseBarApi = ApiUrls.toApiUrl("zpboss/app/promote/job/close/bar"); // 关闭岗位聚合引导条接口
    public static final String promoteJobOpenJobsApi = ApiUrls.toApiUrl("zpboss/app/promote/job/open/jobs"); // 打开岗位接口
    public static final String brandWorkTasteClickCountApi = ApiUrls.toApiUrl("zpboss/app/brandWorkTasteCopyGuide/incClickNum"); // 口味引导点击计数
    public static final String groupBlackUserGetApi = ApiUrls.toApiUrl("zpchat/group/blackUser/get");
    public static final String groupBlackUserSaveApi = ApiUrls.toApiUrl("zpchat/group/blackUser/save");
    public static final String f2CardApi = ApiUrls.toApiUrl("zpitem/boss/getF2Card");
    public static final String jobUnPublishApi = ApiUrls.toApiUrl("wisdomstone/app/user/jobUnPublish");
    public static final String bossLivingRoomInfoApi = ApiUrls.toApiUrl("zpboss/app/liveRecruit/bossLivingRoomInfo"); // BOSS查询直播间简要信息
    public static final String geekSendPhoneApi = ApiUrls.toApiUrl("zpitem/geek/send/phone");
    public static final String yellowBannersApi = ApiUrls.toApiUrl("zpboss/app/recomment/yellow/banners");
    public static final String connectGeekSetCanAskApi = ApiUrls.toApiUrl("moment/connect/geek/setCanAsk");// 设置是否可提问
    public static final String connectGeekCanAskApi = ApiUrls.toApiUrl("moment/connect/geek/canAsk");// 查询是否可提问
    /**
     * The static block below must stay after this last constant. It reads the fields through
     * qualified names such as ApiUrls.loginApi, which compile even from an earlier position but
     * would then see the fields before they are assigned.
     */
    public static final String geekHighlightApi = ApiUrls.toApiUrl("zpboss/app/geek/highlight");

    static { // 登记无需登录的接口路径与日志接口
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.generateDeviceIdApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.recommendedBossApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.batchRunApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.commonConfigApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.commonDataApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.skillWordsConfigApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.distanceFilterApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.subwayConfigApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.businessDistrictApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.smsCodeApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.imgCodeApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.codeLoginApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.loginApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.wxLoginApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.phoneVerifyApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.resetPasswordApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.upgradeCheckApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.bossSearchHotWordApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.searchHotWordUnloginApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.bossSearchGeekApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.geekSearchJobApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.startupAdApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.unloginStatisticsApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.cityPositionConfigApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.adActivityApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.appActivateApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.visitorGeekDetailApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.naUploadImageApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.wxCheckBindApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.wxBindPhoneApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.verifyPasswordApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.machineVerifyApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.userJudgeApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.commonSettingsApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.appCtrEventApi));
        // Adds a literal URL on the log host rather than a constant. toApiPath cuts it at "/api/",
        // so the stored entry is the same tail that appCtrEventApi on the line above produced, and
        // the list holds that tail twice; duplicates do not change contains.
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath("https://logapi.jobsite.example/api/zpdac/appctr/event"));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.dzAuthLoginApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.dzSendSmsApi));
        ApiUrls.preferredApiPaths.add(ApiUrls.toApiPath(ApiUrls.dzCodeLoginApi));
        // These three are stored as full URLs without toApiPath, matching how toLogApiUrl compares
        // them. Wrapping them in toApiPath here would make every toLogApiUrl lookup miss.
        ApiUrls.logApiPaths.add(ApiUrls.batchStatisticApi);
        ApiUrls.logApiPaths.add(ApiUrls.unloginStatisticsApi);
        ApiUrls.logApiPaths.add(ApiUrls.logCollectorApi);
    }

    // 拼接完整的接口地址
    protected static String toApiUrl(String apiPath) {
        return getApiBaseUrl() + apiPath;
    }

    // 首次调用时按当前环境生成 "https://主机/api/" 并缓存
    public static String getApiBaseUrl() {
        // Reads the volatile field once into a local, so the null test and the returned value come
        // from the same read. A second read could see a value another thread wrote in between.
        String apiBase = cachedApiBase;
        // Null only before the first build. Two threads arriving together can both take this
        // branch and build the string twice; each writes an equal value as long as getApiAddr
        // returns the same host, so the overlap only repeats work.
        if (apiBase == null) {
            // getApiAddr is read once here, and the same value goes into the base built on the
            // next line.
            cachedApiHost = HostConfig.currentAddr.getApiAddr();
            apiBase = "https://" + cachedApiHost + "/api/";
            // Published only after the string is complete, so other threads either see null and
            // build it themselves, or see the finished base.
            cachedApiBase = apiBase;
        }
        // Returns the local rather than re-reading the field, so the result is the base this call
        // checked or built.
        return apiBase;
    }

    /**
     * Not cached: each call reads HostConfig.currentAddr again, unlike getApiBaseUrl. The web
     * constants above called it once during class initialization and keep the value from that
     * moment.
     */
    public static String getWebBaseUrl() {
        return HostConfig.currentAddr.getWebAddr();
    }

    // 截取从 "/api/" 开始的路径，不含 "/api/" 时原样返回
    public static String toApiPath(String url) {
        // When LText.empty reports the input empty, returns "" rather than the input.
        // isNotPreferredApi then returns true, because no entry the static block adds is empty.
        if (LText.empty(url)) {
            return "";
        }
        int startPosition = url.indexOf("/api/");
        if (startPosition < 0) {
            // Input without "/api/" comes back unchanged. A bare relative path such as
            // "zpCommon/config/get" is returned as is, and so never equals a preferredApiPaths
            // entry, since every entry the static block adds begins with "/api/".
            return url;
        }
        // The result keeps the leading "/api/", which is the form the static block stores in
        // preferredApiPaths.
        return url.substring(startPosition, url.length());
    }

    // 截取 "/api/" 之后的路径，不含 "/api/" 时原样返回
    public static String toRelativeApiPath(String url) {
        // Same empty handling as toApiPath: returns "" instead of the input.
        if (LText.empty(url)) {
            return "";
        }
        int startPosition = url.indexOf("/api/");
        if (startPosition < 0) {
            return url;
        }
        startPosition += 5;
        // The result has no leading slash, the same form toApiUrl takes, so
        // toApiUrl(toRelativeApiPath(u)) rebuilds u on the cached base. A URL taken from another
        // host comes back on the API host.
        return url.substring(startPosition, url.length());
    }

    /**
     * Returns true unless the URL's "/api/..." tail exactly equals a preferredApiPaths entry.
     * Matching ignores scheme and host, so the ONLINE log-host form of unloginStatisticsApi still
     * returns false. After "/api/" the match is exact: a trailing query string or different letter
     * case makes it return true.
     */
    public static boolean isNotPreferredApi(String url) {
        // contains walks the list with equals, a linear scan over the 39 entries the static block
        // adds. Empty input reduces to "" and returns true.
        return !preferredApiPaths.contains(toApiPath(url));
    }

    // 线上环境下日志接口改用日志域名
    public static String toLogApiUrl(String url) {
        // Both tests must pass. The current address must be the ONLINE constant, compared by
        // reference, and the string must equal one of the three full URLs in logApiPaths. A URL
        // built on another host, or the same URL with a query appended, fails the second test and
        // is returned unchanged; null also falls through, since contains finds no null entry.
        if (HostConfig.currentAddr == HostConfig.Addr.ONLINE && logApiPaths.contains(url)) {
            // Keeps the "/api/..." tail so only the host changes: batchStatisticApi becomes the
            // log host plus "/api/zpCommon/batch/statistic".
            String apiPath = toApiPath(url);
            if (logApiPaths.contains(url)) {
                // The log host literal has no trailing slash and apiPath starts with "/", so
                // exactly one slash joins them; the scheme is fixed to https, as in getApiBaseUrl.
                url = "https://logapi.jobsite.example" + apiPath;
            }
        }
        // Every other case returns the argument itself, so callers can pass any URL through this
        // method without checking the environment first.
        return url;
    }

}
