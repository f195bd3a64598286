/*
 * Runs two resume flows for one chat contact: sending the user's own resume and asking the contact
 * for theirs. Each flow builds an ExchangeRequestManager and attaches a callback. It then calls
 * checkExchangeLimit with the contact's securityId and a code ("3" to send, "4" to request). The
 * callback shows a confirmation dialog and, on confirm, calls requestResumeExchange with the same
 * code. On success it stamps exchangeAnnexResumeTime and tells the RefreshListener so the view can
 * redraw. The request flow also needs a receive-resume email and may detour through the email
 * setup screen before retrying.
 */
package com.mitera.bradelia.module.contacts.views.boss;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.SearchSwitchFragment;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.ActivityLifecycleAdapter;
import com.mitera.bradelia.module.my.activity.geek.resume.chooser.ResumeChooser;
import com.mitera.bradelia.module.my.activity.information.BossCreateEmailActivity;
import com.zalsara.lbase.util.LText;

import java.lang.ref.WeakReference;

public class ResumeExchangePresenter {

    private ContactBean contact;
    /**
     * The activity is held weakly, so this can return null once the activity is gone; both public
     * entry points check for that and silently do nothing.
     */
    private WeakReference<Activity> activityRef;

    public ResumeExchangePresenter(Activity activity, ContactBean contact) {
        this.activityRef = new WeakReference<>(activity);
        this.contact = contact;
    }

    public void sendResume() {
        final Activity activity = activityRef.get();
        if (activity == null || contact == null) {
            return;
        }

        // A fresh manager is made on every call, and the callback is attached before the limit
        // check starts so that the check's outcome reaches it.
        final ExchangeRequestManager manager2 = new ExchangeRequestManager(activity);
        manager2.setCallback(new ExchangeRequestManager.ExchangeCallback() {
            @Override
            public void onAvailable() {
                new DialogUtils.DialogBuilder(activity)
                        .setDoubleButton()
                        .setTitle(R.string.string_chat_send_resume_dialog_title)
                        .setDesc(R.string.string_chat_send_resume_dialog_desc)
                        .setNegativeAction(R.string.string_cancel)
                        .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onConfirmSendResume(activity, manager2, v);
                            }
                        })
                        .build().show();
            }

            @Override
            public void onBlocked() {
                // Only the send flow reacts to a blocked result, by opening the resume upload
                // screen instead of showing the confirmation dialog.
                AnnexResumeNavigator.ResumeUploadLauncher.launch(activity);
            }

            @Override
            public void onSucceeded() {
                // The timestamp is in milliseconds since the epoch and is set locally right away,
                // without waiting for a reload of the contact.
                if (contact != null) contact.exchangeAnnexResumeTime = System.currentTimeMillis();
                if (listener != null) listener.onRefreshExchangeViewListener();
            }

            private void onConfirmSendResume(final Activity context, final ExchangeRequestManager manager, View view) {
                // The resume chooser needs a BaseActivity; with any other activity the confirm tap
                // does nothing and no request is sent.
                if (context instanceof BaseActivity) {
                    ResumeChooser.chooseResumeId((BaseActivity) context, new ResumeChooser.OnResumeIdListener() {
                        @Override
                        public void onResumeIdSelected(String resumeId) {
                            // The resume picked in the chooser is sent as the third argument, so
                            // the exchange is tied to that specific resume.
                            manager.requestResumeExchange(contact.securityId, "3", resumeId);
                        }
                    });
                }
            }
        });

        // This check starts the whole flow; nothing is shown until the manager reports back
        // through the callback above.
        manager2.checkExchangeLimit(contact.securityId, "3");
    }

    public void requestGeekResume() {
        final Activity activity = activityRef.get();
        if (activity == null || contact == null) {
            return;
        }

        final ExchangeRequestManager manager = new ExchangeRequestManager(activity);
        manager.setCallback(new ExchangeRequestManager.ExchangeCallback() {
            @Override
            public void onAvailable() {
                // Without a stored receive-resume email the request is not offered; the user is
                // instead asked to fill one in first.
                if (hasReceiveResumeEmail()) {
                    new DialogUtils.DialogBuilder(activity)
                            .setDoubleButton()
                            .setTitle(R.string.warm_prompt)
                            .setDesc("确定向牛人请求简历吗？")
                            .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onConfirmRequest(manager, v);
                                }
                            })
                            .setNegativeAction(R.string.string_cancel)
                            .build().show();
                } else {
                    new DialogUtils.DialogBuilder(activity)
                            .setTitle("请填写接收简历邮箱")
                            .setDesc("牛人的附件简历将发送至您的邮箱，您可以在个人信息中修改。")
                            .setPositiveAction("去填写", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onOpenEmailSetup(activity, manager, v);
                                }
                            })
                            .setNegativeAction("取消")
                            .setDoubleButton()
                            .build().show();
                }
            }

            @Override
            public void onSucceeded() {
                SearchSwitchFragment.addOperateTag(contact, SearchSwitchFragment.F2SearchText.RESUME.text);
                if (contact != null) {
                    contact.exchangeAnnexResumeTime = System.currentTimeMillis();
                }
                if (listener != null) listener.onRefreshExchangeViewListener();
            }

            private void onConfirmRequest(ExchangeRequestManager manager, View view) {
                // No resume id applies when asking for the contact's resume, so an empty string is
                // passed.
                manager.requestResumeExchange(contact.securityId,
                        "4", "");
            }

            private void onOpenEmailSetup(final Activity context, final ExchangeRequestManager manager, View view) {
                openEmailSetup(context, manager);
            }
        });

        manager.checkExchangeLimit(contact.securityId, "4");
    }

    // Once the email setup screen closes, retry the request unless the email is still missing.
    private void openEmailSetup(final Activity context, final ExchangeRequestManager manager) {
        // The listener is registered on the application before the email screen launches, so the
        // screen's destruction cannot be missed.
        App.get().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // Destruction of any other activity is ignored. The listener removes itself on the
                // first BossCreateEmailActivity destroyed, so the retry runs at most once per
                // launch.
                if (activity instanceof BossCreateEmailActivity) {
                    App.get().unregisterActivityLifecycleCallbacks(this);
                    UserBean user = UserManager.getLoginUser();
                    // The retry is skipped only when the user and bossInfo exist but the email is
                    // still empty. If the login user or bossInfo is null, the request is still
                    // sent.
                    if (user != null && user.bossInfo != null && LText.empty(user.bossInfo.receiveResumeEmail)) {
                        return;
                    }
                    manager.requestResumeExchange(contact.securityId, "4", "");
                }
            }
        });

        BossCreateEmailActivity.launch(context);
    }

    private boolean hasReceiveResumeEmail() {
        UserBean user = UserManager.getLoginUser();
        // Returns true only for a BOSS with a non-empty email; any other role gets false and is
        // sent down the fill-in-email dialog.
        if (UserManager.getUserRole() == ROLE.BOSS && user != null && user.bossInfo != null) {
            return !LText.empty(user.bossInfo.receiveResumeEmail);
        }
        return false;
    }

    /**
     * Optional; every notification is skipped while it is null.
     */
    private RefreshListener listener;

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void onRefreshExchangeViewListener();
    }
}
