/*
 * Shows one brand's circle feed in a pull-to-refresh list. It builds the adapter over a list it
 * owns and gives the same list to CircleDynamicViewModel, which fills it page by page. Refresh and
 * load-more set the view model's page and call loadTopics. Six LiveData streams report back,
 * covering more pages, loading, the topic response, list changes, the total and the error state,
 * and each one drives one UI update. Arguments from newInstance are read in onCreate, and the host
 * context must implement BrandLogoListener or onAttach throws.
 */
package com.mitera.bradelia.module.company.circle.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.circle.listener.CircleNavigator;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.utils.StringUtils2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import net.bradelia.api.GetTopicResponse;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class CircleDynamicListFragment extends BaseFragment {
    /**
     * The keys packed here must match the ones onCreate reads back.
     */
    public static CircleDynamicListFragment newInstance(long brandId, String source, int frompage) {
        CircleDynamicListFragment fragment = new CircleDynamicListFragment();
        Bundle args = new Bundle();
        args.putLong("section_number", brandId);
        args.putString("", source);
        args.putInt("mFrom", frompage);
        fragment.setArguments(args);
        return fragment;
    }

    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CircleDynamicListAdapter adapter;
    private ArrayList<CircleFeed> feeds;
    private View emptyView;
    private String tag = "";
    private int fromType = 0;
    private CircleDynamicViewModel viewModel;
    private BrandLogoListener brandLogoListener;

    public CircleDynamicListFragment() {
    }

    public interface BrandLogoListener {
        void showBrandLogo(String title, String subtitle, String logo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CircleDynamicViewModel.class);
        //设置入参变量
        long brandId = 0;
        if (getArguments() != null) {
            brandId = getArguments().getLong("section_number");
            fromType = getArguments().getInt("mFrom");
            tag = getArguments().getString("");
        }
        viewModel.setSource(fromType, tag);
        viewModel.setBrandId(brandId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity receives the brand title, subtitle and logo, and attaching to any
        // other kind of context throws a RuntimeException.
        if (context instanceof BrandLogoListener) {
            this.brandLogoListener = (BrandLogoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.circle_dynamic_fragment, container, false);
        emptyView = rootView.findViewById(R.id.circle_empty_view);
        ((TextView) rootView.findViewById(R.id.circle_dynamic_empty_txt)).setText(getString(UserManager.isBoss() ? R.string.circle_dynamic_list_boss_empty : R.string.circle_dynamic_list_geek_empty));
        refreshLayout = rootView.findViewById(R.id.circle_dynamic_refresh);
        recyclerView = rootView.findViewById(R.id.circle_dynamic_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // This single list instance is shared by the adapter and the view model. The view model
        // fills it, and this fragment tells the adapter when it changes.
        feeds = new ArrayList<>();
        //先初始化适配器
        CircleNavigator handler = new CircleNavigator(activity);
        adapter = new CircleDynamicListAdapter(feeds, activity);
        adapter.setFeedActionHandler(handler);
        recyclerView.setAdapter(adapter);
        viewModel.setFeeds(feeds);
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        // Starts the first load. The refresh listener resets to page 1, while load-more first
        // advances the page, and both then call loadTopics.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.setPage(1);
                viewModel.loadTopics();
            }
        });
        refreshLayout.f(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                viewModel.nextPage();
                viewModel.loadTopics();
            }
        });
        viewModel.getHasMore().observe(this, (this::onLoadStateChanged));
        viewModel.getLoading().observe(this, (this::onRefreshFinished));
        viewModel.getTopicResponse().observe(this, (this::onTopicLoaded));
        viewModel.getListChanged().observe(this, (this::updateEmptyState));
        viewModel.getTotal().observe(this, (this::updateRecyclerVisibility));
        viewModel.getErrorState().observe(this, (this::onScrollSignal));
    }

    /**
     * When there are no more pages, the type -2 sentinel is appended once, and only to a non-empty
     * list whose last item has a type above -1. A repeated false signal therefore finds the
     * sentinel already last and does not add a second footer.
     */
    private void onLoadStateChanged(Boolean hasMore) {
        refreshLayout.setEnableLoadMore(hasMore);
        if (!hasMore) {
            if (feeds != null && feeds.size() > 0) {
                if (feeds.get(feeds.size() - 1).type > -1) {
                    CircleFeed tdf = new CircleFeed();
                    tdf.type = -2;
                    feeds.add(tdf);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Both finish calls run whenever loading ends, whichever of refresh or load-more was in
     * progress.
     */
    private void onRefreshFinished(Boolean loading) {
        if (!loading) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Passes only the logo from the response. The title and subtitle are joins over no values.
     */
    private void onTopicLoaded(GetTopicResponse baseResponse) {
        if (baseResponse != null && brandLogoListener != null) {
            String secondText = StringUtils2.join("", new String[]{});
            String firstText = StringUtils2.join("", new String[]{});
            brandLogoListener.showBrandLogo(firstText, secondText, baseResponse.brandLogo);
        }
    }

    /**
     * Only true signals act. The empty view depends on the adapter count, which includes the
     * footer sentinel, so a list holding only the sentinel does not show the empty view.
     */
    private void updateEmptyState(Boolean showModify) {
        if (showModify) {
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A total of 0 hides the whole list, and any other total shows it.
     */
    private void updateRecyclerVisibility(Integer total) {
        if (total == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every error-state value, whether true or false, scrolls to the top and triggers a refresh.
     */
    private void onScrollSignal(Boolean scroll) {
        scrollToTop();
    }

    /**
     * Jumps to position 0 and starts a refresh. Before the view has been created, recyclerView is
     * null and this method does nothing.
     */
    public void scrollToTop() {
        if (recyclerView != null && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }
}
