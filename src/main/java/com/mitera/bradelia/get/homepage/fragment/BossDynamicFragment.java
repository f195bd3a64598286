/*
 * Shows a boss's feed posts as a paged list, with an empty prompt for the owner that opens the
 * post editor. refresh or loadMore lead to loadData, which sends a BossFeedListRequest. Its
 * callback turns the feeds into typed rows, replaces or appends them in items and the adapter, and
 * clears the loading flag on completion. The cursor for the next page is the id of the last row
 * built, not a page number. Screens opened from rows or from the prompt trigger a refresh when
 * they return, either through onActivityResult or through needRefresh on the next onResume.
 */
package com.mitera.bradelia.get.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.homepage.adapter.BossDynamicAdapter2;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity2;
import com.mitera.bradelia.module.boss.activity.GeekHomeInitPageActivity;
import com.mitera.bradelia.module.boss.activity.PostActivity;
import com.mitera.bradelia.module.boss.activity.TrendDetailActivity;
import com.mitera.bradelia.module.boss.activity.TrendListActivity;
import com.mitera.bradelia.module.boss.entity.TrendImagesItemModel;
import com.mitera.bradelia.module.boss.entity.TrendItemModel;
import com.mitera.bradelia.module.boss.entity.TrendLinkItemModel;
import com.mitera.bradelia.module.boss.entity.TrendTextItemModel;
import com.mitera.bradelia.module.boss.entity.TrendVideoItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.render.TrendActionListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossFeedListRequest;
import net.bradelia.api.BossFeedListResponse;
import net.bradelia.api.TopTopicListResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

/**
 * Boss 主页 -- 动态Fragment
 */
public class BossDynamicFragment extends BaseBossInfoFragment implements TrendActionListener {

    private BossDynamicAdapter2 adapter;
    /**
     * Backing list for the adapter. Every insert or removal is made here first and then passed to
     * setData, so the notify positions match this list.
     */
    private final List<ListItemModel> items = new ArrayList<>();
    private MTextView titleView;
    private MTextView descView;
    private AppCompatImageView avatarView;
    private LinearLayout emptyView;
    /**
     * Set when a detail screen is opened from a row, so the list reloads once the fragment
     * resumes.
     */
    private boolean needRefresh = false;

    private ZPUIConstraintLayout emptyLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_boss_home_page_dynamic;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        titleView = rootView.findViewById(R.id.tv_title);
        descView = rootView.findViewById(R.id.tv_desc);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        titleView.setText("发布第一条动态");
        descView.setText("你还没有动态，快去发布一条吧");
        avatarView.setBackgroundResource(R.mipmap.ic_dynamic_empty);

        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicPost(null, 2);
            }
        });

        emptyView = rootView.findViewById(R.id.emptyView);
        // Both empty views stay hidden until the first response arrives. Pull-to-refresh is
        // enabled here, while load-more waits for the server's more flag.
        updateEmptyView(false);
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * The owner sees the clickable prompt that opens the post editor, and other viewers see only
     * the passive empty view. When isEmpty is false, both are gone.
     */
    public void updateEmptyView(boolean isEmpty) {

        if (isCurrentBoss()) {
            emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new BossDynamicAdapter2(null, activity, this);
        return adapter;
    }

    @Override
    protected void onViewHidden(boolean isPause) {
        // Hiding the tab always hides the host's publish control for the owner.
        setDynamicEmpty(false);
    }

    /**
     * The argument sets the publish control's visibility; it is not an emptiness flag. It applies
     * only to the owner, and it is forced off when another tab is selected, so the control can
     * show only on this tab.
     */
    private void setDynamicEmpty(boolean empty) {
        if (getHomeActivity() == null) return;
        if (isCurrentBoss()) {
            getHomeActivity().setPublishVisible(empty);
            if (!isDynamicTabSelected()) {
                getHomeActivity().setPublishVisible(false);
            }
        }
    }

    private boolean isDynamicTabSelected() {
        if (getHomeActivity() == null) return false;
        // Compares the index the host gives the tab with this label against the current tab, so
        // the label must match the host's tab title exactly.
        return getHomeActivity().getTabIndex("动态") == getHomeActivity().getCurrentTab();
    }

    @Override
    protected void requestLoading() {
        refresh();
    }

    @Override
    protected void loadData() {
        Log.e(tag, "loadData: currentPage: " + currentPage);
        // Captures the cursor before the request is built, because buildItems overwrites
        // currentPage as rows arrive.
        final long page = currentPage;

        BossFeedListRequest request = new BossFeedListRequest(createFeedCallback());
        request.bossId = String.valueOf(getBossId());
        request.offset = String.valueOf(page);
        // The page size is fixed at 20 here rather than taken from getPageSize.
        request.pageSize = String.valueOf(20);
        HttpLauncher.execute(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once on return from a detail screen, then clears the flag so later resumes do
        // not reload.
        if (needRefresh) {
            requestLoading();
            needRefresh = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 300 is the post editor opened by openTopicPost and 500 is the detail screen from
            // onFeedActionWithFlag. Results from the media player (200) or the 1001 screen do not
            // reload.
            if (requestCode == 100 || requestCode == 300 || requestCode == 500) {
                refresh();
            }
        }
    }

    public ApiRequestCallback<BossFeedListResponse> createFeedCallback() {
        return new ApiRequestCallback<BossFeedListResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossFeedListResponse> requestExtras) {
                BossFeedListResponse response = requestExtras.value;
                handleFeedResponse(response);
            }

            @Override
            public void onComplete() {
                // The only place in this class where the loading flag is cleared. Without it,
                // every later refresh or loadMore would return early.
                resetLoading();
                finishLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorMessage());
            }
        };
    }

    /**
     * An empty page returns early. On a refresh it clears the old rows first, and the empty view
     * shows only when no rows remain.
     */
    private void handleFeedResponse(BossFeedListResponse response) {
        // Load-more follows the server's more flag on every response, including empty ones.
        refreshLayout.setEnableLoadMore(response.more);
        List<Feed> feeds = response.list;
        int count = LList.getCount(feeds);
        if (count == 0) {
            if (isRefreshing) {
                items.clear();
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            // A load-more that returns no feeds keeps the existing rows, so the empty view stays
            // hidden and the publish control stays on. An empty refresh clears the rows, shows the
            // empty view and turns the publish control off.
            updateEmptyView(items.isEmpty());
            setDynamicEmpty(!items.isEmpty());
            return;
        }

        setDynamicEmpty(true);
        updateEmptyView(false);

        // Rows are built before the old ones are cleared, and building them also moves currentPage
        // to the last feed id of this page.
        List<ListItemModel> models = buildItems(feeds);
        if (isRefreshing) {
            items.clear();
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        // On a refresh the list was just cleared, so insertion starts at 0. On load-more it starts
        // after the existing rows: 20 rows plus 20 new gives positionStart 20 and itemCount 20.
        int positionStart = items.size();
        int itemCount = LList.getCount(models);
        if (itemCount > 0) {
            items.addAll(models);
            adapter.setData(items);
            adapter.notifyItemRangeInserted(positionStart, models.size());
        }
    }

    private List<ListItemModel> buildItems(List<Feed> feeds) {
        List<ListItemModel> models = new ArrayList<>();
        if (feeds == null) return models;

        for (Feed feed : feeds) {
            if (feed == null) continue;

            // The media type picks the row model: 1 images, 2 video, 3 link and 0 text. A feed
            // with any other value is dropped from the page.
            if (feed.getMediaType() == 1) {
                models.add(new TrendImagesItemModel(feed));
            } else if (feed.getMediaType() == 2) {
                models.add(new TrendVideoItemModel(feed));
            } else if (feed.getMediaType() == 3) {
                models.add(new TrendLinkItemModel(feed));
            } else if (feed.getMediaType() == 0) {
                models.add(new TrendTextItemModel(feed));
            }

            // 下一页的 offset 为最后一条动态的 id
            if (!models.isEmpty()) {
                // This runs after every feed, so a dropped feed leaves the cursor on the last kept
                // row. Example: with kept ids 41, 40 and 39, the next request sends offset "39".
                currentPage = ((TrendItemModel) models.get(models.size() - 1)).feed.getFeedId();
            }
        }
        return models;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull while the fragment is not resumed only ends the spinner, so no request starts for
        // a tab that is not showing.
        if (isFragmentResumed(this)) {
            refresh();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh2() { }

    @Override
    public void onLoadMore2() {
        GeekHomeInitPageActivity.start(activity, 1001);
    }

    @Override
    public void onFeedSelected(Feed feed) {
        BossMediaPlayerActivity2.start(activity, feed, 200);
    }

    @Override
    public void onItemAction(ListItemModel listItemModel) {
        // The index is read before removal so the adapter can animate that single position. When
        // the last row is removed, the list reloads from cursor 0.
        int index = items.indexOf(listItemModel);
        items.remove(index);
        adapter.setData(items);
        adapter.notifyItemRemoved(index);

        if (items.size() == 0) {
            requestLoading();
        }
    }

    @Override
    public void onFeedActionWithFlag(long feedId, int action, boolean useKeyBoard) {
        TrendDetailActivity.start(activity, feedId, action, useKeyBoard, 500);
        // The list reloads on the next resume. A RESULT_OK from this screen may also call refresh,
        // which returns early if the first load is still running.
        needRefresh = true;
    }

    @Override
    public void onFeedAction(long feedId, int action) {
        TrendListActivity.start(activity, feedId, action);
    }

    public void openTopicPost(TopTopicListResponse.Topic topic, int action) {
        // Logs the action code before opening the editor. The empty prompt passes action 2 and no
        // topic, so the editor receives a null topic name.
        AnalyticsTracker.create().setAction("boss-profile-dynamic-click").putInt("p2", action).send();
        String name = (topic != null) ? topic.topicName : null;
        PostActivity.launchFromFragment(this, name, action, 300);
    }
}
