/*
 * Bottom sheet that lets the user choose a month count and a day count with plus and minus
 * buttons, then reports both to a listener. setCounts seeds the values before show(). show()
 * inflates a fresh view, wires the four steppers and the complete button, and opens a
 * BottomViewDialog. After every change, the update helpers redraw the number and enable or disable
 * each button, which keeps months between 1 and 12 and days between 1 and 7 once a value is inside
 * those ranges.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

public class InternRequireDialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private InternRequireListener listener;

    /**
     * Both counts stay 0 until setCounts is called; show() displays whatever is stored.
     */
    private int monthCount = 0;
    private int dayCount = 0;

    /**
     * Zero or negative input is replaced by 4 days and 3 months, but there is no upper clamp: 15
     * months is stored and shown with plus disabled.
     */
    public void setCounts(int monthCount, int dayCount) {
        if (dayCount <= 0) {
            dayCount = 4;
        }

        if (monthCount <= 0) {
            monthCount = 3;
        }

        this.monthCount = monthCount;
        this.dayCount = dayCount;
    }

    public InternRequireDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call inflates a new view and replaces the dialog field, so the previous sheet is no
     * longer referenced.
     */
    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_intern_require, null);
        final ImageView addDayView = view.findViewById(R.id.mAddDay);
        final MTextView dayText = view.findViewById(R.id.mDayText);
        final ImageView minusDayView = view.findViewById(R.id.mMinusDay);

        final ImageView addMonthView = view.findViewById(R.id.mAddMonth);
        final MTextView monthText = view.findViewById(R.id.mMonthText);
        final ImageView minusMonthView = view.findViewById(R.id.mMinusMonth);

        MTextView completeView = view.findViewById(R.id.mComplete);

        // Refreshes once before any tap so the text and button states match the seeded counts.
        updateMonthViews(addMonthView, monthText, minusMonthView);
        updateDayViews(addDayView, dayText, minusDayView);

        addDayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bounds check here; the limit comes from updateDayViews disabling the plus
                // button once the count reaches 7.
                dayCount++;
                updateDayViews(addDayView, dayText, minusDayView);
            }
        });

        minusDayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayCount--;
                updateDayViews(addDayView, dayText, minusDayView);
            }
        });

        addMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthCount++;
                updateMonthViews(addMonthView, monthText, minusMonthView);
            }
        });

        minusMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthCount--;
                updateMonthViews(addMonthView, monthText, minusMonthView);
            }
        });

        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets the counts as they stand, including ones set by setCounts
                    // and never touched.
                    listener.onInternRequireListener(monthCount, dayCount);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The dialog is created only after every listener is attached to the view it wraps.
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void updateMonthViews(ImageView addMonthView, MTextView monthText, ImageView minusMonthView) {
        monthText.setText(String.valueOf(monthCount));
        updateMonthPlus(addMonthView);
        updateMonthMinus(minusMonthView);
    }

    private void updateDayViews(final ImageView addDayView, MTextView dayText, final ImageView minusDayView) {
        dayText.setText(String.valueOf(dayCount));

        updateDayMinus(minusDayView);
        updateDayPlus(addDayView);
    }

    private void updateMonthMinus(ImageView view) {
        // Disabled at 1 or less, so for example stepping from 2 to 1 stops further decrements.
        boolean isDisable = monthCount <= 1;
        view.setEnabled(!isDisable);
        view.setImageResource(isDisable ? R.mipmap.ic_minus_unselect : R.mipmap.ic_minus_select);
    }

    private void updateMonthPlus(ImageView view) {
        // Disabled at 12 or more; months cannot be raised past 12 with the button.
        boolean isDisable = monthCount >= 12;
        view.setEnabled(!isDisable);
        view.setImageResource(isDisable ? R.mipmap.ic_add_unselect : R.mipmap.ic_add_select);
    }

    private void updateDayMinus(ImageView view) {
        // Same lower limit of 1 as months.
        boolean isDisable = dayCount <= 1;
        view.setEnabled(!isDisable);
        view.setImageResource(isDisable ? R.mipmap.ic_minus_unselect : R.mipmap.ic_minus_select);
    }

    private void updateDayPlus(ImageView view) {
        // Disabled at 7 or more, which caps days at 7.
        boolean isDisable = dayCount >= 7;
        view.setEnabled(!isDisable);
        view.setImageResource(isDisable ? R.mipmap.ic_add_unselect : R.mipmap.ic_add_select);
    }

    public void setListener(InternRequireListener listener) {
        this.listener = listener;
    }

    /**
     * Called once when complete is tapped, before the sheet is dismissed.
     */
    public interface InternRequireListener {
        void onInternRequireListener(int monthCount, int dayCount);
    }

}
