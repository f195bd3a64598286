/*
 * Receives taps from CircleMessageNotifyAdapter: a notification with its item, or the footer with
 * no item.
 */
package com.mitera.bradelia.module.company.circle.listener;

import com.mitera.bradelia.module.company.circle.bean.MessageNotify;

/**
 * 消息通知的各种点击
 */
public interface MessageNotifyListener {

    void onMessageNotifyClick(MessageNotify notify);

    void onMoreClick();
}
