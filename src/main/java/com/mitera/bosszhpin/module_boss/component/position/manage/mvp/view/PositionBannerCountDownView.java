/*
 * Shows a countdown of hours, minutes and seconds from a banner response's leftSeconds field.
 * setData decrements the field once right away, then starts a java.util.Timer whose ticks are
 * posted to the main handler once per second. Each tick decrements the same response object, so
 * the remaining time lives in that object and not in the view. The timer stops when the count
 * reaches zero, or when a broadcast with ACTION_STOP_TIMER arrives, which the static stopCountDown
 * sends.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;

import java.util.Timer;
import java.util.TimerTask;

import net.bradelia.api.GetItemBannerResponse;

public class PositionBannerCountDownView extends LinearLayout {

    private static final String ACTION_STOP_TIMER = "ACTION_STOP_TIMER";

    private Timer timer;

    private MTextView hourView;
    private MTextView minuteView;
    private MTextView secondView;

    public PositionBannerCountDownView(Context context) {
        super(context);
        initView(context);
        registerStopReceiver();
    }

    public PositionBannerCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        registerStopReceiver();
    }

    public PositionBannerCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        registerStopReceiver();
    }

    private void initView(Context context) {
        // Inflating with a null parent and then calling addView means the root's layout_
        // attributes from XML are not applied; the root gets this LinearLayout's default layout
        // params.
        View root = LayoutInflater.from(context).inflate(ResourceIds.BossLayoutRes.boss_view_position_banner_count_down, null);
        hourView = root.findViewById(ResourceIds.BossIdRes.mHour);
        minuteView = root.findViewById(ResourceIds.BossIdRes.mMinute);
        secondView = root.findViewById(ResourceIds.BossIdRes.mSecond);
        addView(root);
    }

    /**
     * The first decrement happens immediately, and the timer then fires once per second after
     * that.
     */
    public void setData(GetItemBannerResponse item) {
        updateCountDown(item);
        startCountDown(item);
    }

    /**
     * Mutates item.leftSeconds in place, then renders it. Example: 3725 becomes 3724, shown as
     * hour "1", minute "02", second "04".
     */
    private void updateCountDown(GetItemBannerResponse item) {
        item.leftSeconds--;
        checkFinished(item);
        hourView.setText(formatHour(item.leftSeconds));
        minuteView.setText(formatMinute(item.leftSeconds));
        secondView.setText(formatSecond(item.leftSeconds));
    }

    /**
     * Clamps negative or zero counts to 0, so the display settles on "0", "00", "00" and does not
     * show negative values.
     */
    private void checkFinished(GetItemBannerResponse item) {
        if (item.leftSeconds <= 0) {
            item.leftSeconds = 0;
            cancelTimer();
        }
    }

    /**
     * Cancelling first keeps a repeated setData from leaving a second timer running on the same
     * item. The first scheduled tick comes after 1000 ms and later ones every 1000 ms, because
     * setData already did the immediate decrement.
     */
    private void startCountDown(GetItemBannerResponse item) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            private void tick(GetItemBannerResponse item) {
                updateCountDown(item);
            }

            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread; posting to the main
                // handler keeps both the text updates and the leftSeconds mutation on the UI
                // thread.
                App.get().getMainHandler().post(() -> tick(item));
            }
        }, 1000, 1000);
    }

    private BroadcastReceiver stopTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           if (ACTION_STOP_TIMER.equals(intent.getAction())) {
               cancelTimer();
           }
        }
    };

    private void registerStopReceiver() {
        BroadcastUtils.registerReceiver(getContext(), stopTimerReceiver, ACTION_STOP_TIMER);
    }

    public static void stopCountDown(Context context) {
        BroadcastUtils.sendBroadcast(context, new Intent(ACTION_STOP_TIMER));
    }

    /**
     * The field is not cleared, and calling cancel again on an already cancelled Timer has no
     * effect, so repeated calls here are harmless.
     */
    private void cancelTimer() {
        if (timer != null) timer.cancel();
    }

    /**
     * Pads to two digits: 5 becomes "05", 42 stays "42".
     */
    private String formatSecond(int leftSeconds) {
        int second = leftSeconds % 60;
        return second >= 10 ? second + "" : "0" + second;
    }

    private String formatMinute(int item) {
        // Takes whole minutes within the current hour: 3724 / 60 = 62, and 62 % 60 = 2, shown as
        // "02".
        int minutes = item / 60 % 60;
        return minutes >= 10 ? minutes + "" : "0" + minutes;
    }

    private String formatHour(int item) {
        // Hours are neither wrapped nor padded: 90000 seconds shows as "25".
        return item / 60 / 60 + "";
    }
}
