/*
 * Shows a paged list of groups. The intent type chooses the source: 1 is the invitation list and 2
 * is the interest list. Pull-to-refresh resets to page 1 and auto-load moves to the next page, and
 * both go through requestList. The shared callback merges each page into groups and then
 * refreshAdapter redraws. The response's hasMore decides whether auto-load stays attached, and
 * tapping a group opens GroupMaterialActivity.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.group.adapter.GroupContactAdapter;
import com.mitera.bradelia.module.group.callback.GroupInfoListener;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGroupContactListResponse;
import net.bradelia.api.GetInterestGroupContactListRequest;
import net.bradelia.api.GetInvitedGroupContactListRequest;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;

public class GroupChatContactListActivity extends BaseActivity implements GroupInfoListener,
        SwipeRefreshListView.OnAutoLoadingListener, SwipeRefreshListView.OnPullRefreshListener {

    /**
     * Any value other than 1 or 2 leaves the title unset and sends no request.
     */
    private int listType;
    private SwipeRefreshListView listView;
    private GroupContactAdapter adapter;
    private ImageView emptyView;

    /**
     * Keeps results across pages, and the adapter is handed this same list.
     */
    private List<GroupInfoBean> groups = new ArrayList<>();
    /**
     * Counts from 1 and is the page the next request asks for.
     */
    private int page = 1;
    private boolean hasMore;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GroupChatContactListActivity.class);
        intent.putExtra(AppConstants.DATA_INT, type);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected boolean isOptionEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getIntent().getIntExtra(AppConstants.DATA_INT, 0);
        setContentView(R.layout.activity_group_chat_contact_list);

        initViews();
        listView.autoRefresh();
    }

    private void initViews() {
        listView = findViewById(R.id.list_view);
        listView.setOnPullRefreshListener(this);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        if (listType == 1) {
            titleView.setTitle(getString(R.string.string_group_chat_contact_invitation_list));
        } else if (listType == 2) {
            titleView.setTitle(getString(R.string.string_group_chat_contact_interest_list));
        }

        emptyView = findViewById(R.id.iv_empty);
    }

    private void requestList() {
        BaseApiRequest request = null;
        if (listType == 2) {
            request = new GetInterestGroupContactListRequest(requestCallback);
            ((GetInterestGroupContactListRequest) request).page = page;
        } else if (listType == 1) {
            request = new GetInvitedGroupContactListRequest(requestCallback);
            ((GetInvitedGroupContactListRequest) request).page = page;
        }

        if (request != null) {
            HttpLauncher.execute(request);
        }
    }

    /**
     * Created with the activity and shared by both request types, so page and groups here are the
     * activity's fields.
     */
    private ApiRequestCallback<GetGroupContactListResponse> requestCallback = new ApiRequestCallback<GetGroupContactListResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetGroupContactListResponse> extras) {
            GetGroupContactListResponse response = extras.value;
            if (response != null) {
                hasMore = response.hasMore();
                List<GroupInfoBean> list = GroupInfoBean.fromServerBeanList(response.groups);
                // Page 1 replaces the list and later pages add to it. For example, page 1 with 20
                // groups gives 20, page 2 with 15 more gives 35, and a refresh clears back to page
                // 1's result.
                if (page == 1) {
                    groups.clear();
                }
                // An empty page still goes on to refreshAdapter, so the empty view and the
                // auto-load state are updated.
                if (!LList.isEmpty(list)) {
                    groups.addAll(list);
                }
                refreshAdapter();
            }
        }

        @Override
        public void onComplete() {
            // Ends the refresh or loading indicator.
            listView.completeRefresh();
        }

        @Override
        public void onFailed(HttpError error) {
            // On failure of a later page, page is rolled back, so the next auto-load asks for
            // the page that failed again.
            if (page > 1) {
                page--;
            }
            T.ss(error.getErrorReason());
        }
    };

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new GroupContactAdapter(this, groups, this);
            adapter.setChatType(listType);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(groups);
            adapter.notifyDataSetChanged();
        }
        // Without more pages the listener is removed, so onAutoLoad no longer fires until a later
        // response reports more.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        // The empty image shows only when no groups have been gathered at all.
        emptyView.setVisibility(LList.isEmpty(groups) ? View.VISIBLE : View.GONE);
    }

    @Override
    @Deprecated
    public void onIndexChanged(int index) {
    }

    @Override
    public void onGroupInfoLoaded(GroupInfoBean groupInfo, int position) {
        // Passes both ids of the group along with a fixed 0.
        GroupMaterialActivity.start(this, groupInfo.groupId, groupInfo.gid, 0);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the old list.
        page = 1;
        requestList();
    }

    @Override
    public void onAutoLoad() {
        // page is increased before the request and is restored in onFailed if the request fails.
        page++;
        requestList();
    }
}
