/*
 * Click callback for a three-level LevelBean list, with one method per depth that receives the
 * chosen item and the item and position at each level above it.
 */
package com.mitera.bradelia.views.threelevel;

import android.widget.AdapterView;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 三级职类列表的点击回调：一级、二级、三级各一
 */
public interface ThreeLevelClickCallback {

    void onSingleClick(AdapterView<?> parent, LevelBean position, int index);

    void onTwoLevelClick(AdapterView<?> parent, LevelBean firstLevel, int firstPosition, LevelBean secondLevel, int secondPosition);

    void onThreeLevelClick(AdapterView<?> gridView, LevelBean firstLevel, int firstPosition, LevelBean secondLevel, int secondPosition, LevelBean position, int positionPosition);
}
