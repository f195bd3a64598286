/*
 * SingleDateWheelView is a year wheel and a month wheel in a row, built over a list of year
 * LevelBeans whose subLevelModeList holds the months. Moving the year wheel reloads the months and
 * resets them to the first month. setDate positions both wheels from a date value. getResult reads
 * back the selected year and month beans.
 */
package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 年 + 月两个滚轮选一个日期（yyyyMM），结果为 [年, 月] 两个 LevelBean
 */
public class SingleDateWheelView extends LinearLayout {

    private final List<LevelBean> years;
    private final WheelView yearWheel;
    private final WheelView monthWheel;

    public SingleDateWheelView(Context context) {
        this(context, (AttributeSet) null);
    }

    public SingleDateWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, LevelDataUtil.buildYearLevels());
    }

    /**
     * This package-private constructor lets DoubleDateWheelView supply a different year list. The
     * public constructors use the plain year list.
     */
    SingleDateWheelView(Context context, AttributeSet attrs, List<LevelBean> years) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        this.years = years;
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        addView(yearWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(monthWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        yearWheel.setViewAdapter(new LevelTextAdapter(context, years));
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> showMonths(newValue, 0));
        // Starts on the first year's months, since the year wheel starts at index 0.
        showMonths(0, 0);
    }

    private void showMonths(int yearIndex, int monthIndex) {
        LevelBean year = LList.getElement(years, yearIndex);
        // A missing year gives the month wheel an empty list instead of a null one.
        monthWheel.setViewAdapter(new LevelTextAdapter(getContext(), year != null ? year.subLevelModeList : new ArrayList<LevelBean>()));
        monthWheel.setCurrentItem(monthIndex);
    }

    public void setDate(int date) {
        int yearIndex = LevelDataUtil.findYearIndexOrFirst(date, years);
        int monthIndex = LevelDataUtil.findMonthIndex(date, years);
        LevelBean year = LList.getElement(years, yearIndex);
        // A month index that does not fit the chosen year's months falls back to the first month.
        if (year == null || monthIndex < 0 || monthIndex >= year.subLevelModeList.size()) {
            monthIndex = 0;
        }
        yearWheel.setCurrentItem(yearIndex);
        // This runs after the year is set, so the month index given here is the one that stands,
        // even if the year change has already reset the months to 0.
        showMonths(yearIndex, monthIndex);
    }

    public List<LevelBean> getResult() {
        List<LevelBean> result = new ArrayList<>();
        LevelBean year = LList.getElement(years, yearWheel.getCurrentItem());
        // The result is [year, month], [year] if no month is found at the current position, or
        // empty if no year is found.
        if (year != null) {
            result.add(year);
            LevelBean month = LList.getElement(year.subLevelModeList, monthWheel.getCurrentItem());
            if (month != null) {
                result.add(month);
            }
        }
        return result;
    }

    static class LevelTextAdapter extends AbstractWheelTextAdapter {
        private final List<LevelBean> levels;

        LevelTextAdapter(Context context, List<LevelBean> levels) {
            // With layout resource 0, item views come from the adapter base class defaults.
            super(context, 0, 0);
            this.levels = levels;
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(levels);
        }

        @Override
        protected CharSequence getItemText(int index) {
            LevelBean level = LList.getElement(levels, index);
            return level != null ? level.name : "";
        }
    }
}
