package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsara.lbase.util.Scale;

/**
 * 留学频道首次进入时在标题栏按钮下方的提示，点击或点外部关闭
 */
public class StudyAbroadTipPopupWindow extends PopupWindow {

    public StudyAbroadTipPopupWindow(Context context) {
        super(context);
        TextView textView = new TextView(context);
        int padding = Scale.dip2px(context, 10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC333333);
        textView.setText("点这里可以切换留学地区");
        textView.setOnClickListener(v -> dismiss());
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
