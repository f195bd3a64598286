/*
 * Builds the chat input bar: an input box, a send button and a more button that take turns by text
 * content, and a panel container holding emotion, more and audio panels, of which showPanel leaves
 * exactly one visible. Setters called before initialize only store their values, and initialize
 * inflates the layout and then applies them. Opening a panel hides the soft keyboard, and the
 * keyboard appearing or a touch outside the bar hides the panels.
 */
package com.mitera.bradelia.views.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.emotion.GifCategory;
import com.mitera.bradelia.module.contacts.entity.PanItemBean;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;

import net.bradelia.api.bean.ServerSettingBean;

import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页底部功能区
 */
public class ChatBottomFunctionView extends LinearLayout {

    public ChatBottomFunctionView(Context context) {
        super(context);
    }

    public ChatBottomFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 发送文字：msg 为输入内容，users 为 @ 的成员 id（没有时为空列表），isRobot 表示发给机器人
     */
    public interface OnSendTextCallBack {
        void onSendText(String msg, List<Long> users, boolean isRobot);
    }

    /** 表情、更多或语音面板打开时回调 */
    public interface OnFunctionVisibleCallBack {
        void onFunctionVisible();
    }

    /**
     * These view fields are null until initialize. The private helpers run only from listeners set
     * there, so they use the fields unchecked.
     */
    private EditText inputView;
    private View sendView;
    private View moreButton;
    private LinearLayout panelContainer;
    private ChatEmotionView emotionView;
    private ChatMoreView moreView;
    private ChatAudioView audioView;
    private KeyboardHeightHelper keyboardHelper;
    private View contentListView;

    /**
     * Kept so that values set before initialize can be applied once the panels exist.
     */
    private List<GifCategory> categories;
    private List<PanItemBean> panItems;
    private PanItemListener panItemListener;
    private String inputHint;
    private OnSendTextCallBack sendTextCallBack;
    private OnFunctionVisibleCallBack functionVisibleCallBack;

    public void setCategories(List<GifCategory> categories) {
        this.categories = categories;
        if (emotionView != null) {
            emotionView.setCategories(categories);
        }
    }

    public void setPanItems(List<PanItemBean> items, PanItemListener listener) {
        this.panItems = items;
        this.panItemListener = listener;
        if (moreView != null) {
            moreView.setPanItemsWithCallback(items, listener);
        }
    }

    public void setInputHint(String hint) {
        this.inputHint = hint;
        if (inputView != null) {
            inputView.setHint(hint);
        }
    }

    public void setOnSendTextCallBack(OnSendTextCallBack callBack) {
        this.sendTextCallBack = callBack;
    }

    public void setOnFunctionVisibleCallBack(OnFunctionVisibleCallBack callBack) {
        this.functionVisibleCallBack = callBack;
    }

    /**
     * 消息列表区域：软键盘弹起时据此记下键盘高度，面板与键盘同高
     */
    public void setContentListView(View view) {
        this.contentListView = view;
        // Before initialize the helper is null, and initialize applies contentListView itself.
        if (keyboardHelper != null && view != null) {
            keyboardHelper.setBottomView(view);
        }
    }

    /**
     * 语音权限已给：设好录音回调并打开语音面板
     */
    public void setRecordCallback(ChatAudioView.RecordFileCallback callback) {
        // Does nothing before initialize, because audioView is still null then.
        if (audioView != null) {
            audioView.setRecordFileCallBack(callback);
            showPanel(audioView);
        }
    }

    /**
     * 设好面板数据与回调后调用一次：建出输入框、发送键与三个面板
     */
    public void initialize() {
        setOrientation(VERTICAL);
        // Clears earlier children so a repeated call replaces the inflated layout instead of
        // duplicating it.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_bottom_function, this, true);
        inputView = findViewById(R.id.et_chat_input);
        sendView = findViewById(R.id.tv_chat_send);
        moreButton = findViewById(R.id.tv_chat_more);
        panelContainer = findViewById(R.id.ll_chat_panel);
        emotionView = findViewById(R.id.chat_emotion_view);
        moreView = findViewById(R.id.chat_more_view);
        audioView = findViewById(R.id.chat_audio_view);

        inputView.setHint(inputHint);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so input of "  " keeps send hidden and
                // more shown.
                boolean hasText = s != null && s.toString().trim().length() > 0;
                sendView.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        sendView.setOnClickListener(v -> sendText());
        findViewById(R.id.tv_chat_emotion).setOnClickListener(v -> togglePanel(emotionView));
        moreButton.setOnClickListener(v -> togglePanel(moreView));

        // Categories set earlier are applied now that emotionView exists, and setup runs only
        // after the categories and the input view are in place.
        emotionView.setCategories(categories);
        emotionView.setInputView(inputView);
        emotionView.setup();
        if (panItems != null) {
            moreView.setPanItemsWithCallback(panItems, panItemListener);
        }
        // The helper needs an Activity. With any other context there is no helper, and
        // handleTouchEvent treats the keyboard as hidden.
        if (getContext() instanceof Activity) {
            keyboardHelper = new KeyboardHeightHelper((Activity) getContext());
            keyboardHelper.setPanelContainer(panelContainer);
            if (contentListView != null) {
                keyboardHelper.setBottomView(contentListView);
            }
        }
    }

    private void sendText() {
        String text = inputView.getText().toString().trim();
        // Trimmed first, so whitespace-only input is refused with a toast and left in the box.
        if (TextUtils.isEmpty(text)) {
            T.ss("不能发送空白消息");
            return;
        }
        // The box is cleared before the callback. On this path the mention list is always a new
        // empty list and isRobot is always false.
        inputView.setText("");
        if (sendTextCallBack != null) {
            sendTextCallBack.onSendText(text, new ArrayList<Long>(), false);
        }
    }

    private void togglePanel(View panel) {
        // Closes only when the container and this same panel are both showing; with emotion open,
        // tapping more switches panels instead. hidePanels leaves the child visibility as it was,
        // so the container check is what lets a closed panel reopen.
        if (panelContainer.getVisibility() == VISIBLE && panel.getVisibility() == VISIBLE) {
            hidePanels();
            if (panel == moreView && panItemListener != null) {
                panItemListener.onPanClosed();
            }
        } else {
            showPanel(panel);
        }
    }

    private void showPanel(View panel) {
        // Hides the keyboard first, then makes exactly one of the three panels visible.
        hideKeyboard();
        emotionView.setVisibility(panel == emotionView ? VISIBLE : GONE);
        moreView.setVisibility(panel == moreView ? VISIBLE : GONE);
        audioView.setVisibility(panel == audioView ? VISIBLE : GONE);
        panelContainer.setVisibility(VISIBLE);
        if (functionVisibleCallBack != null) {
            functionVisibleCallBack.onFunctionVisible();
        }
    }

    private void hidePanels() {
        if (panelContainer != null) {
            panelContainer.setVisibility(GONE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && inputView != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    /**
     * 软键盘弹起时收起面板
     */
    public void onKeywordStatusChanged(boolean keyboardShowing) {
        // A hidden keyboard does not reopen a panel.
        if (keyboardShowing) {
            hidePanels();
        }
    }

    /**
     * 页面分发触摸时先调用：按在本区域之外时收起面板和软键盘。不消费事件，返回 false
     */
    public boolean handleTouchEvent(Activity activity, MotionEvent ev) {
        // Only ACTION_DOWN counts, and nothing happens before initialize, while panelContainer is
        // null.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN || panelContainer == null) {
            return false;
        }
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // A down inside the bar's visible rect is ignored. Outside it, the panels and keyboard are
        // hidden only if one of them is showing.
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            boolean keyboardShowing = keyboardHelper != null && keyboardHelper.isKeyboardShowing();
            if (panelContainer.getVisibility() == VISIBLE || keyboardShowing) {
                hidePanels();
                hideKeyboard();
            }
        }
        // Always false, so the caller still dispatches the touch as usual.
        return false;
    }

    /**
     * Boss 且服务端下发的招呼问题设置为开启时, 可设置新招呼问题
     */
    public static boolean canSetGreetingQuestion() {
        // Static and independent of any view: true only for a Boss user whose gray-feature setting
        // exists and reports the function enabled.
        ServerSettingBean setting = UserGrayFeatureManager.getInstance().getGreetingQuestion();
        return UserManager.isBoss() && setting != null && setting.isFunctionEnable();
    }
}
