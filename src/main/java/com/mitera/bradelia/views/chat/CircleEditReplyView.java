/*
 * Builds a reply panel in code: an optional title line above a row holding a weighted input box
 * and a send label. showPanel attaches the panel to the bottom of the Activity content frame,
 * raises the keyboard and pads the list behind it by the panel's height. setKeyboardVisible
 * removes it once the keyboard is gone and the input is empty. Send stays disabled after a tap
 * until resetSendState, and every text change goes to the draft listener.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

/**
 * 公司圈回答输入面板：浮在页面底部，带标题、输入框与发送按钮
 */
public class CircleEditReplyView extends CircleBottomReplayView {

    private final MTextView titleView;
    private final EditText inputView;
    private final MTextView sendView;
    private View contentListView;
    private ReplySendListener sendListener;
    private SaveDragListener draftListener;

    public CircleEditReplyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 12 dp converted to pixels, used both as the panel padding and as the send label's
        // padding.
        int padding = Scale.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);

        titleView = new MTextView(context);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setVisibility(GONE);
        addView(titleView);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputView = new EditText(context);
        // A width of 0 with weight 1 gives the input all the width the send label leaves.
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendView = new MTextView(context);
        sendView.setText("发送");
        sendView.setPadding(padding, padding, 0, padding);
        inputRow.addView(sendView);
        addView(inputRow);

        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getContent();
                // Uses the trimmed text, so blank input or a missing listener makes the tap a
                // no-op and leaves the button enabled.
                if (TextUtils.isEmpty(content) || sendListener == null) {
                    return;
                }
                // Disabled before the callback so repeated taps cannot send twice. Only
                // resetSendState enables it again.
                sendView.setEnabled(false);
                sendListener.onReplySend(content);
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (draftListener != null) {
                    // Receives the raw, untrimmed text on every change, including changes made by
                    // clearContent and setContentText.
                    draftListener.onDraftChanged(s.toString());
                }
            }
        });
    }

    public void setReplayTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /** 加到页面底部并弹出键盘 */
    public void showPanel() {
        // The panel is attached only once, and a panel that already has a parent is just made
        // visible again. If the context is not an Activity or its content view is not a
        // FrameLayout, the panel is never added.
        if (getParent() == null) {
            View content = getRootContent();
            if (content instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                ((FrameLayout) content).addView(this, params);
            }
        }
        setVisibility(VISIBLE);
        // Posted so that getHeight reflects the layout pass after attaching. Read straight away,
        // the height could still be 0 on first show.
        post(new Runnable() {
            @Override
            public void run() {
                if (contentListView != null) {
                    contentListView.setPadding(contentListView.getPaddingLeft(), contentListView.getPaddingTop(),
                            contentListView.getPaddingRight(), getHeight());
                }
            }
        });
        focusInput();
    }

    private View getRootContent() {
        if (getContext() instanceof android.app.Activity) {
            return ((android.app.Activity) getContext()).findViewById(android.R.id.content);
        }
        return null;
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public void dismissHint() {
        inputView.setHint("");
    }

    /** 面板下方被遮住的列表：面板显示时给它留出底部空间 */
    public void setContentListView(View view) {
        contentListView = view;
    }

    public void setReplaySendListener(ReplySendListener listener) {
        sendListener = listener;
    }

    public void setSaveCommentDragListener(SaveDragListener listener) {
        draftListener = listener;
    }

    public String getContent() {
        return inputView.getText().toString().trim();
    }

    public void setContentText(String text) {
        // null is ignored. The cursor moves to the end of the new text.
        if (text != null) {
            inputView.setText(text);
            inputView.setSelection(inputView.getText().length());
        }
    }

    public void clearContent() {
        inputView.setText("");
    }

    public void focusInput() {
        inputView.requestFocus();
        ActivityUtils.showSoftInput(getContext(), inputView);
    }

    /** 键盘收起且没有输入时，面板随之收起 */
    public void setKeyboardVisible(boolean visible) {
        // Removes the panel only when the keyboard has hidden and the trimmed input is empty, so a
        // half-written reply stays. The list's bottom padding is then set to 0, not restored to an
        // earlier value.
        if (!visible && TextUtils.isEmpty(getContent()) && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (contentListView != null) {
                contentListView.setPadding(contentListView.getPaddingLeft(), contentListView.getPaddingTop(),
                        contentListView.getPaddingRight(), 0);
            }
        }
    }

    public void resetSendState() {
        sendView.setEnabled(true);
    }
}
