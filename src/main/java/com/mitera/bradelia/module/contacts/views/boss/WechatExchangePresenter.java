/*
 * Gets a contact's WeChat number through the exchange flow, making sure the user's own number is
 * saved first. requestWechat notifies onWechatReady straight away when the contact's number is
 * already known. Otherwise it may first prompt for and upload the user's own number, then run the
 * limit check with code "2" through ExchangeRequestManager. A limited result sends the user back
 * through number entry and restarts the check. A success stamps exchangeWxNumberTime and calls
 * onWechatSaved.
 */
package com.mitera.bradelia.module.contacts.views.boss;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.WechatNumberDialog;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.SearchSwitchFragment;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.lang.ref.WeakReference;

import net.bradelia.api.ResultStringResponse;
import net.bradelia.api.UpdateWeixinRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleCallback;

public class WechatExchangePresenter {

    private ContactBean contact;

    private WeakReference<Activity> activityRef;
    /**
     * saveWechatNumber shows this progress dialog and the upload's onComplete dismisses it; each
     * save replaces the previous one.
     */
    private ProgressDialog progressDialog;

    public WechatExchangePresenter(Activity activity, ContactBean contact) {
        this.activityRef = new WeakReference<>(activity);
        this.contact = contact;
    }

    private WechatListener listener;

    public void setListener(WechatListener listener) {
        this.listener = listener;
    }

    public void requestWechat() {
        final Activity activity = activityRef.get();
        if (activity == null || contact == null) {
            return;
        }

        // The event is logged with the contact's friendId before any branching, so every call that
        // passes the guard is counted, even when the number is already known.
        AnalyticsTracker.create().setAction("chat-weixin").put("p", String.valueOf(contact.friendId)).save();
        if (LText.empty(contact.friendWxNumber)) {
            if (!hasWechatNumber()) {
                // The exchange dialog follows only a successful save; if the upload fails, the
                // flow stops after the error toast.
                inputWechatNumber(new SimpleCallback<ResultStringResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<ResultStringResponse> extras) {
                        showExchangeDialog(activity);
                    }
                });
            } else {
                showExchangeDialog(activity);
            }
        } else {
            if (listener != null) listener.onWechatReady();
        }
    }

    private void showExchangeDialog(final Activity activity) {
        // Each call, including the restart from onLimited, builds its own manager and callback.
        final ExchangeRequestManager manager = new ExchangeRequestManager(activity);

        manager.setCallback(new ExchangeRequestManager.ExchangeCallback() {
            @Override
            public void onAvailable() {
                new DialogUtils.DialogBuilder(activity)
                        .setDoubleButton()
                        .setTitle(R.string.warm_prompt)
                        .setDesc(R.string.string_chat_exchange_wechat_dialog_desc)
                        .setNegativeAction(R.string.string_cancel)
                        .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onConfirmExchange(manager, v);
                            }
                        })
                        .build().show();
            }

            @Override
            public void onSucceeded() {
                // Only boss users tag the contact with the WX search text; the timestamp and
                // listener update apply to every role.
                if (UserManager.isBoss()) {
                    SearchSwitchFragment.addOperateTag(contact, SearchSwitchFragment.F2SearchText.WX.text);
                }
                if (contact != null) contact.exchangeWxNumberTime = System.currentTimeMillis();
                if (listener != null) listener.onWechatSaved();
            }

            @Override
            public void onLimited() {
                // When limited, the user re-enters a number and, after a successful save, the
                // whole check runs again; this can repeat for as long as the limit result comes
                // back.
                inputWechatNumber(new SimpleCallback<ResultStringResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<ResultStringResponse> extras) {
                        showExchangeDialog(activity);
                    }
                });
            }

            private void onConfirmExchange(ExchangeRequestManager manager, View view) {
                // Same request method as the resume flows, with code "2" and an empty resume id.
                manager.requestResumeExchange(contact.securityId, "2", "");
            }
        });

        manager.checkExchangeLimit(contact.securityId, "2");
    }

    /**
     * Public so callers can prompt for a number with their own callback; it returns without a
     * dialog if the activity is gone or there is no contact.
     */
    public void inputWechatNumber(final ApiRequestCallback<ResultStringResponse> callback) {
        final Activity activity = activityRef.get();
        if (activity == null || contact == null) {
            return;
        }

        WechatNumberDialog dialog = new WechatNumberDialog(activity,
                wechat -> saveWechatNumber(activity, callback, wechat));
        dialog.show();
    }

    private void saveWechatNumber(Activity activity, ApiRequestCallback callback, final String wechat) {
        // Empty input sends no request and never calls the callback, so the caller's flow simply
        // stops.
        if (!LText.empty(wechat)) {
            if (LText.empty(wechat)) {
                T.ss("微信号设置失败");
                return;
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.show("信息保存中，请稍候");
            updateWechat(wechat, callback);
        }
    }

    private void updateWechat(final String wechat, final ApiRequestCallback<ResultStringResponse> callback) {
        UpdateWeixinRequest request = new UpdateWeixinRequest(new ApiRequestCallback<ResultStringResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<ResultStringResponse> extras) {
                super.handleInChildThread(extras);

                UserBean user = UserManager.getLoginUser();
                if (user != null) {
                    if (UserManager.getUserRole() == ROLE.GEEK) {
                        if (user.geekInfo == null) user.geekInfo = new GeekInfoBean();
                        user.geekInfo.weixin = wechat;
                    } else {
                        if (user.bossInfo == null) user.bossInfo = new BossInfoBean();
                        user.bossInfo.weixin = wechat;
                    }
                    UserManager.saveLoginUser(user);
                }
            }

            @Override
            public void onSuccess(RequestExtras<ResultStringResponse> extras) {
                if (callback != null) {
                    callback.onSuccess(extras);
                }
            }

            @Override
            public void onComplete() {
                // onComplete runs whatever the outcome, so the progress dialog closes after both
                // success and failure.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // The failure goes to the caller first and is then shown to the user as a toast
                // with the error reason.
                if (callback != null) {
                    callback.onFailed(error);
                }
                T.ss(error.getErrorReason());
            }
        });

        // The number is set on the request after construction and before execution.
        request.weixin = wechat;
        HttpLauncher.execute(request);
    }

    private boolean hasWechatNumber() {
        // Looks at the user's own number, not the contact's; requestWechat uses it to decide
        // whether to prompt before the exchange.
        String wechat = UserManager.getWeixin();
        return !LText.empty(wechat);
    }

    /**
     * onWechatReady fires when the contact's number is already on record; onWechatSaved fires
     * after an exchange request succeeds.
     */
    public interface WechatListener {
        void onWechatReady();

        void onWechatSaved();
    }
}
