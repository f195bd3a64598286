/*
 * Shows the people invited to a group as an alphabetically indexed list. start packs the numeric
 * group id and the string gid into the Intent, and onCreate reads them back, builds the views and
 * sends one GetInviteesListRequest. The request's success callback converts the server invitees
 * into GroupMemberBean rows, passes them to showMembers and then puts their count in the title.
 * showMembers connects a section-header decorator, the adapter and the side index bar to the same
 * member list, so tapping an index letter scrolls to the first row whose prefix matches.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.module.group.adapter.GroupMemberListAdapter;
import com.mitera.bradelia.module.group.helper.GroupMemberNavigator;
import com.mitera.bradelia.module.group.fragment.BaseMemberFragment;
import com.mitera.bradelia.module.login.views.CountrySectionItemDecorator;
import com.mitera.bradelia.module.login.views.QuickIndexView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.Arrays;
import java.util.List;

import net.bradelia.api.GetInviteesListRequest;
import net.bradelia.api.GetInviteesListResponse;
import net.bradelia.base.ApiRequestCallback;

public class GroupInviteesListActivity extends BaseActivity {
    private AppTitleView titleView;
    private ImageView emptyView;
    private RecyclerView recyclerView;
    private MTextView overlayView;
    private QuickIndexView indexView;

    /**
     * Both ids travel as extras under the same keys that onCreate reads, and the launch goes
     * through ActivityUtils.
     */
    public static void start(Context context, long groupId, String gid) {
        Intent intent = new Intent(context, GroupInviteesListActivity.class);
        intent.putExtra(GroupMemberNavigator.EXTRA_GROUP_ID, groupId);
        intent.putExtra(AppConstants.GID, gid);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing group id extra falls back to 0, and that value is passed both to the request
        // and to fromServerBeanList.
        long groupId = getIntent().getLongExtra(GroupMemberNavigator.EXTRA_GROUP_ID, 0);
        String gid = getIntent().getStringExtra(AppConstants.GID);

        setContentView(R.layout.activity_group_invitees_list);
        initViews();

        // Runs after initViews so the request callbacks find titleView, emptyView and the list
        // already assigned.
        loadInvitees(groupId, gid);
    }

    private void initViews() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.showBackButton();
        titleView.setTitle(getString(R.string.wiat_join_member));

        emptyView = (ImageView) findViewById(R.id.iv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        overlayView = (MTextView) findViewById(R.id.overlayView);
        indexView = (QuickIndexView) findViewById(R.id.quickIndexView);
        // The index bar shows the same letter set as the member fragments, so its entries can line
        // up with the row prefixes searched in showMembers.
        indexView.setIndexer(Arrays.asList(BaseMemberFragment.INDEX_LIST));
        indexView.setIndexTextColor(ContextCompat.getColor(this, R.color.text_c6));
        indexView.setIndexTextSize(Scale.dip2px(this, 10));
    }

    private void loadInvitees(long groupId, String gid) {
        GetInviteesListRequest request = new GetInviteesListRequest(new ApiRequestCallback<GetInviteesListResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在获取列表");
            }

            @Override
            public void onSuccess(RequestExtras<GetInviteesListResponse> extras) {
                // A null body leaves the screen as it is: no empty view is shown, and the title
                // keeps the plain text set in initViews.
                if (extras.value != null) {
                    // groupId is captured from the enclosing method, so each converted row is
                    // tagged with the group it was requested for.
                    List<GroupMemberBean> members = GroupMemberBean.fromServerBeanList(extras.value.invitees, groupId);
                    showMembers(members);
                    updateTitle(LList.getCount(members));
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                // On failure the only feedback is a short toast with the error reason.
                T.ss(httpError.getErrorReason());
            }
        });
        request.groupId = groupId;
        request.gid = gid;
        // includeJoined is sent as 0 on every request from this screen.
        request.includeJoined = 0;
        request.execute();
    }

    private void updateTitle(int memberCount) {
        // A count of 0 or less keeps the plain title. For example, 5 invitees select the formatted
        // string with 5 filled in.
        if (memberCount <= 0) {
            titleView.setTitle(getString(R.string.wiat_join_member));
        } else {
            titleView.setTitle(getString(R.string.wiat_join_member_with_count, memberCount));
        }
    }

    private void showMembers(List<GroupMemberBean> members) {
        if (LList.isEmpty(members)) {
            emptyView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
        } else {
            indexView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The decorator, adapter and index listener created below all close over the same
            // members list, so a position in one is the same row in the others.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            CountrySectionItemDecorator decorator = new CountrySectionItemDecorator(this);
            decorator.setListener(new CountrySectionItemDecorator.GroupNameProvider() {
                @Override
                public String getGroupName(int first) {
                    GroupMemberBean bean = LList.getElement(members, first);
                    // Section headers show the prefix in upper case, and a null element yields an
                    // empty header name.
                    return bean != null ? LText.toUpperCase(bean.prefix) : "";
                }
            });
            decorator.setSectionColor(ContextCompat.getColor(this, R.color.app_common_bg));
            decorator.setTextColor(ContextCompat.getColor(this, R.color.text_c6));
            decorator.setSectionHeight(Scale.dip2px(this, 22));
            recyclerView.addItemDecoration(decorator);

            GroupMemberListAdapter adapter = new GroupMemberListAdapter(this, members);
            recyclerView.setAdapter(adapter);

            indexView.setOnIndexChangeListener(new QuickIndexView.OnIndexChangeListener() {
                @Override
                public void onIndexChanged(int position, String index) {
                    overlayView.setVisibility(View.VISIBLE);
                    overlayView.setText(index);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager == null)
                        return;
                    // The position reported by the index bar is replaced by a search of the member
                    // list for the tapped letter. If no row has that prefix, the list does not
                    // move, although the overlay still shows the letter.
                    position = findPositionByPrefix(index);
                    if (position < 0)
                        return;
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }

                @Override
                public void onIndexReleased() {
                    overlayView.setVisibility(View.GONE);
                }

                private int findPositionByPrefix(String prefix) {
                    if (TextUtils.isEmpty(prefix)) {
                        return -1;
                    }
                    int count = members.size();
                    for (int i = 0; i < count; i++) {
                        GroupMemberBean bean = members.get(i);
                        if (bean != null) {
                            // The tapped letter is lower-cased before the comparison, so a row
                            // matches only when its stored prefix is lower case. For example,
                            // index "B" matches prefix "b" but not "B".
                            if (TextUtils.equals((prefix.toLowerCase()), bean.prefix)) {
                                return i;
                            }
                        }
                    }
                    return -1;
                }
            });
        }
    }
}
