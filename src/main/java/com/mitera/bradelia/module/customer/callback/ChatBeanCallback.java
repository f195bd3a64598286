/*
 * Callback that hands a single ChatBean to the listener for some action.
 */
package com.mitera.bradelia.module.customer.callback;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

public interface ChatBeanCallback {
    void onChatBeanAction(ChatBean chatBean);
}
