/*
 * Serves two roles, chosen by the constructor. With an activity and a ContactsController, its
 * receiver takes app-wide broadcasts and, for most of them, acts only when the broadcast's friend
 * id matches the contact shown by the controller. With an ActionCallback, it shows the long-press
 * menu and runs the pin and delete requests, updating ContactManager only after the server
 * succeeds, and then reports progress and the change to the callback. registerReceiver and
 * unregisterReceiver use the activity passed to the first constructor and must be called as a
 * pair.
 */
package com.mitera.bradelia.module.contacts.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.common.ContactsController;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DeleteContactRequest;
import net.bradelia.api.SetTopContactRequest;
import net.bradelia.api.SetTopContactResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;
import zpui.lib.ui.popup.PopupList;

/**
 * IM消息接收器
 */
public final class ContactActionHandler {
    /**
     * Set through setActionListener. The skill-block and revocation broadcasts are forwarded to
     * it, and they are dropped while it is unset.
     */
    public interface ContactActionListener {
        void onCancelSkillBlock(long destContactId);

        void onCheckSkillBlock(long destContactId);

        void onMessageRevoked();
    }

    /**
     * Callbacks of the long-press menu (pin / delete) shown by show(); progress is shown while a
     * request runs, and onContactChanged follows a successful change.
     */
    public interface ActionCallback {
        void onShowProgress(String msg);

        void onHideProgress();

        void onContactChanged(int friendId);
    }

    private ContactsController presenter;
    private Activity activity;
    private ContactActionListener actionListener;
    private ActionCallback actionCallback;
    /**
     * Branches on the intent's action. Each handled action is one of the twelve added in
     * registerReceiver, and any other action does nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Refresh and replace are handled the same way. A missing DATA_ID reads as 0, and only
            // the open contact's chat view is redrawn.
            if (LText.equal(AppConstants.CHAT_VIEW_REFRESH_ACTION, action) || LText.equal(AppConstants.CHAT_VIEW_REPLACE_ACTION, action)) {
                ContactBean contact = presenter.getContact();
                if (contact == null)
                    return;

                long intentId = intent.getLongExtra(AppConstants.DATA_ID, 0);
                if (intentId == contact.friendId) {
                    presenter.refreshChatView();
                }
            } else if (LText.equal(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION, action)) {
                presenter.refreshContact();
            } else if (LText.equal(AppConstants.RECEIVER_CONTACT_DECRY_MESSAGE, action)) {
                long friendId = intent.getLongExtra(AppConstants.DATA_LONG, 0);
                // The second id is read as an int extra and compared with the controller's friend
                // source. Both ids must match before the messages are reloaded.
                long contactId = intent.getIntExtra(AppConstants.DATA_INT, 0);
                ContactBean contactBean = presenter.getContact();
                if (contactBean == null) {
                    return;
                }
                if (contactBean.friendId == friendId && contactId == presenter.getFriendSource()) {
                    // The messages are reloaded first, then marked as decrypted, and then the list
                    // is redrawn from them.
                    presenter.reloadMessages();
                    presenter.setDecrypted(true);
                    presenter.refreshMessageList();
                }
            } else if (LText.equal(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION2, action)) {
                long friendId = intent.getLongExtra(AppConstants.DATA_LONG, 0);

                // 检测当前显示的界面
                ContactBean contactBean = presenter.getContact();
                if (contactBean == null)
                    return;

                // A missing friend id reads as 0 and is ignored.
                if (friendId != 0 && friendId == contactBean.friendId) {
                    // The contact is marked not ready before refreshContact, so it is treated as
                    // stale until the refresh completes.
                    presenter.setContactReady(false);
                    presenter.refreshContact();
                }
            } else if (LText.equal(AppConstants.RECEIVER_CHAT_PAGE_DIALOG_ACTION, action)) {
                ChatDialogBean dialogBean = (ChatDialogBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
                // Defaults to -1 when absent. The dialog appears only when the ids match and a
                // ChatDialogBean was sent.
                long contactsIds = intent.getLongExtra(AppConstants.DATA_LONG, -1);

                // 检测当前显示的界面
                ContactBean contactBean = presenter.getContact();
                if (contactBean == null)
                    return;
                if (contactBean.friendId == contactsIds && dialogBean != null) {
                    // 弹出对话框
                    presenter.showDialog(dialogBean);
                }
            } else if (LText.equal("com.mitera.bradelia.ACTION_DELETE_CONTACT", action)) {
                // This branch reads no id and closes the hosting activity on any delete broadcast.
                ActivityUtils.finishActivity(activity);
            } else if (LText.equal(AppConstants.RECEIVER_CANCEL_CHAT_SKILL_BLOCK, action)) {
                long friendId = intent.getLongExtra(AppConstants.DATA_LONG, 0);
                if (actionListener != null) {
                    actionListener.onCancelSkillBlock(friendId);
                }
            } else if (LText.equal(AppConstants.RECEIVER_CHECK_CHAT_SKILL_BLOCK, action)) {
                long friendId = intent.getLongExtra(AppConstants.DATA_LONG, 0);
                if (actionListener != null) {
                    actionListener.onCheckSkillBlock(friendId);
                }
            } else if (LText.equal("com.mitera.bradelia.ACTION_UPDATE_DANGEROUS_HINT_MESSAGE", action)) {
                presenter.updateDangerousHint();
            } else if (LText.equal(AppConstants.RECEIVER_MESSAGE_REVOCATION, action)) {
                if (actionListener != null) {
                    actionListener.onMessageRevoked();
                }
            } else if (LText.equal(AppConstants.RECEIVER_REFRESH_TOP_EXCHANGE, action)) {
                ContactBean contactBean = presenter.getContact();
                if (contactBean == null) {
                    return;
                }
                long friendId = intent.getLongExtra(AppConstants.DATA_LONG, 0);
                int jobId = intent.getIntExtra(AppConstants.DATA_INT, 0);
                // Looks up the stored contact by friend id, the current user role and job id, then
                // copies its five auth status fields onto the displayed contact.
                // refreshExchangeInfo runs even when the lookup returns null.
                ContactBean contact = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), jobId);
                if (contact != null) {
                    contactBean.phoneAuthStatus = contact.phoneAuthStatus;
                    contactBean.bPhoneAuthStatus = contact.bPhoneAuthStatus;
                    contactBean.weiXinAuthStatus = contact.weiXinAuthStatus;
                    contactBean.bWeiXinAuthStatus = contact.bWeiXinAuthStatus;
                    contactBean.resumeAuthStatus = contact.resumeAuthStatus;
                }
                presenter.refreshExchangeInfo(friendId);
            }
        }
    };

    /**
     * Constructor for the chat screen. actionCallback stays null, so refresh and the progress
     * callbacks do nothing in this mode.
     */
    public ContactActionHandler(Activity activity, ContactsController presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Constructor for the menu and request role. activity and presenter stay null, so the receiver
     * methods rely on the other constructor.
     */
    public ContactActionHandler(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * 长按联系人的菜单: 置顶/取消置顶, 删除; 出现在手指按下的位置
     */
    public void show(Context context, final ContactBean contact, MotionEvent event) {
        // PopupList.Builder needs an Activity, so a non-Activity context or a null contact shows
        // nothing. event must not be null, since its coordinates place the popup.
        if (contact == null || !(context instanceof Activity)) {
            return;
        }
        PopupList.Builder builder = new PopupList.Builder((Activity) context);
        // The first item's label follows the current pin state, and clicking it requests the
        // opposite state.
        builder.addItem(contact.isTop ? "取消置顶" : "置顶聊天", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTop(contact, !contact.isTop);
            }
        });
        builder.addItem("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(contact);
            }
        });
        builder.setPosition(event.getRawX(), event.getRawY()).build().show();
    }

    /**
     * 通知监听者联系人已变化
     */
    public void refresh(int friendId) {
        if (actionCallback != null) {
            actionCallback.onContactChanged(friendId);
        }
    }

    /**
     * Sends the pin change to the server. The progress callback is shown in onStart and hidden in
     * onComplete. Only onSuccess sets isTop locally, saves the contact and notifies the callback
     * with friendId narrowed to int. A failure shows its reason as a toast and leaves the local
     * contact unchanged.
     */
    public void setTop(final ContactBean contact, final boolean top) {
        SetTopContactRequest request = new SetTopContactRequest(new ApiRequestCallback<SetTopContactResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (actionCallback != null) {
                    actionCallback.onShowProgress("提交中");
                }
            }

            @Override
            public void onSuccess(RequestExtras<SetTopContactResponse> data) {
                contact.isTop = top;
                ContactManager.getInstance().saveContact(contact);
                refresh((int) contact.friendId);
            }

            @Override
            public void onComplete() {
                if (actionCallback != null) {
                    actionCallback.onHideProgress();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.friendId = String.valueOf(contact.friendId);
        request.friendSource = contact.friendSource;
        request.securityId = contact.securityId;
        // The server receives the flag as the string "1" or "0".
        request.isTop = top ? "1" : "0";
        HttpLauncher.execute(request);
    }

    /**
     * Works like setTop, except that on success the contact is removed from ContactManager before
     * the callback is notified.
     */
    public void delete(final ContactBean contact) {
        DeleteContactRequest request = new DeleteContactRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (actionCallback != null) {
                    actionCallback.onShowProgress("删除中");
                }
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                ContactManager.getInstance().deleteContact(contact);
                refresh((int) contact.friendId);
            }

            @Override
            public void onComplete() {
                if (actionCallback != null) {
                    actionCallback.onHideProgress();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.friendId = String.valueOf(contact.friendId);
        request.friendSource = contact.friendSource;
        HttpLauncher.execute(request);
    }

    public void setActionListener(ContactActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The filter lists the same twelve actions that onReceive branches on, so a new action must be
     * added in both places.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(AppConstants.CHAT_VIEW_REFRESH_ACTION);
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        filter.addAction(AppConstants.RECEIVER_CONTACT_DECRY_MESSAGE);
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION2);
        filter.addAction(AppConstants.CHAT_VIEW_REPLACE_ACTION);
        filter.addAction(AppConstants.RECEIVER_CHAT_PAGE_DIALOG_ACTION);
        filter.addAction(AppConstants.RECEIVER_CANCEL_CHAT_SKILL_BLOCK);
        filter.addAction(AppConstants.RECEIVER_CHECK_CHAT_SKILL_BLOCK);
        filter.addAction("com.mitera.bradelia.ACTION_DELETE_CONTACT");
        filter.addAction("com.mitera.bradelia.ACTION_UPDATE_DANGEROUS_HINT_MESSAGE");
        filter.addAction(AppConstants.RECEIVER_MESSAGE_REVOCATION);
        filter.addAction(AppConstants.RECEIVER_REFRESH_TOP_EXCHANGE);

        BroadcastUtils.registerReceiver(activity, filter, receiver);
    }

    public void unregisterReceiver() {
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }
}
