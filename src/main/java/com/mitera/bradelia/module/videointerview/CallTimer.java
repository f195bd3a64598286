/*
 * Counts elapsed seconds and writes them into a TextView as HH:MM:SS once per second. start
 * creates a daemon Timer whose task posts each tick to the app's main handler, so the counter and
 * the view are only changed on the main thread; stop cancels that timer.
 */
package com.mitera.bradelia.module.videointerview;

import android.widget.TextView;

import com.mitera.bradelia.base.App;

import java.util.Timer;
import java.util.TimerTask;

public class CallTimer {
    private int seconds;
    private Timer timer;

    /**
     * Reused by every tick and cleared at the start of formatTime, so no new builder is made per
     * second.
     */
    private final StringBuffer buffer = new StringBuffer();

    public void start(TextView textView) {
        if (timer == null) {
            // Only the call that finds no timer schedules one; later calls do nothing once a timer
            // has been created.
            timer = new Timer(true);
            // A delay of 0 fires the first tick at once, so the first text shown is 00:00:01.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    App.get().getMainHandler().post(() -> updateText(textView));
                }

                private void updateText(TextView textView) {
                    seconds = seconds + 1;
                    textView.setText(formatTime());
                }
            }, 0, 1000);
        }
    }

    /**
     * Example: 3725 seconds gives hour 1, minute 2, second 5, so "01:02:05"; zero hours are
     * written as "00".
     */
    private String formatTime() {
        buffer.setLength(0);
        int hour = seconds / 3600;
        int minute = (seconds - hour * 3600) / 60;
        int second = seconds - hour * 3600 - minute * 60;
        if (hour > 0) {
            if (hour < 10) {
                buffer.append("0");
            }
            buffer.append(hour).append(":");
        } else {
            buffer.append("0").append("0").append(":");
        }
        if (minute < 10) {
            buffer.append("0");
        }
        buffer.append(minute).append(":");
        if (second < 10) {
            buffer.append("0");
        }
        buffer.append(second);
        return buffer.toString();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
