/*
 * Shows a pull-to-refresh list of upcoming interviews grouped by day. onCreate attaches an
 * ArrangeAdapter to the RecyclerView and starts a refresh; the refresh listener calls load, which
 * sends InterviewArrangeRequest. On success, load replaces the adapter's whole row list with the
 * output of buildItems. buildItems turns the server list into day-header rows and interview rows,
 * adds an empty-placeholder row when no interview qualifies, and always ends with a watch-history
 * row. The adapter picks each row's view type as the index of the first delegate that accepts it,
 * so delegate order decides how rows are drawn.
 */
package com.mitera.bradelia.interviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.interviews.interfaces.InterviewItemDelegate;
import com.mitera.bradelia.interviews.router.InterviewRouter;
import com.mitera.bradelia.interviews.viewtype.EmptyInterviewItemView;
import com.mitera.bradelia.interviews.viewtype.InterviewGroupView;
import com.mitera.bradelia.interviews.viewtype.InterviewItemView;
import com.mitera.bradelia.interviews.viewtype.InterviewWatchHistoryItemView;
import com.mitera.bradelia.module.interview.entity.InterViewItemBean;
import com.mitera.bradelia.module.interview.entity.InterviewEmptyBean;
import com.mitera.bradelia.module.interview.entity.InterviewGroupBean;
import com.mitera.bradelia.module.interview.entity.InterviewWatchHistoryBean;
import com.mitera.bradelia.module.interview.invite.DayProvider;
import com.mitera.bradelia.views.AppTitleView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.InterviewArrangeRequest;
import net.bradelia.api.InterviewArrangeResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 面试日程：按天分组的近期面试（Boss、牛人各取自己的日程），末尾可去看全部面试记录；没有面试时显示空行
 */
public class InterviewArrangeActivity extends BaseActivity {

    private ZPUIRefreshLayout refreshLayout;
    private ArrangeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_arrange);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.interview_arrange_title);
        titleView.setBackClickListener();
        refreshLayout = findViewById(R.id.zpuirf);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArrangeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Load-more is off, so the refresh listener below is the only path that reloads data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                load();
            }
        });
        // The first fetch goes through the refresh listener, so the listener must be registered
        // before this call.
        refreshLayout.autoRefresh();
    }

    private void load() {
        new InterviewArrangeRequest(new ApiRequestCallback<InterviewArrangeResponse>() {
            @Override
            public void onSuccess(RequestExtras<InterviewArrangeResponse> result) {
                // The list is replaced, not appended, so each refresh fully rebuilds the screen. A
                // null interviewList is handled inside buildItems.
                adapter.items = buildItems(result.value.interviewList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // The refresh indicator is only stopped here, not in onSuccess or onFailed.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the adapter keeps whatever rows it showed before.
                ToastUtils.showText(error.getErrorReason());
            }
        }).execute();
    }

    /**
     * Entries that are null or have no affiliation are skipped. A header is added whenever an
     * item's date8 differs from the previous kept item's. For example, dates A, A, B give [header
     * A, item, item, header B, item, watch-history]. A null or fully skipped input gives [empty,
     * watch-history], so the result is never empty.
     */
    private static List<DayProvider> buildItems(List<ServerInterviewDetailBean> interviews) {
        List<DayProvider> items = new ArrayList<>();
        // Starting from 0 means the first kept item gets a header unless its date8 is itself 0.
        int lastDate = 0;
        if (interviews != null) {
            for (ServerInterviewDetailBean detail : interviews) {
                if (detail == null || detail.affiliation == null) continue;
                InterViewItemBean item = InterViewItemBean.from(detail);
                // Only adjacent items are compared, so the grouping relies on the server's order.
                // The same day appearing again after another day gets a second header.
                if (item.date8 != lastDate) {
                    InterviewGroupBean group = new InterviewGroupBean();
                    group.date8 = item.date8;
                    items.add(group);
                    lastDate = item.date8;
                }
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            items.add(new InterviewEmptyBean());
        }
        // The watch-history row is appended after both the empty and non-empty cases, so it is
        // always the last row.
        items.add(new InterviewWatchHistoryBean());
        return items;
    }

    /**
     * Rows are drawn through InterviewItemDelegate objects. A row's view type is the index of its
     * delegate, so the same delegate both creates and binds that row.
     */
    private static class ArrangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Activity activity;
        // 空行的代理接受一切，放在最后
        private final List<InterviewItemDelegate> delegates;
        private List<DayProvider> items = new ArrayList<>();

        ArrangeAdapter(Activity activity) {
            this.activity = activity;
            // This order decides matching, because getItemViewType returns the first delegate that
            // accepts a row. Reordering the list changes which view draws each bean.
            delegates = Arrays.asList(new InterviewItemView(activity), new InterviewGroupView(),
                    new InterviewWatchHistoryItemView(), new EmptyInterviewItemView());
        }

        @Override
        public int getItemViewType(int position) {
            DayProvider item = LList.getElement(items, position);
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.get(i).isItemSupported(item)) return i;
            }
            // Falls back to the last delegate when none accepts the row.
            return delegates.size() - 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType here is a delegate index produced by getItemViewType.
            RecyclerView.ViewHolder holder = delegates.get(viewType).createViewHolder();
            // createViewHolder receives no parent, so the row's size is set here to fill the
            // list's width and wrap its height.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DayProvider item = items.get(position);
            // The delegate is chosen from the holder's own view type, matching the one that
            // created it.
            delegates.get(holder.getItemViewType()).bindViewHolder(holder, position, item);
            // Only the watch-history row gets a click handler.
            if (item instanceof InterviewWatchHistoryBean) {
                holder.itemView.setOnClickListener(v -> {
                    // The user's role is read at click time, so Boss users open the Boss list and
                    // others open the geek list.
                    if (UserManager.isBoss()) {
                        InterviewRouter.openBossAll(activity);
                    } else {
                        InterviewRouter.openGeekAll(activity);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
