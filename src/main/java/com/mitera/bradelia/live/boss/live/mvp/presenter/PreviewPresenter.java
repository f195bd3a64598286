/*
 * Shows a preview room's question-and-answer list from a QaListHolder, backed by the activity-wide
 * BossPreviewViewModel. The constructor sets up the recycler view and routes pull-to-refresh and
 * load-more to loadQuestions. That method asks the view model to fetch, using the last shown
 * item's id as a cursor. Results come back through three observed LiveData values: loading swaps
 * the empty view and the list, qaPage fills the adapter and decides whether load-more stays
 * enabled, and reload stops the refresh spinners. A "look all" text appears after enough scrolling
 * and opens the full Q&A activity.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.activity.PreviewQuestionAnswerActivity;
import com.mitera.bradelia.live.boss.live.adapter.PreviewQuestionAnswerListAdapter;
import com.mitera.bradelia.live.boss.live.mvp.model.QuestionAnswerPage;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePageModel;
import com.mitera.bradelia.live.boss.live.mvp.holder.QaListHolder;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lordera.ui.decorator.AppDividerDecorator;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 直播间预览问答列表
 */
public class PreviewPresenter extends BaseViewHolder2<QaListHolder, QuestionAnswerPage> implements OnRefreshLoadMoreListener {

    private FragmentActivity activity;
    private BossPreviewViewModel viewModel;
    private PreviewQuestionAnswerListAdapter adapter;
    private int halfScreenOffset;

    /**
     * The holder's root view context must be a FragmentActivity, because it is cast and used as
     * the lifecycle owner.
     */
    public PreviewPresenter(final QaListHolder holder) {
        super(holder);
        this.activity = (FragmentActivity) holder.getRootView().getContext();

        viewModel = BossPreviewViewModel.obtain(activity);

        adapter = new PreviewQuestionAnswerListAdapter(activity);
        AppDividerDecorator itemDecoration = new AppDividerDecorator();
        // Adds 10dp transparent gaps between cards rather than visible divider lines.
        itemDecoration.setDividerHeight(DensityUtils.dp2px(activity, 10.0F));
        itemDecoration.setDividerColor(ContextCompat.getColor(activity, LiveResources.Color.transparent));
        holder.getRecyclerView().addItemDecoration(itemDecoration);
        holder.getRecyclerView().setAdapter(adapter);

        // Starts with no more data, so load-more stays off until a page reports hasMore.
        holder.getRefreshLayout().setNoMoreData(true);
        holder.getRefreshLayout().setOnRefreshLoadMoreListener(this);

        // Half the space left after the status bar and a 50dp strip. For example, with a 2000px
        // screen, an 80px status bar and 50dp equal to 150px: (2000 - 80 - 150) / 2 = 885px of
        // scrolling.
        halfScreenOffset = (DensityUtils.getScreenHeight(activity) - DensityUtils.getStatusBarHeight(activity) - DensityUtils.dp2px(activity, 50.0F)) / 2;
        holder.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A running sum of dy, so scrolling back up lowers it. Once the text has been shown,
            // though, nothing here hides it again.
            int totalScrolled = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                totalScrolled += dy;
                if (totalScrolled >= halfScreenOffset) {
                    holder.getLookAllText().setVisibility(View.VISIBLE);
                }
            }
        });

        holder.getLookAllText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a previewId there is nothing to open, so the tap is ignored.
                if (viewModel != null && !TextUtils.isEmpty(viewModel.previewId)) {
                    PreviewQuestionAnswerActivity.start(activity, viewModel.previewId);
                }
            }
        });

        // loading
        viewModel.loading.observe((LifecycleOwner) holder.getRootView().getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // While loading, the empty view acts as a placeholder and the list is hidden.
                if (loading) {
                    holder.getEmptyView().setVisibility(View.VISIBLE);
                    holder.getRefreshLayout().setVisibility(View.GONE);
                } else {
                    holder.getEmptyView().setVisibility(View.GONE);
                    holder.getRefreshLayout().setVisibility(View.VISIBLE);
                }
            }
        });

        // 问答列表
        viewModel.qaPage.observe((LifecycleOwner) holder.getRootView().getContext(), new Observer<QuestionAnswerPage>() {
            @Override
            public void onChanged(QuestionAnswerPage page) {
                // A null or empty page is ignored completely. Loading stays true, the placeholder
                // stays visible, the adapter keeps its old items and the load-more state is not
                // updated.
                if (page == null || LList.isEmpty(page.items)) {
                    return;
                }
                // setValue dispatches on the spot, so the loading observer above swaps the views
                // before the adapter is filled.
                viewModel.loading.setValue(false);
                adapter.setData(page.items);

                // hasMore from each page decides whether the next pull can trigger onLoadMore.
                holder.getRefreshLayout().setEnableLoadMore(page.hasMore);
            }
        });

        // 需要重载数据
        viewModel.reload.observe((LifecycleOwner) holder.getRootView().getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needReload) {
                // The Boolean is unboxed, so a null value would throw. false is simply ignored.
                if (needReload) {
                    reload();
                }
            }
        });

    }

    public void release() {
        // autoRefresh starts the refresh animation and triggers onRefresh, which requests the
        // first page again.
        view.getRefreshLayout().autoRefresh();
    }

    private void loadQuestions(boolean isMore) {
        LivePageModel pageModel = viewModel.pageModel.getValue();
        // Nothing is requested without a page model or a previewId, and the refresh spinner keeps
        // running until reload is observed.
        if (pageModel == null || viewModel == null || TextUtils.isEmpty(viewModel.previewId)) {
            return;
        }

        // A refresh sends 0 as the cursor. A load-more sends the qaId of the last item shown; with
        // ids 5, 9, 12 it sends 12.
        long lastId = 0;
        if (isMore) {
            QuestionAnswerPage page = viewModel.qaPage.getValue();
            // If the last item is null, the cursor falls back to 0.
            if (page != null && !LList.isEmpty(page.items) && page.items.get(page.items.size() - 1) != null) {
                lastId = page.items.get(page.items.size() - 1).qaId;
            }
        }
        viewModel.fetchQuestions(viewModel.previewId, lastId, isMore);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadQuestions(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 刷新列表
        loadQuestions(false);
    }

    /**
     * Only ends the load-more and refresh animations; it does not fetch any data.
     */
    public void reload() {
        view.getRefreshLayout().finishLoadMore();
        view.getRefreshLayout().finishRefresh();
    }
}
