/*
 * Callbacks for filter events: text change, index selection, reset, expansion by position, search
 * and keyword clicks.
 */
package com.mitera.bradelia.module.main.listener;

/**
 * filter action listener
 */

public interface FilterActionListener {

    void onTextChanged(String id);

    void onIndexSelected(int index);

    void onReset();

    void onGroupExpand(int position);

    void onExpand(int position);

    void onSearchClick();

    void onKeywordClick(String keyword);

}
