/*
 * Turns a URL string into an in-app action. The constructor classifies the URL through
 * ProtocolUtils.bindRoute as web, app-scheme or tel/mailto. For app-scheme URLs it also splits the
 * query into params and takes the type value as actionType. handle() opens web links in
 * WebViewActivity, dials or mails tel/mailto links, and passes app-scheme links to
 * handleMainProtocol. There the first matching is* predicate opens a screen, sends a broadcast,
 * shows a dialog or fires a request whose callback opens the next page. All this state is fixed at
 * construction, and some branches dispatch a nested URL through a fresh handler.
 */
package com.mitera.bradelia.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.IntermediaryEvaluateDialog;
import com.mitera.bradelia.common.dialog.InterviewResultDialog;
import com.mitera.bradelia.common.dialog.RemarkFriendDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.common.share.MiniProgramHelper;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.company.router.CompanyHomeBuilder;
import com.mitera.bradelia.company.router.CompanyRouter;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.feature.JobGuideHelper;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.get.export.GetDialogService;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.interact.InteractRouter;
import com.mitera.bradelia.interact.annex.params.AnnexGuideParams;
import com.mitera.bradelia.interact.annex.params.AnnexListParams;
import com.mitera.bradelia.interviews.router.InterviewRouter;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.block.ContactMeActivity;
import com.mitera.bradelia.module.block.utils.DirectCallHelper;
import com.mitera.bradelia.module.block.utils.QuickTopCallHelper;
import com.mitera.bradelia.module.block.utils.SmsItemUseHelper;
import com.mitera.bradelia.module.blue.suggestjob.BlueSuggestJobActivity;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity3;
import com.mitera.bradelia.module.boss.activity.BossHomePageComplete1Activity;
import com.mitera.bradelia.module.boss.activity.BossHomePageComplete2Activity;
import com.mitera.bradelia.module.boss.activity.PostActivity;
import com.mitera.bradelia.module.boss.activity.TrendDetailActivity;
import com.mitera.bradelia.module.boss.activity.TrendListActivity;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedResultActivity;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.common.identity.ChangeIdentityActivity;
import com.mitera.bradelia.module.common.identity.StudentRecordChangeActivity;
import com.mitera.bradelia.module.company.circle.CircleContentActivity718;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpEditTimeActivity;
import com.mitera.bradelia.module.completecompany.activity.CompleteCompanyMainActivity;
import com.mitera.bradelia.module.completecompany.activity.CompleteWelfareActivity;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.module.contacts.activity.AllTopContactActivity;
import com.mitera.bradelia.module.contacts.activity.ChatAppletSettingActivity;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ChatMateActivity;
import com.mitera.bradelia.module.contacts.activity.ChatSettingsActivity;
import com.mitera.bradelia.module.contacts.activity.ColleagueShareGeekListActivity;
import com.mitera.bradelia.module.contacts.activity.GreetingWordsActivity;
import com.mitera.bradelia.module.contacts.activity.InconformityActivity;
import com.mitera.bradelia.module.contacts.chat.ClipboardMonitor;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.contacts.entity.manager.QuickReplyManager;
import com.mitera.bradelia.module.customer.action.CustomerActionHandler;
import com.mitera.bradelia.module.customer.view.ChangeCustomerView;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.group.activity.GroupChatUserCardActivity;
import com.mitera.bradelia.module.group.activity.GroupMaterialActivity;
import com.mitera.bradelia.module.group.activity.InviteMemberActivity;
import com.mitera.bradelia.module.interview.GeekInterviewCreateActivity;
import com.mitera.bradelia.module.interview.InterviewCreateActivity2;
import com.mitera.bradelia.module.interview.ValidPositionPickActivity;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.activity.ProblemResumeActivity;
import com.mitera.bradelia.module.main.activity.StudyAbroadActivity;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.my.activity.AccountAndBindingActivity;
import com.mitera.bradelia.module.my.activity.BindWechatSettingActivity;
import com.mitera.bradelia.module.my.activity.BossGreetingQuestionReplyFeatureOverviewActivity;
import com.mitera.bradelia.module.my.activity.BossVIPManagerActivity;
import com.mitera.bradelia.module.my.activity.ChangeMobileActivity;
import com.mitera.bradelia.module.my.activity.ChangePasswordActivity;
import com.mitera.bradelia.module.my.activity.ContactingBossActivity;
import com.mitera.bradelia.module.my.activity.ContactingGeekActivity;
import com.mitera.bradelia.module.my.activity.GeekRedEnvelopeSettingsActivity;
import com.mitera.bradelia.module.my.activity.GeekVirtualCallAuthorizeActivity;
import com.mitera.bradelia.module.my.activity.GeneralSettingsActivity;
import com.mitera.bradelia.module.my.activity.HeadHunterSettingsActivity;
import com.mitera.bradelia.module.my.activity.NotifySettingsActivity;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;
import com.mitera.bradelia.module.my.activity.boss.InterestGeekActivity;
import com.mitera.bradelia.module.my.activity.boss.MyCompanyActivity;
import com.mitera.bradelia.module.my.activity.boss.authenticate.AuthManager;
import com.mitera.bradelia.module.my.activity.boss.brand.CompanyMatchActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.DialogInfo;
import com.mitera.bradelia.module.my.activity.boss.manager.CompanyChangeDialog;
import com.mitera.bradelia.module.my.activity.geek.GeekInfoEditActivity;
import com.mitera.bradelia.module.my.activity.geek.GeekJobIntentManageActivity;
import com.mitera.bradelia.module.my.activity.geek.GuideAddJobIntentActivity;
import com.mitera.bradelia.module.my.activity.geek.InterestBossActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ExchangeAuthHelper;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ExchangeCancelHelper;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ResumeAuthCancelHelper;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ResumeExchangeHelper;
import com.mitera.bradelia.module.my.activity.homepage.HomePageNotOpenActivity;
import com.mitera.bradelia.module.my.activity.information.InformationNavigator;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompanyActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentEditActivity;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.VolunteerIntroActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.AdvantageEditFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.ZPPositionSKillFragment;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.PayNewActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.wallet.WalletWithdrawActivity;
import com.mitera.bradelia.module.pay.wallet.entity.OrderParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.register.completion.CompletionNavigator;
import com.mitera.bradelia.module.resume.MyResumeActivity;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.module.resume.ResumeDiagnoseResultActivity;
import com.mitera.bradelia.module.scan.BossYellowPageScanHelpActivity;
import com.mitera.bradelia.module.scan.YellowPageScanHelpActivity;
import com.mitera.bradelia.module.share.ShareSheet;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.videointerview.VideoInterviewManager;
import com.mitera.bradelia.module.videointerview.audio_new.AudioNewActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.bean.InviteInfoBean;
import com.mitera.bradelia.module.videointerview.video.VideoActivity3;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.result.Response2;
import com.mitera.bradelia.result.ResponseCallback;
import com.mitera.bradelia.router.PageRouter;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.CallStateUtils;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.wxapi.WeChatHelper;
import com.mitera.bradelia.x5preview.X5PreviewActivity;
import com.mitera.apm.event.ApmAnalyzer;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.common.ActivityResultHelper;
import com.search.SearchNavigator;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import message.handler.dao.MessageDaoFactory;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.AgreeContactPhoneRequest;
import net.bradelia.api.BossGetGeekInterviewDetailRequest;
import net.bradelia.api.BrandTasteGuideClickRequest;
import net.bradelia.api.BrandTasteGuideResponse;
import net.bradelia.api.CheckGetCourseRequest;
import net.bradelia.api.CheckGetCourseResponse;
import net.bradelia.api.ExchangeAuthAcceptRequest;
import net.bradelia.api.ExchangeAuthRejectRequest;
import net.bradelia.api.GeekJobTopExperimentRequest;
import net.bradelia.api.GeekJobTopExperimentResponse;
import net.bradelia.api.GeekPanelCloseRequest;
import net.bradelia.api.GeekPanelCloseResponse;
import net.bradelia.api.GetB50ContactPhoneRequest;
import net.bradelia.api.GetB50ContactPhoneResponse;
import net.bradelia.api.GetBrandDetailRequest;
import net.bradelia.api.GetBrandDetailResponse;
import net.bradelia.api.GetCheerPackRequest;
import net.bradelia.api.GetCheerPackResponse;
import net.bradelia.api.GetContactPhoneRequest;
import net.bradelia.api.GetContactPhoneResponse;
import net.bradelia.api.GetInterviewDetailResponse;
import net.bradelia.api.GetNormalJobUpgradeRequest;
import net.bradelia.api.GetNormalJobUpgradeResponse;
import net.bradelia.api.GetQuestionClickSkipUrlReponse;
import net.bradelia.api.GetQuestionClickSkipUrlRequest;
import net.bradelia.api.InviteMediaRoomStatusRequest;
import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.SendJobCardRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.SimpleHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App\u534f\u8bae\u5904\u7406
 */

public class ProtocolHandler {
    /**
     * Context used for every launch, broadcast and dialog. Several branches cast it to Activity,
     * BaseActivity or FragmentActivity without checking first, so those actions require an
     * activity context. A few other branches start screens through App.get() instead, which is why
     * they add FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * url is the raw string given to the constructor. actionType is the value of the "type" query
     * key. It stays null unless the URL carries an app-scheme marker and a type key, and in that
     * case every is* predicate returns false.
     */
    private String url, actionType;

    /**
     * Set by bindRoute to 0 for a web link, 1 for an app-scheme link, 2 for tel: or mailto:, and
     * -1 for anything else. For an empty URL bindRoute is skipped and the field keeps Java's
     * default 0, so isWebType() reports true. handle() guards against that by returning early on
     * an empty url.
     */
    private int routeType;

    /**
     * Query pairs of an app-scheme URL, still percent-encoded. Branches decode individual keys
     * themselves where needed. bindRoute always assigns a fresh map (empty for non-app URLs), so
     * the field is null only when the constructor received an empty URL. It is public so callers
     * can read the parsed pairs without calling handle().
     */
    public Map<String, String> params;


    /**
     * Shorthand for reading one raw query value through MapUtils. The value is returned as parsed,
     * without URL-decoding.
     */
    private String getParam(String key) {
        return MapUtils.getValue(this.params, key);
    }

    /**
     * Static helpers that classify a URL, split its query and build app-scheme URLs. The string
     * fields hold action names that the is* predicates below compare against, so each literal is
     * written once.
     */
    public static class ProtocolUtils {

        public static String privacySettingsAction = "privacySettings";
        public static String privacyMaskCompanyAction = "privacyMaskCompany";
        public static String viewGeekAction = "viewGeek";
        @Deprecated
        public static String payInfoAction = "payInfo";
        public static String addSpecifyExpectAction = "addSpecifyExpect";
        public static String brandWelfareAction = "brandWelfare";
        public static String smsNoticeAction = "smsNotice";

        /**
         * 发起视频面试
         */
        public static String arrangeVideoInterviewAction = "arrangeVideoInterview";

        public static String advancedSearchResultsAction = "advancedSearchResults";

        public static String openTitleAction = "opentitle";

        /**
         * Checks run in a fixed order: app scheme first, then web site, then tel/mailto, so a
         * string that passes several tests gets the first matching code. Params are parsed for
         * every kind, but parseParams returns an empty map unless an app-scheme marker is present.
         * Example: "tel:123" gives routeType 2, an empty map and a null actionType.
         */
        static void bindRoute(ProtocolHandler handler, String url) {
            int routeType = -1;
            if (isAppScheme(url)) {
                routeType = 1;
            } else if (isWebSite(url)) {
                routeType = 0;
            } else if (isTelScheme(url)) {
                routeType = 2;
            }
            handler.routeType = routeType;
            handler.params = parseParams(url);
            // actionType is assigned only when the key exists. Without a type key it keeps its
            // null default and handleMainProtocol later returns at its first check.
            if (handler.params != null && handler.params.containsKey("type"))
                handler.actionType = handler.params.get("type");
        }

        /**
         * A case-sensitive prefix test against two scheme spellings, unlike isTelScheme, which
         * lower-cases first.
         */
        static boolean isAppScheme(String url) {
            return url.startsWith("bosszp://") || url.startsWith("bossz2p://");
        }

        /**
         * Delegates the web-site test to LText.isWebSite. It only runs when isAppScheme has
         * already returned false.
         */
        static boolean isWebSite(String url) {
            return LText.isWebSite(url);
        }

        /**
         * Lower-cases a copy before comparing, so "TEL:" and "MailTo:" also match. tel and mailto
         * share routeType 2, and dialPhone later chooses ACTION_SENDTO for mailto and ACTION_DIAL
         * for tel.
         */
        static boolean isTelScheme(String url) {
            url = url.toLowerCase();
            return url.startsWith("tel:") || url.startsWith("mailto:");
        }

        /**
         * Returns a new map, never null. The map is empty for an empty URL or one containing none
         * of the three scheme markers. The marker test uses contains, not startsWith, so a marker
         * anywhere in the string enables parsing.
         */
        public static Map<String, String> parseParams(String url) {
            Map<String, String> params = new HashMap<>();
            if (TextUtils.isEmpty(url) || !url.contains("bosszp://") && !url.contains("bosszp2://") && !url.contains("bossz2p://")) {
                return params;
            }
            // "?" is a regex metacharacter, so it is escaped for String.split. Only segment [1] is
            // read, so any text after a second "?" is dropped. A nested URL value must therefore
            // arrive percent-encoded.
            String[] sus = url.split("\\?");
            if (sus.length > 1) {
                String custom = sus[1];
                // Each pair must split into exactly two parts on "=". "flag" and "a=b=c" are
                // skipped, and so is "a=", because split removes the trailing empty string. A
                // repeated key keeps its last value. Example:
                // "...?type=webview&url=http%3A%2F%2Fx" gives {type=webview, url=http%3A%2F%2Fx}.
                for (String param : custom.split("&")) {
                    String[] pps = param.split("=");
                    if (pps.length == 2)
                        params.put(pps[0], pps[1]);
                }
            }
            return params;
        }

        /**
         * Returns null for an empty action. Otherwise it appends type and every entry, unencoded,
         * to a fixed app-scheme base. Callers must percent-encode values that contain "&", "=" or
         * "?" so that parseParams can read them back. Entry order follows the map's iteration
         * order. Example: ("webview", {url=x}) ends in "?type=webview&url=x".
         */
        public static String buildProtocolUrl(String actionType, Map<String, String> params) {
            if (TextUtils.isEmpty(actionType))
                return null;
            StringBuilder sb = new StringBuilder("bosszp://jobapp.example/openwith?type=");
            sb.append(actionType);
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> kv : params.entrySet()) {
                    sb.append("&").append(kv.getKey()).append("=").append(kv.getValue());
                }
            }
            return sb.toString();
        }

    }

    /**
     * A non-empty forwardUrl always wins. Otherwise the numeric code picks a default page. 750 to
     * 799, or any code NoticeInfo.isToNoticeActivity accepts, goes to the notice page. 700 to 749,
     * 993 and 994 go to the personal tab, and every other code goes to the contact tab. The notice
     * test runs first, so a code accepted by both rules opens notices. Examples: 720 →
     * openpersonal, 760 → opennotice, 0 → opencontact unless NoticeInfo claims it.
     */
    public static String buildDefaultUrl(long newCntRelevantVo, String forwardUrl) {
        if (!TextUtils.isEmpty(forwardUrl)) {
            return forwardUrl;
        } else if ((newCntRelevantVo >= 750L && newCntRelevantVo < 800L) || NoticeInfo.isToNoticeActivity(newCntRelevantVo)) {
            return "bosszp://jobapp.example/openwith?type=opennotice";
        } else if ((newCntRelevantVo >= 700L && newCntRelevantVo < 750L)
                || newCntRelevantVo == 994L
                || newCntRelevantVo == 993L) {
            return "bosszp://jobapp.example/openwith?type=openpersonal";
        } else {
            return "bosszp://jobapp.example/openwith?type=opencontact";
        }
    }

    public static String ensureHttpPrefix(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * Builds a throwaway handler only to read its action. handle() is never called, so nothing is
     * opened. For interviewdetail and interviewfeedback it appends localFromType=1, which
     * handleMainProtocol later turns into isFinishActivityWhenStartChat. With needStat false or an
     * empty URL the input is returned unchanged.
     */
    public static String appendLocalFromType(Context context, String protocolUrl, boolean needStat) {
        if (!TextUtils.isEmpty(protocolUrl) && needStat) {
            ProtocolHandler protocolHandler = new ProtocolHandler(context, protocolUrl);
            if (protocolHandler.isInterviewDetail() || protocolHandler.isInterviewFeedback()) {
                if (protocolHandler.params != null && !protocolHandler.params.isEmpty()) {
                    protocolUrl += "&localFromType=1";
                } else {
                    protocolUrl += "?localFromType=1";
                }
            }
        }
        return protocolUrl;
    }

    /**
     * Stores the inputs and parses the URL once. Every later predicate and helper reads the
     * resulting fields, so nothing is re-parsed when handle() runs.
     */
    public ProtocolHandler(Context context, String url) {
        this.context = context;
        this.url = url;
        if (!TextUtils.isEmpty(url))
            ProtocolUtils.bindRoute(this, url);
    }

    /**
     * Code 2 covers both tel: and mailto: links.
     */
    public boolean isPhoneType() {
        return routeType == 2;
    }

    public boolean isAppType() {
        return routeType == 1;
    }

    public boolean isWebType() {
        return routeType == 0;
    }

    /**
     * Returns silently without a context or URL. routeType -1, an unrecognised scheme, matches no
     * branch and is only logged. The log line runs for every non-empty URL whichever branch ran.
     */
    public void handle() {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (routeType == 0) {// web链接
            openWebView(url);
        } else if (routeType == 1) {
            // 主协议
            handleMainProtocol();
        } else if (routeType == 2) {
            // 电话链接
            dialPhone();
        }
        L.d("handler", "handler=url:" + url);
    }

    /**
     * 社交
     */
    private boolean isQuestionFeed() {
        // Each is* predicate compares actionType to one literal through matchesAction. The match
        // is exact and case-sensitive, so "questionfeed" and "questionFeed" are different actions.
        return matchesAction("questionfeed");// 过滤问答feed
    }

    private boolean isHotQuestion() {
        return matchesAction("hotQuestion");// 热门问答
    }

    private boolean isPeersQuestion() {
        return matchesAction("peersquestion");// 大家都在问
    }

    private boolean isModifyPwd() {
        return matchesAction("modifypwd");// 修改密码
    }

    private boolean isBlueLiveList() {
        return matchesAction("blueLiveList");
    }

    private boolean isChatSwitchJob() {
        return matchesAction("chatSwitchJob");// 切换聊天列表他对应的在招职位
    }

    private boolean isSubmittedResume() {
        return matchesAction("submittedresume");// 提交履历
    }

    private boolean isMyIdentity() {
        return matchesAction("myidentity");// 我的-修改身份
    }

    private boolean isPreviewOnlineResume() {
        return matchesAction("previewonlineresume");// 在线简历预览
    }

    private void openWebView(String url) {
        openWebViewWithHeader(url, 0);
    }

    /**
     * noHeader is handed to WebViewActivity as an int extra. It is 0 from openWebView and the
     * parsed noheader param from the webview branch. FLAG_ACTIVITY_NEW_TASK lets the page start
     * even when context is not an Activity.
     */
    private void openWebViewWithHeader(String url, int noHeader) {
        url = ensureHttpPrefix(url);
        Intent aboutIntent = new Intent(context, WebViewActivity.class);
        aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aboutIntent.putExtra("DATA_URL", url);
        aboutIntent.putExtra(WebViewActivity.WEB_VIEW_NO_TITLE_HEADER, noHeader);
        ActivityUtils.startActivity(context, aboutIntent);
    }

    /**
     * Hands the URL to whatever the system resolves for ACTION_VIEW, such as an external browser,
     * instead of WebViewActivity. It starts through the application context, so
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    private void openViewIntent(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        App.getAppContext().startActivity(intent);
    }

    /**
     * The lower-cased copy only chooses the action: mailto gets ACTION_SENDTO, anything else
     * ACTION_DIAL, which opens the dialer without placing the call. The URI itself keeps the
     * original casing. Any failure to start is logged through MException and not rethrown.
     */
    private void dialPhone() {
        try { // 处理电话链接
            Intent intent = new Intent();
            intent.setAction(url.toLowerCase().startsWith("mailto:") ? Intent.ACTION_SENDTO : Intent.ACTION_DIAL);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            MException.printError("处理系统URL异常", e);
        }
    }

    /**
     * Runs only for app-scheme URLs with a type. The else-if chain picks at most one branch, in
     * source order. Most branches then reach the sid tracking at the end, but those that return
     * early skip it.
     */
    private void handleMainProtocol() {
        if (params == null || TextUtils.isEmpty(actionType)) {
            return;
        }

        // The ba value is reported before dispatch for every action, including sendaction and
        // closeDialog, which otherwise do nothing.
        if (params.get("ba") != null) {
            AnalyticsTracker.track(params.get("ba"));
        }
        // Consumed with no local effect, so it still reaches the sid tracking at the end.
        if (isSendAction()) {
            // sendaction 无需处理
        } else if (isSingle()) {
            // prevUrl carries an encoded protocol URL for an earlier page. It is decoded with the
            // one-argument URLDecoder.decode, which uses the platform default charset. It is
            // handled first, so the resume opened next sits on top of it.
            String prevUrl = getParam("prevUrl");
            if (!LText.empty(prevUrl)) {
                new ProtocolHandler(context, URLDecoder.decode(prevUrl)).handle();
            }
            String uid = MapUtils.getValue(params, "uid");
            String expectId = MapUtils.getValue(params, "expectId");
            String geekId = MapUtils.getValue(params, "encryptGeekId");
            String jobId = MapUtils.getValue(params, "jobId");
            String securityId = MapUtils.getValue(params, "securityId");
            String sourceStr = MapUtils.getValue(params, "sourceStr");
            openBossPayParam(LText.getLong(uid), LText.getLong(expectId), LText.getLong(jobId), securityId, sourceStr);
        } else if (isJobView()) {
            // Same prevUrl pattern as the single action. Here the job id comes from the "jid" key,
            // and key_adjust_salary is passed on as a raw string that openJobPosition compares to
            // "1".
            String prevUrl = getParam("prevUrl");
            if (!LText.empty(prevUrl)) {
                new ProtocolHandler(context, URLDecoder.decode(prevUrl)).handle();
            }
            String securityId = MapUtils.getValue(params, "securityId");
            String uid = MapUtils.getValue(params, "uid");
            String jobId = MapUtils.getValue(params, "jid");
            String lid = MapUtils.getValue(params, "lid");
            String isEditSalary = MapUtils.getValue(params, "key_adjust_salary");
            String sourceType = MapUtils.getValue(params, "sourceType");
            openJobPosition(securityId, LText.getLong(uid), LText.getLong(jobId), lid, LText.getInt(sourceType), isEditSalary);
        } else if (isCertify()) {
            openAuthManager();
        } else if (isWebView()) {
            // The target page URL travels percent-encoded in the url key and must be present. If
            // UTF-8 decoding fails the error is logged and the still-encoded string is opened.
            String url = getParam("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String noHeader = getParam("noheader");
            try {
                url = URLDecoder.decode(url, "UTF-8");
                L.info("fuck", "%s", "============zhifubao refresh url:" + url);
            } catch (Exception e) {
                MException.printError(ProtocolHandler.class.getSimpleName(), e);
                L.info("fuck", "%s", "============zhifubao refresh error:" + e.toString());
            }
            int noTitleHeader = LText.getInt(noHeader);
            final String jump2My = getParam("jump2My");
            // jump2My=1 first switches the main screen to tab 3 through openMainWithProtocol. The
            // web page is started afterwards, so it ends up on top of the main screen.
            final boolean autoJump2My = LText.getInt(jump2My) == 1;
            if (autoJump2My) {// 如果需要在打开后自动跳转我的，在这里设定
                openMainWithProtocol(3, -1, -1);
            }
            openWebViewWithHeader(url, noTitleHeader);
        } else if (isSystemBrowser()) {
            // Same decoding as the webview branch, but the result goes to the system viewer
            // through openViewIntent.
            String url = getParam("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                MException.printError(ProtocolHandler.class.getSimpleName(), e);
            }
            openViewIntent(url);
        } else if (isPublishJob()) {
            // The whole params map, including type and any ba or sid keys, is passed on and later
            // serialised to JSON by openPublishJob.
            openPublishJob(params); // 发布职位
        } else if (isEditResume()) {
            openEditResume(); // 编辑简历
        } else if (isUpdate()) {
            sendUpdateBroadcast();
        } else if (isShare()) {
            // info holds percent-encoded JSON with the share texts. p2 is used as the share source
            // and p3 and p4 as position ids for analytics. shareContent returns silently when info
            // is missing or is not valid JSON.
            String info = MapUtils.getValue(params, "info");
            String p2 = MapUtils.getValue(params, "p2");

            String posid = MapUtils.getValue(params, "p3");
            String encryptPosid = MapUtils.getValue(params, "p4");
            shareContent(info, p2, posid, encryptPosid);
        } else if (isCloseDialog()) {
            // 关闭弹框无需处理
        } else if (isEduAdd()) {
            openEduAdd(); // 添加教育经历
        } else if (isWorkAdd()) {
            final String source = MapUtils.getValue(params, "source");
            final String entrance = MapUtils.getValue(params, "entrance");
            openWorkExperience(source, LText.getInt(entrance)); // 添加工作经历
        } else if (isOpenContact()) {
            // Tab 2 with a second flag of 0; in sendProtocolResult that pair is logged as
            // analytics source 1.
            openMainWithProtocol(2, 0, -1);
        } else if (isOpenPersonal()) {
            openMainWithProtocol(3, -1, -1);
        } else if (isChatView()) {
            // The "identify" key carries the role the chat needs. openChatBase compares it with
            // the current role's numeric value and only toasts on a mismatch.
            final String uid = MapUtils.getValue(params, "uid");
            final String jid = MapUtils.getValue(params, "jid");
            final String expectId = MapUtils.getValue(params, "expectId");
            final String identity = MapUtils.getValue(params, "identify");
            final String from = MapUtils.getValue(params, "from");
            final String lid = MapUtils.getValue(params, "lid");
            String securityId = MapUtils.getValue(params, "securityId");
            openChatBase(LText.getInt(identity), LText.getLong(uid), LText.getLong(jid), LText.getLong(expectId), from, lid, securityId);
        } else if (isOpenNotice()) {
            openNoticeActivity();
        } else if (isManageJob()) {
            // isBackF3=1 also switches the main screen to tab 3 before the job list is opened.
            final String sourceF3 = params.get("isBackF3");
            final boolean isBackF3 = LText.getInt(sourceF3) == 1;
            openBossPaySetting(isBackF3);
        } else if (isSuperSearch()) {// 超级搜索
            openSuperSearch();
        } else if (isQrAction()) {
            final String value = MapUtils.getValue(params, "value");
            // The value is parsed to an int here and converted back to a string inside
            // openPermissionOrYellowPage, so non-numeric text does not survive the round trip. The
            // dynamic_scan branch below passes its value on unchanged.
            openPermissionOrYellowPage(LText.getInt(value));
        } else if (isDynamicScan()) {
            final String type = MapUtils.getValue(params, "value");
            BossYellowPageScanHelpActivity.start(context, type);
        } else if (isOpenGeekAdvance()) {// 打开牛人高级资料
            final String suid = MapUtils.getValue(params, "suid");
            final String expectId = MapUtils.getValue(params, "expectId");
            final String displayType1 = MapUtils.getValue(params, "advanceType");
            final String securityId = MapUtils.getValue(params, "securityId");
            openBossResume(suid, LText.getLong(expectId), LText.getInt(displayType1), securityId);
        } else if (isZdbZbag()) {//打开直达币
            openBzbDetail();
        } else if (isUserInfo()) {
            final String warnfield = MapUtils.getValue(params, "warnfield");
            openUserInfo(LText.getInt(warnfield));
        } else if (isInterviewDetail() || isInterviewFeedback()) {
            // interviewdetail and interviewfeedback share one handler. localFromType=1, which
            // appendLocalFromType can add, makes the detail page close when a chat is started from
            // it.
            final String interviewId = MapUtils.getValue(params, "interviewid");
            final String localFromType = MapUtils.getValue(params, "localFromType");
            final String securityId = MapUtils.getValue(params, "securityId");
            final String from = MapUtils.getValue(params, "from");
            final String source = MapUtils.getValue(params, "source");
            final String arrived = MapUtils.getValue(params, "arrived");
            openInterviewParams(LText.getLong(interviewId), LText.getInt(localFromType), securityId, from, source, arrived);
        } else if (isOpenMain()) {// 切换到当前类型的首页，若当前在后台，则切换到前台
            final String tab = MapUtils.getValue(params, "tab");
            final String tag = MapUtils.getValue(params, "tag");
            final String jobId = MapUtils.getValue(params, "jobId");
            final String expectId = MapUtils.getValue(params, "expectId");
            final String src = MapUtils.getValue(params, "src");
            // Job and expect ids default to 0 and are trimmed before parsing, so stray spaces from
            // the sender do not turn a valid id into an unparseable string.
            long enterJobId = 0L;
            long enterExpectId = 0L;
            if (!TextUtils.isEmpty(jobId)) {
                enterJobId = LText.getLong(jobId.trim());
            }
            if (!TextUtils.isEmpty(expectId)) {
                enterExpectId = LText.getLong(expectId.trim());
            }

            final String subtabStr = MapUtils.getValue(params, "subtab");
            int subtab = LText.getInt(subtabStr);
            String action = MapUtils.getValue(params, "action");
            String subtabId = MapUtils.getValue(params, "subtabId");
            // tab=1 with action=notice opens a system notice instead of switching tabs. The early
            // return also skips the sid tracking at the end.
            if (LText.getInt(tab) == 1 && LText.equal(action, "notice")) {
                GetRouter.openSystemNotice(context, LText.getLong(subtabId));
                return;
            }
            // A positive tag takes precedence over tab and subtab: it always switches to tab 2 and
            // maps the tag through mapSourceType. Example: tag=4 maps to forwardTab 0, and
            // sendProtocolResult logs source 2; tag=8 maps to 3, which logs source 0.
            if (LText.getInt(tag) > 0) { // 打开对应的Tab
                sendProtocolResult(2, 1, mapSourceType(LText.getInt(tag)), enterJobId, enterExpectId, 0);
            } else {
                sendProtocolResult(LText.getInt(tab), -1, -1, enterJobId, enterExpectId, subtab);
            }
            // greenSeed runs a LoginHelper after the tab switch. Its callback broadcasts a student
            // role switch and shows any message it receives; onFinish does nothing.
            if (TextUtils.equals(src, "greenSeed")) {
                LoginHelper loginHelper = new LoginHelper();
                loginHelper.setCallback(new LoginHelper.LoginCallback() {
                    @Override
                    public void onResult(boolean success, String msg) {
                        Intent intent = new Intent(AppConstants.RECEIVER_STUDENT_ROLE_SWITCH);
                        BroadcastUtils.sendBroadcast(context, intent);
                        if (!LText.empty(msg)) {
                            ToastUtils.showText(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                loginHelper.builder();
            }
        } else if (isOpenCompanyName()) {
            // 完善职位信息页-公司名称点击事件
            String sourceType = getParam("sourceType");
            // A missing sourceType is sent to the brand-detail request as "0".
            if (TextUtils.isEmpty(sourceType)) {
                sourceType = "0";
            }
            final String hideNotChangeCom = MapUtils.getValue(params, "hideNotChangeCom");
            openCompanyMatchFromType(sourceType, LText.getInt(hideNotChangeCom));
        } else if (isOpenCouponPage()) {
            openCouponPage(); // 奖券
        } else if (isInterviewList()) {
            final String status = MapUtils.getValue(params, "status");
            openInterviewList(LText.getInt(status));
        } else if (isTelecall()) {
            // The phone value is not decoded and goes straight to callPhone, which ignores an
            // empty value.
            callPhone(getParam("phone"));
        } else if (isJobEdit()) {
            final String jid = MapUtils.getValue(params, "jid");
            openJobEdit(LText.getLong(jid));
        } else if (isOpenToolSmall()) {
            final String tab = MapUtils.getValue(params, "tab");
            final boolean isBackF3 = LText.getInt(params.get("isBackF3")) == 1;
            openMyGet(LText.getInt(tab), isBackF3);
        } else if (isOpenContacting()) {
            openContacting();
        } else if (isOpenExpectManager()) {
            openExpectManager();
        } else if (isOpenBzBag()) {
            openBzBag();
        } else if (isOpenAttachmentResume()) {
            openAttachmentResume();
        } else if (isOpenInterest()) {
            openInterestList();
        } else if (isOpenCompanyInfo()) {
            openCompanyInfoPage();
        } else if (isOpenEditCompany()) {
            String brandId = getParam("brandid");
            openBrandManage(LText.getLong(brandId));
        } else if (isOpenNotifyInterest()) {
            String anchor = getParam("anchor");
            if (UserManager.isBoss()) {
                // The anchor is stored in InteractCache slot 0 before the tab broadcast, so the
                // interaction page can read it when it opens. Boss and geek take the same path
                // here, tab 2 with sub-page 0.
                InteractCache.getInstance().putCachedString(0, anchor);
                openMainWithProtocol(2, 1, 0);
            }
            if (UserManager.isGeek()) {
                InteractCache.getInstance().putCachedString(0, anchor);
                openMainWithProtocol(2, 1, 0);
            }
        } else if (isOpenViewed()) {
            String anchor = getParam("anchor");
            if (UserManager.isGeek()) {
                // Slot 1 and sub-page 1 are used for both roles, mirroring the branch above.
                InteractCache.getInstance().putCachedString(1, anchor);
                openMainWithProtocol(2, 1, 1);
            }
            if (UserManager.isBoss()) {
                InteractCache.getInstance().putCachedString(1, anchor);
                openMainWithProtocol(2, 1, 1);
            }
        } else if (isOpenNew()) {
            String anchor = getParam("anchor");
            if (UserManager.isBoss()) {
                // This action splits by role: bosses use slot and sub-page 2, geeks slot and
                // sub-page 3. In sendProtocolResult forwardTab 3 has no case, so the geek path
                // logs source 0.
                InteractCache.getInstance().putCachedString(2, anchor);
                openMainWithProtocol(2, 1, 2);
            }
            if (UserManager.isGeek()) {
                InteractCache.getInstance().putCachedString(3, anchor);
                openMainWithProtocol(2, 1, 3);
            }
        } else if (isOpenAttentionList()) {
            openAllTopContact();
        } else if (isEditUserDesc()) {
            openAdvantageEdit();
        } else if (isBeanDetail()) {
            openBeanDetail();
        } else if (isOpenPreAuthExchange()) {
            openPreAuthExchange();
        } else if (isAcceptPreAuthExchange()) {
            acceptPreAuthExchange();
        } else if (isRejectAuthExchange()) {
            rejectAuthExchange();
        } else if (isResetExchangeAuth()) {
            resetExchangeAuth();
        } else if (isOpenChatGuideSetting()) {
            openGreetingWords();
        } else if (isOpenFollowCompany()) {
            openCompanyPage(LText.getInt(MapUtils.getValue(params, "tab")));
        } else if (isWeixinPay()) {
            // data holds percent-encoded JSON with the payment fields that payWeixinOrder decodes
            // and parses.
            payWeixinOrder(MapUtils.getValue(params, "data"));
        } else if (isAutoReceiveRedEnvelope()) {
            openRedEnvelopeSettings();
        } else if (isVipPrivilegeDetail()) {
            final boolean isBackF3 = LText.getInt(params.get("isBackF3")) == 1;
            openGeekWebPage(MapUtils.getValue(params, "params"), isBackF3);
        } else if (isWithdraw()) {
            // Opened through the application context with the whole params map, which
            // WalletWithdrawActivity.fromParams reads itself.
            WalletWithdrawActivity.start(App.get(), WalletWithdrawActivity.fromParams(params));
        } else if (isJoinMediaInterview()) {
            // Nothing happens while CallStateUtils reports a busy call. This return also skips the
            // sid tracking.
            if (CallStateUtils.isBusy()) {
                return;
            }
            String mediaType = MapUtils.getValue(params, "mediaType");
            String mediaRoomId = MapUtils.getValue(params, "mediaRoomId");
            String inviteId = MapUtils.getValue(params, "inviteId");
            long friendId = LText.getLong(MapUtils.getValue(params, "friendId"));
            // Only mediaType "0" selects audio. Any other value, including a missing one, joins as
            // video.
            if (LText.equal(mediaType, "0")) {
                joinAudioInterview(mediaRoomId, inviteId, friendId);
            } else {
                joinVideoInterview(mediaRoomId, inviteId, friendId);
            }
        } else if (matchesAction("openSwitchIdentify")) {
            openSwitchIdentity();
        } else if (matchesAction("chatMsg")) {
            Intent intent = new Intent(App.get(), ChatMateActivity.class);
            long shareId = 0L;
            long bossId = 0L;
            long geekId = 0L;
            // All three ids are parsed inside one try block, so the first bad value stops the
            // rest. Example: a numeric shareId with a missing bossId keeps the shareId and leaves
            // both bossId and geekId at 0. The chat screen opens regardless, with NEW_TASK because
            // it starts from the application context.
            try {
                shareId = Long.parseLong(params.get("shareId"));
                bossId = Long.parseLong(params.get("bossId"));
                geekId = Long.parseLong(params.get("geekId"));
            } catch (Exception e) {
                Log.e("TYPE_TRANSMIT_HISTORY", "TYPE_TRANSMIT_HISTORY = \u53c2\u6570\u9519\u8bef");
            }
            intent.putExtra(AppConstants.DATA_SHARE_ID, shareId);
            intent.putExtra(AppConstants.DATA_TITLE, params.get("naviTitle"));
            intent.putExtra(AppConstants.DATA_BOSS_ID, bossId);
            intent.putExtra("com.mitera.bradelia.FRIEND_USER_ID", geekId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } else if (isMateShareList()) {
            Intent intent = new Intent(App.get(), ColleagueShareGeekListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(App.get(), intent);
        } else if (isOpenPrivacy()) {
            Intent intent = new Intent(App.get(), PrivacySettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(App.get(), intent);
        } else if (isViewGeek()) {
            openViewGeek();
        } else if (isAddSpecifyExpect()) {
            openAddSpecifyExpect();
        } else if (isPrivacyMaskCompany()) {
            Intent intent = new Intent(context, ShieldCompanyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(context, intent);
        } else if (isBlockChatBag()) {
            openBlockChatBag();
        } else if (isUpdatePassword()) {
            Intent intent = new Intent(context, ChangePasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(context, intent);
        } else if (isHunterChatSetting()) {
            Intent intent = new Intent(context, HeadHunterSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(context, intent);
        } else if (matchesAction("bossprofile")) {
            // Opens the user's own home page: bosses by uid, geeks through GeekHomePageLauncher
            // with source 7. Any other role does nothing.
            if (UserManager.isBoss()) {
                BossHomePageActivity3.start(context, UserManager.getUid());
            } else if (UserManager.isGeek()) {
                GeekHomePageLauncher.openGeekHomeById(LBase.getContext(), UserManager.getUid(), 7);
            }
        } else if (isGroupChatRoom()) {
            String groupId = MapUtils.getValue(params, "groupId");
            String gid = MapUtils.getValue(params, "gid");
            // groupId is parsed to a long and gid is passed as given; the source key is forwarded
            // unparsed.
            GroupChatActivity.start(context, LText.getLong(groupId), gid, MapUtils.getValue(params, "source"));
        } else if (isGroupView()) {
            String groupId = MapUtils.getValue(params, "groupId");
            String gid = MapUtils.getValue(params, "gid");
            GroupMaterialActivity.start(context, LText.getLong(groupId), gid, 3);
            // Reports the group card view with the group id and a fixed p2 of "3", matching the
            // page mode passed just above.
            AnalyticsTracker.create().setAction("group-card").put("p", String.valueOf(groupId))
                    .put("p2", "3").save();
        } else if (isGroupUserInfo()) {
            String groupId = MapUtils.getValue(params, "groupId");
            String userId = MapUtils.getValue(params, "userId");
            String gid = MapUtils.getValue(params, "gid");
            String uid = MapUtils.getValue(params, "uid");
            GroupChatUserCardActivity.start(context, LText.getLong(userId), uid, LText.getLong(groupId), gid);
        } else if (isGroupInvite()) {
            String groupId = MapUtils.getValue(params, "groupId");
            String gid = MapUtils.getValue(params, "gid");
            // groupId must be a numeric string here, because Long.parseLong throws
            // NumberFormatException otherwise.
            InviteMemberActivity.start(context, Long.parseLong(groupId), gid);
            AnalyticsTracker.create().setAction("group-invite").put("p", groupId).put("p2", "1").save();
        } else if (isOpenCommonWords()) {
            String text = MapUtils.getValue(params, "text");
            // Text that is already a saved quick reply only shows a toast and returns, so no
            // duplicate is sent to the server.
            if (ClipboardMonitor.getInstance().isQuickReply(text)) {
                ToastUtils.showText("\u8be5\u5e38\u7528\u8bed\u5df2\u7ecf\u6dfb\u52a0");
                return;
            }
            QuickReplyManager replyManager = new QuickReplyManager();
            NewQuickReplyBean replyBean = new NewQuickReplyBean();
            replyBean.content = text;
            replyManager.add(replyBean, new ResponseCallback() {
                @Override
                public void onResult(Response2 result, boolean success, boolean post) {
                    // Result code 0 means the reply was added. The clipboard is then checked: if
                    // its first item's text equals the new reply, the source is logged as 1,
                    // meaning it came from the clipboard; otherwise it stays 2.
                    if (result.getCode() == 0) {
                        ToastUtils.showText("\u6dfb\u52a0\u5e38\u7528\u8bed\u6210\u529f");
                        int appendSource = 2;
                        ClipData primaryClip = ((ClipboardManager) App.get()
                                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                        if (primaryClip != null) {
                            ClipData.Item itemAt = primaryClip.getItemAt(0);
                            if (itemAt != null && itemAt.getText() != null) {
                                String clipText = itemAt.getText().toString();
                                if (LText.equal(replyBean.content, clipText)) {
                                    appendSource = 1;
                                }
                            }
                        }
                        AnalyticsTracker.create().setAction("quick-answer-append").put("p", "" + appendSource)
                                .put("p2", "" + replyBean.fastReplyId).send();
                    } else {
                        ToastUtils.showText(result.getMessage());
                    }
                }
            }, false, 4);
        } else if (isOpenMiniProgram()) {
            String name = params.get("name");
            String path = params.get("path");
            // name and path are read raw from the map, without decoding, and handed to
            // MiniProgramHelper with the flag true.
            MiniProgramHelper.open(context, name, path, true);
        } else if (isFriendChatSetting()) {
            String friendId = params.get("friendId");
            String from = params.get("from");
            // The contact is looked up by friend id, current role and source 0. The result, which
            // may be null, is passed to the settings screen as is.
            ContactBean contactBean = ContactManager.getInstance()
                    .findContact(LText.getLong(friendId), UserManager.getUserRole().get(), 0);
            ChatSettingsActivity.start(context, contactBean, from);
        } else if (isOpenFastGeekMsgSetting()) {
            ChatAppletSettingActivity.start(context);
        } else if (isAgentAvatar()) {
            // Acts only for agent accounts; any other role gets no feedback.
            if (UserManager.isAgent()) {
                BossViewNavigator.openEditInfo(context);
            }
        } else if (isRemarkFriend()) {
            String friendId = params.get("friendId");
            int source = LText.getInt(params.get("source"));
            ContactBean contactBean = ContactManager.getInstance()
                    .findContact(LText.getLong(friendId), UserManager.getUserRole().get(), 0);
            if (UserManager.isBoss()) {
                // Only bosses see the remark dialog, and it requires an Activity context because
                // of the cast.
                RemarkFriendDialog remarkDialog = new RemarkFriendDialog((Activity) context, contactBean);
                remarkDialog.setSource(source);
                remarkDialog.show();
            }
        } else if (isExpectEdit()) {
            openJobIntentEdit(MapUtils.getValue(params, "pid"));
        } else if (isInterviewUnanswered()) {
            // Reports the click with p=1 before opening the boss interview results page; other
            // roles get nothing.
            if (UserManager.isBoss()) {
                AnalyticsTracker.create().setAction("detail-interview-result")
                        .put("p", String.valueOf(1)).send();
                InterviewRouter.openResult(context);
            }
        } else if (isOpenTopic()) {
            String topicId = MapUtils.getValue(params, "topicId");
            String topicType = MapUtils.getValue(params, "topicType");
            TrendListActivity.start(context, LText.getLong(topicId), LText.getInt(topicType));
        } else if (isOpenHomePage()) {
            String userId = MapUtils.getValue(params, "userId");
            String identity = MapUtils.getValue(params, "identity");
            // Without both identity and userId the user's own home page opens. Bosses go to their
            // own boss page. For geeks, tabType 0 opens type 0, 1 opens type 4, and any other
            // value opens type 1. Example: a geek with tabType=1 calls openGeekHomeByType(context,
            // 4, uid).
            if (LText.empty(identity) || LText.empty(userId)) {
                if (UserManager.isBoss()) {
                    BossHomePageActivity3.start(context, UserManager.getUid());
                } else {
                    int tabType = LText.getInt(MapUtils.getValue(params, "tabType"));
                    if (tabType == 0) {
                        GeekHomePageLauncher.openGeekHomeByType(context, 0, UserManager.getUid());
                    } else if (tabType == 1) {
                        GeekHomePageLauncher.openGeekHomeByType(context, 4, UserManager.getUid());
                    } else {
                        GeekHomePageLauncher.openGeekHomeByType(context, 1, UserManager.getUid());
                    }
                }
                return;
            }
            long homeUserId = LText.getLong(userId);
            // identity is compared with the boss role's numeric value as a string; anything else
            // opens a geek page. A user id of 0 or below falls back to the current user.
            if (String.valueOf(ROLE.BOSS.get()).equals(identity)) {
                BossHomePageActivity3.start(context, homeUserId <= 0L ? UserManager.getUid() : homeUserId);
            } else {
                GeekHomePageLauncher.openGeekHomeById(context, homeUserId <= 0L ? UserManager.getUid() : homeUserId, 7);
            }
        } else if (isGeekHomePage()) {
            String geekId = MapUtils.getValue(params, "geekId");
            GeekHomePageLauncher.openGeekHomeById(context, LText.getLong(geekId), 7);
        } else if (isOpenFeed()) {
            String feedId = MapUtils.getValue(params, "feedId");
            String feedType = MapUtils.getValue(params, "feedType");
            String commentId = MapUtils.getValue(params, "commentId");
            String type = MapUtils.getValue(params, "type");
            // Only the feed id, feed type and comment id are used. The page always opens with the
            // flag false and the value 0.
            TrendDetailActivity.start(context, LText.getLong(feedId), LText.getInt(feedType), LText.getLong(commentId),
                    false, 0);
        } else if (isInterviewResult()) {
            String interviewId = MapUtils.getValue(params, "interviewid");
            String from = MapUtils.getValue(params, "from");
            // An empty interview id returns before Long.parseLong, which needs a numeric string.
            // Geeks open the detail page with from 2 and the given from as apiFrom; other roles
            // get an InterviewResultDialog built for the id.
            if (TextUtils.isEmpty(interviewId)) {
                return;
            }
            if (UserManager.isGeek()) {
                InterviewParams interviewParams = new InterviewParams();
                interviewParams.interviewId = Long.parseLong(interviewId);
                interviewParams.securityId = "";
                interviewParams.from = 2;
                interviewParams.apiFrom = from;
                InterviewRouter.openDetail(context, interviewParams);
            } else {
                new InterviewResultDialog((Activity) context, Long.parseLong(interviewId));
            }
        } else if (isCreateFeed()) {
            String topic = MapUtils.getValue(params, "topic");
            String title = MapUtils.getValue(params, "title");
            String linkIcon = MapUtils.getValue(params, "linkIcon");
            String linkTitle = MapUtils.getValue(params, "linkTitle");
            String link = MapUtils.getValue(params, "link");
            String feedType = MapUtils.getValue(params, "feedType");
            try {
                // Each text field is URL-decoded as UTF-8 and a missing one becomes "". feedType
                // is passed on raw.
                PostActivity.launch(context, topic == null ? "" : URLDecoder.decode(topic, "UTF-8"),
                        title == null ? "" : URLDecoder.decode(title, "UTF-8"),
                        linkIcon == null ? "" : URLDecoder.decode(linkIcon, "UTF-8"),
                        linkTitle == null ? "" : URLDecoder.decode(linkTitle, "UTF-8"),
                        link != null ? URLDecoder.decode(link, "UTF-8") : "", feedType);
            } catch (UnsupportedEncodingException e) {
                L.e("ZPManager", e.getMessage());
            }
        } else if (isOpenInterviewShareDetail()) {
            String interviewId = MapUtils.getValue(params, "interviewId");
            String interviewType = MapUtils.getValue(params, "interviewType");
            // The shared invitation page opens only from an Activity; otherwise the request is
            // just logged.
            if (context instanceof Activity) {
                InterviewRouter.openCoopInvitation(context, interviewId, interviewType);
            } else {
                L.d("ZPManager", "context should be an Activity");
            }
        } else if (isBrandWelfare()) {
            CompleteWelfareActivity.start(context);
        } else if (isOpenCompanyHomepage()) {
            String brandId = MapUtils.getValue(params, "brandId");
            String selectedType = MapUtils.getValue(params, "selectedType");
            String lid = MapUtils.getValue(params, "lid");
            String securityId = MapUtils.getValue(params, "securityId");
            // When the brand is the boss's own first brand the own-company variant opens, with
            // index 4; any other brand opens the visitor variant. Both get from 1.
            if (isCurrentBrand(LText.getLong(brandId))) {
                CompanyHomeBuilder.builder().setLid(lid).setBrandId(LText.getLong(brandId))
                        .setSelectedType(LText.getInt(selectedType)).setIndex(4).setFrom(1).setSecurityId(securityId)
                        .setContext(context).launchForOwn();
            } else {
                CompanyHomeBuilder.builder().setLid(lid).setBrandId(LText.getLong(brandId))
                        .setSelectedType(LText.getInt(selectedType)).setFrom(1).setSecurityId(securityId)
                        .setContext(context).launch();
            }
        } else if (isOpenWeixinNotifySetting()) {
            // The page opens only while SwitchManager.isSwitch35On() is true; otherwise the action
            // does nothing and the sid tracking is skipped.
            if (!SwitchManager.isSwitch35On()) {
                return;
            }
            WechatGuideSettingsActivity.start(context);
        } else if (isNotifySetting()) {
            NotifySettingsActivity.launch(context);
        } else if (isAggregation()) {
            String aggregationId = MapUtils.getValue(params, "aggregationId");
            String securityId = MapUtils.getValue(params, "securityId");
            CompanyRouter.openAggregation(context, aggregationId, "", "", securityId);
        } else if (isBzbConfirm()) {
            PayNewActivity.start(context, MapUtils.getValue(params, "bzbParam"));
        } else if (isCompleteBrand()) {
            UserBean userBean = UserManager.getLoginUser();
            BossInfoBean bossInfo;
            // Without a logged-in boss record the action returns silently.
            if (userBean != null) {
                bossInfo = userBean.bossInfo;
            } else {
                bossInfo = null;
            }
            if (bossInfo == null) {
                return;
            }
            // The company page opens only when basic info is complete, the certification value is
            // 3 (the same value openAuthManager treats as already certified) and at least one
            // brand exists. Otherwise HomePageNotOpenActivity is shown.
            if (UserManager.isBasicInfoComplete(userBean) && bossInfo.certification == 3
                    && LList.getElement(bossInfo.brandList, 0) != null) {
                CompleteCompanyMainActivity.start(context);
            } else {
                Intent intent = new Intent(context, HomePageNotOpenActivity.class);
                ActivityUtils.startActivity(context, intent);
            }
        } else if (isPerfectProfile()) {
            if (UserManager.isBoss()) {
                // steps defaults to 0, which only shows a toast. 1 and 2 open the matching
                // completion page, and any other value is logged. Roles other than boss do
                // nothing.
                int steps = LText.getInt(MapUtils.getValue(params, "steps"), 0);
                if (steps == 0) {
                    ToastUtils.showText("\u4e3b\u9875\u5df2\u5b8c\u5584");
                } else if (steps == 1) {
                    BossHomePageComplete1Activity.start(context);
                } else if (steps == 2) {
                    BossHomePageComplete2Activity.start(context);
                } else {
                    L.e("ZPManager", "isPerfectProfile, step = " + steps);
                }
            }
        } else if (isStudyAbroadZone()) {
            if (UserManager.isGeek()) {
                // Geek only; the zone id goes into StudyAbroadActivity's intent and the screen
                // opens with the expand animation.
                int zoneId = LText.getInt(MapUtils.getValue(params, "zoneId"));
                ActivityUtils.startActivityWithAnim(context, StudyAbroadActivity.createIntent(context, zoneId), ActivityUtils.ANIM_EXTEND);
            }
        } else if (isSmsNotice()) {
            showBlockOption(MapUtils.getValue(params, "securityId"));
        } else if (isVolunteerAddGuide()) {
            ActivityUtils.startActivity(context, VolunteerIntroActivity.createIntent(context));
        } else if (isArrangeVideoInterview()) {
            if (UserManager.isBoss()) {
                // For a boss the geek's contact is looked up first. If it records an interview
                // status of 0 or more and a non-empty protocol, that protocol is handled
                // recursively instead of starting a new request. The click is reported with p3 8
                // on both paths.
                String geekId = params.get("geekId");
                ContactBean contactBean = ContactManager.getInstance()
                        .findContact(LText.getLong(geekId), UserManager.getUserRole().get(), 0);
                if (contactBean != null && contactBean.currentInterviewStatus >= 0
                        && !LText.empty(contactBean.currentInterviewProtocol)) {
                    new ProtocolHandler(context, contactBean.currentInterviewProtocol).handle();
                } else {
                    VideoInterviewManager avInterviewManager = new VideoInterviewManager(context);
                    avInterviewManager.setContactId(LText.getLong(geekId));
                    avInterviewManager.requestVideoInterview();
                }
                AnalyticsTracker.create().setAction("chat-nlp-remind-click").put("p", "" + geekId)
                        .put("p3", String.valueOf(8)).send();
            } else {
                ToastUtils.showText(context, " \u8bf7\u5207\u6362Boss\u8eab\u4efd");
            }
        } else if (isAdvancedSearchResults()) {
            String source = MapUtils.getValue(params, "source");
            String keyword = MapUtils.getValue(params, "keyword");
            // The keyword is UTF-8 decoded; a failed decode keeps the raw text. When it is
            // non-empty it becomes the only company-name query, with query type "x", and is also
            // passed as separate extras. The page starts for a result with request code 1.
            if (keyword != null) {
                try {
                    keyword = URLDecoder.decode(keyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            Intent intent = new Intent(context, SearchAdvancedResultActivity.class);
            AdvancedSearchBean searchBean = new AdvancedSearchBean();
            searchBean.companyNames.clear();
            if (!TextUtils.isEmpty(keyword)) {
                searchBean.companyNames.add(new AdvancedSearchBean.PQuery("x", keyword));
                intent.putExtra(AppConstants.DATA_KEYWORD, keyword);
                intent.putExtra(AppConstants.DATA_KEYWORD_TYPE, "x");
            }
            intent.putExtra(AppConstants.DATA_ENTITY, searchBean);
            intent.putExtra(AppConstants.DATA_FROM, LText.getInt(source));
            ActivityUtils.startActivityForResult(context, intent, 1);
        } else if (isBeanOwnedHistory()) {
            PageRouter.openPurchaseRecord(context);
        } else if (isOpenTitle()) {
            if (UserManager.isBoss()) {
                // Boss only, with an Activity cast; the jump is also written to TLog.
                InformationNavigator.openMyTitle((Activity) context);
                TLog.info("zl_log",
                        "ZPManager: \u534f\u8bae\u8df3\u8f6c\u5230\u6211\u7684\u804c\u52a1");
            }
        } else if (isBaseInfo()) {
            String action = MapUtils.getValue(params, "action");
            String source = MapUtils.getValue(params, "source");
            // Only geeks open the info editor. action=1 becomes its boolean flag and source is
            // parsed to an int; for bosses the call is just logged.
            int actionValue = LText.getInt(action);
            if (UserManager.isGeek()) {
                GeekInfoEditActivity.start(actionValue == 1, context, LText.getInt(source));
            } else {
                L.d("ZPManager", "Boss\u7aef\u6682\u4e0d\u652f\u6301");
            }
        } else if (isClosePanel()) {
            String panelType = MapUtils.getValue(params, "panelType");
            // Fire-and-forget close report: only a failure is logged, and success changes nothing
            // locally.
            GeekPanelCloseRequest request = new GeekPanelCloseRequest(new ApiRequestCallback<GeekPanelCloseResponse>() {
                @Override
                public void onFailed(HttpError error) {
                    L.e("ZPManager", error.getErrorReason());
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSuccess(RequestExtras<GeekPanelCloseResponse> data) {
                }
            });
            request.panelType = panelType;
            HttpLauncher.execute(request);
        } else if (isResumeSuggest()) {
            ResumeDiagnoseResultActivity.start(context);
        } else if (isGreetingQuestionGuide()) {
            BossGreetingQuestionReplyFeatureOverviewActivity.start(context, true);
        } else if (isLogoutSetting()) {
            GeneralSettingsActivity.start(context);
        } else if (isWxBindingSetting()) {
            ActivityUtils.startActivity(context,
                    new Intent(context, BindWechatSettingActivity.class));
        } else if (isInterviewRecord()) {
            // Opens the full interview list for the current role: bosses get the boss list,
            // everyone else the geek list.
            if (UserManager.isBoss()) {
                InterviewRouter.openBossAll(context);
            } else {
                InterviewRouter.openGeekAll(context);
            }
        } else if (isBzbDetail()) {
            PageRouter.openZdMine(context);
        } else if (isTransferCustomer()) {
            ChangeCustomerView.showDefault();
        } else if (isBaseInfoBoss()) {
            if (UserManager.isBoss()) {
                BossViewNavigator.openEditInfo(context);
            }
        } else if (isBeanDetailBoss()) {
            PageRouter.openZdDealList(context);
        } else if (isChangeLoginPhone()) {
            Intent intent = new Intent(context, ChangeMobileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(context, intent);
        } else if (isUpdateWorkDate()) {
            openProblemResume(LText.getInt(MapUtils.getValue(params, "type")), LText.getInt(MapUtils.getValue(params, "entrance")));
        } else if (isEditWorkTaste()) {
            if (UserManager.isBoss()) {
                // Boss only. The add page opens first, then a click report is sent with the parsed
                // groupId and an empty callback, so the page does not wait for the server.
                int src = LText.getInt(MapUtils.getValue(params, "src"));
                int groupId = LText.getInt(MapUtils.getValue(params, "groupId"));
                CompanyWorkExpAddActivity.start(context, src);
                BrandTasteGuideClickRequest request = new BrandTasteGuideClickRequest(new ApiRequestCallback<BrandTasteGuideResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailed(HttpError error) {
                    }

                    @Override
                    public void onSuccess(RequestExtras<BrandTasteGuideResponse> data) {
                    }
                });
                request.groupId = groupId;
                request.execute();
            }
        } else if (isEditWorkFeelingUserInfo()) {
            if (params == null) {
                return;
            }
            String posiName = params.get("posiName");
            String year = params.get("year");
            String month = params.get("month");
            String workTasteId = params.get("workTasteId");
            String source = params.get("source");
            // posiName is decoded only when it contains "%", so already-plain text is not decoded
            // a second time.
            if (posiName != null && posiName.contains("%")) {
                try {
                    posiName = URLDecoder.decode(posiName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            WorkExpBean workExpBean = new WorkExpBean();
            // An empty id or source becomes 0; otherwise Integer.valueOf and Long.valueOf need
            // numeric strings. hireDate joins year and month with "-" only when a month is
            // present. Example: year "Y" and month "M" give "Y-M"; without a month it is just "Y".
            workExpBean.id = workTasteId != null && !TextUtils.isEmpty(workTasteId) ? Long.valueOf(workTasteId) : 0L;
            workExpBean.hireDate = year + (!TextUtils.isEmpty(month) ? "-" + month : "");
            workExpBean.useTitile = posiName;
            workExpBean.source = source != null && !TextUtils.isEmpty(source) ? Integer.valueOf(source) : 0;
            CompanyWorkExpEditTimeActivity.start(context, workExpBean);
        } else if (isGeekApplyInterview()) {
            String friendSource = MapUtils.getValue(params, "friendSource");
            long friendId = LText.getLong(MapUtils.getValue(params, "friendId"));
            // The contact is resolved with the given friendSource. The result, which may be null,
            // goes straight to the apply screen.
            ContactBean contactBean = ContactManager.getInstance()
                    .findContact(friendId, UserManager.getUserRole().get(), LText.getInt(friendSource));
            GeekInterviewCreateActivity.start(context, contactBean);
        } else if (isBossInviteInterview()) {
            long friendId = LText.getLong(MapUtils.getValue(params, "friendId"));
            long appointmentTime = LText.getLong(MapUtils.getValue(params, "appointmentTime"));
            String friendSource = MapUtils.getValue(params, "friendSource");
            String securityId = MapUtils.getValue(params, "securityId");
            String dzInterviewId = MapUtils.getValue(params, "dzInterviewId");
            ContactBean contactBean = ContactManager.getInstance()
                    .findContact(friendId, UserManager.getUserRole().get(), LText.getInt(friendSource));
            BossGetGeekInterviewDetailRequest request = new BossGetGeekInterviewDetailRequest(new ApiRequestCallback<GetInterviewDetailResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(RequestExtras<GetInterviewDetailResponse> data) {
                    GetInterviewDetailResponse response = data.value;
                    // bizCode 100156 opens a new invitation page with the appointment time and the
                    // geek's apply info, which stays null when the response carries none. Any
                    // other code opens the existing interview from response.interviewDetail, with
                    // from 2 and apiFrom "6".
                    if (response.bizCode == 100156) {
                        String applyTip;
                        String applyAddition;
                        if (response.geekApplyInfo != null) {
                            applyAddition = response.geekApplyInfo.applyAddition;
                            applyTip = response.geekApplyInfo.applyTip;
                        } else {
                            applyAddition = null;
                            applyTip = null;
                        }
                        InterviewCreateActivity2.start(context, contactBean, appointmentTime, false, 2, applyAddition,
                                applyTip);
                    } else {
                        InterviewParams interviewParams = new InterviewParams();
                        interviewParams.interviewId = response.interviewDetail.interviewId;
                        interviewParams.securityId = response.interviewDetail.securityId;
                        interviewParams.isFinishActivityWhenStartChat = true;
                        interviewParams.from = 2;
                        interviewParams.apiFrom = "6";
                        InterviewRouter.openDetail(context, interviewParams);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }

                @Override
                public void onComplete() {
                }
            });
            // The request sends interview id 0, the security id (or "" when missing) and the fixed
            // from value "6"; the server decides between the two outcomes above.
            request.interviewId = 0L;
            request.securityId = !TextUtils.isEmpty(securityId) ? "" + securityId : "";
            request.from = "6";
            HttpLauncher.execute(request);
        } else if (isGeekVipBzbSuccess()) {
            // Closes the current activity through ActivityUtils.finishActivity; no page is opened.
            ActivityUtils.finishActivity(context);
        } else if (isBrandTopicFeed()) {
            // The brand id comes from UserManager, not from the URL.
            GetRouter.openBrandTopicFeed(context, String.valueOf(UserManager.getBrandId()), 0, 1);
        } else if (isGeekVipDetail()) {
            String encryptPriceId = MapUtils.getValue(params, "encryptPriceId");
            String productType = MapUtils.getValue(params, "productType");
            String source = MapUtils.getValue(params, "source");
            PayBusinessCenterActivity.start(context, PayParams2.getGeekVipPayParams(encryptPriceId, productType, source));
        } else if (isSkillsPerfect()) {
            String jobId = MapUtils.getValue(params, "jobId");
            String source = MapUtils.getValue(params, "source");
            String jobType = MapUtils.getValue(params, "jobType");
            // The skills page starts for a result with request code 0; jobId is parsed to a long
            // and source passes through as text.
            SubPageTransferActivity.startForResult(context, ZPPositionSKillFragment.class,
                    ZPPositionSKillFragment.buildArguments(LText.getLong(jobId), source), 0);
        } else if (isOpenInteraction()) {
            String tag = MapUtils.getValue(params, "tag");
            boolean isTag8 = "8".equals(tag);
            boolean isTag4 = "4".equals(tag);
            boolean isTag3 = "3".equals(tag);
            boolean isTag2 = "2".equals(tag);
            // For bosses, tag 8 opens interact page 3, 4 opens 0, 3 opens 2 and 2 opens 1. For
            // other roles, 4 opens 0, 3 opens 3 and 2 opens 1, and tag 8 opens nothing.
            if (UserManager.isBoss()) {
                if (isTag8) {
                    BossViewNavigator.openInteract(context, 3);
                }
                if (isTag4) {
                    BossViewNavigator.openInteract(context, 0);
                }
                if (isTag3) {
                    BossViewNavigator.openInteract(context, 2);
                }
                if (isTag2) {
                    BossViewNavigator.openInteract(context, 1);
                }
            } else if (isTag4) {
                InteractRouter.openInteractionTab(context, 0);
            } else if (isTag3) {
                InteractRouter.openInteractionTab(context, 3);
            } else if (isTag2) {
                InteractRouter.openInteractionTab(context, 1);
            }
            // The main screen is told to select index 1 for every tag, including one that matched
            // no page.
            Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
            intent.putExtra(AppConstants.DATA_INT, 1);
            context.sendBroadcast(intent);
        } else if (isDiscoverHome()) {
            String source = getParam("source");
            // The source is reported before the discover home opens.
            AnalyticsTracker.create().setAction("get-explore-home").put("p", source).send();
            GetRouter.openGetHome(context);
        } else if (isGetFeed() || isTopicFeed()) {
            String sceneId = MapUtils.getValue(params, "sceneId");
            String topicId = MapUtils.getValue(params, "topicId");
            String sourceType = MapUtils.getValue(params, "sourceType");
            String sceneExperimentId = MapUtils.getValue(params, "sceneExperimentId");
            String showIndex = MapUtils.getValue(params, "showIndex");
            String source = MapUtils.getValue(params, "source");
            String tab = MapUtils.getValue(params, "tab");
            // isGetFeed() also matches topicfeed, so showIndex=1 sends either action to the get
            // home with its source. Otherwise the builder receives every parsed value, with text
            // values unchanged.
            if (isGetFeed() && LText.equal(showIndex, "1")) {
                GetRouter.openGetHomeWithSource(context, source);
            } else {
                int tabIndex = LText.getInt(tab);
                GetRouter.openGet(context,
                        GetRouter.Get.obj().setSceneId(sceneId).setTopicId(topicId)
                                .setShowIndex(LText.getInt(showIndex)).setSourceType(LText.getInt(sourceType))
                                .setSourceText(source).setTab(tabIndex).setSceneExperimentId(sceneExperimentId));
            }
        } else if (isAnswerFeed()) {
            String questionId = MapUtils.getValue(params, "questionId");
            String sortType = MapUtils.getValue(params, "sortType");
            String source = MapUtils.getValue(params, "source");
            String sourceSymbol = MapUtils.getValue(params, "sourceSymbol");
            // A missing or empty questionId shows a toast and returns. Without sourceSymbol, or
            // with "0", the answer feed opens. "1" and "2" open the brand question with the
            // "myhome" source and backType 1 as a boolean. Any other symbol does nothing.
            if (questionId == null || "".equals(questionId)) {
                ToastUtils.showText("\u53c2\u6570\u9519\u8bef");
                return;
            }
            if (sourceSymbol == null) {
                GetRouter.openAnswerFeed(context, questionId, LText.getInt(sortType), source);
            } else if ("0".equals(sourceSymbol)) {
                GetRouter.openAnswerFeed(context, questionId, LText.getInt(sortType), source);
            } else if ("1".equals(sourceSymbol) || "2".equals(sourceSymbol)) {
                String brandId = MapUtils.getValue(params, "brandId");
                String backType = MapUtils.getValue(params, "backType");
                GetRouter.openBrandQuestion(context, questionId, brandId, "myhome",
                        LText.getInt(backType) == 1);
            }
        } else if (isPostContent()) {
            String postType = MapUtils.getValue(params, "postType");
            String contentId = MapUtils.getValue(params, "contentId");
            String topicName = MapUtils.getValue(params, "topicName");
            String lid = MapUtils.getValue(params, "lid");
            String from = MapUtils.getValue(params, "from");
            // A post opens only when contentId is present; otherwise an error toast is shown. The
            // post source type is fixed at 1.
            if (contentId != null) {
                GetRouter.openPost(context,
                        GetRouter.Post.obj().setPostType(LText.getInt(postType)).setContentId(contentId)
                                .setTopicName(topicName).setLid(lid).setPostSourceType(1)
                                .setFrom(LText.getInt(from)));
            } else {
                ToastUtils.showText("\u4e0d\u652f\u6301\u7684\u64cd\u4f5c");
            }
        } else if (isMyPost()) {
            String postType = MapUtils.getValue(params, "postType");
            GetRouter.openMyPost(context, LText.getInt(postType));
        } else if (isMyGet()) {
            // Only geeks open the page, with sourceType parsed to an int; every other role gets a
            // toast.
            if (UserManager.isGeek()) {
                String sourceType = MapUtils.getValue(params, "sourceType");
                GetRouter.openMyGet(context, LText.getInt(sourceType));
            } else {
                ToastUtils.showText("\u8bf7\u5207\u6362\u5230BOSS\u8eab\u4efd");
            }
        } else if (isContactMe()) {
            openContactMe();
        } else if (isFastContactAccept()) {
            AgreeContactPhoneRequest request = new AgreeContactPhoneRequest(new ApiRequestCallback<HttpResponse>() {
                @Override
                public void onStart() {
                    // The progress dialog is shown only when context is a BaseActivity, and
                    // onComplete dismisses it under the same check.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgressDialog("");
                    }
                }

                @Override
                public void onSuccess(RequestExtras<HttpResponse> data) {
                    ToastUtils.showText("\u5df2\u5c06\u60a8\u7684\u8054\u7cfb\u65b9\u5f0f\u544a\u77e5boss");
                }

                @Override
                public void onComplete() {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissProgressDialog();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }
            });
            request.friendId = LText.getLong(params.get("friendId"));
            HttpLauncher.execute(request);
        } else if (isFastContact()) {
            long friendId = LText.getLong(params.get("friendId"));
            // The contact must exist in the local store. A stored phone is dialled directly.
            // Otherwise a confirm dialog appears, an Activity context is required, and its
            // positive button fetches the number through requestContactPhone. That call also
            // stores the number on the contact, so the next fastContact dials without the dialog.
            ContactBean contactBean = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), 0);
            if (contactBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(contactBean.friendPhone)) {
                callPhone(contactBean.friendPhone);
            } else {
                AnalyticsTracker.create().setAction("push-call-exchange").putLong("p", contactBean.friendId)
                        .save();
                new DialogUtils.Builder((Activity) context).setDoubleButton().setCancelable(true)
                        .setDesc((CharSequence) "\u62e8\u6253\u540e\uff0c\u725b\u4eba\u5c06\u4f1a\u83b7\u5f97\u60a8\u7684\u8054\u7cfb\u65b9\u5f0f\u3002")
                        .setPositiveAction("\u540c\u610f\u5e76\u62e8\u6253", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestContactPhone(contactBean);
                                AnalyticsTracker.create().setAction("push-call-exchange-agree")
                                        .putLong("p", contactBean.friendId).save();
                            }
                        }).build().show();
            }
        } else if (isVipSettingList()) {
            BossVIPManagerActivity.start(context);
        } else if (isOpenFile()) {
            openFile();
        } else if (isSubscribeVideo()) {
            VideoInterviewManager avInterviewManager = new VideoInterviewManager(context);
            // Schedules a video interview for the contact whose id is in userId.
            avInterviewManager.setContactId(LText.getLong(MapUtils.getValue(params, "userId")));
            avInterviewManager.scheduleVideoInterview();
        } else if (isCallVideo()) {
            long userId = LText.getLong(MapUtils.getValue(params, "userId"));
            ContactBean contactBean = ContactManager.getInstance().findContact(userId, UserManager.getUserRole().get(), 0);
            // The call needs a stored contact and a history in which both sides have replied,
            // checked through the message DAO. Only then are RECORD_AUDIO and CAMERA requested,
            // which needs a FragmentActivity, and the result goes to onAvPermissionResult.
            if (contactBean == null) {
                ToastUtils.showText("\u597d\u53cb\u4fe1\u606f\u4e0d\u5b58\u5728");
                return;
            }
            if (!MessageDaoFactory.getMessageDao().hasBothReplied(contactBean.myId, contactBean.myRole, contactBean.friendId)) {
                ToastUtils.showText(context,
                        "\u53cc\u65b9\u6c9f\u901a\u56de\u590d\u540e\u624d\u53ef\u4f7f\u7528");
                return;
            }
            String[] permissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
            new PermissionRequester((FragmentActivity) context)
                    .requestPermissions(permissions, (audio, camera) -> onAvPermissionResult(audio, camera));
        } else if (isFilterMessage()) {
            // Geek only; other roles get no feedback.
            if (UserManager.isGeek()) {
                InconformityActivity.start(context);
            }
        } else if (isSearchBoss()) {
            openSearchBoss();
        } else if (isQuestionFeed()) {
            String sourceType = MapUtils.getValue(params, "sourceType");
            // Both question-feed actions pass actionType through, so the target page can tell
            // which of them opened it.
            GetRouter.openQuestionFeed(context, sourceType, actionType);
        } else if (isPeersQuestion()) {
            String source = MapUtils.getValue(params, "source");
            GetRouter.openQuestionFeed(context, source, actionType);
        } else if (isHotTopic()) {
            String source = MapUtils.getValue(params, "source");
            // hotTopic and hotQuestion share GetRouter.openHotList and are told apart only by
            // actionType.
            GetRouter.openHotList(context, actionType, source);
        } else if (isHotQuestion()) {
            String source = MapUtils.getValue(params, "source");
            GetRouter.openHotList(context, actionType, source);
        } else if (isCourseDetail()) {
            String courseId = MapUtils.getValue(params, "courseId");
            String lid = MapUtils.getValue(params, "lid");
            String source = MapUtils.getValue(params, "source");
            String tab = MapUtils.getValue(params, "tab");
            String resourceId = MapUtils.getValue(params, "resourceId");
            // tab is parsed to an int and courseId, source and resourceId pass through as text;
            // the fixed 10 is forwarded as given.
            GetRouter.openCourseDetail(context, courseId, LText.getInt(tab), 10, source, resourceId);
        } else if (isLiveRecruitList()) {
            if (UserManager.isBoss()) {
                LiveRouter.openOnlinePreach(context);
            } else {
                LiveRouter.openLiveRecruitList(context);
            }
        } else if (isLiveRecruitRoom()) {
            String liveRecordId = MapUtils.getValue(params, "liveRecordId");
            int source = LText.getInt(MapUtils.getValue(params, "source"));
            // Bosses open the anchor page only when liveRecordId is present. Everyone else opens
            // the audience page even when it is null.
            if (UserManager.isBoss()) {
                if (liveRecordId != null) {
                    LiveRouter.openAnchor(context, liveRecordId);
                }
            } else {
                LiveRouter.openAudience(context, liveRecordId, source);
            }
        } else if (isCourseLiveRecruitRoom()) {
            String liveRecordId = MapUtils.getValue(params, "liveRecordId");
            int source = LText.getInt(MapUtils.getValue(params, "source"));
            if (UserManager.isBoss()) {
                // For bosses the room type is decided by a server check in
                // checkAndOpenCourseLiveRoom; others go straight to the audience page.
                checkAndOpenCourseLiveRoom(liveRecordId, source);
            } else {
                LiveRouter.openLiveAudience(context, liveRecordId, source);
            }
        } else if (isOpenDirectCallSetting()) {
            openDirectCallSetting(LText.getInt(MapUtils.getValue(params, "source")));
        } else if (isUseDirectCall()) {
            useDirectCall(MapUtils.getValue(params, "securityId"), LText.getLong(MapUtils.getValue(params, "geekId")),
                    LText.getLong(MapUtils.getValue(params, "jobId")),
                    LText.getLong(MapUtils.getValue(params, "expectId")), MapUtils.getValue(params, "source"));
        } else if (isOpenQuickTopPhone()) {
            openQuickTopPhone(MapUtils.getValue(params, "securityId"), MapUtils.getValue(params, "source"));
        } else if (isDirectCall()) {
            String securityId = MapUtils.getValue(params, "securityId");
            String source = MapUtils.getValue(params, "source");
            openDirectCall(securityId, LText.getInt(MapUtils.getValue(params, "itemType")), source);
        } else if (isBrandTopicFeedDetail()) {
            // The three circle-content actions differ only in which id they pass and in the
            // trailing constant 1, 2 or 3. brandId and commentId are parsed for the first, while
            // the latter two keep commentId as text.
            long brandId = LText.getLong(MapUtils.getValue(params, "brandId"));
            String topicId = MapUtils.getValue(params, "topicId");
            long commentId = LText.getLong(MapUtils.getValue(params, "commentId"));
            CircleContentActivity718.start(context, brandId, "", topicId, commentId, 1);
        } else if (isQuestionDetail()) {
            long brandId = LText.getLong(MapUtils.getValue(params, "brandId"));
            String questionId = MapUtils.getValue(params, "questionId");
            String commentId = MapUtils.getValue(params, "commentId");
            CircleContentActivity718.startWithCommentId(context, brandId, "", questionId, commentId, 2);
        } else if (isAnswerDetail()) {
            long brandId = LText.getLong(MapUtils.getValue(params, "brandId"));
            String answerId = MapUtils.getValue(params, "answerId");
            String commentId = MapUtils.getValue(params, "commentId");
            CircleContentActivity718.startWithCommentId(context, brandId, "", answerId, commentId, 3);
        } else if (CustomerActionHandler.isHandledAction(actionType)) {
            new CustomerActionHandler(context).handleAction(url, actionType, params);
        } else if (isBeginJobTopExperiment()) {
            beginJobTopExperiment(LText.getLong(MapUtils.getValue(params, "jobId")));
        } else if (isGeekEvaluateIntermediary()) {
            // msgId is parsed to a long and agentStar to a float, defaulting to 0.0 when it cannot
            // be read.
            IntermediaryEvaluateDialog.show(context, params.get("intermediaryId"), params.get("source"),
                    LText.getLong(params.get("msgId")),
                    LText.getFloat(params.get("agentStar"), 0.0F));
        } else if (isConnectList()) {
            GetRouter.openConnectList(context);
        } else if (isCustomPage()) {
            String id = MapUtils.getValue(params, "id");
            // The custom page opens only when an id is present.
            if (id != null) {
                GetRouter.openCustomPage(context, id);
            }
        } else if (isFindCompany()) {
            GetRouter.openFindCompany(context);
        } else if (isBlueCollarLiveRecruit()) {
            LiveRouter.openBlueLiveRecruit(context,
                    LText.getInt(params.get("source")));
        } else if (isBlueCollarLiveList()) {
            LiveRouter.openBlueCollarLiveList(context, params.get("liveType"));
        } else if (isBlueCollarLiveDetail()) {
            LiveRouter.openBlueCollarAudience(context, params.get("liveRecordId"));
        } else if (isBlueLiveList()) {
            LiveRouter.openBlueCollarLiveList(context, null);
        } else if (isChatSwitchJob()) {
            String securityId = MapUtils.getValue(params, "securityId");
            String jid = MapUtils.getValue(params, "jid");
            String geekId = MapUtils.getValue(params, "geekId");
            // Only a FragmentActivity can host ActivityResultHelper. The pick screen starts with
            // request code 801, and the picked job goes to onJobPicked with the geek and security
            // ids captured here.
            if (context instanceof FragmentActivity) {
                Intent intent = new Intent(context, ValidPositionPickActivity.class);
                ActivityResultHelper.of((FragmentActivity) context)
                        .startForResult(intent, 801, (requestCode, resultCode, data) -> onJobPicked(geekId, securityId, requestCode, resultCode, data));
            }
        } else if (isModifyPwd()) {
            AccountAndBindingActivity.start(context);
        } else if (isSubmittedResume()) {
            InteractRouter.openSubmittedResume(context);
        } else if (isMyIdentity()) {
            ActivityUtils.startActivity(context,
                    new Intent(context, StudentRecordChangeActivity.class));
        } else if (isPreviewOnlineResume()) {
            ActivityUtils.startActivity(context, new Intent(context, MyResumeActivity.class));
        } else if (isDiscoverMsgCollect()) {
            String systemId = MapUtils.getValue(params, "systemId");
            GetRouter.openSystemNotice(context, LText.getLong(systemId));
        } else if (isGetHome()) {
            GetRouter.openGetHome(context);
        } else if (isGetFeedWithComment()) {
            String contentId = MapUtils.getValue(params, "contentId");
            String sourceSymbol = MapUtils.getValue(params, "sourceSymbol");
            // sourceSymbol defaults to "2" and must be numeric for Integer.parseInt. "1" selects
            // the "companycircle" source and anything else "myhome".
            if (TextUtils.isEmpty(sourceSymbol)) {
                sourceSymbol = "2";
            }
            String from = LText.equal(sourceSymbol, "1") ? "companycircle" : "myhome";
            GetRouter.openFeedWithComment(context, contentId, Integer.parseInt(sourceSymbol), from);
        } else if (isGeekComplainList()) {
            InterviewRouter.openAppointment(context);
        } else if (isRecommendBlueGeekJob()) {
            String likes = MapUtils.getValue(params, "likes");
            String decodedLikes = null;
            try {
                // Decoding a missing value throws and is swallowed, which leaves decodedLikes
                // null; the page opens only with non-empty decoded text.
                decodedLikes = URLDecoder.decode(likes, "utf-8");
            } catch (Exception e) {
            }
            if (!LText.empty(decodedLikes)) {
                BlueSuggestJobActivity.start(context, decodedLikes);
            }
        } else if (isNoticeDetail()) {
            String id = MapUtils.getValue(params, "id");
            String noticeType = MapUtils.getValue(params, "noticeType");
            GetRouter.openNoticeDetail(context, id, noticeType);
        } else if (isClickReqBtn()) {
            GetQuestionClickSkipUrlRequest request = new GetQuestionClickSkipUrlRequest(new ApiRequestCallback<GetQuestionClickSkipUrlReponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgressDialog();
                    }
                }

                @Override
                public void onSuccess(RequestExtras<GetQuestionClickSkipUrlReponse> data) {
                    // On success bossId and jobId from the current params are appended with "&",
                    // so linkUrl is expected to carry a query already. The result is dispatched
                    // recursively. Example: a link ending "?type=requestForm" becomes
                    // "…&bossId=B&jobId=J" and lands in the requestForm branch below.
                    String linkUrl = data.value.linkUrl;
                    if (!TextUtils.isEmpty(linkUrl)) {
                        String jumpUrl = linkUrl + "&bossId=" + getParam("bossId") + "&jobId="
                                + getParam("jobId");
                        new ProtocolHandler(context, jumpUrl).handle();
                    } else {
                        ToastUtils.showText("\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                    }
                }

                @Override
                public void onComplete() {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissProgressDialog();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }
            });
            request.bossId = getParam("bossId");
            request.execute();
        } else if (isRequestForm()) {
            String bossId = getParam("bossId");
            String jobId = getParam("jobId");
            String brandName = getParam("brandName");
            // brandName is forwarded raw, without URL decoding.
            GetRouter.openConsult(context,
                    GetDialogService.Consult.obj().setBossId(bossId).setJobId(jobId)
                            .setBrandName(brandName));
        } else if (isRequestSucc()) {
            GetRouter.openRequestSuccess(context);
        } else if (isRegisterGuide()) {
            GetRouter.openRegisterGuide(context);
        } else if (isRegisterAuditing()) {
            GetRouter.openRegisterAuditing(context);
        } else if (isVideoResume()) {
            String playParam = MapUtils.getValue(params, "playParam");
            String mid = MapUtils.getValue(params, "mid");
            String geekId = MapUtils.getValue(params, "geekId");
            // from defaults to 3 when missing or unparseable.
            int from = LText.getInt(MapUtils.getValue(params, "from"), 3);
            InteractRouter.openVideoResume(context, playParam, mid, from, geekId);
        } else if (isSimpleCompleteSupplement()) {
            CompletionNavigator.openNextCompletionPage(context);
        } else if (isDial2Friend()) {
            String friendId = MapUtils.getValue(params, "friendId");
            String friendSource = MapUtils.getValue(params, "friendSource");
            ContactBean contactBean = ContactManager.getInstance()
                    .findContact(LText.getLong(friendId), UserManager.getUserRole().get(), LText.getInt(friendSource));
            // Dials only when the contact is stored with a phone number, through
            // StringUtils2.callPhone.
            if (contactBean == null || LText.empty(contactBean.friendPhone)) {
                return;
            }
            StringUtils2.callPhone(context, contactBean.friendPhone);
        } else if (isGetTopUser()) {
            String identity = MapUtils.getValue(params, "identity");
            String source = MapUtils.getValue(params, "source");
            // identity "1" opens the boss ranking and "0" the geek ranking; any other value does
            // nothing.
            if (LText.equal(identity, "1")) {
                GetRouter.openHotList(context, "rankBoss", source);
            } else if (LText.equal(identity, "0")) {
                GetRouter.openHotList(context, "rankGeek", source);
            }
        } else if (isJobBagUpgrade()) {
            openJobBagUpgrade(MapUtils.getValue(params, "params"), MapUtils.getValue(params, "ba"));
        } else if (isVip2PromoteWaitOpenJobList()) {
            openVip2Promote();
        } else if (isThirdLogin()) {
            // Only mode "wechat", compared ignoring case, opens the start screen with the flag
            // that triggers its login button automatically.
            if ("wechat".equalsIgnoreCase(getParam("mode"))) {
                Intent intent = new Intent(context, GetStartedActivity2.class);
                intent.putExtra("key_auto_click_wechat_login", true);
                ActivityUtils.startActivity(context, intent);
            }
        } else if (isMomentChangeIndustry()) {
            GetRouter.openChangeIndustry(context);
        }
        // Reached by every branch that does not return early. When the URL carries sid, it is
        // reported together with the action type.
        String sid = MapUtils.getValue(params, "sid");
        String p2 = actionType;
        if (!TextUtils.isEmpty(sid)) {
            AnalyticsTracker.create()
                    .setAction("boss_protocol")
                    .put("p", sid)
                    .put("p2", p2)
                    .send();
        }
    }

    private void onAvPermissionResult(boolean audio, boolean camera) {
        // Entry depends on the audio grant alone. userId is read again from params, which the
        // lambda keeps reachable through this handler.
        if (audio) {
            VideoInterviewManager avInterviewManager = new VideoInterviewManager(context);
            avInterviewManager.setContactId(LText.getLong(MapUtils.getValue(params, "userId")));
            avInterviewManager.enterVideoRoom();
        } else {
            ToastUtils.showText(context, "\u6ca1\u6709\u5f55\u97f3\u548c\u62cd\u7167\u6743\u9650");
        }
    }

    private void onJobPicked(String geekId, String securityId, int requestCode, int resultCode, Intent data) {
        // The job card is sent whenever the returned Intent carries a JobBean under DATA_ENTITY;
        // the request and result codes are not consulted. The job id is sent as a decimal string.
        if (data == null) {
            return;
        }
        JobBean jobBean = (JobBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
        if (jobBean == null) {
            return;
        }
        SendJobCardRequest request = new SendJobCardRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> result) {
            }
        });
        request.geekId = geekId;
        request.jid = "" + jobBean.id;
        request.securityId = securityId;
        HttpLauncher.execute(request);
    }

    private void openPreAuthExchange() {
        String authType = MapUtils.getValue(params, "authType");
        String friendId = MapUtils.getValue(params, "friendId");
        String friendSource = MapUtils.getValue(params, "friendSource");
        String msgId = MapUtils.getValue(params, "msgId");
        // The contact is looked up before authType is checked. An unknown contact skips the status
        // check and goes straight into the exchange flow.
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), LText.getInt(friendSource));
        if (TextUtils.isEmpty(authType)) {
            ToastUtils.showText("\u6570\u636e\u5f02\u5e38");
            return;
        }
        switch (authType) {
            case "3": // 电话
                // Types "3" and "5" use the same ExchangeAuthHelper setup, differing only in the
                // type string given to its constructor, and both are gated by checkPreAuthStatus.
                // Type "4" always starts a resume exchange without a status check, and any other
                // type does nothing.
                if (contactBean == null || checkPreAuthStatus(contactBean.getPhoneAuthStatus())) {
                    ExchangeAuthHelper authHelper = new ExchangeAuthHelper((Activity) context, authType);
                    authHelper.setQuickFlag(true);
                    authHelper.setMessageId(msgId);
                    authHelper.setFriendId(String.valueOf(friendId));
                    authHelper.setJobIntent(LText.getInt(friendSource, 0));
                    authHelper.startExchange();
                }
                break;
            case "4": // 简历
                ResumeExchangeHelper resumeHelper = new ResumeExchangeHelper((Activity) context);
                resumeHelper.setFriendId(String.valueOf(friendId));
                resumeHelper.setJobSource(LText.getInt(friendSource, 0));
                resumeHelper.submitChangeTips();
                break;
            case "5": // 微信
                if (contactBean == null || checkPreAuthStatus(contactBean.getWeiXinAuthStatus())) {
                    ExchangeAuthHelper authHelper = new ExchangeAuthHelper((Activity) context, authType);
                    authHelper.setQuickFlag(true);
                    authHelper.setMessageId(msgId);
                    authHelper.setFriendId(String.valueOf(friendId));
                    authHelper.setJobIntent(LText.getInt(friendSource, 0));
                    authHelper.startExchange();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Status 2 and 0 each show a toast and return false. Every other value, including 1 and
     * negatives, lets the exchange proceed.
     */
    private boolean checkPreAuthStatus(int status) {
        if (status == 2) {
            ToastUtils.showText("\u5df2\u8bbe\u7f6e");
            return false;
        }
        if (status == 0) {
            ToastUtils.showText("\u6ca1\u6709\u6743\u9650\uff0c\u8bf7\u548c\u5bf9\u65b9\u4ea4\u6362");
            return false;
        }
        return true;
    }

    private void acceptPreAuthExchange() {
        String authType = MapUtils.getValue(params, "authType");
        String friendId = MapUtils.getValue(params, "friendId");
        String friendSource = MapUtils.getValue(params, "friendSource");
        String msgId = MapUtils.getValue(params, "mgsId");
        // Sent without a callback, so the caller gets no result feedback.
        ExchangeAuthAcceptRequest request = new ExchangeAuthAcceptRequest();
        request.friendId = friendId;
        request.authType = authType;
        request.mid = msgId;
        request.execute();
    }

    private void rejectAuthExchange() {
        String friendId = MapUtils.getValue(params, "friendId");
        String msgId = MapUtils.getValue(params, "mgsId");
        String index = MapUtils.getValue(params, "index");
        // Fire-and-forget: the success callback is empty and no failure handler is set here.
        ExchangeAuthRejectRequest request = new ExchangeAuthRejectRequest(new SimpleHttpCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> data) {
            }
        });
        request.friendId = friendId;
        request.index = index;
        request.mid = msgId;
        request.execute();
    }

    /**
     * Status 0 and 1 each show a toast and return false; any other value lets the cancel dialog
     * open.
     */
    private boolean checkCancelStatus(int status) {
        if (status == 0) {
            ToastUtils.showText("\u53d6\u6d88\u5931\u8d25");
            return false;
        }
        if (status == 1) {
            ToastUtils.showText("\u5df2\u53d6\u6d88");
            return false;
        }
        return true;
    }

    private void resetExchangeAuth() {
        String authType = MapUtils.getValue(params, "authType");
        String friendId = MapUtils.getValue(params, "friendId");
        String friendSource = MapUtils.getValue(params, "friendSource");
        // An empty authType returns before any lookup. The contact may be null, which skips the
        // status check.
        if (TextUtils.isEmpty(authType)) {
            return;
        }
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), LText.getInt(friendSource));
        // cancelType only feeds the analytics event: 2 for phone ("3"), 1 for resume ("4"), 3 for
        // "5", and 0 for any other type.
        int cancelType = 0;
        switch (authType) {
            case "3": // 电话
                if (contactBean == null || checkCancelStatus(contactBean.getPhoneAuthStatus())) {
                    ExchangeCancelHelper cancelHelper = new ExchangeCancelHelper((Activity) context);
                    cancelHelper.setFriendId(friendId);
                    cancelHelper.setInitiatedByFriend(true);
                    cancelHelper.setJobSource(LText.getInt(friendSource));
                    cancelHelper.showCancelDialog();
                }
                cancelType = 2;
                break;
            case "4": // 简历
                if (contactBean == null || checkCancelStatus(contactBean.resumeAuthStatus)) {
                    ResumeAuthCancelHelper resumeCancelHelper = new ResumeAuthCancelHelper((Activity) context);
                    resumeCancelHelper.setFriendId(friendId);
                    resumeCancelHelper.setCancelFlag(true);
                    resumeCancelHelper.setJobType(LText.getInt(friendSource));
                    resumeCancelHelper.fetchResumeAndShow();
                }
                cancelType = 1;
                break;
            case "5": // 微信
                cancelType = 3;
                if (contactBean == null || checkCancelStatus(contactBean.getWeiXinAuthStatus())) {
                    ExchangeCancelHelper cancelHelper = new ExchangeCancelHelper((Activity) context,
                            "5");
                    cancelHelper.setFriendId(friendId);
                    cancelHelper.setInitiatedByFriend(true);
                    cancelHelper.setJobSource(LText.getInt(friendSource));
                    cancelHelper.showCancelDialog();
                }
                break;
            default:
                break;
        }
        // Reported only when the contact is known, since the event needs its jobId; p4 is always
        // 2.
        if (contactBean != null) {
            AnalyticsTracker.create().setAction("change-cancel-click").put("p", friendId).putLong("p2", contactBean.jobId).putInt("p3", cancelType)
                    .putInt("p4", 2).send();
        }
    }

    /**
     * Outside the ONLINE and PRE environments every URL passes. Otherwise the host must end with
     * one of four fixed suffixes. Each suffix starts with a dot, so only subdomains match and the
     * bare domain fails. A malformed URL returns false.
     */
    public static boolean isTrustedUrl(String url) {
        if (HostConfig.currentAddr != HostConfig.Addr.ONLINE && HostConfig.currentAddr != HostConfig.Addr.PRE) {
            return true;
        }
        boolean trusted;
        try {
            String host = new URL(url).getHost();
            trusted = host != null && (host.endsWith(".jobsite.example") || host.endsWith(".companyreview.example")
                    || host.endsWith(".storejobs.example") || host.endsWith(".recruit.example"));
        } catch (MalformedURLException e) {
            TLog.info("ZPManager", "\u8f6c\u6362URL\u5931\u8d25");
            trusted = false;
        }
        // A rejected URL is logged to TLog and reported as an APM security event that includes the
        // URL.
        if (!trusted) {
            TLog.info("ZPManager", "\u65e0\u6548\u7684URL\uff1a%s", url);
            ApmAnalyzer.create().setActionAndType("action_security", "type_invalid_resume_url").addParam("p2", url).commit();
        }
        return trusted;
    }

    private void openFile() {
        String fileUrl = MapUtils.getValue(params, "url");
        String title = MapUtils.getValue(params, "title");
        String fileType = MapUtils.getValue(params, "fileType");
        String annexType = MapUtils.getValue(params, "annexType");
        String showUpload = MapUtils.getValue(params, "showUpload");
        String encryptUrl = MapUtils.getValue(params, "encryptUrl");
        String fileSize = MapUtils.getValue(params, "fileSize");
        try {
            String decodedUrl;
            // A missing url becomes "". isTrustedUrl then fails to parse it, and the method
            // returns early.
            if (fileUrl == null) {
                decodedUrl = "";
            } else {
                decodedUrl = URLDecoder.decode(fileUrl, "UTF-8");
            }
            if (!isTrustedUrl(decodedUrl)) {
                TLog.info("ZPManager", "\u65e0\u6548\u7684\u7b80\u5386URL\uff1a%s", decodedUrl);
                return;
            }
            String previewUrl;
            if (decodedUrl.indexOf("?") != -1) {
                previewUrl = decodedUrl + "&wt=" + UserManager.getWebToken();
            } else {
                previewUrl = decodedUrl + "?wt=" + UserManager.getWebToken();
            }
            // Missing values become "", and encryptUrl is decoded as UTF-8. The last two arguments
            // depend on role: a boss or geek failure event name, and the uid for geeks but "" for
            // bosses.
            X5PreviewActivity.start(context, title == null ? "" : title, previewUrl == null ? "" : previewUrl, fileSize == null ? "" : fileSize,
                    fileType == null ? "" : fileType, showUpload == null ? "" : showUpload, encryptUrl == null ? "" : URLDecoder.decode(encryptUrl, "UTF-8"),
                    annexType == null ? "" : annexType, UserManager.isBoss() ? "boss-resume-preview-fail" : "geek-resume-preview-fail",
                    !UserManager.isBoss() ? String.valueOf(UserManager.getUid()) : "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private boolean isRegisterAuditing() {
        return matchesAction("registerAuditing");
    }

    private boolean isRegisterGuide() {
        return matchesAction("registerGuide");
    }

    private boolean isVideoResume() {
        return matchesAction("videoResume");
    }

    private boolean isRequestForm() {
        return matchesAction("requestForm");
    }

    private boolean isRequestSucc() {
        return matchesAction("requestSucc");
    }

    public boolean isClickReqBtn() {
        return matchesAction("clickReqBtn");
    }

    private boolean isBlueCollarLiveRecruit() {
        return matchesAction("blueCollarLiveRecruit");
    }

    private boolean isBlueCollarLiveList() {
        return matchesAction("blueCollarLiveList");
    }

    private boolean isBlueCollarLiveDetail() {
        return matchesAction("blueCollarLiveDetail");
    }

    private boolean isGeekEvaluateIntermediary() {
        return matchesAction("geekEvaluateIntermediary");
    }

    private boolean isSimpleCompleteSupplement() {
        return matchesAction("simpleCompleteSupplement");
    }

    private boolean isResumeSuggest() {
        return matchesAction("resumeSuggest");
    }

    private boolean isGetTopUser() {
        return matchesAction("getTopUser");
    }

    private boolean isDial2Friend() {
        return matchesAction("dial2Friend");
    }

    private void joinAudioInterview(String roomId, String inviteId, long friendId) {
        InviteMediaRoomStatusRequest request = new InviteMediaRoomStatusRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> data) {
                // The room status request must succeed first. If an audio screen is already on
                // top, no second one opens. The contact must be stored locally, because it
                // supplies the avatar, name, expected position and salary shown on the screen.
                if (ForegroundMonitor.getInstance().getTopActivity() instanceof AudioNewActivity) {
                    return;
                }
                ContactBean contactBean = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), 0);
                if (contactBean == null) {
                    return;
                }
                AVideoInterviewBean interviewBean = new AVideoInterviewBean();
                interviewBean.setInvite(true);
                interviewBean.setType(1);
                interviewBean.setCallingPart(false);
                interviewBean.setRoomId(roomId);
                interviewBean.setReceiveStatus(3);
                InviteInfoBean inviteInfo = new InviteInfoBean();
                // inviteId is parsed to an int here, while the request above sent it as the
                // original string.
                inviteInfo.inviteId = LText.getInt(inviteId);
                inviteInfo.setGeekAvatar(contactBean.friendDefaultAvatar);
                inviteInfo.setGeekName(contactBean.friendName);
                String salaryDesc = UserManager.getJobSalaryDesc(contactBean.jobId);
                inviteInfo.setJobName(contactBean.expectPositionName);
                inviteInfo.setSalaryDesc(salaryDesc);
                interviewBean.setInviteInfoBean(inviteInfo);
                AudioNewActivity.start(context, interviewBean);
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.mediaRoomId = roomId;
        request.inviteId = inviteId;
        HttpLauncher.execute(request);
    }

    private void joinVideoInterview(String roomId, String inviteId, long friendId) {
        InviteMediaRoomStatusRequest request = new InviteMediaRoomStatusRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> data) {
                // Skips when a video screen is already on top, and needs the stored contact to
                // fill the screen.
                if (ForegroundMonitor.getInstance().getTopActivity() instanceof VideoActivity3) {
                    return;
                }
                ContactBean contactBean = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), 0);
                if (contactBean == null) {
                    return;
                }
                AVideoInterviewBean interviewBean = new AVideoInterviewBean();
                interviewBean.setInvite(true);
                interviewBean.setType(0);
                interviewBean.setCallingPart(false);
                interviewBean.setRoomId(roomId);
                interviewBean.setGeekId(friendId);
                interviewBean.setAutoAnswer(true);
                // The ids set depend on role: a boss is the boss side with the contact as geek, a
                // geek is the geek side with the contact as boss. This overwrites the earlier
                // setGeekId(friendId). friendInfo joins two contact fields with " · ".
                if (UserManager.isBoss()) {
                    String salaryDesc = UserManager.getJobSalaryDesc(contactBean.jobId);
                    interviewBean.setFriendInfo(StringUtils2.join(" \u00b7 ", new String[]{contactBean.bossJobPosition, salaryDesc}));
                    interviewBean.setBossId(UserManager.getUid());
                    interviewBean.setGeekId(contactBean.friendId);
                    interviewBean.setFriendName(contactBean.friendName);
                } else {
                    interviewBean.setFriendInfo(StringUtils2.join(" \u00b7 ", new String[]{contactBean.bossCompanyName, contactBean.geekPositionName}));
                    interviewBean.setBossId(contactBean.friendId);
                    interviewBean.setGeekId(UserManager.getUid());
                    interviewBean.setFriendName(contactBean.friendName);
                }
                VideoActivity3.start(context, interviewBean, false);
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.mediaRoomId = roomId;
        request.inviteId = inviteId;
        HttpLauncher.execute(request);
    }

    private boolean isBrandTopicFeedDetail() {
        return matchesAction("brandTopicFeedDetail");
    }

    private boolean isQuestionDetail() {
        return matchesAction("questionDetail");
    }

    private boolean isAnswerDetail() {
        return matchesAction("answerDetail");
    }

    private void openDirectCallSetting(int source) {
        GeekVirtualCallAuthorizeActivity.start(context, source);
    }

    private void useDirectCall(String securityId, long geekId, long jobId, long expectId, String source) {
        // Runs only from a BaseActivity, which DirectCallHelper needs to request permission. P1 to
        // P4 carry the caller uid, geek id, job id and expect id.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            DirectCallHelper directCallHelper = new DirectCallHelper(activity);
            directCallHelper.setSecurityParams(securityId, source);
            directCallHelper.setP1Value(UserManager.getUid());
            directCallHelper.setP2Value(geekId);
            directCallHelper.setP3Value(jobId);
            directCallHelper.setP4Value(expectId);
            directCallHelper.requestPermissionAndCall();
        }
    }

    private void openQuickTopPhone(String securityId, String source) {
        // Also needs a BaseActivity; from any other context nothing happens.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            QuickTopCallHelper quickTopCallHelper = new QuickTopCallHelper(activity);
            quickTopCallHelper.setSecurityParams(securityId, source);
            quickTopCallHelper.requestPermissionAndCall();
        }
    }

    private void openDirectCall(String securityId, int itemType, String source) {
        PageRouter.openVirtualCall(context, securityId, itemType, source);
    }

    private void openSearchBoss() {
        // Geek only: a search starts from the current job intent with the protocol source tag.
        if (UserManager.isGeek()) {
            SearchNavigator.startSearch(context, JobIntentManager.getJobIntent(), "value_from_protocol", null);
        }
    }

    private void requestContactPhone(ContactBean contactBean) {
        // Shows a progress dialog only when context is a BaseActivity, and onComplete dismisses it
        // under the same check.
        GetContactPhoneRequest request = new GetContactPhoneRequest(new ApiRequestCallback<GetContactPhoneResponse>() {
            @Override
            public void onStart() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgressDialog("");
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetContactPhoneResponse> data) {
                // An empty phone in the response does nothing. A real number is dialled, written
                // onto the contact and stored with insertContact, so a later fastContact can dial
                // without asking again.
                if (!TextUtils.isEmpty(data.value.phone)) {
                    callPhone(data.value.phone);
                    if (contactBean != null) {
                        contactBean.friendPhone = data.value.phone;
                        ContactManager.getInstance().insertContact(contactBean, UserManager.getUserRole().get());
                    }
                }
            }

            @Override
            public void onComplete() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The friend id is read from this handler's params, not from contactBean, so the request
        // still works when the contact was passed as null.
        request.friendId = LText.getLong(this.params.get("friendId"));
        HttpLauncher.execute(request);
    }

    private void openSwitchIdentity() {
        int showHunter = 0;
        // A missing or non-numeric showhunter leaves 0. Value 1 opens the identity screen with the
        // come flag false plus the hunter extra; any other value sets the come flag true without
        // the hunter extra.
        try {
            showHunter = Integer.parseInt(MapUtils.getValue(params, "showhunter"));
        } catch (Exception e) {
        }
        if (showHunter == 1) {
            Intent intent = new Intent(App.get(), ChangeIdentityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.mitera.bradelia.CHANGE_IDENTITY_COME_KEY", false);
            intent.putExtra("com.mitera.bradelia.CHANGE_IDENTITY_SHOW_HUNTER", showHunter);
            ActivityUtils.startActivityWithTransition(App.get(), intent, true, ActivityUtils.ANIM_NONE);
        } else {
            Intent intent = new Intent(App.get(), ChangeIdentityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.mitera.bradelia.CHANGE_IDENTITY_COME_KEY", true);
            ActivityUtils.startActivityWithTransition(App.get(), intent, true, ActivityUtils.ANIM_NONE);
        }
    }

    private void openContactMe() {
        HttpLauncher.execute(new GetB50ContactPhoneRequest(new ApiRequestCallback<GetB50ContactPhoneResponse>() {
            @Override
            public void onStart() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgressDialog("\u83b7\u53d6\u624b\u673a\u53f7");
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetB50ContactPhoneResponse> data) {
                GetB50ContactPhoneResponse response = data.value;
                // A non-null response opens ContactMeActivity with both the plain and encrypted
                // phone.
                if (response != null) {
                    Intent intent = new Intent(context, ContactMeActivity.class);
                    intent.putExtra(ContactMeActivity.PHONE_EXTRA, response.phone);
                    intent.putExtra(ContactMeActivity.ENCRYPT_PHONE_EXTRA, response.encryptPhone);
                    ActivityUtils.startActivity(context, intent);
                }
            }

            @Override
            public void onComplete() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        }));
    }

    private void checkAndOpenCourseLiveRoom(String recordId, int source) {
        CheckGetCourseRequest request = new CheckGetCourseRequest(new ApiRequestCallback<CheckGetCourseResponse>() {
            @Override
            public void onSuccess(RequestExtras<CheckGetCourseResponse> data) {
                // Nothing opens unless the response reports success. powerType 1 opens the anchor
                // info page and any other value the audience page.
                if (data != null && data.value != null && data.value.isSuccess()) {
                    if (data.value.powerType == 1) {
                        LiveRouter.openLiveAnchorInfo(context, recordId);
                    } else {
                        LiveRouter.openLiveAudience(context, recordId, source);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.recordId = recordId;
        HttpLauncher.execute(request);
    }

    public boolean isDiscoverHome() {
        return matchesAction("discoverhome");
    }  // 发现首页

    public boolean isGetFeed() {
        // Also matches topicfeed, so the topicfeed check in handleMainProtocol never runs on its
        // own.
        return matchesAction("getfeed") || matchesAction("topicfeed");
    }  // 信息流详情页

    public boolean isAnswerFeed() {
        return matchesAction("answerfeed");
    }  // 牛人回答页

    private boolean isPostContent() {
        return matchesAction("postcontent");
    }

    private boolean isMyPost() {
        return matchesAction("mypost");
    }

    private boolean isLiveRecruitRoom() {
        return matchesAction("liveRecruitRoom");
    }

    private boolean isCourseLiveRecruitRoom() {
        return matchesAction("courseLiveRecruitRoom");
    }

    private boolean isConnectList() {
        return matchesAction("connectList");
    }

    private boolean isCustomPage() {
        return matchesAction("customPage");
    }

    private boolean isHotTopic() {
        return matchesAction("hotTopic");
    }

    private boolean isFindCompany() {
        return matchesAction("findCompany");
    }

    private boolean isLiveRecruitList() {
        return matchesAction("liveRecruitList");
    }

    private boolean isTopicFeed() {
        return matchesAction("topicfeed");
    }  // 话题帖子列表页

    private boolean isMyGet() {
        return matchesAction("myget");
    }

    private boolean isVipSettingList() {
        return matchesAction("vipSettingList");
    }

    private boolean isOpenFile() {
        return matchesAction("openFile");
    }

    private boolean isSubscribeVideo() {
        return matchesAction("subscribeVideo");
    }

    private boolean isCallVideo() {
        return matchesAction("callVideo");
    }

    private boolean isFilterMessage() {
        return matchesAction("filterMessage");
    }

    private boolean isSearchBoss() {
        return matchesAction("searchBoss");
    }

    private boolean isCreateFeed() {
        return matchesAction("createfeed");
    }

    private boolean isFriendChatSetting() {
        return matchesAction("friendChatSetting");
    }

    private boolean isRemarkFriend() {
        return matchesAction("remarkFriend");
    }

    private boolean isInterviewUnanswered() {
        return matchesAction("interviewUnanswered");
    }

    private boolean isOpenMiniProgram() {
        return matchesAction("openMiniProgram");
    }

    private boolean isHunterChatSetting() {
        return matchesAction("hunterChatSetting");
    }

    private void beginJobTopExperiment(long jobId) {
        GeekJobTopExperimentRequest request = new GeekJobTopExperimentRequest(new ApiRequestCallback<GeekJobTopExperimentResponse>() {
            @Override
            public void onStart() {
                // The progress dialog is tied to a BaseActivity context; on success the server's
                // successTips text is shown as a toast.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgressDialog("\u6b63\u5728\u5904\u7406\u4e2d");
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekJobTopExperimentResponse> data) {
                GeekJobTopExperimentResponse response = data.value;
                if (response != null) {
                    ToastUtils.showText(response.successTips);
                }
            }

            @Override
            public void onComplete() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        HttpLauncher.execute(request);
    }

    private void openViewGeek() {
        // Boss only. The resume opens with the encrypted user id, parsed expect and job ids, view
        // type, simpleEncrypt flag, lid, security id and from 2.
        if (UserManager.isBoss()) {
            String suid = MapUtils.getValue(params, "suid");
            long expectId = LText.getLong(params.get("expectId"));
            int viewType = LText.getInt(params.get("viewType"));
            long jobId = LText.getLong(params.get("jobId"));
            int simpleEncrypt = LText.getInt(params.get("simpleEncrypt"));
            String lid = MapUtils.getValue(params, "lid");
            String securityId = MapUtils.getValue(params, "securityId");
            ParamBean paramBean = new ParamBean();
            paramBean.secretUserId = suid;
            paramBean.expectId = expectId;
            paramBean.jobId = jobId;
            paramBean.viewType = viewType;
            paramBean.simpleEncrypt = simpleEncrypt;
            paramBean.securityId = securityId;
            paramBean.lid = lid;
            paramBean.from = 2;
            BossViewNavigator.openResume(context, paramBean);
        } else {
            ToastUtils.showText("\u8bf7\u5207\u6362\u5230Boss\u8eab\u4efd");
        }
    }

    private void openAddSpecifyExpect() {
        // Builds the expectation from raw params and parses the numeric fields. The guide starts
        // with request code 101 and the parsed key_action.
        JobIntentBean jobIntentBean = new JobIntentBean();
        jobIntentBean.positionClassIndex = LText.getInt(params.get("position"));
        jobIntentBean.positionClassName = params.get("positionName");
        jobIntentBean.locationIndex = LText.getInt(params.get("location"));
        jobIntentBean.locationName = params.get("locationName");
        jobIntentBean.highSalary = LText.getInt(params.get("highSalary"));
        jobIntentBean.lowSalary = LText.getInt(params.get("lowSalary"));
        jobIntentBean.industryCodes = params.get("industryCodes");
        int action = LText.getInt(params.get("key_action"));
        GuideAddJobIntentActivity.start(context, jobIntentBean, action, 101);
    }

    private void openBlockChatBag() {
        String extraParams = MapUtils.getValue(this.params, "params");
        String ba = MapUtils.getValue(this.params, "ba");
        // The BaseActivity is captured once so the progress dialog's show and dismiss refer to the
        // same activity.
        BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context : null;
        GetCheerPackRequest request = new GetCheerPackRequest(new ApiRequestCallback<GetCheerPackResponse>() {
            @Override
            public void onStart() {
                if (activity != null) {
                    activity.showProgressDialog(R.string.loading);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetCheerPackResponse> data) {
                GetCheerPackResponse response = data.value;
                if (response != null) {
                    // Copies the response fields one by one into a ServerBlockPage, which
                    // PageRouter opens with id 0 and the flag false.
                    ServerBlockPage page = new ServerBlockPage();
                    page.shortDesc = response.shortDesc;
                    page.hlShortDesc = response.hlShortDesc;
                    page.templateId = response.templateId;
                    page.actionType = response.actionType;
                    page.title = response.title;
                    page.ba = response.ba;
                    page.closeBa = response.closeBa;
                    page.cardList = response.cardList;
                    page.buttonList = response.buttonList;
                    page.bottomTipList = response.bottomTipList;
                    PageRouter.openBlockPage(context, page, 0L, false);
                }
            }

            @Override
            public void onComplete() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.extra_params = extraParams;
        HttpLauncher.execute(request);
    }

    private void openJobIntentEdit(String jiId) {
        if (UserManager.isBoss()) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            List<JobIntentBean> jobIntentList = JobIntentManager.getJobIntentList();
            UserBean userBean = UserManager.getLoginUser();
            // An empty intent list does nothing. The loop has no break, so if two entries share
            // the id the last one wins. With no match, a geek record opens the create screen with
            // its graduate flag; with a match, the edit screen opens.
            if (!LList.isEmpty(jobIntentList)) {
                JobIntentBean jiBean = null;
                for (JobIntentBean bean : jobIntentList) {
                    if (bean == null || bean.jobIntentId != LText.getLong(jiId))
                        continue;
                    jiBean = bean;
                }
                if (jiBean == null) {
                    if (userBean != null && userBean.geekInfo != null) {
                        F3JobIntentCreateActivity.start((Activity) context, userBean.geekInfo.graduate);
                    }
                } else {
                    F3JobIntentEditActivity.start(context, jiBean, 0);
                }
            }
        }
    }

    private void showBlockOption(String encryptUid) {
        // Starts the SMS item flow for the encrypted uid with the fixed mode 2.
        new SmsItemUseHelper(context).preUseSmsItem(encryptUid, 2);
    }

    public boolean isSendAction() {
        return matchesAction("sendaction");
    }

    public boolean isSingle() {
        return matchesAction("single");
    }

    public boolean isJobView() {
        return matchesAction("jobview");
    }

    public boolean isCertify() {
        return matchesAction("certify");
    }

    public boolean isWebView() {
        return matchesAction("webview");
    }

    public boolean isSystemBrowser() {
        return matchesAction("system_browser");
    }

    public boolean isOpenInteraction() {
        return matchesAction("openInteraction");
    }

    public boolean isPublishJob() {
        return matchesAction("publishjob");
    }

    public boolean isEditResume() {
        return matchesAction("editresume");
    }

    public boolean isUpdate() {
        return matchesAction("update");
    }

    public boolean isShare() {
        return matchesAction("share");
    }

    public boolean isCloseDialog() {
        return matchesAction("closeDialog");
    }

    public boolean isEduAdd() {
        return matchesAction("eduAdd");
    }

    public boolean isWorkAdd() {
        return matchesAction("workAdd");
    }

    public boolean isOpenContact() {
        return matchesAction("opencontact");
    }

    public boolean isOpenPersonal() {
        return matchesAction("openpersonal");
    }

    public boolean isChatView() {
        return matchesAction("chatview");
    }

    public boolean isOpenNotice() {
        return matchesAction("opennotice") || matchesAction("openNotifications");
    }

    public boolean isManageJob() {
        return matchesAction("manageJob");
    }  // 管理职位

    public boolean isSuperSearch() {
        return matchesAction("supersearch");
    } // 超级搜索

    public boolean isQrAction() {
        return matchesAction("qraction");
    }

    public boolean isDynamicScan() {
        return matchesAction("dynamic_scan");
    } // 扫码

    public boolean isOpenGeekAdvance() {
        return matchesAction("opengeekadvance");
    }  // 牛人高级资料

    public boolean isZdbZbag() {
        return matchesAction("zdbzbag");
    }  // 直达币/直聘币

    public boolean isUserInfo() {
        return matchesAction("userInfo");
    } // 用户信息

    public boolean isOpenFastGeekMsgSetting() {
        return matchesAction("openFastGeekMsgSetting");
    }// 打开招呼内容设置

    public boolean isAgentAvatar() {
        return matchesAction("agentAvatar");
    }

    public boolean isInterviewDetail() {
        return matchesAction("interviewdetail");
    }  // 面试详情

    public boolean isOpenMain() {
        return matchesAction("openmain");
    }// 切换到当前类型的首页，若当前在后台，则切换到前台

    public boolean isOpenCompanyName() {
        return matchesAction("opencompanyname");
    }  // 完善基本信息-公司名称重新点击

    public boolean isResetExchangeAuth() {
        return matchesAction("resetExchangeAuth");
    }  // 重置简历交换权限选项

    public boolean isJoinMediaInterview() {
        return matchesAction("joinMediaInterview");
    }  // 加入视频面试

    public boolean isDiscoverMsgCollect() {
        return matchesAction("discoverMsgCollect");
    }  // 发现

    public boolean isGetHome() {
        return matchesAction("getHome");
    }  // 信息流-信息流首页

    public boolean isGetFeedWithComment() {
        return matchesAction("getFeedWithComment");
    }  // 信息流-帖子详情及评论页

    public boolean isOpenCouponPage() {
        return matchesAction("opencouponpage");
    }  // 优惠券

    public boolean isInterviewList() {
        return matchesAction("interviewlist");
    }// 面试日程

    public boolean isTelecall() {
        return matchesAction("telecall");
    }// 电话

    public boolean isJobEdit() {
        return matchesAction("jobedit");
    }// 编辑工作

    public boolean isInterviewFeedback() {
        return matchesAction("interviewfeedback");
    } // 面试评价

    public boolean isOpenToolSmall() {
        return matchesAction("opentoolsmall");
    }// 小工具

    public boolean isOpenContacting() {
        return matchesAction("opencontacting");
    } // 沟通中

    public boolean isOpenExpectManager() {
        return matchesAction("openexpectmanager");
    }// 求职期望管理

    public boolean isOpenBzBag() {
        return matchesAction("openbzbag");
    } // 直聘币

    public boolean isOpenAttachmentResume() {
        return matchesAction("openattachmentresume");
    } // 附件简历

    public boolean isOpenPrivacy() {
        return matchesAction(ProtocolUtils.privacySettingsAction);
    } // 隐私设置

    public boolean isBaseInfo() {
        return matchesAction("baseInfo");
    } // 基本信息

    public boolean isUpdatePassword() {
        return matchesAction("updatePassword");
    } // 修改密码

    public boolean isPrivacyMaskCompany() {
        return matchesAction(ProtocolUtils.privacyMaskCompanyAction);
    } // 屏蔽公司

    public boolean isBlockChatBag() {
        return matchesAction("blockChatBag");
    } // 直聊卡

    public boolean isUpdateJobStatus() {
        return matchesAction("updateJobStatus");
    } // 修改职位状态

    public boolean isProlongJob() {
        return matchesAction("prolongJob");
    } // 延长开放时间开放时间

    public boolean isViewGeek() {
        return matchesAction(ProtocolUtils.viewGeekAction);
    } // 查看牛人

    public boolean isAddSpecifyExpect() {
        return matchesAction(ProtocolUtils.addSpecifyExpectAction);
    } // 添加指定期望

    public boolean isOpenInterest() {
        return matchesAction("openinterest");
    }// 打开感兴趣

    public boolean isOpenCompanyInfo() {
        return matchesAction("opencompanyinfo");
    }// 打开公司信息

    public boolean isOpenEditCompany() {
        return matchesAction("openeditcompany");
    } // 编辑公司

    public boolean isOpenNotifyInterest() {
        return matchesAction("opennotifyinterest");
    }// 谁想要我的简历

    public boolean isOpenViewed() {
        return matchesAction("openviewed");
    }// 我来看过谁

    public boolean isOpenNew() {
        return matchesAction("opennew");
    }// 新朋友

    public boolean isOpenReportDialog() {
        return matchesAction("openreportdialog");
    }// 举报给客服系统

    public boolean isOpenAttentionList() {
        return matchesAction("openattentionlist");
    }// 打开关注列表

    public boolean isEditUserDesc() {
        return matchesAction("editUserDesc");
    }// 编辑个人优势

    public boolean isBeanDetail() {
        return matchesAction("beandetail");
    }// 磨豆详情

    public boolean isOpenChatGuideSetting() {
        return matchesAction("openchatguidesetting");
    }// 打开招新打招呼设置

    public boolean isOpenFollowCompany() {
        return matchesAction("openfollowcompany");
    }// 打开关注公司

    public boolean isVolunteerAddGuide() {
        return matchesAction("volunteerAddGuide");
    }// 志愿引导弹框（科普信息）

    public boolean isWeixinPay() {
        return matchesAction("weixinpay");
    }// 微信支付

    public boolean isAutoReceiveRedEnvelope() {
        return matchesAction("autoreceiveredenvelope");
    }// 自动领取红包

    public boolean isBlockPriceList() {
        return matchesAction("blockpricelist");
    }// 区块价格进入钱包记录列表

    public boolean isBlockBzbPo() {
        return matchesAction("blockbzbpo");
    }// 区块指定提示弹框内购买直聘包按钮

    public boolean isVipPrivilegeDetail() {
        return matchesAction("vipprivilegedetail");
    }// VIP特权详情

    public boolean isWithdraw() {
        return matchesAction("withdraw");
    }// 提现

    public boolean isMateShareList() {
        return matchesAction("mateShareList");
    }// 同事分享给你

    private boolean isGroupChatRoom() {
        return matchesAction("groupChatRoom");
    }

    private boolean isGroupView() {
        return matchesAction("groupView");
    }

    private boolean isGroupUserInfo() {
        return matchesAction("groupUserInfo");
    }

    /**
     * Exact, case-sensitive comparison with a null guard. For web and tel URLs actionType is null,
     * so every predicate returns false.
     */
    public boolean matchesAction(String type) {
        return actionType != null && actionType.equals(type);
    }

    private boolean isBrandTopicFeed() {
        return matchesAction("brandTopicFeed");
    }

    private boolean isGeekVipDetail() {
        return matchesAction("geekVipDetail");
    }

    private boolean isSkillsPerfect() {
        return matchesAction("skillsPerfect");
    }

    private boolean isGroupInvite() {
        return matchesAction("groupInvite");
    }

    private boolean isOpenCommonWords() {
        return matchesAction("opencommonwords");
    }

    private boolean isExpectEdit() {
        return matchesAction("expectedit");
    }

    public boolean isClosePage() {
        // Reads closepage=1 from params and does not depend on actionType, so callers can combine
        // it with any action.
        return LText.getInt(MapUtils.getValue(params, "closepage")) == 1;
    }// 关闭当前页面

    private boolean isOpenTopic() {
        return matchesAction("opentopic");
    }

    private boolean isOpenFeed() {
        return matchesAction("openfeed");
    }

    private boolean isOpenHomePage() {
        return matchesAction("openhomepage");
    }

    private boolean isGeekHomePage() {
        return matchesAction("geekHomePage");
    }

    private boolean isInterviewResult() {
        return matchesAction("interviewresult");
    }

    private boolean isOpenInterviewShareDetail() {
        return matchesAction("openInterviewShareDetail");
    }

    private boolean isBrandWelfare() {
        return matchesAction(ProtocolUtils.brandWelfareAction);
    }

    private boolean isOpenCompanyHomepage() {
        return matchesAction("openCompanyHomepage");
    }

    private boolean isOpenWeixinNotifySetting() {
        return matchesAction("openWeixinNotifySetting");
    }

    private boolean isNotifySetting() {
        return matchesAction("notifySetting");
    }

    private boolean isAggregation() {
        return matchesAction("aggregation");
    }

    private boolean isPerfectProfile() {
        return matchesAction("perfectProfile");
    }

    private boolean isBzbConfirm() {
        return matchesAction("bzbconfirm");
    }

    private boolean isCompleteBrand() {
        return matchesAction("completeBrand");
    }

    private boolean isStudyAbroadZone() {
        return matchesAction("studyabroadzone");
    }

    private boolean isSmsNotice() {
        return matchesAction(ProtocolUtils.smsNoticeAction);
    }

    private boolean isArrangeVideoInterview() {
        return matchesAction(ProtocolUtils.arrangeVideoInterviewAction);
    }

    private boolean isAdvancedSearchResults() {
        return matchesAction(ProtocolUtils.advancedSearchResultsAction);
    }

    private boolean isBeanOwnedHistory() {
        return matchesAction("beanOwnedHistory");
    }

    private boolean isOpenTitle() {
        return matchesAction(ProtocolUtils.openTitleAction);
    }

    private boolean isClosePanel() {
        return matchesAction("closePanel");
    }

    private boolean isGreetingQuestionGuide() {
        return matchesAction("greetingQuestionGuide");
    }

    private boolean isLogoutSetting() {
        return matchesAction("logoutSetting");
    }

    private boolean isWxBindingSetting() {
        return matchesAction("wxBindingSetting");
    }

    private boolean isInterviewRecord() {
        return matchesAction("interviewRecord");
    }

    private boolean isThirdLogin() {
        return matchesAction("thirdLogin");
    }

    private boolean isBzbDetail() {
        return matchesAction("bzbDetail");
    }

    private boolean isTransferCustomer() {
        return matchesAction("transferCustomer");
    }

    private boolean isBaseInfoBoss() {
        return matchesAction("baseInfo_boss");
    }

    private boolean isBeanDetailBoss() {
        return matchesAction("beandetail_boss");
    }

    private boolean isChangeLoginPhone() {
        return matchesAction("changeLoginPhone");
    }

    private boolean isUpdateWorkDate() {
        return matchesAction("updateWorkDate");
    }

    private boolean isEditWorkTaste() {
        return matchesAction("editWorkTaste");
    }

    private boolean isEditWorkFeelingUserInfo() {
        return matchesAction("editWorkFeelingUserInfo");
    }

    private boolean isGeekApplyInterview() {
        return matchesAction("geekApplyInterview");
    }

    private boolean isBossInviteInterview() {
        return matchesAction("bossInviteInterview");
    }

    private boolean isGeekVipBzbSuccess() {
        return matchesAction("geekVipBzbSuccess");
    }

    private boolean isContactMe() {
        return matchesAction("contactme");
    }

    private boolean isFastContactAccept() {
        return matchesAction("fastContactAccept");
    }

    private boolean isFastContact() {
        return matchesAction("fastContact");
    }

    private boolean isCourseDetail() {
        return matchesAction("coursedetail");
    }

    private boolean isOpenDirectCallSetting() {
        return matchesAction("openDirectCallSetting");
    }

    private boolean isUseDirectCall() {
        return matchesAction("useDirectCall");
    }

    private boolean isOpenQuickTopPhone() {
        return matchesAction("openQuickTopPhone");
    }

    public boolean isJobBagUpgrade() {
        return matchesAction("jobBagUpgrade");
    } // 职位包额外赠送页

    public boolean isVip2PromoteWaitOpenJobList() {
        return matchesAction("vip2PromoteWaitOpenJobList");
    } // vip2推广，引导列表页的筛选条件选进入 待开通 的职位列表；

    private boolean isDirectCall() {
        return matchesAction("directCall");
    }

    private boolean isBeginJobTopExperiment() {
        return matchesAction("beginJobTopExperiment");
    }

    private boolean isGeekComplainList() {
        return matchesAction("geekComplainList");
    }

    private boolean isRecommendBlueGeekJob() {
        return matchesAction("recommendBlueGeekJob");
    }

    private boolean isOpenPreAuthExchange() {
        return matchesAction("openPreAuthExchange");
    }

    private boolean isAcceptPreAuthExchange() {
        return matchesAction("acceptPreAuthExchange");
    }

    private boolean isRejectAuthExchange() {
        return matchesAction("rejectAuthExchange");
    }

    private boolean isMomentChangeIndustry() {
        return matchesAction("momentChangeIndustry");
    }

    private boolean isNoticeDetail() {
        return matchesAction("noticeDtail");
    }

    private void openBossPayParam(long userId, long expectId, long jobId, String securityId, String itemPaySourceEntrance) {
        // Boss only. operation is -1 when the resume belongs to the current user and 1 otherwise.
        // The pay source string passes through as itemPaySourceEntrance.
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ParamBean paramBean = new ParamBean();
            paramBean.operation = userId == UserManager.getUid() ? -1 : 1;
            paramBean.userId = userId;
            paramBean.expectId = expectId;
            paramBean.jobId = jobId;
            paramBean.securityId = securityId;
            paramBean.from = 2;
            paramBean.itemPaySourceEntrance = itemPaySourceEntrance;
            BossViewNavigator.openResume(context, paramBean);
        } else {
            ToastUtils.showText("请切换到Boss身份");
        }
    }

    private void openJobPosition(String securityId, long uId, long jobId, String lid, int sourceType, String isEditSalary) {
        // Geeks open the job page from the parsed ids. Bosses may only open their own jobs (uid
        // matches); for any other owner they get a toast.
        if (UserManager.getUserRole() == ROLE.GEEK) {
            ParamBean paramBean = new ParamBean();
            paramBean.jobId = jobId;
            paramBean.userId = uId;
            paramBean.lid = lid;
            paramBean.securityId = securityId;
            paramBean.sourceType = sourceType;
            BossJobActivity.start(context,paramBean);
        } else {
            if (uId == UserManager.getUid()) {

                boolean isOnLinePublicFlag = false;
                UserBean userBean = UserManager.getLoginUser();
                // The job is looked up in the boss's own job list. A job under review or flagged
                // by isCorrectAudio opens an audit page instead: the 807 variant when the refined
                // feature is on, the default otherwise.
                if (userBean != null && userBean.bossInfo != null && !LList.isEmpty(userBean.bossInfo.jobList)) {
                    JobBean jobBean = null;
                    for (JobBean aJobBean : userBean.bossInfo.jobList) {
                        if (aJobBean != null && aJobBean.id == jobId) {
                            jobBean = aJobBean;
                            break;
                        }
                    }
                    if (jobBean != null) {
                        isOnLinePublicFlag = jobBean.isInReviewJob() || jobBean.isCorrectAudio();
                    }
                }

                ParamBean paramBean = new ParamBean();
                paramBean.userId = uId;
                paramBean.jobId = jobId;
                paramBean.securityId = securityId;
                if (isOnLinePublicFlag) {
                    if (UserGrayFeatureManager.getInstance().isRefinedFeature()) {
                        BossViewNavigator.openPositionAudit807(context, jobId, 0, null);
                    } else {
                        BossViewNavigator.openPositionAuditDefault(context, jobId);
                    }
                } else if ("1".equals(isEditSalary)) {
                    paramBean.isEditSalaryForAdvanceSearch = true;
                    BossViewNavigator.openSelfForResult(context, paramBean, 2);
                } else {
                    BossViewNavigator.openSelf(context, paramBean);
                }
            } else {
                ToastUtils.showText("请切换到牛人身份");
            }
        }
    }

    private void openAuthManager() {
        // Quietly does nothing for a logged-out user. A boss already at certification 3 gets a
        // toast; other bosses start AuthManager and other roles get a toast.
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            UserBean userBean = UserManager.getLoginUser();
            if (userBean != null && userBean.bossInfo != null && userBean.bossInfo.certification == 3) {
                ToastUtils.showText("您的Boss身份已经认证，请勿重复认证");
                return;
            }
            AuthManager authManager = new AuthManager(context);
            authManager.start();
        } else {
            ToastUtils.showText("请切换到Boss身份");
        }
    }

    private void openPublishJob(Map<String, String> zpParams) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.GEEK) {
            ToastUtils.showText("请切换到Boss身份");
        } else {
            UserBean userBean = UserManager.getLoginUser();
            boolean isBasicInfoComplete = UserManager.isBasicInfoComplete(userBean);
            // Incomplete basic info stops publishing with a toast.
            if (!isBasicInfoComplete) {
                ToastUtils.showText("请先完善基本信息");
            } else {
                JobExtraParamBean extraParamBean = JobExtraParamBean.getSelf();
                // The whole params map, type included, becomes JSON and is then URI-encoded for
                // the extra params. Example: {type=publishjob} becomes the encoded form of
                // {"type":"publishjob"}.
                extraParamBean.setZpParams(Uri.encode(new JSONObject(zpParams).toString()));
                final String userCenter = extraParamBean.getFrom();
                // A from value of "safe" sends the boss into the registration guide, with funnel
                // mode when jobUpdateIn2Phase is set. Any other value opens the normal create
                // page.
                final boolean isFromUserCenter = TextUtils.equals(userCenter, "safe");
                if (isFromUserCenter) {
                    AnalyticsTracker.create().setAction("boss-reg-addjob").send();
                    boolean isFunnel2RegisterMode = false;
                    if (userBean != null && userBean.bossInfo != null && userBean.bossInfo.jobUpdateIn2Phase) {
                        isFunnel2RegisterMode = true;
                    }
                    JobGuideHelper.openPositionPublish(context, extraParamBean, isFunnel2RegisterMode);
                } else {
                    BossViewNavigator.openPositionCreate(context, extraParamBean);
                }
            }
        }
    }

    private void openEditResume() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            MyResumeEditActivity.start(context);
        }
    }

    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_ZHIPIN_SECRETORY_UPDATE_VERSION_ACTION);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the update broadcast also reach receivers in stopped
        // packages.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        this.context.sendBroadcast(intent);
    }

    private void shareContent(String info, final String from, final String posid, final String encryptPosid) {
        // Needs an Activity to host the share sheet. A missing, undecodable or non-JSON info, or a
        // finishing activity, returns silently.
        if (!(context instanceof Activity)) {
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = URLDecoder.decode(info, "UTF-8");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e1) {
        }
        if (jsonObj == null) {
            return;
        }
        ShareTextBean shareTextBean = new ShareTextBean();
        shareTextBean.parseJson(jsonObj);
        final String shareIconUrl = jsonObj.optString("imgUrl");
        final String shareUrl = jsonObj.optString("shareUrl");
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        // The start event "shgo" is sent only when both source and position id are present. The
        // completion listener repeats that check and sends "shok" with the share type only after a
        // successful share.
        if (!LText.empty(from) && !LText.empty(posid)) {
            AnalyticsTracker.create()
                    .setAction("shgo")
                    .put("p2", from)
                    .put("p3", posid)
                    .put("p4", encryptPosid)
                    .send();
        }
        ShareConfig.ShareBuilder shareBuilder = ShareConfig.ShareBuilder.of(activity);
        shareBuilder.setWechatContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
        shareBuilder.setSmsTitle(shareTextBean.smsTitle);
        shareBuilder.setShareUrl(shareUrl);
        shareBuilder.setImageUrl(shareIconUrl, 0);
        shareBuilder.setStateListener(new ShareCallbacks.ShareStateListener() {
            @Override
            public void onComplete(final ShareType shareType, boolean success, int scene, String errMsg) {
                if (success && !LText.empty(from) && !LText.empty(posid)) {
                    AnalyticsTracker.create()
                            .setAction("shok")
                            .put("p", String.valueOf(shareType.get()))
                            .put("p2", from)
                            .put("p3", posid)
                            .put("p4", encryptPosid)
                            .send();
                }
            }

            @Override
            public void onStart(ShareType shareType, int scene, String error) {
            }

        });
        ShareSheet shareSheet = new ShareSheet(activity, shareBuilder.build());
        shareSheet.showDialog();
    }

    private void openEduAdd() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            // Geek only. The education page opens for a new entry, with no record, false and the
            // fixed value 1008.
            ActivityUtils.startActivity(context,
                    EduExperienceActivity.newIntent(
                            context,
                            null,
                            false,
                            1008));
        }
    }

    private void openWorkExperience(String source, int entrance) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        // Bosses get a toast; others open work experience with the raw source and the parsed
        // entrance.
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            WorkExperienceActivity.start(context, source, entrance);
        }
    }

    private void openMainWithProtocol(int tab, int isFromProtocol, int fromSingle) {
        // Shorthand for a plain tab switch: job id, expect id and subtab are all 0.
        sendProtocolResult(tab, isFromProtocol, fromSingle, 0, 0, 0);
    }

    private void sendProtocolResult(final int idx, final int idx1, final int forwardTab, final long enterJobId, final long enterExpectId, final int subtab) {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.DATA_INT, idx);
        intent.putExtra(AppConstants.DATA_INT_2, idx1);
        intent.putExtra(AppConstants.DATA_INT_3, forwardTab);
        intent.putExtra(AppConstants.DATA_ID2, enterJobId);
        intent.putExtra(AppConstants.DATA_JOB_EXPECT_ID, enterExpectId);
        intent.putExtra(AppConstants.DATA_F1_SORT_TYPE, subtab);
        intent.setAction(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
        // The broadcast goes out before MainActivity is started, so a running main screen switches
        // tab as it is brought forward. FLAG_INCLUDE_STOPPED_PACKAGES widens delivery to stopped
        // packages.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);

        Intent mainIntent = new Intent(context, MainActivity.class);
        ActivityUtils.startActivityWithAnim(context, mainIntent, ActivityUtils.ANIM_NONE);

        // Only tab 2 is reported. Flag 0 gives source 1; otherwise forwardTab 0, 1 and 2 give 2, 3
        // and 4, and anything else stays 0. Example: opencontact (2, 0, -1) logs 1, and
        // opennotifyinterest (2, 1, 0) logs 2.
        if (idx == 2) {
            int from = 0;
            if (idx1 == 0) {
                from = 1;
            } else if (forwardTab == 0) {
                from = 2;
            } else if (forwardTab == 1) {
                from = 3;
            } else if (forwardTab == 2) {
                from = 4;
            }
            AnalyticsTracker.create().setAction("protocol-return")
                    .put("p2", String.valueOf(from))
                    .save();
        }
    }

    private void openChatBase(int identify, long uId, long jobId, long expectId,
                              String from, String lid, String securityId) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        // identify is compared with the current role's numeric value. On a mismatch the toast
        // names the role the link asked for, and no chat opens.
        if (UserManager.getUserRole().get() != identify) {
            if (identify == ROLE.BOSS.get()) {
                ToastUtils.showText("请切换到Boss身份");
            } else {
                ToastUtils.showText("请切换到牛人身份");
            }
        } else {
            ChatBaseActivity.ChatLaunchBuilder.builder(context)
                    .friendId(uId)
                    .jobId(jobId)
                    .expectId(expectId)
                    .securityId(securityId)
                    .from(from)
                    .lid(lid)
                    .start();
        }
    }

    private void openNoticeActivity() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        Bundle bundle = new Bundle();
        // DATA_FROM -1 is the only extra the notice page receives from this path.
        bundle.putInt(AppConstants.DATA_FROM, -1);
        NoticeActivity.start(context, bundle);
    }

    private void openBossPaySetting(boolean isBackF3) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.GEEK) {
            ToastUtils.showText("请切换到Boss身份");
        } else {
            // With isBackF3 the main screen first switches to tab 3, so the job list opens on top
            // of it.
            if (isBackF3) {
                openMainWithProtocol(3, -1, -1);
            }
            BossViewNavigator.openPositionListManageFrom(context, 0);
        }
    }

    private void openSuperSearch() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.GEEK) {
            ToastUtils.showText("请切换到Boss身份");
        } else {
            // Uses the first job of the logged-in boss, which may be null, and decodes the keyword
            // as UTF-8. source 1 opens the search even without a job; any other source needs one
            // and otherwise shows a toast.
            JobBean curJobBean = LList.getElement(UserManager.getJobList(UserManager.getLoginUser()), 0);

            int source = LText.getInt(MapUtils.getValue(params, "source"));
            String keyWord = "";
            try {
                String keyword = MapUtils.getValue(params, "keyword");
                if (!TextUtils.isEmpty(keyword)) {
                    keyWord = URLDecoder.decode(keyword, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String sourceStr = MapUtils.getValue(params, "sourceStr");
            if (source == 1) {
                SearchAdvancedActivity2.start(context, curJobBean, keyWord, source, sourceStr);
            } else if (curJobBean == null) {
                ToastUtils.showText("请先发布职位");
            } else {
                SearchAdvancedActivity2.start(context, curJobBean, keyWord, source, sourceStr);
            }
        }
    }

    private void openPermissionOrYellowPage(int style) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        // Every logged-in user's open is reported before the yellow-page help screen starts.
        AnalyticsTracker.create().setAction("F3-web-sign").send();
        YellowPageScanHelpActivity.start(context, String.valueOf(style));
    }

    private void openBossResume(String suid, long expectId, int advanceType, final String securityId) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.GEEK) {
            ToastUtils.showText("请切换到Boss身份");
        } else {
            ParamBean paramBean = new ParamBean();
            // Boss only. The advanced type becomes displayType and the view type is fixed at 3,
            // with from 2.
            paramBean.displayType = advanceType;
            paramBean.secretUserId = suid;
            paramBean.expectId = expectId;
            paramBean.securityId = securityId;
            paramBean.viewType = 3;
            paramBean.from = 2;
            BossViewNavigator.openResume(context, paramBean);
        }
    }

    private void openBzbDetail() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        PageRouter.openZdMine(context);
    }

    private void openUserInfo(int warnField) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            // 按位解析需要提醒的字段
            boolean[] warnFields = {(warnField & 1) == 1, (warnField & 2) == 2, (warnField & 4) == 4, (warnField & 8) == 8};
            BossViewNavigator.openEditInfoWithBooleans(context, warnFields);
        } else {
            MyResumeEditActivity.start(context);
        }
    }

    private void openInterviewParams(long interviewId, int localFromType, String securityId, String apiFrom, String source, String arrived) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        InterviewParams interviewParams = new InterviewParams();
        interviewParams.source = source;
        interviewParams.interviewId = interviewId;
        interviewParams.securityId = securityId;
        // localFromType 1 makes the detail page close itself when a chat is started from it.
        interviewParams.isFinishActivityWhenStartChat = localFromType == 1;
        interviewParams.from = 2;
        interviewParams.apiFrom = apiFrom;
        interviewParams.arrived = arrived;
        InterviewRouter.openDetail(context, interviewParams);
    }

    private void openCompanyMatchFromType(String sourceType, final int isNeedChange) {
        // Acts only for a logged-in boss. With a BaseActivity, the brand detail is fetched with
        // sourceType in extra_map. Success with a body shows the change dialog, whose confirm
        // opens matching; failure toasts and opens matching directly. Without an activity it logs
        // and opens matching directly.
        if (UserManager.isLoggedIn() && UserManager.getUserRole() == ROLE.BOSS) {
            if (context instanceof BaseActivity) {
                final BaseActivity activity = (BaseActivity) context;
                GetBrandDetailRequest request = new GetBrandDetailRequest(new ApiRequestCallback<GetBrandDetailResponse>() {
                    @Override
                    public void onStart() {
                        activity.showProgressDialog("加载中...");
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetBrandDetailResponse> entity) {
                        GetBrandDetailResponse response = entity.value;
                        if (response != null) {
                            DialogInfo dialog = response.dialog;
                            CompanyChangeDialog.showCustomChangeDialog(activity, () -> changeCompany(isNeedChange), dialog);
                        }
                    }

                    private void changeCompany(int needChange) {
                        openCompanyMatch(needChange);
                    }

                    @Override
                    public void onComplete() {
                        activity.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        ToastUtils.showText(error.getErrorReason());
                        openCompanyMatch(isNeedChange);
                    }
                });
                request.extra_map.put("sourceType", sourceType);
                HttpLauncher.execute(request);
            } else {
                L.e("上下文不是Activity，无法弹框！");
                openCompanyMatch(isNeedChange);
            }
        }
    }

    private void openCompanyMatch(int isNeedChange) {
        // isNeedChange 1 becomes true and any other value false; -1 is passed as given.
        BaseBrandActivity.start(context, CompanyMatchActivity.class, isNeedChange == 1, -1);
    }

    private void openInterviewList(int tab) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        InterviewRouter.openArrange(context);
    }

    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Opens the dialer with the number prefilled rather than placing the call. A failure to
        // start is swallowed.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void openJobEdit(long jobId) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        // Geeks return silently. A job id of 0 or less opens the create page. Otherwise the job
        // must be in the boss's list, and an unknown id does nothing.
        if (UserManager.getUserRole() == ROLE.GEEK) {
            return;
        }
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {//不能为空
            if (jobId <= 0) {
                BossViewNavigator.openPositionCreate(context, JobExtraParamBean.getSelf());
                return;
            }
            List<JobBean> jobBeanList = userBean.bossInfo.jobList;
            JobBean jobBean = null;

            if (jobBeanList != null && jobBeanList.size() > 0) {
                for (JobBean item : jobBeanList) {
                    if (item != null && item.id == jobId) {

                        jobBean = item;
                        break;
                    }
                }
            }
            if (jobBean == null) {
                return;
            }
            BossViewNavigator.openPositionEdit(context, jobBean, null);
        }
    }

    private void openMyGet(int tab, boolean isBackF3) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        // The main-tab switch happens only for tab 0 with isBackF3. Tab 0 opens the shop and any
        // other tab the props page.
        if (isBackF3 && tab == 0) {
            openMainWithProtocol(3, -1, -1);
        }

        if (tab == 0) {
            PageRouter.openShop(context);
        } else {
            PageRouter.openMyProps(context);
        }
    }

    private void openContacting() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        Context mContext = this.context;
        // Bosses open the geek contacting list and every other role the boss list.
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ActivityUtils.startActivity(mContext, new Intent(mContext, ContactingGeekActivity.class));
        } else {
            ActivityUtils.startActivity(mContext, new Intent(mContext, ContactingBossActivity.class));
        }
    }

    private void openExpectManager() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            final String action = params.get("action");
            final String from = params.get("from");
            // Only from is parsed and passed; the screen needs an Activity context because of the
            // cast.
            GeekJobIntentManageActivity.start((Activity) context, LText.getInt(from), 0);
        }
    }

    private void openBzBag() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        PageRouter.openPurchaseRecord(context);
    }

    private void openAttachmentResume() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            String source = getParam("source");
            new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgressDialog();
                    }
                }

                @Override
                public void onSuccess(RequestExtras<ResumeListResponse> data) {
                    ResumeListResponse response = data.value;
                    // The no-send tip is saved before any routing. With no resumes of either kind,
                    // the guide opens if annex or video resumes are supported, otherwise the list.
                    // Any existing resume opens the list.
                    InteractRouter.AnnexResume.saveNoSendTip(response.noSendTip);
                    if (!LList.hasElement(data.value.resumeList) && !LList.hasElement(data.value.videoResumeList)) {
                        if (!response.supportAnnexType && !response.supportVideoResume) {
                            InteractRouter.AnnexResume.open(context, AnnexListParams.create().setSource(source));
                        } else {
                            InteractRouter.AnnexResume.open(context, AnnexGuideParams.create().setSource(source));
                        }
                    } else {
                        InteractRouter.AnnexResume.open(context, AnnexListParams.create().setSource(source));
                    }
                }

                @Override
                public void onComplete() {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissProgressDialog();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }
            }).execute();
        }
    }

    private void openInterestList() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            // Bosses open the geek interest list and other roles the boss interest list.
            InterestGeekActivity.open(context, false);
        } else {
            ActivityUtils.startActivity(context, new Intent(context, InterestBossActivity.class));
        }
    }

    private void openCompanyInfoPage() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.GEEK) {
            // Geeks get a toast; bosses open MyCompanyActivity.
            ToastUtils.showText("请切换到Boss身份");
        } else {
            ActivityUtils.startActivity(context, new Intent(context, MyCompanyActivity.class));
        }
    }

    private void openBrandManage(long brandId) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            // Boss only, and only from an Activity, which CommonUiUtils.openHomePage receives.
            if (context instanceof Activity) {
                CommonUiUtils.openHomePage((Activity) context);
            }
        } else {
            ToastUtils.showText("请切换到Boss身份");
        }
    }

    private void openAllTopContact() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        Context mContext = this.context;
        ActivityUtils.startActivity(mContext, new Intent(mContext, AllTopContactActivity.class));
    }

    private void openAdvantageEdit() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.isBoss()) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            UserBean userBean = UserManager.getLoginUser();
            // Missing user or geek info gives an empty description and hides the label; the page
            // opens with the fixed value 1003.
            String desc = (userBean != null && userBean.geekInfo != null) ? userBean.geekInfo.advantageTitle : "";
            boolean showTabLabel = userBean != null && userBean.geekInfo != null && userBean.geekInfo.showUserDescLabel;
            SubPageTransferActivity.start(context, AdvantageEditFragment.class, AdvantageEditFragment.buildArgs(desc, showTabLabel, 1003));
        }
    }

    private void openBeanDetail() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        PageRouter.openZdDealList(context);
    }

    private void openGreetingWords() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        GreetingWordsActivity.start(context, 1);
    }

    private void openCompanyPage(int action) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            // The tab value from the URL is passed on as the concern page's action.
            CompanyRouter.openConcernCompany(context, action);
        }
    }

    private void payWeixinOrder(String result) {
        if (TextUtils.isEmpty(result))
            return;
        try {
            // result must be percent-encoded JSON that OrderParamBean can parse. WeChatHelper.pay
            // returns null when the request was handed off, which shows a processing toast;
            // otherwise the returned text is shown. Any throwable, from decoding onward, is
            // logged.
            String info = URLDecoder.decode(result, "UTF-8");
            JSONObject obj = new JSONObject(info);
            OrderParamBean weixinPayBean = new OrderParamBean();
            weixinPayBean.parseJson(obj);
            String code = WeChatHelper.pay(context, weixinPayBean.appId, weixinPayBean.partnerId, weixinPayBean.prepayId, weixinPayBean.mPackage,
                    weixinPayBean.noncestr, weixinPayBean.timeStamp, weixinPayBean.sign);
            if (code == null) {
                ToastUtils.showText("正在处理");
            } else {
                ToastUtils.showText(code);
            }
        } catch (Throwable th) {
            L.e("ZPManager", "Weixin Pay decode error.", th);
        }
    }

    private void openRedEnvelopeSettings() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.BOSS) {
            ToastUtils.showText("请切换到牛人身份");
        } else {
            // prepareRedEnvelope runs before the settings screen opens.
            DeviceInfoUtil2.prepareRedEnvelope();
            Intent intent = new Intent(context, GeekRedEnvelopeSettingsActivity.class);
            ActivityUtils.startActivity(context, intent);
        }
    }

    private void openGeekWebPage(String result, boolean isBackF3) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        // Acts only for bosses. With isBackF3 the current activity is finished before the VIP
        // account page opens with the raw params string.
        if (UserManager.isBoss()) {
            if (isBackF3) {
                ActivityUtils.finishActivity(context);
            }
            PageRouter.openVipAccount(context, result, "");
        }
    }

    private void openJobBagUpgrade(String extraParams, String ba) {
        GetNormalJobUpgradeRequest request = new GetNormalJobUpgradeRequest(new ApiRequestCallback<GetNormalJobUpgradeResponse>() {
            @Override
            public void onStart() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgressDialog("");
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetNormalJobUpgradeResponse> data) {
                // A non-null response opens its block page with id 0 and the flag false; failures
                // only toast.
                GetNormalJobUpgradeResponse response = data.value;
                if (response != null) {
                    PageRouter.openBlockPage(context, response.page, 0L, false);
                }
            }

            @Override
            public void onComplete() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.ba = ba;
        request.extra_params = extraParams;
        HttpLauncher.execute(request);
    }

    private void openVip2Promote() {
        BossViewNavigator.openPositionWaitOpenList(context);
    }

    private void openProblemResume(int intentType, int entrance) {
        Intent intent = new Intent(context, ProblemResumeActivity.class);
        // Both values go in as int extras under fixed keys, and the screen opens with the expand
        // animation.
        intent.putExtra("intent_type", intentType);
        intent.putExtra("intent_entrance", entrance);
        ActivityUtils.startActivityWithAnim(context, intent, ActivityUtils.ANIM_EXTEND);
    }

    public static boolean isCurrentBrand(long brandId) {
        // Geeks and logged-out users get false, as does a boss with no bossInfo or no brands.
        // Otherwise only the first brand in the list is compared with brandId.
        if (UserManager.isGeek()) {
            return false;
        }
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) {
            return false;
        }
        boolean equalCurrentBrand = false;
        if (userBean.bossInfo != null) {
            BrandInfoBean brandInfo = LList.getElement(userBean.bossInfo.brandList, 0);
            equalCurrentBrand = brandInfo != null && brandId == brandInfo.brandId;
        }
        return equalCurrentBrand;
    }

    private int mapSourceType(int source) {
        // Maps openmain's tag to a forward tab: 4→0, 2→1, 1→2, 8→3, and any other value to 0.
        // Example: tag 8 yields 3, which sendProtocolResult logs as source 0.
        switch (source) {
            case 4:
                return 0;
            case 2:
                return 1;
            case 1:
                return 2;
            case 8:
                return 3;
        }
        return 0;
    }

    private void openCouponPage() {
    }
}
