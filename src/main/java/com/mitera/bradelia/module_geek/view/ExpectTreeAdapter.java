/*
 * Holds a three-level category tree and looks up a node by position at each level. It also carries
 * a multiple-choice flag that code in the same package can read.
 */
package com.mitera.bradelia.module_geek.view;

import android.content.Context;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级职类树的数据：按位置取一、二、三级；多选模式下三级可选多个
 */
public class ExpectTreeAdapter {

    private final Context context;
    private final List<LevelBean> levels = new ArrayList<>();
    private boolean multipleChoiceMode;

    public ExpectTreeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items into its own list, so later changes to the caller's list do not show here;
     * null just empties it.
     */
    public void setData(List<LevelBean> data) {
        levels.clear();
        if (data != null) {
            levels.addAll(data);
        }
    }

    List<LevelBean> getData() {
        return levels;
    }

    Context getContext() {
        return context;
    }

    public LevelBean getFirstLevel(int first) {
        return LList.getElement(levels, first);
    }

    public LevelBean getSecondLevel(int first, int second) {
        LevelBean level = getFirstLevel(first);
        return level == null ? null : LList.getElement(level.subLevelModeList, second);
    }

    /**
     * Each level is looked up under the one before it; a null parent at any step returns null
     * instead of throwing.
     */
    public LevelBean getThirdLevel(int first, int second, int third) {
        LevelBean level = getSecondLevel(first, second);
        return level == null ? null : LList.getElement(level.subLevelModeList, third);
    }

    public void setMultipleChoiceMode(boolean multipleChoiceMode) {
        this.multipleChoiceMode = multipleChoiceMode;
    }

    boolean isMultipleChoiceMode() {
        return multipleChoiceMode;
    }
}
