/*
 * Feeds a wheel picker with hour values from a caller-supplied list, turning each into an "HH:00"
 * label through formatHour. The list is held by reference rather than copied, so its size and
 * order are what the wheel shows.
 */
package com.mitera.bradelia.module.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class HourWheelAdapter extends AbstractWheelTextAdapter {

    private List<Integer> hours;

    public HourWheelAdapter(Context context, List<Integer> hours) {
        super(context, R.layout.item_single_column, 0);
        this.hours = hours;
        setItemTextResource(R.id.tv_item_name);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }

    @Override
    public int getItemsCount() {
        return hours.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return formatHour(hours.get(index));
    }

    /**
     * Only 0, 5–8 and 20–23 produce a label: 7 gives "07:00" and 21 gives "21:00". Any other hour
     * gives an empty string.
     */
    public static String formatHour(Integer hour) {
        if (hour == 0) {
            return "00:00";
        } else if (hour > 19 && hour < 24) {
            return hour + ":00";
        } else if (hour > 4 && hour < 9) {
            return "0" + hour + ":00";
        }
        return "";
    }
}
