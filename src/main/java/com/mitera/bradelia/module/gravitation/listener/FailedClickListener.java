/*
 * Single-method callback that passes a ChatBean to a failure-click handler.
 */
package com.mitera.bradelia.module.gravitation.listener;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

public interface FailedClickListener {
    void onFailedClickListener(ChatBean chatBean);
}
