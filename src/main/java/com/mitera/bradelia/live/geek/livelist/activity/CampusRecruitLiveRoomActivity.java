/*
 * Shows date-grouped campus recruiting live rooms in a flat RecyclerView and pages through
 * CampusRecruitViewModel, using the first or last room of the current state as the cursor. The
 * refresh and load-more callbacks read viewModel.listState, and results come back only through the
 * LiveData observers set up in onCreate: showState rebuilds the rows, loadFinished stops the
 * spinners, and subscribeResult redraws the buttons. SectionAdapter flattens sections into header
 * and room rows, and its clicks go to onRoomClick, which either toggles a reservation or opens the
 * room.
 */
package com.mitera.bradelia.live.geek.livelist.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.ui.ToastUtils;
import com.lordera.ui.section.ZPUISection;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bean.SectionHeader;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.geek.livelist.mvp.model.CampusRecruitState;
import com.mitera.bradelia.live.geek.livelist.mvp.viewmodel.CampusRecruitViewModel;
import com.mitera.bradelia.live.net.bean.ServerLiveRoomBean;
import com.mitera.bradelia.live.util.LiveTracker;
import com.mitera.bradelia.live.widget.QDSectionHeaderView;
import com.mitera.bradelia.views.AppTitleView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 牛人的校招直播列表，按日期分组（/geek/liveRecruit/list）：CampusRecruitViewModel.fetchRoomGroups 先重新加载（0），
 * 上拉从最后一场往后加载（2），下拉从第一场往前加载（3）并停在锚点；每组一个日期组头，
 * 预约按钮预约或取消（已结束的进回放），一行进入直播间
 */
public class CampusRecruitLiveRoomActivity extends BaseActivity2 {

    private CampusRecruitViewModel viewModel;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView listView;
    private final SectionAdapter adapter = new SectionAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_campus_recruit_live_room);
        AppTitleView titleView = findViewById(R.id.appTitleView);
        titleView.setTitle("直播招聘");
        titleView.setBackClickListener();

        listView = findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        viewModel = CampusRecruitViewModel.obtain(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more stays off until showState applies hasMore from a state that was not an
        // earlier-page load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // With no state yet, or an empty list, it reloads from scratch. Otherwise the
                // first room supplies the cursor: a first room with startTime T and liveRecordId R
                // leads to fetchRoomGroups(T, R, 3).
                CampusRecruitState state = viewModel.listState.getValue();
                if (state == null || state.firstBean == null || state.beans.isEmpty()) {
                    viewModel.fetchRoomGroups(0, null, 0);
                } else {
                    viewModel.fetchRoomGroups(state.firstBean.startTime, state.firstBean.liveRecordId, 3);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                CampusRecruitState state = viewModel.listState.getValue();
                // Without a last room there is no cursor, so the footer is closed at once rather
                // than left spinning.
                if (state != null && state.lastBean != null) {
                    viewModel.fetchRoomGroups(state.lastBean.startTime, state.lastBean.liveRecordId, 2);
                } else {
                    layout.finishLoadMore();
                }
            }
        });

        viewModel.listState.observe(this, this::showState);
        // One signal ends both the refresh and the load-more animation, whichever of them started
        // the request.
        viewModel.loadFinished.observe(this, finished -> {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        });
        // Rebinding every row rereads subscribed from the beans held in the adapter, and the toast
        // text follows the returned bean's flag.
        viewModel.subscribeResult.observe(this, bean -> {
            adapter.notifyDataSetChanged();
            ToastUtils.showText(bean.subscribed ? "预约成功" : "取消预约");
        });
        viewModel.mLoading.observe(this, text -> {
            if (text != null) {
                showProgressDialog(text);
            } else {
                dismissProgressDialog();
            }
        });
        viewModel.mError.observe(this, error -> ToastUtils.showText(error.getErrorReason()));

        // Triggers onRefresh, and because listState is still empty that takes the
        // fetchRoomGroups(0, null, 0) branch.
        refreshLayout.autoRefresh();
    }

    /**
     * Replaces all rows with the new sections. An earlier-page state then scrolls to its anchor
     * and leaves the load-more switch as it was; any other state sets load-more from hasMore.
     */
    private void showState(CampusRecruitState state) {
        adapter.setSections(state.sections);
        if (state.searchType == 3) {
            // 往前加载的一页排在原来的第一场之前，停在锚点（这一页的最后一场）上
            int position = adapter.rows.indexOf(state.anchorBean);
            // indexOf compares with equals and gives -1 when the anchor is not among the rows, and
            // in that case the list keeps its position.
            if (position >= 0) {
                ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        } else {
            refreshLayout.setEnableLoadMore(state.hasMore);
        }
    }

    /**
     * For an unfinished room the reserve button toggles the reservation, reports the click with
     * the current subscribeUserCnt and stops. For a finished room the reserve button falls through
     * to opening the room, the same as tapping the row.
     */
    private void onRoomClick(ServerLiveRoomBean bean, boolean reserveButton) {
        if (reserveButton && !bean.isLiveFinished()) {
            viewModel.toggleSubscribe(bean);
            LiveTracker.trackReserveClick(bean.liveRecordId, bean.subscribeUserCnt);
            return;
        }
        LiveTracker.trackRoomClick(bean.liveRecordId, bean.liveState);
        LiveRouter.openAudience(this, bean.liveRecordId, 0);
    }

    /** 组头（日期）与各组的直播排成一列 */
    private class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Object> rows = new ArrayList<>();

        /**
         * Each section adds its header followed by its rooms, so sections of 2 and 3 rooms give 7
         * rows with headers at positions 0 and 3.
         */
        void setSections(List<ZPUISection<SectionHeader, ServerLiveRoomBean>> sections) {
            rows.clear();
            for (ZPUISection<SectionHeader, ServerLiveRoomBean> section : sections) {
                rows.add(section.getHeader());
                rows.addAll(section.getItemList());
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof SectionHeader ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                view = new QDSectionHeaderView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_bluecollar_list, parent, false);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof SectionHeader) {
                ((QDSectionHeaderView) holder.itemView).setHeader((SectionHeader) row, false);
                return;
            }
            ServerLiveRoomBean bean = (ServerLiveRoomBean) row;
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_live_title)).setText(bean.liveTitle);
            ((TextView) item.findViewById(R.id.tv_live_start_time)).setText(bean.liveDate);
            TextView reserve = item.findViewById(R.id.btn_reserve);
            reserve.setText(bean.isLiveFinished() ? "回放" : bean.subscribed ? "已预约" : "预约");
            // Listeners are set again on every bind, so a recycled row always acts on the bean now
            // bound to it.
            reserve.setOnClickListener(v -> onRoomClick(bean, true));
            item.setOnClickListener(v -> onRoomClick(bean, false));
        }
    }
}
