/*
 * Drives a group entry screen. It loads the group's material for the view and joins the group when
 * asked. Group id and name are set through setGroup. The name is filled from GroupDataManager when
 * missing and is sent as gid in the material request and as the name in the join request. Request
 * lifecycle callbacks go to the view, errors show as toasts, and a successful join broadcasts the
 * change and opens the group chat.
 */
package com.mitera.bradelia.module.group.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.group.activity.MainGroupActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GroupMaterialRequest;
import net.bradelia.api.GroupMaterialResponse;
import net.bradelia.api.JoinGroupChatResponse;
import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.ApiRequestCallback;

public class GroupEntryPresenter {
    private Activity activity;
    private long groupId;
    private String groupName;
    private GroupEntryView view;

    /**
     * An empty name is replaced at once by the name GroupDataManager has stored for groupId.
     */
    public void setGroup(long groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
        if (TextUtils.isEmpty(this.groupName)) {
            this.groupName = GroupDataManager.getInstance().queryGroupName(groupId);
        }
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        // If the name is still empty, it is queried again on each call instead of being cached.
        return TextUtils.isEmpty(groupName) ? GroupDataManager.getInstance().queryGroupName(groupId) : groupName;
    }

    public GroupEntryPresenter(Activity activity, GroupEntryView view) {
        this.activity = activity;
        this.view = view;
    }

    public void requestGroupMaterial() {
        // onStart and onComplete go to the view around the request. A failure only shows a toast
        // and does not reach the view apart from onMaterialComplete.
        GroupMaterialRequest groupMaterialRequest = new GroupMaterialRequest(new ApiRequestCallback<GroupMaterialResponse>() {
            @Override
            public void onStart() {
                view.onMaterialStart();
            }

            @Override
            public void onSuccess(RequestExtras<GroupMaterialResponse> requestExtras) {
                ServerGroupInfoBean group = requestExtras.value.group;
                view.onGroupInfoLoaded(group);
            }

            @Override
            public void onComplete() {
                view.onMaterialComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The request's gid field receives the group name, not the numeric group id.
        groupMaterialRequest.gid = getGroupName();
        groupMaterialRequest.execute();
    }

    public void onJoinClicked() {
        joinGroupChat();
    }

    private void joinGroupChat() {
        GroupDataManager.getInstance().joinGroup(groupId, getGroupName(), new ApiRequestCallback<JoinGroupChatResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(RequestExtras<JoinGroupChatResponse> requestExtras) {
                // The pending-join broadcast is sent before the chat opens.
                MainGroupActivity.sendPendingJoinGroupChangeBroadcast();

                // A response group with source 9 opens the chat with the extra "groupchat"
                // argument. A missing group or any other source uses the plain start.
                if (requestExtras.value.group != null
                        && requestExtras.value.group.source == 9) {
                    GroupChatActivity.start(activity, groupId, "groupchat");
                } else {
                    GroupChatActivity.start(activity, groupId);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
    }
}
