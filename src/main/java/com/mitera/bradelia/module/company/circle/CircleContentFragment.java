/*
 * Shows a brand's topic list as a paged pull-to-refresh list, fetching 15 topics per request by
 * brand id and turning each topic into either a feed row or a question row. A pull refresh sets
 * the page to 1 and replaces the list, auto-load moves to the next page and appends, and a failed
 * later page is rolled back. The feeds list is the single source of rows: every change, whether
 * from a response or from a broadcast about likes, comments or deletions, rebuilds all adapter
 * rows from it. Set the listener, brand id and tab index before onViewCreated, which creates the
 * adapter with the current listener and starts the first load.
 */
package com.mitera.bradelia.module.company.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.circle.adapter.CircleListAdapter;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.item.CircleFeedItem;
import com.mitera.bradelia.module.company.circle.item.CircleNoMoreItem;
import com.mitera.bradelia.module.company.circle.item.CircleQuestionItem;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.module.company.circle.listener.CircleNavigator;
import com.mitera.bradelia.module.company.circle.listener.PostActionListener;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetTopicRequest;
import net.bradelia.api.GetTopicResponse;
import net.bradelia.base.ApiRequestCallback;

@Deprecated
public class CircleContentFragment extends BaseFragment implements SwipeRefreshRecyclerView.OnAutoLoadListener, SwipeRefreshRecyclerView.OnPullRefreshListener {
    private SwipeRefreshRecyclerView refreshView;
    private LinearLayout emptyView;
    private CircleListAdapter adapter;
    /**
     * Topics in server order across all loaded pages; null entries are kept here but skipped when
     * rows are built.
     */
    private final List<CircleFeed> feeds = new ArrayList<>();

    private CircleNavigator actionListener;
    private long brandId;
    /**
     * One-based page of the latest request: onRefresh sets it to 1, onAutoLoad increments it, and
     * onFailed steps it back for a failed later page.
     */
    private int page;

    /**
     * Compared with currentIndex in notifyLogoIfReady, so the logo is only reported while this
     * fragment's tab is the selected one.
     */
    private int tabIndex;
    private int currentIndex;
    private PostActionListener logoCallback;
    /**
     * Last successful response, kept so notifyLogoIfReady can report its logo again when this tab
     * becomes current.
     */
    private GetTopicResponse topicResponse;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setActionListener(CircleNavigator actionListener) {
        this.actionListener = actionListener;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setLogoCallback(PostActionListener callback) {
        this.logoCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_content, container, false);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Other screens broadcast these five actions so this list can patch a single topic in
        // place, or reload for answers and new questions; onDestroy unregisters the same receiver.
        BroadcastUtils.registerReceiver(context, actionReceiver,
                CircleActionBroadcaster.actionRefreshLike,
                CircleActionBroadcaster.actionRefreshCommon,
                CircleActionBroadcaster.actionRefreshDelete,
                CircleActionBroadcaster.actionRefreshAnswer,
                CircleActionBroadcaster.actionAddQuestion);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void onRefresh() {
        // Page 1 makes mergeFeeds clear the old topics and recompute the empty view.
        page = 1;
        loadTopics();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView = view.findViewById(R.id.mRecycleView);
        emptyView = view.findViewById(R.id.mEmptyView);

        TextView tvPost = view.findViewById(R.id.tv_post);
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onPostClick(900);
            }
        });

        // Builds the adapter, still with no rows, before the first load so response handling
        // always finds one.
        refreshAdapter();

        refreshView.setOnPullRefreshListener(this);
        refreshView.setOnAutoLoadingListener(this);
        refreshView.startRefresh();
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(CircleActionBroadcaster.actionRefreshLike, action)) {
                String topicId = intent.getStringExtra(AppConstants.DATA_STRING);
                // A missing extra gives -1, which is written into the topic unchanged.
                int likeNum = intent.getIntExtra(AppConstants.DATA_INT, -1);
                int likeStatus = intent.getIntExtra(AppConstants.DATA_INT_2, -1);
                updateLikeStatus(topicId, likeNum, likeStatus);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshCommon, action)) {
                String topicId = intent.getStringExtra(AppConstants.DATA_STRING);
                int commentNum = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updateCommentNum(topicId, commentNum);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshDelete, action)) {
                String topicId = intent.getStringExtra(AppConstants.DATA_STRING);
                removeFeed(topicId);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshAnswer, action)) {
                // New answers and questions change which topics exist, so the list scrolls to the
                // top and reloads from page 1 instead of patching one row.
                scrollToTop();
                refreshView.onRefresh();
            } else if (LText.equal(CircleActionBroadcaster.actionAddQuestion, action)) {
                scrollToTop();
                refreshView.onRefresh();
            }
        }
    };

    private void updateLikeStatus(String topicId, int likeNum, int likeStatus) {
        int position = findFeedIndex(topicId);
        // Topics not loaded in this list are ignored.
        if (position == -1) return;
        CircleFeed element = LList.getElement(feeds, position);
        if (element == null) return;
        element.likeNum = likeNum;
        element.likeStatus = likeStatus;
        // All rows are rebuilt from feeds rather than one row updated, and notifyDataChanged then
        // redraws them.
        refreshAdapter();
        refreshView.notifyDataChanged();
    }

    private void updateCommentNum(String topicId, int commentNum) {
        int position = findFeedIndex(topicId);
        if (position == -1) return;
        CircleFeed element = LList.getElement(feeds, position);
        if (element == null) return;
        element.commentNum = commentNum;
        refreshAdapter();
        refreshView.notifyDataChanged();
    }

    private int findFeedIndex(String topicId) {
        for (int i = 0; i < feeds.size(); i++) {
            CircleFeed feed = LList.getElement(feeds, i);
            // Returns the first topic whose id matches, skipping null entries; -1 means the topic
            // is not loaded.
            if (feed == null || !feed.topicId.equals(topicId)) continue;
            return i;
        }
        return -1;
    }

    private void removeFeed(String topicId) {
        int position = findFeedIndex(topicId);
        if (position == -1) return;
        // Removing shifts later topics down by one; rebuilding all rows keeps row positions
        // aligned with feeds.
        feeds.remove(position);
        refreshAdapter();
        refreshView.notifyDataChanged();
    }

    private void handleTopicResponse(GetTopicResponse response) {
        if (response == null) return;
        // Order matters: merge first, rebuild the rows, then append the footer so it lands after
        // every topic row, and only then redraw.
        mergeFeeds(response);
        refreshAdapter();
        addNoMoreFooter(response);
        refreshView.notifyDataChanged();
    }

    private void addNoMoreFooter(GetTopicResponse response) {
        // The end-of-list footer is added only when the server reports no further pages.
        if (response.hasMore) return;
        List<ListItemModel> temps = new ArrayList<>();
        temps.add(new CircleNoMoreItem());
        if (adapter != null) adapter.appendItems(temps);
    }

    private void refreshAdapter() {
        List<ListItemModel> items = buildAdapterItems(feeds);
        if (adapter == null) {
            // Created once and reused; later calls only replace its rows.
            adapter = new CircleListAdapter(null, activity, actionListener);
            refreshView.setAdapter(adapter);
        }
        adapter.setData(items);
    }

    private void mergeFeeds(GetTopicResponse response) {
        // A first page replaces everything, and the empty view follows this response alone: a
        // refresh returning 0 topics shows it, while later pages never change it.
        if (page == 1) {
            feeds.clear();
            emptyView.setVisibility(LList.getCount(response.brandTopicList) > 0 ? View.GONE : View.VISIBLE);
        }
        if (response.brandTopicList != null) {
            feeds.addAll(response.brandTopicList);
        }
    }

    private List<ListItemModel> buildAdapterItems(List<CircleFeed> feeds) {
        // 构建列表的显示item
        List<ListItemModel> items = new ArrayList<>();
        if (feeds != null) {
            for (CircleFeed feed : feeds) {
                if (feed == null) continue;
                // Type 0 becomes a feed row; any other type becomes a question row.
                if (feed.type == 0) {
                    items.add(new CircleFeedItem(feed));
                } else {
                    items.add(new CircleQuestionItem(feed));
                }
            }
        }
        return items;
    }

    @Override
    public void onAutoLoad() {
        // The page is advanced before the request; onFailed steps it back if this page fails.
        page++;
        loadTopics();
    }

    private void notifyBrandLogo(GetTopicResponse response) {
        if (response == null || logoCallback == null) return;
        String promptTip = StringUtils2.format("", new String[]{});
        String brandLogo = StringUtils2.format("", new String[]{});
        logoCallback.onPostSelected(brandLogo, promptTip, response.brandLogo);
    }

    public void notifyLogoIfReady() {
        // Only a first-page response drives the logo, and only for the selected tab, so callers
        // set currentIndex before calling this.
        if (page == 1 && currentIndex == tabIndex) {
            notifyBrandLogo(topicResponse);
        }
    }

    private void trackListPost() {
        AnalyticsTracker.create()
                .setAction("list-com-post")
                .put("", String.valueOf(activity.getIntent().getIntExtra("key_from", 0)))
                .put("", String.valueOf(brandId))
                .put("", String.valueOf(page))
                .put("", activity.getIntent().getStringExtra(""))
                .send();
    }

    private void loadTopics() {
        // Captures the page this request is for, so onFailed only rolls back its own page.
        // Example: auto-load moves to page 3 and fails while page is still 3, so page returns to 2
        // and the next auto-load asks for 3 again; a failed page-1 refresh leaves page at 1.
        final int requestPage = page;
        GetTopicRequest topicRequest = new GetTopicRequest(new ApiRequestCallback<GetTopicResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetTopicResponse> extras) {
                topicResponse = extras.value;
                // The logo is reported before rows are built; notifyBrandLogo returns early on a
                // null response.
                notifyLogoIfReady();
                handleTopicResponse(topicResponse);
                updateAutoLoadState(extras);
                trackListPost();
            }

            @Override
            public void onComplete() {
                // Stops the refresh indicator started by a pull or by startRefresh.
                refreshView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }
        });

        topicRequest.page = page;
        // Fixed page size of 15 topics per request.
        topicRequest.pageSize = 15;
        topicRequest.brandId = brandId;

        HttpLauncher.execute(topicRequest);
    }

    private void updateAutoLoadState(RequestExtras<GetTopicResponse> extras) {
        boolean hasMore = extras.value.hasMore;
        // Detaching the listener when no pages remain stops further onAutoLoad calls; a later
        // successful response with more pages attaches it again.
        refreshView.setOnAutoLoadingListener(hasMore ? this : null);
    }

    public void scrollToTop() {
        if (refreshView != null) {
            RecyclerView recyclerView = refreshView.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver instance registered in onAttach, so broadcasts no longer reach
        // this fragment after it is destroyed.
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{actionReceiver});
    }
}
