/*
 * Supplies the level list for a wheel and maps a level code to year and month positions, choosing
 * between two LevelDataUtil lists by a flag. Every call rebuilds the chosen list from
 * LevelDataUtil instead of caching it, and isSelectable accepts any pair.
 */
package com.mitera.bradelia.views.wheelview;

import android.content.Context;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;

import java.util.List;

public class LevelWheelAdapter extends LevelWheelBase {
    /**
     * Picks buildRecentYearLevels when true and buildYearLevelsWithPresent when false. The same
     * choice applies to getLevels and both index lookups, so the positions match the listed
     * levels.
     */
    private boolean useAltLevels;

    public LevelWheelAdapter(Context context) {
        super(context);
    }

    public void setUseAltLevels(boolean bUse) {
        useAltLevels = bUse;
    }

    @Override
    public List<LevelBean> getLevels() {
        if (useAltLevels) {
            return LevelDataUtil.buildRecentYearLevels();
        } else {
            return LevelDataUtil.buildYearLevelsWithPresent();
        }
    }

    @Override
    public int getYearIndex(int levelCode) {
        if (useAltLevels) {
            // A code not found in the list resolves to the first year.
            return LevelDataUtil.findYearIndexOrFirst(levelCode, LevelDataUtil.buildRecentYearLevels());
        } else {
            return LevelDataUtil.findYearIndexOrFirst(levelCode, LevelDataUtil.buildYearLevelsWithPresent());
        }
    }

    @Override
    public int getMonthIndex(int levelCode) {
        if (useAltLevels) {
            return LevelDataUtil.findMonthIndex(levelCode, LevelDataUtil.buildRecentYearLevels());
        } else {
            return LevelDataUtil.findMonthIndex(levelCode, LevelDataUtil.buildYearLevelsWithPresent());
        }
    }

    @Override
    public boolean isSelectable(LevelBean p1, LevelBean p2) {
        return true;
    }
}
