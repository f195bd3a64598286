/*
 * Lets the user withdraw a resume exchange authorization for one contact. fetchResumeAndShow
 * requests the resume tied to the authorization by friendId and, if the response carries one,
 * shows a bottom-sheet dialog with its size and upload time. The cancel button there records an
 * analytics event and sends ExchangeAuthResetRequest with authType "4". On success the cached
 * contact's resumeAuthStatus is set to 1 and saved, and a refresh broadcast for that friend goes
 * out while the activity is alive. Callers set friendId, jobType and cancelFlag before
 * fetchResumeAndShow, since the request and later lookups read those fields.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.lang.ref.WeakReference;

import net.bradelia.api.CancelAuthResumeResponse;
import net.bradelia.api.ExchangeAuthResetRequest;
import net.bradelia.api.ExchangeResumeGetRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

public class ResumeAuthCancelHelper {
    /**
     * Only changes the tracking value: "2" when set, "1" otherwise.
     */
    private boolean cancelFlag;
    private WeakReference<Activity> activityRef;
    private String friendId;
    private BottomViewDialog dialog;
    /**
     * Third key of every findContact call, so a wrong value skips tracking and the cache update
     * but not the reset request.
     */
    private int jobType;

    public void setCancelFlag(boolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public ResumeAuthCancelHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    private void showCancelDialog(ServerResumeBean resumeBean) {
        // The fetch callback can arrive after the screen closes, so the activity is checked again
        // before inflating.
        if (isActivityGone()) return;
        View contentView = LayoutInflater.from(activityRef.get()).inflate(R.layout.view_cancel_pre_send_resume_dialog, null);

        MTextView mCancelTV = (MTextView) contentView.findViewById(R.id.mCancel);
        MTextView mResumeName = (MTextView) contentView.findViewById(R.id.mResumeName);
        MTextView mResumeInfo = (MTextView) contentView.findViewById(R.id.mResumeInfo);
        MTextView mSample = (MTextView) contentView.findViewById(R.id.mSample);
        mResumeName.setText(StringUtils2.join("", new String[]{}));
        // Size and upload time are joined by two spaces, and a null field shows as the text
        // "null".
        mResumeInfo.setText(resumeBean.resumeSizeDesc + "  " + resumeBean.uploadTime + "");
        mSample.setVisibility(resumeBean.annexType == 1 ? View.VISIBLE : View.GONE);

        contentView.findViewById(R.id.mClose).setOnClickListener(this::onCloseClick);
        mCancelTV.setOnClickListener(this::onCancelAuthClick);

        dialog = new BottomViewDialog(activityRef.get(), R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onCancelAuthClick(View view) {
        cancelExchangeAuth();
    }

    private boolean isActivityGone() {
        if (activityRef == null) return true;
        Activity activity = activityRef.get();
        if (activity == null) return true;
        return activity.isFinishing();
    }

    public void fetchResumeAndShow() {
        if (isActivityGone()) return;
        ExchangeResumeGetRequest exchangeResumeGetRequest = new ExchangeResumeGetRequest(new ApiRequestCallback<CancelAuthResumeResponse>() {
            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onSuccess(RequestExtras<CancelAuthResumeResponse> requestExtras) {
                // A response without a resume opens no dialog and shows no message.
                ServerResumeBean resumeBean = requestExtras.value.resume;
                if (resumeBean != null) {
                    showCancelDialog(resumeBean);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        exchangeResumeGetRequest.friendId = friendId;
        HttpLauncher.execute(exchangeResumeGetRequest);
    }

    private void cancelExchangeAuth() {
        // Tracking needs the contact, but the reset request below is sent whether or not it is
        // found.
        ContactBean contact = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobType);
        if (contact != null) {
            AnalyticsTracker.create().setAction("change-cancel-done")
                    .put("", contact.friendId + "")
                    .put("", contact.jobId + "")
                    .put("", 1 + "")
                    .put("", cancelFlag ? "2" : "1")
                    .send();
        }

        ExchangeAuthResetRequest request = new ExchangeAuthResetRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> requestExtras) {
                ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobType);
                if (contactBean != null) {
                    contactBean.resumeAuthStatus = 1;
                    ContactManager.getInstance().saveContact(contactBean);
                }
                ToastUtils.showText("");

                // The cache update above runs even if the screen has closed; only the broadcast is
                // skipped.
                if (isActivityGone()) return;
                Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_TOP_EXCHANGE);
                intent.putExtra(AppConstants.DATA_LONG, LText.getLong(friendId));
                BroadcastUtils.sendBroadcast(activityRef.get(), intent);
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
                // Closes the dialog when the request ends, because onFailed shows nothing to the
                // user.
                dismissDialog();
            }
        });

        request.friendId = friendId;
        request.authType = "4";
        HttpLauncher.execute(request);
    }

    private void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }
}
