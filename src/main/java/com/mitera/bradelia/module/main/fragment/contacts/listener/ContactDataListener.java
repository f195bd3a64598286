/*
 * Callback for a tapped contact search result.
 */
package com.mitera.bradelia.module.main.fragment.contacts.listener;

/**
 * 联系人搜索结果的点击
 */
public interface ContactDataListener {
    /**
     * Gets the shown name and the friend id of the chosen contact.
     */
    void onResult(String name, long friendId);
}
