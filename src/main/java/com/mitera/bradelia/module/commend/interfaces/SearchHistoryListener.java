/*
 * Callbacks from the search history: reset, a query at an index, a selected query and a selected
 * keyword text; NoOpSearchHistoryListener ignores all four.
 */
package com.mitera.bradelia.module.commend.interfaces;

import com.mitera.bradelia.module.commend.SearchHistoryHelper2;

public interface SearchHistoryListener {

    void onReset();

    void onQueryAt(int index, SearchHistoryHelper2.Query query);

    void onQuerySelected(SearchHistoryHelper2.Query query);

    void onKeywordSelected(String text);
}
