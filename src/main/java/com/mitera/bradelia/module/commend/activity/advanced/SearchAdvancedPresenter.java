/*
 * Stateless presenter that trims input and forwards each case to the view.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.text.TextUtils;

/**
 * 输入为空时回到条件页，有输入时显示联想；搜索时按是否有关键词打开结果页
 */
public class SearchAdvancedPresenter implements SearchAdvancedContract.Presenter {
    private final SearchAdvancedContract.ViewCallback view;

    public SearchAdvancedPresenter(SearchAdvancedContract.ViewCallback view) {
        this.view = view;
    }

    @Override
    public void onInputChanged(String text) {
        // Input changes are ignored while the view reports inactive; search and cancel do not
        // check.
        if (!view.isViewActive()) {
            return;
        }
        // Whitespace-only input counts as empty: "  " returns to page one, while " java " shows
        // suggestions for "java".
        if (TextUtils.isEmpty(text == null ? null : text.trim())) {
            view.hideClearButton();
            view.showPageOne();
        } else {
            view.showClearButton();
            view.showSuggestions(text.trim());
        }
    }

    @Override
    public void search(String text) {
        // A null text becomes an empty keyword, which leads to searchEmpty.
        String keyword = text == null ? "" : text.trim();
        if (keyword.isEmpty()) {
            view.searchEmpty();
        } else {
            view.searchKeyword(keyword);
        }
    }

    @Override
    public void cancel() {
        view.close();
    }
}
