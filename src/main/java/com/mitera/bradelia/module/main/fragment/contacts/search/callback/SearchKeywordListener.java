/*
 * Receives a plain keyword chosen for search.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface SearchKeywordListener {
    void onKeywordSelected(String text);
}
