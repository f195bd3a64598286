/*
 * TextSwitcher that rotates through a list of strings every three seconds. start copies the list,
 * shows the first entry without animation and schedules the repeating runnable. stop, and
 * detaching from the window, remove that runnable.
 */
package com.lordera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播文字：start 后每隔 3 秒切到下一条，stop 停止
 */
public class TextSwitcherPanel extends TextSwitcher {

    private static final long INTERVAL = 3000;

    private final List<String> texts = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one text or none, the runnable ends without rescheduling, so the panel stays
            // still.
            if (texts.size() > 1) {
                // Wraps around: with three texts, index 2 goes back to 0.
                index = (index + 1) % texts.size();
                setText(texts.get(index));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TextSwitcherPanel(Context context) {
        this(context, null);
    }

    public TextSwitcherPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine(true);
                return tv;
            }
        });
    }

    public void start(List<String> list) {
        // Removing any pending runnable first keeps a repeated start from running two rotations at
        // once.
        stop();
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        index = 0;
        // setCurrentText switches without the in and out animations; an empty or null list shows
        // an empty string.
        setCurrentText(texts.isEmpty() ? "" : texts.get(0));
        postDelayed(next, INTERVAL);
    }

    public void stop() {
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
