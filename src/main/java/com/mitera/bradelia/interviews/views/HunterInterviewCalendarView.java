/*
 * Frame view that inflates a calendar layout into itself and keeps the RecyclerView from it. A
 * selected date is handed to the list's adapter, which is then told to rebind all rows.
 */
package com.mitera.bradelia.interviews.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.interview.adapter.HunterCalenderViewAdapter;
import com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean;

public class HunterInterviewCalendarView extends FrameLayout {

    private Context context;
    private HunterCalenderViewAdapter adapter;
    private RecyclerView recyclerView;

    public HunterInterviewCalendarView(@NonNull Context context) {
        this(context, null);
    }

    public HunterInterviewCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors funnel here with null attrs and style 0, so inflation
     * runs once per instance whichever constructor is used.
     */
    public HunterInterviewCalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this frame as root attaches the layout's content to it, so the returned
        // view is this frame and the lookup searches its new children.
        View view = inflater.inflate(R.layout.view_interview_calendar, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        // Stops the list from dispatching nested scroll events to an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setSelectedCalendar(InterviewCalendarItemBean selectedCalendarBean) {
        // Does nothing while no adapter is held. Otherwise notifyDataSetChanged rebinds every row,
        // so any row showing selection state is redrawn.
        if (adapter != null) {
            adapter.setSelectedDate(selectedCalendarBean);
            adapter.notifyDataSetChanged();
        }
    }
}
