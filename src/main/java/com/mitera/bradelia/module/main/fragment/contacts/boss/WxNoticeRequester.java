/*
 * Reads and changes the per-friend reminder setting through two HTTP requests. confirmThenRemind
 * first fetches the account-level notify status. When it is on, the reminder is switched on at
 * once. When it is off, a WxNoticeDialog walks the user through enabling it; once the user
 * returns, the status is fetched again and the reminder is set only if it is now on.
 * toggleWxRemind turns a reminder off directly, or starts that flow to turn it on. A successful
 * change is written back to the cached ContactBean and reported to the OnSwitchListener.
 */
package com.mitera.bradelia.module.main.fragment.contacts.boss;

import android.app.Activity;
import android.content.Context;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.WxNotifyResponse;
import net.bradelia.api.WxNotifySettingRequest;
import net.bradelia.api.WxRemindSettingRequest;
import net.bradelia.api.bean.WxNotifyBean;
import net.bradelia.base.ApiRequestCallback;

public class WxNoticeRequester {
    private Context context;
    private long friendId;
    private int friendSource;
    /**
     * Sent only as the p2 field of the analytics event after a successful change.
     */
    private int entryPoint;
    private OnSwitchListener switchListener;

    public interface OnSwitchListener {
        void onSwitchListener(boolean b);
    }

    private interface WxNotifyStatusCallback {
        void onWxNoticeCallBack(boolean isOpen);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendSource(int friendSource) {
        this.friendSource = friendSource;
    }

    public void setEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
    }

    public void setSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * from is passed to WxNoticeDialog.setFriendSource, while setWxRemind keeps using this
     * object's friendSource.
     */
    public void confirmThenRemind(int from) {
        fetchWxNotifyStatus(isOpen -> onWxNotifyConfirmed(from, isOpen));
    }

    private void onWxNotifyConfirmed(int from, boolean isOpen) {
        if (isOpen) {
            setWxRemind(true);
        } else {
            WxNoticeDialog wxNoticeDialog = new WxNoticeDialog(context);
            wxNoticeDialog.setFriendId(friendId);
            wxNoticeDialog.setFriendSource(from);
            // Fires when the user comes back from the notification flow and triggers a second
            // status fetch.
            wxNoticeDialog.setListener(() -> remindAfterCheck());
            wxNoticeDialog.show();
        }
    }

    public void toggleWxRemind() {
        // Looks the contact up by friend id, current user role and source; an unknown contact
        // makes the toggle do nothing.
        ContactBean contact = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), friendSource);
        if (contact == null) return;

        if (contact.isWxRemind) {
            setWxRemind(false);
        } else {
            confirmThenRemind(8);
        }
    }

    private void remindAfterCheck() {
        fetchWxNotifyStatus(isOpen -> remindIfChecked(isOpen));
    }

    /**
     * If the status is still off after the return, nothing happens and no message is shown.
     */
    private void remindIfChecked(boolean isOpen) {
        if (isOpen) {
            setWxRemind(true);
        }
    }

    private void setWxRemind(boolean remind) {
        WxRemindSettingRequest settingRequest = new WxRemindSettingRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                ContactBean contactBean = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), friendSource);
                if (contactBean != null) {
                    // The cached contact is updated only after the server accepts, so the next
                    // toggleWxRemind sees the new state.
                    contactBean.isWxRemind = remind;
                    ContactManager.getInstance().saveContact(contactBean);
                }

                // The contact is saved even when the Activity is finishing; only the toast,
                // listener call and analytics event are skipped.
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;

                if (remind) {
                    ToastUtils.showText("对 TA 的消息提醒已开启");
                } else {
                    ToastUtils.showText("已关闭");
                }
                if (switchListener != null) {
                    switchListener.onSwitchListener(remind);
                }
                AnalyticsTracker.create()
                        .setAction("system-newguide-chat-messagenoticeopened")
                        .putLong("p", friendId)
                        .putInt("p2", entryPoint)
                        .save();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText("消息提醒开启失败");
            }
        });
        settingRequest.friendId = friendId + "";
        settingRequest.friendSource = friendSource;
        // Example: remind true sends status 1, false sends 0.
        settingRequest.status = remind ? 1 : 0;
        HttpLauncher.execute(settingRequest);
    }

    private void fetchWxNotifyStatus(WxNotifyStatusCallback callback) {
        HttpLauncher.execute(new WxNotifySettingRequest(new ApiRequestCallback<WxNotifyResponse>() {
            @Override
            public void onSuccess(RequestExtras<WxNotifyResponse> requestExtras) {
                if (callback != null) {
                    WxNotifyBean wxNotifyBean = requestExtras.value.wxNotifySetting;
                    // Only notifyStatus 1 counts as open; a missing wxNotifySetting is treated as
                    // closed.
                    callback.onWxNoticeCallBack(wxNotifyBean != null && wxNotifyBean.notifyStatus == 1);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {
                // On failure the callback is never called, so the flow stops after the toast.
                ToastUtils.showText(httpError.getErrorReason());
            }
        }));
    }
}
