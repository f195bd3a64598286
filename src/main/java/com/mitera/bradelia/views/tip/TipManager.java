/*
 * TipManager holds only the nested Tip class, a plain holder for the text, icon, action-button and
 * close-button settings of one tip bar.
 */
package com.mitera.bradelia.views.tip;

import android.view.View;

/**
 * 提示条的数据
 */
public class TipManager {

    public static class Tip {
        /** 提示文字 */
        public CharSequence content;
        /** 文字左侧图标，0 为无 */
        public int contentLeftIcon;
        /** 右侧按钮文字，空则不显示按钮 */
        public String actionText;
        /**
         * Click handler for the right-side button; it goes with actionText.
         */
        public View.OnClickListener actionListener;
        /** 关闭按钮放在左侧 */
        public boolean closeOnLeft;
        /** 有值时显示关闭按钮 */
        public View.OnClickListener closeListener;
    }
}
