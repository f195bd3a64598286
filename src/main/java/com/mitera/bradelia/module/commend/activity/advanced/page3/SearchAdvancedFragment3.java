/*
 * Fragment whose whole view is a single padded TextView built in code, showing a prompt to enter
 * keywords; it uses no layout resource, arguments or input handling.
 */
package com.mitera.bradelia.module.commend.activity.advanced.page3;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;

/**
 * 高级搜索的条件页（新版）：输入关键词后直接搜索
 */
public class SearchAdvancedFragment3 extends BaseFragment {

    public static SearchAdvancedFragment3 newInstance() {
        return new SearchAdvancedFragment3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        // Converts 16 dp to pixels for the current screen density, so at density 2.0 the padding
        // is 32 px on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setText("输入公司、职位等关键词，搜索牛人");
        return view;
    }
}
