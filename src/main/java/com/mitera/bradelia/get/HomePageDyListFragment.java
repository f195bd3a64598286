/*
 * Hosts a DyListHelper that pages one user's homepage dynamics by cursor. newInstance stores the
 * ids and flags in the fragment arguments, and onCreateFeedHelper reads them back to build the
 * helper. A refresh clears the cursor and replaces the list. An auto-load sends the last item's
 * content id to fetch the next page. Only the first page's lid is passed to the DyLidListener set
 * through setListener.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.net.request.GetGeekHomePageDynamicListRequest;
import com.mitera.bradelia.get.net.request.GetGeekHomePageDynamicListResponse;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

/**
 * 个人主页的动态列表：第一次可见时加载，下拉刷新，滑到底加载下一页；每页的 lid 交给监听者
 */
public class HomePageDyListFragment extends GetBaseFragment<HomePageDyListFragment.DyListHelper> {

    /**
     * May be null; a lid is delivered only if the listener is set before a first-page response
     * arrives.
     */
    private DyLidListener listener;

    public static HomePageDyListFragment newInstance(long geekId, int C, boolean isBoss, int sourceType) {
        Bundle args = new Bundle();
        args.putLong("key_geek_id", geekId);
        args.putInt("key_c_my_homepage", C);
        args.putBoolean("key_is_boss", isBoss);
        args.putInt("key_source_type", sourceType);
        HomePageDyListFragment fragment = new HomePageDyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DyLidListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.home_page_qa_list_fragment;
    }

    @Override
    protected DyListHelper onCreateFeedHelper() {
        // Falls back to an empty Bundle, where getLong and getInt return 0 for every missing key.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The value stored under key_c_my_homepage becomes the helper's type, which every request
        // sends.
        return new DyListHelper(args.getLong("key_geek_id"), args.getInt("key_c_my_homepage"),
                args.getInt("key_source_type"));
    }

    public interface DyLidListener {
        void onLid(String lid);
    }

    /**
     * Inner class, so its response callbacks can reach the fragment's listener field.
     */
    class DyListHelper extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {
        private final long geekId;
        private final int type;
        /**
         * Paging cursor: empty for the first page, then the content id of the last item received
         * so far.
         */
        private String contentId = "";

        DyListHelper(long geekId, int type, int sourceType) {
            super(18, sourceType);
            this.geekId = geekId;
            this.type = type;
        }

        @Override
        protected void initView(View rootView) {
            super.initView(rootView);
            // Registers only pull-to-refresh here; auto-load is registered later, once a response
            // reports more data.
            listView.setOnPullRefreshListener(this);
        }

        @Override
        protected void requestData() {
            // The initial load goes through onRefresh, so it also starts with an empty cursor.
            onRefresh();
        }

        @Override
        public void onRefresh() {
            contentId = "";
            request(true);
        }

        @Override
        public void onAutoLoad() {
            // Keeps the cursor left by the previous success, so the request asks for the items
            // after it.
            request(false);
        }

        private void request(final boolean first) {
            GetGeekHomePageDynamicListRequest request = new GetGeekHomePageDynamicListRequest(
                    new ApiRequestCallback<GetGeekHomePageDynamicListResponse>() {
                        @Override
                        public void onSuccess(RequestExtras<GetGeekHomePageDynamicListResponse> extras) {
                            GetGeekHomePageDynamicListResponse result = extras.value;
                            // The first page replaces the adapter data, updates the empty view and
                            // reports its lid; later pages are only appended.
                            if (first) {
                                feedAdapter.setData(FeedItemModel.fromFeeds(result.list));
                                showEmpty(LList.isEmpty(result.list));
                                if (listener != null) {
                                    listener.onLid(result.lid);
                                }
                            } else {
                                feedAdapter.appendItems(FeedItemModel.fromFeeds(result.list));
                            }
                            if (!LList.isEmpty(result.list)) {
                                // e.g. a page ending with item C moves the cursor to C's content
                                // id; an empty page leaves the cursor unchanged.
                                contentId = result.list.get(result.list.size() - 1).getContentId();
                            }
                            // Passing null turns auto-load off when more is false; a later
                            // response with more set registers this helper again.
                            listView.setOnAutoLoadingListener(result.more ? DyListHelper.this : null);
                            listView.notifyDataChanged();
                        }

                        @Override
                        public void onComplete() {
                            // Runs after success and after failure, so the refresh indicator
                            // always stops.
                            listView.finishRefresh();
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            T.ss(error.getErrorReason());
                        }
                    });
            request.geekId = String.valueOf(geekId);
            request.contentId = contentId;
            request.type = type;
            HttpLauncher.execute(request);
        }

        private void showEmpty(boolean empty) {
            View emptyFrame = findView(GetResources.IdRes.fl_empty);
            MTextView emptyText = (MTextView) findView(GetResources.IdRes.emptyView);
            emptyFrame.setVisibility(empty ? View.VISIBLE : View.GONE);
            // The text is set on every call but is only seen while the frame is visible.
            emptyText.setText("还没有动态");
        }
    }
}
