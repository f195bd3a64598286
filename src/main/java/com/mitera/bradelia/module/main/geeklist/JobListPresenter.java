/*
 * Builds and pages a job-card feed for one job intent and pushes each result to a JobListView.
 * loadFirstPage sends one batched request for the first job page plus banners, resume quality,
 * interview card, tip bars, ocean data, a moment card and an interview tip. loadNextPage fetches
 * further job pages on their own. In both, the background callback removes already-shown jobs,
 * builds ParamBean entries for the detail pager, runs the card filter and, on the first page only,
 * inserts ads and supply info; onSuccess then fills dataList and paramList and updates the view.
 * updateParams records filter state (sort, city, subway, distance, filters, keywords) and reports
 * whether it changed; buildFilterParams turns that state into the JSON sent with each list
 * request.
 */
package com.mitera.bradelia.module.main.geeklist;

import android.app.Activity;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.cardfilter.CardFilter;
import com.mitera.bradelia.common.cardfilter.JobCardFilter;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.position.BossJobPagerActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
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
import net.bradelia.api.GeekComplainTipRequest;
import net.bradelia.api.GeekComplainTipResponse;
import net.bradelia.api.GeekF1GetJobListRequest;
import net.bradelia.api.GeekF1GetJobListResponse;
import net.bradelia.api.GeekF1GetListBatchRequest;
import net.bradelia.api.GeekF1GetListBatchResponse;
import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetGeekF1InterviewRequest;
import net.bradelia.api.GetGeekF1InterviewResponse;
import net.bradelia.api.GetGeekF1OceanRequest;
import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.GetImproperReasonRequest;
import net.bradelia.api.GetImproperReasonResponse;
import net.bradelia.api.GetMomentSceneCardRequest;
import net.bradelia.api.GetMomentSceneCardResponse;
import net.bradelia.api.GetRecommendJobInterviewGuideRequest;
import net.bradelia.api.GetRecommendJobInterviewGuideResponse;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerF1InterviewTipBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.api.bean.ServerPositionItemBean;
import net.bradelia.api.bean.ServerSupplyPositionInfoBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import zpui.lib.ui.statelayout.StateLayoutManager;

/**
 * Some fields are written in handleInChildThread: cardStyle, shownJobIds (through
 * removeDuplicates) and improperReasonResponse. dataList, paramList, hasMore and page change in
 * the onSuccess and onFailed callbacks.
 */
public class JobListPresenter {
    /**
     * Static, so it is shared by every presenter instance. It is set to the current time after
     * each successful first-page or next-page load.
     */
    private static long lastLoadTime;
    private Activity activity;
    private JobIntentBean jobIntent;
    /**
     * Its code is sent as the jobType parameter and used as the home-address guide tag. getJobType
     * returns 0 when this is null.
     */
    private CodeNameFlagBean jobTypeFlag;
    private GetImproperReasonResponse improperReasonResponse;
    private JobListView view;
    private CardFilter<ServerJobCardBean> cardFilter;
    /**
     * Ids of jobs returned since the last page-1 load. removeDuplicates reads and extends this set
     * and clears it when page is 1.
     */
    private Set<Long> shownJobIds;
    /**
     * Mixed rows shown by the view: an interview card, ServerJobCardBean, ServerAdvertiseBean,
     * ServerSupplyPositionInfoBean and GetMomentSceneCardResponse objects. hasNoJobCards and
     * onItemClick check rows by type.
     */
    private List<Object> dataList;
    /**
     * One ParamBean per de-duplicated job, built before the card filter runs, so it can hold
     * entries for jobs the filter kept out of dataList. The whole list is handed to
     * BossJobPagerActivity on a job click.
     */
    private List<ParamBean> paramList;
    /**
     * Starts as the intent's positionClassIndex and can be replaced through setPositionCode. It is
     * sent with every list request and marked as selected in the blue-collar options.
     */
    private long positionCode;
    private int sortType;
    private LevelBean cityLevel;
    private LevelBean subwayLevel;
    private DistanceLocationBean distanceBean;
    private ArrayList<FilterBean> filterList;
    private List<String> keywordList;
    private StateLayoutManager stateLayout;
    /**
     * Starts at 1 and is overwritten by the cardStyle of each first-page response; loadNextPage
     * does not change it.
     */
    private int cardStyle;
    /**
     * Each hash field holds the MD5 of the Gson JSON of the last accepted value for one filter
     * input. keywordHash is not set by computeHashes, so it starts null.
     */
    private String filterHash;
    private String keywordHash;
    private String cityHash;
    private String subwayHash;
    private String distanceHash;
    /**
     * 1-based. loadNextPage increments it before building the request and onFailed decrements it
     * again.
     */
    private int page;
    /**
     * Distance hint from the first-page response, passed back to the view on every redraw.
     */
    private int nextDistance;
    private boolean hasMore;
    private boolean requesting;

    /**
     * jobIntentBean may be null; the load methods then return without a request and the getters
     * fall back to 0.
     */
    public JobListPresenter(Activity activity, JobIntentBean jobIntentBean, CodeNameFlagBean jobTypeFlag, JobListView view) {
        page = 1;
        filterList = new ArrayList<>();
        keywordList = new ArrayList<>();
        cardStyle = 1;
        this.activity = activity;
        jobIntent = jobIntentBean;
        this.jobTypeFlag = jobTypeFlag;
        this.view = view;
        cardFilter = new JobCardFilter();
        shownJobIds = new HashSet<>();
        dataList = new ArrayList<>();
        paramList = new ArrayList<>();
        // Must run after filterList is created so that filterHash matches an empty list ("[]").
        // City, subway and distance hash the JSON "null", so a first updateParams call with null
        // values and no filters reports no change for them.
        computeHashes();
        if (jobIntentBean != null) {
            this.positionCode = jobIntentBean.positionClassIndex;
        }
    }

    /**
     * Called at the start of a successful first-page load so the new page replaces the old rows
     * instead of being appended. It also resets the card filter's own state.
     */
    private void clearData() {
        dataList.clear();
        paramList.clear();
        cardFilter.clear();
    }

    /**
     * Removes the row by equality and redraws with the stored hasMore, nextDistance and cardStyle.
     * The matching ParamBean stays in paramList.
     */
    public void removeJob(ServerJobCardBean serverJobCardBean) {
        dataList.remove(serverJobCardBean);
        view.showJobList(dataList, hasMore, nextDistance, cardStyle);
    }

    // Filter changes are detected by comparing MD5 hashes of the JSON form
    private void computeHashes() {
        // Gson writes a null value as "null", so null inputs get a stable hash and compare equal
        // to an earlier null.
        Gson gson = GsonUtils.getGson();
        cityHash = MD5.convert(gson.toJson(cityLevel));
        subwayHash = MD5.convert(gson.toJson(subwayLevel));
        distanceHash = MD5.convert(gson.toJson(distanceBean));
        filterHash = MD5.convert(gson.toJson(filterList));
    }

    /**
     * Each of these checkers stores the new hash as a side effect, so a second call with the same
     * value returns false. Storing the value itself is left to updateParams.
     */
    private boolean cityChanged(LevelBean levelBean) {
        Gson gson = GsonUtils.getGson();
        String hash = MD5.convert(gson.toJson(levelBean));
        if (!TextUtils.equals(hash, cityHash)) {
            cityHash = hash;
            return true;
        } else {
            return false;
        }
    }

    private boolean subwayChanged(LevelBean levelBean) {
        Gson gson = GsonUtils.getGson();
        String hash = MD5.convert(gson.toJson(levelBean));
        if (!TextUtils.equals(hash, subwayHash)) {
            subwayHash = hash;
            return true;
        } else {
            return false;
        }
    }

    private boolean distanceChanged(DistanceLocationBean bean) {
        Gson gson = GsonUtils.getGson();
        String hash = MD5.convert(gson.toJson(bean));
        if (!TextUtils.equals(hash, distanceHash)) {
            distanceHash = hash;
            return true;
        } else {
            return false;
        }
    }

    private boolean filterChanged(ArrayList<FilterBean> filterBeans) {
        Gson gson = GsonUtils.getGson();
        String hash = MD5.convert(gson.toJson(filterBeans));
        if (!TextUtils.equals(hash, filterHash)) {
            filterHash = hash;
            return true;
        } else {
            return false;
        }
    }

    /**
     * keywordHash starts null, so the first call with any list (even an empty one hashing "[]")
     * returns true and stores the hash.
     */
    private boolean keywordChanged(List<String> keywords) {
        Gson gson = GsonUtils.getGson();
        String hash = MD5.convert(gson.toJson(keywords));
        if (!TextUtils.equals(hash, keywordHash)) {
            keywordHash = hash;
            return true;
        } else {
            return false;
        }
    }

    public void setStateLayout(StateLayoutManager layout) {
        stateLayout = layout;
    }

    public GetImproperReasonResponse getImproperReason() {
        return improperReasonResponse;
    }

    public void setImproperReason(GetImproperReasonResponse improperReason) {
        improperReasonResponse = improperReason;
    }

    /**
     * Reports whether any filter input differs from the last accepted one; it does not reload, so
     * the caller decides whether to call loadFirstPage. Each check is a separate if, so every hash
     * is refreshed even after an earlier change is found. Example: only sortType going from 0 to 1
     * sets change and returns true.
     */
    public boolean updateParams(int sortType, LevelBean cityLevel, LevelBean subwayLevel, DistanceLocationBean bean, ArrayList<FilterBean> filterList, List<String> keywordList) {
        boolean change = false;
        if (this.sortType != sortType) {
            this.sortType = sortType;
            change = true;
        }
        if (cityChanged(cityLevel)) {
            this.cityLevel = cityLevel;
            change = true;
        }
        if (subwayChanged(subwayLevel)) {
            this.subwayLevel = subwayLevel;
            change = true;
        }
        if (distanceChanged(bean)) {
            distanceBean = bean;
            change = true;
        }
        if (filterChanged(filterList)) {
            this.filterList = filterList;
            change = true;
        }
        if (keywordChanged(keywordList)) {
            this.keywordList = keywordList;
            change = true;
        }
        return change;
    }

    /**
     * Does not count as a change for updateParams and does not reload; the new code is used by the
     * next request.
     */
    public void setPositionCode(long positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * The last requested page. During a next-page request it is already the new number.
     */
    public int getPage() {
        return page;
    }

    /**
     * Sent as expectId. Also used to find the refreshed intent in buildBlueCollarOption and to tag
     * the duplicate-removal event.
     */
    public long getJobIntentId() {
        if (jobIntent != null) {
            return jobIntent.jobIntentId;
        }
        return 0L;
    }

    public long getJobType() {
        if (jobTypeFlag != null) {
            return jobTypeFlag.code;
        }
        return 0L;
    }

    /**
     * Resets page to 1 before the request is built. removeDuplicates, running in the background,
     * therefore sees page 1 and clears shownJobIds. With no job intent nothing is sent and the
     * view gets no callbacks.
     */
    public void loadFirstPage() {
        requesting = true;
        if (jobIntent == null) {
            return;
        }
        page = 1;
        long jobIntentId = jobIntent.jobIntentId;
        // The callback runs onStart, then handleInChildThread off the UI path, then onSuccess or
        // onFailed, and finally onComplete. Data passes from the background step to onSuccess
        // through the string keys put into extras.
        GeekF1GetListBatchRequest r = new GeekF1GetListBatchRequest(new ApiRequestCallback<GeekF1GetListBatchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading scene is shown only when there are no rows yet, so refreshing a
                // filled list keeps the old content visible until the new data arrives.
                if (stateLayout != null && LList.isEmpty(dataList)) {
                    stateLayout.showLoading();
                }
            }

            @Override
            public void handleInChildThread(RequestExtras<GeekF1GetListBatchResponse> extras) {
                GeekF1GetJobListResponse jobListRes;
                CheckResumeCompleteResponse resumeCompleteRes;
                int quality;
                BlueCollarHomeAddressGuideResponse homeAddressGuideResponse;
                boolean showTipBar;
                GeekComplainTipResponse geekComplainTipResponse;
                String complainTip;
                int complainType;
                GetImproperReasonResponse improperReasonResponse;
                GetMomentSceneCardResponse momentSceneCardResponse;
                GetRecommendJobInterviewGuideResponse guideResponse;
                GeekF1GetListBatchResponse results = extras.value;
                // The three location entries put at the end are added whether or not the batch
                // response arrived.
                if (results != null) {
                    GetAdvBannerListResponse bannerListRes = results.bannerResponse;
                    List banners = bannerListRes != null ? bannerListRes.adActivityList : null;
                    GetGeekF1OceanResponse oceanRes = results.getGeekF1OceanResponse;
                    jobListRes = results.jobListResponse;
                    String recommendTips2 = "";
                    List jobList = null;
                    List listAds = null;
                    boolean hasMore = false;
                    int nextDistance = 0;
                    ServerSupplyPositionInfoBean supplyInfo = null;
                    boolean hasShowKeywords = false;
                    int keywordType = 0;
                    // When the job-list part is missing, the defaults stay: no jobs, hasMore
                    // false, nextDistance 0, empty tips.
                    if (jobListRes != null) {
                        cardStyle = jobListRes.cardStyle;
                        jobList = jobListRes.jobList;
                        listAds = jobListRes.listAdList;
                        hasMore = jobListRes.hasMore;
                        nextDistance = jobListRes.nextDistance;
                        recommendTips2 = jobListRes.jobRecTips;
                        supplyInfo = jobListRes.supplyInfo;
                        hasShowKeywords = jobListRes.keyword;
                        keywordType = jobListRes.keywordType;
                    }
                    resumeCompleteRes = results.resumeCompleteResponse;
                    quality = 0;
                    if (resumeCompleteRes != null) {
                        quality = resumeCompleteRes.quality;
                    }
                    // Order matters. De-duplication records ids first, params come from the unique
                    // jobs, the filter then drops cards, ads are inserted by index into the
                    // filtered list, and supply info is placed last so it sits directly before its
                    // job.
                    List<ServerJobCardBean> jobsNoDupe = removeDuplicates(jobList);
                    List paramBeans = toParamList(jobsNoDupe);
                    List filteredJobs = cardFilter.filterAll(jobsNoDupe);
                    List<Object> jobsData = insertAds(filteredJobs, listAds);
                    jobsData = insertSupplyInfo(jobsData, supplyInfo);
                    GetGeekF1InterviewResponse interviewRes = results.geekF1InterviewResponse;
                    GetGeekF1InterviewResponse.InterviewCardBean interviewCard = null;
                    if (interviewRes != null) {
                        interviewCard = interviewRes.interviewCard;
                    }
                    homeAddressGuideResponse = results.homeAddressGuideResponse;
                    showTipBar = false;
                    if (homeAddressGuideResponse != null) {
                        showTipBar = homeAddressGuideResponse.showTipBar;
                    }
                    geekComplainTipResponse = results.geekComplainTipResponse;
                    if (geekComplainTipResponse != null) {
                        complainTip = geekComplainTipResponse.getComplainTip();
                        complainType = geekComplainTipResponse.getComplainType();
                    } else {
                        complainTip = "";
                        // With no complain-tip response the view receives an empty tip and type
                        // -1.
                        complainType = -1;
                    }
                    improperReasonResponse = results.getImproperReasonResponse;
                    // Stores the improper-reason response on the presenter so getImproperReason
                    // can return it later.
                    setImproperReason(improperReasonResponse);
                    extras.put("KEY_HAS_MORE", hasMore);
                    extras.put("KEY_NEXT_DISTANCE", nextDistance);
                    extras.put("KEY_RECOMMEND_TIPS", recommendTips2);
                    extras.put("KEY_LIST_DATA", jobsData);
                    extras.put("KEY_LIST_PARAM", paramBeans);
                    extras.put("KEY_BANNER_DATA", banners);
                    extras.put("KEY_OVERSEA_DATA", oceanRes);
                    extras.put("KEY_RESUME_QUALITY", quality);
                    extras.put("KEY_INTERVIEW", interviewCard);
                    extras.put("KEY_BLUE_COLLAR_TIP_BAR", showTipBar);
                    extras.put("KEY_SHOW_KEYWORDS", hasShowKeywords);
                    extras.put("key_keyword_type", keywordType);
                    extras.put("KEY_COMPLAIN_TIP_BAR", complainTip);
                    extras.put("KEY_COMPLAIN_TYPE", complainType);
                    momentSceneCardResponse = results.getMomentSceneCardResponse;
                    // The moment card is passed on only when its type is positive; onSuccess adds
                    // it to the rows only when this key is present.
                    if (momentSceneCardResponse != null && momentSceneCardResponse.type > 0) {
                        extras.put("KEY_MOMENT_GET", results.getMomentSceneCardResponse);
                    }
                    guideResponse = results.interviewGuideResponse;
                    // The floating tip key is put only when an interview tip exists; otherwise
                    // onSuccess reads null and passes null to showInterviewFloatTip.
                    if (guideResponse != null && guideResponse.interviewTip != null) {
                        extras.put("KEY_INTERVIEW_FLOAT_TIP", guideResponse.interviewTip);
                    }
                }
                // The chosen city code, or the intent's location when no city is chosen, selects
                // which distance, business-district and subway data the location filters get.
                DistanceLocationBean distance = buildDistance();
                LevelBean businessDistrict = buildBusinessDistrict();
                LevelBean subway = buildSubway();
                extras.put("KEY_DISTANCE", distance);
                extras.put("KEY_BUSINESS_DISTRICT", businessDistrict);
                extras.put("KEY_SUBWAY", subway);
            }

            @Override
            public void onSuccess(RequestExtras<GeekF1GetListBatchResponse> extras) {
                lastLoadTime = System.currentTimeMillis();
                int i;
                // Clearing here, and not in onStart, keeps the previous rows when the request
                // fails.
                clearData();
                nextDistance = (Integer) extras.get("KEY_NEXT_DISTANCE");
                hasMore = (Boolean) extras.get("KEY_HAS_MORE");
                String recommendTips2 = (String) extras.get("KEY_RECOMMEND_TIPS");
                List<Object> jobs = (List<Object>) extras.get("KEY_LIST_DATA");
                List banners = (List) extras.get("KEY_BANNER_DATA");
                GetGeekF1OceanResponse oceanData = (GetGeekF1OceanResponse) extras.get("KEY_OVERSEA_DATA");
                List<ParamBean> paramList = (List<ParamBean>) extras.get("KEY_LIST_PARAM");
                LevelBean businessDistrict2 = (LevelBean) extras.get("KEY_BUSINESS_DISTRICT");
                LevelBean subway = (LevelBean) extras.get("KEY_SUBWAY");
                GetGeekF1InterviewResponse.InterviewCardBean interviewCard = (GetGeekF1InterviewResponse.InterviewCardBean) extras.get("KEY_INTERVIEW");
                DistanceLocationBean distance = (DistanceLocationBean) extras.get("KEY_DISTANCE");
                int resumeQuality = (Integer) extras.get("KEY_RESUME_QUALITY");
                boolean showTipBar = (Boolean) extras.get("KEY_BLUE_COLLAR_TIP_BAR");
                boolean hasShowKeywords = (Boolean) extras.get("KEY_SHOW_KEYWORDS");
                int keywordType = (Integer) extras.get("key_keyword_type");
                ServerF1InterviewTipBean serverF1InterviewTipBean2 = (ServerF1InterviewTipBean) extras.get("KEY_INTERVIEW_FLOAT_TIP");
                // The interview card goes first and only when it actually has cards.
                if (interviewCard != null && !LList.isEmpty(interviewCard.getCards())) {
                    dataList.add(interviewCard);
                }
                if (!LList.isEmpty(jobs)) {
                    dataList.addAll(jobs);
                }
                if (!LList.isEmpty(paramList)) {
                    JobListPresenter.this.paramList.addAll(paramList);
                }
                GetMomentSceneCardResponse momentResponse = (GetMomentSceneCardResponse) extras.get("KEY_MOMENT_GET");
                if (momentResponse != null) {
                    // Inserted at the server's index, clamped to the list size. Example: index 20
                    // with 16 rows appends at 16, while index 2 places it after the interview card
                    // and the first job. The index counts the interview card when one is present.
                    dataList.add(Math.min(momentResponse.index, dataList.size()), momentResponse);
                }
                view.showJobList(dataList, hasMore, nextDistance, cardStyle);
                view.showRecommendTips(recommendTips2, resumeQuality);
                String complainTip = (String) extras.get("KEY_COMPLAIN_TIP_BAR");
                int complainType = (Integer) extras.get("KEY_COMPLAIN_TYPE");
                // When an interview card is shown, the tip bar gets quality 0 instead of the
                // resume quality.
                if (interviewCard != null) {
                    i = 0;
                } else {
                    i = resumeQuality;
                }
                view.showTipBars(i, showTipBar, complainTip, complainType);
                // Banners are shown only with no interview card and a resume quality other than 2;
                // otherwise the view is told to clear them.
                if (interviewCard == null && resumeQuality != 2) {
                    view.showBanners(banners);
                } else {
                    view.showBanners(null);
                }
                view.showOceanData(oceanData);
                view.showLocationFilters(businessDistrict2, subway, distance, hasShowKeywords, keywordType);
                view.onDataRefreshed();
                view.showBlueCollarOptions(buildBlueCollarOption());
                view.showInterviewFloatTip(serverF1InterviewTipBean2);
                view.onPageLoaded(page);
            }

            @Override
            public void onComplete() {
                if (stateLayout != null) {
                    stateLayout.removeScene();
                }
                view.onLoadFinished();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the view gets a null list, hasMore false, distance 0 and style 1,
                // while dataList and paramList keep the previous rows.
                view.showJobList(null, false, 0, 1);
                T.ss(error.getErrorReason());
            }
        });
        GeekF1GetJobListRequest jobListRequest = new GeekF1GetJobListRequest();
        jobListRequest.extra_map.put("expectId", String.valueOf(jobIntentId));
        jobListRequest.extra_map.put("page", String.valueOf(page));
        // The page size is fixed at 15 here and in loadNextPage.
        jobListRequest.extra_map.put("pageSize", "15");
        jobListRequest.extra_map.put("sortType", String.valueOf(sortType));
        jobListRequest.extra_map.put("positionCode", String.valueOf(positionCode));
        String keyword;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // expected to run.
            keyword = URLEncoder.encode(getKeywordText(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            keyword = buildFilterParams();
            e.printStackTrace();
        }
        jobListRequest.extra_map.put("keyword", keyword);
        String filterParams;
        try {
            filterParams = URLEncoder.encode(buildFilterParams(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            filterParams = buildFilterParams();
            e.printStackTrace();
        }
        jobListRequest.extra_map.put("filterParams", filterParams);
        jobListRequest.extra_map.put("jobType", String.valueOf(getJobType()));
        // Only the job-list sub-request carries the filter state; the others are sent with the
        // intent id and job type or with no parameters.
        r.jobListRequest = jobListRequest;
        GetAdvBannerListRequest bannerRequest = new GetAdvBannerListRequest();
        bannerRequest.extra_map.put("expectId", String.valueOf(jobIntentId));
        bannerRequest.extra_map.put("dataType", String.valueOf(0));
        bannerRequest.extra_map.put("dataSwitch", String.valueOf(1));
        r.advBannerRequest = bannerRequest;
        CheckResumeCompleteRequest resumeCompleteRequest = new CheckResumeCompleteRequest();
        r.resumeCompleteRequest = resumeCompleteRequest;
        GetGeekF1InterviewRequest f1InterviewRequest = new GetGeekF1InterviewRequest();
        r.geekF1InterviewRequest = f1InterviewRequest;
        BlueCollarHomeAddressGuideRequest blueCollarHomeAddressGuideRequest = new BlueCollarHomeAddressGuideRequest();
        blueCollarHomeAddressGuideRequest.expectId = jobIntentId;
        blueCollarHomeAddressGuideRequest.tag = getJobType();
        r.homeAddressGuideRequest = blueCollarHomeAddressGuideRequest;
        r.oceanRequest = new GetGeekF1OceanRequest();
        r.momentSceneCardRequest = new GetMomentSceneCardRequest();
        GetRecommendJobInterviewGuideRequest guideRequest = new GetRecommendJobInterviewGuideRequest();
        guideRequest.expectId = jobIntentId;
        r.interviewGuideRequest = guideRequest;
        r.geekComplainTipRequest = new GeekComplainTipRequest();
        r.getImproperReasonRequest = new GetImproperReasonRequest();
        // Sends the batch; the callback above runs when it completes, so the fields are not
        // updated yet when this method returns.
        HttpLauncher.execute(r);
    }

    /**
     * Joins the non-empty keywords with commas and drops the trailing comma. Example: ["java", "",
     * "go"] gives "java,go"; a null, empty or all-empty list gives "".
     */
    private String getKeywordText() {
        if (!LList.isEmpty(keywordList)) {
            StringBuilder sb = new StringBuilder();
            for (String s : keywordList) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }

                sb.append(s);
                sb.append(",");
            }
            int p = sb.length();
            if (p > 0) {
                sb.deleteCharAt(p - 1);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Increments page before the request is built so the page parameter is the next one. A
     * next-page load fetches only the job list, with no ads, supply info or other cards.
     */
    public void loadNextPage() {
        if (jobIntent == null) {
            return;
        }
        page++;
        GeekF1GetJobListRequest r = new GeekF1GetJobListRequest(new ApiRequestCallback<GeekF1GetJobListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GeekF1GetJobListResponse> extras) {
                GeekF1GetJobListResponse results = extras.value;
                if (results != null) {
                    // removeDuplicates sees page above 1 here, so it keeps shownJobIds and drops
                    // jobs already returned on earlier pages.
                    List<ServerJobCardBean> jobsNoDupe = removeDuplicates(results.jobList);
                    extras.put("KEY_LIST_DATA", cardFilter.filterAll(jobsNoDupe));
                    extras.put("KEY_LIST_PARAM", toParamList(jobsNoDupe));
                    extras.put("KEY_HAS_MORE", results.hasMore);
                    extras.put("KEY_NEXT_DISTANCE", results.nextDistance);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekF1GetJobListResponse> extras) {
                lastLoadTime = System.currentTimeMillis();
                // hasMore is stored on the presenter, but nextDistance stays local. The view gets
                // the new value, while the field keeps the first page's value, which removeJob
                // reuses.
                hasMore = (Boolean) extras.get("KEY_HAS_MORE");
                int nextDistance = (Integer) extras.get("KEY_NEXT_DISTANCE");
                List<Object> jobs = (List<Object>) extras.get("KEY_LIST_DATA");
                if (!LList.isEmpty(jobs)) {
                    dataList.addAll(jobs);
                }
                ParamBean nextParam = null;
                List<ParamBean> paramBeans = (List<ParamBean>) extras.get("KEY_LIST_PARAM");
                if (!LList.isEmpty(paramBeans)) {
                    // The first param of the new page is handed to the view so it can continue
                    // from the first newly loaded job.
                    nextParam = paramBeans.get(0);
                    paramList.addAll(paramBeans);
                }
                view.showJobList(dataList, hasMore, nextDistance, cardStyle);
                view.onParamListUpdated(true, paramList, nextParam, hasMore);
            }

            @Override
            public void onComplete() {
                view.onLoadFinished();
            }

            @Override
            public void onFailed(HttpError error) {
                // Rolls page back so the next call asks for the same page again.
                page--;
                T.ss(error.getErrorReason());
                view.showJobList(null, false, 0, 1);
                // false tells the view the page did not load; paramList is passed unchanged and no
                // next param is given.
                view.onParamListUpdated(false, paramList, null, false);
            }
        });
        r.extra_map.put("expectId", String.valueOf(getJobIntentId()));
        r.extra_map.put("page", String.valueOf(page));
        r.extra_map.put("pageSize", "15");
        r.extra_map.put("sortType", String.valueOf(sortType));
        r.extra_map.put("positionCode", String.valueOf(positionCode));
        r.extra_map.put("keyword", getKeywordText());
        r.extra_map.put("filterParams", buildFilterParams());
        r.extra_map.put("jobType", String.valueOf(getJobType()));
        HttpLauncher.execute(r);
    }

    /**
     * Uses the chosen city code when it is positive, otherwise the intent's location, otherwise 0,
     * and wraps the matching distance levels from BaseDataManager. The location part is left
     * unset.
     */
    private DistanceLocationBean buildDistance() {
        DistanceLocationBean distanceLocation = new DistanceLocationBean();
        BaseDataManager baseDataManager = BaseDataManager.getInstance();
        long defaultLocation = 0L;
        if (cityLevel != null) {
            defaultLocation = cityLevel.code;
        }
        if (defaultLocation <= 0L) {
            defaultLocation = jobIntent != null ? jobIntent.locationIndex : 0L;
        }
        LevelBean distance = baseDataManager.getDistanceByCode(defaultLocation);
        distanceLocation.distance = distance;
        return distanceLocation;
    }

    private LevelBean buildBusinessDistrict() {
        BaseDataManager baseDataManager = BaseDataManager.getInstance();
        long defaultLocation = 0L;
        if (cityLevel != null) {
            defaultLocation = cityLevel.code;
        }
        if (defaultLocation <= 0L) {
            defaultLocation = jobIntent != null ? jobIntent.locationIndex : 0L;
        }
        // When the city lookup returns null, a LevelBean is built from the code with the intent's
        // location name, or an empty name without an intent.
        LevelBean businessDistrict = baseDataManager.getCityByCode(defaultLocation);
        if (businessDistrict == null) {
            businessDistrict = new LevelBean();
            businessDistrict.code = defaultLocation;
            if (jobIntent != null) {
                businessDistrict.name = jobIntent.locationName;
            } else {
                businessDistrict.name = "";
            }
        }
        return businessDistrict;
    }

    private LevelBean buildSubway() {
        BaseDataManager baseDataManager = BaseDataManager.getInstance();
        long defaultLocation = 0L;
        if (cityLevel != null) {
            defaultLocation = cityLevel.code;
        }
        if (defaultLocation <= 0L) {
            defaultLocation = jobIntent != null ? jobIntent.locationIndex : 0L;
        }
        // Same city-code fallback as above; the lookup result is returned as is, including null.
        return baseDataManager.getSubwayByCode(defaultLocation);
    }

    /**
     * Returns null, not an empty list, for a null or empty input; null jobs are skipped, so the
     * result can be shorter than the input.
     */
    private List<ParamBean> toParamList(List<ServerJobCardBean> jobs) {
        if (LList.isEmpty(jobs)) {
            return null;
        }
        List<ParamBean> paramList = new ArrayList<>();
        for (ServerJobCardBean job : jobs) {
            if (job == null) {
                continue;
            }

            ParamBean param = toParam(job);
            paramList.add(param);
        }
        return paramList;
    }

    /**
     * expectId falls back to 0 without an intent. jobDetailKeywords holds the keyword text at the
     * time the param is built.
     */
    private ParamBean toParam(ServerJobCardBean job) {
        ParamBean param = new ParamBean();
        param.securityId = job.securityId;
        param.userId = job.bossId;
        param.jobId = job.jobId;
        param.expectId = jobIntent != null ? jobIntent.jobIntentId : 0L;
        param.lid = job.lid;
        param.jobName = job.jobName;
        param.degreeName = job.jobDegree;
        param.experienceName = job.jobExperience;
        param.hasJobClosed = job.isJobInvalid();
        param.city = job.cityName;
        param.salaryDesc = job.salaryDesc;
        param.businessDistrict = job.businessDistrict;
        param.from = 1;
        // sourceType is set only when the card has a bottom-right URL; otherwise it keeps the
        // ParamBean default.
        if (!TextUtils.isEmpty(job.bottomRightURL)) {
            param.sourceType = 1;
        }
        param.jobDetailKeywords = getKeywordText();
        return param;
    }

    /**
     * Returns the list unchanged when there are no jobs or no ads, so ads never appear in an empty
     * list. Ads are inserted one at a time in the order given, so each insert shifts later
     * positions. Example: 5 jobs and ads at 2 and 9 put the first ad at 2 (6 rows) and append the
     * second at 6.
     */
    private List<Object> insertAds(List<Object> jobsNoDupe, List<ServerAdvertiseBean> listAds) {
        if (jobsNoDupe == null) {
            jobsNoDupe = new ArrayList<>();
        }
        if (LList.getCount(jobsNoDupe) <= 0 || LList.getCount(listAds) <= 0) {
            return jobsNoDupe;
        }
        for (ServerAdvertiseBean listAd : listAds) {
            if (listAd == null) {
                continue;
            }

            if (listAd.listIndex <= 0) {
                LList.addElement(jobsNoDupe, listAd, listAd.listIndex);
            } else if (listAd.listIndex >= jobsNoDupe.size()) {
                LList.addElement(jobsNoDupe, listAd, jobsNoDupe.size());
            } else {
                LList.addElement(jobsNoDupe, listAd, listAd.listIndex);
            }
        }
        return jobsNoDupe;

    }

    /**
     * Returns the list unchanged when there is no supply info or its description is empty.
     */
    private List<Object> insertSupplyInfo(List<Object> jobsNoDupe, ServerSupplyPositionInfoBean supplyInfo) {
        if (jobsNoDupe == null) {
            jobsNoDupe = new ArrayList<>();
        }
        if (supplyInfo == null || TextUtils.isEmpty(supplyInfo.supplyDesc)) {
            return jobsNoDupe;
        }

        // Place the supply info right before the job card it refers to
        int index = -1;
        final int size = jobsNoDupe.size();
        for (int i = 0; i < size; i++) {
            Object object = jobsNoDupe.get(i);
            if (object instanceof ServerJobCardBean) {
                final ServerJobCardBean cardBean = (ServerJobCardBean) object;
                if (cardBean.jobId == supplyInfo.jobId) {
                    index = i;
                    break;
                }
            }
        }
        // Inserting at the matched index pushes that job to index+1, so the info row comes right
        // before it. When no card has that jobId, nothing is inserted.
        if (index >= 0) {
            LList.addElement(jobsNoDupe, supplyInfo, index);
        }

        return jobsNoDupe;
    }

    /**
     * First replaces jobIntent with the entry from JobIntentManager that has the same id, so later
     * calls use the refreshed intent. Returns null when the intent has no blue-collar
     * recommendations; otherwise the intent's own position class comes first, followed by the
     * recommendations.
     */
    private BlueCollarOptionBean buildBlueCollarOption() {
        List<JobIntentBean> jobs = JobIntentManager.getJobIntentList();
        if (jobs != null && jobs.size() > 0) {
            for (JobIntentBean job : jobs) {
                if (job == null) {
                    continue;
                }

                if (job.jobIntentId == getJobIntentId()) {
                    jobIntent = job;
                    break;
                }
            }
        }
        if (jobIntent == null || LList.isEmpty(jobIntent.blueCollarRecommendList)) {
            return null;
        }
        BlueCollarOptionBean blueCollarOption = new BlueCollarOptionBean();
        blueCollarOption.selectPositionCode = positionCode;
        blueCollarOption.data.clear();
        blueCollarOption.data.add(new ServerPositionItemBean(jobIntent.positionClassIndex, jobIntent.positionClassName));
        blueCollarOption.data.addAll(jobIntent.blueCollarRecommendList);
        return blueCollarOption;
    }

    // Drops jobs already shown on earlier pages and reports the removed ids
    private List<ServerJobCardBean> removeDuplicates(List<ServerJobCardBean> jobsNoDupe) {
        // page is 1 only during a first-page load, so ids carry over between later pages and reset
        // on each refresh.
        if (page == 1) {
            shownJobIds.clear();
        }
        if (LList.isEmpty(jobsNoDupe)) {
            return null;
        }
        Set<Long> dupeJobIds = new HashSet<>();
        // Ends up holding the lid of the last non-null job, which is sent with the event as p4.
        String lid = "";
        Iterator<ServerJobCardBean> iterator = jobsNoDupe.iterator();
        while (iterator.hasNext()) {
            ServerJobCardBean next = iterator.next();
            if (next == null) {
                continue;
            }

            lid = next.lid;
            long jobId = next.jobId;
            // A job id seen earlier in this response is removed as well, so duplicates within one
            // page are dropped too.
            if (!shownJobIds.contains(jobId)) {
                shownJobIds.add(jobId);
                continue;
            } else {
                dupeJobIds.add(jobId);
                // Removes through the iterator, which changes the response's own list in place.
                iterator.remove();
            }
        }
        long jobIntentId = getJobIntentId();
        // The event is sent only when something was removed; p carries the intent id, p2 the page
        // and p3 the removed ids as a JSON array.
        if (!dupeJobIds.isEmpty()) {
            JSONArray dupeIdJA = new JSONArray(dupeJobIds);
            AnalyticsTracker.create().setAction("f1-repeat-remove").put("p",
                    String.valueOf(jobIntentId)).put("p2",
                    String.valueOf(page)).put("p3",
                    dupeIdJA.toString()).put("p4",
                    lid).send();
        }
        return jobsNoDupe;
    }

    /**
     * Builds the JSON string sent as filterParams. Filters with an empty name or value are
     * skipped. Example: city code 5 differing from the intent's location 3, one area 7 with
     * children 71 and 72, and no subway or distance gives switchCity "1", cityCode "5",
     * districtCode "7" and businessId "71,72".
     */
    private String buildFilterParams() {
        Map<String, String> params = new ArrayMap<>();
        if (!LList.isNull(filterList)) {
            for (FilterBean filter : filterList) {
                String key = filter.paramName;
                String value = StringUtils2.getFilterValue(filter);
                if (!LText.empty(key) && !LText.empty(value)) {
                    params.put(key, value);
                }
            }
        }
        // With no chosen city, the intent's location is sent as cityCode and switchCity is 0.
        if (cityLevel == null) {
            if (jobIntent != null) {
                params.put("cityCode", String.valueOf(jobIntent.locationIndex));
            }
            params.put("switchCity", String.valueOf(0));
        } else {
            // switchCity is 1 only when an intent exists and its location differs from the chosen
            // city code.
            if (jobIntent != null && jobIntent.locationIndex != cityLevel.code) {
                params.put("switchCity", String.valueOf(1));
            } else {
                params.put("switchCity", String.valueOf(0));
            }
            params.put("cityCode", String.valueOf(cityLevel.code));

            // First-level entries under the city go to districtCode and their children to
            // businessId. Codes of 0 or less are skipped, and each key becomes "-1" when nothing
            // remains.
            List<LevelBean> businessList = cityLevel.subLevelModeList;
            if (LList.isEmpty(businessList)) {
                params.put("districtCode", "-1");
                params.put("businessId", "-1");
            } else {
                StringBuilder sbBusinessCoce = new StringBuilder();
                StringBuilder sbDistrictCode = new StringBuilder();
                for (LevelBean businessBean : businessList) {
                    if (businessBean.code <= 0L) {
                        continue;
                    }

                    sbBusinessCoce.append(businessBean.code);
                    sbBusinessCoce.append(",");
                    List<LevelBean> districtList = businessBean.subLevelModeList;
                    if (LList.isEmpty(districtList)) {
                        continue;
                    }
                    for (LevelBean district : districtList) {
                        if (district.code <= 0L) {
                            continue;
                        }

                        sbDistrictCode.append(String.valueOf(district.code));
                        sbDistrictCode.append(",");
                    }
                }
                int q = sbDistrictCode.length();
                if (q > 0) {
                    sbDistrictCode.deleteCharAt(q - 1);
                }
                if (TextUtils.isEmpty(sbDistrictCode.toString())) {
                    params.put("businessId", "-1");
                } else {
                    params.put("businessId", sbDistrictCode.toString());
                }
                int p = sbBusinessCoce.length();
                if (p > 0) {
                    sbBusinessCoce.deleteCharAt(p - 1);
                }
                if (TextUtils.isEmpty(sbBusinessCoce.toString())) {
                    params.put("districtCode", "-1");
                } else {
                    params.put("districtCode", sbBusinessCoce.toString());
                }
            }
        }
        if (subwayLevel != null) {
            List<LevelBean> lineList = subwayLevel.subLevelModeList;
            if (LList.isEmpty(lineList)) {
                params.put("subwayLineId", "-1");
                params.put("subwayStationId", "-1");
            } else {
                StringBuilder sbLine = new StringBuilder();
                StringBuilder sbStation = new StringBuilder();
                for (LevelBean line : lineList) {
                    if (line == null) {
                        sbLine.append("-1");
                    } else {
                        sbLine.append(line.code);
                        List<LevelBean> stationList = line.subLevelModeList;
                        if (!LList.isEmpty(stationList)) {
                            sbStation.append(joinCodes(stationList)).append(",");
                        }
                    }
                    sbLine.append(",");
                }
                if (sbLine.length() > 0) {
                    sbLine.deleteCharAt(sbLine.length() - 1);
                }
                params.put("subwayLineId", sbLine.toString());
                if (sbStation.length() > 0) {
                    sbStation.deleteCharAt(sbStation.length() - 1);
                    params.put("subwayStationId", sbStation.toString());
                } else {
                    params.put("subwayStationId", "-1");
                }
            }
        }
        // The first sub-level code of the chosen distance is sent as distance, or 0 without one.
        // Latitude and longitude fall back to 0.0 when no location is set.
        if (distanceBean != null) {
            long distance = 0L;
            if (distanceBean.distance != null) {
                LevelBean subDistrict = LList.getElement(distanceBean.distance.subLevelModeList, 0);
                if (subDistrict != null) {
                    distance = subDistrict.code;
                }
            }
            params.put("distance", String.valueOf(distance));
            double latitude = 0.0;
            double longitude = 0.0;
            if (distanceBean.location != null) {
                latitude = distanceBean.location.latitude;
                longitude = distanceBean.location.longitude;
            }
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
        }
        JSONObject jsonObject = new JSONObject(params);
        L.e(jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Joins the codes with commas, writes "-1" for a null entry and drops the trailing comma.
     * Example: [3, null, 9] gives "3,-1,9".
     */
    private String joinCodes(List<LevelBean> levels) {
        StringBuilder code = new StringBuilder();
        for (LevelBean level : levels) {
            if (level == null) {
                code.append("-1");
            } else {
                code.append(level.code);
            }
            code.append(",");
        }
        if (code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
        }
        return code.toString();
    }

    /**
     * Job cards open the detail pager with the full paramList, the clicked job and the current
     * hasMore, using request code 2000. Ads send a tracking event with their id and list index and
     * then open their URL. Other row types are ignored.
     */
    public void onItemClick(Object dataObj) {
        if (dataObj == null) {
            return;
        }
        if (dataObj instanceof ServerJobCardBean) {
            ServerJobCardBean sjb = (ServerJobCardBean) dataObj;
            String jobType = String.valueOf(getJobType());
            ServerParamBean serverParamBean = new ServerParamBean();
            serverParamBean.jobId = sjb.jobId;
            serverParamBean.userId = sjb.bossId;
            serverParamBean.securityId = sjb.securityId;
            serverParamBean.from = 1;
            serverParamBean.tag = jobType;
            serverParamBean.hasMoreData = hasMore;
            BossJobPagerActivity.start(activity, paramList, serverParamBean, 2000);
        } else if (dataObj instanceof ServerAdvertiseBean) {
            ServerAdvertiseBean advBean = (ServerAdvertiseBean) dataObj;
            AnalyticsTracker.create().setAction("detail-dynamic-ad").put("p",
                    String.valueOf(advBean.adId) + ", " + String.valueOf(advBean.listIndex)).send();
            new ProtocolHandler(activity, advBean.url).handle();
        }
    }

    /**
     * Only ServerBannerBean items are handled; their URL is opened with ProtocolHandler.
     */
    public void onBannerClick(Object dataObj, int position) {
        if (dataObj != null && dataObj instanceof ServerBannerBean) {
            ServerBannerBean bannerBean = (ServerBannerBean) dataObj;
            new ProtocolHandler(activity, bannerBean.url).handle();
        }
    }

    /**
     * Returns true for an empty list or one that holds only ads, supply info, interview or moment
     * rows, and false as soon as one ServerJobCardBean is found.
     */
    public boolean hasNoJobCards() {
        if (!LList.isEmpty(dataList)) {
            for (Object obj : dataList) {
                if (obj instanceof ServerJobCardBean) {
                    return false;
                }
            }
        }
        return true;
    }
}
