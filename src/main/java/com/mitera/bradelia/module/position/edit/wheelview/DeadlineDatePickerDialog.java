/*
 * Runs the same flow as DatePickerDialog but with its own listener type. The stored deadline text
 * goes through DatePickerDialog.parse, so null or malformed text starts at today, and the picked
 * month is passed on zero-based.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;

/**
 * 兼职职位的招聘截止日期，月份从 0 起，与 PositionEditHelper.formatDate 一致
 */
public class DeadlineDatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final Context context;
    private OnDateSelectedListener listener;

    public DeadlineDatePickerDialog(Context context) {
        this.context = context;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void show(String deadline) {
        int[] ymd = DatePickerDialog.parse(deadline);
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, (view, year, month, day) -> {
            if (listener != null) {
                listener.onDateSelected(year, month, day);
            }
        }, ymd[0], ymd[1], ymd[2]);
        // Past days are blocked; the limit is now minus one second.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }
}
