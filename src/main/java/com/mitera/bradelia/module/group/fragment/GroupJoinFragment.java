/*
 * Lists the groups the user has joined, using GroupDataManager as the data source instead of a
 * direct request. It follows the same lazy-load pattern as the discover tab: requestLoading logs
 * analytics each time and auto-refreshes only once. Each refresh calls loadJoinedGroups, which
 * asks the manager to refresh and then reads the manager's stored group list. showJoinedGroups
 * builds the adapter on first use with chat type 3 and afterwards swaps in new data. Tapping a
 * group opens its chat.
 */
package com.mitera.bradelia.module.group.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataCallback;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.group.adapter.GroupContactAdapter;
import com.mitera.bradelia.module.group.callback.GroupInfoListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.error.HttpError;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GroupJoinFragment extends LazyLoadFragment implements GroupInfoListener {

    private ImageView emptyView;
    private ZPUIRefreshLayout refreshLayout;
    private ListView groupListView;
    private GroupContactAdapter adapter;
    /**
     * Stays true until the first requestLoading, so the automatic refresh runs only once per
     * fragment instance.
     */
    private boolean firstLoading = true;


    public static GroupJoinFragment newInstance(Bundle args) {
        GroupJoinFragment fragment = new GroupJoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_contact_list;
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadJoinedGroups();
            }
        });

        groupListView = rootView.findViewById(R.id.list_view);
        emptyView = rootView.findViewById(R.id.iv_empty);
    }

    @Override
    protected void onViewHidden(boolean hidden) {
    }

    @Override
    protected void requestLoading() {
        // Same action as the discover tab; the value "2" identifies this tab.
        AnalyticsTracker.create()
                .setAction("group-ground")
                .put("", "2")
                .save();

        if (firstLoading) {
            refreshLayout.autoRefresh();
            firstLoading = false;
        }
    }

    private void loadJoinedGroups() {
        GroupDataManager.getInstance().refresh(new GroupDataCallback<List<GroupInfoBean>>() {
            @Override
            public void onFailed(HttpError error) {
                // Both callbacks stop the spinner themselves, because no completion callback is
                // used here.
                refreshLayout.finishRefresh();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(List<GroupInfoBean> bean) {
                refreshLayout.finishRefresh();
                // The callback's list is only checked for null; the list that is shown is read
                // back from GroupDataManager, not taken from the callback argument.
                if (bean != null) {
                    List<GroupInfoBean> joinedGroups =
                            GroupDataManager.getInstance().getGroupInfos();
                    showJoinedGroups(joinedGroups);
                }
            }
        });
    }

    private void showJoinedGroups(List<GroupInfoBean> groupInfos) {
        if (adapter == null) {
            adapter = new GroupContactAdapter(activity, groupInfos, this);
            // The chat type is set only when the adapter is first created; later loads reuse the
            // same adapter, so it keeps this value.
            adapter.setChatType(3);
            groupListView.setAdapter(adapter);
        } else {
            adapter.setData(groupInfos);
            adapter.notifyDataSetChanged();
        }
        // Shows the empty image when the manager's list is null or empty.
        if (LList.isEmpty(groupInfos)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty on purpose: section index changes are ignored on this tab.
     */
    @Override
    @Deprecated
    public void onIndexChanged(int sectionIndex) {
    }

    @Override
    public void onGroupInfoLoaded(GroupInfoBean groupInfo, int groupIndex) {
        // Opens the chat for the tapped group using only its groupId; the row index is not used.
        GroupChatActivity.start(activity, groupInfo.groupId);
    }
}
