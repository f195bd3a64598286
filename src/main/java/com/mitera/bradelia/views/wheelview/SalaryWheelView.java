/*
 * SalaryWheelView builds the salary picker each time show runs. It fills lows (an optional 0 for
 * the negotiable option, then 1..100), positions the low wheel on selectedLow, and fills highs for
 * that low through loadHighs. Changing the low wheel rebuilds highs and resets the high wheel to
 * its first entry. Confirm reads both lists at the current wheel positions and reports the pair.
 */
package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordera.ui.wheel.OnWheelChangedListener;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 月薪范围选择框（单位：千元）：第一列最低薪资 1~100，第二列最高薪资为最低薪资+1 到最低薪资的 2 倍；
 * 可选“面议”，选中时回调 (0, 0)
 */
public class SalaryWheelView {

    public interface OnSalarySelectedListener {
        void onSalarySelected(int lowSalary, int highSalary);
    }

    private static final int MAX_LOW_SALARY = 100;

    private final Context context;
    private OnSalarySelectedListener listener;
    private boolean negotiable;
    private String negotiableText;
    /**
     * Preselection for the next show; a value not in the lists selects the first entry.
     */
    private int selectedLow;
    private int selectedHigh;
    private final List<Integer> lows = new ArrayList<>();
    private final List<Integer> highs = new ArrayList<>();
    private WheelView lowWheel;
    private WheelView highWheel;
    private BottomViewDialog dialog;

    public SalaryWheelView(Context context) {
        this.context = context;
    }

    /**
     * 是否提供“面议”选项（排在最前，值为 0）
     */
    public void setNegotiable(boolean negotiable, String text) {
        this.negotiable = negotiable;
        this.negotiableText = text;
    }

    public void setOnSalarySelectedListener(OnSalarySelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedSalary(int low, int high) {
        this.selectedLow = low;
        this.selectedHigh = high;
    }

    public void show(String title) {
        // The list is rebuilt on each show, so changes to setNegotiable apply the next time it
        // opens.
        lows.clear();
        if (negotiable) {
            lows.add(0);
        }
        for (int i = 1; i <= MAX_LOW_SALARY; i++) {
            lows.add(i);
        }
        View root = LayoutInflater.from(context).inflate(R.layout.view_level_double_wheel, null);
        ((TextView) root.findViewById(R.id.tv_title)).setText(title);
        lowWheel = root.findViewById(R.id.wv_first);
        highWheel = root.findViewById(R.id.wv_second);
        lowWheel.setVisibleItems(5);
        highWheel.setVisibleItems(5);
        lowWheel.setViewAdapter(new SalaryAdapter(context, lows));
        int lowIndex = lows.indexOf(selectedLow);
        // indexOf gives -1 for a value not in the list, for example the default 0 when negotiable
        // is off, so the wheel falls back to the first entry.
        lowWheel.setCurrentItem(Math.max(lowIndex, 0));
        loadHighs(selectedHigh);
        lowWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // -1 is never in highs, so the high wheel always resets to its first entry after
                // the low changes.
                loadHighs(-1);
            }
        });
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, root);
        dialog.setAnimation(R.style.BottomToTopAnim);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int low = lows.get(lowWheel.getCurrentItem());
                int high = highs.get(highWheel.getCurrentItem());
                dialog.dismiss();
                if (listener != null) {
                    listener.onSalarySelected(low, high);
                }
            }
        });
        dialog.show(true);
    }

    private void loadHighs(int high) {
        // Reads the low wheel's current entry, so the low wheel must already be positioned.
        int low = lows.get(lowWheel.getCurrentItem());
        highs.clear();
        // The negotiable low 0 pairs only with high 0, which is the (0, 0) result.
        if (low == 0) {
            highs.add(0);
        } else {
            // Highs run from low+1 to 2×low. Example: low 5 gives 6..10, and low 1 gives just 2.
            // The loop stops once i passes 2×low and is no longer low+1.
            for (int i = low + 1; i <= low * 2 || i == low + 1; i++) {
                highs.add(i);
            }
        }
        highWheel.setViewAdapter(new SalaryAdapter(context, highs));
        highWheel.setCurrentItem(Math.max(highs.indexOf(high), 0));
    }

    private class SalaryAdapter extends AbstractWheelTextAdapter {

        private final List<Integer> items;

        SalaryAdapter(Context context, List<Integer> items) {
            super(context, R.layout.item_single_column, 0);
            this.items = items;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            int value = items.get(index);
            // 0 shows the negotiable text; any other value shows as its number plus "K", for
            // example 12 shows as "12K".
            return value == 0 ? negotiableText : value + "K";
        }
    }
}
