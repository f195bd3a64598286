/*
 * Shows a row of brand tabs above a pull-to-refresh list of the selected brand's posts, fetched 15
 * per request. Pulling, calling refresh or picking a tab all restart at page one through
 * onRefresh. Reaching the end calls onAutoLoad, which is registered only while the server says
 * more pages exist. brandId and page are the shared state: loadTopics snapshots both, and
 * responses for a brand that is no longer selected are dropped. Taps on posts and on the
 * empty-list prompt go out through listeners set by the host.
 */
package com.mitera.bradelia.module.company.circle.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.circle.adapter.CircleContentHeadAdapter;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;
import com.mitera.bradelia.module.company.circle.listener.PostActionListener;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetTopicRequest;
import net.bradelia.api.GetTopicResponse;
import net.bradelia.api.bean.BrandTopicBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司圈内容区：顶部品牌标签，下方为所选品牌的动态列表（下拉刷新、滑到底加载更多）
 */
public class LabelContentLayout extends LinearLayout implements SwipeRefreshRecyclerView.OnPullRefreshListener,
        SwipeRefreshRecyclerView.OnAutoLoadListener {

    /** 发布入口点击 */
    public interface PostCallback {
        /**
         * Receives the current brand id, narrowed to int, when the empty-list prompt is tapped.
         */
        void onPostClick(int brandId);
    }

    private final View topDivider;
    private final RecyclerView brandTabs;
    private final SwipeRefreshRecyclerView feedList;
    private final CircleContentHeadAdapter headAdapter = new CircleContentHeadAdapter();
    private final FeedAdapter feedAdapter = new FeedAdapter();

    private final List<BrandTopicBean> brands = new ArrayList<>();
    private long brandId;
    private int page = 1;
    private CircleActionListener actionListener;
    private PostCallback postCallback;
    private PostActionListener postActionListener;

    public LabelContentLayout(Context context) {
        this(context, null);
    }

    public LabelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates into this view itself, so the lookups below must come after this call.
        inflate(context, R.layout.view_label_content, this);
        topDivider = findViewById(R.id.v_label_top_divider);
        brandTabs = findViewById(R.id.rv_label_brand);
        brandTabs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        brandTabs.setAdapter(headAdapter);
        headAdapter.setIndexListener(index -> selectBrand(index));
        feedList = findViewById(R.id.mRecycleView);
        feedList.setAdapter(feedAdapter);
        // Only the pull listener is set here; the auto-load listener is attached once a response
        // reports hasMore.
        feedList.setOnPullRefreshListener(this);
    }

    public void setDefCircleListClickListenerImpl(CircleActionListener listener) {
        this.actionListener = listener;
    }

    public void setCallBack(PostCallback callback) {
        this.postCallback = callback;
    }

    public void setTopDividerVisibility(int visibility) {
        topDivider.setVisibility(visibility);
    }

    public void scrollToTop() {
        feedList.getRecyclerView().scrollToPosition(0);
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    /** 关注的品牌列表，选中 selectedBrandId（不在列表中则选第一个） */
    public void setBrandList(List<BrandTopicBean> list, long selectedBrandId) {
        brands.clear();
        if (list != null) {
            brands.addAll(list);
        }
        // Stays at index 0 when no bean matches: with ids 5, 9 and 12, asking for 9 selects index
        // 1 and brandId 9, while asking for 7 selects index 0 and brandId 5.
        int selected = 0;
        for (int i = 0; i < brands.size(); i++) {
            if (brands.get(i) != null && brands.get(i).brandId == selectedBrandId) {
                selected = i;
                break;
            }
        }
        headAdapter.setTopics(brands);
        headAdapter.setSelectedIndex(selected);
        // A single brand needs no switcher, so the tab row is shown only for two or more brands.
        brandTabs.setVisibility(brands.size() > 1 ? VISIBLE : GONE);
        BrandTopicBean bean = LList.getElement(brands, selected);
        // With an empty list there is no bean, so brandId keeps its earlier value.
        if (bean != null) {
            brandId = bean.brandId;
        }
    }

    /**
     * Stores the listener that receives the brand name and logo on each page-one response, then
     * starts a refresh.
     */
    public void load(PostActionListener listener) {
        this.postActionListener = listener;
        refresh();
    }

    public void refresh() {
        // startRefresh 回调 onRefresh，从第一页加载
        feedList.startRefresh();
    }

    private void selectBrand(int index) {
        BrandTopicBean bean = LList.getElement(brands, index);
        if (bean == null) {
            return;
        }
        // Changing brandId before reloading makes any response still pending for the previous
        // brand fail the check in onSuccess, so that response is discarded.
        brandId = bean.brandId;
        // Emptying the list first keeps the previous brand's posts off screen, leaving only the
        // prompt row while the new page loads.
        feedAdapter.feeds.clear();
        feedList.notifyDataChanged();
        refresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts paging at page one, and that response replaces the list rather
        // than appending to it.
        page = 1;
        loadTopics();
    }

    @Override
    public void onAutoLoad() {
        // Advanced before the request is sent; onFailed steps it back if that page fails.
        page++;
        loadTopics();
    }

    private void loadTopics() {
        // Both snapshots let the callbacks compare against what was asked for, since the user may
        // switch brand or page while waiting.
        final int requestPage = page;
        final long requestBrandId = brandId;
        GetTopicRequest request = new GetTopicRequest(new ApiRequestCallback<GetTopicResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetTopicResponse> extras) {
                // A different brand was selected after this request was sent, so its result
                // belongs to a tab no longer shown.
                if (requestBrandId != brandId) {
                    return;
                }
                GetTopicResponse response = extras.value;
                // Page one replaces the list and reports the brand's name and logo to the post
                // action listener.
                if (requestPage == 1) {
                    feedAdapter.feeds.clear();
                    if (postActionListener != null) {
                        postActionListener.onPostSelected(getBrandName(), "", response.brandLogo);
                    }
                }
                if (response.brandTopicList != null) {
                    feedAdapter.feeds.addAll(response.brandTopicList);
                }
                // Removing the auto-load listener when hasMore is false stops further onAutoLoad
                // calls until a later response reports more pages.
                feedList.setOnAutoLoadingListener(response.hasMore ? LabelContentLayout.this : null);
                feedList.notifyDataChanged();
            }

            @Override
            public void onComplete() {
                // Both indicators are stopped because either a pull refresh or an auto-load may
                // have started this request.
                feedList.finishRefresh();
                feedList.finishLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                // Roll back the page that onAutoLoad advanced only when the failed request is
                // still the latest one for the current brand, so a retry asks for the same page.
                if (requestPage > 1 && requestBrandId == brandId && page == requestPage) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = brandId;
        request.page = requestPage;
        request.pageSize = 15;
        HttpLauncher.execute(request);
    }

    /**
     * Finds the selected brand's name by id in the tab list, and returns an empty string when the
     * id is not among them.
     */
    private String getBrandName() {
        for (BrandTopicBean bean : brands) {
            if (bean != null && bean.brandId == brandId) {
                return bean.brandName;
            }
        }
        return "";
    }

    /** 动态列表：每条显示内容，点击进入详情；无动态时显示发布入口 */
    private class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<CircleFeed> feeds = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a plain text view built in code, with 16dp padding on every side and
            // full width, so no item layout file is needed.
            MTextView textView = new MTextView(parent.getContext());
            int padding = Scale.dip2px(parent.getContext(), 16);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MTextView textView = (MTextView) holder.itemView;
            final CircleFeed feed = LList.getElement(feeds, position);
            // A null feed marks the prompt row that getItemCount keeps when there are no posts;
            // tapping it hands the current brand to postCallback.
            if (feed == null) {
                textView.setText("还没有动态，去发布");
                textView.setOnClickListener(v -> {
                    if (postCallback != null) {
                        postCallback.onPostClick((int) brandId);
                    }
                });
                return;
            }
            textView.setText(feed.content);
            // Passes the tapped post's topic id and identity to the action listener, which is read
            // at tap time, so a listener set later still applies.
            textView.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onDynamicClick(feed.topicId, feed.identity, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            // 无动态时留一行发布入口
            return feeds.isEmpty() ? 1 : feeds.size();
        }
    }
}
