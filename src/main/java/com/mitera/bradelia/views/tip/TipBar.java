/*
 * Shows one tip at a time in a bar that starts hidden, drawing the tip's icon, text, action and
 * optional close button, or shows a view the caller supplies instead. Tips are kept by tag in
 * insertion order, and current points to the tip on screen, compared by identity. Removing the
 * shown tip falls back to the newest remaining one. Hiding keeps the stored tips, while reset
 * drops them all.
 */
package com.mitera.bradelia.views.tip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 列表顶部提示条：按 tag 保存多条提示，显示其中一条（图标 + 文字 + 按钮 + 关闭）；
 * 也可显示自定义 View。移除正在显示的提示后显示剩下的最后一条，没有则隐藏
 */
public class TipBar extends FrameLayout {

    /**
     * Insertion order decides which tip replaces a removed one; adding an existing tag again keeps
     * its original place.
     */
    private final Map<String, TipManager.Tip> tips = new LinkedHashMap<>();
    private final LinearLayout commonView;
    private final ImageView iconView;
    private final MTextView contentView;
    private final MTextView actionView;
    /**
     * Not added to the row until a tip has a close listener.
     */
    private final ImageView closeView;
    private TipManager.Tip current;
    private View customView;

    public TipBar(Context context) {
        this(context, null);
    }

    public TipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        commonView = new LinearLayout(context);
        commonView.setOrientation(LinearLayout.HORIZONTAL);
        commonView.setGravity(Gravity.CENTER_VERTICAL);
        commonView.setPadding(pad, dp(8), pad, dp(8));
        commonView.setBackgroundColor(Color.parseColor("#FFF8E6"));
        iconView = new ImageView(context);
        contentView = new MTextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(Color.parseColor("#333333"));
        actionView = new MTextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        actionView.setTextColor(Color.parseColor("#12ADA9"));
        actionView.setPadding(pad, 0, 0, 0);
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.appcore_ic_title_back);
        closeView.setPadding(pad / 2, 0, pad / 2, 0);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = dp(6);
        commonView.addView(iconView);
        commonView.addView(contentView, textParams);
        commonView.addView(actionView);
        addView(commonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    private int dp(int value) {
        // Converts dp to pixels, dropping any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------- 保存的提示 ----------------

    public void addTip(String tag, TipManager.Tip tip) {
        // A null tag or tip is ignored; a repeated tag replaces its tip.
        if (tag != null && tip != null) {
            tips.put(tag, tip);
        }
    }

    public TipManager.Tip getTip(String tag) {
        return tips.get(tag);
    }

    public boolean hasTip(String tag) {
        return tips.containsKey(tag);
    }

    public void removeTip(String tag) {
        TipManager.Tip removed = tips.remove(tag);
        // Only removing the tip on screen changes the display: with tags A, B and C and B shown,
        // removing B shows C, and removing the last remaining tip hides the bar.
        if (removed != null && removed == current) {
            TipManager.Tip last = null;
            for (TipManager.Tip tip : tips.values()) {
                last = tip;
            }
            if (last != null) {
                showTip(last);
            } else {
                hideTip();
            }
        }
    }

    // ---------------- 显示 ----------------

    public void showTip(String tag) {
        TipManager.Tip tip = tips.get(tag);
        if (tip != null) {
            showTip(tip);
        }
    }

    public void showTip(String tag, TipManager.Tip tip) {
        addTip(tag, tip);
        showTip(tip);
    }

    public void showTip(TipManager.Tip tip) {
        if (tip == null) {
            return;
        }
        current = tip;
        // A normal tip replaces any custom view.
        removeCustomView();
        // A resource id of 0 means no icon.
        iconView.setVisibility(tip.contentLeftIcon != 0 ? VISIBLE : GONE);
        if (tip.contentLeftIcon != 0) {
            iconView.setImageResource(tip.contentLeftIcon);
        }
        contentView.setText(tip.content);
        actionView.setText(tip.actionText, GONE);
        actionView.setOnClickListener(tip.actionListener);
        // Removed first, so repeated showTip calls never add the close button twice; it goes back
        // at the start or at the end, as closeOnLeft says.
        commonView.removeView(closeView);
        if (tip.closeListener != null) {
            commonView.addView(closeView, tip.closeOnLeft ? 0 : commonView.getChildCount());
            closeView.setOnClickListener(tip.closeListener);
        }
        // The row may have been hidden by setCustomView or setCommonViewVisibility.
        commonView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public boolean isTipShowing() {
        return getVisibility() == VISIBLE && current != null;
    }

    public void hideTip() {
        // Stored tips stay, so showTip(tag) can bring one back.
        current = null;
        setVisibility(GONE);
    }

    public boolean isTipShowing(String tag) {
        // Compares by identity with the stored tip, so an unknown tag gives false while a tip is
        // showing.
        return isTipShowing() && current == tips.get(tag);
    }

    public void hideTip(String tag) {
        if (isTipShowing(tag)) {
            hideTip();
        }
    }

    /**
     * 清除全部提示并隐藏
     */
    public void reset() {
        tips.clear();
        removeCustomView();
        hideTip();
    }

    // ---------------- 自定义内容 ----------------

    public void setCustomView(View view) {
        removeCustomView();
        customView = view;
        // Null just removes the old custom view and leaves the row as it was.
        if (view != null) {
            commonView.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void showCustomView(View view) {
        // setCustomView alone leaves the bar's visibility as it is; this method also shows the
        // bar.
        setCustomView(view);
        setVisibility(VISIBLE);
    }

    private void removeCustomView() {
        if (customView != null) {
            removeView(customView);
            customView = null;
        }
    }

    public void setCommonViewVisibility(int visibility) {
        commonView.setVisibility(visibility);
    }
}
