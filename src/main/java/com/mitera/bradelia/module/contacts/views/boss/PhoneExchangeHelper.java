package com.mitera.bradelia.module.contacts.views.boss;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatBeanFactory;
import com.mitera.bradelia.module.group.chat.ChatTarget;
import com.mitera.bradelia.module.main.fragment.contacts.search.SearchSwitchFragment;
import com.zalsara.lbase.util.LText;

import java.lang.ref.WeakReference;

/**
 * 电话交换请求辅助类
 */
public class PhoneExchangeHelper {

    /**
     * The activity is held weakly, so a late callback after it closes exits early instead of
     * opening dialogs.
     */
    private WeakReference<Activity> activityRef;
    private ContactBean contact;
    private ExchangeRequestManager exchangeManager;
    private PhoneExchangeListener listener;

    /**
     * onMessageCreated receives a locally built chat message carrying the number;
     * onExchangeRequested fires after the server accepts a new exchange request.
     */
    public interface PhoneExchangeListener {
        void onExchangeRequested();

        void onMessageCreated(ChatBean message);
    }

    public PhoneExchangeHelper(Activity activity, ContactBean contact) {
        this.activityRef = new WeakReference<>(activity);
        this.contact = contact;
    }

    public void setListener(PhoneExchangeListener listener) {
        this.listener = listener;
    }

    /**
     * 请求电话交换
     */
    public void requestPhoneExchange() {
        // When the number is already known, it is shown directly without calling the server;
        // otherwise the limit check runs first with type "1".
        if (!LText.empty(contact.friendPhone)) {
            sendPhoneMessage();
        } else {
            getExchangeManager().checkExchangeLimit(contact.securityId, "1");
        }
    }

    private void sendPhoneMessage() {
        ChatTarget chatTarget = ChatTarget.ofContact(contact);
        // The number is wrapped in phone tags inside the message text.
        String message = chatTarget.getName() + "的手机号：<phone>" + contact.friendPhone + "</phone>";
        ChatBean chatBean = ChatBeanFactory.getInstance().createFalseText(chatTarget, 1, 5, message);
        if (listener != null) {
            listener.onMessageCreated(chatBean);
        }
    }

    /**
     * Created lazily and then reused, so the callback below is registered only once. The activity
     * captured here is the one alive on the first call.
     */
    private ExchangeRequestManager getExchangeManager() {
        if (exchangeManager == null) {
            exchangeManager = new ExchangeRequestManager(activityRef.get());
            exchangeManager.setCallback(new ExchangeRequestManager.ExchangeCallback() {
                @Override
                public void onSucceeded() {
                    if (UserManager.isBossRole()) {
                        SearchSwitchFragment.addOperateTag(contact, SearchSwitchFragment.F2SearchText.PHONE.text);
                    }
                    if (contact != null) {
                        // The request time is stored locally so the layout shows the pending state
                        // right away, before any server refresh.
                        contact.exchangePhoneTime = System.currentTimeMillis();
                    }
                    if (listener != null) {
                        listener.onExchangeRequested();
                    }
                }

                @Override
                public void onAvailable() {
                    Activity activity = activityRef.get();
                    if (activity == null || contact == null) {
                        return;
                    }

                    // The number may have arrived while the check was running, so this is checked
                    // again before asking for confirmation.
                    if (LText.empty(contact.friendPhone)) {
                        new DialogUtils.DialogBuilder(activity)
                                .setDoubleButton()
                                .setTitle(R.string.warm_prompt)
                                .setDesc(R.string.string_chat_exchange_phone_dialog_desc)
                                .setNegativeAction(R.string.string_cancel)
                                .setPositiveAction(R.string.string_confirm, this::onConfirmClick)
                                .build()
                                .show();
                    } else {
                        sendPhoneMessage();
                    }
                }

                private void onConfirmClick(View v) {
                    requestPhoneExchangeFallback();
                }
            });
        }
        return exchangeManager;
    }

    private void requestPhoneExchangeFallback() {
        Activity activity = activityRef.get();
        if (activity == null || contact == null) {
            return;
        }
        // The resume-exchange endpoint also serves phone requests: type "1" with an empty resume
        // id.
        getExchangeManager().requestResumeExchange(contact.securityId, "1", "");
    }
}
