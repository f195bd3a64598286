/*
 * Binds a refreshable, paged list of live rooms to a view and forwards taps and paging gestures to
 * an activity-scoped view model. Pull-to-refresh resets the page to 1 and load-more advances it,
 * and listType chooses which view model loader receives the page number. Results return through
 * showList, which replaces the accumulated list on page 1 and appends to it otherwise, and through
 * updateSubscribeState after a reserve toggle. listType is read on every request, so setListType
 * affects only later loads, and left at 0 it selects loadNextRoomPage.
 */
package com.mitera.bradelia.live.geek.livelist.mvp.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.geek.livelist.adapter.CampusRecruitListAdapter;
import com.mitera.bradelia.live.geek.livelist.mvp.model.RecruitListResult;
import com.mitera.bradelia.live.geek.livelist.mvp.view.CampusRecruitView;
import com.mitera.bradelia.live.geek.livelist.mvp.viewmodel.CampusRecruitViewModel;
import com.mitera.bradelia.live.net.bean.ServerLiveRoomBean;
import com.mitera.bradelia.live.util.LiveTracker;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.utils.DensityUtils;

public class CampusRecruitPresenter extends BaseViewHolder2<CampusRecruitView, RecruitListResult> implements OnRefreshLoadMoreListener {

    private CampusRecruitViewModel viewModel;

    private ZPUIRefreshLayout refreshLayout;
    private CampusRecruitListAdapter adapter;

    /**
     * Page number last requested; while it is 1 the next showList replaces the list instead of
     * appending to it.
     */
    private int page = 1;

    /**
     * Rooms accumulated across pages; this same instance is handed to the adapter on each update.
     */
    private final List<ServerLiveRoomBean> beans = new ArrayList<>();

    /**
     * 列表类型
     */
    private int listType;


    public CampusRecruitPresenter(CampusRecruitView view) {
        super(view);
        // Views are looked up in the constructor, so the view passed to super must already contain
        // refresh_layout and rv_list.
        initView();
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    private void initView() {
        Context context = getView().getContext();
        // The cast requires the view's context to be a FragmentActivity; any other context throws
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) context;

        viewModel = CampusRecruitViewModel.obtain(activity);

        refreshLayout = getView().findViewById(R.id.refresh_layout);
        // Load-more stays off until showList receives a page whose hasMore is true.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView rvList = getView().findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        AppDividerDecorator decorator = new AppDividerDecorator();
        decorator.setDividerColor(Color.parseColor("#f8f8f8"));
        decorator.setDividerHeight(DensityUtils.dp2px(context, 6.0F));
        rvList.addItemDecoration(decorator);

        adapter = new CampusRecruitListAdapter();
        View emptyView = LayoutInflater.from(context).inflate(R.layout.live_empty_view, null);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object itemObject = adapter.getItem(position);
                if (itemObject instanceof ServerLiveRoomBean) {
                    ServerLiveRoomBean bean = (ServerLiveRoomBean) itemObject;
                    int id = view.getId();
                    if (id == R.id.btn_reserve) {  // 按钮：直播预约
                        // A finished live turns the reserve button into an entry to the replay
                        // room; otherwise the tap toggles the subscription, and the view model
                        // changes the bean only when its request succeeds.
                        if (bean.isLiveFinished()) {  // 直播已结束，进入回放直播间
                            LiveTracker.trackRoomClick(bean.liveRecordId, bean.liveState);
                            LiveRouter.openAudience(activity, bean.liveRecordId, 0);
                        } else {
                            viewModel.toggleSubscribe(bean);

                            LiveTracker.trackReserveClick(bean.liveRecordId, bean.subscribeUserCnt);
                        }
                    } else if (id == R.id.cl_parent) {  // 整行：进入直播间
                        LiveTracker.trackRoomClick(bean.liveRecordId, bean.liveState);
                        LiveRouter.openAudience(activity, bean.liveRecordId, 0);
                    }
                }
            }
        });

        rvList.setAdapter(adapter);
    }

    public void showList(RecruitListResult data) {
        // Example: a refresh page of 10 rooms leaves 10 in the list; a following load-more page of
        // 10 makes 20.
        if (page == 1) {
            beans.clear();
        }

        // An empty or null page adds nothing but still refreshes the adapter and the load-more
        // flag.
        if (!LList.isEmpty(data.beans)) {
            beans.addAll(data.beans);
        }

        if (adapter != null) {
            adapter.setNewData(beans);
        }

        // hasMore false turns load-more off, so no further page is requested by scrolling.
        refreshLayout.setEnableLoadMore(data.hasMore);
    }

    public void finishRefresh() {
        // Ends both animations so one call covers whichever gesture started the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Replaces every non-null entry sharing the bean's liveRecordId, so duplicate rows of one room
     * all change, then resets the adapter and shows a toast for the new subscription state.
     */
    public void updateSubscribeState(ServerLiveRoomBean bean) {
        List<ServerLiveRoomBean> liveRoomBeanList = beans;
        int size = liveRoomBeanList.size();
        for (int i = 0; i < size; i++) {
            ServerLiveRoomBean item = liveRoomBeanList.get(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.liveRecordId, bean.liveRecordId)) {
                liveRoomBeanList.set(i, bean);
            }
        }

        if (adapter != null) {
            adapter.setNewData(liveRoomBeanList);
        }

        String tip = bean.subscribed ? "预约成功" : "取消预约";
        ToastUtils.showText(tip);
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request is sent, so page holds the requested number rather
        // than the last loaded one.
        page++;
        if (listType == 1) {
            viewModel.loadRoomPage(page);
        } else {
            viewModel.loadNextRoomPage(page);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next showList clear the accumulated rooms.
        page = 1;
        if (listType == 1) {
            viewModel.loadRoomPage(page);
        } else {
            viewModel.loadNextRoomPage(page);
        }
    }
}
