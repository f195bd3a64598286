/*
 * Builds and keeps the paged candidate list for one job. It picks an endpoint from the job's
 * wait-open flag, the sort type and the selected subscribe tab, sends the request, then dedupes,
 * wraps and merges the returned cards into one shared item list that it hands to an F1ListView.
 * refresh resets to page 1 and replaces the list; for the general sort it uses a batch response
 * that also carries banners, filter config and entrance data. loadMore bumps the page and appends.
 * updateFilters stores the filter inputs that buildFilterParams reads when each request is built,
 * so it has to run before refresh for new filters to take effect. Click handling, scene-card
 * updates and view marks act on the same item list and parameter list that the resume pager
 * receives.
 */
package com.mitera.bradelia.module.main.geeklist;

import android.app.Activity;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.cardfilter.CardFilter;
import com.mitera.bradelia.common.cardfilter.GeekCardFilter;
import com.mitera.bradelia.common.cardfilter.GeekListFilter;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.module_boss_export.entity.TempResumeParam;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.bradelia.api.BossF1GetGeekListRequest;
import net.bradelia.api.BossF1GetGeekListResponse;
import net.bradelia.api.BossF1GetGeekListVipRequest;
import net.bradelia.api.BossF1GetGeekListVipResponse;
import net.bradelia.api.BossF1GetListBatchRequest;
import net.bradelia.api.BossF1GetListBatchResponse;
import net.bradelia.api.BossF1GetListBatchVipRequest;
import net.bradelia.api.BossF1GetListBatchVipResponse;
import net.bradelia.api.BossF1GetNewGeekCardRequest;
import net.bradelia.api.BossF1GetNewGeekCardResponse;
import net.bradelia.api.BossF1GetRecommendKeywordRequest;
import net.bradelia.api.BossVIPFilterMemoryRequest;
import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetBossF1YellowBannersRequest;
import net.bradelia.api.GetItemSubscribeGeekListRequest;
import net.bradelia.api.GetItemSubscribeGeekListResponse;
import net.bradelia.api.GetItemSubscribeTabsRequest;
import net.bradelia.api.GetItemSubscribeTabsResponse;
import net.bradelia.api.GetRefinedGeekBatchRequest;
import net.bradelia.api.GetRefinedGeekBatchResponse;
import net.bradelia.api.GetRefinedGeekEntranceRequest;
import net.bradelia.api.GetRefinedGeekListRequest;
import net.bradelia.api.GetRefinedGeekListResponse;
import net.bradelia.api.GetSceneCardRequest;
import net.bradelia.api.GetSceneCardResponse;
import net.bradelia.api.GetSeniorFilterMajorRequest;
import net.bradelia.api.GetSeniorFilterMajorResponse;
import net.bradelia.api.bean.PhoneExchangeGuideCardBean;
import net.bradelia.api.bean.ServerAdvancedSearchResultBean;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerFilterParentBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerJobSatisfactionBean;
import net.bradelia.api.bean.ServerJobTraitCardBean;
import net.bradelia.api.bean.ServerSceneCardBean;
import net.bradelia.api.bean.ServerScreenMemory;
import net.bradelia.api.bean.ServerSearchGuideCardBean;
import net.bradelia.api.bean.ServerSubscribeTabBean;
import net.bradelia.api.bean.ServerVipPrivilegeGuideBean;

import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import zpui.lib.ui.statelayout.StateLayoutManager;

/**
 * Holds all list state for one job. Callbacks for different requests write the same fields, such
 * as hasMore, cardStyle, paramList and itemList, and only some of them check the current sort type
 * before writing.
 */
public class F1GeekListPresenter {
    /**
     * Sent as pageSize by the general, VIP and subscribe list requests; the refined list requests
     * send only the page number.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Used here only for routing: refresh and loadMore test for this value and the next one to
     * switch to the refined and subscribe endpoints. Neither value ever reaches the sortType field
     * of requestGeekList, because those two branches never call it.
     */
    private static final int SORT_TYPE_CHOICEST_GEEK = 10000;
    private static final int SORT_TYPE_SUBSCRIBE = 10001;
    /**
     * The single list the view shows: wrapped geek cards plus inserted ads, satisfaction, trait,
     * new-geek, search-guide and scene cards. It is final and changed in place, and this same
     * instance is passed to onDataChanged, so later edits such as markViewed act on what the view
     * holds.
     */
    private final List<Object> itemList;
    private StateLayoutManager stateLayout;
    private JobBean job;
    /**
     * Page counter that starts at 1. refresh resets it to 1 and loadMore increments it before
     * sending. Page 1 also makes both dedupe methods forget the expect ids seen before.
     */
    private int page = 1;
    // 排序类型
    private int sortType;
    /**
     * Copied from the latest list response that carries a geek list, and read by the view through
     * getCardStyle.
     */
    private int cardStyle;
    // 是否是兼职
    private boolean partTimeJob;
    /**
     * Filter beans last accepted by updateFilters. buildFilterParams turns them into the filter
     * JSON, one key per bean.
     */
    private ArrayList<FilterBean> filterList = new ArrayList<>();
    private LevelBean businessDistrictLevel;
    private LevelBean subwayLevel;
    private DistanceLocationBean distanceLocation;
    private boolean displayAboard;
    /**
     * Joined by getKeywordParam into the comma-separated keyword field of the general list
     * requests.
     */
    private List<String> keywordList = new ArrayList<>();
    /**
     * Set by refresh and cleared once requestRecommendKeyword sends, so the keyword popup request
     * goes out at most once per refresh.
     */
    private boolean needKeywordRequest;
    /**
     * Overwritten by each successful list response. It is passed to the view and copied into
     * TempResumeParam on click, so the resume pager knows whether more pages exist.
     */
    private boolean hasMore;
    /**
     * One ParamBean per non-null deduped geek, in the order the geeks arrived. itemList also holds
     * inserted cards, so indexes in the two lists do not line up. Replace-style loads clear it and
     * loadMore paths append to it, and the resume pager receives the whole list on item click.
     */
    private List<ParamBean> paramList = new ArrayList<>();
    /**
     * Replaced only when a refined-list response carries non-empty bottom text; otherwise the
     * previous text stays.
     */
    private List<String> bottomText = new ArrayList<>();

    /**
     * Replaced by a batch response only when that response's config is non-empty, so a missing or
     * empty config keeps the last one.
     */
    private final List<ServerFilterParentBean> blockFilterConfig = new ArrayList<>();

    /**
     * Used to start pages, run ProtocolHandler and resolve string resources.
     */
    private Activity activity;
    private F1ListView listView;
    /**
     * Wraps ServerGeekCardBean pages into list items for the general and VIP paths. It is cleared
     * on each replace-style load of those paths.
     */
    private CardFilter<ServerGeekCardBean> geekCardCache;
    /**
     * Does the same for ServerGeekListBean pages from the refined and subscribe paths, and is
     * cleared by their replace-style loads.
     */
    private GeekListFilter geekListCache;

    /**
     * Copied from general list responses and read by the view through getShowCallPhone.
     */
    private int showCallPhone;
    /**
     * Filled from batch responses. Whether it is empty decides if the trait card and the scene
     * card with prolongType 3 are inserted.
     */
    private List<ServerBannerBean> bannerList = new ArrayList<>();
    private String headerText;
    /**
     * Chosen by fetchSubscribeTabs or set by the view. Under the subscribe sort it decides between
     * the refined batch and the subscribe list, and its encryptId keys the subscribe request.
     */
    private ServerSubscribeTabBean selectedTab;
    /**
     * True only when the last tab response had a subCount from 1 to 5.
     */
    private boolean canAddMore;
    /**
     * Expect ids already placed in the list since the last page-1 load. Both dedupe methods share
     * this set, so general and list beans dedupe against the same ids.
     */
    private Set<Long> seenExpectIds;

    /**
     * MD5 of the Gson JSON of each filter input last accepted. updateFilters compares new inputs
     * against these hashes instead of calling equals on the beans.
     */
    private String filterHash, businessDistrictHash, subwayHash, distanceHash, keywordHash;

    /**
     * Rebuilt by every buildFilterParams call. toParamBean and toParamBeanFromList read age and
     * school from whatever the most recently built request put here.
     */
    private ArrayMap<String, String> filterParams = new ArrayMap<>();
    /**
     * Set only when a batch response reports that a memory exists. It then stays until
     * clearScreenMemory, even if later responses report none.
     */
    private ServerScreenMemory screenMemory;

    // 上次请求成功的时间，用于判断数据是否过期
    private static long lastRequestTime = 0;

    /**
     * Hashes the initial filter state, which is null beans and empty lists. The first
     * updateFilters call then reports a change only for inputs that differ from those defaults.
     */
    public F1GeekListPresenter(Activity activity, JobBean job, F1ListView listView) {
        this.activity = activity;
        this.job = job;
        this.listView = listView;
        geekCardCache = new GeekCardFilter();
        geekListCache = new GeekListFilter();
        seenExpectIds = new HashSet<>();
        itemList = new ArrayList<>();
        initFilterHashes();
    }

    public ServerSubscribeTabBean getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(ServerSubscribeTabBean selectedTab) {
        this.selectedTab = selectedTab;
    }

    public JobBean getJob() {
        return job;
    }

    /**
     * Returns 0 when no job is set; request builders and click handlers rely on this fallback.
     */
    public long getJobId() {
        return job == null ? 0 : job.entityId;
    }

    public String getSecurityId() {
        return job == null ? "" : job.securityId;
    }

    public String getJobName() {
        return job == null ? "" : job.positionName;
    }

    /**
     * When true, refresh and loadMore use the VIP endpoints, clicks open the VIP resume view, and
     * requestRecommendKeyword does nothing.
     */
    public boolean isJobWaitOpen() {
        if (job == null) {
            return false;
        }

        return job.jobWaitOpenTag;
    }

    public void setStateLayout(StateLayoutManager stateLayout) {
        this.stateLayout = stateLayout;
    }

    /**
     * Does not reload anything: the caller should call refresh when this returns true. Every check
     * runs, with no short-circuit, and each one that sees a change also stores the new hash, so a
     * second call with the same values returns false. For example, passing null where an empty
     * keyword list was stored counts as a change, because Gson writes null as "null" and an empty
     * list as "[]".
     */
    public boolean updateFilters(int sortType, ArrayList<FilterBean> filterList,
                                 LevelBean businessDistrictLevel, LevelBean subwayLevel,
                                 DistanceLocationBean distanceLocation, List<String> keywordList) {
        boolean dataChanged = false;
        if (this.sortType != sortType) {
            this.sortType = sortType;
            dataChanged = true;
        }

        if (isBusinessDistrictChanged(businessDistrictLevel)) {
            this.businessDistrictLevel = businessDistrictLevel;
            dataChanged = true;
        }
        if (isSubwayChanged(subwayLevel)) {
            this.subwayLevel = subwayLevel;
            dataChanged = true;
        }
        if (isDistanceChanged(distanceLocation)) {
            this.distanceLocation = distanceLocation;
            dataChanged = true;
        }
        if (isFilterChanged(filterList)) {
            this.filterList = filterList;
            dataChanged = true;
        }
        if (isKeywordChanged(keywordList)) {
            this.keywordList = keywordList;
            dataChanged = true;
        }

        return dataChanged;
    }

    private void clearItemList() {
        itemList.clear();
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Resets the page and then routes to one of four replace-style loads, so dedupe starts over.
     * With no job it returns before touching the page or the keyword flag. Under the subscribe
     * sort with no selected tab, nothing is sent, but the keyword flag is still set.
     */
    public void refresh() {
        if (job == null) {
            return;
        }
        page = 1;
        if (isJobWaitOpen()) {
            requestGeekListBatchVip();
        } else if (sortType == SORT_TYPE_CHOICEST_GEEK) {
            requestRefinedGeekBatch(false);
        } else if (sortType == SORT_TYPE_SUBSCRIBE) {
            if (selectedTab != null) {
                if (selectedTab.isRefinedElite()) {
                    requestRefinedGeekBatch(true);
                } else {
                    requestSubscribeGeekList();
                }
            }
        } else {
            requestGeekListBatch();
        }
        // Arms requestRecommendKeyword for a single call after this refresh.
        needKeywordRequest = true;
    }

    private boolean isSortType(int sortType) {
        return this.sortType == sortType;
    }

    /**
     * Bundles the geek list page with banner, new-geek card, scene card, refined entrance, senior
     * filter, filter memory and yellow-banner requests for the same job into one batch call.
     * onSuccess then replaces itemList with the merged result and passes the side data to the
     * view.
     */
    private void requestGeekListBatch() {
        long jobId = job.entityId;
        BossF1GetListBatchRequest batchRequest = new BossF1GetListBatchRequest(new ApiRequestCallback<BossF1GetListBatchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Clears any phone-exchange guide before loading; onSuccess shows it again only if
                // the new response carries one.
                listView.onPhoneExchangeGuideLoaded(null);
                // Shows the loading state only when nothing is on screen yet, so a pull-to-refresh
                // over existing cards keeps them visible.
                if (stateLayout != null && LList.isEmpty(itemList)) {
                    stateLayout.showLoading();
                }
            }

            @Override
            public void handleInChildThread(RequestExtras<BossF1GetListBatchResponse> extras) {
                // City-based entrance data is looked up here and carried to onSuccess through
                // extras. onSuccess reads it back under the same three keys.
                DistanceLocationBean distanceLocation = buildDistanceBean();
                LevelBean businessDistrictLevel = getBusinessDistrictLevel();
                LevelBean subwayLastLevel = getSubwayLevel();
                extras.put("KEY_DISTANCE", distanceLocation);
                extras.put("KEY_BUSINESS_DISTRICT", businessDistrictLevel);
                extras.put("KEY_SUBWAY", subwayLastLevel);
            }

            @Override
            public void onSuccess(RequestExtras<BossF1GetListBatchResponse> extras) {
                // Drops the response if the sort changed to the choicest sort while the request
                // was in flight, so it cannot overwrite the refined list.
                if (isSortType(SORT_TYPE_CHOICEST_GEEK)) {
                    return;
                }
                lastRequestTime = System.currentTimeMillis();
                BossF1GetListBatchResponse batchResponse = extras.value;
                BossF1GetGeekListResponse geekListResponse = batchResponse.geekListResponse;
                // The parameter list, card cache and item list are emptied before the new page is
                // merged, which makes this a replace rather than an append.
                paramList.clear();
                geekCardCache.clear();
                clearItemList();

                // 活动补位信息
                bannerList.clear();
                GetAdvBannerListResponse bannerResponse = batchResponse.bannerResponse;
                if (bannerResponse != null && !LList.isEmpty(bannerResponse.adActivityList)) {
                    bannerList.addAll(bannerResponse.adActivityList);
                }

                List<ServerGeekCardBean> geekList = null;
                List<ServerAdvertiseBean> greetList = null;
                ServerJobSatisfactionBean jobSatisfaction = null;
                ServerSearchGuideCardBean searchGuideCardBean = null;
                ServerJobTraitCardBean serverJobTraitCardBean = null;
                PhoneExchangeGuideCardBean phoneExchangeGuideCardBean = null;
                boolean hasRefinedGeekEntry = false;
                // Without a geek list response, hasMore, displayAboard, cardStyle and
                // showCallPhone keep their previous values, and every card source below stays
                // null.
                if (geekListResponse != null) {
                    hasMore = geekListResponse.hasMore;
                    greetList = geekListResponse.listAdList;
                    geekList = geekListResponse.geekList;
                    jobSatisfaction = geekListResponse.bossF1Feedback;
                    searchGuideCardBean = geekListResponse.searchGuideCard;
                    displayAboard = geekListResponse.displayAboard;
                    hasRefinedGeekEntry = geekListResponse.keyword;
                    cardStyle = geekListResponse.cardStyle;
                    showCallPhone = geekListResponse.showCallPhone;
                    serverJobTraitCardBean = geekListResponse.traitCard;
                    phoneExchangeGuideCardBean = geekListResponse.phoneExchangeGuideCard;
                }

                // 过滤重复的牛人
                List<ServerGeekCardBean> uniqueGeekList = F1GeekListPresenter.this.filterRepeatedGeeks(geekList);

                List<ParamBean> paramBeans = toParamBeans(uniqueGeekList);
                if (paramBeans != null && !paramBeans.isEmpty()) {
                    paramList.addAll(paramBeans);
                }

                // Each insert below changes and returns the same list, in this order, so every
                // index is measured against a list that already holds the earlier inserts. For
                // example, with 15 cards, an ad at listIndex 3 lands at position 3 and makes 16
                // items; a satisfaction card at listIndex 20 is then clamped to the end, at
                // position 16.
                List<Object> cardList = geekCardCache.filterAll(uniqueGeekList);
                List<Object> greetCardList = insertAds(cardList, greetList);
                List<Object> satisfactionList = insertSatisfactionCard(greetCardList, jobSatisfaction);
                // The trait card is added only when no banner came back.
                if (LList.isEmpty(bannerList)) {
                    satisfactionList = insertTraitCard(satisfactionList, serverJobTraitCardBean);
                }

                // 新牛人卡片
                BossF1GetNewGeekCardResponse newGeekCardResponse = batchResponse.newGeekCardResponse;
                List<Object> newGeekCardList;
                // The new-geek card is inserted only when the response carries at least one
                // avatar.
                if (newGeekCardResponse != null && !LList.isEmpty(newGeekCardResponse.geekAvatars)) {
                    newGeekCardList = insertNewGeekCard(satisfactionList, newGeekCardResponse);
                } else {
                    newGeekCardList = satisfactionList;
                }

                List<Object> searchGuideList = insertSearchGuideCard(newGeekCardList, searchGuideCardBean);
                GetSceneCardResponse sceneCardResponse = batchResponse.sceneCardResponse;
                List<Object> sceneList = searchGuideList;
                // A scene card with prolongType 3 is inserted only when there are no banners. Any
                // other type is inserted only when at least one geek survived dedupe.
                if (sceneCardResponse != null && sceneCardResponse.data != null) {
                    if (sceneCardResponse.data.prolongType == 3) {
                        if (LList.isEmpty(bannerList)) {
                            sceneList = insertSceneCard(searchGuideList, sceneCardResponse);
                        }
                    } else {
                        if (!LList.isEmpty(uniqueGeekList)) {
                            sceneList = insertSceneCard(searchGuideList, sceneCardResponse);
                        }
                    }
                }

                // 高级过滤配置
                GetSeniorFilterMajorResponse filterMajorResponse = batchResponse.filterMajorResponse;
                if (filterMajorResponse != null) {
                    if (!LList.isEmpty(filterMajorResponse.blockFilterConfig)) {
                        blockFilterConfig.clear();
                        blockFilterConfig.addAll(filterMajorResponse.blockFilterConfig);
                    }
                }

                // 配置黄条
                List bossF1YellowBannerList = null;
                if (batchResponse.bossF1YellowBannersResponse != null) {
                    bossF1YellowBannerList = batchResponse.bossF1YellowBannersResponse.banners;
                }

                // 存在筛选记忆
                if (batchResponse.filterMemoryResponse != null && batchResponse.filterMemoryResponse.exist) {
                    // Kept until clearScreenMemory; a later response without a memory does not
                    // reset it.
                    screenMemory = batchResponse.filterMemoryResponse.screenMemory;
                }

                // False when the geek list response is missing.
                partTimeJob = geekListResponse != null && geekListResponse.partTimeJob;
                LevelBean businessDistrictLevel = (LevelBean) extras.get("KEY_BUSINESS_DISTRICT");
                LevelBean subwayLastLevel = (LevelBean) extras.get("KEY_SUBWAY");
                DistanceLocationBean distanceLocation = (DistanceLocationBean) extras.get("KEY_DISTANCE");
                // itemList was cleared above, so after this it holds only the merged page.
                if (!LList.isNull(sceneList)) {
                    itemList.addAll(sceneList);
                }
                // The view is updated only after itemList is complete. The entrance callback gets
                // the city lookups made in handleInChildThread plus the refined entrance response
                // from the batch.
                listView.onDataChanged(itemList);
                listView.onEntranceLoaded(businessDistrictLevel, subwayLastLevel, distanceLocation, hasRefinedGeekEntry, batchResponse.refinedGeekEntranceResponse);
                listView.updateFooter(itemList);
                showPhoneExchangeGuide(phoneExchangeGuideCardBean);
                // Times are passed as 0 here; only the VIP batch passes real start and end times.
                listView.onYellowBannersLoaded(bossF1YellowBannerList, 0, 0);
            }

            @Override
            public void onComplete() {
                // Removes the loading scene shown in onStart and stops the refresh spinner.
                if (stateLayout != null) {
                    stateLayout.removeScene();
                }
                listView.stopRefreshing();
            }

            @Override
            public void onFailed(HttpError error) {
                // Only shows a toast; itemList, paramList and page keep their current values.
                ToastUtils.showText(error.getErrorReason());
            }
        });

        // The geek list part of the batch carries page, size, sort, keywords and the current
        // filter JSON.
        BossF1GetGeekListRequest geekListRequest = new BossF1GetGeekListRequest();
        geekListRequest.jobId = jobId;
        geekListRequest.page = page;
        geekListRequest.pageSize = PAGE_SIZE;
        geekListRequest.sortType = sortType;
        geekListRequest.keyword = getKeywordParam();
        // The filter JSON is URL-encoded for the batch call. If the encoding is reported as
        // unsupported, the raw JSON is sent instead, after buildFilterParams rebuilds filterParams
        // from the same fields.
        try {
            String value = buildFilterParams();
            String filterParams = URLEncoder.encode(value, "UTF-8");
            geekListRequest.filterParams = filterParams;
        } catch (UnsupportedEncodingException exception) {
            String value = buildFilterParams();
            geekListRequest.filterParams = value;
            exception.printStackTrace();
        }
        batchRequest.geekListRequest = geekListRequest;

        // The same three banner request fields are sent by every batch path in this class.
        GetAdvBannerListRequest bannerListRequest = new GetAdvBannerListRequest();
        bannerListRequest.extra_map.put("jobId", String.valueOf(jobId));
        bannerListRequest.extra_map.put("dataSwitch", String.valueOf(1));
        bannerListRequest.extra_map.put("dataType", String.valueOf(0));
        batchRequest.bannerRequest = bannerListRequest;

        BossF1GetNewGeekCardRequest newGeekCardRequest = new BossF1GetNewGeekCardRequest();
        newGeekCardRequest.jobId = jobId;
        batchRequest.newGeekCardRequest = newGeekCardRequest;
        GetSceneCardRequest getSceneCardRequest = new GetSceneCardRequest();
        getSceneCardRequest.jobId = jobId;
        getSceneCardRequest.source = 1;
        // The scene card request goes in the jobDelayCardRequest slot of the batch.
        batchRequest.jobDelayCardRequest = getSceneCardRequest;

        GetRefinedGeekEntranceRequest refinedGeekEntranceRequest = new GetRefinedGeekEntranceRequest();
        refinedGeekEntranceRequest.jobId = jobId;
        refinedGeekEntranceRequest.source = 1;
        batchRequest.refinedGeekEntranceRequest = refinedGeekEntranceRequest;

        GetSeniorFilterMajorRequest majorRequest = new GetSeniorFilterMajorRequest();
        majorRequest.jobId = jobId;
        batchRequest.filterMajorRequest = majorRequest;

        // 筛选记忆
        BossVIPFilterMemoryRequest filterMemoryRequest = new BossVIPFilterMemoryRequest();
        filterMemoryRequest.jobId = jobId;
        batchRequest.filterMemoryRequest = filterMemoryRequest;
        // 配置黄条
        GetBossF1YellowBannersRequest yellowBannersRequest = new GetBossF1YellowBannersRequest();
        yellowBannersRequest.jobId = jobId;
        // The yellow-banner request carries the current sort type along with the job.
        yellowBannersRequest.sortType = sortType;
        batchRequest.bossF1YellowBannersRequest = yellowBannersRequest;

        HttpLauncher.execute(batchRequest);
    }

    /**
     * Forwards only a non-null guide, so a response without one leaves whatever the view last
     * showed.
     */
    private void showPhoneExchangeGuide(PhoneExchangeGuideCardBean phoneExchangeGuideCardBean) {
        if (phoneExchangeGuideCardBean != null) {
            listView.onPhoneExchangeGuideLoaded(phoneExchangeGuideCardBean);
        }
    }

    /**
     * Increments the page before routing. The routes mirror refresh, but every target appends to
     * itemList and paramList instead of replacing them. With no job it returns before changing the
     * page.
     */
    public void loadMore() {
        if (job == null) {
            return;
        }
        page++;
        if (isJobWaitOpen()) {
            requestGeekListVip();
        } else if (sortType == SORT_TYPE_CHOICEST_GEEK) {
            requestRefinedGeekList();
        } else if (sortType == SORT_TYPE_SUBSCRIBE) {
            if (selectedTab != null) {
                if (selectedTab.isRefinedElite()) {
                    requestRefinedGeekList();
                } else {
                    requestSubscribeGeekListWithParam();
                }
            }
        } else {
            requestGeekList();
        }
    }

    /**
     * Appends one page of the general list. onCommendResult receives the full paramList, the first
     * new ParamBean (null when the page added none) and the updated hasMore.
     */
    private void requestGeekList() {
        long jobId = job.entityId;
        BossF1GetGeekListRequest geekListRequest = new BossF1GetGeekListRequest(new ApiRequestCallback<BossF1GetGeekListResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossF1GetGeekListResponse> extras) {
                lastRequestTime = System.currentTimeMillis();
                BossF1GetGeekListResponse geekListResponse = extras.value;
                List<ServerGeekCardBean> geekList = null;
                ServerVipPrivilegeGuideBean vipPrivilegeGuideBean = null;
                ParamBean paramBean = null;
                PhoneExchangeGuideCardBean phoneExchangeGuideCardBean = null;
                if (geekListResponse != null) {
                    hasMore = geekListResponse.hasMore;
                    geekList = geekListResponse.geekList;
                    cardStyle = geekListResponse.cardStyle;
                    showCallPhone = geekListResponse.showCallPhone;
                    vipPrivilegeGuideBean = geekListResponse.vipFilterExperienceGuideCard;
                    phoneExchangeGuideCardBean = geekListResponse.phoneExchangeGuideCard;
                }

                // Dedupe here checks against every expect id loaded since page 1, so a geek the
                // server repeats across pages appears only once.
                List<ServerGeekCardBean> uniqueGeekList = F1GeekListPresenter.this.filterRepeatedGeeks(geekList);

                List<ParamBean> paramBeans = toParamBeans(uniqueGeekList);
                if (paramBeans != null && !paramBeans.isEmpty()) {
                    paramBean = paramBeans.get(0);
                    paramList.addAll(paramBeans);
                }
                List<Object> cardList = geekCardCache.filterAll(uniqueGeekList);
                if (!LList.isNull(cardList)) {
                    itemList.addAll(cardList);
                }
                // The list, footer, VIP guide and phone guide are refreshed before the result is
                // reported.
                listView.onDataChanged(itemList);
                listView.updateFooter(itemList);
                listView.onVipGuideLoaded(vipPrivilegeGuideBean);
                showPhoneExchangeGuide(phoneExchangeGuideCardBean);
                listView.onCommendResult(true, paramList, paramBean, hasMore);
            }

            @Override
            public void onComplete() {
                listView.stopRefreshing();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                // Reports failure with no new bean and hasMore false; itemList is left as it was.
                listView.onCommendResult(false, paramList, null, false);
            }
        });

        geekListRequest.jobId = jobId;
        geekListRequest.page = page;
        geekListRequest.pageSize = PAGE_SIZE;
        geekListRequest.sortType = sortType;
        // The filter JSON is sent here without URL encoding, while the batch request encodes the
        // same string.
        geekListRequest.filterParams = buildFilterParams();
        geekListRequest.keyword = getKeywordParam();
        HttpLauncher.execute(geekListRequest);
    }

    /**
     * Replace-style load for a job whose wait-open flag is set: a banner request and the VIP list
     * page are sent in one batch. Only ads are merged into the cards. The yellow-banner callback
     * gets no banner list, only the VIP response's start and end times, which stay 0 when the
     * response is missing.
     */
    private void requestGeekListBatchVip() {
        long jobId = job.entityId;
        BossF1GetListBatchVipRequest request = new BossF1GetListBatchVipRequest(new ApiRequestCallback<BossF1GetListBatchVipResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossF1GetListBatchVipResponse> extras) {
                lastRequestTime = System.currentTimeMillis();
                paramList.clear();
                geekCardCache.clear();
                clearItemList();
                BossF1GetListBatchVipResponse batchVipResponse = extras.value;
                GetAdvBannerListResponse advBannerListResponse = batchVipResponse.bannerResponse;
                bannerList.clear();
                if (advBannerListResponse != null && !LList.isEmpty(advBannerListResponse.adActivityList)) {
                    bannerList.addAll(advBannerListResponse.adActivityList);
                }

                BossF1GetGeekListVipResponse geekListVipResponse = batchVipResponse.geekListResponse;
                List<ServerGeekCardBean> geekList = null;
                List<ServerAdvertiseBean> greetList = null;
                long showJobListStartTime = 0;
                long showJobListEndTime = 0;
                if (geekListVipResponse != null) {
                    hasMore = geekListVipResponse.hasMore;
                    geekList = geekListVipResponse.geekList;
                    greetList = geekListVipResponse.listAdList;
                    cardStyle = geekListVipResponse.cardStyle;
                    showJobListStartTime = geekListVipResponse.startTime;
                    showJobListEndTime = geekListVipResponse.endTime;
                }

                List<ServerGeekCardBean> uniqueGeekList = F1GeekListPresenter.this.filterRepeatedGeeks(geekList);

                List<ParamBean> paramBeans = toParamBeans(uniqueGeekList);
                if (paramBeans != null && !paramBeans.isEmpty()) {
                    paramList.addAll(paramBeans);
                }
                List<Object> cardList = geekCardCache.filterAll(uniqueGeekList);
                List<Object> greetCardList = insertAds(cardList, greetList);
                if (!LList.isNull(greetCardList)) {
                    itemList.addAll(greetCardList);
                }
                listView.onDataChanged(itemList);
                listView.updateFooter(itemList);
                listView.onYellowBannersLoaded(null, showJobListStartTime, showJobListEndTime);
            }

            @Override
            public void onComplete() {
                listView.stopRefreshing();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });

        GetAdvBannerListRequest bannerListRequest = new GetAdvBannerListRequest();
        bannerListRequest.extra_map.put("jobId", String.valueOf(jobId));
        bannerListRequest.extra_map.put("dataSwitch", String.valueOf(1));
        bannerListRequest.extra_map.put("dataType", String.valueOf(0));
        request.bannerRequest = bannerListRequest;

        BossF1GetGeekListVipRequest geekListVipRequest = new BossF1GetGeekListVipRequest();
        geekListVipRequest.jobId = jobId;
        geekListVipRequest.page = page;
        geekListVipRequest.pageSize = PAGE_SIZE;
        request.geeklistRequest = geekListVipRequest;

        HttpLauncher.execute(request);
    }

    /**
     * Appends one VIP page and reports the first new ParamBean together with hasMore, as
     * requestGeekList does.
     */
    private void requestGeekListVip() {
        long jobId = job.entityId;
        BossF1GetGeekListVipRequest request = new BossF1GetGeekListVipRequest(new ApiRequestCallback<BossF1GetGeekListVipResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossF1GetGeekListVipResponse> extras) {
                lastRequestTime = System.currentTimeMillis();
                BossF1GetGeekListVipResponse response = extras.value;
                List<ServerGeekCardBean> geekList = null;
                ParamBean paramBean = null;
                if (response != null) {
                    hasMore = response.hasMore;
                    geekList = response.geekList;
                    cardStyle = response.cardStyle;
                }

                List<ServerGeekCardBean> uniqueGeekList = F1GeekListPresenter.this.filterRepeatedGeeks(geekList);

                List<ParamBean> paramBeans = toParamBeans(uniqueGeekList);
                if (paramBeans != null && !paramBeans.isEmpty()) {
                    paramBean = paramBeans.get(0);
                    paramList.addAll(paramBeans);
                }
                List<Object> cardList = geekCardCache.filterAll(uniqueGeekList);
                if (!LList.isNull(cardList)) {
                    itemList.addAll(cardList);
                }
                listView.onDataChanged(itemList);
                listView.onCommendResult(true, paramList, paramBean, hasMore);
            }

            @Override
            public void onComplete() {
                listView.stopRefreshing();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                listView.onCommendResult(false, paramList, null, false);
            }
        });

        request.jobId = jobId;
        request.page = page;
        request.pageSize = PAGE_SIZE;
        HttpLauncher.execute(request);
    }

    /**
     * 移除 expectId 与已加载牛人重复的数据，第一页加载时先清空已加载记录，
     * 有重复项时上报埋点
     */
    private List<ServerGeekCardBean> filterRepeatedGeeks(List<ServerGeekCardBean> geekList) {
        // 第一页：清空已加载ID列表
        if (page == 1) {
            seenExpectIds.clear();
        }
        // The clear above runs even for an empty page, so a page-1 response with no geeks still
        // resets dedupe.
        if (LList.isEmpty(geekList)) {
            return null;
        }
        // Removes duplicates from the caller's own list through the iterator and returns that same
        // list; a geek repeated within a single page is dropped too. For example, on page 2 with
        // ids 5, 7, 5 where 7 came on page 1: the first 5 is kept, 7 and the second 5 are removed,
        // and the event lists ids 7 and 5.
        Set<Long> repeatedIds = new HashSet<>();
        String lid = "";
        Iterator<ServerGeekCardBean> iterator = geekList.iterator();
        while (iterator.hasNext()) {
            ServerGeekCardBean geek = iterator.next();
            // Null entries are skipped but left in the list, where the later mapping steps meet
            // them.
            if (geek == null) {
                continue;
            }
            // lid ends up as the lid of the last non-null geek in the page, which is the value the
            // tracking event reports.
            lid = geek.lid;
            long expectId = geek.expectId;
            if (!seenExpectIds.contains(expectId)) {
                // 没有出现过，添加记录，保留
                seenExpectIds.add(expectId);
            } else {
                // 出现过，重复项，移除
                repeatedIds.add(expectId);
                iterator.remove();
            }
        }
        if (!repeatedIds.isEmpty()) {
            // Sends one event per page that had duplicates, carrying the job id, the page and the
            // distinct repeated ids as a JSON array.
            JSONArray expectIds = new JSONArray(repeatedIds);
            AnalyticsTracker.create()
                    .setAction("f1-repeat-remove")
                    .put("p", String.valueOf(job.entityId))
                    .put("p2", String.valueOf(page))
                    .put("p3", expectIds.toString())
                    .put("p4", lid)
                    .send();
        }
        return geekList;
    }

    /**
     * 移除 expectId 与已加载牛人重复的数据 - GeekListBean版本，
     * 第一页加载时先清空已加载记录，有重复项时上报埋点
     */
    private List<ServerGeekListBean> filterRepeatedGeekList(List<ServerGeekListBean> geekList) {
        // 第一页：清空已加载ID列表
        if (page == 1) {
            seenExpectIds.clear();
        }
        // Follows the same steps as filterRepeatedGeeks for list beans and shares seenExpectIds,
        // so ids from both bean types dedupe together under the same event action.
        if (LList.isEmpty(geekList)) {
            return null;
        }
        Set<Long> repeatedIds = new HashSet<>();
        String lid = "";
        Iterator<ServerGeekListBean> iterator = geekList.iterator();
        while (iterator.hasNext()) {
            ServerGeekListBean geek = iterator.next();
            if (geek == null) {
                continue;
            }
            lid = geek.lid;
            long expectId = geek.expectId;
            if (!seenExpectIds.contains(expectId)) {
                // 没有出现过，添加记录，保留
                seenExpectIds.add(expectId);
            } else {
                // 出现过，重复项，移除
                repeatedIds.add(expectId);
                iterator.remove();
            }
        }
        if (!repeatedIds.isEmpty()) {
            JSONArray expectIds = new JSONArray(repeatedIds);
            AnalyticsTracker.create()
                    .setAction("f1-repeat-remove")
                    .put("p", String.valueOf(job.entityId))
                    .put("p2", String.valueOf(page))
                    .put("p3", expectIds.toString())
                    .put("p4", lid)
                    .send();
        }
        return geekList;
    }

    /**
     * Ads are placed only when there is at least one card, so an empty page gets none. An index
     * past the end is clamped to the end, and zero or a negative index is passed to
     * LList.addElement unchanged. Ads go in the order given, so each later index counts ads
     * already inserted.
     */
    private List<Object> insertAds(List<Object> beanList, List<ServerAdvertiseBean> greetList) {
        // A null card list becomes a new empty list, so callers get a list back in every case.
        List<Object> newBeanList = beanList == null ? new ArrayList<Object>() : beanList;
        if (LList.getCount(newBeanList) <= 0 || LList.getCount(greetList) <= 0) {
            return newBeanList;
        }
        for (ServerAdvertiseBean advertiseBean : greetList) {
            if (advertiseBean == null) {
                continue;
            }
            if (advertiseBean.listIndex <= 0) {
                LList.addElement(newBeanList, advertiseBean, advertiseBean.listIndex);
            } else if (advertiseBean.listIndex >= newBeanList.size()) {
                LList.addElement(newBeanList, advertiseBean, newBeanList.size());
            } else {
                LList.addElement(newBeanList, advertiseBean, advertiseBean.listIndex);
            }
        }
        return newBeanList;
    }

    /**
     * Asks LList.addElement for position 0; the server gives no index for this card.
     */
    private List<Object> insertTraitCard(List<Object> beanList, ServerJobTraitCardBean bean) {
        List<Object> newBeanList = beanList == null ? new ArrayList<Object>() : beanList;
        if (bean == null) {
            return newBeanList;
        }
        LList.addElement(newBeanList, bean, 0);
        return newBeanList;
    }

    /**
     * Writes the current job name into the bean's title before placing it, so the view shows the
     * presenter's job name instead of any server title. Placement follows the same clamp rule as
     * ads, but unlike ads it also goes into an empty list.
     */
    private List<Object> insertSatisfactionCard(List<Object> beanList, ServerJobSatisfactionBean bean) {
        List<Object> newBeanList = beanList == null ? new ArrayList<Object>() : beanList;
        if (bean == null) {
            return newBeanList;
        }
        bean.title = getJobName();
        if (bean.listIndex <= 0) {
            LList.addElement(newBeanList, bean, bean.listIndex);
        } else if (bean.listIndex >= newBeanList.size()) {
            LList.addElement(newBeanList, bean, newBeanList.size());
        } else {
            LList.addElement(newBeanList, bean, bean.listIndex);
        }
        return newBeanList;
    }

    /**
     * The response object itself becomes the list item, placed by its index field with the same
     * clamp rule.
     */
    private List<Object> insertNewGeekCard(List<Object> beanList, BossF1GetNewGeekCardResponse newGeekCardResponse) {
        List<Object> newBeanList = beanList == null ? new ArrayList<Object>() : beanList;
        if (newGeekCardResponse == null) {
            return newBeanList;
        }
        if (newGeekCardResponse.index <= 0) {
            LList.addElement(newBeanList, newGeekCardResponse, newGeekCardResponse.index);
        } else if (newGeekCardResponse.index >= newBeanList.size()) {
            LList.addElement(newBeanList, newGeekCardResponse, newBeanList.size());
        } else {
            LList.addElement(newBeanList, newGeekCardResponse, newGeekCardResponse.index);
        }
        return newBeanList;
    }

    /**
     * Placed by listIndex with the clamp rule; a null bean leaves the list unchanged.
     */
    private List<Object> insertSearchGuideCard(List<Object> beanList, ServerSearchGuideCardBean bean) {
        List<Object> newBeanList = beanList == null ? new ArrayList<Object>() : beanList;
        if (bean == null) {
            return newBeanList;
        }
        if (bean.listIndex <= 0) {
            LList.addElement(newBeanList, bean, bean.listIndex);
        } else if (bean.listIndex >= newBeanList.size()) {
            LList.addElement(newBeanList, bean, newBeanList.size());
        } else {
            LList.addElement(newBeanList, bean, bean.listIndex);
        }
        return newBeanList;
    }

    /**
     * The caller checks response for null, and only data is checked here. The response wrapper,
     * not its data, is stored in itemList, and that wrapper is what requestSceneCard later
     * searches for.
     */
    private List<Object> insertSceneCard(List<Object> beanList, GetSceneCardResponse response) {
        List<Object> newBeanList = beanList == null ? new ArrayList<Object>() : beanList;
        if (response.data == null) {
            return newBeanList;
        }
        if (response.index <= 0) {
            LList.addElement(newBeanList, response, response.index);
        } else if (response.index >= newBeanList.size()) {
            LList.addElement(newBeanList, response, newBeanList.size());
        } else {
            LList.addElement(newBeanList, response, response.index);
        }
        return newBeanList;
    }

    /**
     * Returns null for a null or empty input and skips null entries, so the result can be shorter
     * than the page.
     */
    private List<ParamBean> toParamBeans(List<ServerGeekCardBean> geekList) {
        if (LList.isEmpty(geekList)) {
            return null;
        }
        List<ParamBean> paramBeans = new ArrayList<>(geekList.size());
        for (ServerGeekCardBean bean : geekList) {
            if (bean == null) {
                continue;
            }
            ParamBean paramBean = toParamBean(bean);
            paramBeans.add(paramBean);
        }
        return paramBeans;
    }

    /**
     * Same rules as toParamBeans, for list beans.
     */
    private List<ParamBean> toParamBeanList(List<ServerGeekListBean> geekList) {
        if (LList.isEmpty(geekList)) {
            return null;
        }
        List<ParamBean> paramBeans = new ArrayList<>(geekList.size());
        for (ServerGeekListBean bean : geekList) {
            if (bean == null) {
                continue;
            }
            ParamBean paramBean = toParamBeanFromList(bean);
            paramBeans.add(paramBean);
        }
        return paramBeans;
    }

    /**
     * Builds the resume-pager entry for one card. The job id falls back to the presenter's job
     * when the card's is 0 or less, and age and school come from the last built filterParams when
     * set. For example, with an age filter of "36,-1" and no school filter, paramAge becomes
     * "36,-1" and paramSchool keeps the value ParamBean gives it.
     */
    private ParamBean toParamBean(ServerGeekCardBean pb) {
        ParamBean paramBean = new ParamBean();
        paramBean.userId = pb.geekId;
        paramBean.jobId = pb.jobId <= 0 ? (job == null ? 0 : job.entityId) : pb.jobId;
        paramBean.jobClassIndex = job == null ? 0 : job.positionClassIndex;
        paramBean.jobLocationIndex = job == null ? 0 : job.locationIndex;
        paramBean.expectId = pb.expectId;
        paramBean.securityId = pb.securityId;
        paramBean.from = 1;
        paramBean.lid = pb.lid;
        paramBean.geekAvatar = pb.geekAvatar;
        paramBean.geekGender = pb.geekGender;
        paramBean.geekName = pb.geekName;
        // The description is filled only when the card has middle content.
        if (pb.middleContent != null) {
            paramBean.geekDesc = pb.middleContent.content;
        }
        paramBean.matchCount = LList.getCount(pb.hlmatches);
        paramBean.listSourceType = pb.getListNlpSourceType();
        // 从筛选参数中为 age、school 赋值
        if (filterParams != null && !filterParams.isEmpty()) {
            String paramAge = MapUtils.getValue(filterParams, "age");
            if (!TextUtils.isEmpty(paramAge)) {
                paramBean.paramAge = paramAge;
            }
            String paramSchool = MapUtils.getValue(filterParams, "school");
            if (!TextUtils.isEmpty(paramSchool)) {
                paramBean.paramSchool = paramSchool;
            }
        }
        return paramBean;
    }

    /**
     * Same mapping for list beans, using headUrl, gender, name and the geekWork name as sources, a
     * fixed pay-source entrance, and no list source type.
     */
    private ParamBean toParamBeanFromList(ServerGeekListBean pb) {
        ParamBean paramBean = new ParamBean();
        paramBean.userId = pb.userId;
        paramBean.jobId = pb.jobId <= 0 ? (job == null ? 0 : job.entityId) : pb.jobId;
        paramBean.jobClassIndex = job == null ? 0 : job.positionClassIndex;
        paramBean.jobLocationIndex = job == null ? 0 : job.locationIndex;
        paramBean.expectId = pb.expectId;
        paramBean.securityId = pb.securityId;
        paramBean.from = 1;
        paramBean.lid = pb.lid;
        paramBean.geekAvatar = pb.headUrl;
        paramBean.geekGender = pb.gender;
        paramBean.geekName = pb.name;
        if (pb.geekWork != null) {
            paramBean.geekDesc = pb.geekWork.name;
        }
        paramBean.matchCount = LList.getCount(pb.hlmatches);
        paramBean.itemPaySourceEntrance = "choicest_geek_f1";
        if (filterParams != null && !filterParams.isEmpty()) {
            String paramAge = MapUtils.getValue(filterParams, "age");
            if (!TextUtils.isEmpty(paramAge)) {
                paramBean.paramAge = paramAge;
            }
            String paramSchool = MapUtils.getValue(filterParams, "school");
            if (!TextUtils.isEmpty(paramSchool)) {
                paramBean.paramSchool = paramSchool;
            }
        }
        return paramBean;
    }

    /**
     * Clears filterParams and rebuilds it, then returns it as JSON. It writes one key per usable
     * filter, then cityCode and switchCity; with a district selection it adds districtCode and
     * businessId. Subway and distance keys are added only when those selections exist.
     */
    private String buildFilterParams() {
        if (filterParams == null) {
            filterParams = new ArrayMap<>();
        }
        filterParams.clear();
        if (!LList.isEmpty(filterList)) {
            for (FilterBean filterBean : filterList) {
                String paramName = filterBean.paramName;
                // major is read with the flag set to true, and an empty value leaves it out.
                if (TextUtils.equals(paramName, "major")) {
                    String text = StringUtils2.getFilterValue(filterBean, true);
                    if (TextUtils.isEmpty(text)) {
                        continue;
                    }
                    filterParams.put(paramName, text);
                } else {
                    String text = StringUtils2.getFilterValue(filterBean);
                    // age 为 -1,-1 时改传 36,-1
                    if (!LText.empty(paramName) && !LText.empty(text)) {
                        if (paramName.equals("age") && text.equals("-1,-1")) {
                            filterParams.put(paramName, "36,-1");
                        } else {
                            filterParams.put(paramName, text);
                        }
                    }
                }
            }
        }

        // Without a district selection, the job's own city is sent and switchCity is 0.
        if (businessDistrictLevel == null) {
            if (job != null) {
                filterParams.put("cityCode", String.valueOf(job.locationIndex));
            }

            filterParams.put("switchCity", String.valueOf(0));
        } else {
            // switchCity is 1 only when the selected city code differs from the job's location;
            // with no job it is 0.
            if (job != null) {
                if (job.locationIndex != businessDistrictLevel.code) {
                    filterParams.put("switchCity", String.valueOf(1));
                } else {
                    filterParams.put("switchCity", String.valueOf(0));
                }
            } else {
                filterParams.put("switchCity", String.valueOf(0));
            }

            filterParams.put("cityCode", String.valueOf(businessDistrictLevel.code));
            // District codes of 0 or less are skipped, and the rest are joined with commas.
            // businessId is overwritten for each district, so it holds the value from the last
            // district with a positive code. For example, district 5 with businesses 11 and 12
            // followed by district 6 with none gives districtCode "5,6" and businessId "-1".
            List<LevelBean> districtLevelBeans = businessDistrictLevel.subLevelModeList;
            if (LList.isEmpty(districtLevelBeans)) {
                filterParams.put("districtCode", "-1");
                filterParams.put("businessId", "-1");
            } else {
                StringBuilder stringBuilderDistrictId = new StringBuilder();
                for (LevelBean districtBean : districtLevelBeans) {
                    if (districtBean.code <= 0) {
                        continue;
                    }

                    stringBuilderDistrictId.append(districtBean.code);
                    stringBuilderDistrictId.append(",");

                    List<LevelBean> businessBeans = districtBean.subLevelModeList;
                    if (LList.isEmpty(businessBeans)) {
                        filterParams.put("businessId", "-1");
                        continue;
                    }

                    StringBuilder stringBuilderBusinessId = new StringBuilder();
                    for (LevelBean businessBean : businessBeans) {
                        if (businessBean.code <= 0) {
                            continue;
                        }

                        stringBuilderBusinessId.append(String.valueOf(businessBean.code));
                        stringBuilderBusinessId.append(",");
                    }

                    // Drops the trailing comma the loop leaves behind.
                    int businessIndex = stringBuilderBusinessId.length();
                    if (businessIndex > 0) {
                        stringBuilderBusinessId.deleteCharAt(businessIndex - 1);
                    }

                    if (TextUtils.isEmpty(stringBuilderBusinessId.toString())) {
                        filterParams.put("businessId", "-1");
                    } else {
                        filterParams.put("businessId", stringBuilderBusinessId.toString());
                    }
                }

                int districtIndex = stringBuilderDistrictId.length();
                if (districtIndex > 0) {
                    stringBuilderDistrictId.deleteCharAt(districtIndex - 1);
                }

                // If every district code is 0 or less, districtCode is "-1" and no businessId key
                // is written.
                if (TextUtils.isEmpty(stringBuilderDistrictId.toString())) {
                    filterParams.put("districtCode", "-1");
                } else {
                    filterParams.put("districtCode", stringBuilderDistrictId.toString());
                }
            }
        }

        if (subwayLevel != null) {
            List<LevelBean> subwayLevelBeans = subwayLevel.subLevelModeList;
            if (LList.isEmpty(subwayLevelBeans)) {
                filterParams.put("subwayLineId", "-1");
                filterParams.put("subwayStationId", "-1");
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (LevelBean levelBean : subwayLevelBeans) {
                    if (levelBean == null) {
                        stringBuilder.append("-1");
                    } else {
                        stringBuilder.append(levelBean.code);
                        List<LevelBean> stationList = levelBean.subLevelModeList;
                        if (LList.isEmpty(stationList)) {
                            filterParams.put("subwayStationId", "-1");
                        } else {
                            filterParams.put("subwayStationId", joinLevelCodes(stationList));
                        }
                    }
                    stringBuilder.append(",");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                filterParams.put("subwayLineId", stringBuilder.toString());
            }
        }

        // distance is the code of the first entry under the distance level, or 0. latitude and
        // longitude come from the job, not from the location bean, and are "0.0" when no location
        // is set.
        if (distanceLocation != null) {
            long distanceCode = 0;
            if (distanceLocation.distance != null) {
                LevelBean levelBean = LList.getElement(distanceLocation.distance.subLevelModeList, 0);
                distanceCode = levelBean == null ? 0 : levelBean.code;
            }
            filterParams.put("distance", String.valueOf(distanceCode));

            double latitude = 0;
            double longitude = 0;
            if (distanceLocation.location != null) {
                latitude = job.latitude;
                longitude = job.longitude;
            }
            filterParams.put("latitude", String.valueOf(latitude));
            filterParams.put("longitude", String.valueOf(longitude));
        }

        // The JSON string is passed to L.e before it is returned.
        JSONObject jsonObject = new JSONObject(filterParams);
        L.e(jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * Joins the non-empty keywords with commas, so ["java", "", "go"] gives "java,go". A null or
     * empty list gives an empty string.
     */
    private String getKeywordParam() {
        if (!LList.isEmpty(keywordList)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String keyword : keywordList) {
                if (TextUtils.isEmpty(keyword)) {
                    continue;
                }
                stringBuilder.append(keyword);
                stringBuilder.append(",");
            }
            int length = stringBuilder.length();
            if (length > 0) {
                stringBuilder.deleteCharAt(length - 1);
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Geek items open the resume pager with the whole paramList and this geek's ids, and the job
     * id prefers the presenter's own. A wait-open job opens the VIP resume view instead. Ads are
     * tracked and then opened through ProtocolHandler; any other item type does nothing.
     */
    public void onItemClick(Object dataObject) {
        if (dataObject == null) {
            return;
        }
        if (dataObject instanceof ServerGeekCardBean) {
            ServerGeekCardBean geekCardBean = (ServerGeekCardBean) dataObject;
            String listTag = String.valueOf(getJobId());
            TempResumeParam parameter = new TempResumeParam();
            parameter.securityId = geekCardBean.securityId;
            parameter.userId = geekCardBean.geekId;
            parameter.jobId = getJobId() > 0 ? getJobId() : geekCardBean.jobId;
            parameter.expectId = geekCardBean.expectId;
            parameter.from = 1;
            parameter.tag = listTag;
            parameter.hasMoreData = hasMore;
            if (isJobWaitOpen()) {
                BossViewNavigator.openVipResume(activity, paramList, parameter, getJobId());
            } else {
                BossViewNavigator.openResumeListPager(activity, paramList, parameter);
            }
        } else if (dataObject instanceof ServerGeekListBean) {
            ServerGeekListBean geekListBean = (ServerGeekListBean) dataObject;
            String listTag = String.valueOf(getJobId());
            TempResumeParam parameter = new TempResumeParam();
            parameter.securityId = geekListBean.securityId;
            parameter.userId = geekListBean.userId;
            parameter.jobId = getJobId() > 0 ? getJobId() : geekListBean.jobId;
            parameter.expectId = geekListBean.expectId;
            parameter.from = 1;
            parameter.tag = listTag;
            parameter.hasMoreData = hasMore;
            BossViewNavigator.openResumeListPager(activity, paramList, parameter);
        } else if (dataObject instanceof ServerAdvertiseBean) {
            ServerAdvertiseBean bean = (ServerAdvertiseBean) dataObject;
            // p holds the ad id and its list index joined by a comma and a space, such as "12, 3".
            AnalyticsTracker.create()
                    .setAction("detail-dynamic-ad")
                    .put("p", String.valueOf(bean.adId) + ", " + String.valueOf(bean.listIndex))
                    .send();
            ProtocolHandler protocolHandler = new ProtocolHandler(activity, bean.url);
            protocolHandler.handle();
        }
    }

    public void onBannerClick(Object dataObject, int postion) {
        // Non-banner items are ignored; a banner's url is handed to ProtocolHandler.
        if (!(dataObject instanceof ServerBannerBean)) {
            return;
        }

        ServerBannerBean bean = (ServerBannerBean) dataObject;
        ProtocolHandler handler = new ProtocolHandler(activity, bean.url);
        handler.handle();
    }


    public void openAdvancedSearch() {
        // Stores false under the advanced-search tag key before the page opens.
        SP.get().putBoolean(AppConstants.SEARCH_ADVANCED_TAG_KEY, false);
        SearchAdvancedActivity2.start(activity, job);
    }

    public void openFilterDialog() {
        StringUtils2.openFilterDialog(activity);
    }

    /**
     * Removes only the first satisfaction card. The view is notified even when no such card was
     * found, as long as the list was not empty.
     */
    public void removeSatisfactionCard() {
        if (LList.isEmpty(itemList)) {
            return;
        }
        //需要remove当前item为ServerJobSatisfactionBean的object
        Iterator<Object> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (element instanceof ServerJobSatisfactionBean) {
                iterator.remove();  // 删除第一个符合条件的元素并退出循环
                break;
            }
        }
        listView.onDataChanged(itemList);
    }

    /**
     * Gson writes the null beans as "null" and the empty lists as "[]", so these baselines
     * describe the default state.
     */
    private void initFilterHashes() {
        Gson gson = GsonUtils.getGson();
        businessDistrictHash = MD5.convert(gson.toJson(businessDistrictLevel));
        subwayHash = MD5.convert(gson.toJson(subwayLevel));
        distanceHash = MD5.convert(gson.toJson(distanceLocation));
        filterHash = MD5.convert(gson.toJson(filterList));
        keywordHash = MD5.convert(gson.toJson(keywordList));
    }

    /**
     * Two beans whose JSON is identical count as unchanged. A detected change also stores the new
     * hash, so the next comparison is against this value.
     */
    private boolean isBusinessDistrictChanged(LevelBean newBusiness) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(newBusiness));
        if (!TextUtils.equals(hash, businessDistrictHash)) {
            businessDistrictHash = hash;
            return true;
        }
        return false;
    }

    /**
     * Same hash-and-store rule as the district check, for the subway selection.
     */
    private boolean isSubwayChanged(LevelBean newSubway) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(newSubway));
        if (!TextUtils.equals(hash, subwayHash)) {
            subwayHash = hash;
            return true;
        }
        return false;
    }

    private boolean isDistanceChanged(DistanceLocationBean newDistance) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(newDistance));
        if (!TextUtils.equals(hash, distanceHash)) {
            distanceHash = hash;
            return true;
        }
        return false;
    }

    private boolean isFilterChanged(ArrayList<FilterBean> newFilter) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(newFilter));
        if (!TextUtils.equals(hash, filterHash)) {
            filterHash = hash;
            return true;
        }
        return false;
    }

    private boolean isKeywordChanged(List<String> newKeyword) {
        String hash = MD5.convert(GsonUtils.getGson().toJson(newKeyword));
        if (!TextUtils.equals(hash, keywordHash)) {
            keywordHash = hash;
            return true;
        }
        return false;
    }

    /**
     * Looks up the distance options for the selected city, falling back to the job's city when the
     * district selection has no positive code. The returned bean carries no location.
     */
    private DistanceLocationBean buildDistanceBean() {
        long cityCode = businessDistrictLevel != null ? businessDistrictLevel.code : 0;
        if (cityCode <= 0) {
            cityCode = job != null ? job.locationIndex : 0;
        }
        DistanceLocationBean distanceLocation = new DistanceLocationBean();
        distanceLocation.distance = BaseDataManager.getInstance().getDistanceByCode(cityCode);
        return distanceLocation;
    }

    /**
     * Same city fallback as buildDistanceBean, returning the city level from BaseDataManager.
     */
    private LevelBean getBusinessDistrictLevel() {
        long cityCode = businessDistrictLevel != null ? businessDistrictLevel.code : 0;
        if (cityCode <= 0) {
            cityCode = job != null ? job.locationIndex : 0;
        }
        return BaseDataManager.getInstance().getCityByCode(cityCode);
    }

    /**
     * Same city fallback, returning the subway level for that city.
     */
    private LevelBean getSubwayLevel() {
        long cityCode = businessDistrictLevel != null ? businessDistrictLevel.code : 0;
        if (cityCode <= 0) {
            cityCode = job != null ? job.locationIndex : 0;
        }
        return BaseDataManager.getInstance().getSubwayByCode(cityCode);
    }

    /**
     * Null levels become "-1", so codes 21, null and 23 give "21,-1,23"; an empty list gives an
     * empty string.
     */
    private String joinLevelCodes(List<LevelBean> levels) {
        StringBuilder builder = new StringBuilder();
        for (LevelBean level : levels) {
            if (level == null) {
                builder.append("-1");
            } else {
                builder.append(level.code);
            }
            builder.append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Fetches the scene card again and updates the item in itemList whose data has the given
     * prolongType: a null card removes that item, otherwise its data is swapped in place. The view
     * is notified after either step, even when nothing matched, and a failure changes nothing.
     */
    public void requestSceneCard(int prolongType) {
        GetSceneCardRequest request = new GetSceneCardRequest(new ApiRequestCallback<GetSceneCardResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetSceneCardResponse> extras) {
                GetSceneCardResponse response = extras.value;
                if (response != null) {
                    // When the response is null, nothing is stored under "card", so onSuccess
                    // takes the remove branch.
                    extras.put("card", response.data);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetSceneCardResponse> extras) {
                ServerSceneCardBean bean = (ServerSceneCardBean) extras.get("card");
                if (bean == null) {
                    removeCard();
                } else {
                    replaceCard(bean);
                }
                if (listView != null) {
                    listView.onDataChanged(itemList);
                }
            }

            // 更新卡片内容
            private void replaceCard(ServerSceneCardBean data) {
                int count = LList.getCount(itemList);
                if (count <= 0) {
                    return;
                }

                for (int i = 0; i < count; i++) {
                    Object item = itemList.get(i);
                    if (!(item instanceof GetSceneCardResponse)) {
                        continue;
                    }

                    GetSceneCardResponse response = (GetSceneCardResponse) item;
                    if (response.data == null) {
                        continue;
                    }

                    // Only the first matching card is updated. The wrapper stays the same object
                    // at the same index; only its data changes.
                    if (response.data.prolongType == prolongType) {
                        response.data = data;
                        itemList.set(i, response);
                        return;
                    }
                }
            }

            // 移除卡片
            private void removeCard() {
                if (LList.isEmpty(itemList)) {
                    return;
                }

                Iterator<Object> iterator = itemList.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (!(item instanceof GetSceneCardResponse)) {
                        continue;
                    }
                    GetSceneCardResponse response = (GetSceneCardResponse) item;
                    if (response.data == null) {
                        continue;
                    }
                    // Only the first card with the matching prolongType is removed.
                    if (response.data.prolongType == prolongType) {
                        iterator.remove();
                        break;
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });

        request.jobId = getJobId();
        request.source = 1;
        HttpLauncher.execute(request);
    }

    /**
     * Marks the first card with this securityId as viewed, across both bean types, then redraws
     * the list.
     */
    public void markViewed(String securityId) {
        if (LList.isEmpty(itemList)) {
            return;
        }

        for (Object bean : itemList) {
            if (bean instanceof ServerGeekCardBean) {
                ServerGeekCardBean b = (ServerGeekCardBean) bean;
                if (TextUtils.equals(b.securityId, securityId)) {
                    b.viewed = true;
                    break;
                }
            } else if (bean instanceof ServerGeekListBean) {
                ServerGeekListBean b = (ServerGeekListBean) bean;
                if (TextUtils.equals(b.securityId, securityId)) {
                    b.viewed = true;
                    break;
                }
            }
        }

        if (listView != null) {
            listView.onDataChanged(itemList);
        }
    }

    /**
     * lastRequestTime is static, so a successful load in any presenter resets it for all of them.
     * 1,200,000 ms is 20 minutes, and before any success this returns false.
     */
    public static boolean isDataStale() {
        return lastRequestTime > 0 && (System.currentTimeMillis() - lastRequestTime) >= 1200000L;
    }

    /**
     * Sends at most once per refresh. For a wait-open job it returns before clearing the flag, so
     * the flag stays set. The flag is cleared right after sending, so the next refresh is what
     * arms it again, whatever the result.
     */
    public void requestRecommendKeyword() {
        if (!needKeywordRequest) {
            return;
        }
        if (isJobWaitOpen()) {
            return;
        }
        BossF1GetRecommendKeywordRequest request = new BossF1GetRecommendKeywordRequest(new ApiRequestCallback<CommonF1RecommendPopKeywordBean>() {
            @Override
            public void onSuccess(RequestExtras<CommonF1RecommendPopKeywordBean> extras) {
                if (listView != null) {
                    listView.onPopKeywordLoaded(extras.value);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        request.jobId = getJobId();
        HttpLauncher.execute(request);
        needKeywordRequest = false;
    }

    /**
     * Replace-style load of the refined list plus a banner request. isOnlyCareExpected selects
     * which sort the response must still match: the subscribe sort for a tab whose isRefinedElite
     * is true, the choicest sort otherwise. A mismatch drops the response before any state
     * changes.
     */
    private void requestRefinedGeekBatch(boolean isOnlyCareExpected) {
        GetRefinedGeekBatchRequest batchRequest = new GetRefinedGeekBatchRequest(new ApiRequestCallback<GetRefinedGeekBatchResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetRefinedGeekBatchResponse> extras) {
                if (isOnlyCareExpected) {
                    if (!isSortType(SORT_TYPE_SUBSCRIBE)) {
                        return;
                    }
                } else {
                    if (!isSortType(SORT_TYPE_CHOICEST_GEEK)) {
                        return;
                    }
                }
                paramList.clear();
                geekListCache.clear();
                clearItemList();
                GetRefinedGeekBatchResponse response = extras.value;

                //活动补位信息
                bannerList.clear();
                // Banners are cleared for both callers but refilled only under the choicest sort,
                // so a refined subscribe tab shows none.
                if (sortType == SORT_TYPE_CHOICEST_GEEK) {
                    if (response.bannerResponse != null) {
                        GetAdvBannerListResponse bannerResponse = response.bannerResponse;
                        if (!LList.isEmpty(bannerResponse.adActivityList)) {
                            bannerList.addAll(bannerResponse.adActivityList);
                        }
                    }
                }

                // If the refined list response is missing, itemList stays empty and no view
                // callbacks run.
                if (response.refinedGeekListResponse != null) {
                    headerText = response.refinedGeekListResponse.headerText;
                    if (!LList.isEmpty(response.refinedGeekListResponse.bottomText)) {
                        bottomText.clear();
                        bottomText.addAll(response.refinedGeekListResponse.bottomText);
                    }
                    hasMore = response.refinedGeekListResponse.hasMore;
                    List<ServerGeekListBean> geekList = response.refinedGeekListResponse.geekCardList;
                    List<ServerGeekListBean> uniqueGeekList = F1GeekListPresenter.this.filterRepeatedGeekList(geekList);
                    List<ParamBean> paramBeans = toParamBeanList(uniqueGeekList);
                    if (paramBeans != null && !paramBeans.isEmpty()) {
                        paramList.addAll(paramBeans);
                    }
                    // List beans are wrapped by geekListCache, which was cleared above along with
                    // paramList.
                    List<Object> cardList = geekListCache.filterAll(uniqueGeekList);
                    if (!LList.isNull(cardList)) {
                        itemList.addAll(cardList);
                    }

                    listView.onDataChanged(itemList);
                    listView.updateFooter(itemList);
                    listView.updateHeaders();
                }
            }

            @Override
            public void onComplete() {
                // Stops the spinner after success or failure.
                listView.stopRefreshing();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                listView.onCommendResult(false, paramList, null, false);
            }
        });

        GetAdvBannerListRequest bannerListRequest = new GetAdvBannerListRequest();
        bannerListRequest.extra_map.put("jobId", String.valueOf(getJobId()));
        bannerListRequest.extra_map.put("dataSwitch", String.valueOf(1));
        bannerListRequest.extra_map.put("dataType", String.valueOf(0));
        batchRequest.bannerRequest = bannerListRequest;

        GetRefinedGeekListRequest request = new GetRefinedGeekListRequest();
        request.page = page;
        request.jobId = getJobId();
        request.source = 1;
        batchRequest.refinedGeekListRequest = request;
        HttpLauncher.execute(batchRequest);
    }

    /**
     * Appends the next refined page and reports the first new ParamBean. A null response changes
     * nothing, and the response is applied whatever the current sort.
     */
    private void requestRefinedGeekList() {
        GetRefinedGeekListRequest request = new GetRefinedGeekListRequest(new ApiRequestCallback<GetRefinedGeekListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetRefinedGeekListResponse> extras) {
                GetRefinedGeekListResponse response = extras.value;
                if (response != null) {
                    headerText = response.headerText;
                    if (!LList.isEmpty(response.bottomText)) {
                        bottomText.clear();
                        bottomText.addAll(response.bottomText);
                    }
                    hasMore = response.hasMore;
                    List<ServerGeekListBean> geekList = response.geekCardList;
                    List<ServerGeekListBean> uniqueGeekList = F1GeekListPresenter.this.filterRepeatedGeekList(geekList);
                    List<ParamBean> paramBeans = toParamBeanList(uniqueGeekList);
                    ParamBean paramBean = null;
                    if (paramBeans != null && !paramBeans.isEmpty()) {
                        paramBean = paramBeans.get(0);
                        paramList.addAll(paramBeans);
                    }
                    List<Object> cardList = geekListCache.filterAll(uniqueGeekList);
                    if (!LList.isNull(cardList)) {
                        itemList.addAll(cardList);
                    }

                    listView.onDataChanged(itemList);
                    listView.updateFooter(itemList);
                    listView.updateHeaders();
                    listView.onCommendResult(true, paramList, paramBean, hasMore);
                }
            }

            @Override
            public void onComplete() {
                listView.stopRefreshing();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });

        request.page = page;
        request.jobId = getJobId();
        request.source = 1;
        HttpLauncher.execute(request);
    }

    /**
     * Fetches tabs without asking the server to select a particular one.
     */
    public void loadSubscribeTabs() {
        fetchSubscribeTabs(null);
    }

    /**
     * Loads the subscribe tabs and sets selectedTab from them. It loads no geeks, so the caller
     * has to refresh afterwards. When the request starts, the list is emptied and a progress
     * dialog is shown.
     */
    public void fetchSubscribeTabs(String selectEncryptId) {
        AnalyticsTracker.create().setAction("action-list-f1-subscribed")
                .putLong("p", getJobId())
                .send();

        GetItemSubscribeTabsRequest request = new GetItemSubscribeTabsRequest(new ApiRequestCallback<GetItemSubscribeTabsResponse>() {
            @Override
            public void onStart() {
                listView.onDataChanged(null);
                listView.showProgressDialog("");
            }

            @Override
            public void handleInChildThread(RequestExtras<GetItemSubscribeTabsResponse> extras) {
                GetItemSubscribeTabsResponse response = extras.value;
                if (response == null) {
                    return;
                }
                // tabId is assigned on the client: -1 for the refined tab, 0 for the new tab,
                // otherwise the 1-based position in the server list, with skipped nulls still
                // counted. For example, [refined, null, plain] gives -1 and 3.
                List<ServerSubscribeTabBean> subscribeTabs = new ArrayList<>();
                ServerSubscribeTabBean selectTab = null;
                if (!LList.isEmpty(response.tabs)) {
                    int count = response.tabs.size();
                    for (int i = 0; i < count; i++) {
                        ServerSubscribeTabBean bean = response.tabs.get(i);
                        if (bean == null) {
                            continue;
                        }
                        // When several tabs are marked selected, the last one wins.
                        if (bean.selected == 1) {
                            selectTab = bean;
                        }
                        if (bean.isRefined == 1) {
                            bean.tabId = -1;
                        } else if (bean.isNew == 1) {
                            bean.tabId = 0;
                        } else {
                            bean.tabId = i + 1;
                        }
                        subscribeTabs.add(bean);
                    }
                    // With no tab marked, the first tab is selected and flagged, so the view shows
                    // it as chosen.
                    if (selectTab == null) {
                        selectTab = LList.getElement(subscribeTabs, 0);
                        if (selectTab != null) {
                            selectTab.selected = 1;
                            subscribeTabs.set(0, selectTab);
                        }
                    }

                    // An extra add tab with id -2 is appended when subCount is from 1 to 5. The
                    // canAddMore key is written only inside this branch.
                    boolean canAdd = (response.subCount > 0 && response.subCount < 6);
                    if (canAdd) {
                        ServerSubscribeTabBean tabBean = new ServerSubscribeTabBean();
                        tabBean.tabId = -2L;
                        tabBean.name = "新增订阅";
                        subscribeTabs.add(tabBean);
                    }
                    extras.put("canAddMore", canAdd);
                }
                // These keys are written even when the tab list is empty, giving onSuccess an
                // empty list and a null tab. When the response itself is null, nothing is written
                // and both read back as null.
                extras.put("subscribeTabs", subscribeTabs);
                extras.put("selectTab", selectTab);
                extras.put("defaultContent", response.defaultContent);
            }

            @Override
            public void onSuccess(RequestExtras<GetItemSubscribeTabsResponse> extras) {
                List<ServerSubscribeTabBean> subscribeTabs = (List<ServerSubscribeTabBean>) extras.get("subscribeTabs");
                selectedTab = (ServerSubscribeTabBean) extras.get("selectTab");
                List defaultContent = (List) extras.get("defaultContent");
                Boolean canAdd = (Boolean) extras.get("canAddMore");
                // A missing canAddMore key counts as false.
                canAddMore = canAdd != null && canAdd;
                listView.onSubscribeTabsLoaded(subscribeTabs, defaultContent);
                // Headers are refreshed only when the selected tab's isSubscriber is true.
                if (selectedTab != null && selectedTab.isSubscriber()) {
                    listView.updateHeaders();
                }
            }

            @Override
            public void onComplete() {
                listView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                // On failure the spinner stops; the progress dialog is dismissed in onComplete.
                listView.stopRefreshing();
            }
        });
        // With no job, an empty securityId and job id 0 are sent.
        request.securityId = this.job != null ? job.securityId : "";
        request.jobId = this.job != null ? getJobId() : 0;
        if (!TextUtils.isEmpty(selectEncryptId)) {
            request.encryptId = selectEncryptId;
        }
        HttpLauncher.execute(request);
    }

    /**
     * Replace-style load for the selected tab. Without a tab or encryptId it only stops the
     * spinner.
     */
    private void requestSubscribeGeekList() {
        if (selectedTab == null || TextUtils.isEmpty(selectedTab.encryptId)) {
            listView.stopRefreshing();
            return;
        }
        String encryptId = selectedTab.encryptId;
        GetItemSubscribeGeekListRequest request = new GetItemSubscribeGeekListRequest(new ApiRequestCallback<GetItemSubscribeGeekListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetItemSubscribeGeekListResponse> extras) {
                // Drops the response if the sort is no longer the subscribe sort, before any list
                // is cleared.
                if (!isSortType(SORT_TYPE_SUBSCRIBE)) {
                    return;
                }
                paramList.clear();
                geekListCache.clear();
                clearItemList();
                // Dedupe runs here, on the same thread as refresh and load more.
                ServerAdvancedSearchResultBean result = extras.value != null ? extras.value.searchResult : null;
                hasMore = result != null && result.hasMore;
                List<ServerGeekListBean> geekList = result != null ? F1GeekListPresenter.this.filterRepeatedGeekList(result.geekCardList) : null;
                List<ParamBean> paramBeans = toParamBeanList(geekList);
                if (paramBeans != null && !paramBeans.isEmpty()) {
                    paramList.addAll(paramBeans);
                }
                List<Object> cardList = geekListCache.filterAll(geekList);
                if (!LList.isNull(cardList)) {
                    itemList.addAll(cardList);
                }

                listView.onDataChanged(itemList);
                listView.updateFooter(itemList);
                listView.updateHeaders();
            }

            @Override
            public void onComplete() {
                listView.stopRefreshing();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                listView.onCommendResult(false, paramList, null, false);
            }
        });
        request.page = page;
        // pageSize is sent as a string for this endpoint.
        request.pageSize = String.valueOf(PAGE_SIZE);
        request.encryptId = encryptId;
        HttpLauncher.execute(request);
    }

    /**
     * Appends the next page for the selected tab and reports the first new ParamBean together with
     * hasMore; the current sort is not checked.
     */
    private void requestSubscribeGeekListWithParam() {
        if (selectedTab == null || TextUtils.isEmpty(selectedTab.encryptId)) {
            listView.stopRefreshing();
            return;
        }
        String encryptId = selectedTab.encryptId;
        GetItemSubscribeGeekListRequest request = new GetItemSubscribeGeekListRequest(new ApiRequestCallback<GetItemSubscribeGeekListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetItemSubscribeGeekListResponse> extras) {
                ServerAdvancedSearchResultBean result = extras.value != null ? extras.value.searchResult : null;
                hasMore = result != null && result.hasMore;
                List<ServerGeekListBean> geekList = result != null ? F1GeekListPresenter.this.filterRepeatedGeekList(result.geekCardList) : null;
                List<ParamBean> paramBeans = toParamBeanList(geekList);
                ParamBean paramBean = LList.getElement(paramBeans, 0);
                if (!LList.isEmpty(paramBeans)) {
                    paramList.addAll(paramBeans);
                }
                List<Object> cardList = geekListCache.filterAll(geekList);
                if (!LList.isNull(cardList)) {
                    itemList.addAll(cardList);
                }

                listView.onDataChanged(itemList);
                listView.updateFooter(itemList);
                listView.updateHeaders();
                listView.onCommendResult(true, paramList, paramBean, hasMore);
            }

            @Override
            public void onComplete() {
                listView.stopRefreshing();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.encryptId = encryptId;
        request.pageSize = String.valueOf(PAGE_SIZE);
        request.page = page;
        HttpLauncher.execute(request);
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getCardStyle() {
        return cardStyle;
    }

    public int getShowCallPhone() {
        return showCallPhone;
    }

    public boolean isDisplayAboard() {
        return displayAboard;
    }


    /**
     * Returns an empty string when no items are shown. With district entries, it names the first
     * business area of the first district and, when that district holds more than one entry, their
     * count; if that name is empty the result stays empty. For example, businesses A, B and C give
     * the count form with A and 3. With no district entries it returns the fixed updated text.
     */
    public String getListSubtitle() {
        String businessDistrictText = "";
        if (LList.isEmpty(itemList)) {
            return businessDistrictText;
        }

        if (businessDistrictLevel != null && !LList.isEmpty(businessDistrictLevel.subLevelModeList)) {
            LevelBean districtLevel = LList.getElement(businessDistrictLevel.subLevelModeList, 0);
            if (districtLevel != null && !LList.isEmpty(districtLevel.subLevelModeList)) {
                int districtCount = LList.getCount(districtLevel.subLevelModeList);
                LevelBean businessLevel = LList.getElement(districtLevel.subLevelModeList, 0);
                if (businessLevel != null && !TextUtils.isEmpty(businessLevel.name)) {
                    if (districtCount <= 1) {
                        businessDistrictText = activity.getString(R.string.string_filter_business_district_pop_text, businessLevel.name);
                    } else {
                        businessDistrictText = activity.getString(R.string.string_filter_business_district_pop_text_with_count, businessLevel.name, districtCount);
                    }
                }
            }
        } else {
            businessDistrictText = "推荐牛人已更新";
        }
        return businessDistrictText;
    }

    /**
     * Returns the field itself, so later batch responses change what the caller holds.
     */
    public List<ServerBannerBean> getBannerList() {
        return bannerList;
    }

    public String getHeaderText() {
        // Returns an empty string for any other sort, even when a subscribe refined load set
        // headerText.
        if (sortType == SORT_TYPE_CHOICEST_GEEK) {
            // 只有精选牛人才显示头部样式
            return headerText;
        }
        return "";
    }

    /**
     * Returns the field itself, which refined responses replace in place.
     */
    public List<String> getBottomText() {
        return bottomText;
    }

    /**
     * Returns the field itself, which batch responses replace in place when they carry a non-empty
     * config.
     */
    public List<ServerFilterParentBean> getBlockFilterConfig() {
        return blockFilterConfig;
    }

    public ServerScreenMemory getScreenMemory() {
        return screenMemory;
    }

    public boolean isPartTimeJob() {
        return partTimeJob;
    }

    /**
     * Lets the next batch response that reports a memory set it again.
     */
    public void clearScreenMemory() {
        screenMemory = null;
    }
}
