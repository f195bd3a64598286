/*
 * Drives a recommended-job list screen: it turns the current expectation, sort order, city,
 * subway, distance, filter and keyword state into server requests and passes the results to a
 * RecommendView. loadFirstPage sends one batch request that carries the job list plus many side
 * requests. Its handleInChildThread deduplicates, filters and merges jobs, ads and supply info,
 * and stores each result in RequestExtras under a string key; onSuccess reads those keys back,
 * rebuilds items and paramList, and picks at most one head card. loadNextPage asks for the
 * following page and appends to the same lists. Filter state set through updateFilters is read
 * only when a request is built, so pageNo, shownJobIds, items and paramList are the state the load
 * calls share.
 */
package com.mitera.bradelia.module.main.geeklist;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.cardfilter.CardFilter;
import com.mitera.bradelia.common.cardfilter.JobCardFilter;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.common.popup.BlueNewGeekJobCardTask;
import com.mitera.bradelia.module.commend.activity.BlueChatGuidanceActivity;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.position.BossJobPagerActivity;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.client.AbsApiResponse;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bradelia.api.BlueCollarHomeAddressGuideRequest;
import net.bradelia.api.BlueCollarHomeAddressGuideResponse;
import net.bradelia.api.CheckResumeCompleteRequest;
import net.bradelia.api.CheckResumeCompleteResponse;
import net.bradelia.api.GeekBlueExpectCheckRequest;
import net.bradelia.api.GeekBlueExpectCheckResponse;
import net.bradelia.api.GeekComplainTipRequest;
import net.bradelia.api.GeekComplainTipResponse;
import net.bradelia.api.GeekExpRemindUpdateRequest;
import net.bradelia.api.GeekExpRemindUpdateResponse;
import net.bradelia.api.GeekF1GetJobListRequest;
import net.bradelia.api.GeekF1GetJobListResponse;
import net.bradelia.api.GeekF1GetListBatchRequest;
import net.bradelia.api.GeekF1GetListBatchResponse;
import net.bradelia.api.GeekF1GetRecommendKeywordRequest;
import net.bradelia.api.GeekF1MajDialogCloseRequest;
import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetCharacterLabelEntryRequest;
import net.bradelia.api.GetCharacterLabelEntryResponse;
import net.bradelia.api.GetDirectCallGuideRequest;
import net.bradelia.api.GetDirectCallGuideResponse;
import net.bradelia.api.GetGeekF1InterviewRequest;
import net.bradelia.api.GetGeekF1InterviewResponse;
import net.bradelia.api.GetGeekF1OceanRequest;
import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.GetMomentSceneCardRequest;
import net.bradelia.api.GetMomentSceneCardResponse;
import net.bradelia.api.GetRecommendJobInterviewGuideRequest;
import net.bradelia.api.GetRecommendJobInterviewGuideResponse;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerBlueCheckTips;
import net.bradelia.api.bean.ServerCharacterLabelEntryBean;
import net.bradelia.api.bean.ServerF1InterviewTipBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerListTipCardBean;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.api.bean.ServerPositionItemBean;
import net.bradelia.api.bean.ServerSupplyPositionInfoBean;

import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import zpui.lib.ui.statelayout.StateLayoutManager;

public class RecommendJobPresenter {
    /**
     * Static, so it is shared by every instance. It is set on each successful first or next page
     * load, read by isStale, and stays 0 until the first success.
     */
    private static long lastLoadTime;

    private Activity activity;
    private StateLayoutManager stateLayout;
    private RecommendView view;

    /**
     * Mixed list shown by the view: job cards, ads, supply info, head cards and an optional moment
     * card. It is cleared only in a successful first-page onSuccess, so a failed refresh keeps the
     * previous content on screen.
     */
    private List<Object> items;
    /**
     * One ParamBean per non-null deduplicated job, in server order, handed whole to the job pager
     * on click. It has no entries for ads, supply info or head cards, so its positions do not line
     * up with items.
     */
    private List<ParamBean> paramList;
    private CardFilter<ServerJobCardBean> jobCardFilter;
    /**
     * Job ids already delivered since the last first page. removeDuplicateJobs clears it when
     * pageNo is 1 and uses it to drop repeats on later pages.
     */
    private Set<Long> shownJobIds;

    private JobIntentBean jobIntent;

    /**
     * Position class sent with every job list request and preselected in the blue-collar option
     * bean. It starts as the intent's positionClassIndex, or 0 without an intent.
     */
    private long positionCode;
    /**
     * Overwritten by each first-page response and reused unchanged for next pages, which do not
     * read a style from their own response.
     */
    private int cardStyle;

    /**
     * Starts at 1. loadFirstPage resets it and loadNextPage increases it before each request is
     * built.
     */
    private int pageNo;
    private int sortType;
    private LevelBean cityLevel;
    private LevelBean subwayLevel;
    private DistanceLocationBean distanceBean;
    private ArrayList<FilterBean> filterList;

    private boolean combined; // 是否混合推荐
    private String combinePosition; // 混合推荐的职位范围

    private List<String> keywordList;
    private int keywordSource;

    /**
     * MD5 of the Gson JSON of each filter value. updateFilters compares these to detect a real
     * change even when the caller passes a new object with equal content.
     */
    private String cityHash;
    private String subwayHash;
    private String distanceHash;
    private String filterHash;
    private String keywordHash;

    /**
     * Last hasMore reported by the server; it is also forwarded to the job pager when a card is
     * clicked.
     */
    private boolean hasMore;

    /**
     * Set by every loadFirstPage call and cleared by loadRecommendKeywords once it has sent its
     * request, so keywords are fetched at most once per first-page load.
     */
    private boolean needRecommendKeywords; // 是否需要请求推荐搜索词
    /**
     * Read from user preferences in loadFirstPage, keyed by expectation id and defaulting to true.
     * These two flags gate which blue card onSuccess may show.
     */
    private boolean recommendCardShown; // 推荐卡片是否可展示
    private boolean cityCardShown; // 城市推荐卡片是否可展示

    /**
     * Defaults are set before initHashes, so the initial hashes describe a null city, subway and
     * distance and an empty filter list, and a later updateFilters call with those same values
     * reports no change for them. A null intent leaves positionCode at 0 and makes both load
     * methods return without sending anything.
     */
    public RecommendJobPresenter(Activity activity, JobIntentBean currentJobIntent, RecommendView view) {
        this.pageNo = 1;
        this.filterList = new ArrayList<>();
        this.keywordList = new ArrayList<>();
        this.cardStyle = 1;

        this.activity = activity;
        this.jobIntent = currentJobIntent;
        this.view = view;

        this.jobCardFilter = new JobCardFilter();
        this.shownJobIds = new HashSet<>();
        this.items = new ArrayList<>();
        this.paramList = new ArrayList<>();

        this.initHashes();

        if (currentJobIntent != null) {
            this.positionCode = currentJobIntent.positionClassIndex;
        }
    }

    /**
     * Optional: with no state layout, the loading view in onStart and the removeScene call in
     * onComplete are skipped.
     */
    public void setStateLayout(StateLayoutManager stateLayout) {
        this.stateLayout = stateLayout;
    }

    /**
     * In the request, combined takes effect only together with a non-empty combinePosition. On its
     * own it also enables the one-time mixed-recommendation head card in onSuccess.
     */
    public void setCombined(boolean combined) {
        this.combined = combined;
    }

    public void setCombinePosition(String combinePosition) {
        this.combinePosition = combinePosition;
    }

    /**
     * Called only from the first-page onSuccess. By then jobCardFilter has already filtered the
     * new page in handleInChildThread, so the clear happens after the filter ran on that page.
     */
    private void resetLists() {
        this.items.clear();
        this.paramList.clear();
        this.jobCardFilter.clear();
    }

    /**
     * keywordHash is left null here, so the first updateKeywordHash call differs from any non-null
     * hash and counts as a change. Gson writes a null value as the text null, so the three null
     * beans all hash the same input, while the empty filter list hashes the text [].
     */
    private void initHashes() {
        Gson gson = GsonUtils.getGson();
        cityHash = MD5.convert(gson.toJson(cityLevel));
        subwayHash = MD5.convert(gson.toJson(subwayLevel));
        distanceHash = MD5.convert(gson.toJson(distanceBean));
        filterHash = MD5.convert(gson.toJson(filterList));
    }

    /**
     * Stores the new hash and returns true only when the JSON hash differs from the stored one.
     * Each update*Hash helper follows this pattern and leaves assigning the bean itself to
     * updateFilters.
     */
    private boolean updateCityHash(LevelBean cityLevel) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(cityLevel));
        if (!TextUtils.equals(hash, this.cityHash)) {
            this.cityHash = hash;
            return true;
        }
        return false;
    }

    private boolean updateSubwayHash(LevelBean subwayLevel) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(subwayLevel));
        if (!TextUtils.equals(hash, this.subwayHash)) {
            this.subwayHash = hash;
            return true;
        }
        return false;
    }


    private boolean updateDistanceHash(DistanceLocationBean distanceBean) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(distanceBean));
        if (!TextUtils.equals(hash, this.distanceHash)) {
            this.distanceHash = hash;
            return true;
        }
        return false;
    }

    /**
     * A null list serializes to null and an empty list to [], so switching between the two counts
     * as a change.
     */
    private boolean updateFilterHash(ArrayList<FilterBean> filterList) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(filterList));
        if (!TextUtils.equals(hash, this.filterHash)) {
            this.filterHash = hash;
            return true;
        }
        return false;
    }

    private boolean updateKeywordHash(List<String> keywordList) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(keywordList));
        if (!TextUtils.equals(hash, this.keywordHash)) {
            this.keywordHash = hash;
            return true;
        }
        return false;
    }

    /**
     * Compares each argument with the current state, replaces only the values that differ, and
     * returns true if any did. Beans are compared by content, so when an equal object is passed
     * the old reference is kept. Example: same city JSON but sortType going from 0 to 1 returns
     * true and keeps the previous cityLevel instance. No request is sent here; the new state is
     * used when the next load builds its parameters.
     */
    public boolean updateFilters(int sortType, LevelBean cityLevel, LevelBean subwayLevel, DistanceLocationBean distanceBean, ArrayList<FilterBean> filterList, List<String> keywordList, int keywordSource) {
        boolean changed = false;
        if (this.sortType != sortType) {
            changed = true;
            this.sortType = sortType;
        }

        if (updateCityHash(cityLevel)) {
            changed = true;
            this.cityLevel = cityLevel;
        }

        if (updateSubwayHash(subwayLevel)) {
            changed = true;
            this.subwayLevel = subwayLevel;
        }

        if (updateDistanceHash(distanceBean)) {
            changed = true;
            this.distanceBean = distanceBean;
        }

        if (updateFilterHash(filterList)) {
            changed = true;
            this.filterList = filterList;
        }


        if (updateKeywordHash(keywordList)) {
            changed = true;
            this.keywordList = keywordList;
        }

        // keywordSource is compared directly, so a change of source alone still makes the method
        // return true.
        if (this.keywordSource != keywordSource) {
            this.keywordSource = keywordSource;
            changed = true;
        }

        return changed;
    }

    public long getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(long positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * Returns 0 when there is no intent. The id is used in logs, pager tags, param beans and the
     * match in buildOptionBean.
     */
    public long getJobIntentId() {
        return jobIntent != null ? jobIntent.jobIntentId : 0;
    }

    public JobIntentBean getJobIntent() {
        return jobIntent;
    }

    /**
     * needRecommendKeywords is set before the null check, so even without an intent a later
     * loadRecommendKeywords will send a request, with both ids as 0.
     */
    public void loadFirstPage() {
        // 标记需要重新请求推荐搜索词
        needRecommendKeywords = true;
        final JobIntentBean jobIntentBean = this.jobIntent;
        if (jobIntentBean == null) {
            return;
        }
        // Reset before the request is built, so the job list asks for page 1 and
        // removeDuplicateJobs clears shownJobIds for this load.
        pageNo = 1;
        // Captured once, so the request fields and the preference keys read in handleInChildThread
        // use the id of the intent this load started with.
        final long expectId = jobIntentBean.jobIntentId;
        GeekF1GetListBatchRequest request = new GeekF1GetListBatchRequest(new ApiRequestCallback<GeekF1GetListBatchResponse>() {
            @Override
            public void onStart() {
                super.onStart();

                // The full loading state appears only when nothing is listed yet; a refresh over
                // existing items leaves them visible.
                if (null != stateLayout && LList.isEmpty(items)) {
                    stateLayout.showLoading();
                }
            }

            @Override
            public void handleInChildThread(RequestExtras<GeekF1GetListBatchResponse> requestExtras) {

                // Each section of the batch response may be null independently; every value below
                // starts with a default so its key still gets stored.
                GeekF1GetListBatchResponse extras = requestExtras.value;

                if (null != extras) {
                    GetAdvBannerListResponse bannerResponse = extras.bannerResponse; // 获取轮播图
                    List<ServerBannerBean> banners = bannerResponse != null ? bannerResponse.adActivityList : null;

                    GetGeekF1OceanResponse getGeekF1OceanResponse = extras.getGeekF1OceanResponse;

                    GeekF1GetJobListResponse jobListResponse = extras.jobListResponse;// 获取职位列表

                    List<ServerJobCardBean> jobs = null;
                    List<ServerAdvertiseBean> ads = null;
                    boolean hasMore = false;
                    int nextDistance = 0;
                    String jobRecTips = "";
                    ServerSupplyPositionInfoBean positionInfoBean = null;
                    boolean showKeyword = false;
                    int keywordType = 0;

                    if (jobListResponse != null) {
                        // cardStyle is a field written here and read in onSuccess and by
                        // loadNextPage, which keeps the style of the last first page.
                        cardStyle = jobListResponse.cardStyle; // 设置卡片样式
                        jobs = jobListResponse.jobList;
                        ads = jobListResponse.listAdList;
                        hasMore = jobListResponse.hasMore;
                        nextDistance = jobListResponse.nextDistance;
                        jobRecTips = jobListResponse.jobRecTips;
                        positionInfoBean = jobListResponse.supplyInfo;
                        showKeyword = jobListResponse.keyword;
                        keywordType = jobListResponse.keywordType;
                    }

                    CheckResumeCompleteResponse resumeCompleteResponse = extras.resumeCompleteResponse; // 获取简历质量
                    int resumeQuality = resumeCompleteResponse != null ? resumeCompleteResponse.quality : 0;

                    // Deduplicates in place against shownJobIds, which was just cleared because
                    // pageNo is 1. Both the param beans and the filtered cards are then built from
                    // the same deduplicated list.
                    jobs = removeDuplicateJobs(jobs); // 去除重复职位

                    // Param beans come from every deduplicated job before jobCardFilter runs, so
                    // cards removed by the filter still have entries in paramList.
                    List<ParamBean> paramBeans = toParamBeans(jobs);
                    List<Object> filterList = new ArrayList<Object>(jobCardFilter.filter(jobs));

                    // Ads are placed first and supply info second, so ad indexes refer to the
                    // filtered job cards plus any ads inserted before them, and the supply item
                    // then shifts everything that follows it.
                    List<Object> jobCardAndAds = insertAds(filterList, ads);
                    // 插入补充职位信息
                    List<Object> jobCardAndAdsAndSupply = insertSupplyInfo(jobCardAndAds, positionInfoBean);

                    GetGeekF1InterviewResponse geekF1InterviewResponse = extras.geekF1InterviewResponse;// 获取面试卡片
                    GetGeekF1InterviewResponse.InterviewCardBean interviewCardBean = geekF1InterviewResponse != null ? geekF1InterviewResponse.interviewCard : null;

                    // 是否展示蓝领家庭地址提示
                    BlueCollarHomeAddressGuideResponse homeAddressGuideResponse = extras.homeAddressGuideResponse;
                    boolean homeAddressTip = homeAddressGuideResponse != null ? homeAddressGuideResponse.showTipBar : false;

                    // 问题职位反馈
                    GeekComplainTipResponse geekComplainTipResponse = extras.geekComplainTipResponse;
                    String complainTip = "";
                    // -1 stands for no complaint tip when the response is absent; the tip text
                    // stays empty.
                    int complainType = -1;
                    if (geekComplainTipResponse != null) {
                        complainTip = geekComplainTipResponse.getComplainTip();
                        complainType = geekComplainTipResponse.getComplainType();
                    }
                    // 是否有更多数据
                    requestExtras.put("KEY_HAS_MORE", hasMore);
                    // Values reach onSuccess only through these string keys, so each key must be
                    // spelled exactly the same on both sides, including the lowercase
                    // key_keyword_type.
                    requestExtras.put("KEY_NEXT_DISTANCE", nextDistance);//添加距离提示
                    requestExtras.put("KEY_RECOMMEND_TIPS", jobRecTips);
                    requestExtras.put("KEY_LIST_DATA", jobCardAndAdsAndSupply);
                    requestExtras.put("KEY_LIST_PARAM", paramBeans);
                    requestExtras.put("KEY_BANNER_DATA", banners);
                    requestExtras.put("KEY_OVERSEA_DATA", getGeekF1OceanResponse);
                    requestExtras.put("KEY_RESUME_QUALITY", resumeQuality);
                    requestExtras.put("KEY_INTERVIEW", interviewCardBean);
                    requestExtras.put("KEY_BLUE_COLLAR_TIP_BAR", homeAddressTip);
                    requestExtras.put("KEY_SHOW_KEYWORDS", showKeyword); // 搜索关键字
                    requestExtras.put("key_keyword_type", keywordType);
                    requestExtras.put("KEY_COMPLAIN_TIP_BAR", complainTip); // 问题职位反馈
                    requestExtras.put("KEY_COMPLAIN_TYPE", complainType);
                    // Tip cards come from the cached login user rather than from this batch
                    // response, and the key is set only when that user and its geek info exist.
                    UserBean userBean = UserManager.getLoginUser();
                    if (null != userBean && null != userBean.geekInfo) {
                        requestExtras.put("KEY_F1_TIP_CARD", userBean.geekInfo.tipCards); // F1顶部卡片
                    }

                    // A moment card is kept only when its type is positive; otherwise
                    // KEY_MOMENT_GET stays unset and onSuccess inserts nothing.
                    if (extras.getMomentSceneCardResponse != null && extras.getMomentSceneCardResponse.type > 0) { // 动态卡片
                        requestExtras.put("KEY_MOMENT_GET", extras.getMomentSceneCardResponse);
                    }

                    GetDirectCallGuideResponse directCallGuideResponse = extras.directCallGuideResponse; // 虚拟通话引导
                    if (null != directCallGuideResponse) {
                        requestExtras.put("KEY_DIRECT_CALL_GUIDE_TIPS", directCallGuideResponse);
                    }

                    // 经历完善提示（可能为空）
                    GeekExpRemindUpdateResponse geekExpRemindUpdateResponse = extras.geekExpRemindUpdateResponse;
                    if (geekExpRemindUpdateResponse != null) {
                        requestExtras.put("KEY_EXP_REMIND", geekExpRemindUpdateResponse);
                        Log.d("geekExpRemindUpdate", geekExpRemindUpdateResponse.toString());
                    }

                    // 面试小助手提示语
                    GetRecommendJobInterviewGuideResponse interviewGuideResponse = extras.interviewGuideResponse;
                    if (interviewGuideResponse != null && interviewGuideResponse.interviewTip != null) {
                        requestExtras.put("KEY_INTERVIEW_FLOAT_TIP", interviewGuideResponse.interviewTip);
                    }

                    // 猜你想找卡片
                    GeekBlueExpectCheckResponse blueExpectCheckResponse = extras.geekBlueExpectCheckResponse;
                    if (blueExpectCheckResponse != null) {
                        requestExtras.put("KEY_F1_BLUE_CARD", blueExpectCheckResponse);
                    }

                    // 性格标签入口
                    GetCharacterLabelEntryResponse characterLabelEntryResponse = extras.characterLabelEntryResponse;
                    if (characterLabelEntryResponse != null) {
                        requestExtras.put("KEY_CHARACTER_LABEL_ENTRY", characterLabelEntryResponse.traitTip);
                    }
                }
                // 获取当前定位的区域
                DistanceLocationBean distanceLocationBean = getDistanceLocation();
                LevelBean businessDistrictLevelBean = getBusinessDistrict();
                LevelBean subwayLevelBean = getSubway();
                requestExtras.put("KEY_DISTANCE", distanceLocationBean);
                requestExtras.put("KEY_BUSINESS_DISTRICT", businessDistrictLevelBean);
                requestExtras.put("KEY_SUBWAY", subwayLevelBean);

                // 控制推荐卡片在“推荐”是否展示
                recommendCardShown = SpManager.getInstance().getUserPreferences().getBoolean("geek_f1_tab_recommend_card_show" + expectId, true);
                // 控制城市推荐卡片在“推荐”是否展示
                cityCardShown = SpManager.getInstance().getUserPreferences().getBoolean("geek_f1_tab_recommend_card_show_city" + expectId, true);
            }

            @Override
            public void onSuccess(RequestExtras<GeekF1GetListBatchResponse> requestExtras) {
                // Stamped before any view work, so isStale reflects the time of the last
                // successful response.
                lastLoadTime = System.currentTimeMillis();
                // Old content is cleared only here, on success, so a failed request leaves the
                // previous list and params intact.
                resetLists();
                int nextDistance = (int) requestExtras.get("KEY_NEXT_DISTANCE");

                hasMore = (boolean) requestExtras.get("KEY_HAS_MORE");
                String ruRecommendTips = (String) requestExtras.get("KEY_RECOMMEND_TIPS");
                List listData = (List) requestExtras.get("KEY_LIST_DATA");
                List bannerData = (List) requestExtras.get("KEY_BANNER_DATA");
                GetGeekF1OceanResponse geekF1OceanResponse = (GetGeekF1OceanResponse) requestExtras.get("KEY_OVERSEA_DATA");
                List listParam = (List) requestExtras.get("KEY_LIST_PARAM");
                LevelBean businessDistrict = (LevelBean) requestExtras.get("KEY_BUSINESS_DISTRICT");
                LevelBean subway = (LevelBean) requestExtras.get("KEY_SUBWAY");
                GetGeekF1InterviewResponse.InterviewCardBean interviewCardBean = (GetGeekF1InterviewResponse.InterviewCardBean) requestExtras.get("KEY_INTERVIEW");
                DistanceLocationBean distanceLocationBean = (DistanceLocationBean) requestExtras.get("KEY_DISTANCE");
                int resumeQuality = (int) requestExtras.get("KEY_RESUME_QUALITY");
                boolean blCollarTipBar = (boolean) requestExtras.get("KEY_BLUE_COLLAR_TIP_BAR");
                boolean showKeyword = (boolean) requestExtras.get("KEY_SHOW_KEYWORDS");
                int keywordType = (int) requestExtras.get("key_keyword_type");
                // 虚拟通话
                GetDirectCallGuideResponse directCallGuideTipsResponse = (GetDirectCallGuideResponse) requestExtras.get("KEY_DIRECT_CALL_GUIDE_TIPS");
                // 面试小助手
                ServerF1InterviewTipBean interviewTip = (ServerF1InterviewTipBean) requestExtras.get("KEY_INTERVIEW_FLOAT_TIP");
                // 顶部卡片
                List<ServerListTipCardBean> tipCards = (List<ServerListTipCardBean>) requestExtras.get("KEY_F1_TIP_CARD");

                // 性格标签入口
                ServerCharacterLabelEntryBean characterLabelEntry = (ServerCharacterLabelEntryBean) requestExtras.get("KEY_CHARACTER_LABEL_ENTRY");

                // 猜你想找卡片
                GeekBlueExpectCheckResponse blueExpectCheckResponse = (GeekBlueExpectCheckResponse) requestExtras.get("KEY_F1_BLUE_CARD");

                // 是否展示轮播图
                boolean mChatMsgCard = false;
                // 是否有面试卡片
                boolean showInterview = false;
                // A resume quality of exactly 2 makes the resume tip the last fallback of the
                // head-card choice instead of the banners.
                boolean showResumeCard = (resumeQuality == 2);

                if (interviewCardBean != null && !LList.isEmpty(interviewCardBean.getCards())) {
                    showInterview = true;
                }

                // 取第一个（按顺序）
                ServerListTipCardBean tipCard = LList.getElement(tipCards, 0);

                // Head-card priority, first match wins: interview cards, a tip card of type 1,
                // blue card 806 when recommendCardShown, blue card 808 when cityCardShown, then
                // the else block. Only the else block can set mChatMsgCard. Example: no interview,
                // a tip card of type 2, no blue cards, not combined, no city tip, no label entry
                // and resume quality 1 give mChatMsgCard true, so banners appear.
                if (showInterview) { // 有面试卡片
                    items.add(interviewCardBean);
                    mChatMsgCard = false;
                } else if (null != tipCard && tipCard.tipType == 1) {
                    items.add(tipCard);
                    mChatMsgCard = false;
                } else if (null != blueExpectCheckResponse && null != blueExpectCheckResponse.getBlueCard806() && recommendCardShown) {
                    // Blue cards are handed to the view instead of being added to items, so they
                    // take no list position.
                    view.showBlueCard(blueExpectCheckResponse.getBlueCard806());
                    mChatMsgCard = false;
                } else if (null != blueExpectCheckResponse && null != blueExpectCheckResponse.getBlueCard808() && cityCardShown) {
                    view.showBlueCard(blueExpectCheckResponse.getBlueCard808());
                    mChatMsgCard = false;
                } else {
                    if (combined) { // 混合推荐提示卡片
                        // The preference becomes true the first time the mixed card is added.
                        // After that, loads with combined set go straight to banners and never
                        // reach the city-filter, character-label or resume branches.
                        if (!SpManager.getInstance().getUserPreferences().getBoolean("geek_f1_tab_mixed_card_show", false)) { // 混合推荐横幅只展示一次
                            ServerListTipCardBean mixTipCard = new ServerListTipCardBean();
                            mixTipCard.setMixRecommend();
                            items.add(mixTipCard);
                            SpManager.getInstance().getUserPreferences().edit().putBoolean("geek_f1_tab_mixed_card_show", true).apply();
                        } else {
                            mChatMsgCard = true;
                        }
                    } else if (null != blueExpectCheckResponse && null != blueExpectCheckResponse.getCityFilterTipCard()) { // 城市筛选提示卡片
                        ServerBlueCheckTips serverBlueCheckTips = blueExpectCheckResponse.getCityFilterTipCard();
                        items.add(serverBlueCheckTips);
                        mChatMsgCard = false;
                    } else if (null != characterLabelEntry) { // 性格标签入口卡片
                        items.add(characterLabelEntry);
                        mChatMsgCard = false;
                    } else if (!showResumeCard) {
                        mChatMsgCard = true;
                    } else {
                        mChatMsgCard = false;
                        view.showResumeTip();
                    }
                }

                // Passing null clears banners from an earlier load whenever this load chose a head
                // card or has no banner data.
                if (mChatMsgCard && !LList.isEmpty(bannerData)) {
                    view.setBanners(bannerData);
                } else {
                    view.setBanners((List<ServerBannerBean>) null);
                }

                // The head card, if one was added, stays at position 0 and the merged job data
                // follows it.
                if (!LList.isEmpty(listData)) {
                    items.addAll(listData);
                }
                if (!LList.isEmpty(listParam)) {
                    paramList.addAll(listParam);
                }

                GetMomentSceneCardResponse momentSceneCardResponse = (GetMomentSceneCardResponse) requestExtras.get("KEY_MOMENT_GET");
                if (null != momentSceneCardResponse) { // 动态卡片
                    // The moment card index counts the full items list, head card included. Values
                    // past the end are appended, and values of zero or less are passed to
                    // LList.addElement unchanged. Example: 16 items and index 20 append at
                    // position 16.
                    int pos = momentSceneCardResponse.index;
                    if (pos <= 0) {
                        LList.addElement(items, momentSceneCardResponse, pos);
                    } else if (pos >= items.size()) {
                        LList.addElement(items, momentSceneCardResponse, items.size());
                    } else {
                        LList.addElement(items, momentSceneCardResponse, pos);
                    }
                }
                // 刷新列表
                view.showJobList(items, hasMore, nextDistance, cardStyle, directCallGuideTipsResponse == null);
                // 推荐提示语
                view.showRecommendTips(ruRecommendTips, resumeQuality);
                // 提示条
                String complainTip = (String) requestExtras.get("KEY_COMPLAIN_TIP_BAR");
                int complainType = (int) requestExtras.get("KEY_COMPLAIN_TYPE");
                // The resume quality argument becomes 0 whenever an interview card bean was
                // returned, even if its card list was empty and no interview card was added to
                // items.
                view.showTipBar(interviewCardBean != null ? 0 : resumeQuality, blCollarTipBar, complainTip, complainType);
                // 经历完善提示
                GeekExpRemindUpdateResponse expRemindResponse = (GeekExpRemindUpdateResponse) requestExtras.get("KEY_EXP_REMIND");
                if (expRemindResponse != null) {
                    view.showExpRemind(expRemindResponse);
                }
                // 海外
                view.showOcean(geekF1OceanResponse);
                // 设置header值
                view.setHeaderFilters(businessDistrict, subway, distanceLocationBean, showKeyword, keywordType);
                // 是否弹出去完善简历的dialog
                view.checkResumeDialog();
                // 设置蓝领职位筛选值
                view.setBlueCollarOption(buildOptionBean());
                // 检查是否展示虚拟通话引导；检查是否展示面试小助手悬浮icon
                view.showGuideTips(directCallGuideTipsResponse, interviewTip);
                //设置当前页
                view.setCurrentPage(pageNo);

                // Only the first job card in items is considered, skipping head cards, ads and
                // supply items. It is stored for the guidance page even when the page is not
                // opened.
                if (items != null && items.size() > 0) {
                    // 找到第一个职位卡片
                    ServerJobCardBean job = null;
                    for (Object obj : items) {
                        if (obj instanceof ServerJobCardBean) {
                            job = ((ServerJobCardBean) obj);
                            break;
                        }
                    }
                    if (job != null) {
                        // 保存第一个岗位信息，用于进入指引页时展示
                        BlueNewGeekJobCardTask.getInstance().putJobCard(job);
                        // 开关是否开启
                        boolean isOpen = BlueNewGeekJobCardTask.getInstance().isEnabled();
                        // 指引页是否可以展示
                        boolean canShow = BlueNewGeekJobCardTask.getInstance().shouldShow();
                        boolean hasFlag = BlueNewGeekJobCardTask.hasBlueNewGeekJobCardFlag();
                        // 如果同时满足所有条件，则弹出引导页
                        if (isOpen && canShow && hasFlag) {
                            // All three checks must pass: the feature is enabled, the page is
                            // allowed to show, and the new-geek flag is present. The first job
                            // card found above is passed to the guidance activity.
                            BlueChatGuidanceActivity.start(activity, job);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                //loading层移除
                if (null != stateLayout) {
                    // Removes whatever scene onStart may have shown, then tells the view the load
                    // has ended.
                    stateLayout.removeScene();
                }
                view.onLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                // Only shows a toast; items, paramList and hasMore are not touched, so the
                // previous list remains on screen.
                T.ss(error.getErrorReason());
            }
        });
        // The job list parameters match those in loadNextPage, with pageSize fixed at 15 and page
        // taken from pageNo, which is 1 here.
        GeekF1GetJobListRequest jobRequest = new GeekF1GetJobListRequest();
        jobRequest.extra_map.put("expectId", String.valueOf(expectId));
        jobRequest.extra_map.put("page", String.valueOf(pageNo));
        jobRequest.extra_map.put("pageSize", "15");
        jobRequest.extra_map.put("sortType", String.valueOf(sortType));
        jobRequest.extra_map.put("positionCode", String.valueOf(positionCode));
        String keyword;
        try {
            // Keywords are joined with commas and URL-encoded as UTF-8 here; loadNextPage sends
            // the joined text and the filter JSON as they are.
            keyword = URLEncoder.encode(joinKeywords(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            keyword = buildFilterParams();
            e.printStackTrace();
        }
        jobRequest.extra_map.put("keyword", keyword);
        jobRequest.extra_map.put("keywordSource", String.valueOf(keywordSource));
        // combinePosition is sent only when combined is set and the position range is non-empty.
        if (combined && !LText.isEmptyOrNull(combinePosition)) { // 是否混合推荐
            jobRequest.extra_map.put("combinePosition", combinePosition);
        }
        String filterParams;
        try {
            filterParams = URLEncoder.encode(buildFilterParams(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            filterParams = buildFilterParams();
            e.printStackTrace();
        }
        jobRequest.extra_map.put("filterParams", filterParams);
        request.jobListRequest = jobRequest;

        GetAdvBannerListRequest bannerRequest = new GetAdvBannerListRequest();// 活动banner
        bannerRequest.extra_map.put("expectId", String.valueOf(expectId));
        // Fixed banner query flags; only the expectation id changes between calls.
        bannerRequest.extra_map.put("dataType", String.valueOf(0));
        bannerRequest.extra_map.put("dataSwitch", String.valueOf(1));
        request.advBannerRequest = bannerRequest;

        CheckResumeCompleteRequest resumeCompleteRequest = new CheckResumeCompleteRequest(); // 检查简历是否完善
        request.resumeCompleteRequest = resumeCompleteRequest;

        GetGeekF1InterviewRequest geekF1InterviewRequest = new GetGeekF1InterviewRequest(); // 面试卡片
        request.geekF1InterviewRequest = geekF1InterviewRequest;

        BlueCollarHomeAddressGuideRequest geekFilterRequest = new BlueCollarHomeAddressGuideRequest();
        geekFilterRequest.expectId = expectId;
        request.homeAddressGuideRequest = geekFilterRequest; // 是否展示蓝领家庭地址填写提示

        GetGeekF1OceanRequest geekF1OceanRequest = new GetGeekF1OceanRequest();
        request.oceanRequest = geekF1OceanRequest;

        GetMomentSceneCardRequest momentSceneCardRequest = new GetMomentSceneCardRequest();
        request.momentSceneCardRequest = momentSceneCardRequest;
        // true需要请求，false不需要
        boolean needRequest = SP.get().getBoolean(AppConstants.VIRTUAL_CALL_NEED_REQUEST_KEY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), true);
        // The virtual-call guide request is attached only for blue-collar intents. Without it
        // onSuccess finds no KEY_DIRECT_CALL_GUIDE_TIPS, and showJobList receives true as its last
        // argument.
        if (jobIntent.blueCollarPosition && needRequest) { // 是否弹出虚拟通话引导
            request.directCallGuideRequest = new GetDirectCallGuideRequest();
        }

        // 面试小助手提示信息
        GetRecommendJobInterviewGuideRequest getRecommendJobInterviewGuideRequest = new GetRecommendJobInterviewGuideRequest();
        getRecommendJobInterviewGuideRequest.expectId = expectId;
        request.interviewGuideRequest = getRecommendJobInterviewGuideRequest;

        // 经历完善提示（可能为空）
        GeekExpRemindUpdateRequest geekExpRemindUpdateRequest = new GeekExpRemindUpdateRequest();
        // entrance 1 and itemType 1 are the same values that closeMajDialog sends.
        geekExpRemindUpdateRequest.entrance = 1;
        geekExpRemindUpdateRequest.itemType = 1;
        request.geekExpRemindUpdateRequest = geekExpRemindUpdateRequest;

        // 问题职位反馈Tip
        GeekComplainTipRequest geekComplainTipRequest = new GeekComplainTipRequest();
        request.geekComplainTipRequest = geekComplainTipRequest;

        // 猜你想找卡片
        GeekBlueExpectCheckRequest geekBlueExpectCheckRequest = new GeekBlueExpectCheckRequest();
        geekBlueExpectCheckRequest.expectId = expectId;
        request.geekBlueExpectCheckRequest = geekBlueExpectCheckRequest;

        // 性格标签入口
        GetCharacterLabelEntryRequest characterLabelEntryRequest = new GetCharacterLabelEntryRequest();
        characterLabelEntryRequest.expectId = expectId;
        request.characterLabelEntryRequest = characterLabelEntryRequest;

        // Each sub-request is a field of the batch request, and the whole set goes out in this one
        // call.
        request.execute();
    }

    // 拼接搜索关键词
    private String joinKeywords() {
        // Example: ["cook", "", null, "driver"] becomes "cook,driver". Empty and null entries are
        // skipped and the trailing comma is removed, and an empty or null list gives an empty
        // string.
        if (LList.isEmpty(keywordList)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for(String keyword : keywordList) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }

            sb.append(keyword);
            sb.append(",");
        }

        int len = sb.length();
        if (len > 0) {
            sb.deleteCharAt(len - 1);
        }

        return sb.toString();
    }

    /**
     * Returns without requesting when there is no intent. It appends to items and paramList rather
     * than resetting them, and it does not rebuild head cards, ads, banners or supply info.
     */
    public void loadNextPage() {
        if (jobIntent == null) {
            return;
        }

        // Increased before the request, so removeDuplicateJobs keeps shownJobIds for this page and
        // the view is told the new page number.
        pageNo++;
        GeekF1GetJobListRequest request = new GeekF1GetJobListRequest(new ApiRequestCallback<GeekF1GetJobListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GeekF1GetJobListResponse> requestExtras) {
                GeekF1GetJobListResponse extras = requestExtras.value;

                if (extras != null) {
                    List<ServerJobCardBean> jobs = extras.jobList;
                    jobs = removeDuplicateJobs(jobs); // 去除重复职位
                    // Next pages skip insertAds and insertSupplyInfo, so only filtered job cards
                    // are appended.
                    List<Object> filterList = new ArrayList<Object>(jobCardFilter.filter(jobs));
                    requestExtras.put("KEY_LIST_DATA", filterList);
                    requestExtras.put("KEY_LIST_PARAM", toParamBeans(jobs));

                    requestExtras.put("KEY_HAS_MORE", extras.hasMore);
                    requestExtras.put("KEY_NEXT_DISTANCE", extras.nextDistance);//添加距离提示
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekF1GetJobListResponse> requestExtras) {
                lastLoadTime = System.currentTimeMillis();
                hasMore = (boolean) requestExtras.get("KEY_HAS_MORE");
                int nextDistance = (int) requestExtras.get("KEY_NEXT_DISTANCE");
                List listData = (List) requestExtras.get("KEY_LIST_DATA");
                if (!LList.isEmpty(listData)) {
                    items.addAll(listData);
                }
                List<ParamBean> listParam = (List) requestExtras.get("KEY_LIST_PARAM");
                // lastParam is the first param bean of the page just loaded; it is passed to
                // onNextPageLoaded together with the whole accumulated paramList.
                ParamBean lastParam = null;
                if (!LList.isEmpty(listParam)) {
                    lastParam = listParam.get(0);
                    paramList.addAll(listParam);
                }

                // cardStyle comes from the last first page, and the guide flag is always false for
                // next pages.
                view.showJobList(items, hasMore, nextDistance, cardStyle, false);
                view.onNextPageLoaded(true, paramList, lastParam, hasMore);
                view.setCurrentPage(pageNo);
            }

            @Override
            public void onComplete() {
                view.onLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // On failure the view gets false, no new param and no more data, while the lists
                // keep what was already loaded.
                view.onNextPageLoaded(false, paramList, null, false);
            }
        });
        // Parameters go on this request's own extra_map because it is sent alone, not inside a
        // batch.
        request.extra_map.put("expectId", String.valueOf(jobIntent.jobIntentId));
        request.extra_map.put("page", String.valueOf(pageNo));
        request.extra_map.put("pageSize", "15");
        request.extra_map.put("sortType", String.valueOf(sortType));
        request.extra_map.put("positionCode", String.valueOf(positionCode));
        request.extra_map.put("keyword", joinKeywords());
        request.extra_map.put("keywordSource", String.valueOf(keywordSource));
        if (combined && !LText.isEmptyOrNull(combinePosition)) {
            request.extra_map.put("combinePosition", combinePosition);
        }
        request.extra_map.put("filterParams", buildFilterParams());
        HttpLauncher.execute(request);
    }

    /**
     * The city code comes from the chosen city, or from the intent's location when no city is
     * chosen or its code is not positive, and is 0 if neither exists. Only the distance field of
     * the returned bean is filled.
     */
    private DistanceLocationBean getDistanceLocation() {
        DistanceLocationBean distanceLocationBean = new DistanceLocationBean();
        BaseDataManager baseDataManager = BaseDataManager.getInstance();
        long code = cityLevel != null ? cityLevel.code : 0L;
        if (code <= 0) {
            code = jobIntent != null ? jobIntent.locationIndex : 0L;
        }
        distanceLocationBean.distance = baseDataManager.getDistanceByCode(code);

        return  distanceLocationBean;
    }

    /**
     * When the base data has no city for the resolved code, a bean is built from that code and the
     * intent's location name, or an empty name without an intent.
     */
    private LevelBean getBusinessDistrict() {
        BaseDataManager baseDataManager = BaseDataManager.getInstance();
        long code = cityLevel != null ? cityLevel.code : 0L;
        if (code <= 0) {
            code = jobIntent != null ? jobIntent.locationIndex : 0L;
        }
        LevelBean cityByCode = baseDataManager.getCityByCode(code);
        if (cityByCode == null) {
            cityByCode = new LevelBean();
            cityByCode.code = code;
            cityByCode.name = jobIntent == null ? "" : jobIntent.locationName;
        }

        return cityByCode;
    }

    /**
     * Resolves the code the same way as getBusinessDistrict and returns the base data lookup
     * unchanged.
     */
    private LevelBean getSubway() {
        BaseDataManager baseDataManager = BaseDataManager.getInstance();
        long code = cityLevel != null ? cityLevel.code : 0L;
        if (code <= 0) {
            code = jobIntent != null ? jobIntent.locationIndex : 0L;
        }

        return baseDataManager.getSubwayByCode(code);
    }

    /**
     * Returns null rather than an empty list when there are no jobs. Null jobs are skipped, so the
     * result can be shorter than the input.
     */
    private List<ParamBean> toParamBeans(List<ServerJobCardBean> jobs) {
        if (LList.isEmpty(jobs)) {
            return null;
        }

        List<ParamBean> list = new ArrayList<>();
        for (ServerJobCardBean job : jobs) {
            if (null == job) {
                continue;
            }
            ParamBean paramBean = toParamBean(job);
            list.add(paramBean);
        }

        return list;
    }

    /**
     * from is always 1, and sourceType becomes 1 only when the card has a bottom-right URL;
     * otherwise it keeps ParamBean's default. Each bean also carries the keywords joined at the
     * time it is built.
     */
    private ParamBean toParamBean(ServerJobCardBean job) {
        ParamBean paramBean = new ParamBean();
        paramBean.securityId = job.securityId;
        paramBean.userId = job.bossId;
        paramBean.jobId = job.jobId;
        final JobIntentBean jobIntentBean = this.jobIntent;
        paramBean.expectId = jobIntentBean != null ? jobIntentBean.jobIntentId : 0;

        paramBean.lid = job.lid;
        paramBean.jobName = job.jobName;
        paramBean.degreeName = job.jobDegree;
        paramBean.experienceName = job.jobExperience;//经验
        paramBean.hasJobClosed = job.isJobInvalid();
        paramBean.city = job.cityName;
        paramBean.salaryDesc = job.salaryDesc;
        paramBean.businessDistrict = job.businessDistrict;
        paramBean.from = 1;
        if (!TextUtils.isEmpty(job.bottomRightURL)) {
            paramBean.sourceType = 1;
        }
        paramBean.jobDetailKeywords = joinKeywords();

        return paramBean;
    }

    /**
     * Ads are inserted in list order, each at its listIndex clamped to the end, so an earlier ad
     * shifts later positions. Example: 3 job cards with ads at 1 and 10 give [job, ad1, job, job,
     * ad10]. With no job cards every ad is dropped and an empty list is returned.
     */
    private List<Object> insertAds(List<Object> list, List<ServerAdvertiseBean> ads) {
        if (null == list) {
            list = new ArrayList<>();
        }

        if (LList.getCount(list) <= 0) {
            return list;
        }

        if (LList.getCount(ads) <= 0) {
            return list;
        }

        for (ServerAdvertiseBean bean : ads) {
            if (null == bean) {
                continue;
            }

            // Indexes of zero or less are passed to LList.addElement unchanged.
            if (bean.listIndex <= 0) {
                LList.addElement(list, bean, bean.listIndex);
            } else if (bean.listIndex >= list.size()) {
                LList.addElement(list, bean, list.size());
            } else {
                LList.addElement(list, bean, bean.listIndex);
            }
        }

        return list;
    }

    /**
     * Puts the supply bean directly before the first job card whose jobId matches. If no card
     * matches, or the description is empty, the list is returned unchanged. Example: [job 7, ad,
     * job 9] with bean jobId 9 becomes [job 7, ad, bean, job 9].
     */
    private List<Object> insertSupplyInfo(List<Object> list, ServerSupplyPositionInfoBean bean) {
        if (null == list) {
            list = new ArrayList<>();
        }

        if (null == bean || TextUtils.isEmpty(bean.supplyDesc)) {
            return list;
        }

        int position = -1;
        int len = list.size();
        for (int i = 0; i < len; ++i) {
            Object object = list.get(i);
            if (object instanceof ServerJobCardBean && ((ServerJobCardBean) object).jobId == bean.jobId) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            LList.addElement(list, bean, position);
        }

        return list;
    }

    /**
     * Also replaces the jobIntent field with the entry from JobIntentManager that has the same id,
     * so later calls use that data. Returns null when there is no intent or no blue-collar
     * recommendations. The option list starts with the intent's own position class, followed by
     * the recommendations, and preselects positionCode.
     */
    private BlueCollarOptionBean buildOptionBean() {
        List<JobIntentBean> jobIntentBeans = JobIntentManager.getJobIntentList();
        if (jobIntentBeans != null && jobIntentBeans.size() > 0) {
            for (JobIntentBean jobIntentBean : jobIntentBeans) {
                if (jobIntentBean != null && jobIntentBean.jobIntentId == getJobIntentId()) {
                    jobIntent = jobIntentBean;
                    break;
                }
            }
        }
        if (jobIntent == null || LList.isEmpty(jobIntent.blueCollarRecommendList)) {
            return null;
        }

        BlueCollarOptionBean bean = new BlueCollarOptionBean();
        bean.selectPositionCode = positionCode;
        bean.data.clear();
        bean.data.add(new ServerPositionItemBean(jobIntent.positionClassIndex, jobIntent.positionClassName));
        bean.data.addAll(jobIntent.blueCollarRecommendList);

        return bean;
    }

    // 去掉已展示的重复职位
    private List<ServerJobCardBean> removeDuplicateJobs(List<ServerJobCardBean> jobs) {
        if (pageNo == 1) {
            // 首页清空shownJobs集合
            shownJobIds.clear();
        }
        if (LList.isEmpty(jobs)) {
            return null;
        }
        Set<Long> repeatIds = new HashSet<>();
        // Ends up holding the lid of the last non-null job visited, whether it was removed or not,
        // and is sent with the event.
        String lid = "";
        Iterator iterator = jobs.iterator();
        while (iterator.hasNext()) {
            ServerJobCardBean job = (ServerJobCardBean) iterator.next();
            if (null == job) {
                continue;
            }
            lid = job.lid;
            long jobId = job.jobId;
            if (!shownJobIds.contains(jobId)) {
                shownJobIds.add(jobId);
            } else {
                repeatIds.add(jobId);
                iterator.remove();
            }
        }
        long jobIntentId = getJobIntentId();
        String jobIntentIdText = String.valueOf(jobIntentId);
        if (!repeatIds.isEmpty()) {
            // The ids come from a HashSet, so their order in the logged array is not fixed.
            JSONArray repeatIdArray = new JSONArray(repeatIds);
            String jobIds = repeatIdArray.toString();
            AnalyticsTracker.create().setAction("f1-repeat-remove")
                    .put("p", jobIntentIdText)
                    .put("p2", String.valueOf(pageNo))
                    .put("p3", jobIds)
                    .put("p4", lid)
                    .send();
        }

        return jobs;
    }

    /**
     * Builds a single JSON object string: first each filter bean with a non-empty name and value,
     * then the city, district and business codes, subway lines and stations, and the distance with
     * its coordinates. A later put replaces an earlier one with the same key, so the fixed keys
     * override filter beans of the same name.
     */
    private String buildFilterParams() {
        Map<String, String> params = new ArrayMap<>();
        if (!LList.isNull(filterList)) {
            for (FilterBean entity : filterList) {
                String paramName = entity.paramName;
                String value = StringUtils2.getFilterValue(entity);
                if (!LText.empty(paramName) && !LText.empty(value)) {
                    params.put(paramName, value);
                }
            }
        }

        // With no chosen city, the intent's location is sent as cityCode and switchCity is 0; no
        // district or business keys are added.
        if (null == cityLevel) { // 默认下发当前cityCode
            if (null != jobIntent) {
                params.put("cityCode", String.valueOf(jobIntent.locationIndex));
            }
            params.put("switchCity", String.valueOf(0));
        } else {
            // switchCity is 1 only when an intent exists and its location differs from the chosen
            // city's code.
            if (null != jobIntent && jobIntent.locationIndex != cityLevel.code) {
                params.put("switchCity", String.valueOf(1));
            } else {
                params.put("switchCity", String.valueOf(0));
            }

            params.put("cityCode", String.valueOf(cityLevel.code));
            List<LevelBean> cities = cityLevel.subLevelModeList;
            if (LList.isEmpty(cities)) {
                // -1 is sent for both keys when the chosen city has no sub-levels.
                params.put("districtCode", "-1");
                params.put("businessId", "-1");
            } else {
                StringBuilder districtCodesSb = new StringBuilder();
                StringBuilder businessIdsSb = new StringBuilder();
                // Example: districts [11 with businesses 111, 0 and 112; 0] give districtCode "11"
                // and businessId "111,112". Non-positive codes are skipped, and a district with
                // code 0 also drops its businesses.
                for (LevelBean cityBean : cities) {
                    if (cityBean.code <= 0) {
                        continue;
                    }

                    districtCodesSb.append(cityBean.code);
                    districtCodesSb.append(",");

                    List<LevelBean> businesses = cityBean.subLevelModeList;
                    if (LList.isEmpty(businesses)) {
                        continue;
                    }
                    for (LevelBean businessBean : businesses) {
                        if (businessBean.code <= 0) {
                            continue;
                        }

                        businessIdsSb.append(String.valueOf(businessBean.code));
                        businessIdsSb.append(",");
                    }
                }

                if (businessIdsSb.length() > 0) {
                    businessIdsSb.deleteCharAt(businessIdsSb.length() - 1);
                }

                String businessIds = businessIdsSb.toString();
                // If every business code was skipped, -1 is sent; districts below follow the same
                // rule.
                if (TextUtils.isEmpty(businessIds)) {
                    params.put("businessId", "-1");
                } else {
                    params.put("businessId", businessIds);
                }

                int len = districtCodesSb.length();
                if (len > 0) {
                    districtCodesSb.deleteCharAt(len - 1);
                }

                String districtCodes = districtCodesSb.toString();
                if (TextUtils.isEmpty(districtCodes)) {
                    params.put("districtCode", "-1");
                } else {
                    params.put("districtCode", districtCodes);
                }
            }
        }


        // Subway keys are added only when a subway level is chosen, and -1 is sent for both keys
        // when it has no lines.
        if (null != subwayLevel) {
            List<LevelBean> subwayMode = subwayLevel.subLevelModeList;

            if (LList.isEmpty(subwayMode)) {
                params.put("subwayLineId", "-1");
                params.put("subwayStationId", "-1");
            } else {
                StringBuilder subwayLineIds = new StringBuilder();
                StringBuilder stationIds = new StringBuilder();
                // A null line is sent as "-1" in the line list. subwayStationId joins the stations
                // of every non-null line.
                for (LevelBean subway : subwayMode) {
                    if (subway == null) {
                        subwayLineIds.append("-1");
                    } else {
                        subwayLineIds.append(subway.code);
                        List<LevelBean> stationsCode = subway.subLevelModeList;
                        if (!LList.isEmpty(stationsCode)) {
                            stationIds.append(joinSubwayStationIds(stationsCode)).append(",");
                        }
                    }

                    subwayLineIds.append(",");
                }

                // Example: lines [3 with stations 31 and 32, null] give subwayLineId "3,-1" and
                // subwayStationId "31,32".
                int len = subwayLineIds.length();
                if (len > 0) {
                    subwayLineIds.deleteCharAt(len - 1);
                }

                params.put("subwayLineId", subwayLineIds.toString());
                if (stationIds.length() > 0) {
                    stationIds.deleteCharAt(stationIds.length() - 1);
                    params.put("subwayStationId", stationIds.toString());
                } else {
                    params.put("subwayStationId", "-1");
                }
            }
        }

        // The distance code is the code of the first sub-level under distanceBean.distance, or 0
        // when either is missing. Latitude and longitude default to 0 when there is no location.
        if (null != distanceBean) {
            long distanceCode = 0;
            if (null != distanceBean.distance) {
                LevelBean distance = LList.getElement(distanceBean.distance.subLevelModeList, 0);
                distanceCode = null != distance ? distance.code : 0;
            }

            params.put("distance", String.valueOf(distanceCode));

            double latitude = 0, longitude = 0;
            if (null != distanceBean.location) {
                latitude = distanceBean.location.latitude;
                longitude = distanceBean.location.longitude;
            }
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
        }

        // JSONObject escapes the values; the same string is logged and then returned.
        JSONObject jsonObject = new JSONObject(params);
        L.e(jsonObject.toString());

        return jsonObject.toString();
    }

    /**
     * Null stations become -1, so the output has one entry per input element. Example: [31, null,
     * 32] gives "31,-1,32".
     */
    private String joinSubwayStationIds(List<LevelBean> subwayStations) {
        StringBuilder stationCodes = new StringBuilder();
        for (LevelBean station : subwayStations) {
            if (station == null) {
                stationCodes.append("-1");
            } else {
                stationCodes.append(station.code);
            }
            stationCodes.append(",");
        }
        if (stationCodes.length() > 0) {
            stationCodes.deleteCharAt(stationCodes.length() - 1);
        }
        return stationCodes.toString();
    }

    /**
     * Job cards open the job pager with the full paramList, a param describing the clicked job and
     * request code 2000. Ads send an analytics event with "adId, listIndex" and open their url.
     * Null and any other object type are ignored.
     */
    public void onItemClick(Object object) {
        if (null == object) {
            return;
        }

        if (object instanceof ServerJobCardBean) {
            ServerJobCardBean jobCardBean = (ServerJobCardBean) object;
            String from = String.valueOf(getJobIntentId());
            ServerParamBean paramBean = new ServerParamBean();
            paramBean.jobId = jobCardBean.jobId;
            paramBean.userId = jobCardBean.bossId;
            paramBean.securityId = jobCardBean.securityId;
            paramBean.from = 1;
            // tag carries the expectation id as text, and hasMoreData passes on whether more pages
            // exist.
            paramBean.tag = from;
            paramBean.hasMoreData = hasMore;
            BossJobPagerActivity.start(activity, paramList, paramBean, 2000);
        } else if (object instanceof ServerAdvertiseBean) {
            ServerAdvertiseBean ads = (ServerAdvertiseBean) object;
            final String point = String.valueOf(ads.adId) + ", " + String.valueOf(ads.listIndex);
            AnalyticsTracker.create().setAction("detail-dynamic-ad").put("p", point).send();
            new ProtocolHandler(this.activity, ads.url).handle();
        }
    }

    /**
     * position is not used; only ServerBannerBean objects open their url.
     */
    public void onBannerClick(Object object, int position) {
        if (null == object || !(object instanceof ServerBannerBean)) {
            return;
        }

        ServerBannerBean bannerBean = (ServerBannerBean) object;
        new ProtocolHandler(this.activity, bannerBean.url).handle();
    }

    /**
     * True for an empty list, or for one that holds only non-job items such as head cards, ads or
     * supply info.
     */
    public boolean isNoJobCards() {
        if (!LList.isEmpty(items)) {
            for (Object object : items) {
                if (object instanceof ServerJobCardBean) {
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * 更新搜索关键词
     */
    public void loadRecommendKeywords() {
        // The flag is cleared as soon as the request is sent, not on success, so a failed fetch is
        // not retried until the next loadFirstPage.
        if (needRecommendKeywords) {
            GeekF1GetRecommendKeywordRequest request = new GeekF1GetRecommendKeywordRequest(new ApiRequestCallback<CommonF1RecommendPopKeywordBean>() {
                @Override
                public void onSuccess(RequestExtras<CommonF1RecommendPopKeywordBean> requestExtras) {
                    if (null != view) {
                        view.showRecommendKeywords(requestExtras.value);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                }
            });
            // Without an intent both the expectation id and the city code are sent as 0.
            request.expectId = jobIntent != null ? jobIntent.jobIntentId : 0L;
            request.cityCode = jobIntent != null ? jobIntent.locationIndex : 0;
            HttpLauncher.execute(request);

            needRecommendKeywords = false;
        }
    }

    /**
     * Sends the close notice without handling the response; every callback is empty.
     */
    public void closeMajDialog() {
        GeekF1MajDialogCloseRequest request = new GeekF1MajDialogCloseRequest(new ApiRequestCallback<AbsApiResponse>() {
            @Override
            public void onSuccess(RequestExtras<AbsApiResponse> requestExtras) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        request.entrance = 1;
        request.itemType = 1;
        HttpLauncher.execute(request);
    }

    /** 最后刷新数据是否超过20分钟 */
    public static boolean isStale() {
        // A lastLoadTime of 0 means nothing has loaded yet, which counts as not stale. The
        // threshold is 1,200,000 ms, measured from the last successful first or next page.
        return lastLoadTime > 0 && System.currentTimeMillis() - lastLoadTime >= 1200000L;
    }

    /**
     * Returns the live list that the load callbacks change, not a copy.
     */
    public List<Object> getItems() {
        return items;
    }
}
