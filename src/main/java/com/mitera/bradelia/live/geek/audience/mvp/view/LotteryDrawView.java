/*
 * A lottery countdown widget. setLuckyDrawInfoBean turns the bean's end time into a stage (0 not
 * started, 1 preparing, 2 drawing, 3 finished), and setLotteryStatus shows the matching layout.
 * Stages 1 and 2 run a countdown on an inner Handler that re-posts itself once per second, moving
 * from preparing to drawing and then to finished. The bean is shared and changed in place as
 * stages advance, and taps reach the listener only in stage 2. Detaching clears the queue;
 * reattaching recomputes the stage from the clock.
 */
package com.mitera.bradelia.live.geek.audience.mvp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.callback.ActionCallback;
import com.mitera.bradelia.live.net.bean.LuckyDrawInfoBean;
import com.mitera.bradelia.views.MTextView;

import java.util.Locale;

/**
 * 抽奖控件
 */
public class LotteryDrawView extends FrameLayout {
    private static final String TAG = LotteryDrawView.class.getSimpleName();

    private View rootView;

    private RelativeLayout prepareLayout;
    private RelativeLayout ingLayout;
    private ImageView disableIcon;
    private ImageView enableIcon;
    private MTextView countNumber;
    private ProgressBar progressBar;
    private TextView onLotteryText;

    private ActionCallback listener;

    /**
     * Created with the view, so it posts to the looper of the thread that built the view.
     */
    private CountdownHandler handler = new CountdownHandler();
    private LuckyDrawInfoBean luckyDrawInfo;

    public LotteryDrawView(Context context) {
        this(context, null);
    }

    public LotteryDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending ticks were cleared on detach, so re-running the setter recomputes the stage from
        // the clock and the countdown resumes at the current second rather than where it stopped.
        if (luckyDrawInfo != null
                && (luckyDrawInfo.luckyDrawStatus == 1 || luckyDrawInfo.luckyDrawStatus == 2)) {
            setLuckyDrawInfoBean(luckyDrawInfo);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown chain so no message updates views after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setLuckyDrawInfoBean(LuckyDrawInfoBean luckyDrawInfo) {
        if (luckyDrawInfo == null) return;

        // endTime is on the elapsedRealtime clock. Remaining whole seconds are rounded up; for
        // example, 25,400 ms left gives 26.
        int endCeilSurplusTime = (int) Math.ceil((luckyDrawInfo.endTime - SystemClock.elapsedRealtime()) / 1000D);

        if (endCeilSurplusTime <= 0) {
            luckyDrawInfo.luckyDrawStatus = 3;
        } else if (endCeilSurplusTime <= luckyDrawInfo.drawTotalTime) {
            luckyDrawInfo.luckyDrawStatus = 2;
            luckyDrawInfo.drawSurplusTime = endCeilSurplusTime;
        } else if (endCeilSurplusTime <= luckyDrawInfo.drawTotalTime + luckyDrawInfo.drawReadyTotalTime) {
            luckyDrawInfo.luckyDrawStatus = 1;
            luckyDrawInfo.drawSurplusTime = luckyDrawInfo.drawTotalTime;
            luckyDrawInfo.drawReadySurplusTime = endCeilSurplusTime - luckyDrawInfo.drawTotalTime;
        } else {
            luckyDrawInfo.luckyDrawStatus = 0;
        }

        // Stored before the stage is applied, because setLotteryStatus does nothing while no bean
        // is held.
        this.luckyDrawInfo = luckyDrawInfo;
        setLotteryStatus(luckyDrawInfo.luckyDrawStatus);
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(LiveResources.LayoutRes.live_lottery_draw, this);

        prepareLayout = rootView.findViewById(LiveResources.IdRes.rl_lottery_prepare);
        ingLayout = rootView.findViewById(LiveResources.IdRes.rl_lottery_ing);
        disableIcon = rootView.findViewById(LiveResources.IdRes.iv_lottery_icon_disable);
        enableIcon = rootView.findViewById(LiveResources.IdRes.iv_lottery_icon_enable);
        countNumber = rootView.findViewById(LiveResources.IdRes.tv_count_number);
        progressBar = rootView.findViewById(LiveResources.IdRes.pb_lottery_ing);
        onLotteryText = rootView.findViewById(LiveResources.IdRes.tv_on_lottery);

        ingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only while drawing; in other stages the click is ignored.
                if (luckyDrawInfo != null && luckyDrawInfo.luckyDrawStatus == 2) {
                    if (listener != null) {
                        listener.onAction();
                    }
                }
            }
        });
        setLotteryStatus(0);
    }

    public void setLotteryStatus(int lotteryStatus) {
        if (luckyDrawInfo == null) return;

        // Writes the stage back into the shared bean, which the click listener and
        // onAttachedToWindow read.
        luckyDrawInfo.luckyDrawStatus = lotteryStatus;
        // 0：未开始，1：准备中，2：抽奖中，3：已结束
        switch (lotteryStatus) {
            case 1:
                // With no time left in the stage, no layout changes and no countdown starts.
                if (luckyDrawInfo.drawReadySurplusTime > 0) showPrepareCountdown();
                break;
            case 0:
            case 3:
                // Stages 0 and 3 hide the whole widget.
                rootView.setVisibility(GONE);
                break;
            case 2:
                if (luckyDrawInfo.drawSurplusTime > 0) showDrawing();
                break;
        }

    }

    private void showPrepareCountdown() {
        rootView.setVisibility(VISIBLE);
        prepareLayout.setVisibility(VISIBLE);
        ingLayout.setVisibility(GONE);
        countNumber.setText(String.valueOf(luckyDrawInfo.drawReadySurplusTime));

        // Each call removes any earlier countdown chain before queuing a new one, so only one
        // chain updates the views.
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = luckyDrawInfo.drawReadySurplusTime;
        // The first tick runs after 10 ms and shows the starting value; later ticks are one second
        // apart.
        handler.sendMessageDelayed(message, 10);
    }

    private void showDrawing() {
        rootView.setVisibility(VISIBLE);
        prepareLayout.setVisibility(GONE);
        ingLayout.setVisibility(VISIBLE);

        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage();
        message.what = 2;
        message.obj = luckyDrawInfo.drawSurplusTime;
        handler.sendMessageDelayed(message, 10);
    }

    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // obj carries the seconds left as a boxed Integer. Each tick shows it and
                    // re-posts it minus one, so a 6 s preparation shows 6 down to 0 and then
                    // switches to the drawing stage.
                    int surplusTime = (int) msg.obj;
                    countNumber.setText("" + surplusTime);
                    if (surplusTime > 0) {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = (Integer) surplusTime - 1;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        setLotteryStatus(2);
                    }
                    break;
                case 2:
                    // A zero total would divide by zero, so in that case the chain stops without
                    // posting another tick.
                    if (luckyDrawInfo != null && luckyDrawInfo.drawTotalTime > 0) {
                        int drawSurplusTime = (int) msg.obj;
                        // The bar shows the share of drawing time left: 15 of 20 s gives 75.
                        float percent = (float) drawSurplusTime / (float) luckyDrawInfo.drawTotalTime * 100;
                        progressBar.setProgress((int) (percent));
                        onLotteryText.setText(String.format(Locale.getDefault(), "正在抽奖%1$ds", drawSurplusTime));
                        // Ticks continue through 0; the tick carrying -1 sets stage 3, which hides
                        // the widget.
                        if (drawSurplusTime >= 0) {
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            message.obj = (Integer) drawSurplusTime - 1;
                            handler.sendMessageDelayed(message, 1000);
                        } else {
                            setLotteryStatus(3);
                        }
                    }
                    break;
            }
        }
    }
}
