/*
 * Listener with two callbacks, one for a selected tab code and one for a selected ChatBean.
 */
package com.mitera.bradelia.module.customer.callback;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

public interface ChatCallback {
    void onTabSelected(int tabCode);

    void onChatBeanSelected(ChatBean chatBean);
}
