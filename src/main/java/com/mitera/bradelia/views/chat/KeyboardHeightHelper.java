/*
 * Keeps a bottom panel container the same height as the soft keyboard and pins or releases the
 * height of the compose view above it. Once setBottomView starts listening, each time the keyboard
 * shows, the helper measures the visible window frame to work out the keyboard height. It stores
 * that height under one SP key and resizes the panel container to match. Before any height is
 * saved, a 255dp default is used.
 */
package com.mitera.bradelia.views.chat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.listener.KeyboardChangeListener;

public class KeyboardHeightHelper {

    /**
     * Converted once to pixels for this device, and returned by loadSavedKeyboardHeight until a
     * measured height has been stored.
     */
    private final int defaultKeyboardHeight = Scale.dip2px(App.getAppContext(), 255);
    private Activity activity;

    private LinearLayout panelContainer;
    private View bottomView;

    /**
     * Updated on every show and hide report, and stays false until setBottomView has started
     * listening.
     */
    private boolean keyboardShowing;

    public KeyboardHeightHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置发送的内容layout，主要为了收起它
     *
     * @param bottomView 底部View
     */
    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
        // Keyboard events are only received from this call on.
        listenKeyboard(activity);
    }

    /**
     * 设置底部容器
     *
     * @param panelContainer 底部容器
     */
    public void setPanelContainer(LinearLayout panelContainer) {
        this.panelContainer = panelContainer;
        // Sizes the container right away with the saved or default height, so the panel already
        // matches the keyboard before the keyboard first opens.
        applyPanelHeight();
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * 监听软件盘信号
     *
     * @param activity 界面
     */
    private void listenKeyboard(Activity activity) {
        new KeyboardChangeListener(activity).setKeyBoardListener((isShow, keyboardHeight) -> onKeyboardChanged(isShow, keyboardHeight));
    }

    /**
     * 软键盘变化
     *
     * @param isShow 是否在显示
     */
    private void onKeyboardChanged(boolean isShow, int keyboardHeight) {
        keyboardShowing = isShow;
        // A hide only updates the flag, so the panel keeps the last applied height.
        if (isShow) {
            updateKeyboardHeight();
            applyPanelHeight();
        }
    }

    /**
     * 更新软键盘高度
     */
    private void updateKeyboardHeight() {
        Rect rect = new Rect();
        //获取当前界面可视部分
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //获取屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        //此处减去状态栏高度和虚拟栏高度才是咱们想要的软键盘高度
        int statusBarHeight = 0; // 没必要在减去 状态栏的高度
        int deviceNavigationBarHeight = getNavigationBarHeight();
        // Example: if the root view is 2000 px tall, the navigation bar is 120 px and the visible
        // frame ends at 1200 px, then 2000 - 0 - 120 - 1200 = 680 px is saved.
        int calculateKeyboardH = screenHeight - statusBarHeight - deviceNavigationBarHeight - rect.bottom;

        // A zero or negative result, as when no keyboard covers the window, is not saved, and the
        // earlier value is kept.
        if (calculateKeyboardH > 0) {
            saveKeyboardHeight(calculateKeyboardH);
        }
    }

    /**
     * 获取底部虚拟栏高度
     */
    private int getNavigationBarHeight() {
        try {
            int naviH = 0;
            View navibar = activity.findViewById(android.R.id.navigationBarBackground);
            // The view is missing when no navigation bar background is drawn, and its measured
            // height is 0 before measuring; both cases count as no bar.
            if (navibar != null) {
                naviH = navibar.getMeasuredHeight();
            }
            return naviH;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 设置面板高度
     */
    private void applyPanelHeight() {
        // Reads panelContainer, so setPanelContainer must have run before the keyboard first
        // shows.
        ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
        params.height = loadSavedKeyboardHeight();
        panelContainer.setLayoutParams(params);
    }


    /**
     * 收起底部view
     */
    public void collapseBottomView() {
        ViewGroup.LayoutParams params = bottomView.getLayoutParams();
        // Only parents that are a LinearLayout are handled; for any other parent nothing changes.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).height = bottomView.getHeight();
            ((LinearLayout.LayoutParams) params).weight = 0;
            bottomView.setLayoutParams(params);
        }
    }

    /**
     * 展开发送内容界面
     */
    public void expandBottomView() {
        ViewGroup.LayoutParams params = bottomView.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 1;
            bottomView.setLayoutParams(params);
        }
    }

    /**
     * 获取软键盘高度，没保存过则取默认值
     *
     * @return 高度
     */
    private int loadSavedKeyboardHeight() {
        // The key is shared by all instances and is kept in SP, so a measured height carries over
        // to later screens.
        return SP.get().getInt("SP_KEY_BOARD_HEIGHT", defaultKeyboardHeight);
    }

    /**
     * 保存软键盘高度
     *
     * @param keyboardHeight 高度
     */
    private void saveKeyboardHeight(int keyboardHeight) {
        SP.get().putInt("SP_KEY_BOARD_HEIGHT", keyboardHeight);
    }
}
