/*
 * Notifies a listener that a panel was closed.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface PanelCloseListener {
    void onClose();
}
