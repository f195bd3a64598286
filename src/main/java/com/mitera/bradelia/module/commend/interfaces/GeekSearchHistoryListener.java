/*
 * Callbacks from a search history list for clearing everything, for a query at an index or a
 * selected query, and for a keyword added or removed at an index.
 */
package com.mitera.bradelia.module.commend.interfaces;

import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;

public interface GeekSearchHistoryListener{

    void onClearAll();

    void onQueryAt(int index, SearchHistoryGeekHelper.Query query);

    void onKeywordAdded(int index, String keyword);

    void onQuerySelected(SearchHistoryGeekHelper.Query query);

    void onKeywordRemoved(int index, String keyword);

}
