/*
 * Hosts the all-topics feed and relays its ViewModel updates to a callback. getLayoutResId creates
 * the TopicFeedAllViewModel, and createHelper hands it to a TopicFeedHelper. createHelper also
 * observes the ViewModel's feed list, refresh state and load-more state, passing each change to
 * the TopicFeedCallback given to newInstance. The public methods delegate to the helper; before
 * the helper exists, they do nothing or return a default.
 */
package com.mitera.bradelia.get;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.TopicFeedHelper;
import com.mitera.bradelia.get.net.request.GetFeedListResponse;

public class TopicFeedAllFragment extends GetTopicTitleFragment {

    private TopicFeedCallback callback;

    @Override
    protected BaseFeedHelper onCreateFeedHelper() {
        return createHelper();
    }

    public static TopicFeedAllFragment newInstance(TopicFeedCallback callback) {
        TopicFeedAllFragment fragment = new TopicFeedAllFragment();
        // The callback lives only in this field, not in the arguments, so a fragment created any
        // other way forwards nothing.
        fragment.callback = callback;
        return fragment;
    }

    /**
     * 重新加载所有
     */
    public void reloadFeed() {
        if (getFeedHelper() != null) {
            ((TopicFeedHelper) getFeedHelper()).reload();
        }
    }

    @Override
    protected int getLayoutResId() {
        // createHelper dereferences viewModel, so this method has to be called before the helper
        // is created.
        viewModel = ViewModelProviders.of(this).get(TopicFeedAllViewModel.class);
        return GetResources.LayoutRes.get_topic_feed_all_fragment;
    }

    protected TopicFeedHelper createHelper() {
        TopicFeedHelper helper = new TopicFeedHelper(3,
                activity.getIntent().getIntExtra("key_source_type", 0));
        helper.setViewModel(viewModel);

        TopicFeedAllFragment _f = this;
        // Each observer is bound to this fragment's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.getFeedList().observe(this, new Observer<GetFeedListResponse>() {
            @Override
            public void onChanged(@Nullable GetFeedListResponse response) {
                _f.onFeedListLoaded(response);
            }
        });

        viewModel.getRefreshState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean refreshing) {
                _f.notifyRefreshState(refreshing);
            }
        });

        viewModel.getLoadMoreState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loadingMore) {
                _f.notifyLoadMoreState(loadingMore);
            }
        });

        return helper;
    }

    private void onFeedListLoaded(GetFeedListResponse response) {
        // With no callback set, each of the three forwarders does nothing.
        if (callback != null) {
            callback.onFeedListLoaded(response);
        }
    }

    private void notifyRefreshState(Boolean refreshing) {
        if (callback != null) {
            callback.onRefreshState(refreshing);
        }
    }

    private void notifyLoadMoreState(Boolean loadingMore) {
        if (callback != null) {
            callback.onLoadMoreState(loadingMore);
        }
    }

    public int getCurrentPage() {
        // Returns 1 before a helper exists; otherwise it calls the helper's refreshList() and
        // returns its result.
        return getFeedHelper() == null ? 1 : ((TopicFeedHelper) getFeedHelper()).refreshList();
    }

    public void setPage(int page) {
        if (getFeedHelper() != null) {
            ((TopicFeedHelper) getFeedHelper()).setPage(page);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        if (getFeedHelper() != null) {
            ((TopicFeedHelper) getFeedHelper()).setRefreshEnabled(enabled);
        }
    }

    private TopicFeedAllViewModel viewModel;

    public interface TopicFeedCallback {
        void onFeedListLoaded(GetFeedListResponse response);
        void onRefreshState(boolean refresh);
        void onLoadMoreState(boolean loadMore);
    }

}
