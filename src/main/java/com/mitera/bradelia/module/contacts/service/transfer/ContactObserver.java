/*
 * Callback with no parameters, so an observer gets no detail of what changed.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

/**
 * 联系人最后一条消息的状态变化
 */
public interface ContactObserver {
    void onLastMessageStatusChanged();
}
