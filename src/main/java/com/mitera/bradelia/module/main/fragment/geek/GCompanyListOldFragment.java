/*
 * Shows a refreshable, paged list of company brands. A pull-to-refresh, also started automatically
 * once the view is built, sends one batch request. That request bundles banner, live-entrance,
 * topic, gray-flag and first-page brand requests, and its result rebuilds the shared items list
 * with header entries placed ahead of the brands. Load-more sends single brand-list requests for
 * the next page and appends to the same list, and hasMore decides whether load-more stays enabled.
 * Both paths send the selected filters as JSON built by buildFilterParams, and an
 * expectation-change broadcast or a call to autoScroll posts a delayed message whose handler
 * scrolls to the top and refreshes again.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.JobIntentWatcher;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsDispatcher;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.main.adapter.BrandListAdapter3;
import com.mitera.bradelia.module.main.entity.brand.BrandLiveEntity;
import com.mitera.bradelia.module.main.entity.brand.ListBannerEntity;
import com.mitera.bradelia.module.main.entity.brand.ListItemBaseEntity;
import com.mitera.bradelia.module.main.entity.brand.ListTopicEntity;
import com.mitera.bradelia.module.main.views.BrandListDecorator;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CompanyExpTasteGrayRequest;
import net.bradelia.api.CompanyExpTopicRequest;
import net.bradelia.api.CompanyExpTopicResponse;
import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetBrandListRequest;
import net.bradelia.api.GetBrandListResponse;
import net.bradelia.api.GetF2BrandBatchRequest;
import net.bradelia.api.GetF2BrandBatchResponse;
import net.bradelia.api.GetLiveEntranceRequest;
import net.bradelia.api.GetLiveEntranceResponse;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GCompanyListOldFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    public static final String TAG = GCompanyListOldFragment.class.getSimpleName();

    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private BrandListAdapter3 adapter;
    /**
     * The single backing list for the adapter: refresh clears and refills it, load-more appends to
     * it, and updateList hands it to the adapter each time.
     */
    private final List<ListItemBaseEntity> items = new ArrayList<>();
    /**
     * Holds the last server answer on whether another page exists, and updateList uses it to
     * switch load-more on or off. A refresh whose response lacks the flag sets it to false.
     */
    private boolean hasMore;
    /**
     * The brand list page, counted from 1; onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int page = 1;

    /**
     * Created in onCreate, before any request can run, because buildFilterParams reads the
     * selected filters from it.
     */
    private FilterManager filterManager;

    // 监听期望列表变化广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(intent.getAction(), AppConstants.RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION)) {
                // Broadcasts without a reported change are ignored; otherwise the handler below
                // scrolls to the top and refreshes after 200 ms.
                if (JobIntentWatcher.hasChanged()) {
                    handler.sendEmptyMessageDelayed(0, 200);
                }
            }
        }
    };

    public static GCompanyListOldFragment newInstance(Bundle extras) {
        GCompanyListOldFragment fragment = new GCompanyListOldFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterManager = new FilterManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_list_old, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BrandListDecorator(activity));

        // Starts with no data, so the empty view is what shows until the first refresh fills the
        // list.
        adapter = new BrandListAdapter3(null);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.item_empty, null);
        MTextView emptyText = emptyView.findViewById(R.id.titleText);
        emptyText.setText("");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only brand rows react to child clicks; banner, live and topic entries share the
                // adapter but are not ServerBrandListItemBean, so their clicks do nothing.
                Object item = adapter.getItem(position);
                if (item instanceof ServerBrandListItemBean) {
                    ServerBrandListItemBean brandItemInfo = (ServerBrandListItemBean) item;
                    // The hot-hire area and the whole row open the same brand with the same id,
                    // lid and security id; they differ only in type(1) versus sourceType("3").
                    if (view.getId() == R.id.fl_hot_hire) {
                        CompanyBrandTracker.builder()
                                .setBrandId(brandItemInfo.brandId)
                                .setLid(brandItemInfo.lid)
                                .type(1)
                                .setSource(4)
                                .setSecurityId(brandItemInfo.securityId)
                                .setContext(activity)
                                .launch();
                    } else if (view.getId() == R.id.cl_parent) {
                        CompanyBrandTracker.builder()
                                .setBrandId(brandItemInfo.brandId)
                                .setLid(brandItemInfo.lid)
                                .sourceType("3")
                                .setSource(4)
                                .setSecurityId(brandItemInfo.securityId)
                                .setContext(activity)
                                .launch();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // An empty map is bound; if binding throws, the exception is only printed and the list
        // keeps working without this analytics binding.
        ArrayMap<String, String> bizDataMap = new ArrayMap<>(1);
        try {
            AnalyticsDispatcher.getInstance().bindList(recyclerView, bizDataMap);
        } catch (ListAnalyticsException e) {
            e.printStackTrace();
        }

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Listeners are attached before autoRefresh so the automatic refresh reaches onRefresh and
        // starts the first batch load.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in destroy, so the receiver can queue scroll-and-refresh
        // messages only between those two calls.
        BroadcastUtils.registerReceiver(activity, receiver,
                AppConstants.RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request and is rolled back if the request fails,
        // so a retry asks for the same page again.
        page++;
        requestBrandList();
    }

    /**
     * Fetches the current page of brands for load-more and appends it to items; nothing is
     * cleared, so earlier pages and header entries stay in place.
     */
    private void requestBrandList() {
        GetBrandListRequest request = new GetBrandListRequest(new ApiRequestCallback<GetBrandListResponse>() {
            @Override
            public void onComplete() {
                // Both indicators are finished so that this one callback ends whichever of them is
                // running.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandListResponse> extras) {
                GetBrandListResponse response = extras.value;
                // A null response leaves hasMore, items and the view unchanged; a null brandList
                // still reaches updateList, so the new hasMore takes effect.
                if (response != null) {
                    hasMore = response.hasMore;
                    List<ServerBrandListItemBean> brandList = response.brandList;
                    if (brandList != null) {
                        items.addAll(brandList);
                    }
                    updateList();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                page--;
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        request.filterParams = buildFilterParams();
        HttpLauncher.execute(request);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        requestBrandBatch();
    }

    /**
     * Loads the first brand page plus all header data in one combined request made of five
     * sub-requests, then rebuilds items from scratch.
     */
    private void requestBrandBatch() {
        GetF2BrandBatchRequest request = new GetF2BrandBatchRequest(new ApiRequestCallback<GetF2BrandBatchResponse>() {
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void handleInChildThread(RequestExtras<GetF2BrandBatchResponse> extras) {
                // Unpacks each sub-response into extras under string keys that onSuccess reads
                // back; a missing sub-response leaves its keys unset, and the live entrance is
                // stored only when marked for display.
                GetF2BrandBatchResponse b7Response = extras.value;
                if (b7Response != null) {
                    GetBrandListResponse listResponse = b7Response.brandListResponse;
                    if (listResponse != null) {
                        extras.put("brandList", listResponse.brandList);
                        extras.put("hasMore", listResponse.hasMore);
                    }
                    GetAdvBannerListResponse adResponse = b7Response.bannerResponse;
                    if (adResponse != null) {
                        extras.put("bannerList", adResponse.adActivityList);
                    }
                    CompanyExpTopicResponse topicsResponse = b7Response.companyExpTopicResponse;
                    if (topicsResponse != null) {
                        extras.put("topicList", topicsResponse.topicList);
                    }
                    GetLiveEntranceResponse liveResponse = b7Response.liveEntranceResponse;
                    if (liveResponse != null) {
                        if (liveResponse.display) {
                            BrandLiveEntity entity = new BrandLiveEntity(liveResponse.title, liveResponse.desc,
                                    liveResponse.liveType, liveResponse.brandLogoList, liveResponse.liveRecruitRedPoint);
                            extras.put("liveEntrance", entity);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetF2BrandBatchResponse> extras) {
                // Cleared only on success, so a failed refresh leaves the previous list on screen.
                items.clear();
                // Entries go in the order banner, live entrance, topics, then brands. Example:
                // banners present, no live entrance, and topics present but isGrayUser 0 give
                // [banner entity, brand 1, brand 2, ...].
                List bannerList = (List) extras.get("bannerList");
                if (!LList.isEmpty(bannerList)) {
                    ListBannerEntity entity = new ListBannerEntity(bannerList);
                    items.add(entity);
                }
                BrandLiveEntity liveEntrance = (BrandLiveEntity) extras.get("liveEntrance");
                if (liveEntrance != null) {
                    items.add(liveEntrance);
                }
                List topicList = (List) extras.get("topicList");
                // Topics need both a non-empty list and the gray flag equal to 1; the gray
                // response is read from extras.value directly, not through a key.
                if (!LList.isEmpty(topicList)
                        && extras.value.companyExpTopicGrayResponse != null
                        && extras.value.companyExpTopicGrayResponse.isGrayUser == 1) {
                    ListTopicEntity entity = new ListTopicEntity(topicList);
                    items.add(entity);
                }

                Boolean more = (Boolean) extras.get("hasMore");
                // An absent key means the brand list sub-response was missing, and that case
                // counts as no further pages.
                hasMore = more != null && more;
                List<ServerBrandListItemBean> brandList = (List<ServerBrandListItemBean>) extras.get("brandList");
                if (!LList.isEmpty(brandList)) {
                    items.addAll(brandList);
                }
                updateList();
            }

            @Override
            public void onFailed(HttpError error) {
                // No page rollback is needed here because onRefresh already set page to 1.
                T.ss(error.getErrorReason());
            }
        });

        //  广告位
        GetAdvBannerListRequest request1 = new GetAdvBannerListRequest();
        request1.extra_map.put("dataType", String.valueOf(6));
        // 品牌列表
        GetBrandListRequest request2 = new GetBrandListRequest();
        // This is 1 here, set by onRefresh just before the call.
        request2.page = page;
        try {
            // The filter JSON is URL-encoded as UTF-8. Every Java platform must support UTF-8, so
            // the catch branch, which falls back to the raw JSON, is not expected to run.
            request2.filterParams = URLEncoder.encode(buildFilterParams(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            request2.filterParams = buildFilterParams();
            e.printStackTrace();
        }
        // 直播入口
        GetLiveEntranceRequest request3 = new GetLiveEntranceRequest();
        // 话题
        CompanyExpTopicRequest request4 = new CompanyExpTopicRequest();
        // 灰度
        CompanyExpTasteGrayRequest request5 = new CompanyExpTasteGrayRequest();

        request.advBannerRequest = request1;
        request.brandListRequest = request2;
        request.liveEntranceRequest = request3;
        request.companyTopicRequest = request4;
        request.companyTopicGrayRequest = request5;
        HttpLauncher.execute(request);
    }

    /**
     * 滚动至顶部
     */
    public void autoScroll() {
        // Can be called from outside before the view exists; with no list there is nothing to
        // scroll, so no message is sent.
        if (recyclerView == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(0, 200);
    }

    private void updateList() {
        if (adapter != null) {
            // The same items instance is passed every time, so the adapter shows whatever refresh
            // and load-more have put into it.
            adapter.setNewData(items);
        }
        // Turns load-more off once the server reports no further page.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    private String buildFilterParams() {
        // Builds a flat JSON object that maps paramName to filter value. Example: filter A with
        // value x and filter B with an empty value give {"A":"x"}, and no filters give {}.
        JSONObject jsonObject = new JSONObject();
        try {
            List<FilterBean> filters = filterManager.getSelectedFilters();
            for (FilterBean bean : filters) {
                if (bean == null) {
                    continue;
                }
                String value = StringUtils2.getFilterValue(bean);
                if (!LText.empty(value)) {
                    jsonObject.put(bean.paramName, value);
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop early, but the keys added so far are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 距顶部较远时先跳到附近，再平滑滚动到顶部并触发刷新
    private Handler handler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Example: if the first visible row is 40, the list jumps to row 6, so the
                    // smooth scroll only animates the last six rows.
                    if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 10) {
                        recyclerView.scrollToPosition(6);
                    }
                    recyclerView.post(() -> this.scrollToTop());
                }
            }
            return true;
        }

        private void scrollToTop() {
            recyclerView.smoothScrollToPosition(0);
            // autoRefresh is posted after the smooth scroll has been started, so pull-to-refresh
            // begins as the list heads to the top, then onRefresh reloads it.
            recyclerView.post(() -> this.finishRefresh());
        }

        private void finishRefresh() {
            refreshLayout.autoRefresh();
        }
    });

    @Override
    public void destroy() {
        // Removes the receiver that was registered in onActivityCreated.
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{receiver});
    }

}
