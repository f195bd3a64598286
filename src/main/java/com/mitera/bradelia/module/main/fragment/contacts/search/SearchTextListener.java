/*
 * Receives the current search text each time it changes.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

public interface SearchTextListener {
    void onSearchChanged(String text);
}
