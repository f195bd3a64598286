/*
 * A ListView with its own adapter. setData copies suggestions into an internal list, setUserInput
 * stores the typed text and refreshes, and each row is a TextView whose spans are rebuilt every
 * time it is bound. Server highlight ranges take priority; when there are none, every
 * non-overlapping occurrence of the user input is colored. A tapped row's item and position are
 * passed to the listener.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.module.commend.interfaces.ShotDescListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想词列表：每行一个词，服务端给的高亮区间（没有时为用户输入出现处）标色；点一行交给 ShotDescListener
 */
public class SearchMatchListView extends ListView {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#53CAC3");

    /**
     * The list is owned by this view. setData copies into it, so later changes to the caller's
     * list have no effect.
     */
    private final List<ServerHlShotDescBean> data = new ArrayList<>();
    private String userInput;
    private ShotDescListener listener;
    private final MatchAdapter adapter = new MatchAdapter();

    public SearchMatchListView(Context context) {
        this(context, null);
    }

    public SearchMatchListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SearchMatchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(adapter);
        // The position is the adapter position passed by the ListView and is used to index data
        // directly.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onShotDesc(LList.getElement(data, position), position);
                }
            }
        });
    }

    public void setOnMatchWordClickListener(ShotDescListener listener) {
        this.listener = listener;
    }

    /**
     * This does not refresh the list. Call refresh or setUserInput afterwards to show the new
     * rows.
     */
    public void setData(List<ServerHlShotDescBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setUserInput(String input) {
        this.userInput = input;
        refresh();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private CharSequence buildText(ServerHlShotDescBean bean) {
        // A null bean or name gives empty text, so the span code always works on a non-null
        // string.
        String name = bean == null || bean.name == null ? "" : bean.name;
        SpannableString text = new SpannableString(name);
        // A non-empty highlight list blocks the user-input fallback, even if every range in it is
        // rejected below.
        if (bean != null && !LList.isEmpty(bean.highlightList)) {
            for (ServerHighlightListBean range : bean.highlightList) {
                // Only ranges inside the name are used. For a 13 character name, 0 to 4 is
                // colored, while 5 to 20 and 4 to 4 are skipped.
                if (range != null && range.startIndex >= 0 && range.startIndex < range.endIndex
                        && range.endIndex <= name.length()) {
                    text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), range.startIndex, range.endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (!TextUtils.isEmpty(userInput)) {
            // Each search restarts after the previous match, so matches never overlap. For the
            // name "aaa" and input "aa", only index 0 is colored.
            int index = name.indexOf(userInput);
            while (index >= 0) {
                text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + userInput.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = name.indexOf(userInput, index + userInput.length());
            }
        }
        return text;
    }

    private class MatchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Styling is set only when a new TextView is created. Recycled rows keep it and only
            // get new text.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                int padding = Scale.dip2px(parent.getContext(), 15);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            // Spans are rebuilt on every bind, so a refresh after setUserInput recolors the rows
            // that are already visible.
            textView.setText(buildText(data.get(position)));
            return textView;
        }
    }
}
