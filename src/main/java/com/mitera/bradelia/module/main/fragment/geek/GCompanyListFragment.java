/*
 * Shows a pull-to-refresh list of brands built from one brand-data response, then pages extra
 * recommended brands into it. A refresh calls requestF4Data, and its result goes through bindData,
 * which hands the response to the adapter, resets paging and picks a filter tag from the type-2
 * floor. Auto-load is turned on only when a tag is found. Each auto-load fetches the next page
 * with that tag, merges it into the stored response and rebinds. A broadcast receiver clears
 * new-job marks or scrolls to the top and reloads.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.JobIntentWatcher;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.adapter.GCompanyListAdapter;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.WrapContentLinearLayoutManager;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetBrandF4DataRequest;
import net.bradelia.api.GetBrandF4DataResponse;
import net.bradelia.api.GetBrandRcdListRequest;
import net.bradelia.api.GetBrandRcdListResponse;
import net.bradelia.api.bean.geek.FloorBrandBean;
import net.bradelia.api.bean.geek.FocusedBrandBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * @description: 品牌列表
 */
public class GCompanyListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshRecyclerView.OnAutoLoadListener,
        SwipeRefreshRecyclerView.OnPullRefreshListener {

    public static final String TAG = GCompanyListFragment.class.getSimpleName();

    //views
    private SwipeRefreshRecyclerView listView;
    private ImageView emptyView;
    private GCompanyListAdapter listAdapter;

    //data sources
    private BrandTabState tabState = new BrandTabState();
    /**
     * The adapter shows this response, and recommend pages and the receiver change it in place
     * before rebinding; it is null until the first successful load.
     */
    private GetBrandF4DataResponse f4Response;
    /**
     * bindData sets this to 1 and onAutoLoad raises it before each request, so the first auto-load
     * after a refresh asks for page 2 and the next for page 3.
     */
    private int page = 2;
    /**
     * This is the filter code sent with recommend requests. bindData clears it and refills it from
     * the type-2 floor, and an empty value keeps auto-load off.
     */
    private String filterTag = "";
    /**
     * Makes the f4-tab event fire only on the first successful load of this fragment instance.
     */
    private boolean firstLoad = true;

    //handler
    private Handler scrollHandler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            listView.getRecyclerView().smoothScrollToPosition(0);
            refresh();
            return true;
        }
    });

    public void refresh() {
        listView.startRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_company_list, container, false);
        initView(contentView);

        // Called after initView, because refresh needs listView to be set.
        refresh();

        // changeReceiver handles these four actions; this registration is paired with the
        // unregister call in onDestroyView.
        BroadcastUtils.registerReceiver(getContext(), this.changeReceiver,
                "RECEIVER_HAS_NEW_JOB_CHANGE_ACTION",
                "com.mitera.NOTIFY_ADD_ITEM",
                "com.mitera.NOTIFY_REMOVE_ITEM",
                AppConstants.RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION
        );

        return contentView;
    }

    private void initView(View view) {
        emptyView = view.findViewById(R.id.iv_empty);
        listView = view.findViewById(R.id.list_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
        listView.getRecyclerView().setLayoutManager(layoutManager);
        listAdapter = new GCompanyListAdapter(this, activity);
        listView.setAdapter(listAdapter);
        // Only pull refresh is wired here; bindData and updateAutoLoad set the auto-load listener
        // once the data shows whether more pages exist.
        listView.setOnPullRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        requestF4Data();
    }

    @Override
    public void onAutoLoad() {
        // The page is advanced before the request and is rolled back if it fails.
        page++;
        requestRecommendBrands();
    }

    /**
     * A success with a null value leaves the current data as it is, onComplete ends the refresh
     * state, and a failure passes its reason to T.ss.
     */
    private void requestF4Data() {
        HttpLauncher.execute(new GetBrandF4DataRequest(new ApiRequestCallback<GetBrandF4DataResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBrandF4DataResponse> extras) {
                if (extras.value != null) {
                    bindData(extras.value);
                    // bindData runs first because it fills tabState, whose 0 or 1 flags become p,
                    // p2 and p3 of the event.
                    if (firstLoad) {
                        firstLoad = false;
                        // 埋个点
                        if (tabState != null) {
                            AnalyticsTracker.create()
                                    .setAction("f4-tab")
                                    .put("p", tabState.hasRcdFocusBrand)
                                    .put("p2", tabState.hasFocusedBrand)
                                    .put("p3", tabState.hasFloorBrand)
                                    .save();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                listView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }


    public void bindData(GetBrandF4DataResponse f4Response) {
        //配置列表和命令
        this.f4Response = f4Response;
        listAdapter.setData(f4Response);
        listView.notifyDataChanged();
        // Paging and the tag restart with each full load, so a page or tag from an earlier
        // response is not reused.
        page = 1;
        filterTag = "";

        //配置自动加载
        boolean isEmpty = false;
        {
            List<FloorBrandBean> floorList = f4Response.floorBrandList;
            // Only the floor list decides the empty view, so a response with focused or
            // recommended brands but no floors still shows it.
            if (LList.isEmpty(floorList)) {
                isEmpty = true;
                tabState.hasFloorBrand = 0;
                listView.setOnAutoLoadingListener(null);
            } else {
                tabState.hasFloorBrand = 1;

                for (FloorBrandBean bean : floorList) {
                    // Only type-2 floors carry filter keywords. The first keyword's code is the
                    // default and the first selected one replaces it: for keywords a, b
                    // (selected), c the tag is b, and with none selected it is a. If several
                    // type-2 floors have keywords, the last one's choice stands.
                    if (bean.type == 2) {
                        if (bean.filterTags == null) {
                            continue;
                        }

                        List<FloorBrandBean.FilterKeyword> filters = bean.filterTags.filterKeywords;

                        if (LList.isEmpty(filters)) {
                            continue;
                        }

                        filterTag = filters.get(0).code;
                        for (FloorBrandBean.FilterKeyword filter : filters) {
                            if (filter.selected) {
                                filterTag = filter.code;
                                break;
                            }
                        }
                    }
                }

                // Auto load is set here when the floor list has items; if it is empty, auto load
                // is turned off above.
                listView.setOnAutoLoadingListener(TextUtils.isEmpty(filterTag) ? null : this);
            }
        }

        if (LList.isEmpty(f4Response.rcdFocusBrandList)) {
            tabState.hasRcdFocusBrand = 0;
        } else {
            tabState.hasRcdFocusBrand = 1;
        }

        if (LList.isEmpty(f4Response.focusedBrandList)) {
            tabState.hasFocusedBrand = 0;
        } else {
            tabState.hasFocusedBrand = 1;
        }

        //配置空白
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * The request takes filterTag and page as they are when it is built, so it asks for the page
     * that onAutoLoad just raised.
     */
    private void requestRecommendBrands() {
        GetBrandRcdListRequest request = new GetBrandRcdListRequest(new ApiRequestCallback<GetBrandRcdListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBrandRcdListResponse> extras) {

                GetBrandRcdListResponse response = extras.value;

                // An empty page returns before updateAutoLoad, so the auto-load listener stays as
                // it was.
                if (response == null || LList.isEmpty(response.brandList)) {
                    return;
                }

                //加到原始列表
                {
                    // Merges into the first type-2 floor only: the new brands are appended to its
                    // list, or become its list when it has none. f4Response is set by then,
                    // because auto-load is only turned on after bindData has stored a response.
                    for (FloorBrandBean bean : f4Response.floorBrandList) {
                        if (bean.type == 2) {
                            //merge
                            if (!LList.isEmpty(bean.brandList)) {
                                bean.brandList.addAll(response.brandList);
                            } else {
                                bean.brandList = response.brandList;
                            }
                            break;
                        }
                    }
                }

                updateAutoLoad(response.hasMore);
            }

            @Override
            public void onComplete() {
                listView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Example: a failed request for page 3 sets page back to 2, so the next auto-load
                // asks for page 3 again.
                page--;
                T.ss(error.getErrorReason());
            }
        });

        request.filterTag = this.filterTag;
        request.page = this.page;
        request.source = "1";
        HttpLauncher.execute(request);
    }

    /**
     * The merge changed f4Response in place, so the whole response goes to the adapter again;
     * auto-load stays on only while hasMore is true.
     */
    private void updateAutoLoad(boolean hasMore) {
        //加载完后更新数据源
        listAdapter.setData(f4Response);
        listView.notifyDataChanged();
        listView.setOnAutoLoadingListener(hasMore ? this : null);
    }

    public class BrandTabState {
        public int hasRcdFocusBrand;
        public int hasFocusedBrand;
        public int hasFloorBrand;
    }

    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("RECEIVER_HAS_NEW_JOB_CHANGE_ACTION".equals(action)) {
                //有新职位列表出现的动态变化
                long brandId = intent.getLongExtra("brandId", 0);
                if (f4Response != null && f4Response.focusedBrandList != null) {
                    for (FocusedBrandBean bean : f4Response.focusedBrandList) {
                        if (bean.brandId == brandId) {
                            bean.hasNewJob = false;
                            listAdapter.setData(f4Response);
                            listView.notifyDataChanged();
                            break;
                        }
                    }
                }
            } else if ("com.mitera.NOTIFY_ADD_ITEM".equals(action) || "com.mitera.NOTIFY_REMOVE_ITEM".equals(action)) {
                // Adding or removing an item reloads the whole list from the top.
                if (listView != null) {
                    listView.getRecyclerView().smoothScrollToPosition(0);
                    refresh();
                }

            } else if (AppConstants.RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION.equals(action)
                    && JobIntentWatcher.hasChanged()) {
                listView.getRecyclerView().smoothScrollToPosition(0);
                refresh();
            }
        }
    };

    @Override
    public void onDestroyView() {
        BroadcastUtils.unregisterReceiver(getContext(), changeReceiver);
        super.onDestroyView();
    }

}
