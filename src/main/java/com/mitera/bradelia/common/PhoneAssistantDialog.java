/*
 * Leads a user through a chain of dialogs to turn on the phone exchange assistant for one job,
 * reporting each step to analytics. showTrialDialog leads to showConfirmDialog. The confirm button
 * there calls the callback and then requestEnable, and a successful request shows a result dialog
 * and calls onEnableSuccess. Scene and job id feed both analytics and the request. setScene and
 * setJobId must be called before setCallback, which copies their current values into a
 * ForwardingCallback.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChangePhoneSwitchRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/*
电话交换助手开通引导弹窗
 */
public class PhoneAssistantDialog {
    Activity activity;
    /**
     * Analytics scene sent as parameter "p"; the enable request does not use it.
     */
    int scene;
    Callback callback;
    long jobId;
    /**
     * When false, the confirm and success dialogs pass 0 instead of an icon resource.
     */
    boolean hasIcon = true;

    public PhoneAssistantDialog(Activity activity, boolean hasIcon) {
        this.activity = activity;
        this.hasIcon = hasIcon;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setCallback(Callback callback) {
        // The wrapper freezes scene and jobId now, so later setScene or setJobId calls change the
        // dialog's own events but not the ones sent from callback events.
        this.callback = new ForwardingCallback(callback, scene, jobId);
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void showTrialDialog() {
        //用于对话框提示语的显示
        Uri uri = StringUtils2.getResourceUri(R.mipmap.ic_phone_exchange_dialog_tip);
        DialogUtils.ImageParams imageParams = new DialogUtils.ImageParams(1, uri, 0.5f);
        new DialogUtils.DialogBuilder(activity)
                .setImageParams(imageParams)
                .setTitle("获得电话交换助手体验名额")
                .setDesc("开启电话交换助手，招聘效率提升100%")
                .setPositiveAction("立即体验", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // p3 records the button pressed: 1 for try now, 2 for give up. Only the
                        // positive button moves on to the confirm dialog.
                        AnalyticsTracker.obtain().action("action-chat-phoneassistantpopup-popupclick").param("p2", jobId)
                                .param("p3", 1).send();
                        showConfirmDialog();
                    }
                })
                .setNegativeAction("遗憾放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.obtain().action("action-chat-phoneassistantpopup-popupclick").param("p2", jobId)
                                .param("p3", 2).send();
                    }
                })
                .setDoubleButton().build().show();
    }

    public void showConfirmDialog() {
        new DialogUtils.DialogBuilder(activity)
                .setTitle("电话交换助手").setTitleIcon(hasIcon ? R.mipmap.ic_position_limit : 0)
                .setDesc("开启后，你主动沟通的牛人将可以通过账号绑定手机号（" + getMaskedPhone() + "）直接联系你，招聘效果更棒哦～")
                .setPositiveAction("确定开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onConfirm runs before the request is sent, so it fires even if enabling
                        // later fails.
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        requestEnable();
                    }
                }).setNegativeAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        })
                .setDoubleButton().build().show();
        // The exposure event is logged once per call, right after the dialog is shown.
        AnalyticsTracker.obtain().action("system-newguide-phoneassistant-reconfirmpopup").param("p", scene).param("p2", jobId).send();
    }

    /**
     * Masks an 11-character phone by keeping the first three and last four characters, so
     * "13812345678" becomes "138****5678". Other lengths come back unmasked, and with no logged-in
     * user the result is empty.
     */
    private String getMaskedPhone() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            String phone = userBean.phone;
            if (!LText.empty(phone) && phone.length() == 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }
            return phone;
        }
        return "";
    }

    /**
     * Asks the server to switch the assistant on for jobId; if setJobId was never called, "0" is
     * sent. Only success reaches the callback, while failure just hands over the error reason.
     */
    public void requestEnable() {
        net.bradelia.api.ChangePhoneSwitchRequest request = new net.bradelia.api.ChangePhoneSwitchRequest(new net.bradelia.base.ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                new DialogUtils.DialogBuilder(activity).setTitle("开启成功")
                        .setDesc("太打扰怎么办？可以在【职位管理】里面编辑职位进行关闭哦 ~")
                        .setSingleButton().setTitleIcon(hasIcon ? R.mipmap.ic_position_limit : 0).setSingleButtonText("知道啦").build().show();
                if (callback != null) {
                    callback.onEnableSuccess();
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.jobId = String.valueOf(jobId);
        request.switchStatus = 1;
        request.execute();
    }

    /**
     * Needs no instance: it broadcasts the chat bean under the guide action so that receivers
     * registered for that action get it.
     */
    public static void sendChatIntent(ChatBean chatBean) {
        //以广播形式发出聊天消息
        Intent intent = new Intent(AppConstants.PHONE_EXCHANGE_DIALOG_GUIDE);
        intent.putExtra(AppConstants.DATA_ENTITY, chatBean);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Empty default methods let callers override only the events they need.
     */
    public static class Callback {
        public void onConfirm() {

        }

        public void onCancel() {

        }

        public void onEnableSuccess() {

        }
    }

    /**
     * Logs the reconfirm-click event, with p3 of 1 for confirm and 2 for cancel, then forwards to
     * the caller's callback. A null delegate only skips the forwarding.
     */
    public class ForwardingCallback extends Callback {
        Callback delegate;
        int scene;
        long jobId;

        public ForwardingCallback(Callback callback, int scene, long jobId) {
            this.delegate = callback;
            this.scene = scene;
            this.jobId = jobId;
        }


        @Override
        public void onConfirm() {
            AnalyticsTracker.obtain().action("system-newguide-phoneassistant-reconfirmclick").param("p", scene).param("p2", jobId)
                    .param("p3", 1).send();
            if (delegate != null) {
                delegate.onConfirm();
            }
        }

        @Override
        public void onCancel() {
            AnalyticsTracker.obtain().action("system-newguide-phoneassistant-reconfirmclick").param("p", scene).param("p2", jobId)
                    .param("p3", 2).send();
            if (delegate != null) {
                delegate.onCancel();
            }
        }

        @Override
        public void onEnableSuccess() {
            if (delegate != null) {
                delegate.onEnableSuccess();
            }
        }
    }
}
