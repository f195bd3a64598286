/*
 * Callback that receives the chosen sort type and refreshes the contact list.
 */
package com.mitera.bradelia.module.contacts.chat.listener;

/**
 * 联系人排序方式变化后刷新列表
 */
public interface ContactSortListener {
    void refresh(int sortType);
}
