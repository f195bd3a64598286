/*
 * Shows an options sheet for a group contact with a pin toggle and a delete item, and sends the
 * server request for the chosen one. Both requests share one ProgressDialog that is shown when the
 * request starts and dismissed on completion, and a failure shows the server's error reason as a
 * toast. Only a successful pin change alters local state: it flips contact.isTop, saves it through
 * GroupDataManager and asks the ContactSortListener to refresh.
 */
package com.mitera.bradelia.module.group.helper;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.dialog.OptionsDialog;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.chat.listener.ContactSortListener;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GroupUpdateMemberSettingRequest;
import net.bradelia.api.HideGroupRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * @ClassName: GroupContactMenu
 * @Description: 显示露出菜单
 */
public final class GroupContactMenu {
  private Context context;
  // 重绘监听器
  private ContactSortListener listener;
  private ProgressDialog progressDialog;

  public GroupContactMenu(Context context, ContactSortListener listener) {
    this.context = context;
    this.listener = listener;
    this.progressDialog = new ProgressDialog(context);
  }

  public void showActionSheet(final ContactBean contact) {
    if (contact == null) {
      return;
    }
    // Item order matters: index 0 is the pin toggle and 1 is delete, as in the switch below; the
    // first label reflects the current pin state.
    String[] items = new String[] { contact.isTop ? "取消置顶" : "置顶群聊", "删除群聊" };
    new OptionsDialog(context).showItems(items, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cast needs the clicked view's tag to be the Integer item index.
        int position = (int) v.getTag();
        switch (position) {
          case 0:
            GroupUpdateMemberSettingRequest request = new GroupUpdateMemberSettingRequest(new ApiRequestCallback<EmptyResponse>() {
              @Override
              public void onStart() {
                super.onStart();
                progressDialog.show("提交中");
              }

              @Override
              public void onSuccess(RequestExtras<EmptyResponse> data) {
                // Flipped only after the server confirms; the stored value is 1 for pinned and 0
                // for not pinned.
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

              @Override
              public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
              }
            });
            // watch comes from the state before the flip: a pinned contact sends "0", an unpinned
            // one sends "1". The group id is looked up from contact.id.
            request.gid = GroupDataManager.getInstance().getGid(contact.id);
            request.watch = String.valueOf(contact.isTop ? 0 : 1);
            HttpLauncher.execute(request);
            break;
          case 1:
            // Logged before the request is sent, so it is recorded even when the delete fails.
            AnalyticsTracker.create().setAction("friend_delete").put("p2", "1").put("p3", "0")
                .put("p", contact.friendId + "").save();
            HideGroupRequest deleteRequest = new HideGroupRequest(new ApiRequestCallback<SuccessResponse>() {
              @Override
              public void onStart() {
                super.onStart();
                progressDialog.show("删除中");
              }

              @Override
              public void onSuccess(RequestExtras<SuccessResponse> data) {
                // Success only shows a toast; the contact and list are left as they are here.
                T.ss("删除成功");
              }

              @Override
              public void onComplete() {
                progressDialog.dismiss();
              }

              @Override
              public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
              }
            });
            // Delete uses contact.friendId both for the gid lookup and as groupId, while the pin
            // toggle looks up contact.id.
            deleteRequest.gid = GroupDataManager.getInstance().getGid(contact.friendId);
            deleteRequest.groupId = contact.friendId;
            HttpLauncher.execute(deleteRequest);
            break;
        }
      }
    });
  }
}
