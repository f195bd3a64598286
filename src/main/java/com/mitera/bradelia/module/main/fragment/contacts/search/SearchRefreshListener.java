/*
 * Callback contract with a single no-argument refresh notification.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

public interface SearchRefreshListener {
    void onRefresh();
}
