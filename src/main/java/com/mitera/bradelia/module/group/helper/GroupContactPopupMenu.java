/*
 * Shows the same pin toggle and delete actions for a group contact as a popup list placed at the
 * touch point. Both requests share one ProgressDialog, shown on start and dismissed on completion.
 * A successful pin change flips contact.isTop, saves it through GroupDataManager and refreshes
 * through the ContactActionHandler, while a successful delete only shows a toast.
 */
package com.mitera.bradelia.module.group.helper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.receiver.ContactActionHandler;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GroupUpdateMemberSettingRequest;
import net.bradelia.api.HideGroupRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.SimpleHttpCallback;
import zpui.lib.ui.popup.PopupList;

public final class GroupContactPopupMenu {
    private Context context;
    private ContactActionHandler listener;
    private ProgressDialog progressDialog;

    public GroupContactPopupMenu(Context context, ContactActionHandler listener) {
        this.context = context;
        this.listener = listener;
        this.progressDialog = new ProgressDialog(context);
    }

    public void showPopupMenu(final ContactBean contact, MotionEvent event) {
        if (contact == null) {
            return;
        }

        // The cast requires the context to be an Activity; any other Context throws here.
        PopupList.Builder builder = new PopupList.Builder((Activity) context);
        // The label follows the current state, so it reads as unpin for a pinned contact.
        builder.addItem(contact.isTop ? "取消置顶" : "置顶群聊", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No onFailed override here, so failures get only whatever SimpleHttpCallback does
                // itself.
                GroupUpdateMemberSettingRequest request = new GroupUpdateMemberSettingRequest(new SimpleHttpCallback<EmptyResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressDialog.show("提交中");
                    }

                    @Override
                    public void onSuccess(RequestExtras<EmptyResponse> data) {
                        // Flipped only after the server confirms; 1 is stored for pinned, 0
                        // otherwise.
                        contact.isTop = !contact.isTop;
                        GroupDataManager.getInstance().updateTopState(contact.id, contact.isTop ? 1 : 0);
                        if (listener != null) {
                            listener.refresh(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }
                });
                request.gid = GroupDataManager.getInstance().getGid(contact.id);
                // Computed before the flip: pinned sends "0", unpinned sends "1". As in the sheet
                // version the gid comes from contact.id.
                request.watch = String.valueOf(contact.isTop ? 0 : 1);
                HttpLauncher.execute(request);
            }
        });
        builder.addItem("删除群聊", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before sending, so a failed delete is still recorded.
                AnalyticsTracker.create().setAction("friend_delete").put("p2", "1").put("p3", "0")
                    .put("p", contact.friendId + "").save();
                HideGroupRequest request = new HideGroupRequest(new SimpleHttpCallback<SuccessResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressDialog.show("删除中");
                    }

                    @Override
                    public void onSuccess(RequestExtras<SuccessResponse> data) {
                        T.ss("删除成功");
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }
                });
                // Delete looks up the gid from contact.friendId and sends friendId as groupId.
                request.gid = GroupDataManager.getInstance().getGid(contact.friendId);
                request.groupId = contact.friendId;
                // Sent through request.execute() rather than HttpLauncher.execute, which the pin
                // toggle uses.
                request.execute();
            }
        });
        // Uses raw screen coordinates of the touch, so event must not be null.
        builder.setPosition(event.getRawX(), event.getRawY()).build().show();
    }
}
