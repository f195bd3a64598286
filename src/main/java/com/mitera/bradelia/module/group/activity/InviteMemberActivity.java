/*
 * Invites people into a group, choosing from the members of the user's other locally cached
 * groups. loadCandidates runs once in onCreate and collects everyone who is neither in this group
 * nor the current user, and the adapter shows them for selection. invite() maps the selected user
 * ids to uid strings through the candidates map and sends them in one InviteUsersToGroupRequest,
 * closing the page on success.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.group.adapter.InviteFromGroupChatAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.InviteUsersToGroupRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.SimpleHttpCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 邀请成员入群：从我所在的其他群的成员中选人（本群已有的成员和自己除外），发出邀请
 */
public class InviteMemberActivity extends BaseActivity {

    private long groupId;
    private String gid;
    private InviteFromGroupChatAdapter adapter;
    /**
     * Keyed by userId; LinkedHashMap keeps first-seen order across groups and holds each person
     * once. Filled by loadCandidates and read by invite() to map selected ids back to members.
     */
    private final Map<Long, GroupMemberBean> candidates = new LinkedHashMap<>();

    public static void start(Context context, long groupId, String gid) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, groupId);
        intent.putExtra(AppConstants.DATA_STRING, gid);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
        gid = getIntent().getStringExtra(AppConstants.DATA_STRING);
        setContentView(R.layout.activity_invite_member);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("邀请成员");
        titleView.setBackClickListener();
        titleView.setActionButton("邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });

        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteFromGroupChatAdapter(this);
        adapter.setMembers(loadCandidates());
        listView.setAdapter(adapter);
    }

    private List<GroupMemberBean> loadCandidates() {
        GroupDataManager manager = GroupDataManager.getInstance();
        Set<Long> joined = new HashSet<>();
        for (GroupMemberBean member : manager.getGroupMembers(groupId)) {
            joined.add(member.userId);
        }
        // Adding the current user's id keeps them out of the candidates even though they belong to
        // the other groups.
        joined.add(UserManager.getUid());
        for (GroupInfoBean group : manager.getGroupInfos()) {
            // The target group is skipped; its members are already in joined.
            if (group.groupId == groupId) {
                continue;
            }
            for (GroupMemberBean member : manager.getGroupMembers(group.groupId)) {
                // Example: a user who is in groups A and B but not in this group is added once,
                // from whichever of the two comes first.
                if (!joined.contains(member.userId) && !candidates.containsKey(member.userId)) {
                    candidates.put(member.userId, member);
                }
            }
        }
        return new ArrayList<>(candidates.values());
    }

    private void invite() {
        List<String> uids = new ArrayList<>();
        for (Long userId : adapter.getSelectedUserIds()) {
            GroupMemberBean member = candidates.get(userId);
            // Members without a uid are skipped; if that leaves nothing, the hint below is shown
            // and no request is sent.
            if (member != null && !TextUtils.isEmpty(member.uid)) {
                uids.add(member.uid);
            }
        }
        if (uids.isEmpty()) {
            T.ss("请选择要邀请的成员");
            return;
        }
        InviteUsersToGroupRequest request = new InviteUsersToGroupRequest(new SimpleHttpCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> result) {
                T.ss("邀请已发出");
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The intent's gid is preferred; when it is empty, the gid is looked up from the numeric
        // groupId.
        request.gid = !TextUtils.isEmpty(gid) ? gid : GroupDataManager.getInstance().getGid(groupId);
        // The uids are sent as one comma-separated string, e.g. 'u1' and 'u2' become 'u1,u2'.
        request.uids = TextUtils.join(",", uids);
        request.execute();
    }
}
