/*
 * Callback that receives the ChatBean whose avatar was tapped.
 */
package com.mitera.bradelia.module.gravitation.listener;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

public interface AvatarClickListener {
    void onAvatarClickListener(ChatBean chatBean);
}
