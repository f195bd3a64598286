/*
 * Shows the current user's saved search terms as tappable rows, most recent first, and hides
 * itself while the search box has text. Terms are kept as a JSON array string through SP under a
 * key that includes the user id, so each user has a separate list. saveHistory updates the stored
 * list and rebuilds the rows, and a tap passes the row's term to the callback.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息搜索的引导页：按用户保存的搜索历史（最近的在前，最多 10 条），输入内容时隐藏，点击历史回填
 */
public class ContactSearchGuideView extends LinearLayout {

    public interface HistoryClickCallback {
        void onHistoryClick(String historyJson);
    }

    private static final int MAX_HISTORY = 10;
    private HistoryClickCallback callback;

    public ContactSearchGuideView(Context context) {
        this(context, null);
    }

    public ContactSearchGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Reads storage during construction, so the user id must be available when the view is
        // inflated.
        showHistory();
    }

    private String key() {
        return "contact_search_history_" + UserManager.getUid();
    }

    private List<String> loadHistory() {
        List<String> list = new ArrayList<>();
        try {
            // A missing entry defaults to an empty array, and unreadable data is swallowed and
            // yields an empty list.
            JSONArray array = new JSONArray(SP.get().getString(key(), "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public void saveHistory(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Removes an earlier copy of the term, puts it first and trims the list to 10. Example:
        // with [a, b] stored, saving b gives [b, a].
        List<String> list = loadHistory();
        list.remove(name);
        list.add(0, name);
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        SP.get().putString(key(), new JSONArray(list).toString());
        showHistory();
    }

    public void setInputText(String text) {
        setVisibility(TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public void setOnHistoryClickCallBack(HistoryClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Rows keep their click closures; clearing the callback makes later taps do nothing.
     */
    public void release() {
        callback = null;
    }

    private void showHistory() {
        removeAllViews();
        int padding = Scale.dip2px(getContext(), 10);
        for (final String item : loadHistory()) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.DKGRAY);
            row.setText(item);
            row.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onHistoryClick(item);
                }
            });
            addView(row);
        }
    }
}
