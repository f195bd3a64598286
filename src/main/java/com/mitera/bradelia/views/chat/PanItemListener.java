/*
 * Defines the click, long-click and close callbacks for items of a panel.
 */
package com.mitera.bradelia.views.chat;

import com.mitera.bradelia.module.contacts.entity.PanItemBean;

public interface PanItemListener {
    void onPanItemClick(PanItemBean panItemBean);
    void onPanItemLongClick(PanItemBean panItemBean);

    void onPanClosed();
}
