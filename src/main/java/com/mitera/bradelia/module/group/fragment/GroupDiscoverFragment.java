/*
 * Shows a pull-to-refresh list of groups the user was invited to and recommended groups, both
 * fetched in one server request. The lazy-load hook requestLoading logs an analytics event on
 * every call, but starts an automatic refresh only the first time. That refresh, or any later
 * pull-down, calls loadRecommendGroups. A successful response is converted into two GroupInfoBean
 * lists and passed to showGroups, which creates the adapter once and reuses it afterwards. The
 * fragment is also the adapter's GroupInfoListener: it opens the full list for a section, or the
 * material page for one group.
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
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.group.activity.GroupChatContactListActivity;
import com.mitera.bradelia.module.group.activity.GroupMaterialActivity;
import com.mitera.bradelia.module.group.adapter.GroupContactAdapter2;
import com.mitera.bradelia.module.group.callback.GroupInfoListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetMixRecommendGroupContactsRequest;
import net.bradelia.api.GetMixRecommendGroupContactsResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GroupDiscoverFragment extends LazyLoadFragment implements GroupInfoListener {

    private ImageView emptyView;
    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Stays null until the first successful response; showGroups then creates it and only updates
     * it on later loads.
     */
    private GroupContactAdapter2 adapter;

    /**
     * Makes requestLoading call autoRefresh only once; after that, the list reloads only when the
     * user pulls down.
     */
    private boolean firstLoading = true;


    public static GroupDiscoverFragment newInstance(Bundle args) {
        GroupDiscoverFragment fragment = new GroupDiscoverFragment();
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
        // Load-more is turned off, so the only reload paths are pull-down and the first automatic
        // refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadRecommendGroups();
            }
        });

        listView = rootView.findViewById(R.id.list_view);
        emptyView = rootView.findViewById(R.id.iv_empty);
    }

    @Override
    protected void onViewHidden(boolean hidden) {
    }

    @Override
    protected void requestLoading() {
        // Saved on every requestLoading call, not just the first; the value "1" marks this tab,
        // and GroupJoinFragment sends "2".
        AnalyticsTracker.create()
                .setAction("group-ground")
                .put("", "1")
                .save();

        if (firstLoading) {
            // autoRefresh fires the OnRefreshListener set in initViews, so this depends on
            // initViews having already assigned refreshLayout.
            refreshLayout.autoRefresh();
            firstLoading = false;
        }
    }

    private void showGroups(List<GroupInfoBean> invitationGroups, boolean hasMoreInvitations,
                            List<GroupInfoBean> recommendedGroups, boolean hasMoreRecommendations) {
        // Created on the first result with both lists and their has-more flags; later results
        // replace the data through setGroups and redraw the existing list.
        if (adapter == null) {
            adapter = new GroupContactAdapter2(
                    activity, invitationGroups, hasMoreInvitations, recommendedGroups, hasMoreRecommendations, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setGroups(invitationGroups, hasMoreInvitations, recommendedGroups, hasMoreRecommendations);
            adapter.notifyDataSetChanged();
        }
        // The empty image appears only when both lists are empty; for example, 0 invitations with
        // 3 recommendations hides it.
        if (LList.isEmpty(invitationGroups) && LList.isEmpty(recommendedGroups)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadRecommendGroups() {
        HttpLauncher.execute(new GetMixRecommendGroupContactsRequest(new ApiRequestCallback<GetMixRecommendGroupContactsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetMixRecommendGroupContactsResponse> requestExtras) {
                GetMixRecommendGroupContactsResponse response = requestExtras.value;
                // A null response leaves the list as it was; the spinner is stopped in onComplete,
                // not here.
                if (response != null) {
                    // Invited and recommended server lists are converted separately, so each
                    // section keeps its own order and has-more flag.
                    List<GroupInfoBean> invitations = GroupInfoBean.fromServerBeanList(response.invitedGroups);
                    List<GroupInfoBean> recommendations = GroupInfoBean.fromServerBeanList(response.recommGroups);

                    showGroups(invitations, response.hasMoreInvitedGroups(), recommendations, response.hasMoreRecommGroups());
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Only the error reason is reported; the list keeps its previous contents, and
                // this method does not stop the spinner.
                T.ss(error.getErrorReason());
            }
        }));
    }

    @Override
    public void onIndexChanged(int sectionIndex) {
        // Passes the tapped section index straight through to the full-list screen.
        GroupChatContactListActivity.start(activity, sectionIndex);
    }

    @Override
    public void onGroupInfoLoaded(GroupInfoBean groupInfo, int groupIndex) {
        // Opens the group's material page with both groupId and gid plus the row index the adapter
        // reported.
        GroupMaterialActivity.start(activity, groupInfo.groupId, groupInfo.gid, groupIndex);
    }
}
