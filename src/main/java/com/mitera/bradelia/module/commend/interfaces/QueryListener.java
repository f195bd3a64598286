/*
 * Callbacks for resetting and for choosing a SearchHistoryHelper2 query.
 */
package com.mitera.bradelia.module.commend.interfaces;

import com.mitera.bradelia.module.commend.SearchHistoryHelper2;

public interface QueryListener {

    void onReset();

    void onQuerySelected(SearchHistoryHelper2.Query query);
}
