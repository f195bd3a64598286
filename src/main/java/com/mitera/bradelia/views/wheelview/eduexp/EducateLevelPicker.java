/*
 * Education-date picker that gives the degree-specific year tree from EducateExpUtil to the shared
 * two-level wheel base. The degree code should be set before any lookup, because each lookup
 * rebuilds the tree from it. The end-year index reads the first wheel's current position, so the
 * start year must be placed before the end year.
 */
package com.mitera.bradelia.views.wheelview.eduexp;

import android.content.Context;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.LevelWheelBase;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class EducateLevelPicker extends LevelWheelBase {
    private int educateIndex;

    public EducateLevelPicker(Context context) {
        super(context);
    }

    /**
     * 设置教育经历类型
     */
    public void setExperienceIndex(int educateIndex) {
        this.educateIndex = educateIndex;
    }

    @Override
    public List<LevelBean> getLevels() {
        return EducateExpUtil.buildLevels(educateIndex);
    }

    @Override
    public int getYearIndex(int dateValue) {
        return EducateExpUtil.findLevelIndex(dateValue, educateIndex);
    }

    @Override
    public int getMonthIndex(int dateValue) {
        List<LevelBean> levelModeList = EducateExpUtil.buildLevels(educateIndex);
        LevelBean yearLevel = LList.getElement(levelModeList, firstWheel.getCurrentItem());
        if (yearLevel != null) {
            return EducateExpUtil.findIndexWithOffset(dateValue, yearLevel.subLevelModeList, getTrailingCount());
        }
        return 0;
    }

    @Override
    public boolean onDataLoaded(boolean firstTime, List<LevelBean> dataList) {
        super.onDataLoaded(firstTime, dataList);
        if (!firstTime) {
            int yearCount = LList.getCount(dataList);

            // On a reload that is not the first, the second wheel is placed that many entries from
            // the end; for example, eight entries with a count of 4 give index 4, and a shorter
            // list gives 0.
            int requestIndex = yearCount - getTrailingCount();
            if (requestIndex < 0)
                requestIndex = 0;
            secondWheel.setCurrentItem(requestIndex);

            return true;
        } else {
            return false;
        }
    }

    // 推断最近时间的兜底条目数
    private int getTrailingCount() {
        int count = 3;
        // University gets 4 and every other code gets 3; this same count is the fallback passed to
        // findIndexWithOffset.
        if (educateIndex == EducateExpUtil.EducateExperience.University.index) {
            count = 4;
        }
        return count;
    }

    @Override
    public boolean isSelectable(LevelBean yearLevel, LevelBean monthLevel) {
        return true;
    }
}
