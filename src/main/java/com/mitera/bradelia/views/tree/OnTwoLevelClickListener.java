/*
 * Callback for two linked lists: one method fires when a first-level row is tapped, the other when
 * a second-level row is tapped, passing both selections.
 */
package com.mitera.bradelia.views.tree;

import android.widget.AdapterView;

import com.mitera.bradelia.module.my.entity.LevelBean;

public interface OnTwoLevelClickListener {

    void onFirstLevelClick(AdapterView<?> parent, LevelBean firstBean, int firstPosition);

    void onSecondLevelClick(AdapterView<?> parent, LevelBean firstBean, int firstPosition,
                            LevelBean secondBean, int secondPosition);
}
