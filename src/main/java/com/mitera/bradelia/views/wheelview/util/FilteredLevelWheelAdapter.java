/*
 * Supplies year levels for a LevelWheelBase wheel from one of two LevelDataUtil lists, chosen by
 * the useAll flag. Both index lookups search the same list that the wheel shows.
 */
package com.mitera.bradelia.views.wheelview.util;

import android.content.Context;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.LevelWheelBase;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;

import java.util.List;

public class FilteredLevelWheelAdapter extends LevelWheelBase {

    /**
     * False by default, so the list that includes a present entry is used until setUseAll(true) is
     * called.
     */
    private boolean useAll;

    public FilteredLevelWheelAdapter(Context context) {
        super(context);
    }

    public void setUseAll(boolean useAll) {
        this.useAll = useAll;
    }

    @Override
    public List<LevelBean> getLevels() {
        if (useAll) {
            return WheelLevelUtil.getLevels();
        }
        return WheelLevelUtil.getAltLevels();
    }

    @Override
    public int getYearIndex(int value) {
        if (useAll) {
            return WheelLevelUtil.findIndexByCode(value, LevelDataUtil.buildYearLevels());
        }
        return WheelLevelUtil.findIndexByCode(value, LevelDataUtil.buildYearLevelsWithPresent());
    }

    @Override
    public int getMonthIndex(int value) {
        if (useAll) {
            return WheelLevelUtil.findIndexByValue(value, LevelDataUtil.buildYearLevels());
        }
        return WheelLevelUtil.findIndexByValue(value, LevelDataUtil.buildYearLevelsWithPresent());
    }

    @Override
    public boolean isSelectable(LevelBean a, LevelBean b) {
        return true;
    }
}
