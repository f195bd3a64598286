/*
 * Guides the user through turning on account notifications for a friend's messages. On the first
 * show for the logged-in user, a one-time banner dialog appears; every later show goes straight to
 * the confirm dialog. Confirming registers a lifecycle callback and then opens the notification
 * flow through ShareHelper; when an activity of the same class resumes, the
 * OnWxNoticeCheckListener is called so the caller can re-check the setting. In this class friendId
 * feeds only the analytics events, while friendSource goes to ShareHelper. The context must be an
 * Activity, since both the confirm builder and ShareHelper cast it.
 */
package com.mitera.bradelia.module.main.fragment.contacts.boss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.ActivityTracker;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.share.ShareHelper;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.zalsara.lbase.util.LText;
import com.lordera.notify.prefs.SpHelper;

public class WxNoticeDialog {
    private Context context;
    /**
     * Per-user key, so each uid gets its own one-time banner; it is computed once at construction
     * from the uid current at that moment.
     */
    private final String noticeFlagKey = "SP_WX_NOTICE" + UserManager.getUid();
    private long friendId;
    private int friendSource;
    /**
     * Holds only the banner dialog; dismissDialog closes it before a new one is built and when its
     * button is tapped.
     */
    private Dialog dialog;
    private OnWxNoticeCheckListener listener;
    /**
     * Kept so that a second confirm tap can unregister the earlier callback before a new one is
     * registered.
     */
    private ActivityTracker wxReturnCallback;

    public interface OnWxNoticeCheckListener {
        void onCheckOpenWxNoticeListener();
    }

    public WxNoticeDialog(Context context) {
        this.context = context;
    }

    public void setListener(OnWxNoticeCheckListener listener) {
        this.listener = listener;
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendSource(int source) {
        this.friendSource = source;
    }

    public void show() {
        if (needsNotice()) {
            // The flag is cleared before the dialog appears, so the banner is offered at most once
            // per user even if it is never tapped through.
            new SpHelper.SpEditor().putBoolean(noticeFlagKey, false).commitTo(App.getAppContext());
            showImportantDialog();
            AnalyticsTracker.create()
                    .setAction("system-newguide-chat-firstmessagenotice")
                    .put("p", friendId + "")
                    .save();
        } else {
            showOpenWxConfirm();
        }
    }

    // true until the first-time notice dialog has been shown
    public boolean needsNotice() {
        return SpHelper.getBooleanPref(App.get(), noticeFlagKey, true);
    }

    private void showImportantDialog() {
        dismissDialog();

        View view = LayoutInflater.from(context).inflate(R.layout.view_wx_notice_important, null);
        SimpleDraweeView bannerView = view.findViewById(R.id.imageView2);
        // Points Fresco at the drawable by resource id under the local resource scheme;
        // setAutoPlayAnimations starts the banner animating once it loads.
        Uri resourceUri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.message_notice_banner))
                .build();
        bannerView.setController(Fresco.newDraweeControllerBuilder().setUri(resourceUri).setAutoPlayAnimations(true).build());
        view.findViewById(R.id.MTextView6).setOnClickListener(view12 -> {
            onImportantDialogClick(view12);
        });
        dialog = new Dialog(context, R.style.common_dialog);
        // Touching outside does not close the banner; its MTextView6 button leads on to the
        // confirm dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // FLAG_DIM_BEHIND makes the 0.6 dimAmount apply to the content behind the dialog.
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    private void onImportantDialogClick(View view) {
        dismissDialog();
        showOpenWxConfirm();
    }

    private void showOpenWxConfirm() {
        // Reached directly on later shows and through the banner's button on the first one.
        AnalyticsTracker.create()
                .setAction("system-newguide-chat-weixinopen")
                .put("p", friendId + "")
                .send();
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("开启微信通知")
                .setDesc((CharSequence) "我们需要你先开启微信通知功能。开启后，我们将在微信公众号中给你发送 TA 的实时消息")
                .setDoubleButton()
                .setPositiveAction("开启微信通知", view -> onOpenWxConfirmClick(view))
                .setNegativeAction("取消")
                .build()
                .show();
    }

    private void onOpenWxConfirmClick(View view) {
        // The foreground activity, not context, is the one watched for the user's return; when
        // none is tracked, nothing is registered or opened.
        Activity currentActivity = ForegroundMonitor.getInstance().getCurrentActivity();
        if (currentActivity == null) return;
        // Registered (by the ActivityTracker constructor) before opening WeChat. It fires when an
        // activity of the same class resumes, meaning the user came back. It unregisters itself
        // after firing once, or when the starting activity is destroyed. Matching is by class
        // name, so any instance of that class triggers it.
        if (wxReturnCallback != null) {
            App.get().unregisterActivityLifecycleCallbacks(wxReturnCallback);
        }
        wxReturnCallback = new ActivityTracker(App.get()) {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // Identity comparison against the captured activity, so only that instance's
                // destruction drops the callback.
                if (activity == currentActivity) {
                    App.get().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                if (LText.equal(currentActivity.getClass().getName(), activity.getClass().getName())) {
                    App.get().unregisterActivityLifecycleCallbacks(this);
                    if (listener != null) {
                        listener.onCheckOpenWxNoticeListener();
                    }
                }
            }
        };
        AnalyticsTracker.create()
                .setAction("action-chat-pop-clickweixinopen")
                .putLong("p", friendId)
                .save();
        // Opens the notification flow only after the callback is registered, so the return to the
        // app is caught.
        ShareHelper.openWechatNotification((Activity) context, friendSource);
    }
}
