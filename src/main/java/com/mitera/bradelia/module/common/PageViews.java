/*
 * Builds plain screens in code. page makes a vertical root with a title and a content area and
 * installs it as the activity's view. text, button and list then create views, and button and list
 * add themselves to the given parent. Every call creates a fresh view.
 */
package com.mitera.bradelia.module.common;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 简单页面：顶部标题 + 内容区，供本模块的设置/选择类页面搭建界面
 */
public final class PageViews {

    public interface OnPick<T> {
        void onPick(T item);
    }

    private PageViews() {
    }

    /** 设为页面内容并返回内容区 */
    public static LinearLayout page(Activity activity, String title) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = text(activity, title);
        // The title is 18sp, while other text keeps the default size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the content area fill all the height left below the
        // title.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Replaces whatever content view the activity had before.
        activity.setContentView(root);
        return content;
    }

    public static TextView text(Activity activity, CharSequence text) {
        TextView view = new TextView(activity);
        // Converts 16dp to pixels for the screen density, so a density of 2 gives 32 px on each
        // side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    public static TextView button(Activity activity, LinearLayout parent, CharSequence text, View.OnClickListener listener) {
        TextView view = text(activity, text);
        view.setOnClickListener(listener);
        parent.addView(view);
        return view;
    }

    /** 文字列表，点击一项回调其序号 */
    public static ListView list(Activity activity, LinearLayout parent, List<String> labels, final OnPick<Integer> onPick) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
                // Passes the row index, which is also the index into labels. onPick must not be
                // null.
                onPick.onPick(position);
            }
        });
        parent.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return listView;
    }
}
