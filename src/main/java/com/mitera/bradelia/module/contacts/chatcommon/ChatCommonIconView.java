/*
 * Switches a quick-reply control between a text form and an icon form based on three things: the
 * soft keyboard, a function panel reported through FunctionContainerCallBack, and whether the
 * linked EditText is empty. Keyboard changes and the three public panel and input hooks all go
 * through scheduleIconUpdate. It debounces them into a single run of refreshRunnable on the app's
 * main handler. That runnable reads the latest keyboardShown flag and panel state. It then either
 * scales the text view in, or scales it out and shows the icon with one of two images.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.listener.KeyboardChangeListener;

public class ChatCommonIconView extends LinearLayout {

    private ImageView commonTextView;
    private ImageView commonIconView;
    /**
     * Latest value from the keyboard listener; refreshRunnable reads it later instead of the
     * change being applied at once.
     */
    private boolean keyboardShown;
    private EditText editText;
    public FunctionContainerCallBack functionContainerCallBack;
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The text form is chosen only while the panel is showing, the keyboard is hidden and
            // the input is empty; editText is read without a null check, so setEditText must come
            // before any such refresh.
            if (functionContainerCallBack != null && functionContainerCallBack.isPanelShowing() && !keyboardShown && LText.empty(editText.getText().toString())) {
                // Scaling in only when the icon was the visible form avoids replaying the
                // animation when the text is already shown.
                if (commonIconView.getVisibility() == VISIBLE) {
                    commonTextView.setVisibility(VISIBLE);
                    commonIconView.setVisibility(GONE);
                    scaleIn(null);
                }
            } else if (functionContainerCallBack != null && functionContainerCallBack.isPanelHidden()) {
                if (commonTextView.getVisibility() == VISIBLE) {
                    // Visibility and image are swapped in the animation's end callback, so the
                    // text view visibly shrinks before it disappears.
                    scaleOut(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            commonTextView.setVisibility(GONE);
                            commonIconView.setVisibility(VISIBLE);
                            commonIconView.setImageResource(R.mipmap.ic_show_chat_common);
                        }
                    });
                } else {
                    // The text form is already hidden, so the icon is switched at once with no
                    // animation.
                    commonTextView.setVisibility(GONE);
                    commonIconView.setVisibility(VISIBLE);
                    commonIconView.setImageResource(R.mipmap.ic_show_chat_common);
                }
            } else {
                // Reached when the callback is null or reports neither state; same swap as above
                // but with the other icon image.
                if (commonTextView.getVisibility() == VISIBLE) {
                    scaleOut(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            commonTextView.setVisibility(GONE);
                            commonIconView.setVisibility(VISIBLE);
                            commonIconView.setImageResource(R.mipmap.ic_chat_common_icon);
                        }
                    });
                } else {
                    commonTextView.setVisibility(GONE);
                    commonIconView.setVisibility(VISIBLE);
                    commonIconView.setImageResource(R.mipmap.ic_chat_common_icon);
                }
            }
        }
    };

    public ChatCommonIconView(Context context) {
        super(context);
        initView(context);
    }

    public ChatCommonIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatCommonIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_common_view, null);
        commonTextView = view.findViewById(R.id.mCommonText);
        commonIconView = view.findViewById(R.id.mCommonIcon);
        // Starts in the text form until the first scheduled refresh decides otherwise.
        commonTextView.setVisibility(VISIBLE);
        commonIconView.setVisibility(GONE);
        addView(view);
        // The cast requires this view to be created with an Activity context; every keyboard
        // change is routed into onKeyboardChanged.
        new KeyboardChangeListener((Activity) context).setKeyBoardListener((shown, height) -> onKeyboardChanged(shown, height));
    }

    private void onKeyboardChanged(boolean isShow, int keyboardHeight) {
        keyboardShown = isShow;
        scheduleIconUpdate();
    }


    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    private void scaleIn(SimpleAnimationListener listener) {
        // Grows from half to full size over 100 ms, pivoting on the left edge at half the height
        // in pixels; a 45 px tall view gives an integer pivot of 22.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1.f, 0.5f, 1.f, 0f, commonTextView.getHeight() / 2);
        animation.setAnimationListener(listener);
        animation.setDuration(100L);
        commonTextView.startAnimation(animation);
    }

    private void scaleOut(SimpleAnimationListener listener) {
        // Mirror of scaleIn, shrinking to half size around the same pivot; callers hide the view
        // in its end callback.
        ScaleAnimation animation = new ScaleAnimation(1.f, 0.5f, 1.f, 0.5f, 0f, commonTextView.getHeight() / 2);
        animation.setAnimationListener(listener);
        animation.setDuration(100L);
        commonTextView.startAnimation(animation);
    }

    public void onFunctionPanelHidden() {
        scheduleIconUpdate();
    }

    public void onFunctionPanelShown() {
        scheduleIconUpdate();
    }

    public void onInputCleared() {
        scheduleIconUpdate();
    }

    /**
     * 延时更新快捷回复UI, 防止抖动
     */
    private void scheduleIconUpdate() {
        // Removing the pending run first restarts the 200 ms wait on each call, so events at 0 ms
        // and 150 ms produce one refresh at 350 ms.
        App.get().getMainHandler().removeCallbacks(refreshRunnable);
        App.get().getMainHandler().postDelayed(refreshRunnable, 200);
    }

    public void setOnFunctionContainerCallBack(FunctionContainerCallBack callBack) {
        this.functionContainerCallBack = callBack;
    }

    /**
     * Supplies the panel state; when both methods return false, refreshRunnable takes its last
     * branch.
     */
    public interface FunctionContainerCallBack {

        boolean isPanelShowing();

        boolean isPanelHidden();
    }

    /**
     * Empty listener so the callers above override only onAnimationEnd.
     */
    public class SimpleAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
