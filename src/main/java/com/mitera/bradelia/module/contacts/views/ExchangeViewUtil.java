/*
 * Builds one exchange-bar button in code: a vertical layout with a 28dp icon, a 10dp badge over
 * its top-end corner, and a caption below. The returned ViewHolder keeps a reference to each part,
 * so the caller can set images and text and then attach holder.view.
 */
package com.mitera.bradelia.module.contacts.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsara.lbase.util.Scale;

/**
 * 聊天页交换栏(电话/微信/简历/面试...)的一个按钮: 图标、右上角标记、文字
 */
public class ExchangeViewUtil {

    public static class ViewHolder {
        public View view;
        public ImageView mMainIcon;
        public ImageView mRightIcon;
        public TextView mTextContent;
    }

    public ViewHolder createViewHolder(Context context) {
        ViewHolder holder = new ViewHolder();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout iconLayout = new FrameLayout(context);
        int iconSize = Scale.dip2px(context, 28);
        holder.mMainIcon = new ImageView(context);
        iconLayout.addView(holder.mMainIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        holder.mRightIcon = new ImageView(context);
        // The badge is hidden by default; the caller makes it visible when it applies.
        holder.mRightIcon.setVisibility(View.GONE);
        int badgeSize = Scale.dip2px(context, 10);
        iconLayout.addView(holder.mRightIcon, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END));
        holder.mTextContent = new TextView(context);
        // setTextSize with a bare number is in sp, so the caption follows the user's font scale.
        holder.mTextContent.setTextSize(12);
        root.addView(iconLayout);
        root.addView(holder.mTextContent);
        holder.view = root;
        return holder;
    }
}
