/*
 * Shows a countdown as hours, minutes and seconds from a given number of seconds. It updates once
 * a second until it reaches zero or the view leaves the window. setData resets the count, shows it
 * at once and starts a java.util.Timer. The timer posts each tick to the app's main handler, and
 * tickCountDown stops the timer when the count hits zero.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.utils.DateUtil;

import java.util.Timer;
import java.util.TimerTask;

public class F1CountDownView extends LinearLayout {
    private int remainingSeconds;
    private MTextView hourView, minuteView, secondView;
    private Timer timer;

    public F1CountDownView(Context context) {
        this(context, null);
    }

    public F1CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public F1CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a root, then added as the only child.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_count_down_view_f1, null);
        hourView = contentView.findViewById(R.id.mHour);
        minuteView = contentView.findViewById(R.id.mMinute);
        secondView = contentView.findViewById(R.id.mSecond);
        addView(contentView);
    }

    public void setData(int seconds) {
        // Negative input is clamped to 0. The immediate tick then subtracts one unless already at
        // zero, e.g. setData(90) shows 89 right away.
        remainingSeconds = seconds < 0 ? 0 : seconds;

        tickCountDown();

        if (remainingSeconds > 0) {
            startTimer();
        }
    }

    private void tickCountDown() {
        if (remainingSeconds > 0) {
            remainingSeconds --;
        }

        // The timer is stopped at zero, but the lines below still run so the display shows all
        // zeros.
        stopIfFinished(remainingSeconds);

        hourView.setText(formatHours(remainingSeconds));
        // DateUtil is given milliseconds, hence the multiplication by 1000.
        minuteView.setText(DateUtil.formatMinute(remainingSeconds * 1000));
        secondView.setText(DateUtil.formatSecond(remainingSeconds * 1000));
    }

    private void stopIfFinished(int remainingSeconds) {
        if (remainingSeconds <= 0) {
            stopTimer();
        }
    }

    private void startTimer() {
        // Cancels any earlier timer so repeated setData calls never leave two timers ticking.
        stopTimer();

        timer = new Timer();
        // The first tick comes 1000 ms after scheduling, then one every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own background thread, so the tick is posted to
                // the main thread before it touches the views.
                App.get().getMainHandler().post(() -> tickFromTimer());
            }

            private void tickFromTimer() {
                tickCountDown();
            }
        }, 1000, 1000);
    }

    private void stopTimer() {
        if (null != timer) {
            // A cancelled Timer cannot be reused, which is why startTimer always makes a new one.
            timer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view is no longer shown.
        stopTimer();
    }

    private String formatHours(int seconds) {
        // Whole hours only, without padding; 3725 seconds gives "1".
        return (seconds / 60) / 60 + "";
    }

}
