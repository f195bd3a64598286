/*
 * Vertical layout of four text rows created in code and filled from a reservation bean. The rows
 * show the title, the display time, the speaker name joined with duty, and the selected-job count.
 */
package com.mitera.bradelia.live.boss.reservation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 预约结果页里的预约信息：标题、时间、宣讲人、职位
 */
public class ReservedView extends LinearLayout {

    private final TextView titleText;
    private final TextView timeText;
    private final TextView speakerText;
    private final TextView positionText;

    public ReservedView(Context context) {
        this(context, null);
    }

    public ReservedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Rows are added in this order, which fixes their top-to-bottom order on screen.
        titleText = addRow(context);
        timeText = addRow(context);
        speakerText = addRow(context);
        positionText = addRow(context);
    }

    private TextView addRow(Context context) {
        TextView text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setData(ReservePreachBean bean) {
        // A null bean leaves whatever text was shown before.
        if (bean == null) {
            return;
        }
        titleText.setText(bean.title);
        timeText.setText(bean.time);
        speakerText.setText(StringUtils2.join(" · ", new String[]{bean.speakerName, bean.speakerDuty}));
        // Empty string when no jobs are selected, so the row shows nothing.
        positionText.setText(bean.getSelectedJobCountText());
    }
}
