/*
 * Shows a grid of interview-calendar days and lets the user pick one. Each
 * InterviewCalendarItemBean is one cell. The day matching the selected date, set through
 * setSelectedDate, swaps its plain number for a highlighted one and shows the bean's select-time
 * string. Days open for appointment report taps to DateSelectListener. Today after hour 20 and
 * days that are not available are greyed out and disabled. setSelectedDate does not refresh the
 * list, so the caller must notify the adapter after changing the selection.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HunterCalenderViewAdapter extends RecyclerView.Adapter<HunterCalenderViewAdapter.CalendarViewHolder> {

    private Context context;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after a
     * notify.
     */
    private List<InterviewCalendarItemBean> items;
    private DateSelectListener listener;
    /**
     * Compared by year, month and date, not by identity, so any bean with the same day counts as
     * selected.
     */
    private InterviewCalendarItemBean selectedDate;

    public HunterCalenderViewAdapter(Context context, List<InterviewCalendarItemBean> items, DateSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedDate(InterviewCalendarItemBean selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_interview_calendar, parent, false);
        return new CalendarViewHolder(inflate);
    }

    private boolean isSelectedDate(InterviewCalendarItemBean item) {
        // A null selection matches no day.
        if (selectedDate != null && selectedDate.year == item.year &&
                selectedDate.month == item.month && selectedDate.date == item.date) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {
        InterviewCalendarItemBean item = getItem(position);
        if (item == null) return;
        if (isSelectedDate(item)) {

            // The plain number becomes INVISIBLE instead of GONE, so it keeps its space while the
            // highlighted number shows.
            holder.dateText.setVisibility(View.INVISIBLE);
            holder.selectTimeText.setVisibility(View.VISIBLE);
            holder.selectTimeText.setText(String.valueOf(item.date));
            holder.dateTagText.setText(selectedDate.getSelectTimeString(context));
        } else {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.selectTimeText.setVisibility(View.INVISIBLE);
            holder.dateTagText.setText(getDateLabel(item));
        }
        // The number is written in both branches. The unavailable-day branch below may blank it
        // again.
        holder.dateText.setText(String.valueOf(item.date));
        // Shown again on every bind because an unavailable day hides it and the holder may be
        // recycled.
        holder.dateTagText.setVisibility(View.VISIBLE);

        // Today from hour 20 on is greyed and disabled, and no listener is set. For example, hour
        // 21 disables today's cell, while hour 19 with an open slot colors today's number green.
        if (item.isToday && item.hour >= 20) {
            holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            holder.itemView.setEnabled(false);
        } else {
            if (item.isAppointmentAvailable) {
                if (item.isToday) {
                    holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.app_green));
                } else {
                    holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
                }
            } else {
                // A day closed for appointment loses its number and its tag, leaving only a grey
                // empty cell.
                holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
                holder.dateText.setText("");
                holder.dateTagText.setVisibility(View.GONE);
            }
            // Enabling follows availability. The click handler checks availability again and
            // requires a listener before it reports.
            holder.itemView.setEnabled(item.isAppointmentAvailable);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && item.isAppointmentAvailable) {
                        listener.onDateSelected(item);
                    }
                }
            });
        }

        // Days that already have an appointment get a marker drawable to the right of the tag
        // text.
        if (item.hasAppointment) {
            holder.dateTagText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_interview_select_date, 0);
        } else {
            holder.dateTagText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (item.isToday) {
            holder.dateTagText.setTextColor(ContextCompat.getColor(context, R.color.app_green));
        } else {
            holder.dateTagText.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
        }
    }

    /**
     * Today is checked first, so today takes its own label even on the first of the month. Other
     * first days get the month name, and all remaining days share one constant.
     */
    private String getDateLabel(InterviewCalendarItemBean item) {
        if (item.isToday) {
            return "";
        } else if (item.date == 1) {
            return getMonthName(item.month);
        } else {
            return "";
        }
    }

    static class CalendarViewHolder extends RecyclerView.ViewHolder {

        MTextView dateText;
        MTextView selectTimeText;
        MTextView dateTagText;

        CalendarViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_calendar_date);
            selectTimeText = itemView.findViewById(R.id.tv_calendar_select_time);
            dateTagText = itemView.findViewById(R.id.tv_date_tag);
        }
    }

    private InterviewCalendarItemBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * Each of months 1 to 12 maps to its own string constant. Any other value returns the initial
     * value.
     */
    private String getMonthName(int month) {
        String mMonthStr = "";
        switch (month) {
            case 1:
                mMonthStr = "";
                break;
            case 2:
                mMonthStr = "";
                break;
            case 3:
                mMonthStr = "";
                break;
            case 4:
                mMonthStr = "";
                break;
            case 5:
                mMonthStr = "";
                break;
            case 6:
                mMonthStr = "";
                break;
            case 7:
                mMonthStr = "";
                break;
            case 8:
                mMonthStr = "";
                break;
            case 9:
                mMonthStr = "";
                break;
            case 10:
                mMonthStr = "";
                break;
            case 11:
                mMonthStr = "";
                break;
            case 12:
                mMonthStr = "";
                break;
        }
        return mMonthStr;
    }

    /**
     * Receives the tapped bean. Only days open for appointment are reported.
     */
    public interface DateSelectListener {
        void onDateSelected(InterviewCalendarItemBean day);
    }
}
