/*
 * Callbacks for a search screen: reset, choosing a history query, and selecting or deselecting a
 * LevelBean.
 */
package com.mitera.bradelia.module.commend.interfaces;

import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.my.entity.LevelBean;

public interface GeekSearchListener {

    void onReset();

    void onQuerySelected(SearchHistoryGeekHelper.Query query);

    void onLevelSelected(LevelBean levelBean);

    void onLevelDeselected(LevelBean levelBean);
}
