/*
 * Shows one group member's card. start packs numeric and string user and group ids into the
 * Intent, onCreate reads them back, and onResume reloads the member info from GroupDataManager
 * each time the page comes to the front. Every load result goes through updateAdapter into a
 * single shared adapter. The title fades in as the list scrolls. Only after a successful load are
 * the title name, the report icon and the action button set, and that button either opens card
 * editing or creates a one-on-one group and opens its chat.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataCallback;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.group.adapter.GroupChatUserCardAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CreateOneOnOneGroupRequest;
import net.bradelia.api.CreateOneOnOneGroupResponse;
import net.bradelia.api.GetGroupMemberInfoResponse;
import net.bradelia.api.ReportGroupMemberRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 群聊成员名片页面
 */
public class GroupChatUserCardActivity extends BaseActivity {
    /**
     * The Intent extra keys carry the package-name prefix, so start and onCreate must use these
     * same constants.
     */
    public static final String EXTRA_USER_ID = AppConstants.PACKAGE_NAME + ".USER_ID";
    public static final String EXTRA_GROUP_ID = AppConstants.PACKAGE_NAME + ".GROUP_ID";
    public static final String EXTRA_GID = AppConstants.PACKAGE_NAME + ".GID";
    public static final String EXTRA_UID = AppConstants.PACKAGE_NAME + ".UID";
    private AppTitleView titleView;
    private RecyclerView recyclerView;
    private GroupChatUserCardAdapter adapter;
    private FrameLayout actionLayout;
    private MButton actionButton;
    private MTextView errorTipView;

    /**
     * Read from the Intent in onCreate; if the numeric extras are missing they default to 0.
     */
    private long userId;
    private long groupId;
    private String gid;
    private String uid;

    /**
     * Starts as null and is replaced by each successful load, so the adapter can receive null
     * before the first response arrives.
     */
    private GetGroupMemberInfoResponse memberInfo;

    /**
     * Both id forms are passed: the numeric ids feed the member query and the checks against the
     * current user, and uid goes to the member query as well.
     */
    public static void start(Context context, long userId, String uid, long groupId, String gid) {
        Intent intent = new Intent(context, GroupChatUserCardActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GID, gid);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userId = intent.getLongExtra(EXTRA_USER_ID, 0);
        uid = intent.getStringExtra(EXTRA_UID);
        groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0);
        gid = intent.getStringExtra(EXTRA_GID);

        setContentView(R.layout.activity_group_chat_user_card);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate refreshes the card after returning from
        // another page, for example from the edit page opened by the action button.
        loadMemberInfo();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.reset();
        titleView.setStyle(1);
        titleView.setBackAction("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity((Context) GroupChatUserCardActivity.this);
            }
        });
        recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        actionLayout = findViewById(R.id.fl_actions);
        actionButton = findViewById(R.id.btn_action);
        errorTipView = findViewById(R.id.tv_error_tip);

        // 列表滚动时渐显标题
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The scroll that has already happened is estimated as the first visible row's
                // position times that row's height, plus the part of the row above the top edge.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View childAt = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (childAt == null) {
                    return;
                }
                int headerHeight = childAt.getHeight();
                int currentRvDis = firstVisibleItemPosition * headerHeight;
                // Example: at position 0 with a 400px row whose top is -100, the hidden height is
                // 0 - (-100) = 100 and the ratio is 0.25; at position 1 with a 200px row and top
                // -50 it is 250/200 = 1.25, which is clamped to 1.
                float hiddenHeight = currentRvDis - childAt.getTop();
                float ratio = 1.0f * hiddenHeight / headerHeight;
                if (ratio <= 0) {
                    ratio = 0.f;
                } else if (ratio >= 1) {
                    ratio = 1.0f;
                }
                titleView.getTitleTextView().setAlpha(ratio);
            }
        });
    }

    private void loadMemberInfo() {
        // Status 1 is applied before the request. Success switches to status 0 and a failure other
        // than 7001 switches to 2.
        updateAdapter(1);
        GroupDataManager.getInstance().getGroupMemberInfo(groupId, userId, uid, new GroupDataCallback<GetGroupMemberInfoResponse>() {
            @Override
            public void onFailed(HttpError httpError) {
                // With error code 7001 the reason goes into errorTipView and the adapter keeps
                // status 1. Any other error shows a toast and moves the adapter to status 2.
                if (httpError.getErrorCode() == 7001) {
                    errorTipView.setVisibility(View.VISIBLE);
                    errorTipView.setText(httpError.getErrorReason());
                } else {
                    T.ss(httpError.getErrorReason());
                    updateAdapter(2);
                }
            }

            @Override
            public void onSuccess(GetGroupMemberInfoResponse response) {
                // The response is stored before updateAdapter, because updateAdapter reads
                // memberInfo rather than taking it as an argument.
                memberInfo = response;
                updateAdapter(0);
                if (memberInfo != null && memberInfo.member != null) {
                    titleView.setTitle(memberInfo.member.name);
                }
                // The buttons are set up only here, so after a failed load there is no report icon
                // and the action layout keeps its state from the layout.
                setupReportButton();
                setupActionButton();
            }
        });
    }

    private void updateAdapter(int status) {
        // The adapter is created once and then updated in place, so repeated onResume loads do not
        // replace it.
        if (adapter == null) {
            adapter = new GroupChatUserCardAdapter(this, memberInfo, status);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateCards(memberInfo, status);
            adapter.notifyDataSetChanged();
        }
    }

    private void showReportDialog() {
        ReportDialog dialog = new ReportDialog();
        dialog.setListener(new ReportDialog.LevelPickListener() {
            @Override
            public void onLevelPicked(int type, long friendId, long relationId, long zpUserId, long level, String content) {
                // Of the values the dialog picks, only level is used, and it is sent as the report
                // scope.
                reportMember(level);
            }
        });
        // The member's userId goes to the dialog, and the other two ids are passed as 0.
        dialog.show(this, userId, 0L, 0L);
    }

    private void reportMember(long scope) {
        ReportGroupMemberRequest request = new ReportGroupMemberRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> result) {
                T.ss("举报已提交");
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // As in createOneOnOneGroup, gid and uid come from GroupDataManager by groupId and userId,
        // not from the gid and uid extras.
        request.gid = GroupDataManager.getInstance().getGid(groupId);
        request.uid = GroupDataManager.getInstance().getUid(groupId, userId);
        request.scope = scope;
        request.groupId = groupId;
        request.userId = userId;
        request.execute();
    }

    private void setupReportButton() {
        // Viewing your own card shows no report icon.
        if (userId != UserManager.getUid()) {
            titleView.setActionIcon("REPORT_ICON", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportDialog();
                    // The analytics event records the group id as p and the reported user id as
                    // p2.
                    AnalyticsTracker.create().setAction("group-report-member")
                            .put("p", String.valueOf(groupId))
                            .put("p2", "" + userId).save();
                }
            });
        }
    }

    private void setupActionButton() {
        actionLayout.setVisibility(View.VISIBLE);
        // The label and the click branch both compare userId with UserManager.getUid() when they
        // run, so your own card gets an edit button and another member's card gets a chat button.
        actionButton.setText(userId == UserManager.getUid() ? "编辑名片" : "发起会话");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId == UserManager.getUid()) {
                    AnalyticsTracker.create().setAction("group-modify-card").put("p2", "1").save();
                    EditGroupChatUserCardActivity.start(GroupChatUserCardActivity.this);
                } else {
                    createOneOnOneGroup();
                }
            }
        });
    }

    private void createOneOnOneGroup() {
        CreateOneOnOneGroupRequest request = new CreateOneOnOneGroupRequest(new ApiRequestCallback<CreateOneOnOneGroupResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在创建群");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<CreateOneOnOneGroupResponse> result) {
                // If the response or its group is null, nothing is saved and no chat opens.
                CreateOneOnOneGroupResponse response = result.value;
                if (response != null && response.group != null) {
                    GroupInfoBean infoBean = GroupInfoBean.fromServerGroupInfoBean(response.group);
                    // The stored group is stamped with the current time as its last chat time and
                    // saved locally before GroupChatActivity starts, so the chat page opens on an
                    // entry that is already saved.
                    infoBean.lastChatTime = System.currentTimeMillis();
                    GroupDataManager.getInstance().saveGroupInfo(infoBean);
                    GroupChatActivity.start(GroupChatUserCardActivity.this, response.group.groupId);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The source group is sent both as a looked-up gid and as the numeric fromGroupId.
        request.fromGid = GroupDataManager.getInstance().getGid(groupId);
        // Here uid is looked up from GroupDataManager by groupId and userId, not taken from the uid extra.
        request.uid = GroupDataManager.getInstance().getUid(groupId, userId);
        request.userId = userId;
        request.fromGroupId = groupId;
        HttpLauncher.execute(request);
    }
}
