/*
 * Draws each label centred in an equal-height row and maps a touch's y position to a row.
 * touchedIndex remembers the last reported row, so a move within the same row does not repeat the
 * callback, and it resets to -1 on release or cancel.
 */
package com.mitera.bradelia.module.login.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排字母索引条：按住或滑动时回调所指的索引，抬手时回调释放
 */
public class QuickIndexView extends View {

    public interface OnIndexChangeListener {
        void onIndexChanged(int position, String index);

        default void onIndexReleased() {
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexer = new ArrayList<>();
    private OnIndexChangeListener listener;
    /**
     * -1 means no row is held, so the first down always reports.
     */
    private int touchedIndex = -1;

    public QuickIndexView(Context context) {
        this(context, null);
    }

    public QuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(30);
    }

    public void setIndexer(List<String> indexer) {
        // A null list becomes empty, which turns drawing and touch mapping into no-ops.
        this.indexer = indexer != null ? indexer : new ArrayList<String>();
        invalidate();
    }

    public void setIndexTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndexTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = indexer.size();
        if (count == 0) {
            return;
        }
        float cellHeight = (float) getHeight() / count;
        for (int i = 0; i < count; i++) {
            // Subtracting half of descent plus ascent, where ascent is negative, puts the text's
            // vertical centre on the row centre.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexer.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = indexer.size();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Returning true even with nothing to index keeps the gesture, so the later up
                // still reaches onIndexReleased.
                if (count == 0 || getHeight() == 0) {
                    return true;
                }
                // Example: height 260 with 26 labels and y = 95 gives 95 / 260 × 26 = 9.5,
                // truncated to row 9; dragging past the bottom yields 26 or more and is clamped to
                // 25.
                int index = (int) (event.getY() / getHeight() * count);
                index = Math.max(0, Math.min(count - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onIndexChanged(index, indexer.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (listener != null) {
                    listener.onIndexReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
