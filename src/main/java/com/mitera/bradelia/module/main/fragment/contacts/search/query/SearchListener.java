/*
 * Callbacks the search tasks invoke on the UI thread, before and after searching.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.query;

public interface SearchListener {
    void onSearchStart();

    void onResultReady(ContactSearchTask.SearchResult result);
}
