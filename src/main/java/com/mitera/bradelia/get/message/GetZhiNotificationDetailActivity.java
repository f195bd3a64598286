/*
 * Shows one notice, fetched from the server by the id and type from the launching intent, and lets
 * the user reject it or help. onCreate reads the extras, and autoRefresh fires onRefresh, which
 * calls loadDetail. A successful load fills the views and stores noticeDetail and name. The
 * toolbar title and startGroupChat depend on those two. Helping creates a group chat, saves it
 * locally, opens GroupChatActivity and replies with status "1". After 500 ms it broadcasts the
 * finish action to the list screen and closes. Rejecting replies with status "2" and closes at
 * once.
 */
package com.mitera.bradelia.get.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.request.GetCreatGroupRequest;
import com.mitera.bradelia.get.net.request.GetCreatGroupResponse;
import com.mitera.bradelia.get.net.request.GetNoticeDetailRequest;
import com.mitera.bradelia.get.net.request.GetNoticeDetailResponse;
import com.mitera.bradelia.get.net.request.GetReplayNoticeRequest;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 消息通知详情
 */
public class GetZhiNotificationDetailActivity extends BaseActivity2 implements OnRefreshListener {
    private AppBarLayout appBarLayout;
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView positionView;
    private TextView curPositionView;
    private TextView exceptPositionView;
    private ZPUIRoundButton leftButton;
    private ZPUIRoundButton rightButton;
    private TextView introduceView;
    private ZPUIRefreshLayout refreshLayout;
    private String noticeId;
    /**
     * Compared against "0", "1" and "3". Any other value, including a missing extra, leaves the
     * layout's button texts as they are and skips every type branch.
     */
    private String notificationType;
    /**
     * Null until a load succeeds. Until then a fully collapsed app bar sets a null title.
     */
    private String name;
    /**
     * Null until the detail request succeeds. startGroupChat refuses to run without it.
     */
    private GetNoticeDetailResponse noticeDetail;

    private LinearLayout bottomLayout;
    private FrameLayout avatarContainer;
    private ImageView popView;
    private LinearLayout positionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up the status bar is made transparent, so the header draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        noticeId = getIntent().getStringExtra("key_notification_id");
        notificationType = getIntent().getStringExtra("key_notification_type");

        setContentView(GetResources.LayoutRes.get_activity_zhi_notification_detail);
        initViews();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Triggers onRefresh, so this call is what performs the first loadDetail.
        refreshLayout.autoRefresh();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(GetResources.IdRes.toolbar);
        refreshLayout = findViewById(GetResources.IdRes.srl_get);
        avatarView = findViewById(GetResources.IdRes.sdf_notification_detail_avatar);
        nameView = findViewById(GetResources.IdRes.tv_notification_name);
        positionView = findViewById(GetResources.IdRes.tv_notification_position);
        curPositionView = findViewById(GetResources.IdRes.tv_notification_curposition);
        exceptPositionView = findViewById(GetResources.IdRes.tv_notification_except_position);
        positionLayout = findViewById(GetResources.IdRes.ll_notification_position);

        bottomLayout = findViewById(GetResources.IdRes.ll_bottom_parent);

        introduceView = findViewById(GetResources.IdRes.tv_notification_introduce);
        leftButton = findViewById(GetResources.IdRes.zb_notification_detail_left);
        rightButton = findViewById(GetResources.IdRes.zb_notification_detail_right);

        avatarContainer = findViewById(GetResources.IdRes.fl_notification_detail_avatar);
        popView = findViewById(GetResources.IdRes.iv_notification_pop);

        toolbar.bringToFront();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(GetZhiNotificationDetailActivity.this);
            }
        });
        appBarLayout = findViewById(GetResources.IdRes.appBarLayout);
        // The lambda captures the local toolbar so the offset handler can change its title.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) ->
                onAppBarOffsetChanged(toolbar, appBarLayout1, verticalOffset));

        // Types "0" and "3" show 忽略 and 帮TA. Type "1" shows 暂不考虑 and 帮TA.
        if (LText.equal("0", notificationType)) {
            leftButton.setText("忽略");
            rightButton.setText("帮TA");
        } else if (LText.equal("1", notificationType)) {
            leftButton.setText("暂不考虑");
            rightButton.setText("帮TA");
        } else if (LText.equal("3", notificationType)) {
            leftButton.setText("忽略");
            rightButton.setText("帮TA");
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("extension-get-msgdetail-button")
                        .put("p", "ignore").put("p2", noticeId)
                        .put("p3", notificationType)
                        .send();
                // The left button never replies by itself. Only the dialog's positive action sends
                // the rejection.
                showRejectDialog();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("extension-get-msgdetail-button")
                        .put("p", "reply").put("p2", noticeId).put("p3", notificationType).send();
                startGroupChat();
            }
        });
    }

    private void onAppBarOffsetChanged(Toolbar toolbar, AppBarLayout layout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and negative as the bar collapses.
        // Pull-to-refresh is allowed only at 0.
        int totalScrollRange = layout.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        refreshLayout.setEnabled(verticalOffset >= 0);
        // With a scroll range of 300, an offset of -300 shows the name and -120 clears the title.
        // At 0 the title is left unchanged.
        if (offset >= totalScrollRange) {
            toolbar.setTitle(name);
        } else if (offset > 0) {
            toolbar.setTitle("");
        }
    }

    private void showRejectDialog() {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
        builder.setDoubleButton().setTitle("")
                .setDesc("就这样残忍拒绝TA？")
                .setPositiveAction("是的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply request goes out before the screen finishes, since replyNotice
                        // only starts it and does not wait.
                        replyNotice("2");
                        ActivityUtils.finishActivity(GetZhiNotificationDetailActivity.this);
                        AnalyticsTracker.create().setAction("extension-get-msgdetail-confirm")
                                .put("p", "reject").put("p2", noticeId)
                                .put("p3", notificationType).send();
                    }
                })
                .setNegativeAction("帮TA", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three known types open the group chat, but only "0" and "3" log the
                        // accept event. Any other type makes this button do nothing.
                        if (LText.equal("0", notificationType) || LText.equal("3", notificationType)) {
                            startGroupChat();
                            AnalyticsTracker.create().setAction("extension-get-msgdetail-confirm")
                                    .put("p", "accept").put("p2", noticeId)
                                    .put("p3", notificationType).send();
                        } else if (LText.equal("1", notificationType)) {
                            startGroupChat();
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull fetches the whole detail again and overwrites every view and the stored
        // noticeDetail.
        loadDetail();
    }

    private void loadDetail() {
        GetNoticeDetailRequest request = new GetNoticeDetailRequest(new ApiRequestCallback<GetNoticeDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetNoticeDetailResponse> extras) {
                if (extras != null && extras.value.isSuccess()) {
                    GetNoticeDetailResponse response = extras.value;
                    avatarView.setImageURI(response.avatar);
                    nameView.setText(response.name);

                    // Type "3" hides the single position line. It shows the current and expected
                    // positions only when both are non-empty, and otherwise hides the pair too.
                    if (LText.equal("3", notificationType)) {
                        positionView.setVisibility(View.GONE);
                        curPositionView.setText(response.positionName);
                        exceptPositionView.setText(response.expectPositionName);
                        if (!TextUtils.isEmpty(response.positionName)
                                &&
                                !TextUtils.isEmpty(response.expectPositionName)) {
                            positionLayout.setVisibility(View.VISIBLE);
                        } else {
                            positionLayout.setVisibility(View.GONE);
                        }
                    } else {
                        positionView.setVisibility(View.VISIBLE);
                        positionLayout.setVisibility(View.GONE);
                        positionView.setText(response.positionName);
                    }
                    // Sections that are present are joined with a blank line. With only
                    // introduction "A" and endText "B", the text is "\n\nA\n\nB". The leading
                    // newlines come from the missing beginText.
                    StringBuilder builder = new StringBuilder();
                    if (!LText.isEmptyOrNull(response.beginText)) {
                        builder.append(response.beginText);
                    }
                    if (!LText.isEmptyOrNull(response.introduction)) {
                        builder.append("\n");
                        builder.append("\n");
                        builder.append(response.introduction);
                    }
                    if (!LText.isEmptyOrNull(response.qesution)) {
                        builder.append("\n");
                        builder.append("\n");
                        builder.append(response.qesution);
                    }
                    if (!LText.isEmptyOrNull(response.advantage)) {
                        builder.append("\n");
                        builder.append("\n");
                        builder.append(response.advantage);
                    }
                    if (!LText.isEmptyOrNull(response.endText)) {
                        builder.append("\n");
                        builder.append("\n");
                        builder.append(response.endText);
                    }
                    introduceView.setText(builder.toString());

                    // Saved for the collapsed toolbar title and for the group-creation request.
                    name = response.name;
                    noticeDetail = response;

                    // The actions, avatar and pop image appear only after a successful load.
                    bottomLayout.setVisibility(View.VISIBLE);
                    avatarContainer.setVisibility(View.VISIBLE);
                    popView.setVisibility(View.VISIBLE);

                    // Both buttons are enabled only when the status is "0". Any other status
                    // leaves the notice read-only.
                    if ("0".equals(response.status)) {
                        rightButton.setEnabled(true);
                        leftButton.setEnabled(true);
                    } else {
                        rightButton.setEnabled(false);
                        leftButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Ends the refresh spinner started by autoRefresh or by a pull.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });

        request.noticeId = noticeId;
        request.type = notificationType;
        request.execute();
    }

    private void startGroupChat() {
        // Guards against a tap before the detail has loaded, because the request needs fields from
        // noticeDetail.
        if (noticeDetail == null) {
            ToastUtils.showText(this, "获取数据失败");
            return;
        }
        GetCreatGroupRequest request = new GetCreatGroupRequest(new ApiRequestCallback<GetCreatGroupResponse>() {
            @Override
            public void onStart() {
                // The progress dialog is shown here and dismissed in onComplete.
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetCreatGroupResponse> extras) {
                if (extras != null && extras.value != null) {
                    GetCreatGroupResponse response = extras.value;
                    if (response.group != null) {
                        // The group is converted and stamped with the current time, then saved
                        // locally before the chat screen opens.
                        GroupInfoBean bean = GroupInfoBean.fromServerGroupInfoBean(response.group);
                        bean.lastChatTime = System.currentTimeMillis();
                        GroupDataManager.getInstance().saveGroupInfo(bean);

                        GroupChatActivity.start(GetZhiNotificationDetailActivity.this,
                                response.group.groupId);

                        // After 500 ms, if this screen is still alive, it tells the list screen to
                        // finish and then finishes itself.
                        App.get().getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityUtils.isActivityAlive(GetZhiNotificationDetailActivity.this)) {
                                    Intent intent = new Intent(GetZhiNotificationActivity.ACTION_FINISH_ACTIVITY_NAME);
                                    BroadcastUtils.sendBroadcast(GetZhiNotificationDetailActivity.this, intent);
                                    ActivityUtils.finishActivity(GetZhiNotificationDetailActivity.this);
                                }
                            }
                        }, 500);

                        // Status "1" is sent only when the server returned a group. Otherwise this
                        // success callback changes nothing.
                        replyNotice("1");
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The question sent is the composed text shown in introduceView, trimmed, not any single
        // field of the response.
        request.askContent = introduceView.getText().toString().trim();
        request.encryptFromUserId = noticeDetail.encryptFromUserId;
        request.fromIdentity = noticeDetail.fromIdentity;
        request.execute();
    }

    /**
     * Sends the request without a callback. Both buttons are disabled at once, whatever the
     * result.
     */
    private void replyNotice(String status) {
        GetReplayNoticeRequest request = new GetReplayNoticeRequest();
        request.noticeId = noticeId;
        request.status = status;
        request.execute();
        rightButton.setEnabled(false);
        leftButton.setEnabled(false);
    }
}
