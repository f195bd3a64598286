/*
 * Offers the user a bottom-sheet dialog to pre-authorize sending their phone number or WeChat ID
 * to one contact, then posts that choice to the server. Callers set friendId, jobIntent, messageId
 * and the flags before calling startExchange, because every step reads those fields. startExchange
 * picks a path by user role and authType, where "3" leads to the phone flow and "5" to the WeChat
 * flow. Each path looks the contact up in ContactManager by friendId, role and jobIntent, records
 * a click event and ends in showExchangeDialog. Confirming there sends ExchangeAuthRequest, whose
 * success updates the cached contact and broadcasts a refresh for that friend.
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
import com.mitera.bradelia.module.contacts.views.boss.ExchangeRequestManager;
import com.mitera.bradelia.module.contacts.views.boss.WechatExchangePresenter;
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

import net.bradelia.api.ExchangeAuthRequest;
import net.bradelia.api.ResultStringResponse;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleCallback;

public class ExchangeAuthHelper {
    /**
     * Held weakly so a pending request or presenter callback does not keep the screen alive;
     * isActivityGone reads it before most UI work.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Kept as a string for the request and parsed with LText.getLong for each ContactManager
     * lookup.
     */
    private String friendId;
    private String messageId;
    /**
     * Third key of every findContact call here, so a wrong value makes the lookups miss the
     * contact.
     */
    private int jobIntent;
    /**
     * Kept so both the cancel button and the request's onComplete can close the most recently
     * shown dialog.
     */
    private BottomViewDialog dialog;
    /**
     * The one-argument constructor leaves the phone flow "3"; only "3" and "5" get specific
     * handling elsewhere.
     */
    private String authType = "3";
    /**
     * These only feed the tracking status, and urgentFlag takes precedence over quickFlag when
     * both are set.
     */
    private boolean urgentFlag, quickFlag;

    public ExchangeAuthHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public ExchangeAuthHelper(Activity activity, String authType) {
        activityRef = new WeakReference<>(activity);
        this.authType = authType;
    }

    public void setUrgentFlag(boolean urgentFlag) {
        this.urgentFlag = urgentFlag;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setJobIntent(int jobIntent) {
        this.jobIntent = jobIntent;
    }

    /**
     * True when the reference is cleared or the activity is finishing, so callers skip UI work on
     * a dead screen.
     */
    private boolean isActivityGone() {
        if (activityRef == null) return true;
        Activity activity = activityRef.get();
        if (activity == null) return true;
        return activity.isFinishing();
    }


    public void setQuickFlag(boolean quickFlag) {
        this.quickFlag = quickFlag;
    }

    /**
     * Phone path for a boss: no limit check, and the dialog opens even when the lookup returns
     * null, since trackExchangeTipsClick ignores a null bean.
     */
    private void requestPhoneExchange() {
        if (isActivityGone()) return;
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobIntent);
        Activity activity = activityRef.get();
        if (activity == null) return;
        trackExchangeTipsClick(contactBean);
        showExchangeDialog();
    }

    private void requestWxExchange() {
        if (isActivityGone()) return;
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobIntent);
        Activity activity = activityRef.get();
        // A missing contact ends the flow here, because its securityId is needed for the limit
        // check below.
        if (activity == null || contactBean == null) return;
        trackExchangeTipsClick(contactBean);
        // With no stored WeChat ID, the user is asked to enter one first; the success callback
        // reruns this method, which then finds the ID and goes on to the limit check.
        if ("5".equals(authType) && TextUtils.isEmpty(getWxNumber())) {
            new WechatExchangePresenter(activityRef.get(), contactBean).inputWechatNumber(new SimpleCallback<ResultStringResponse>() {
                @Override
                public void onSuccess(RequestExtras<ResultStringResponse> extras) {
                    requestWxExchange();
                }
            });
        } else {
            // The dialog opens only from onAvailable; onSucceeded does nothing in this flow.
            ExchangeRequestManager manager = new ExchangeRequestManager(activity);
            manager.setCallback(new ExchangeRequestManager.ExchangeCallback() {
                @Override
                public void onAvailable() {
                    showExchangeDialog();
                }

                @Override
                public void onSucceeded() {

                }
            });
            manager.checkExchangeLimit(contactBean.securityId, "2");
        }

    }

    //不需要检查交换记录
    private void requestExchangeWithCheck() {
        if (isActivityGone()) return;
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobIntent);
        if (contactBean == null) return;

        trackExchangeTipsClick(contactBean);
        // Same WeChat-ID prompt and rerun as requestWxExchange, but once the contact exists and
        // any needed ID is stored, the dialog opens directly.
        if ("5".equals(authType) && TextUtils.isEmpty(getWxNumber())) {
            new WechatExchangePresenter(activityRef.get(), contactBean).inputWechatNumber(new SimpleCallback<ResultStringResponse>() {
                @Override
                public void onSuccess(RequestExtras<ResultStringResponse> extras) {
                    requestExchangeWithCheck();
                }
            });
        } else {
            showExchangeDialog();
        }

    }

    /**
     * Boss users branch on authType, and any value other than "5" or "3" does nothing; geek users
     * take requestExchangeWithCheck for every authType; other roles get nothing.
     */
    public void startExchange() {
        if (UserManager.isBoss()) {
            if ("5".equals(authType)) {
                requestWxExchange();
            } else if ("3".equals(authType)) {
                requestPhoneExchange();
            }
        } else if (UserManager.isGeek()) {
            requestExchangeWithCheck();
        }
    }

    /**
     * One layout serves both flows: "3" shows the phone icon, role-specific texts and the masked
     * login phone; "5" hides the exchange tip row and shows the WeChat icon and stored WeChat ID.
     * Any other authType keeps the layout's defaults.
     */
    private void showExchangeDialog() {
        View contentView = LayoutInflater.from(activityRef.get()).inflate(R.layout.view_pre_send_phone_or_wx_dialog, null);
        MTextView tvTitle = contentView.findViewById(R.id.tv_title);
        MTextView tvTitleDes = contentView.findViewById(R.id.tv_title_des);
        ImageView imgIcon = contentView.findViewById(R.id.img_icon);
        MTextView mSure = contentView.findViewById(R.id.mSure);
        MTextView tvPhone = contentView.findViewById(R.id.mPhone);
        View exchangetip = contentView.findViewById(R.id.ll_exchange_tip);
        if (TextUtils.equals(authType, "3")) {
            imgIcon.setImageResource(R.mipmap.ic_pre_exchange_phome);
            if (UserManager.isBoss()) {
                tvTitle.setText("可设定在求职者请求电话时直接发送");
                tvTitleDes.setText("你可提前向求职者表明愿意交换电话，在对方发起请求时，即可立即通过电话联系你");
            } else {
                tvTitle.setText("自动发送电话");
                tvTitleDes.setText("您可提前向Boss表明愿意交换联系电话，在对方发起请求时可立即获取！");
            }
            tvPhone.setText(getMaskedPhone());
        } else if (TextUtils.equals(authType, "5")) {
            exchangetip.setVisibility(View.GONE);
            imgIcon.setImageResource(R.mipmap.ic_pre_exchange_wx);
            if (UserManager.isBoss()) {
                tvTitle.setText("可设定求职者在请求微信时直接发送");
                tvTitleDes.setText("你可提前向求职者表明愿意交换微信，在对方发起请求时，即可立即通过微信联系你");
            } else {
                tvTitle.setText("可设定Boss在请求微信时直接发送");
                tvTitleDes.setText("你可提前向Boss表明愿意交换微信，在对方发起请求时，即可立即通过微信联系你");
            }
            tvPhone.setText(getWxNumber());
        }


        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        mSure.setOnClickListener(this::onConfirmClick);

        // Each call builds a new dialog and overwrites the field, so dismissDialog reaches only
        // the latest one.
        dialog = new BottomViewDialog(activityRef.get(), R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onConfirmClick(View view) {
        sendExchangeAuth();
    }

    /**
     * The contact is looked up now for tracking and again in onSuccess, so the bean saved there
     * reflects the cache at response time.
     */
    private void sendExchangeAuth() {
        ContactBean bean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobIntent);
        trackExchangeTipsDone(bean);
        ExchangeAuthRequest request = new ExchangeAuthRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> requestExtras) {
                // Sets the phone or WeChat auth status to 2 and saves it, so later ContactManager
                // lookups return the updated status.
                ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobIntent);
                if (contactBean != null) {
                    if (TextUtils.equals(authType, "3")) {
                        contactBean.setPhoneAuthStatus(2);
                        ContactManager.getInstance().saveContact(contactBean);
                    } else if (TextUtils.equals(authType, "5")) {
                        contactBean.setWeiXinAuthStatus(2);
                        ContactManager.getInstance().saveContact(contactBean);
                    }
                }

                // The cache update above runs even if the screen has closed; only the broadcast
                // needs a live activity.
                if (isActivityGone()) return;
                // Receivers of this action get the friend's id as a long under DATA_LONG.
                Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_TOP_EXCHANGE);
                intent.putExtra(AppConstants.DATA_LONG, LText.getLong(friendId));
                BroadcastUtils.sendBroadcast(activityRef.get(), intent);
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure only shows the server's reason text.
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
        request.authType = authType;
        request.friendId = friendId;
        request.mid = messageId;
        HttpLauncher.execute(request);
    }

    /**
     * Type is 2 for authType "3" and 3 for anything else; status is 3 if urgentFlag, else 1 if
     * quickFlag, else 2. Example: authType "5" with both flags set gives type 3, status 3.
     */
    private void trackExchangeTipsClick(ContactBean bean) {
        if (bean != null) {
            int type = TextUtils.equals(this.authType, "3") ? 2 : 3; //2是手机，3是微信
            int status = 2;//1是快速，2是正常，3是紧急
            if (urgentFlag) {
                status = 3;
            } else if (quickFlag) {
                status = 1;
            }
            AnalyticsTracker.create().setAction("change-tips-click")
                    .put("", this.friendId)
                    .putLong("", bean.jobId)
                    .putInt("", type)
                    .putInt("", status)
                    .putLong("", bean.jobIntentId)
                    .send();
        }

    }

    /**
     * Same type and status rules as trackExchangeTipsClick, but it uses the contact's friendId and
     * sends a constant 1 in place of jobIntentId.
     */
    private void trackExchangeTipsDone(ContactBean bean) {
        if (bean != null) {
            int type = TextUtils.equals(this.authType, "3") ? 2 : 3; //2是手机，3是微信
            int status = 2;//1是快速，2是正常，3是紧急
            if (urgentFlag) {
                status = 3;
            } else if (quickFlag) {
                status = 1;
            }


            AnalyticsTracker.create().setAction("change-tips-done")
                    .putLong("", bean.friendId)
                    .putLong("", bean.jobId)
                    .putInt("", type)
                    .putInt("", status)
                    .putInt("", 1)
                    .send();
        }

    }

    /**
     * 隐藏手机号中间四位
     */
    private String getMaskedPhone() {
        // Only an 11-character phone is masked, e.g. "12345678901" becomes "123****8901"; no user,
        // a null phone or any other length gives an empty string.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.phone != null && userBean.phone.length() == 11) {
            return userBean.phone.substring(0, 3) + "****" + userBean.phone.substring(7, 11);
        }
        return "";
    }

    private String getWxNumber() {
        // An empty result here makes both WeChat entry paths prompt for an ID before the dialog.
        return UserManager.getWeixin();
    }

    private void dismissDialog() {
        // Does nothing before any dialog has been shown.
        if (dialog != null) dialog.dismiss();
    }
}
