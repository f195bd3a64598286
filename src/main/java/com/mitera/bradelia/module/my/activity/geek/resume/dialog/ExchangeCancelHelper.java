/*
 * Shows a bottom dialog that lets the user stop the automatic sending of their phone number or
 * WeChat ID to one contact, and tells the server to reset that exchange. The caller builds the
 * helper with an Activity and an optional authType. It then sets the friend id, job source and
 * initiatedByFriend, and calls showCancelDialog last, because the contact lookups and the request
 * read those fields. showCancelDialog logs a click event and fills the dialog for the chosen type.
 * Its cancel button logs a done event and sends ExchangeAuthResetRequest. On success the helper
 * marks the stored contact's phone or WeChat status as 1, saves it and broadcasts a refresh for
 * that friend. The dialog closes in onComplete.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.lang.ref.WeakReference;

import net.bradelia.api.ExchangeAuthResetRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

public class ExchangeCancelHelper {
    private boolean initiatedByFriend;
    private BottomViewDialog dialog;
    private String friendId;
    /**
     * Picks the branch everywhere: "3" selects the phone texts, icon and status field, and "5"
     * selects the WeChat ones. Any other value leaves the dialog texts unset and changes no local
     * status, but it is still sent in the request.
     */
    String authType = "3";//交换手机号

    private int jobSource;

    public void setInitiatedByFriend(boolean initiatedByFriend) {
        this.initiatedByFriend = initiatedByFriend;
    }

    /**
     * Held weakly so that pending dialog and network callbacks do not keep a finished Activity
     * alive. isActivityGone treats a cleared reference the same as a finishing screen.
     */
    private WeakReference<Activity> activityRef;

    public ExchangeCancelHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The given type is both sent to the server and used to choose the dialog content and the
     * local status field.
     */
    public ExchangeCancelHelper(Activity activity, String authType) {
        this.activityRef = new WeakReference<>(activity);
        this.authType = authType;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setJobSource(int jobSource) {
        this.jobSource = jobSource;
    }

    /**
     * True when there is no reference, when the Activity was collected, or when it is finishing.
     * Callers return before inflating views or broadcasting.
     */
    private boolean isActivityGone() {
        if (activityRef == null) {
            return true;
        }

        Activity activity = activityRef.get();

        if (activity == null) {
            return true;
        }

        if (activity.isFinishing()) {
            return true;
        }

        return false;
    }

    private void trackCancelClick() {
        // The contact is keyed by friendId parsed as a long, the current user role and jobSource.
        // When no contact matches, no event is sent, but the dialog is still shown.
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobSource);
        if (contactBean != null) {
            // The state is 2 for type "3" and 3 for every other type, "5" included.
            int state = TextUtils.equals(authType, "3") ? 2 : 3; //交换手机号 微信号
            AnalyticsTracker.create()
                    .setAction("change-cancel-click")
                    .put("", friendId)
                    .putLong("", contactBean.jobId)
                    .putInt("", state)
                    .putInt("",
                            initiatedByFriend ? 2 : 1
                    )
                    .putLong("",
                            contactBean.jobIntentId)
                    .send();
        }
    }

    public void showCancelDialog() {
        if (isActivityGone()) {
            return;
        }

        trackCancelClick();

        // This uses activityRef.get() again, which is safe to do only because isActivityGone just
        // returned false on the same thread.
        View contentView = LayoutInflater.from(activityRef.get()).inflate(R.layout.view_cancel_pre_send_phone_or_weixin_dialog, null);
        MTextView mTitle = (MTextView) contentView.findViewById(R.id.tv_title);
        MTextView tv_title_des = (MTextView) contentView.findViewById(R.id.tv_title_des);
        ImageView img_icon = (ImageView) contentView.findViewById(R.id.img_icon);
        MTextView mCancel = (MTextView) contentView.findViewById(R.id.mCancel);
        MTextView mPhone = (MTextView) contentView.findViewById(R.id.mPhone);
        ImageView mClose = (ImageView) contentView.findViewById(R.id.mClose);
        if (TextUtils.equals(authType, "3")) {
            if (UserManager.isBoss()) {
                mTitle.setText("已设定求职者请求电话直接发送");
                tv_title_des.setText("当求职者向您发出交换电话申请时，将自动发送以下电话");
            } else {
                mTitle.setText("已设定自动发送电话");
                tv_title_des.setText("当该BOSS向你发起交换电话请求，平台将自动帮你发送以下联系方式");
            }
            img_icon.setImageResource(R.mipmap.ic_pre_exchange_phome);
            // Shows the logged-in user's phone masked by getMaskedPhone, while the WeChat branch
            // shows the stored WeChat ID unmasked.
            mPhone.setText(getMaskedPhone());

        } else if (TextUtils.equals(authType, "5")) {
            if (UserManager.isBoss()) {
                mTitle.setText("已设定求职者请求微信直接发送");
                tv_title_des.setText("当求职者向您发出交换微信申请时，将自动发送以下微信");
            } else {
                mTitle.setText("已设定Boss请求微信直接发送");
                tv_title_des.setText("当Boss向您发出交换微信申请时，将自动发送以下微信");
            }
            img_icon.setImageResource(R.mipmap.ic_pre_exchange_wx);
            mPhone.setText(getWeixinNumber());
        }
        // Closing only dismisses the dialog; no request is sent and no cancel-done event is
        // logged.
        mClose.setOnClickListener(v -> onCloseClick(v));
        mCancel.setOnClickListener(v -> onConfirmCancel(v));
        // Kept in a field so that dismissDialog, called from the request's onComplete, can close
        // this same dialog later.
        dialog = new BottomViewDialog(activityRef.get(), R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onConfirmCancel(View view) {
        requestCancelExchange();
    }

    private void requestCancelExchange() {

        // Looked up at tap time so the done event reflects the contact as it was when the user
        // confirmed.
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobSource);
        trackCancelDone(contactBean);

        ExchangeAuthResetRequest request = new ExchangeAuthResetRequest(new ApiRequestCallback<SuccessBooleanResponse>() {

            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> data) {
                // The contact is fetched again when the response arrives, and its status is saved
                // before the activity check, so the local store changes even if the screen has
                // already closed. Only the broadcast and the toast are skipped in that case.
                ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobSource);
                if (contactBean != null) {
                    if (TextUtils.equals(authType, "3")) {
                        contactBean.setPhoneAuthStatus(1);
                        ContactManager.getInstance().saveContact(contactBean);
                    } else if (TextUtils.equals(authType, "5")) {
                        contactBean.setWeiXinAuthStatus(1);
                        ContactManager.getInstance().saveContact(contactBean);
                    }
                }

                if (isActivityGone()) {
                    return;
                }

                // Receivers of this action get the friend id as a long extra, so they can refresh
                // the exchange state for that one contact.
                Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_TOP_EXCHANGE);
                intent.putExtra(AppConstants.DATA_LONG, LText.getLong(friendId));
                BroadcastUtils.sendBroadcast(activityRef.get(), intent);

                ToastUtils.showText("");
            }

            @Override
            public void onComplete() {
                // Dismisses the dialog when the request finishes. Failures additionally show the
                // server's error reason through onFailed.
                dismissDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // Both fields must be set before execute, since the request object carries them to the
        // server.
        request.friendId = friendId;
        request.authType = authType;
        HttpLauncher.execute(request);
    }

    private void trackCancelDone(ContactBean contactBean) {
        if (contactBean != null) {
            int state = TextUtils.equals(authType, "3") ? 2 : 3; //交换手机号 微信号
            AnalyticsTracker.create()
                    .setAction("change-cancel-done")
                    .put("", contactBean.friendId)
                    .putLong("", contactBean.jobId)
                    .putInt("", state)
                    .putInt("",
                            initiatedByFriend ? 2 : 1
                    )
                    .putLong("",
                            contactBean.jobIntentId)
                    .send();
        }
    }

    /**
     * Keeps the first three and the last four digits of an 11-character number, so "12345678901"
     * becomes "123****8901". For any other length, or when no user is logged in, it returns an
     * empty string.
     */
    private String getMaskedPhone() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            String phone = userBean.phone;
            if (phone.length() == 11) {
                String start = phone.substring(0, 3);
                String end = phone.substring(7, 11);
                return start + "****" + end;
            }
        }
        return "";
    }

    private String getWeixinNumber() {
        return UserManager.getWeixin();
    }

    /**
     * Guards against dismissing before showCancelDialog has created the dialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
