/*
 * Wraps the platform date picker. show parses the stored date text into a start date, opens the
 * dialog with past days blocked, and passes the picked year, zero-based month and day to the
 * listener set beforehand. parse is static and is also reused by DeadlineDatePickerDialog.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;

import java.util.Calendar;

/**
 * 选择日期（如急招截止日期），月份从 0 起，与 PositionEditHelper.formatDate 一致
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final Context context;
    private OnDateSelectedListener listener;

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * @param date 已选日期（yyyy-M-d），为空或无法解析时从今天开始
     */
    public void show(String date) {
        int[] ymd = parse(date);
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, (view, year, month, day) -> {
            // With no listener set, a pick is dropped silently.
            if (listener != null) {
                listener.onDateSelected(year, month, day);
            }
        }, ymd[0], ymd[1], ymd[2]);
        // The minimum is now minus one second, so days before today cannot be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    static int[] parse(String date) {
        Calendar today = Calendar.getInstance();
        int[] ymd = {today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)};
        if (date != null) {
            String[] parts = date.split("-");
            try {
                // Text that does not split into exactly three dash-separated parts keeps today; a
                // month part of 3 becomes 2 because the month is made zero-based.
                if (parts.length == 3) {
                    // If any part fails to parse, the new array is never assigned, so the result
                    // stays today rather than a mix of parsed and current values.
                    ymd = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])};
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return ymd;
    }
}
