/*
 * Permission-gated dialing flow for the quick-top item. After READ_PHONE_STATE is granted, a
 * pre-use request is sent and a confirmation dialog opens on success; confirming sends a use
 * request, and the telX number it returns is put into the dialer. The pre-use response is never
 * read, so every success leads to the same dialog, and no analytics are sent. securityId and
 * source from setSecurityParams go into both requests, so set them before calling
 * requestPermissionAndCall.
 */
package com.mitera.bradelia.module.block.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.QuickTopDialog;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GeekQuickTopPreUseRequest;
import net.bradelia.api.GeekQuickTopPreUseResponse;
import net.bradelia.api.GeekQuickTopUseRequest;
import net.bradelia.api.GeekQuickTopUseResponse;
import net.bradelia.base.ApiRequestCallback;

public class QuickTopCallHelper {
    private BaseActivity activity;
    private PermissionRequester permissionHelper;
    private String securityId;
    private String source;

    public QuickTopCallHelper(BaseActivity activity) {
        this.activity = activity;
        this.permissionHelper = new PermissionRequester(activity);
    }

    public void setSecurityParams(String securityId, String source) {
        this.securityId = securityId;
        this.source = source;
    }

    public void requestPermissionAndCall() {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        // neverAsk arrives here but onPermissionResult ignores it.
        permissionHelper.requestPermissions(permissions, (granted, neverAsk) -> QuickTopCallHelper.this.onPermissionResult(granted, neverAsk));
    }

    private void onPermissionResult(boolean granted, boolean neverAsk) {
        if (granted) {
            preUseQuickTop();
        } else {
            showPermissionDeniedDialog();
        }
    }

    private void preUseQuickTop() {
        GeekQuickTopPreUseRequest request = new GeekQuickTopPreUseRequest(new ApiRequestCallback<GeekQuickTopPreUseResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<GeekQuickTopPreUseResponse> response) {
                // The response body is ignored; any success opens the confirmation dialog.
                showQuickTopConfirmDialog();
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError cause) {
                // A failure only shows the server's reason, with no dialog and no retry.
                ToastUtils.showText(cause.getErrorReason());
            }
        });
        request.securityId = securityId;
        request.source = source;
        HttpLauncher.execute(request);
    }

    private void useQuickTop() {
        GeekQuickTopUseRequest request = new GeekQuickTopUseRequest(new ApiRequestCallback<GeekQuickTopUseResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<GeekQuickTopUseResponse> response) {
                GeekQuickTopUseResponse result = response.value;
                // A null response or an empty telX ends the flow once the progress dialog closes.
                if (result != null && !TextUtils.isEmpty(result.telX)) {
                    dialPhone(result.telX);
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError cause) {
                ToastUtils.showText(cause.getErrorReason());
            }
        });
        request.securityId = securityId;
        // Unlike DirectCallHelper, the use request here also carries the source string.
        request.source = source;
        HttpLauncher.execute(request);
    }

    private void showPermissionDeniedDialog() {
        (new DialogUtils.DialogBuilder(this.activity)).setDoubleButton().setTitle("无法拨打").setDesc((CharSequence) "您关闭了示例App拨打电话的权限，请开启权限后重新尝试").setNegativeAction(R.string.string_cancel).setPositiveAction("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This action opens the Settings home screen, not this app's permission page.
                activity.startActivity(new Intent("android.settings.SETTINGS"));
            }
        }).build().show();
    }


    private void showQuickTopConfirmDialog() {
        QuickTopDialog dialog = new QuickTopDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only path to useQuickTop; each tap sends a new use request.
                useQuickTop();
            }
        });
        dialog.show();
    }

    private void dialPhone(String telX) {
        Intent dialIntent = new Intent();
        // For example, telX "12345" becomes tel:12345. ACTION_DIAL prefills the dialer without
        // placing the call.
        Uri data = Uri.parse("tel:" + telX);
        dialIntent.setAction(Intent.ACTION_DIAL);
        dialIntent.addCategory(Intent.CATEGORY_DEFAULT);
        dialIntent.setData(data);
        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing dialer app throws ActivityNotFoundException; a toast then tells the user.
        try {
            activity.startActivity(dialIntent);
        } catch (Exception e) {
            ToastUtils.showText("无法打开拨号界面");
        }
    }
}
