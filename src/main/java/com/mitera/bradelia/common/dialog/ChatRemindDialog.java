/*
 * Builds a pre-chat reminder dialog from a ServerChatRemindBean and routes clicks to
 * OnChatRemindDialogClickListener. showDialog inflates the layout, adds one button view per
 * non-null entry of buttonList, wires the not-remind link, and keeps the Dialog in a field so
 * dismiss can close it. Every button click goes through onButtonClick. It first reports the
 * button's actionType, then takes the url path, the close-only path or the chat-type path, and
 * finally decides whether to close. Clicks read the listener and autoDismiss when they happen.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerChatRemindBean;

/**
 * 开聊前的提醒弹框：标题、内容、服务端下发的按钮，可选“不再提醒”。
 * 按钮带 url 时交给 onProtocolClick；按钮 actionType 2 只关闭；其余按弹框 actionType 分派
 * （3 发送简历，4/5 交换联系方式后开聊，其他继续开聊）。
 */
public class ChatRemindDialog {

    public interface OnChatRemindDialogClickListener {
        void onContinueChat();

        void onSendResume();

        void onChatWithInvite();

        void onProtocolClick(String url);

        void onNotRemindClick(long remindType);

        void onConnectClick(int from);
    }

    private final Activity activity;
    private final ServerChatRemindBean bean;
    private final int pendingAction;
    private boolean autoDismiss;
    private OnChatRemindDialogClickListener listener;
    private Dialog dialog;

    /**
     * Delegates with pendingAction 0.
     */
    public ChatRemindDialog(Activity activity, ServerChatRemindBean bean) {
        this(activity, 0, bean);
    }

    public ChatRemindDialog(Activity activity, int pendingAction, ServerChatRemindBean bean) {
        this.activity = activity;
        this.pendingAction = pendingAction;
        this.bean = bean;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setOnChatRemindDialogClickListener(OnChatRemindDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * @return 弹框是否真的显示出来
     */
    public boolean showDialog() {
        // Returns false without building anything when the activity is missing or finishing, or
        // when there is no bean.
        if (activity == null || activity.isFinishing() || bean == null) {
            return false;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_chat_remind, null);
        TextView titleView = view.findViewById(R.id.tv_remind_title);
        TextView contentView = view.findViewById(R.id.tv_remind_content);
        LinearLayout buttonsLayout = view.findViewById(R.id.ll_remind_buttons);
        TextView notRemindView = view.findViewById(R.id.tv_remind_not_again);
        titleView.setText(bean.title);
        // An empty or null title hides the view instead of leaving a blank gap.
        titleView.setVisibility(TextUtils.isEmpty(bean.title) ? View.GONE : View.VISIBLE);
        contentView.setText(bean.content);
        if (bean.buttonList != null) {
            for (final ServerButtonBean button : bean.buttonList) {
                if (button == null) {
                    continue;
                }
                // The view is inflated against buttonsLayout with attachToRoot false, so it takes
                // that container's layout params. It is then added explicitly below, in list
                // order.
                TextView buttonView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_chat_remind_button, buttonsLayout, false);
                buttonView.setText(button.text);
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the captured bean, so each view dispatches its own button.
                        onButtonClick(button);
                    }
                });
                buttonsLayout.addView(buttonView);
            }
        }
        notRemindView.setVisibility(bean.showNotRemind ? View.VISIBLE : View.GONE);
        notRemindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the bean's remindType when a listener is set, then closes the dialog
                    // in either case.
                    listener.onNotRemindClick(bean.remindType);
                }
                dismiss();
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        return true;
    }

    private void onButtonClick(ServerButtonBean button) {
        if (listener != null) {
            // While a listener is set, onConnectClick receives the button's actionType before any
            // other callback, on every click.
            listener.onConnectClick(button.actionType);
            if (!TextUtils.isEmpty(button.url)) {
                listener.onProtocolClick(button.url);
            } else if (button.actionType != 2) {
                if (bean.actionType == 3) {
                    listener.onSendResume();
                } else if (bean.actionType == 4 || bean.actionType == 5) {
                    listener.onChatWithInvite();
                } else {
                    listener.onContinueChat();
                }
            }
        }
        // A button without a url always closes the dialog. A button with a url closes it only when
        // autoDismiss is set or its actionType is 2. For example, a url with actionType 1 and
        // autoDismiss false fires onProtocolClick and leaves the dialog open.
        if (autoDismiss || button.actionType == 2 || TextUtils.isEmpty(button.url)) {
            dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog is not showing, so a repeated dismiss does
        // nothing.
        dialog = null;
    }
}
