/*
 * Updates a user's graduate value and work date with a GeekUpdateBaseInfoRequest, showing a
 * ProgressDialog built in the constructor for the given activity. handleInChildThread writes the
 * new graduate value into the stored login user and saves it. onComplete closes the dialog and
 * sends the RECEIVER_GEEK_CHANGE_JOB_INTENT broadcast, separately from onSuccess, which notifies
 * the listener.
 */
package com.mitera.bradelia.module.my.activity.geek.jobstatus;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public class GraduateUpdater {

    private Activity activity;
    private ProgressDialog progressDialog;

    public GraduateUpdater(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
    }

    /**
     * 更新求职状态
     */
    public void updateGraduate(final int graduate, final long workDate, final JobStatusHelper.OnChangeJobIntentSuccessListener listener) {
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void handleInChildThread(RequestExtras<UserUpdateBaseInfoResponse> requestExtras) {
                // The base handling runs first. Only the graduate field changes, and the whole
                // login user is saved back even when geekInfo is null. Nothing is stored when
                // getLoginUser returns null.
                super.handleInChildThread(requestExtras);
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null) {
                    GeekInfoBean geekInfo = userBean.geekInfo;
                    if (geekInfo != null) {
                        geekInfo.graduate = graduate;
                    }
                    UserManager.saveLoginUser(userBean);
                }
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> requestExtras) {
                if (listener != null) {
                    listener.onChangeJobIntentSuccessListener();
                }
            }

            @Override
            public void onComplete() {
                dismissProgress();
                Intent intent = new Intent(AppConstants.RECEIVER_GEEK_CHANGE_JOB_INTENT);
                BroadcastUtils.sendBroadcast(activity, intent);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        // Both values are sent as decimal strings; for example, graduate 2 is sent as "2". The map
        // is filled after the request is constructed, so extra_map must already exist on the
        // request.
        request.extra_map.put("freshGraduate", String.valueOf(graduate));
        request.extra_map.put("workDate8", String.valueOf(workDate));
        HttpLauncher.execute(request);
    }

    private void dismissProgress() {
        // Dialog calls are skipped when the activity is null or finishing, so a closed screen
        // never gets a dialog shown or dismissed on it.
        if (activity != null && (!activity.isFinishing())) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (activity != null && (!activity.isFinishing())) {
            progressDialog.show("切换求职状态中");
        }
    }
}
