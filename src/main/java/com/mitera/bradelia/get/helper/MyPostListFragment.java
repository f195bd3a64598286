/*
 * Shows the current user's own posts in a pull-to-refresh list and pages through them with
 * GetMyPostRequest. A pull gesture, a refresh broadcast or a matching activity result leads to a
 * reload from page 1 through refreshCallback. refreshCallback replaces the adapter data, reports
 * the statistics count to the listener and shows or hides the empty view. Auto-load advances page
 * and appends rows through loadMoreCallback. Both callbacks attach this fragment for auto-load
 * only while the response reports hasMore. bindHost registers the refresh receiver, and onDestroy
 * unregisters it.
 */
package com.mitera.bradelia.get.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.get.GetMyPostFragment;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.feed.listener.PostListListener;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.net.request.GetMyPostRequest;
import com.mitera.bradelia.get.net.request.GetMyPostResponse;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;

public class MyPostListFragment extends BaseFeedHelper implements PostListListener,
        SwipeRefreshRecyclerView.OnPullRefreshListener {
    //view
    private FrameLayout emptyView;
    private GetMyPostFragment.DataNumListener listener;
    //data
    private int page = 1;
    private int postType;

    public MyPostListFragment(int sourceType, int postType) {
        super(sourceType, postType);
    }

    private int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }


    @Override
    protected void initView(View root) {
        super.initView(root);
        emptyView = (FrameLayout) root.findViewById(GetResources.IdRes.fl_empty);
        // Routes pull gestures to onRefresh.
        listView.setOnPullRefreshListener(this);
    }

    @Override
    protected void onClear() {

    }

    public void refreshList() {
        // Called by the refresh broadcast and by OK results for request codes 300 and 400.
        listView.startRefresh();
    }

    @Override
    public void onRefresh() {
        // The adapter is cleared and page reset before the request, so requestList asks for page 1
        // and the first page fully replaces the old rows.
        clearList();
        page = 1;
        requestList(refreshCallback);
    }

    @Override
    public void bindHost(TopicFeedHost postManager) {
        super.bindHost(postManager);
        // Registering here pairs with the unregister in onDestroy, so the receiver is removed when
        // the fragment is destroyed.
        BroadcastUtils.registerReceiver(activity(), refreshReceiver, "ACTION_REFRESH");
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the ACTION_REFRESH action triggers a reload; a null intent or any other action
            // is ignored.
            if (intent != null && "ACTION_REFRESH".equals(intent.getAction())) {
                refreshList();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(activity(), new BroadcastReceiver[]{refreshReceiver});
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // page is incremented before the request because requestList reads the field directly;
        // loadMoreCallback.onFailed undoes the increment.
        page++;
        requestList(loadMoreCallback);
    }

    private ApiRequestCallback<GetMyPostResponse> refreshCallback = new ApiRequestCallback<GetMyPostResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetMyPostResponse> result) {
            GetMyPostResponse response = result.value;
            // Needs setListener to have been called before the first successful refresh.
            listener.onDataNumChanged(response.postStatisticsCount);
            List<FeedItemModel> feedItemModels = FeedItemModel.fromFeeds(response.list);
            feedAdapter.setData(feedItemModels);
            // Shows the empty view only when the first page converts to zero items.
            emptyView.setVisibility(LList.getCount(feedItemModels) == 0 ? View.VISIBLE : View.GONE);
            // Passing null detaches auto-load, so onAutoLoad stops firing once the server reports
            // no more pages.
            listView.setOnAutoLoadingListener(response.hasMore ? MyPostListFragment.this : null);
            listView.notifyDataChanged();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }

        @Override
        public void onComplete() {
            listView.finishRefresh();
        }
    };

    private ApiRequestCallback<GetMyPostResponse> loadMoreCallback = new ApiRequestCallback<GetMyPostResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetMyPostResponse> result) {
            GetMyPostResponse response = result.value;
            List<FeedItemModel> feedItemModelList = FeedItemModel.fromFeeds(response.list);
            feedAdapter.appendItems(feedItemModelList);
            listView.setOnAutoLoadingListener(response.hasMore ? MyPostListFragment.this : null);
            listView.notifyDataChanged();
        }

        @Override
        public void onFailed(HttpError error) {
            // The guard keeps page at 1 or more; e.g. a failed load of page 3 returns page to 2,
            // so the next auto-load asks for page 3 again.
            if (page > 1) {
                page--;
            }
            T.ss(error.getErrorReason());
        }

        @Override
        public void onComplete() {
            // Runs after success or failure, so the loading indicator always stops.
            listView.finishRefresh();
        }
    };

    private void requestList(ApiRequestCallback<GetMyPostResponse> callback) {
        GetMyPostRequest request = new GetMyPostRequest(callback);
        request.page = page;
        request.postType = getPostType();
        request.sourceType = getSourceType();
        HttpLauncher.execute(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK reloads the list; other codes, and results that are
        // not OK, change nothing here.
        if (requestCode == 300
                || requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                refreshList();
            }
        }
    }

    public void setListener(GetMyPostFragment.DataNumListener listener) {
        this.listener = listener;
    }
}
