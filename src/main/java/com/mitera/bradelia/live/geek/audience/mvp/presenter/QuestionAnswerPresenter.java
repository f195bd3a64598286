/*
 * Drives a pull-to-refresh question-and-answer list backed by the shared AudienceViewModel. A
 * refresh or load-more gesture calls requestQuestions, which reads the live record id and asks the
 * view model to load a page; results come back through LiveData that this presenter observes. The
 * qaListData observer fills the adapter and enables load-more from hasMore, and qaLoadedData stops
 * the spinners. qaErrorData swaps the list for an empty view. Praise, delete and new-answer events
 * are passed back to the view model only when their message type matches a fixed code. A scroll
 * listener reveals a "look all" button that opens the full Q&A screen for the current record.
 */
package com.mitera.bradelia.live.geek.audience.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.activity.QuestionAnswerActivity;
import com.mitera.bradelia.live.geek.audience.adapter.QuestionAnswerListAdapter;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentDeleteEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentSelectEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.PositionEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.QuestionListEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.boss.live.mvp.holder.QaListHolder;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.decorator.AppDividerDecorator;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 问答列表 Presenter
 */
public class QuestionAnswerPresenter extends BaseViewHolder2<QaListHolder, QuestionListEvent> implements OnRefreshLoadMoreListener {

    private QuestionAnswerListAdapter adapter;
    private FragmentActivity activity;
    private AudienceViewModel viewModel;
    /**
     * Set once in the constructor from the screen size at that moment; it is not recomputed after
     * rotation.
     */
    private int scrollThreshold;
    private RefreshLayout refreshLayout;

    public QuestionAnswerPresenter(QaListHolder view, Fragment fragment) {
        super(view);
        this.activity = (FragmentActivity) view.getRootView().getContext();
        viewModel = AudienceViewModel.getInstance(activity);
        this.refreshLayout = view.getRefreshLayout();
        // The first load is started with autoRefresh before the refresh/load-more listener is
        // attached on the next line.
        view.getRefreshLayout().setEnableLoadMore(true);
        view.getRefreshLayout().setNoMoreData(true);
        view.getRefreshLayout().autoRefresh();
        view.getRefreshLayout().setOnRefreshLoadMoreListener(this);

        adapter = new QuestionAnswerListAdapter(activity);
        //给RecyclerView设置DividerDecorator
        AppDividerDecorator decorator = new AppDividerDecorator();
        //设置高度
        decorator.setDividerHeight(DensityUtils.dp2px(activity, 10.0F));
        //设置颜色
        decorator.setDividerColor(ContextCompat.getColor(activity, LiveResources.Color2.transparent));
        view.getRecyclerView().addItemDecoration(decorator);
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerView().setAdapter(adapter);

        // 滚动阈值：（屏幕高度 - 状态栏高度 - 50dp）/ 2
        int screenHeight = DensityUtils.getScreenHeight(activity) - DensityUtils.getStatusBarHeight(activity);
        int refreshHeaderHeight = DensityUtils.dp2px(activity, 50.0F);
        // For example, a 2400px screen with a 100px status bar on a 3x density device: 50dp is
        // 150px, so the threshold is (2300 - 150) / 2 = 1075px of downward scrolling.
        scrollThreshold = (screenHeight - refreshHeaderHeight) / 2;

        // 监听 RecyclerView 滚动
        view.getRecyclerView().addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        // The distance is a running sum of dy and is never reset, so scrolling up
                        // lowers it; once the button is shown, nothing here hides it again.
                        int scrolledDistance = 0;

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            scrolledDistance += dy;
                            if (scrolledDistance >= scrollThreshold) {
                                // 滚动距离超过阈值时显示按钮
                                view.getLookAllText().setVisibility(View.VISIBLE);
                            }
                        }
                    });

        view.getLookAllText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full Q&A screen opens only when the view model already holds a non-empty
                // live record id; otherwise the click does nothing.
                RecruitDetailEvent event = viewModel.liveRecordData.getValue();
                if (event != null && event.detail != null && !TextUtils.isEmpty(event.detail.liveRecordId)) {
                    QuestionAnswerActivity.start(activity, event.detail.liveRecordId);
                }
            }
        });

        //监听问答列表变化
        viewModel.qaListData.observe(fragment, new Observer() {
            @Override
            public void onChanged(Object o) {
                onQuestionListChanged((QuestionListEvent) o);
            }

            public void onQuestionListChanged(QuestionListEvent event) {
                if (event != null) {
                    // Any non-null list result clears the error flag, which makes the error
                    // observer show the list and hide the empty view.
                    viewModel.qaErrorData.setValue(false);
                    //更新总数
                    PositionEvent positionValue = viewModel.qaTotalData.getValue();
                    if (positionValue != null){
                        // The existing PositionEvent is changed in place and then set again so
                        // that observers of the total are notified; if no total event exists yet,
                        // the count is not published.
                        positionValue.position = event.total;
                        viewModel.qaTotalData.setValue(positionValue);
                    }
                    adapter.setQuestionAnswerList(event.questions);
                    // Load-more stays enabled only while the server reports more pages.
                    view.getRefreshLayout().setEnableLoadMore(event.hasMore);
                }
            }
        });

        //监听加载状态
        viewModel.qaLoadedData.observe(fragment, new Observer() {
            @Override
            public void onChanged(Object o) {
                onLoadedChanged((Boolean) o);
            }

            public void onLoadedChanged(Boolean loaded) {
                // Both spinners are stopped because this flag does not say whether a refresh or a
                // load-more finished.
                if (loaded != null && loaded) {
                    view.getRefreshLayout().finishLoadMore();
                    view.getRefreshLayout().finishRefresh();
                }
            }
        });

        //监听点赞
        viewModel.praiseData.observe(fragment, new Observer() {
            @Override
            public void onChanged(Object o) {
                onPraiseChanged((CommentDeleteEvent) o);
            }

            public void onPraiseChanged(CommentDeleteEvent event) {
                // Only comment events with message type 23 are forwarded, with null as the first
                // argument to updatePraise.
                if (event != null && event.comment != null && event.comment.msgType == 23) {
                    viewModel.updatePraise(null,event);
                }
            }
        });

        //监听删除问答
        viewModel.deleteQaData.observe(fragment, new Observer() {
            @Override
            public void onChanged(Object o) {
                onDeleteChanged((CommentEvent) o);
            }

            public void onDeleteChanged(CommentEvent event) {
                // Deletions are forwarded only for message type 19; removing the item from the
                // list data is left to the view model.
                if (event != null && event.comment != null && event.comment.msgType == 19) {
                    viewModel.removeQuestionAnswer(event);
                }
            }
        });

        //监听新问答
        viewModel.newQaData.observe(fragment, new Observer() {
            @Override
            public void onChanged(Object o) {
                onNewQaChanged((CommentSelectEvent) o);
            }

            public void onNewQaChanged(CommentSelectEvent event) {
                // A new entry is added only when it has message type 15 and both a question and an
                // answer.
                if (event != null && event.comment != null && event.comment.question != null && event.comment.answer != null && event.comment.msgType == 15) {
                    TLog.verbose("zl_log", "QuestionAnswerPresenter: receiveQaMsgLiveData.observe onChanged(),msgType = %s", event.comment.msgType);
                    viewModel.addQuestionAnswer(event);
                }
            }
        });

        //监听是否加载异常
        viewModel.qaErrorData.observe(fragment, new Observer() {
            @Override
            public void onChanged(Object o) {
                onErrorChanged((Boolean) o);
            }

            public void onErrorChanged(Boolean error) {
                // true shows the empty view in place of the whole refresh layout; false restores
                // the list.
                if (error) {
                    // 显示空状态页面
                    view.getEmptyView().setVisibility(View.VISIBLE);
                    // 隐藏内容列表
                    view.getRefreshLayout().setVisibility(View.GONE);
                } else {
                    view.getEmptyView().setVisibility(View.GONE);
                    view.getRefreshLayout().setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 公共请求方法，用于加载问答列表
     *
     * @param loadMore 是否为加载更多
     */
    private void requestQuestions(boolean loadMore) {
        RecruitDetailEvent event = viewModel.liveRecordData.getValue();
        if (event == null || event.detail == null || TextUtils.isEmpty(event.detail.liveRecordId)) {
            // Both spinners are stopped here because, without a record id, no load will report
            // back through qaLoadedData.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        // A refresh sends 0 as the cursor; a load-more sends the qaId of the last loaded item, so
        // a list ending in ids 101, 102, 107 asks for entries after 107. If the list is empty or
        // its last item is null, 0 is sent even for load-more.
        long afterMessageId = 0L;
        if (loadMore) {
            QuestionListEvent value = viewModel.qaListData.getValue();
            if (value != null && !LList.isEmpty(value.questions) && value.questions.get(value.questions.size() - 1) != null) {
                afterMessageId = value.questions.get(value.questions.size() - 1).qaId;
            }
        }

        String liveRecordId = event.detail.liveRecordId;
        // The loadMore flag is passed on so the view model can tell whether this request started a
        // new list or continues one.
        viewModel.loadQuestionAnswers(liveRecordId, afterMessageId, loadMore);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestQuestions(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestQuestions(false);
    }
}
