/*
 * Toolbar view with one bold button built in code. Clicks call toggleBold on the AREditText set
 * with setEditText, and the single ToolItem it exposes receives the editor's bold state back. That
 * state is cached in boldActive and drives the button's selected flag and color; only a real
 * change in it calls the markdown-status listener. The editor must also be given this toolbar
 * through setFixedToolbar for the state to flow back, since the two links are set separately.
 */
package com.mitera.bradelia.get.are.styles.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitera.bradelia.get.are.AREditText;
import com.mitera.bradelia.get.are.styles.toolitems.ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的富文本工具栏：一个加粗按钮，作用于所连的 AREditText；样式状态变化时通知监听者。
 */
public class AREToolbar extends FrameLayout implements ToolItemsProvider {

    private final List<ToolItem> toolItems = new ArrayList<>();
    private final TextView boldButton;
    private AREditText editText;
    private OnToolbarChangeListener markdownStatusListener;
    private boolean boldActive;

    public AREToolbar(Context context) {
        this(context, null);
    }

    public AREToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AREToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boldButton = new TextView(context);
        boldButton.setText("B");
        boldButton.setTypeface(Typeface.DEFAULT_BOLD);
        boldButton.setTextSize(18);
        boldButton.setGravity(Gravity.CENTER);
        // 10 density-scaled units horizontally and half that vertically; for example, density 3
        // gives 30 px and 15 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        boldButton.setPadding(padding, padding / 2, padding, padding / 2);
        boldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setEditText has been called.
                if (editText != null) {
                    editText.toggleBold();
                }
            }
        });
        addView(boldButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The only tool item. It ignores span types other than SPAN_BOLD, and a result of 1 means
        // bold is on.
        toolItems.add(new ToolItem() {
            @Override
            public void update(int spanType, int result) {
                if (spanType == AREditText.SPAN_BOLD) {
                    setBoldActive(result == 1);
                }
            }
        });
        // Sets the initial unselected color. boldActive is already false, so no change is reported
        // here.
        setBoldActive(false);
    }

    private void setBoldActive(boolean active) {
        // The listener fires only on a real change, so the repeated same-state updates sent on
        // each caret move do not trigger it.
        boolean changed = boldActive != active;
        boldActive = active;
        boldButton.setSelected(active);
        boldButton.setTextColor(active ? Color.parseColor("#12ADA9") : Color.parseColor("#333333"));
        if (changed && markdownStatusListener != null) {
            markdownStatusListener.onchange();
        }
    }

    @Override
    public List<ToolItem> getToolItems() {
        return toolItems;
    }

    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    public AREditText getEditText() {
        return editText;
    }

    public void setOnMarkdownStatusChangeListener(OnToolbarChangeListener listener) {
        this.markdownStatusListener = listener;
    }

    public void setBackgroundImg(int resId) {
        setBackgroundResource(resId);
    }

    /** 有样式生效（如正在加粗） */
    public boolean isStyleActive() {
        // Returns the last state received from the editor; it is not read from the text again.
        return boldActive;
    }
}
