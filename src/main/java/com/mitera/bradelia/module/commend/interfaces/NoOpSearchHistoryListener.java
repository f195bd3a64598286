/*
 * Implements every SearchHistoryListener callback with an empty body, so it can be passed where a
 * listener is needed but no reaction is wanted.
 */
package com.mitera.bradelia.module.commend.interfaces;

import com.mitera.bradelia.module.commend.SearchHistoryHelper2;

/**
 * 不做任何处理
 */
public class NoOpSearchHistoryListener implements SearchHistoryListener {

    @Override
    public void onReset() {

    }

    @Override
    public void onQueryAt(int index, SearchHistoryHelper2.Query query) {

    }

    @Override
    public void onQuerySelected(SearchHistoryHelper2.Query query) {

    }

    @Override
    public void onKeywordSelected(String text) {

    }
}
