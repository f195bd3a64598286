/*
 * Year-month picker that gives the shared two-level wheel base one of two year lists, chosen by
 * one flag: the plain list, or the list headed by a 至今 entry. The index lookups rebuild the same
 * list that getLevels returns. Positions therefore agree only as long as the flag does not change
 * between those calls.
 */
package com.mitera.bradelia.views.wheelview.date;

import android.content.Context;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.LevelWheelBase;

import java.util.List;

/**
 * 时间级联选择器
 */

public class DateLevelPicker extends LevelWheelBase {
    /**
     * False by default, so the 至今 entry is shown unless this is turned on.
     */
    private boolean excludeCurrent;

    public DateLevelPicker(Context context) {
        super(context);
    }

    /**
     * 设置是否排除“至今”选项
     */
    public void setExcludeCurrent(boolean value) {
        this.excludeCurrent = value;
    }

    @Override
    public List<LevelBean> getLevels() {
        if (excludeCurrent) {
            return LevelDataUtil.buildYearLevels();
        } else {
            return LevelDataUtil.buildYearLevelsWithPresent();
        }
    }

    /**
     * With 至今 included, every real year sits one place lower; for example, the current year is at
     * index 1.
     */
    @Override
    public int getYearIndex(int dateValue) {
        if (excludeCurrent) {
            return LevelDataUtil.findYearIndex(dateValue, LevelDataUtil.buildYearLevels());
        } else {
            return LevelDataUtil.findYearIndex(dateValue, LevelDataUtil.buildYearLevelsWithPresent());
        }
    }

    @Override
    public int getMonthIndex(int dateValue) {
        if (excludeCurrent) {
            return LevelDataUtil.findMonthIndex(dateValue, LevelDataUtil.buildYearLevels());
        } else {
            return LevelDataUtil.findMonthIndex(dateValue, LevelDataUtil.buildYearLevelsWithPresent());
        }
    }

    @Override
    public boolean isSelectable(LevelBean yearLevel, LevelBean monthLevel) {
        return true;
    }
}
