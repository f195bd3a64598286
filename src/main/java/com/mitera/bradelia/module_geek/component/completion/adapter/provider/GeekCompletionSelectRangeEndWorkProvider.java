/*
 * Shows a two-wheel picker for the end date of a job, with years on the left wheel and months on
 * the right, and reports each change as a pair of codes to the entity's WheelListener. bindView
 * takes both wheels from the view built in createView, refills the year and month lists, maps the
 * entity's year and month to wheel positions and sets up both wheels. A year change rebuilds the
 * month wheel, because sentinel years show one fixed entry instead of months, and then reports the
 * result. yearIndex and monthIndex are shared by the listeners and by notifyResult, which turns
 * them back into codes.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeEndWorkEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;
import com.mitera.bradelia.module_geek.view.wheelview.CodeBean;
import com.mitera.bradelia.module_geek.view.wheelview.CodeBeanWheelAdapter;
import com.mitera.bradelia.module_geek.view.wheelview.GeekInfoDoubleWheelView;
import com.mitera.bradelia.module_geek.view.wheelview.SingleTextWheelAdapter;
import com.mitera.bradelia.utils.DateUtil;
import com.zalsara.lbase.util.LList;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.wheel.OnWheelChangedListener;
import com.lordera.ui.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class GeekCompletionSelectRangeEndWorkProvider extends GeekCompletionProvider<GeekCompletionSelectRangeEndWorkEntity> {
    /**
     * Year codes in wheel order are the -1 placeholder, 1970, the current year down to 1990, and
     * then 1989; both lists are refilled on every bind.
     */
    private final List<CodeBean> yearItems = new ArrayList<>();
    private final List<CodeBean> monthItems = new ArrayList<>();

    private GeekInfoDoubleWheelView wheelView;
    private WheelView leftWheel;
    private WheelView rightWheel;
    public WheelListener listener;

    /**
     * Positions in yearItems and monthItems, written by the wheel listeners and read by
     * notifyResult.
     */
    private int yearIndex;
    private int monthIndex;

    @Override
    protected View createView() {
        wheelView = new GeekInfoDoubleWheelView(context);
        return wheelView;
    }

    @Override
    public void bindView(BaseViewHolder holder, GeekCompletionSelectRangeEndWorkEntity item, int position) {
        super.bindView(holder, item, position);

        // The wheels come from the view made in createView, so createView must have run before the
        // first bind.
        leftWheel = wheelView.getLeftWheelView();
        rightWheel = wheelView.getRightWheelView();
        listener = item.listener;

        bindWheels(item.year, item.month);
    }

    private void bindWheels(int year, int month) {
        fillItems();
        // Codes that are not found map to index 0, which is the -1 placeholder for years and month
        // code 1 for months.
        yearIndex = findIndex(year, yearItems);
        monthIndex = findIndex(month, monthItems);

        setupYearWheel();
        setupMonthWheel();
    }


    private void setupYearWheel() {
        leftWheel.setViewAdapter(new CodeBeanWheelAdapter(context, yearItems));
        leftWheel.setCurrentItem(yearIndex);

        wheelView.setLeftWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.lordera.ui.wheel.WheelView wheel, int oldValue, int newValue) {
                if (oldValue == newValue) return;

                yearIndex = newValue;
                // The month wheel is rebuilt before reporting, because moving to or from a
                // sentinel year swaps its adapter and may reset monthIndex to 0.
                setupMonthWheel();
                notifyResult(yearIndex, monthIndex);
            }
        });
    }


    private void setupMonthWheel() {
        CodeBean selectedYear = LList.getElement(yearItems, yearIndex);
        // The placeholder year and a null element both get the single-text adapter with no text
        // argument, and monthIndex is reset to 0.
        if (selectedYear == null || selectedYear.code == -1) {
            monthIndex = 0;
            rightWheel.setViewAdapter(new SingleTextWheelAdapter(context));
            rightWheel.setCurrentItem(monthIndex);
        } else if (selectedYear.code == 1970) {
            // 1970 stands for "until now", no month to pick
            monthIndex = 0;
            rightWheel.setViewAdapter(new SingleTextWheelAdapter(context));
            rightWheel.setCurrentItem(monthIndex);
        } else if (selectedYear.code == 1989) {
            // 1989 stands for "before 1990", no month to pick
            monthIndex = 0;
            rightWheel.setViewAdapter(new SingleTextWheelAdapter(context, "1990以前"));
            rightWheel.setCurrentItem(monthIndex);
        } else {
            // For a real year monthIndex is kept, so the chosen month stays selected when
            // switching between real years.
            rightWheel.setViewAdapter(new CodeBeanWheelAdapter(context, monthItems));
            rightWheel.setCurrentItem(monthIndex);

            // The month listener is registered only in this branch.
            wheelView.setRightWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(com.lordera.ui.wheel.WheelView wheel, int oldValue, int newValue) {
                    if (oldValue == newValue) return;

                    monthIndex = newValue;
                    notifyResult(yearIndex, monthIndex);
                }
            });
        }
    }

    private void notifyResult(int yearIndex, int monthIndex) {
        TLog.verbose("NewWheelView", "onResultConfirm leftIndex=" + yearIndex + ",rightIndex=" + monthIndex);
        if (listener == null) return;

        CodeBean year = LList.getElement(yearItems, yearIndex);
        CodeBean month = LList.getElement(monthItems, monthIndex);
        if(year == null)return;
        
        // Sentinel years are reported with month 1 whatever the month wheel shows; any other year,
        // the -1 placeholder included, reports the month at monthIndex, or nothing if that element
        // is null.
        if (year.code == 1989 || year.code == 1970) {
            listener.onWheelChanged(year.code, 1);
        } else {
            if(month == null)return;
            listener.onWheelChanged(year.code, month.code);
        }
    }

    @Override
    public int getViewType() {
        return 14;
    }

    @Override
    protected CharSequence getTitle() {
        return "你的离职时间是";
    }

    public void fillItems() {
        yearItems.clear();
        yearItems.add(new CodeBean(-1, "请选择"));

        int currentYear = DateUtil.getCurrentYear();
        yearItems.add(new CodeBean(1970, "至今"));
        // With a current year of 2024 this adds 35 entries, 2024 down to 1990, for 38 in all, and
        // findIndex(2020, yearItems) returns 6.
        for (int i = currentYear; i >= 1990; i--) {
            yearItems.add(new CodeBean(i, i + "年"));
        }
        yearItems.add(new CodeBean(1989, "1990以前"));

        monthItems.clear();
        // Month codes 1 to 12 sit at indices 0 to 11.
        for (int i = 1; i < 13; i++) {
            monthItems.add(new CodeBean(i, i + "月"));
        }
    }

    /**
     * Linear search for the first entry with the given code; returns 0 when items is null or no
     * entry matches.
     */
    private int findIndex(int code, List<CodeBean> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CodeBean item = LList.getElement(items, i);
                if (item != null && item.code == code) {
                    return i;
                }
            }
        }
        return 0;
    }
}
