/*
 * Shows a bottom dialog with one wheel of graduation years and reports the chosen year to a
 * callback. show turns a zero year into the current graduation year, builds a four-entry list (a
 * no-limit marker followed by three consecutive years), selects the matching row and opens the
 * dialog. On confirm, the wheel's current row is mapped back into that same list, so choosing no
 * limit reaches the callback as -1.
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class GraduationYearView implements View.OnClickListener {
    private Context context;
    private YearCallback callback;
    private WheelView yearWheel;
    private BottomViewDialog dialog;
    private List<Integer> years;

    public GraduationYearView(Context context) {
        this.context = context;
    }

    public void setCallback(YearCallback callback) {
        this.callback = callback;
    }

    public void show(int year) {
        // A year of 0 means none was given, so the current graduation year is preselected instead.
        year = resolveYear(year);
        years = buildYearList();
        if (years == null) years = new ArrayList<>();
        // A year outside the list, such as one already past, selects row 0, which is the no-limit
        // entry.
        int index = findYearIndex(year, years);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_single_wheel, null);
        yearWheel = contentView.findViewById(R.id.wv_wheelview);
        TextView titleTv = contentView.findViewById(R.id.tv_title);
        titleTv.setText("请选择毕业时间");
        // buildYearList always returns four entries, so three rows are visible; the min only
        // matters for a shorter list.
        int numVisible = Math.min(3, LList.getCount(years));
        yearWheel.setVisibleItems(numVisible);
        yearWheel.setWheelBackground(R.drawable.bg_wheel_holo);
        yearWheel.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        yearWheel.setShadowColor(0xaaFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        yearWheel.setDrawShadows(true);
        YearWheelAdapter adapter = new YearWheelAdapter(context, years);
        yearWheel.setViewAdapter(adapter);
        yearWheel.setCurrentItem(index);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Linear search by value; returns 0 when nothing matches.
     */
    private int findYearIndex(int year, List<Integer> years) {
        if (years != null) {
            for (int i = 0, size = years.size(); i < size; i++) {
                int item = LList.getElement(years, i);
                if (item == year) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissDialog();
        } else if (id == R.id.tv_confirm) {
            dismissDialog();
            if (callback != null) {
                // Unboxes the Integer at the current row of the same list the adapter displays.
                int item = LList.getElement(years, yearWheel.getCurrentItem());
                callback.onYearSelected(item);
            }
        }
    }

    public interface YearCallback {
        void onYearSelected(int year);
    }

    private static class YearWheelAdapter extends AbstractWheelTextAdapter {
        private List<Integer> years;

        protected YearWheelAdapter(Context context, List<Integer> years) {
            super(context, R.layout.item_single_column, 0);
            this.years = years;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(years);
        }

        /**
         * Renders -1 as the no-limit label and any other value as the number followed by the year
         * suffix.
         */
        @Override
        protected CharSequence getItemText(int index) {
            final int year = LList.getElement(years, index);
            return year == -1 ? "不限" : year + "年";
        }
    }

    /**
     * Lets callers get the same default that show uses for a zero year; any non-zero value passes
     * through unchanged.
     */
    public int resolveYear(int year) {
        return year == 0 ? currentGraduationYear() : year;
    }

    // from September 1st on, the next year's graduates are the default
    private int currentGraduationYear() {
        Calendar now = new GregorianCalendar();
        int year = now.get(Calendar.YEAR);
        GregorianCalendar c2 = new GregorianCalendar();
        // Calendar months are zero-based, so 8 is September. set only replaces year, month and
        // day, so c2 keeps the time of day from its own creation. Example: any day in June returns
        // the current year, and any day in October returns the next.
        c2.set(year, 8, 1);
        if (now.before(c2)) {
            return year;
        } else {
            return year + 1;
        }
    }

    /**
     * Always four entries: the no-limit marker, then the current graduation year and the two years
     * after it, e.g. [-1, Y, Y+1, Y+2].
     */
    public List<Integer> buildYearList() {
        int year = currentGraduationYear();
        ArrayList<Integer> list = new ArrayList<>(4);
        // -1 stands for "no limit"
        list.add(-1);
        list.add(year);
        list.add(year + 1);
        list.add(year + 2);
        return list;
    }
}
