/*
 * Shows a dialog for an interview invitation and lets a broadcast from elsewhere close it. The
 * constructor registers dismissReceiver on the application, and the static sendDismissBroadcast
 * sends the action it listens for. showInviteDialog builds the dialog once, on the activity in
 * front, from the bean's invite info. Button texts must be set before that first show, while the
 * click listeners are read at click time. Clicking either button or cancelling the dialog
 * unregisters the receiver. The separate static requestRoomStatus asks the server about the room
 * and invite, and calls back on success.
 */
package com.mitera.bradelia.module.videointerview.audio_new.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.videointerview.ReceiveInviteDialog;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.bean.InviteInfoBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.utils.StringUtils2;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.InviteMediaRoomStatusRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 在线面试的Dialog弹框的帮助类
 *
 */
public class InviteDialogHelper {

    /**
     * 邀请对话框
     */
    private ReceiveInviteDialog inviteDialog;

    //左边,右边
    private View.OnClickListener leftClickListener;
    /**
     * Read only when a button is clicked, so it can be set at any time before then.
     */
    private View.OnClickListener rightClickListener;

    /**
     * Read only when the dialog is first built; setting it later has no effect.
     */
    private String leftButtonText;
    private String rightButtonText;

    private AVideoInterviewBean bean;

    public static void sendDismissBroadcast() {
        Intent intent = new Intent("AUDIO_DISMISS_RECEIVE_DIALOG_ACYION");
        // Any helper still registered dismisses its dialog when this arrives.
        BroadcastUtils.sendBroadcast(App.get(), intent);
    }

    public InviteDialogHelper(AVideoInterviewBean bean) {
        this.bean = bean;
        // The receiver stays registered until a button is clicked or the dialog is cancelled,
        // including when the dialog is never shown.
        BroadcastUtils.registerReceiver(App.get(), dismissReceiver, "AUDIO_DISMISS_RECEIVE_DIALOG_ACYION");
    }

    /**
     * 显示邀请对话框
     */
    public void showInviteDialog() {
        // Nothing is shown for a non-invite bean, a bean without invite info, or when no activity
        // is in front.
        if (!bean.isInvite()) { //非邀请不显示
            return;
        }
        //邀请信息
        final InviteInfoBean inviteInfoBean = bean.getInviteInfoBean();
        if (inviteInfoBean == null) {
            return;
        }

        //当前显示的activity
        Activity currentActivity = ForegroundMonitor.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        // The dialog is built only once and stays tied to the activity in front at the first show;
        // later shows reuse it.
        if (inviteDialog == null) {
            inviteDialog = new ReceiveInviteDialog(currentActivity);
            //头像
            inviteDialog.setAvatarUrl(inviteInfoBean.geekAvatar);
            //标题
            inviteDialog.setTitle(inviteInfoBean.inviteBossName + "邀请你参加牛人的在线面试");
            //姓名
            inviteDialog.setName(inviteInfoBean.geekName);
            //描述
            String desc = StringUtils2.format("",
                    new String[]{});
            inviteDialog.setDesc(desc);

            //左边,右边
            inviteDialog.setLeftButton(v -> onLeftClick(v), leftButtonText);
            inviteDialog.setRightButton(v -> onRightClick(v), rightButtonText);

            // Cancelling does not call either click listener; it only unregisters the receiver.
            inviteDialog.setOnCancelListener(dialogInterface -> onDialogCancel(dialogInterface));
        }

        //展示对话框
        inviteDialog.show();
    }

    //左边点击事件
    private void onLeftClick(View v) {
        // The caller's listener runs first, then the receiver is removed.
        if (leftClickListener != null) {
            leftClickListener.onClick(v);
        }
        //注销广播接收
        BroadcastUtils.unregisterReceiver(App.get(), dismissReceiver);
    }

    //右边点击事件
    private void onRightClick(View v) {
        if (rightClickListener != null) {
            rightClickListener.onClick(v);
        }
        //注销广播接收
        BroadcastUtils.unregisterReceiver(App.get(), dismissReceiver);
    }

    //对话框cancel事件
    private void onDialogCancel(DialogInterface dialogInterface) {
        //注销广播接收
        BroadcastUtils.unregisterReceiver(App.get(), dismissReceiver);
    }

    /**
     * 设置左边显示的文案
     */
    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    /**
     * 设置右边显示的文案
     */
    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    //接收关闭对话框的广播事件
    private BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again, and dismiss runs only once the dialog has been built.
            if ("AUDIO_DISMISS_RECEIVE_DIALOG_ACYION".equals(action)) {
                if (inviteDialog != null) {
                    inviteDialog.dismiss();
                }
            }
        }
    };

    /**
     * 请求房间状态，成功后通知进入房间
     */
    public static void requestRoomStatus(AVideoInterviewBean bean, RoomEnterListener listener) {
        //请求获取数据
        InviteMediaRoomStatusRequest request = new InviteMediaRoomStatusRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> extras) {
                // Any successful response triggers entry; the response body is not read.
                if (listener != null) {
                    listener.onEnterRoomListener();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the server's reason is shown and the listener is not called.
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        final InviteInfoBean inviteInfoBean = bean.getInviteInfoBean();

        request.mediaRoomId = bean.getRoomId();
        // Without invite info the invite id is sent blank.
        request.inviteId = (inviteInfoBean != null) ? String.valueOf(inviteInfoBean.inviteId) : "";
        // Runs asynchronously, so the callbacks above fire after this method has returned.
        HttpLauncher.execute(request);
    }

    /**
     * Called once the room status request succeeds.
     */
    public interface RoomEnterListener {
        void onEnterRoomListener();
    }
}
