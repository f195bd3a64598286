/*
 * Loads and shows one boss's job positions in a bottom-sheet list, page by page. The constructor
 * binds the close button, status text, empty view and list, and attaches an adapter that starts
 * empty. loadFirstPage resets the page to 1 and sends a request through firstPageCallback. That
 * callback reports the total count, fills the adapter, and enables auto-loading only when the
 * server says more pages exist. Each auto-load then raises the page number and appends results
 * through nextPageCallback. Requests switch to a fixed-size preview request whenever the position
 * callback reports preview mode.
 */
package com.mitera.bradelia.module.boss.geekhome;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.adapter.HiringPositionAdapter;
import com.mitera.bradelia.module.boss.callback.HiringPositionCallback;
import com.mitera.bradelia.module.boss.model.HiringPositionItemModel;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetBossProfileJobListRequest;
import net.bradelia.api.GeekGetBossProfileJobListResponse;
import net.bradelia.api.JobListPreviewRequest;
import net.bradelia.api.bean.ServerJobItemBean;
import net.bradelia.base.ApiRequestCallback;

public class HiringPositionHelper implements SwipeRefreshRecyclerView.OnAutoLoadingListener {
    private static final String TAG = HiringPositionHelper.class.getSimpleName();
    /**
     * Total taken from the first page's jobNumber. It feeds getPositionCountText and is not
     * changed by later pages.
     */
    private int positionCount;
    private OnPositionCountListener countListener;
    /**
     * The page last requested. onAutoLoad raises it before loading and a failed next-page load
     * lowers it. For example, it goes 1 to 2 on auto-load and back to 1 if page 2 fails, so the
     * next auto-load asks for page 2 again.
     */
    private int page = 1;
    // 首页数据回调
    private ApiRequestCallback<GeekGetBossProfileJobListResponse> firstPageCallback = new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
        @Override
        public void onStart() {
            super.onStart();
            hiringText.setText("\u83b7\u53d6\u5728\u62db\u804c\u4f4d\u2026");
        }

        @Override
        public void onSuccess(RequestExtras<GeekGetBossProfileJobListResponse> responseData) {
            // The status text is reset on every success; onFirstPageLoaded replaces it with the
            // count text only when the page yields items.
            hiringText.setText("\u6682\u65e0\u5728\u62db\u804c\u4f4d");
            GeekGetBossProfileJobListResponse response = responseData.value;
            if (countListener != null) {
                // The count is stored and passed on in one step, so with no listener positionCount
                // stays at its earlier value.
                countListener.onGetPositionCount(positionCount = response.jobNumber);
            }
            onFirstPageLoaded(response);
        }

        @Override
        public void onComplete() {
            // Ends the list's refresh state after success and failure alike.
            jobListView.finishRefresh();
        }

        @Override
        public void onFailed(HttpError reason) {
            T.ss(reason.getErrorReason());
            hiringText.setText("\u8bf7\u5237\u65b0\u9875\u9762\u91cd\u8bd5");
            if (countListener != null) {
                // The listener gets 0 on failure, while positionCount keeps its earlier value.
                countListener.onGetPositionCount(0);
            }
        }
    };
    // 加载更多数据回调
    private ApiRequestCallback<GeekGetBossProfileJobListResponse> nextPageCallback = new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
        @Override
        public void onSuccess(RequestExtras<GeekGetBossProfileJobListResponse> responseData) {
            GeekGetBossProfileJobListResponse response = responseData.value;
            onNextPageLoaded(response);
        }

        @Override
        public void onComplete() {
            jobListView.finishRefresh();
        }

        @Override
        public void onFailed(HttpError reason) {
            T.ss(reason.getErrorReason());
            // Steps back so the next auto-load requests the same page again.
            page--;
        }
    };
    private final long bossId;
    private final String schoolId;
    private final HiringPositionCallback positionCallback;
    private final MTextView hiringText;
    private final View emptyView;
    private final SwipeRefreshRecyclerView jobListView;
    private final HiringPositionAdapter adapter;

    /**
     * Private; callers go through create, whose shorter form passes a null schoolId.
     */
    private HiringPositionHelper(long bossId, String schoolId, View rootView, HiringPositionCallback callback) {
        this.bossId = bossId;
        this.schoolId = schoolId;
        this.positionCallback = callback;
        ((ImageView) rootView.findViewById(R.id.positionClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BottomSheetBehavior.from requires rootView's layout params to carry a
                // BottomSheetBehavior and throws otherwise. The button collapses an expanded sheet
                // and does nothing in any other state.
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(rootView);
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        hiringText = (MTextView) rootView.findViewById(R.id.hiringText0);
        emptyView = rootView.findViewById(R.id.emptyView);
        jobListView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.hiringJobList);
        jobListView.setOnPullRefreshListener(null);
        jobListView.setNestedScrollingEnabled(false);
        jobListView.getLayoutManager().setSmoothScrollbarEnabled(false);
        // The adapter starts with no data. Items arrive through setData and, page by page, appended to getData.
        adapter = new HiringPositionAdapter(null, jobListView.getContext(), callback);
        jobListView.setAdapter(adapter);
    }

    public static HiringPositionHelper create(long bossId, View rootView, HiringPositionCallback callback) {
        return new HiringPositionHelper(bossId, null, rootView, callback);
    }

    public static HiringPositionHelper create(long bossId, String schoolId, View rootView, HiringPositionCallback callback) {
        return new HiringPositionHelper(bossId, schoolId, rootView, callback);
    }

    /**
     * Must run before any auto-loading, since only its callback chain installs this helper as the
     * auto-load listener.
     */
    public void loadFirstPage(OnPositionCountListener listener) {
        this.countListener = listener;
        page = 1;
        requestJobList(bossId, schoolId, 1, firstPageCallback);
    }

    public void requestJobList(long bossId, int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        // Same as the overload below, with a null schoolId.
        HttpLauncher.execute(positionCallback.isPreview() ? createPreviewRequest(page, callback) : createJobListRequest(bossId, null, page, callback));
    }

    public void requestJobList(long bossId, String schoolId, int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        // In preview mode bossId and schoolId are ignored, and a preview request of 10 items per
        // page is sent instead.
        HttpLauncher.execute(positionCallback.isPreview() ? createPreviewRequest(page, callback) : createJobListRequest(bossId, schoolId, page, callback));
    }

    private GeekGetBossProfileJobListRequest createJobListRequest(long bossId, String schoolId, int page,
                                                                  ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        GeekGetBossProfileJobListRequest request = new GeekGetBossProfileJobListRequest(callback);
        request.bossId = bossId;
        request.lid = "";
        request.page = page;
        request.schoolId = schoolId;
        return request;
    }

    private JobListPreviewRequest createPreviewRequest(int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        JobListPreviewRequest request = new JobListPreviewRequest(callback);
        request.page = page;
        request.pageSize = 10;
        return request;
    }

    // 只有一个职位时直接交给回调处理
    public boolean handleSinglePosition() {
        // Returns true only when the adapter holds exactly one item and that item is a
        // HiringPositionItemModel whose job was passed to onPositionClick; otherwise returns
        // false.
        if (adapter.getItemCount() == 1) {
            ListItemModel item = adapter.getItem(0);
            if (item instanceof HiringPositionItemModel) {
                HiringPositionItemModel positionItem = (HiringPositionItemModel) item;
                positionCallback.onPositionClick(positionItem.job);
                return true;
            }
            // A single item that is not a HiringPositionItemModel is logged and not handled.
            L.e(TAG, "error, item is not HiringPositionItemModel");
        }
        return false;
    }

    private void onFirstPageLoaded(GeekGetBossProfileJobListResponse response) {
        // A null listener stops further onAutoLoad calls once the server reports no more pages.
        jobListView.setOnAutoLoadingListener(response.hasMore ? this : null);
        List<ServerJobItemBean> jobCardList = response.jobCardList;
        if (LList.getCount(jobCardList) > 0) {
            List<ListItemModel> items = convertItems(jobCardList);
            // If every bean was null, the adapter and text stay as they were, but the empty view
            // is still hidden.
            if (LList.getCount(items) > 0) {
                adapter.setData(items);
                adapter.notifyDataSetChanged();
                hiringText.setText(getPositionCountText());
            }
            // rootView may lack an emptyView, hence the null checks in both branches.
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getPositionCountText() {
        // Formats positionCount into the string resource, so a count of 3 fills the resource text
        // with 3.
        return hiringText.getContext().getString(R.string.string_num_of_hiring_positions, Integer.valueOf(positionCount));
    }

    public void setHiringText(String text) {
        hiringText.setText(text);
    }

    public List<ListItemModel> convertItems(List<ServerJobItemBean> list) {
        List<ListItemModel> items = new ArrayList<>();
        // Keeps order and drops null beans; [a, null, b] yields two items.
        for (ServerJobItemBean bean : list) {
            if (bean == null) {
                continue;
            }
            items.add(new HiringPositionItemModel(bean));
        }
        return items;
    }

    private void loadPage(int page) {
        requestJobList(bossId, schoolId, page, nextPageCallback);
    }

    private void onNextPageLoaded(GeekGetBossProfileJobListResponse response) {
        jobListView.setOnAutoLoadingListener(response.hasMore ? this : null);
        List<ServerJobItemBean> jobCardList = response.jobCardList;
        if (LList.getCount(jobCardList) > 0) {
            List<ListItemModel> items = convertItems(jobCardList);
            if (LList.getCount(items) > 0) {
                // Appends to the list the adapter returns from getData, then refreshes the whole
                // list.
                adapter.getData().addAll(items);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by jobListView only while this helper is its auto-loading listener, which both page
     * handlers set only when hasMore is true.
     */
    @Override
    public void onAutoLoad() {
        // Pre-increment, so the request asks for the next page. A failed load steps page back.
        loadPage(++page);
    }

    public interface OnPositionCountListener {
        /**
         * Receives jobNumber after a successful first page and 0 after a failed one.
         */
        void onGetPositionCount(int count);
    }
}
