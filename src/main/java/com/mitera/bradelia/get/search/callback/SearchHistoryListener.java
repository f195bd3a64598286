/*
 * Callbacks for selecting, deleting one or clearing all history entries.
 */
package com.mitera.bradelia.get.search.callback;

public interface SearchHistoryListener {
    void onItemSelected(int position, String value);

    void onItemDelete(int position);

    void onClearAll();
}
