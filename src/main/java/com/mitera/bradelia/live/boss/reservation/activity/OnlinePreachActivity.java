/*
 * Lists the boss's preach reservation records in a pull-to-refresh RecyclerView backed by
 * OnlinePreachViewModel. Every return to the foreground calls autoRefresh, which reaches onRefresh
 * and then viewModel.refresh. The view model answers through refreshResult or loadMoreResult, and
 * showRecords either replaces or appends rows, toggles the empty tip and enables load more only
 * while the last response reported hasMore. Separate complete signals stop the spinners, and
 * errors appear as toasts. Tapping a row routes by judgeStatus, and the bottom button opens the
 * reservation form with request code 100.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.reservation.viewmodel.OnlinePreachViewModel;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.live.net.response.GetLiveRecruitRecordsResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Boss 的宣讲会列表（/onlinePreach，LiveRouter.openOnlinePreach / openOnlinePreachWithFlags）：预约记录由
 * OnlinePreachViewModel 分页取来；审核通过的一场进入预览（开播），审核中、未通过的查看审核结果；底部按钮预约新的宣讲会。
 * 提交预约后账号设置页带 CLEAR_TOP|SINGLE_TOP 回到这里，页面回到前台时重新加载。
 */
public class OnlinePreachActivity extends BaseActivity2 implements OnRefreshListener, OnLoadMoreListener {

    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View tipsView;
    /**
     * Created with the activity, so it can be attached in onCreate before any data arrives; its
     * own list holds the displayed rows.
     */
    private final PreachAdapter adapter = new PreachAdapter();
    private OnlinePreachViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_online_preach_blue);
        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.setTitle("宣讲会");
        titleView.setBackClickListener();

        refreshLayout = findViewById(LiveResources.IdRes.refresh_layout);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // Load more starts off and is switched on only by showRecords when a response has hasMore,
        // so an empty page never triggers a load.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(LiveResources.IdRes.recruitRecycler);
        recyclerView.setAdapter(adapter);
        tipsView = findViewById(LiveResources.IdRes.recruitTips);

        ZPUIRoundButton reserveButton = findViewById(LiveResources.IdRes.reserve_preach);
        reserveButton.setText("预约宣讲会");
        // A reservation made in the form reaches this list through the refresh in onResume.
        reserveButton.setOnClickListener(v -> LiveRouter.openReservePreach(this, 100));

        viewModel = ViewModelProviders.of(this).get(OnlinePreachViewModel.class);
        // Both result streams end in showRecords and differ only in whether rows are appended.
        viewModel.refreshResult.observe(this, response -> showRecords(response, false));
        viewModel.loadMoreResult.observe(this, response -> showRecords(response, true));
        // The spinners are stopped only by these signals, not by showRecords.
        viewModel.refreshComplete.observe(this, done -> refreshLayout.finishRefresh());
        viewModel.loadMoreComplete.observe(this, done -> refreshLayout.finishLoadMore());
        // Only the reason text is shown; the rows already in the list stay as they are.
        viewModel.mError.observe(this, error -> ToastUtils.showText(error.getErrorReason()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first show, right after onCreate, so it is the initial load. Going
        // through autoRefresh rather than calling the view model directly shows the refresh
        // animation and reaches onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadMore();
    }

    private void showRecords(GetLiveRecruitRecordsResponse response, boolean append) {
        // A null response counts as an empty page: a refresh clears the list, a load more adds
        // nothing, and load more is switched off.
        List<ReservePreachBean> records = response == null ? null : response.recordList;
        adapter.setRecords(records, append);
        // Emptiness is judged on the adapter total after merging, so an empty load-more page does
        // not show the tip while rows remain.
        boolean empty = adapter.getItemCount() == 0;
        tipsView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        refreshLayout.setEnableLoadMore(response != null && response.hasMore);
    }

    /**
     * 审核通过（1）的进入预览，可在那里开播；审核中（0）与未通过（2）的按记录查审核状态，打开对应的结果页
     */
    private void openRecord(ReservePreachBean record) {
        // Any status other than 1, including values the list shows as in review, goes to the audit
        // check.
        if (record.judgeStatus == 1) {
            LiveRouter.openBossPreview(this, record.recordId);
        } else {
            LiveRouter.checkAuditState(this, record.recordId);
        }
    }

    private class PreachAdapter extends RecyclerView.Adapter<PreachAdapter.Holder> {
        private final List<ReservePreachBean> records = new ArrayList<>();

        /**
         * With append false the rows are replaced, with true they are added after the existing
         * ones. For example, 10 rows plus a page of 10 gives 20, while a refresh returning 3 gives
         * 3.
         */
        void setRecords(List<ReservePreachBean> list, boolean append) {
            if (!append) {
                records.clear();
            }
            if (!LList.isEmpty(list)) {
                records.addAll(list);
            }
            // Notifies the whole set, since one call may both remove and add rows.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(LiveResources.LayoutRes.live_item_my_preach_blue, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ReservePreachBean record = records.get(position);
            holder.titleView.setText(record.title);
            holder.timeView.setText(record.time);
            holder.descView.setText(StringUtils2.join(" · ", new String[]{record.speakerName, record.speakerDuty}));
            // Uses the same codes as openRecord: 1 and 2 get fixed labels, and every other value
            // is shown as in review.
            if (record.judgeStatus == 1) {
                holder.statusView.setText("已通过");
                holder.statusView.setTextColor(Color.parseColor("#12ADA9"));
            } else if (record.judgeStatus == 2) {
                holder.statusView.setText("未通过");
                holder.statusView.setTextColor(Color.parseColor("#FF4A55"));
            } else {
                holder.statusView.setText("审核中");
                holder.statusView.setTextColor(Color.parseColor("#FFAA32"));
            }
            // Captures this row's record and is set again on every bind, so a recycled view never
            // opens an earlier record.
            holder.itemView.setOnClickListener(v -> openRecord(record));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final MTextView titleView;
            final MTextView timeView;
            final MTextView descView;
            final MTextView statusView;

            Holder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(LiveResources.IdRes.reserveTitle);
                timeView = itemView.findViewById(LiveResources.IdRes.reserveTime);
                descView = itemView.findViewById(LiveResources.IdRes.reserveDesc);
                statusView = itemView.findViewById(LiveResources.IdRes.reserveStatus);
            }
        }
    }
}
