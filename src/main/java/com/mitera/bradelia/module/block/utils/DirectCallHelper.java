/*
 * Runs the checks before a direct phone call and then opens the dialer. requestPermissionAndCall
 * asks for READ_PHONE_STATE. When it is granted, preUseDirectCall asks the server what the user
 * holds and branches to a gift-item dialog, a use-confirmation dialog or a routed page. Confirming
 * the use sends a use request, and the telX number it returns is handed to the dialer. securityId
 * and source from setSecurityParams are copied into each request as it is built, so set them
 * before starting the flow; the p1–p4 values only feed the analytics event sent after the
 * permission result.
 */
package com.mitera.bradelia.module.block.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.VirtualGiftDialog;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.router.PageRouter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DirectCallPreUseRequest;
import net.bradelia.api.DirectCallPreUseResponse;
import net.bradelia.api.DirectCallUseRequest;
import net.bradelia.api.DirectCallUseResponse;
import net.bradelia.api.VirtualCallGiftItemReceiveRequest;
import net.bradelia.api.VirtualCallGiftItemReceiveResponse;
import net.bradelia.api.bean.ServerVirtualCallDialogBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 拨打电话辅助类，用于处理拨打前的各种检查
 */
public class DirectCallHelper {
    
    private BaseActivity activity;
    private PermissionRequester permissionHelper;
    private String securityId;
    private String source;
    /**
     * Sent as the source of the use request. No method of this class changes it, so that request
     * always carries 1, unlike the pre-use request, which sends the string source.
     */
    private int sourceType = 1; // 默认来源类型

    //埋点参数
    private long p1Value;
    private long p2Value;
    private long p3Value;
    private long p4Value;
    
    public DirectCallHelper(BaseActivity activity) {
        this.activity = activity;
        this.permissionHelper = new PermissionRequester(activity);
    }
    
    /**
     * 设置通用参数
     */
    public void setSecurityParams(String securityId, String source) {
        this.securityId = securityId;
        this.source = source;
    }

    public void setP1Value(long p1Value) {
        this.p1Value = p1Value;
    }

    public void setP2Value(long p2Value) {
        this.p2Value = p2Value;
    }

    public void setP3Value(long p3Value) {
        this.p3Value = p3Value;
    }

    public void setP4Value(long p4Value) {
        this.p4Value = p4Value;
    }

    /**
     * 权限检查后统一处理拨打流程
     */
    public void requestPermissionAndCall() {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        // The callback also reports whether the user chose never to ask again; that flag only
        // reaches analytics.
        permissionHelper.requestPermissions(permissions, (granted, neverAsk) -> onPermissionResult(granted, neverAsk));
    }
    
    /**
     * 权限检查结果回调
     */
    private void onPermissionResult(boolean granted, boolean neverAsk) {
        if (granted) {
            preUseDirectCall();
        } else {
            showPermissionDeniedDialog();
        }
        // Sent on both outcomes, after the request or dialog has been started: p5 is 0 when
        // granted and 1 when denied, and p6 is 1 only when never-ask was chosen.
        AnalyticsTracker.create()
                .setAction("zhipin-phone-authorization-pop-up")
                .putLong("p", p1Value)
                .putLong("p2", p2Value)
                .putLong("p3", p3Value)
                .putLong("p4", p4Value)
                .putInt("p5", granted ? 0 : 1)
                .putInt("p6", neverAsk ? 1 : 0)
                .send();
    }

    
    /**
     * 显示权限拒绝对话框
     */
    private void showPermissionDeniedDialog() {
        (new DialogUtils.DialogBuilder(activity)).setDoubleButton().setTitle("无法拨打").setDesc((CharSequence) "您关闭了示例App拨打电话的权限，请开启权限后重新尝试")
                .setNegativeAction(R.string.string_cancel).setPositiveAction("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This action opens the system Settings home screen, not this app's permission
                // page, so the user must find the setting themselves.
                activity.startActivity(new Intent("android.settings.SETTINGS"));
            }
        }).build().show();
    }

    /**
     * 预使用拨打道具
     */
    public void preUseDirectCall() {
        // onStart shows the progress dialog that onComplete dismisses, so the two must stay paired
        // when callbacks are changed.
        DirectCallPreUseRequest request = new DirectCallPreUseRequest(new ApiRequestCallback<DirectCallPreUseResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<DirectCallPreUseResponse> response) {
                DirectCallPreUseResponse result = response.value;
                // A null value ends the flow with no dialog and no navigation. The branch order
                // matters: a gift offer wins even when hasItem is true, then an owned item, and
                // otherwise the virtual-call page opens for the returned itemType.
                if (result != null) {
                    if (result.giftItemInfo != null) {
                        // 显示赠送道具对话框
                        showGiftItemDialog(result);
                    } else if (result.hasItem) {
                        // 显示使用确认对话框
                        showVirtualGiftDialog(result);
                    } else {
                        // 无道具时跳转页面
                        PageRouter.openVirtualCall(activity, securityId, result.itemType, source);
                    }
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError cause) {
                // Only error code 600140 gets a blocking single-button dialog showing the server's
                // reason; every other failure shows the reason through T.ss.
                if (cause.getErrorCode() == 600140) {
                    DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
                    builder.setSingleButton().setTitle("无法拨打")
                            .setDesc((CharSequence) cause.getErrorReason()).setPositiveAction(R.string.string_confirm)
                            .build().show();
                    return;
                }
                T.ss(cause.getErrorReason());
            }
            
            // The title, text, image and positive label all come from giftItemInfo; the positive
            // button claims the gift, and cancel just closes the dialog.
            private void showGiftItemDialog(DirectCallPreUseResponse result) {
                ServerVirtualCallDialogBean dialogBean = result.giftItemInfo;
                Uri imageUri = StringUtils2.toUri(dialogBean.url);

                DialogUtils.ImageParams iParams = new DialogUtils.ImageParams(
                        1, imageUri, 0.5f);

                new DialogUtils.DialogBuilder(activity)
                        .setDoubleButton()
                        .setTitle(dialogBean.title)
                        .setDesc((CharSequence) dialogBean.desc)
                        .setImageParams(iParams)
                        .setNegativeAction(R.string.string_cancel)
                        .setPositiveAction(dialogBean.buttonText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                receiveGiftItem(result);
                            }
                        })
                        .build()
                        .show();
            }
        });
        
        // The fields are filled after the callback is attached but before execute, because the
        // request is sent with whatever values they hold at that moment.
        request.securityId = securityId;
        request.source = source;
        HttpLauncher.execute(request);
    }
    
    /**
     * 领取赠送商品
     */
    private void receiveGiftItem(DirectCallPreUseResponse result) {
        // Shows no progress dialog. On success it reuses the earlier pre-use result unchanged to
        // open the use-confirmation dialog; the result is not fetched again.
        VirtualCallGiftItemReceiveRequest request = new VirtualCallGiftItemReceiveRequest(new ApiRequestCallback<VirtualCallGiftItemReceiveResponse>() {
            @Override
            public void onSuccess(RequestExtras<VirtualCallGiftItemReceiveResponse> response) {
                // 领取成功后显示使用确认
                showVirtualGiftDialog(result);
            }
            
            @Override
            public void onFailed(HttpError cause) {
                T.ss(cause.getErrorReason());
            }
            
            @Override
            public void onComplete() {
            }
        });
        request.source = source;
        HttpLauncher.execute(request);
    }
    
    /**
     * 显示拨打道具使用确认对话框
     */
    private void showVirtualGiftDialog(DirectCallPreUseResponse result) {
        // Confirming this dialog is the only path to useDirectCall, and each tap sends a new use
        // request.
        VirtualGiftDialog giftDialog = new VirtualGiftDialog(activity, result, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useDirectCall();
            }
        });
        giftDialog.show();
    }

    /**
     * 使用拨打道具-真正开始拨打
     */
    private void useDirectCall() {
        DirectCallUseRequest request = new DirectCallUseRequest(new ApiRequestCallback<DirectCallUseResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<DirectCallUseResponse> response) {
                DirectCallUseResponse result = response.value;
                // A null response or an empty telX ends the flow silently once the progress dialog
                // closes.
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
                T.ss(cause.getErrorReason());
            }
        });
        
        request.securityId = securityId;
        // Takes the numeric sourceType, not the source string that the pre-use request sent.
        request.source = sourceType;
        HttpLauncher.execute(request);
    }

    /**
     * 拨打电话
     */
    private void dialPhone(String telX) {
        Intent dialIntent = new Intent();
        // For example, telX "12345" becomes the URI tel:12345. ACTION_DIAL only fills in the
        // dialer and the user still presses call, so no CALL_PHONE permission is involved.
        Uri data = Uri.parse("tel:" + telX);
        dialIntent.setAction(Intent.ACTION_DIAL);
        dialIntent.addCategory(Intent.CATEGORY_DEFAULT);
        dialIntent.setData(data);
        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // startActivity throws ActivityNotFoundException when no app handles dialing; the
            // catch turns that, or any other exception, into a short message.
            activity.startActivity(dialIntent);
        } catch (Exception e) {
            T.ss("无法打开拨号界面");
        }
    }

    /**
     * Activity结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a launched page returns with request code 109, RESULT_OK and non-null data, the
        // pre-use check runs again to read the new item state. This happens only if the host
        // activity forwards its onActivityResult here.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK && data != null) {
            // 返回成功后重新预使用
            preUseDirectCall();
        }
    }
}
