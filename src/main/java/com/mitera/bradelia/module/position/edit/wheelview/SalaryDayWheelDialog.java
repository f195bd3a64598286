/*
 * Shows a two-wheel bottom sheet for a daily pay range and reports both numbers to a listener on
 * confirm. The first wheel picks a lower amount; the second offers amounts above it. show() fills
 * in defaults, restoreSelection() builds the lists and finds the starting rows, initDialog()
 * creates the wheels and dialog, and updateWheel() rebuilds the adapters. Each step reads what the
 * earlier ones set up, so this order matters. The second list is one shared ArrayList, cleared and
 * refilled whenever the first wheel moves.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class SalaryDayWheelDialog implements View.OnClickListener {

    public interface OnSalarySelectedListener {
        /**
         * a is the first wheel's value and b the second's, both taken from the lists at the
         * wheels' current rows.
         */
        void onSalarySelected(int a, int b);
    }

    private WheelView wv_first;
    private WheelView wv_second;
    private BottomViewDialog dialog;
    /**
     * Starting rows found by restoreSelection. If a value is not in its list, the index keeps its
     * previous value, which is 0 on the first show.
     */
    private int currFirstIndex;
    private int currSecondIndex;
    private List<Integer> firstWheelValues = new ArrayList<>();
    /**
     * Cleared and refilled in place by getSecondWheelValues(int), so every adapter built on it
     * sees the new contents.
     */
    private List<Integer> secondWheelValues = new ArrayList<>();
    private Context mContext;
    private OnSalarySelectedListener mListener;

    public SalaryDayWheelDialog(Context context) {
        mContext = context;
    }

    public void setOnSalarySelectedListener(OnSalarySelectedListener listener) {
        mListener = listener;
    }

    public void show(boolean isAgent, int salarySectionMin, int salarySectionMax) {
        // Non-positive bounds fall back to 150 and 200, which sit at rows 14 and 4 of their lists.
        if (salarySectionMin <= 0) {
            salarySectionMin = 150;
        }
        if (salarySectionMax <= 0) {
            salarySectionMax = 200;
        }
        restoreSelection(salarySectionMin, salarySectionMax);

        initDialog();
        updateWheel();
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_wheel_salary_day, null);

        wv_first = (WheelView) contentView.findViewById(R.id.wv_left);
        wv_second = (WheelView) contentView.findViewById(R.id.wv_right);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("请选择日薪(单位:元)");
        setupWheel(wv_first, currFirstIndex, firstWheelValues);
        setupWheel(wv_second, currSecondIndex, secondWheelValues);

        // Moving the first wheel rebuilds the second list from the new lower bound and sends the
        // second wheel back to row 0.
        wv_first.addChangingListener((wheel, oldValue, newValue) -> resetSecondWheel());
        // changes on the second wheel need no handling
        wv_second.addChangingListener((wheel, oldValue, newValue) -> {
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog = new BottomViewDialog(mContext, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void setupWheel(WheelView wv, int curr, List<Integer> values) {
        wv.setVisibleItems(5);
        wv.setWheelBackground(R.drawable.bg_wheel_holo);
        wv.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wv.setShadowColor(0xAAffffff, 0x88ffffff, 0x00ffffff);
        wv.setDrawShadows(true);
        wv.setViewAdapter(new NumberWheelAdapter(mContext, values));
        wv.setCurrentItem(curr);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissDialog();
                break;
            case R.id.tv_confirm:
                dismissDialog();
                if (mListener != null) {
                    // The second value comes from the shared list as last refilled for the first
                    // wheel's position, not from a fresh computation.
                    int a = getFirstWheelValues().get(wv_first.getCurrentItem());
                    int b = secondWheelValues.get(wv_second.getCurrentItem());
                    mListener.onSalarySelected(a, b);
                }
                break;
        }
    }

    /**
     * Must run before initDialog: it fills firstWheelValues and computes the rows that setupWheel
     * applies.
     */
    private void restoreSelection(int salarySectionMin, int salarySectionMax) {
        List<Integer> firstValues = getFirstWheelValues();
        for (int i = 0; i < firstValues.size(); i++) {
            if (LList.getElement(firstValues, i) == salarySectionMin) {
                currFirstIndex = i;
                break;
            }
        }
        // Built from salarySectionMin itself rather than from a wheel, because the wheels do not
        // exist yet.
        List<Integer> secondValues = getSecondWheelValues(salarySectionMin);
        for (int i = 0; i < secondValues.size(); i++) {
            if (salarySectionMax == LList.getElement(secondValues, i)) {
                currSecondIndex = i;
                break;
            }
        }
    }

    /**
     * Built once on first use: 10, 20 … 1000, which is 100 entries, so index i holds (i + 1) * 10.
     */
    private List<Integer> getFirstWheelValues() {
        if (LList.isEmpty(firstWheelValues)) {
            //步进10
            for (int i = 10; i <= 1000; i += 10) {
                firstWheelValues.add(i);
            }
        }
        return firstWheelValues;
    }

    private List<Integer> getSecondWheelValues() {
        // Reads wv_first, so this can only run after initDialog has created the wheel.
        int firstValue = LList.getElement(getFirstWheelValues(), wv_first.getCurrentItem());
        return getSecondWheelValues(firstValue);
    }

    /**
     * Each option is at least 10 above firstValue. Up to 50 the top is fixed at 100, so 30 gives
     * 40…100. Above 50 the top is double the lower bound, so 150 gives 160…300 and 1000 gives
     * 1010…2000.
     */
    private List<Integer> getSecondWheelValues(int firstValue) {
        secondWheelValues.clear();
        if (firstValue <= 50) {
            for (int i = firstValue + 10; i <= 100; i += 10) {
                secondWheelValues.add(i);
            }
        } else {
            for (int i = firstValue + 10; i <= firstValue*2; i += 10) {
                secondWheelValues.add(i);
            }
        }
        return secondWheelValues;
    }


    /**
     * Replaces the adapters set in initDialog; the second wheel's list is rederived from where the
     * first wheel actually sits.
     */
    private void updateWheel() {
        updateFirstWheel(currFirstIndex);
        updateSecondWheel(currSecondIndex);
    }

    private void updateFirstWheel(int index) {
        NumberWheelAdapter adapter = new NumberWheelAdapter(mContext, getFirstWheelValues());
        wv_first.setViewAdapter(adapter);
        wv_first.setCurrentItem(index);
    }

    private void updateSecondWheel(int index) {
        List<Integer> items = getSecondWheelValues();
        NumberWheelAdapter adapter = new NumberWheelAdapter(mContext, items);
        wv_second.setViewAdapter(adapter);
        wv_second.setCurrentItem(index);
    }

    private void resetSecondWheel() {
        List<Integer> items = getSecondWheelValues();
        NumberWheelAdapter adapter = new NumberWheelAdapter(mContext, items);
        wv_second.setViewAdapter(adapter);
        wv_second.setCurrentItem(0);
    }

    private static class NumberWheelAdapter extends AbstractWheelTextAdapter {

        private List<Integer> items;
        protected NumberWheelAdapter(Context context, List<Integer> items) {
            super(context, R.layout.item_single_column, 0);
            this.items = items;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(items);
        }

        @Override
        protected CharSequence getItemText(int index) {
            int d = LList.getElement(items, index);
            return String.valueOf(d);
        }
    }


}
