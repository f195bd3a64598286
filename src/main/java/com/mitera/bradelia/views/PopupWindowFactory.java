/*
 * Builds a PopupWindow step by step. Each setter records one setting and returns the builder for
 * chaining, and build inflates the layout and assembles the window. setContext and setLayout must
 * be called before build, because the context and layout id are used without checks. The same
 * builder can call build again to produce another window from the same settings.
 */
package com.mitera.bradelia.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 按布局创建 PopupWindow：宽高可为 -1 (MATCH_PARENT) / -2 (WRAP_CONTENT) 或像素值
 */
public class PopupWindowFactory {

    public static class PopupWindowBuilder {
        private Context context;
        /**
         * Both sizes default to WRAP_CONTENT when setSize is not called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int layoutId;
        private ViewGroup root;
        private boolean focusable;
        private boolean outsideTouchable;
        private Drawable background;

        public PopupWindowBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public PopupWindowBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * root only supplies the parent layout params for inflation and may be null. The inflated
         * view is never attached to it.
         */
        public PopupWindowBuilder setLayout(int layoutId, ViewGroup root) {
            this.layoutId = layoutId;
            this.root = root;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public PopupWindow build() {
            // With attachToRoot false the view gets root's layout params but stays unattached, so
            // PopupWindow can own it.
            View contentView = LayoutInflater.from(context).inflate(layoutId, root, false);
            // Focusable is passed at construction, so a focusable window takes key input and
            // soft-keyboard focus.
            PopupWindow popupWindow = new PopupWindow(contentView, width, height, focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Only a non-null background is applied, so setBackground(null) leaves the window as
            // constructed.
            if (background != null) {
                popupWindow.setBackgroundDrawable(background);
            }
            return popupWindow;
        }
    }
}
