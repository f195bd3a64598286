/*
 * Callbacks through which the view receives filters, a tip, a level or an error text, and is told
 * to hide its loading state.
 */
package com.mitera.bradelia.module.commend.filter;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;

/**
 * Commend的view
 *
 */
public interface CommendView {

    void showFilters(ArrayList<FilterBean> list);

    void showTip(String tip);

    void hideLoading();

    void showError(String text);

    void showLevel(LevelBean levelBean);
}
