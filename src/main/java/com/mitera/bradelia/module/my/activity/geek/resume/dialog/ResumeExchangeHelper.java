/*
 * Lets the user send one attached resume to a contact. submitChangeTips looks up the contact, logs
 * a click event and requests the resume list. When the list arrives, showPreSendDialog opens a
 * bottom dialog with the first resume preselected. Tapping a row moves the selection and redraws
 * the rows. Confirm logs a done event and sends ExchangeAuthRequest with type "4", the friend id
 * and the selected resume id. On success the stored contact's resumeAuthStatus becomes 2 and a
 * refresh broadcast is sent, and the dialog closes in onComplete. The resumeId field is the state
 * shared between the dialog and the request. Set the friend id and job source before calling
 * submitChangeTips.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import net.bradelia.api.ExchangeAuthRequest;
import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

public class ResumeExchangeHelper {

    private WeakReference<Activity> activityRef;
    private BottomViewDialog dialog;
    /**
     * Set to the first list entry's id when the dialog opens and changed by row taps. Confirm
     * sends it, and it stays 0 until a dialog has opened.
     */
    private long resumeId;
    private String friendId;
    private int jobSource;
    /**
     * Logged as "1" when true and "2" when false in both tips events.
     */
    private boolean initiatedByFriend;

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setJobSource(int jobSource) {
        this.jobSource = jobSource;
    }

    public ResumeExchangeHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setInitiatedByFriend(boolean initiatedByFriend) {
        this.initiatedByFriend = initiatedByFriend;
    }

    public void submitChangeTips() {
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobSource);
        // With no matching contact, nothing is logged, no list is requested and no dialog appears.
        if (contactBean == null) {
            return;
        }
        AnalyticsTracker.create()
                .setAction("change-tips-click")
                .put("", "" + friendId)
                .put("", contactBean.jobId + "")
                .put("", "1")
                .put("",
                        initiatedByFriend ? "1" : "2"
                )
                .send();
        requestResumeList();
    }

    private void showPreSendDialog(List<ServerResumeBean> list) {
        // A null or empty list produces a toast instead of a dialog.
        if (LList.isEmpty(list)) {
            ToastUtils.showText("该附件已删除");
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_pre_send_resume_dialog, null);
        MTextView mSure = (MTextView) contentView.findViewById(R.id.mSure);
        mSure.setOnClickListener(v -> onConfirmClick(v));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> onDialogCancel(v));

        LinearLayout mContainer = (LinearLayout) contentView.findViewById(R.id.mContainer);
        // Logs the raw list count, null entries included, before any row is built.
        AnalyticsTracker.create().setAction("resume-send-lead").put("", "" + LList.getCount(list)).send();

        // Only the first element is checked. If it is null the method returns after the event,
        // without a dialog or a selection.
        ServerResumeBean resumeBean = LList.getElement(list, 0);
        if (resumeBean == null) {
            return;
        }
        this.resumeId = resumeBean.resumeId;

        // Must run after resumeId is set, because each row's check icon is drawn by comparing
        // against it.
        fillResumeList(activity, mContainer, list);

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void onDialogCancel(View view) {
        dismissDialog();
    }

    private void onConfirmClick(View view) {
        exchangeResume(resumeId);
    }

    private void fillResumeList(Activity activity, LinearLayout mContainer, List<ServerResumeBean> list) {
        // Cleared first because this method runs again on every selection. Without the clear, rows
        // would be appended twice.
        mContainer.removeAllViews();
        for (ServerResumeBean resume : list) {
            if (resume == null) {
                continue;
            }
            View item = LayoutInflater.from(activity).inflate(R.layout.view_setting_pre_send_resume_item, null);
            MTextView mSamples = (MTextView) item.findViewById(R.id.mSamples);
            MTextView mResumeInfo = (MTextView) item.findViewById(R.id.mResumeInfo);
            MTextView mResumeName = (MTextView) item.findViewById(R.id.mResumeName);
            ImageView mChecked = (ImageView) item.findViewById(R.id.mChecked);

            // The lambda captures this row's resume together with the whole list, so a tap can
            // rebuild every row with the new selection.
            item.setOnClickListener(view -> onResumeItemSelected(resume, activity, mContainer, list, view));

            // With resumeId 7 and rows whose ids are 7 and 9, only the row with id 7 gets the
            // checked icon.
            mChecked.setImageResource(resumeId == resume.resumeId ? R.mipmap.ic_checked : R.mipmap.ic_greeting_unchecked);
            mResumeName.setText(StringUtils2.join("", resume.customName, resume.suffixName));
            // The mSamples view is visible only for annexType 1.
            mSamples.setVisibility(resume.annexType == 1 ? View.VISIBLE : View.GONE);
            // Size description and upload time are joined with no separator.
            mResumeInfo.setText(resume.resumeSizeDesc + resume.uploadTime);
            mContainer.addView(item);
        }
    }

    private void onResumeItemSelected(ServerResumeBean resume, Activity activity, LinearLayout mContainer, List list, View view) {
        // Redrawing the full list is what moves the checked icon off the previously selected row.
        resumeId = resume.resumeId;
        fillResumeList(activity, mContainer, list);
    }

    private void requestResumeList() {
        ResumeListRequest listRequest = new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onSuccess(RequestExtras<ResumeListResponse> data) {
                // The response is dropped when the screen has gone, so no dialog is built on a
                // dead Activity.
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A null or empty list is handled by showPreSendDialog, which shows the
                // deleted-attachment toast.
                List<ServerResumeBean> list = data.value.resumeList;
                showPreSendDialog(list);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        listRequest.entrance = 1;
        HttpLauncher.execute(listRequest);
    }

    /**
     * The parameter is the resumeId field's value at confirm time.
     */
    private void exchangeResume(long resumeId) {
        ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobSource);
        if (contactBean != null) {
            // The done event is logged before the id check, so it is recorded even when no request
            // is sent.
            AnalyticsTracker.create()
                    .setAction("change-tips-done")
                    .put("", contactBean.friendId + "")
                    .put("", contactBean.jobId + "")
                    .put("", String.valueOf(1))
                    .put("", String.valueOf(
                            initiatedByFriend ? 1 : 2
                    ))
                    .put("", String.valueOf(1))
                    .send();
        }

        // A resume id of zero or less sends nothing and leaves the dialog open.
        if (resumeId <= 0) {
            ToastUtils.showText("");
            return;
        }
        ExchangeAuthRequest authRequest = new ExchangeAuthRequest(new ApiRequestCallback<SuccessBooleanResponse>() {

            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> data) {
                // The contact is saved before the activity check, so the local status changes even
                // if the screen has closed. Only the broadcast is skipped then.
                ContactBean contactBean = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), jobSource);
                if (contactBean != null) {
                    contactBean.resumeAuthStatus = 2;
                    ContactManager.getInstance().saveContact(contactBean);
                }

                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Receivers get the friend id as a long extra to refresh that contact's exchange
                // state.
                Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_TOP_EXCHANGE);
                intent.putExtra(AppConstants.DATA_LONG, LText.getLong(friendId));
                BroadcastUtils.sendBroadcast(activityRef.get(), intent);
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The resume exchange always uses type "4", and the resume id travels as a string.
        authRequest.authType = "4";
        authRequest.friendId = friendId;
        authRequest.resumeId = String.valueOf(resumeId);
        HttpLauncher.execute(authRequest);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
