/*
 * Shows a paged list of articles for one topic, loaded over HTTP a page at a time into a
 * pull-to-refresh recycler view. A pull refresh resets the page to 1 and clears the items before
 * loading. Each success merges the page into the shared items list, creates or refreshes the
 * adapter, and arms auto-load only when the server reports more. Auto-load raises the page and
 * loads again, a failure undoes that raise, and the first page groups pinned articles into a
 * single header bean ahead of the rest.
 */
package com.mitera.bradelia.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.main.adapter.StudyAbroadListAdapter;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.StudyAbroadArticleListResponse;
import net.bradelia.api.StudyAbroadArticleListResponse.ArticleListBean;
import net.bradelia.api.StudyAbroadListRequest;
import net.bradelia.api.bean.StudyAbroadTopBean;
import net.bradelia.base.ApiRequestCallback;

public class StudyAbroadListFragment extends BaseFragment {
    private String region, topTitle;
    private int topId;

    private SwipeRefreshRecyclerView recyclerView;
    private ImageView emptyView;
    private StudyAbroadListAdapter adapter;

    /**
     * One-based page number sent with the next request.
     */
    private int page = 1;
    /**
     * Holds an optional StudyAbroadTopBean first, then article beans; the adapter receives this
     * same list.
     */
    private List<Object> items = new ArrayList<>();
    private StudyAbroadTopBean topBean;

    /**
     * Id and title travel in the argument bundle and are read back in onCreate.
     */
    public static StudyAbroadListFragment newInstance(int topId, String topTitle) {
        StudyAbroadListFragment fragment = new StudyAbroadListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("top_id", topId);
        bundle.putString("top", topTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            topTitle = b.getString("top");
            topId = b.getInt("top_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_study_abroad_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initViews runs first so the pull listener and views exist when the list refresh starts.
        recyclerView.startRefresh();
    }

    public void showArticles(List<ArticleListBean> list, boolean hasMore) {
        mergeArticles(list);
        // The adapter is built once and captures region and topTitle as they are at that moment;
        // later pages only swap the item list and notify.
        if (adapter == null) {
            adapter = new StudyAbroadListAdapter(activity, items, region, topTitle);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            recyclerView.notifyDataChanged();
        }

        // A null listener turns off auto-load when hasMore is false.
        recyclerView.setOnAutoLoadingListener(hasMore ? new SwipeRefreshRecyclerView.OnAutoLoadListener() {
            @Override
            public void onAutoLoad() {
                // The page is raised before the request and is lowered again if the request fails.
                page++;
                loadArticles();
            }
        } : null);
    }

    private void mergeArticles(List<ArticleListBean> list) {
        // An empty items list marks the first page: pinned articles (top true) gather into one
        // header bean placed first, and only if there is at least one, while the others follow in
        // order and nulls are dropped. Example: [A pinned, B, null, C pinned] gives [header{A, C},
        // B].
        if (LList.isEmpty(items)) {
            topBean = new StudyAbroadTopBean();
            topBean.articleList = new ArrayList<>();
            for (ArticleListBean a : list) {
                if (a != null && a.top) topBean.articleList.add(a);
            }
            if (!LList.isEmpty(topBean.articleList)) {
                items.add(topBean);
            }
            for (ArticleListBean a : list) {
                if (a != null && !a.top) items.add(a);
            }
        } else {
            // Later pages are appended unfiltered, pinned and null entries included.
            items.addAll(list);
        }
    }

    private void initViews(View v) {
        emptyView = (ImageView) v.findViewById(R.id.iv_empty);
        recyclerView = (SwipeRefreshRecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setOnPullRefreshListener(new SwipeRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Clearing items makes the next response take the first-page path in
                // mergeArticles.
                items.clear();
                loadArticles();
            }
        });
    }

    private void loadArticles() {
        StudyAbroadListRequest r = new StudyAbroadListRequest(new ApiRequestCallback<StudyAbroadArticleListResponse>() {
            @Override
            public void onSuccess(RequestExtras<StudyAbroadArticleListResponse> e) {
                StudyAbroadArticleListResponse res = e.value;
                onArticlesLoaded(res);
            }

            @Override
            public void onComplete() {
                // Ends the list's refresh indicator once the request completes.
                recyclerView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError e) {
                // Page 1 is never lowered, so a failed first load stays on page 1.
                if (page > 1) page--;
                T.ss(e.getErrorReason());
            }
        });
        // Topic id and current page are the only request parameters set here.
        r.topicId = topId;
        r.page = page;
        HttpLauncher.execute(r);
    }

    private void onArticlesLoaded(StudyAbroadArticleListResponse res) {
        if (res == null || LList.isEmpty(res.articleList)) {
            // An empty response stops auto-loading; the empty view is shown only when no items
            // are loaded.
            recyclerView.setOnAutoLoadingListener(null);
            if (LList.isEmpty(items)) emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Any non-empty page hides the empty view.
        emptyView.setVisibility(View.GONE);
        showArticles(res.articleList, res.hasMore);
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTopTitle() {
        return topTitle;
    }

    /**
     * Region reaches only an adapter created after this call.
     */
    public void setRegion(String region) {
        this.region = region;
    }
}
