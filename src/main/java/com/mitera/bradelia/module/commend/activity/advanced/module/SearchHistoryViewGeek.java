/*
 * Tag cloud of search history that reads entries from a SearchHistoryGeekHelper and adds one
 * clickable tag per kept entry in a wrapping flex layout. The setters only store values and
 * nothing is drawn until refresh, which should follow setmHelper and setFromCompany. The view
 * hides itself when no tag was added.
 */
package com.mitera.bradelia.module.commend.activity.advanced.module;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 牛人搜索历史（新样式）：每条历史一个标签，点了重新搜；搜公司时只列公司的历史
 */
public class SearchHistoryViewGeek extends FrameLayout {

    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(SearchHistoryGeekHelper.Query query);
    }

    private final FlexboxLayout wordsLayout;
    private SearchHistoryGeekHelper mHelper;
    private boolean fromCompany;
    private OnHistoryItemClickListener listener;

    public SearchHistoryViewGeek(Context context) {
        super(context);
        wordsLayout = new FlexboxLayout(context);
        wordsLayout.setFlexWrap(FlexWrap.WRAP);
        addView(wordsLayout);
    }

    public void setmHelper(SearchHistoryGeekHelper helper) {
        this.mHelper = helper;
    }

    public void setFromCompany(boolean fromCompany) {
        this.fromCompany = fromCompany;
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds from scratch on every call, so repeated calls do not duplicate tags.
     */
    public void refresh() {
        wordsLayout.removeAllViews();
        // Without a helper the list is null, no tags are added and the view becomes GONE.
        List<SearchHistoryGeekHelper.Query> queries = mHelper != null ? mHelper.loadHistory() : null;
        if (!LList.isEmpty(queries)) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (final SearchHistoryGeekHelper.Query query : queries) {
                // Keeps entries whose isJob differs from fromCompany: with fromCompany true only
                // non-job entries show, and with false only job entries show.
                if (query == null || query.isJob == fromCompany) {
                    continue;
                }
                MTextView word = new MTextView(getContext());
                word.setText(query.query);
                // 8 dp of padding at the sides and half that at top and bottom.
                word.setPadding(padding, padding / 2, padding, padding / 2);
                word.setBackgroundResource(R.drawable.bg_hot_word_with_corner);
                word.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after refresh still
                        // receives clicks.
                        if (listener != null) {
                            listener.onHistoryItemClick(query);
                        }
                    }
                });
                wordsLayout.addView(word);
            }
        }
        setVisibility(wordsLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
