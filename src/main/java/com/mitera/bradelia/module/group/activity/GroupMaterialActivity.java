/*
 * Shows a group's profile in two passes: a locally cached GroupInfoBean is shown at once, then a
 * GroupMaterialRequest fetches fresh data. On success the name, member count, introduction and
 * notice are replaced, and the member list is filled with the group owner moved to the top. The
 * request is keyed by the gid string from the intent, or else by the cached group's gid.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.module.group.adapter.GroupMemberListAdapter;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GroupMaterialRequest;
import net.bradelia.api.GroupMaterialResponse;
import net.bradelia.base.SimpleHttpCallback;

import java.util.List;

/**
 * 群资料页：先显示本地的群信息，再按 gid 向服务器取最新资料与群成员（群主在前）
 */
public class GroupMaterialActivity extends BaseActivity {

    private TextView nameView;
    private TextView countView;
    private TextView introView;
    private TextView noticeView;
    private RecyclerView memberList;

    /**
     * from 为入口来源（统计用）
     */
    public static void start(Context context, long groupId, String gid, int from) {
        Intent intent = new Intent(context, GroupMaterialActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, groupId);
        intent.putExtra(AppConstants.DATA_STRING, gid);
        intent.putExtra(AppConstants.DATA_INT, from);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_material);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("群资料");
        titleView.setBackClickListener();
        nameView = findViewById(R.id.tv_group_name);
        countView = findViewById(R.id.tv_group_member_count);
        introView = findViewById(R.id.tv_group_introduction);
        noticeView = findViewById(R.id.tv_group_notice);
        memberList = findViewById(R.id.rv_group_members);
        memberList.setLayoutManager(new LinearLayoutManager(this));

        long groupId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
        String gid = getIntent().getStringExtra(AppConstants.DATA_STRING);
        // Looked up by the numeric id; when nothing is cached, the fields stay empty until the
        // server answers.
        GroupInfoBean local = GroupDataManager.getInstance().getGroupInfo(groupId);
        if (local != null) {
            show(local);
        }
        GroupMaterialRequest request = new GroupMaterialRequest(new SimpleHttpCallback<GroupMaterialResponse>() {
            @Override
            public void onSuccess(RequestExtras<GroupMaterialResponse> result) {
                // The isFinishing check skips view updates once the page is closing; a null
                // response or group, like a failure, leaves the local data on screen.
                if (result.value != null && result.value.group != null && !isFinishing()) {
                    show(GroupInfoBean.fromServerGroupInfoBean(result.value.group));
                    // Members are converted using the server group's own id, not the id from the
                    // intent.
                    showMembers(GroupMemberBean.fromServerBeanList(result.value.group.members, result.value.group.groupId));
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        // Order of choice: intent gid, then cached gid, else null; e.g. with no intent gid and a
        // cached group, local.gid is used.
        request.gid = gid != null ? gid : (local != null ? local.gid : null);
        request.execute();
    }

    private void show(GroupInfoBean info) {
        nameView.setText(info.name);
        // The count gets a '人' suffix, e.g. 8 becomes '8人'.
        countView.setText(info.count + "人");
        introView.setText(info.introduction);
        noticeView.setText(info.notice);
    }

    private void showMembers(List<GroupMemberBean> members) {
        // The list is reordered before a new adapter is built on it, so the owner shows first;
        // each call replaces the previous adapter.
        GroupAdminUtils.moveAdminToTop(members);
        memberList.setAdapter(new GroupMemberListAdapter(this, members));
    }
}
